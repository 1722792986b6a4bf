/*
 * Shows a video message: avatar, time label, a cover sized to the video's aspect ratio, and
 * overlays for upload progress, failure, read/paid state and expiry. bindContent sets the message
 * and its uuid first, because the status views and the inherited attachment loading read them. It
 * then loads the cover and records the URL, local path and ratio that a tap on the cover hands to
 * the video player. A long press on the cover offers delete, and the optional fail icon asks for
 * confirmation before posting a resend event.
 */
package chat.meme.inke.im.viewholders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import chat.meme.inke.event.ContentSentEvent;
import chat.meme.inke.event.MessageContentEvent;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.im.video.ImVideoPlayerFragment;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.view.MeMePopWindow;

import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImVideoMessageHolder extends ImThumbMessageHolder {
  @BindView(R.id.im_portrait_iv)
  MeMeDraweeView imPortrait;
  @BindView(R.id.msg_progress)
  ProgressBar msgProgress;
  @BindView(R.id.im_content_video_progress_label_view)
  TextView imVideoProgressLabelView;
  @BindView(R.id.im_content_video_progress_container)
  LinearLayout imVideoProgressContainer;
  @BindView(R.id.im_content_video_play_view)
  ImageView imVideoPlayView;
  @BindView(R.id.im_content_expired_view)
  LinearLayout imVideoExpiredView;
  /**
   * Nullable because a layout may omit the fail icon; every use checks for null.
   */
  @BindView(R.id.msg_fail_iv)
  @Nullable
  View msgFailIv;
  @BindView(R.id.im_read_tag_view)
  TextView imReadTagView;
  @BindView(R.id.im_content_video_cover_view)
  ImageView imVideoCoverView;
  @BindView(R.id.im_content_video_cover_mask_view)
  ImageView imVideoMaskView;
  @BindView(R.id.im_content_paid_tag_view)
  ImageView imPaidTagView;

  /**
   * Key used to ask attachmentListener for upload progress.
   */
  private String messageUuid;
  private MeMePopWindow popWindow;
  private String videoUrl;
  private String localPath;
  /**
   * Attachment width divided by height. resizeCover uses it, and it is also passed to the player.
   */
  private float aspectRatio;

  public ImVideoMessageHolder(View itemView) {
    super(itemView);

    ButterKnife.bind(this, itemView);
  }

  /**
   * Resets the expired view and cover alpha first, because a recycled holder may still show an
   * earlier message's expired state.
   */
  private void updateStatusViews(IMessageContent mContentEntity) {
    imVideoExpiredView.setVisibility(View.GONE);
    imVideoCoverView.setAlpha(1f);
    if (mContentEntity.getStatus() == IMsgStatus.sending) {
      // Without a listener, the progress container keeps whatever visibility it had.
      if (attachmentListener != null) {
        float p = attachmentListener.getProgress(messageUuid);
        String progressStr = formatProgress(p);
        imVideoProgressLabelView.setText(progressStr);
        imVideoProgressContainer.setVisibility(View.VISIBLE);
      }
      imVideoPlayView.setVisibility(View.GONE);
      imVideoExpiredView.setVisibility(View.GONE);
      updatePaidLabel(false, imReadTagView);
      if (msgFailIv != null) {
        msgFailIv.setVisibility(View.GONE);
      }
    } else if (mContentEntity.getStatus() == IMsgStatus.success) {
      imVideoProgressContainer.setVisibility(View.GONE);
      imVideoPlayView.setVisibility(View.VISIBLE);
      if (msgFailIv != null) {
        msgFailIv.setVisibility(View.GONE);
      }
      updatePaidLabel(true, imReadTagView);
    } else if (mContentEntity.getStatus() == IMsgStatus.fail) {
      imVideoProgressContainer.setVisibility(View.GONE);
      imVideoPlayView.setVisibility(View.VISIBLE);
      if (msgFailIv != null) {
        msgFailIv.setVisibility(View.VISIBLE);
      }
      updatePaidLabel(false, imReadTagView);
    } else {

      // For any other status, only a failed attachment changes the views: it hides play and
      // progress, shows the expired view and dims the cover to 0.4 alpha. Otherwise the views keep
      // their earlier state.
      IMMessage message = (IMMessage) mContentEntity.getModule();
      if (message.getAttachStatus() == AttachStatusEnum.fail) {
        imVideoPlayView.setVisibility(View.GONE);
        imVideoProgressContainer.setVisibility(View.GONE);
        imVideoExpiredView.setVisibility(View.VISIBLE);
        imVideoCoverView.setAlpha(0.4f);
      }

    }
  }

  /**
   * Picks one of three fixed dp boxes: a ratio above 1 gives 200 by 112, below 1 gives 120 by 186,
   * and exactly 1 or NaN gives a 140 square. For example, 1920 by 1080 gives about 1.78, so 200 by
   * 112 dp. Cover and mask get the same size so the mask lines up.
   */
  private void resizeCover() {
    int width;
    int height;
    if (aspectRatio > 1) {
      width = DisplayUtils.dpToPxDefault(200);
      height = DisplayUtils.dpToPxDefault(112);
    } else if (aspectRatio < 1) {
      width = DisplayUtils.dpToPxDefault(120);
      height = DisplayUtils.dpToPxDefault(186);
    } else {
      width = DisplayUtils.dpToPxDefault(140);
      height = width;
    }

    imVideoCoverView.getLayoutParams().width = width;
    imVideoCoverView.getLayoutParams().height = height;

    imVideoMaskView.getLayoutParams().width = width;
    imVideoMaskView.getLayoutParams().height = height;
  }

  @Override
  public void bindContent(IMessageContent content, long preTimestamp) {
    // The inherited bindContent does nothing.
    super.bindContent(content, preTimestamp);

    message = content;
    // Set before updateStatusViews, which looks up progress with it.
    messageUuid = ((IMMessage) content.getModule()).getUuid();
    FollowedUserHelper.fetchUserInfo(String.valueOf(content.getUid()), avatarCallback);
    updateTimeLabel(preTimestamp, content.getCreateTime());
    updateStatusViews(content);

    VideoAttachment attachment = (VideoAttachment) content.getMessageAttachment();
    // Runs after message is set, because the inherited loading reads message's module and
    // attachment.
    bindAttachment(attachment, imVideoCoverView);
    videoUrl = attachment.getUrl();
    localPath = attachment.getPath();
    // Float division, so a zero height gives Infinity for a positive width (landscape box) or NaN
    // for a zero width (square box), not an exception.
    aspectRatio = (float) attachment.getWidth() / attachment.getHeight();
    resizeCover();
  }

  @OnLongClick(R.id.im_content_video_cover_view)
  public boolean longClickContent() {
    if (popWindow == null) {
      popWindow = new MeMePopWindow(context, new String[]{context.getString(R.string.delete)}, new MeMePopWindow.Callback() {
        @Override
        public void onClick(int paramInt) {
          switch (paramInt) {
            case 1:
              // Index 1 posts a ContentSentEvent with the message current at tap time.
              EventBus.getDefault().post(new ContentSentEvent(message));
              break;
          }
        }

        @Override
        public void onDismiss() {
        }
      });
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int[] location = new int[2];
      imVideoCoverView.getLocationOnScreen(location);
      // Compares the cover's top on screen with half the screen's long side: rows in the lower
      // half anchor with BOTTOM, rows in the upper half with TOP.
      if (location[1] > DisplayUtils.getScreenLongSide() / 2) {
        popWindow.showAsDropDown(imVideoCoverView, 0, 0, Gravity.BOTTOM);
      } else {
        popWindow.showAsDropDown(imVideoCoverView, 0, 0, Gravity.TOP);
      }
    } else {
      popWindow.showAsDropDown(imVideoCoverView, 0, 0);
    }

    return true;
  }

  /**
   * isPaidTransaction comes from the base holder.
   */
  public void updatePaidTag() {
    if (isPaidTransaction()) {
      imPaidTagView.setVisibility(View.VISIBLE);
    } else {
      imPaidTagView.setVisibility(View.GONE);
    }
  }

  @Optional
  @OnClick(R.id.msg_fail_iv)
  public void onClickFail() {
    // Cancel does nothing; confirm posts a MessageContentEvent with the current message.
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setMessage(R.string.im_resend_message);
    dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        EventBus.getDefault().post(new MessageContentEvent(message));
      }
    });
    dialog.show();
  }

  @OnClick(R.id.im_content_video_cover_view)
  public void startPlayVideo() {
    // A tap does nothing when there is no remote URL or the attachment status is fail, which
    // matches the expired state set in updateStatusViews.
    if (TextUtils.isEmpty(videoUrl)) {
      return;
    }
    IMMessage message = (IMMessage) this.message.getModule();
    if (message.getAttachStatus() == AttachStatusEnum.fail) {
      return;
    }

    // The local path goes with the URL and ratio, and the player fragment opens inside a wrapper.
    Bundle bundle = ImVideoPlayerFragment.buildArguments(videoUrl, aspectRatio, localPath);
    IntentUtil.startWrapperFragment(itemView.getContext(), ImVideoPlayerFragment.class.getName(), bundle, null);
  }
}
