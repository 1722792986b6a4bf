/*
 * Shows a free poke message in the chat list: fixed poke-back text with URL matches turned into
 * links, a fixed gift image, the sender's avatar and a time label. ButterKnife fills the annotated
 * views in the constructor, so every bind method depends on that call. updateReadStatus toggles
 * the read tag by send status. A long press on the text opens a copy/delete popup that is built
 * once and reads the holder's current message when an item is tapped.
 */
package chat.meme.inke.im.viewholders;

import android.os.Build;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.event.ContentSentEvent;
import chat.meme.inke.im.model.IMessageContent;
import chat.meme.inke.im.model.IMsgStatus;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.TextLinkUtil;
import chat.meme.inke.view.MeMePopWindow;

import java.util.regex.Pattern;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ImStringPokeFreeMessageHolder extends ImBaseMessageHolder {

    @BindView(R.id.im_time_layout)
    ViewGroup imTimeLayout;
    @BindView(R.id.im_portrait_iv)
    MeMeDraweeView imPortrait;
    @BindView(R.id.im_content_tv)
    TextView imContentTv;
    @BindView(R.id.im_poke_free_iv)
    MeMeDraweeView imPokeImg;
    @BindView(R.id.im_read_tag_view)
    TextView msgReadTagView;

    /**
     * Matches http or https URLs: a host part of 1 to 256 allowed characters, then a dot, then a 1
     * to 6 character suffix, then any path or query characters.
     */
    private static Pattern urlPattern = Pattern.compile("(http|https)://[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&//=]*)");
    /**
     * Created on the first long press and reused for later presses on this holder.
     */
    MeMePopWindow popWindow;

    public ImStringPokeFreeMessageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only the uid and create time are read from content. preTime is the previous message's time
     * and is passed on for the time label.
     */
    public void bindPokeContent(IMessageContent content, long preTime) {
        this.message = content;

        // The poke-back string is formatted with an empty argument, so every poke shows the same
        // text.
        SpannableString charSequence = new SpannableString(StreamingApplication.getInstance().getString(R.string.poke_pokeback, ""));

        // every URL match becomes a link
        Linkify.MatchFilter acceptAllFilter = (s, start, end) -> true;

        // Links become clickable only when at least one match was turned into a span. With no
        // match the text stays plain.
        if (TextLinkUtil.addLinks(charSequence, urlPattern, null, acceptAllFilter, PokeMessageLinkFilter.INSTANCE)) {
            TextLinkUtil.makeLinksClickable(imContentTv);
        }

        imContentTv.setText(charSequence);
        ImageLoader.with(imPokeImg).loadResource(R.drawable.chuo_gift_free);

        FollowedUserHelper.fetchUserInfo(String.valueOf(content.getUid()), avatarCallback);

        updateTimeLabel(preTime, content.getCreateTime());
    }

    /**
     * Statuses other than sending, success and fail leave the tag as it was.
     */
    public void updateReadStatus(IMessageContent mContentEntity) {

        if (mContentEntity.getStatus() == IMsgStatus.sending) {
            msgReadTagView.setVisibility(View.GONE);
            updatePaidLabel(false, msgReadTagView);
        } else if (mContentEntity.getStatus() == IMsgStatus.success) {
            msgReadTagView.setVisibility(View.VISIBLE);
            updatePaidLabel(true, msgReadTagView);
        } else if (mContentEntity.getStatus() == IMsgStatus.fail) {
            msgReadTagView.setVisibility(View.GONE);
            updatePaidLabel(false, msgReadTagView);
        }
    }

    @OnLongClick(R.id.im_content_tv)
    public boolean longClickContent(TextView paramTextView) {
        // Tags the view under the content id key before the popup is shown.
        paramTextView.setTag(R.id.im_content_tv, true);
        if (popWindow == null) {
            popWindow = new MeMePopWindow(context, new String[]{context.getString(R.string.copy), context.getString(R.string.delete)}, new MeMePopWindow.Callback() {
                @Override
                public void onClick(int index) {
                    switch (index) {
                        case 1:
                            // Copies the text currently displayed, not a field of the message.
                            CommonUtils.copyToClipboard(imContentTv.getText().toString());
                            break;
                        case 2:
                            // Reads the message field when the item is tapped, so a recycled
                            // holder posts the message it currently shows.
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
            // Compares the view's Y with the full long side of the screen. Larger values anchor
            // the popup with BOTTOM gravity, all others with TOP.
            if (imContentTv.getY() > DisplayUtils.getScreenLongSide()) {
                popWindow.showAsDropDown(imContentTv, 0, 0, Gravity.BOTTOM);
            } else {
                popWindow.showAsDropDown(imContentTv, 0, 0, Gravity.TOP);
            }
        } else {
            // The gravity overload of showAsDropDown needs API 19, so older devices use the plain
            // form.
            popWindow.showAsDropDown(imContentTv, 0, 0);
        }

        return true;
    }
}
