/*
 * Plain text chat row. bindContent shows the message text with clickable URLs, fetches the sender
 * avatar through the inherited avatarCallback and updates the time label. setBubbleStyle picks the
 * colours and bubble drawable from the paid state and the bubble side. A long press on the text
 * opens a copy/delete pop-up that is created once per holder and then reused.
 */
package chat.meme.inke.im.viewholders;

import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import chat.meme.inke.event.ContentSentEvent;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.TextLinkUtil;
import chat.meme.inke.view.MeMePopWindow;

import java.util.regex.Pattern;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImStringMessageHolder extends ImBaseMessageHolder {
    @BindView(R.id.im_time_layout)
    ViewGroup imTimeLayout;

    @BindView(R.id.meme_portrait)
    MeMeDraweeView imPortrait;
    @BindView(R.id.im_content_tv)
    TextView imContentTv;
    @BindView(R.id.im_paid_tag_view)
    ImageView imPaidTagView;

    /**
     * Created on the first long press and kept for later ones; its callback reads imContentTv and
     * the holder's current message at click time.
     */
    MeMePopWindow popWindow;

    private static Pattern urlPattern = Pattern.compile("(http|https)://[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&//=]*)");

    public ImStringMessageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindContent(IMessageContent message, long lastMessageTs) {
        this.message = message;
        String content = this.message.getMessage();
        // A null message shows as empty text.
        if (content == null) content = "";
        SpannableString ss = new SpannableString(content);
        // Links matching the URL pattern are kept as written
        if (TextLinkUtil.addLinks(ss, urlPattern, null, (netUrl, url, offset) -> true, (matcher, url) -> url)) {
            TextLinkUtil.applyLinkMovement(imContentTv);
        }
        imContentTv.setText(ss);

        FollowedUserHelper.fetchUserInfo(String.valueOf(message.getUid()), avatarCallback);
        updateTimeLabel(lastMessageTs, message.getCreateTime());
    }

    public void setBubbleStyle(boolean isRightBubble) {
        // Paid rows get white text on a pink bubble and a visible paid tag. Other rows get dark
        // text on a blue bubble when on the right or a white bubble when on the left.
        if (isPaidTransaction()) {
            imPaidTagView.setVisibility(View.VISIBLE);
            imContentTv.setTextColor(Color.parseColor("#ffffff"));
            imContentTv.setBackgroundResource(isRightBubble ? R.drawable.im_ic_bubble_bg_pink : R.drawable.im_ic_bubble_bg_pink_left);
        } else {
            imPaidTagView.setVisibility(View.GONE);
            imContentTv.setTextColor(Color.parseColor("#3c3c3c"));
            imContentTv.setBackgroundResource(isRightBubble ? R.drawable.chat_icon_bubble_blue : R.drawable.chat_icon_bubble_white);
        }
    }

    @OnLongClick(R.id.im_content_tv)
    public boolean longClickContent(TextView textView) {
        textView.setTag(R.id.im_content_tv, true);
        if (popWindow == null) {
            popWindow = new MeMePopWindow(context, new String[]{context.getString(R.string.copy), context.getString(R.string.delete)}, new MeMePopWindow.Callback() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onClick(int position) {
                    // Position 1 copies the text currently shown, position 2 posts a
                    // ContentSentEvent with the bound message, and other positions do nothing.
                    switch (position) {
                        case 1:
                            CommonUtils.copyToClipboard(imContentTv.getText().toString());
                            break;
                        case 2:
                            EventBus.getDefault().post(new ContentSentEvent(message));
                            break;
                    }
                }
            });
        }
        // The showAsDropDown overload that takes a gravity exists only from KitKat on, so older
        // devices use the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // When the view's Y is beyond the screen's long side, the menu drops with BOTTOM
            // gravity; otherwise it uses TOP.
            if (imContentTv.getY() > DisplayUtils.getScreenLongSide()) {
                popWindow.showAsDropDown(imContentTv, 0, 0, Gravity.BOTTOM);
            } else {
                popWindow.showAsDropDown(imContentTv, 0, 0, Gravity.TOP);
            }
        } else {
            popWindow.showAsDropDown(imContentTv, 0, 0);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
