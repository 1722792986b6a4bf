/*
 * Shows one image chat message on top of ImThumbMessageHolder. bindContent runs the base binding,
 * records the message, requests sender info through avatarCallback, keeps the FileAttachment and
 * passes it with imImage to bindAttachment, then updates the time label. A tap opens
 * ZoomableActivity unless the attachment status is fail. A long press shows a Save/Delete popup,
 * created once and placed above or below the image by screen position.
 */
package chat.meme.inke.im.viewholders;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import chat.meme.inke.activity.ZoomableActivity;
import chat.meme.inke.event.ContentSentEvent;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.view.MeMePopWindow;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImImageMessageHolder extends ImThumbMessageHolder {
    @BindView(R.id.im_time_layout)
    ViewGroup imTimeLayout;
    @BindView(R.id.im_timer_tv)
    TextView imTimeTvt;
    @BindView(R.id.im_portrait_iv)
    MeMeDraweeView imPortrait;
    @BindView(R.id.im_image_iv)
    ImageView imImage;
    @BindView(R.id.im_content_paid_tag_view)
    ImageView imPaidTagView;
    @BindView(R.id.im_content_expired_view)
    LinearLayout imVideoExpiredView;
    /**
     * Created on the first long press and reused for later ones.
     */
    MeMePopWindow popWindow;
    /**
     * Set on each bindContent. The click and popup handlers read it when they fire, so they follow
     * the latest bound message.
     */
    FileAttachment attachment;

    @OnClick
    public void clickLargeImage() {
        // 发送失败的情况下，不可查看
        if (((IMMessage)message.getModule()).getAttachStatus() == AttachStatusEnum.fail) {
            return;
        }
        // The remote URL is preferred, and the local path is used only when getUrl returns null.
        // The same rule applies when saving.
        context.startActivity(ZoomableActivity.createIntent(context, attachment.getUrl() == null ? attachment.getPath() : attachment.getUrl()));
    }

    public ImImageMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Images hand the path to the base thumbnail code unchanged.
     */
    @Override
    public String resolveThumbPath(String path) {
        return path;
    }

    @Override
    public void bindContent(IMessageContent message, long lastMessageTime) {
        super.bindContent(message, lastMessageTime);
        Logger.d("bind " + message.toString());
        this.message = message;
        FollowedUserHelper.fetchUserInfo(String.valueOf(message.getUid()), avatarCallback);
        // The cast assumes the attachment is a FileAttachment; any other type throws
        // ClassCastException here.
        attachment = (FileAttachment) message.getMessageAttachment();
        bindAttachment(attachment, imImage);
        updateTimeLabel(lastMessageTime, message.getCreateTime());
    }

    public void updatePaidTag() {
        if (isPaidTransaction()) {
            imPaidTagView.setVisibility(View.VISIBLE);
        } else {
            imPaidTagView.setVisibility(View.GONE);
        }
    }

    @OnLongClick
    public boolean longClickContent() {
        if (popWindow == null) {
            // The anonymous callback reads attachment and message from the holder when clicked,
            // not from the bind that created the popup.
            popWindow = new MeMePopWindow(context, new String[]{context.getString(R.string.save), context.getString(R.string.delete)}, new MeMePopWindow.Callback() {
                @Override
                public void onClick(int i) {
                    // Only i values of 1 and 2 act: 1 saves the image under a generated file name,
                    // 2 posts a ContentSentEvent with the current message. Any other value does
                    // nothing.
                    if (i == 1) {
                        // save image
                        FileUtils.saveImageToGallery(attachment.getUrl() == null ? attachment.getPath() : attachment.getUrl(), FileUtils.generateFileName(), context);
                    } else if (i == 2) {
                        EventBus.getDefault().post(new ContentSentEvent(ImImageMessageHolder.this.message));
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }

        // From KitKat on, the gravity overload is used. Example: with a long side of 1920, an
        // image whose top is at y 1200 is past 960, so BOTTOM is used, and at y 400 TOP is used.
        // Older versions use the plain three-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int[] location = new int[2];
            imImage.getLocationOnScreen(location);
            if (location[1] > DisplayUtils.getScreenLongSide() / 2) {
                popWindow.showAsDropDown(imImage, 0, 0, Gravity.BOTTOM);
            } else {
                popWindow.showAsDropDown(imImage, 0, 0, Gravity.TOP);
            }
        } else {
            popWindow.showAsDropDown(imImage, 0, 0);
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
