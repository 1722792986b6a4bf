/*
 * Fills the header of a chat message row: avatar, host tag, name, level, medal badges and a fans
 * or New tag. bindMessage copies the sender's fields into inherited state, then runs the bind
 * steps in order; bindUserName and bindMedal read the sender name and uid set there. A sender that
 * NobleUtils.isBaron flags as invisible gets a stock avatar and nickname, with level and medals
 * hidden, and clicks on that row do nothing. Tapping any other row posts the message event, except
 * for a type 66 message outside a cast room, which posts a NoticeEvent.
 */
package chat.meme.inke.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.event.NoticeEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.svip.span.GradientColorSpan2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ReactionBaseRadioHolder extends BaseReactionViewHolder {
    @BindView(R.id.chat_message_avatar)
    MeMeDraweeView avatarDraweeView;

    @BindView(R.id.chat_message_host_tag)
    View hostTagView;

    @BindView(R.id.medal_icon)
    TextView medalIconView;

    @BindView(R.id.chat_message_username)
    TextView userNameView;

    @BindView(R.id.chat_message_level)
    LevelView levelView;
    @BindView(R.id.chat_new_view)
    View chatNewView;
    @BindView(R.id.chat_new_icon_view)
    ImageView chatNewIconView;
    @BindView(R.id.chat_new_txt_view)
    TextView chatNewTxtView;
    /**
     * Supplied by the caller and passed to applyTextSize on each bind, for the name and medal
     * views.
     */
    protected final IntValue styleHelper;

    /**
     * vip1 and vip2 form the two-color gradient on VIP and SVIP usernames.
     */
    @BindColor(R.color.vip1)
    int vipColorSub1;
    @BindColor(R.color.vip2)
    int vipColorSub2;

    private int iconSize;

    public ReactionBaseRadioHolder(View itemView, ILiveControlManager manager, IntValue textSizeHelp) {
        super(itemView, manager);
        this.styleHelper = textSizeHelp;
        // 34 dp is converted to pixels once per holder and used as the decode size for every
        // avatar load.
        iconSize = DisplayUtils.dpToPxDefault(34.0F);
    }

    private void bindAvatar(RTMMessage message) {
        // Invisible senders always show the stock invisible avatar, never their own portrait URL.
        if (NobleUtils.isBaron(message.invisible)) {
            ImageLoader loader = ImageLoader.with(avatarDraweeView);
            loader.setSize(iconSize, iconSize);
            loader.loadResource(NobleUtils.getInvisibleAvatarRes());
        } else {
            String portraitUrl = message.portraitUrl;
            // An empty portrait URL falls back to the one carried by the attached gift, if there
            // is one; the default head serves as both placeholder and failure image.
            if (TextUtils.isEmpty(portraitUrl)) {
                GiftSendMessage giftItem = message.giftItem;
                if (giftItem != null) {
                    portraitUrl = giftItem.getPortaitUrl();
                }
            }

            ImageLoader loader = ImageLoader.with(avatarDraweeView);
            loader.setPlaceholder(R.drawable.default_head);
            loader.setFailureImage(R.drawable.default_head);
            loader.setSize(iconSize, iconSize);
            loader.loadUrl(portraitUrl);
        }

        // The host tag shows when the sender's uid equals the current uid from
        // RtmConnectionManager.
        if (message.fromUid == RtmConnectionManager.getCurrentUid()) {
            hostTagView.setVisibility(View.VISIBLE);
        } else {
            hostTagView.setVisibility(View.GONE);
        }
    }

    private void bindChatNew(RTMMessage message) {
        if (chatNewView != null) {
            // The fans tag takes priority over New. An invisible sender never gets the fans tag
            // but can still get New for a first message in a cast room.
            if (message.isPowderFansMessage() && !NobleUtils.isBaron(message.invisible)) {
                chatNewIconView.setImageResource(R.drawable.live_ic_message_fans);
                chatNewTxtView.setText(R.string.topfan1);
                chatNewView.setVisibility(View.VISIBLE);
            } else {
                if (message.isFirst() && inCastRoom) {
                    chatNewIconView.setImageResource(R.drawable.live_ic_message_new);
                    chatNewTxtView.setText("New");
                    chatNewView.setVisibility(View.VISIBLE);
                } else {
                    chatNewView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindLevel(RTMMessage message) {
        if (NobleUtils.isBaron(message.invisible)) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            levelView.setLevel(message.fromLevel);
        }
    }

    private void bindMedal(RTMMessage message) {
        if (NobleUtils.isBaron(message.invisible)) {
            medalIconView.setVisibility(View.GONE);
        } else {
            medalIconView.setVisibility(View.VISIBLE);
            // Badges use the senderUid stored by bindMessage, so this step must run after those
            // fields are set.
            BadgeBuilder builder = buildPrefixBadges(message, liveControl, senderUid, itemView.getContext(),
                    true, null);
            builder.content.appendString(" ");
            medalIconView.setText(builder.content.build());
        }
    }

    private void bindUserName(RTMMessage message) {
        // Three cases apply. Invisible senders get NobleUtils' stock nickname, looked up with uid
        // 0, in a fixed color. Noble values 2 and 3 get NobleUtils' badge text. Everyone else gets
        // a gradient or the plain radio username color. The background is cleared in the first and
        // last cases; the noble case leaves it to setNobleBadgeText.
        if (NobleUtils.isBaron(message.invisible)) {
            userNameView.setBackground(null);
            SpanBuilder k = new SpanBuilder();
            k.openSpan(new ForegroundColorSpan(getResources2().getColor(R.color.color_ebb57f)));
            k.appendString(NobleUtils.getNicknameText(itemView.getContext(), 0L));
            k.closeSpan();
            userNameView.setText(k.build());
        } else if (message.noble == 2 || message.noble == 3) {
            NobleUtils.setNobleBadgeText(userNameView, message.fromNickName, message.noble, 1);
        } else {
            userNameView.setBackground(null);
            boolean vip = VipUtils.isVip(message.userRole);
            boolean svip = VipUtils.isSvip(message.userRole);
            SpanBuilder userNameBuilder = new SpanBuilder();
            // Either role, VIP or SVIP, picks the gradient built over senderName; all other roles
            // get the message_username_radio color.
            userNameBuilder.openSpan(svip || vip ? new GradientColorSpan2(new int[]{vipColorSub1, vipColorSub2}, senderName) :
                    new ForegroundColorSpan(getResources2().getColor(R.color.message_username_radio)));
            userNameBuilder.appendString(senderName);
            userNameBuilder.closeSpan();
            userNameView.setText(userNameBuilder.build());
        }
    }

    public void bindMessage(RTMMessage message) {
        // currentMessage is assigned before the null check, so a null message makes later clicks
        // do nothing while the views keep their old content.
        currentMessage = message;
        if (message == null) {
            return;
        }

        applyTextSize(styleHelper, userNameView, medalIconView);
        senderName = message.fromNickName;
        senderUid = message.fromUid;
        sendTime = message.fromLevel;
        bindAvatar(message);
        bindUserName(message);
        bindLevel(message);
        bindMedal(message);
        bindChatNew(message);
    }

    @OnClick(R.id.chat_message_item_view)
    void onChatMessageClick() {
        if (currentMessage == null) {
            return;
        }
        // Taps on an invisible sender's row are ignored entirely.
        if (NobleUtils.isBaron(currentMessage.invisible)) {
            return;
        }
        // Outside a cast room, a message of type 66 posts a NoticeEvent on the default EventBus
        // instead of the usual message event.
        if (!inCastRoom) {
            if (currentMessage.getType() == 66) {
                EventBus.getDefault().post(new NoticeEvent());
                return;
            }
        }
        postMessageEvent();
    }

    /**
     * Resources are fetched from the row's context on each call rather than cached.
     */
    protected Resources getResources2() {
        return itemView.getContext().getResources();
    }
}
