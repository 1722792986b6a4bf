/*
 * Builds the styled text and background for one live-room chat or gift row inside a view holder.
 * buildChatMessage and buildGiftMessage each fill a SpanBuilder with labels, level, badges, sender
 * name and content, set it on chatView, and pick the row decoration. Taps are handled in one of
 * two ways: clickable spans (poke button, "+1" resend icon, translate icon) driven by a movement
 * method, or a plain view click listener. Both routes lead to onChatMessageClick for ordinary
 * taps. Translation goes through a lazily created TranslatePresenter, and its success and failure
 * callbacks show or hide the translate panel and cache the result on currentMessage. setSenderInfo
 * stores the sender name, uid and sendTime that the later build calls read, so it needs to run
 * before them on each bind.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.event.TextEvent;
import chat.meme.inke.event.BadgeCountEvent;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.sender.SenderDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.live.core.vm.CloudControlVM;
import chat.meme.inke.live.translate.TransLateResultResp;
import chat.meme.inke.live.translate.TranslateBusinessContract;
import chat.meme.inke.live.translate.TranslatePresenter;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.poke.PokeInfo;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.span.ViewSpan;
import chat.meme.inke.svip.GradientBorderDrawable;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.svip.span.GradientColorSpan2;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.CustomClickableSpan;
import chat.meme.inke.utils.DrawableSpan;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.RoundedTextSpan;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.EmptyClickableSpan;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.NoUnderlineClickableSpan;
import chat.meme.inke.view.SpanLinkMovementMethod;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.fenvonor.meme.common.utils.AppUtils;
import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A chat-row holder that also acts as the translate contract's view, so TranslatePresenter can be
 * built with this instance.
 */
public class ReactionViewHolder extends BaseReactionViewHolder
        implements TranslateBusinessContract.TranslateBusinessView {

    /**
     * Holds the most recent poke span so releaseClickSpan can cancel it. appendPokeButton replaces
     * it each time it runs.
     */
    private CustomClickableSpan pokeSpan;

    /**
     * Receives the finished text. renderSpans and appendPokeSpan check it for null, but most other
     * methods use it directly.
     */
    @BindView(R.id.chat_message)
    TextView chatView;

    @BindView(R.id.item_reaction)
    View reactionItem;

    @BindView(R.id.svip_icon)
    View svipIcon;

    @BindView(R.id.nobility_bottom_icon)
    ImageView nobilityBottomIcon;

    @BindView(R.id.live_border_icon)
    MeMeDraweeView liveBorderIcon;

    @BindView(R.id.chat_me_pet_view)
    MePetView mePetView;

    /**
     * Marked nullable so binding still works with layouts that lack these views.
     */
    @Nullable
    @BindView(R.id.mora_dice_draweeview)
    MeMeDraweeView mMoraDiceDraweeView;
    @Nullable
    @BindView(R.id.outer_mora_dice)
    View mMoraDiceDraweeViewOuter;

    /**
     * The translate panel. It is shown by onTranslateSuccess, or by setSenderInfo when the message
     * already carries a translation, and hidden otherwise. While it is visible, the translate
     * icon's click does nothing.
     */
    @BindView(R.id.translate_content_layout)
    View       mTranlateContentLayout;
    @BindView(R.id.translate_content)
    TextView   mTransLateContent;
    @BindView(R.id.inner_line)
    View       mInnerLine;
    /**
     * Created on the first translateTo call and reused after that.
     */
    protected TranslatePresenter translatePresenter;
    /**
     * The last language picker shown. showTranslateOptions toggles it, and both translate
     * callbacks dismiss it.
     */
    protected       BubblePopupWindow popupWindow;

    /**
     * Created on the first "+1" click, using that click's cachedState. Later clicks reuse it
     * whatever their own cachedState is.
     */
    SenderDispatcher senderDispatcher;
    /**
     * Applied in the constructor and again on every setSenderInfo, so a recycled row picks up the
     * current size.
     */
    protected final IntValue    textSize;
    /**
     * Looked up from the hosting activity on the first poke message and cached after that.
     */
    private         CloudControlVM cloudControlVM;

    /**
     * Finishes a chat row whose prefix is already in sb. It appends the body, then the poke or
     * translate extras, then egg colouring. It then sets the text, the background and the pet
     * layout. currentMessage is dereferenced, so it must be set.
     */
    private void renderSpans(SpanBuilder sb) {
        // appendAtMessage reports whether it wrote the body itself. When it did not, the raw
        // chatContent is appended, so the body appears once.
        if (!appendAtMessage(currentMessage, sb)) {
            sb.appendText(currentMessage.chatContent);
        }
        // Without chatView, the body stays in the builder but nothing is shown and no background
        // is applied.
        if (chatView == null) {
            return;
        }
        // The return value is ignored. A poke button, its spans and the movement method may
        // already be in place before the branch below.
        appendPokeSpan(currentMessage, sb);
        // "pokefree" and "pokepay" add their icon. Any other non-empty value adds no icon, yet
        // still gets the click listener and skips the translate icon.
        if (!TextUtils.isEmpty(currentMessage.clientPokeType)) {
            int drawableRes = 0;
            if (currentMessage.clientPokeType.equals("pokefree")) {
                drawableRes = R.drawable.chuo_gift_free;
            } else if (currentMessage.clientPokeType.equals("pokepay")) {
                drawableRes = R.drawable.chuo_gift_charge;
            }
            if (drawableRes != 0) {
                sb.appendIcon(drawableRes);
            }

            chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChatMessageClick();
                }
            });

        } else {
            // The old listener is cleared first because appendTranslateAction either installs its
            // own or switches to span-driven clicks.
            chatView.setOnClickListener(null);
            appendTranslateAction(sb);
        }
        // Colours the last chatContent.length() characters. Example: built text of 20 characters
        // and content "hello" of 5 gives a span over 15..20. This is the body only when nothing
        // follows it, and appendTranslateAction appends nothing for egg messages.
        if (currentMessage.clientEgg && !TextUtils.isEmpty(currentMessage.chatContent)) {
            String allText = sb.build().toString();
            sb.setSpan(new ForegroundColorSpan(StreamingApplication
                            .getInstance()
                            .getResources()
                            .getColor(R.color.message_gift)),
                    allText.length() - currentMessage.chatContent.length(), allText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Text is set only after every span has been added. The background comes next because the
        // icon checks below depend on the visibility it sets.
        chatView.setText(sb.build());
        applyBorderBackground(currentMessage);

        // A pet dress needs room. The row gets a 12dp top margin and a 22dp right margin, and each
        // visible badge icon has its right margin moved to sit beside the pet view.
        if (currentMessage.petDressList != null && mePetView != null) {
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) reactionItem.getLayoutParams();
            params.setMargins(params.leftMargin, DisplayUtils.dpToPxDefault(12),
                    DisplayUtils.dpToPxDefault(22), params.bottomMargin);
            mePetView.setData(false, currentMessage.petDressList);
            mePetView.setVisibility(View.VISIBLE);
            // The icons are adjusted only when visible. Visibility was just decided by
            // applyBorderBackground, so this must run after it.
            if (svipIcon != null && svipIcon.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams svipIconLayoutParams =
                        (FrameLayout.LayoutParams) svipIcon.getLayoutParams();
                svipIconLayoutParams.setMargins(svipIconLayoutParams.leftMargin,
                        svipIconLayoutParams.topMargin, DisplayUtils.dpToPxDefault(12),
                        svipIconLayoutParams.bottomMargin);
            }
            if (nobilityBottomIcon != null
                    && nobilityBottomIcon.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams nobilityBottomIconLayoutParams =
                        (FrameLayout.LayoutParams) nobilityBottomIcon.getLayoutParams();
                nobilityBottomIconLayoutParams.setMargins(
                        nobilityBottomIconLayoutParams.leftMargin,
                        nobilityBottomIconLayoutParams.topMargin,
                        DisplayUtils.dpToPxDefault(23),
                        DisplayUtils.dpToPxDefault(2));
            }
            if (liveBorderIcon != null && liveBorderIcon.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams liveBorderIconLayoutParams =
                        (FrameLayout.LayoutParams) liveBorderIcon.getLayoutParams();
                liveBorderIconLayoutParams.setMargins(liveBorderIconLayoutParams.leftMargin,
                        liveBorderIconLayoutParams.topMargin, DisplayUtils.dpToPxDefault(22)
                                - liveBorderIconLayoutParams.rightMargin,
                        liveBorderIconLayoutParams.bottomMargin);
                // This second call decides the final right margin of 15dp.
                liveBorderIconLayoutParams.setMargins(liveBorderIconLayoutParams.leftMargin,
                        liveBorderIconLayoutParams.topMargin, DisplayUtils.dpToPxDefault(15),
                        liveBorderIconLayoutParams.bottomMargin);
            }
        }
    }

    /**
     * Applies the noble decoration: row margins of 12dp top and 5dp bottom, plus matching
     * background, corner icon and bottom icon. noble == 2 picks one drawable set, and any other
     * value picks the other.
     */
    private void applyNobleBackground(RTMMessage m) {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) reactionItem.getLayoutParams();
        params.topMargin = DisplayUtils.dpToPxDefault(12);
        params.bottomMargin = DisplayUtils.dpToPxDefault(5);
        reactionItem.setBackgroundResource(m.noble == 2 ? R.drawable.bg_noble_b_level
                : R.drawable.bg_noble_c_level);
        if (svipIcon != null) {
            svipIcon.setBackgroundResource(m.noble == 2 ? R.drawable.live_noble_imag_b
                    : R.drawable.live_noble_imag_c);
            svipIcon.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) svipIcon.getLayoutParams()).rightMargin =
                    DisplayUtils.dpToPxDefault(2);
        }
        if (nobilityBottomIcon != null) {
            nobilityBottomIcon.setImageResource(m.noble == 2
                    ? R.drawable.live_noble_imag_b_2
                    : R.drawable.live_noble_imag_c_2);
            nobilityBottomIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the row a GradientBorderDrawable background and shows the svip icon with its text
     * drawable.
     */
    private void applySvipBackground() {
        reactionItem.setBackgroundDrawable(new GradientBorderDrawable());
        if (svipIcon != null) {
            svipIcon.setBackgroundResource(R.drawable.svip_text_icon);
            svipIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text size is applied as soon as the base constructor returns, so chatView is expected to be
     * bound by then.
     */
    ReactionViewHolder(View view, ILiveControlManager control, IntValue textSize) {
        super(view, control);
        this.textSize = textSize;
        applyTextSize(textSize, chatView);
    }

    /**
     * Writes the localized "prefix, receiver nick, gift" form. Only the text before "##1" is used,
     * and "##2" must merely exist. Example: template "A ##1 B ##2" has firstIndex 2, so the prefix
     * is "A ". It returns true only when it wrote something. On false, sb is untouched and the
     * caller falls back.
     */
    private boolean appendMultiLangGift(
            boolean needMultiLang, GiftSendMessage giftMessage, SpanBuilder sb, String giftText) {
        if (!TextUtils.isEmpty(giftMessage.receiverNick) && needMultiLang) {
            String multiLangText = StreamingApplication.getMultiLangContext().getString(
                    R.string.multi_gift1);
            int firstIndex = multiLangText.indexOf("##1");
            int secondIndex = multiLangText.indexOf("##2");
            // Both indexes must be above 0, so a template starting with a marker, or missing
            // either marker, is rejected.
            if (firstIndex > 0 && secondIndex > 0) {

                // Room types 4 and 8 may show the gift title instead of the given text
                boolean insertGiftIcon = false;
                Context context = chatView.getContext();
                if (context != null && context instanceof LiveShowActivity) {
                    LiveShowActivity activity = (LiveShowActivity) context;
                    int type = activity.getRoomType();
                    if (4 == type || 8 == type) {
                        insertGiftIcon = true;
                    }
                }

                sb.openSpan(new ForegroundColorSpan(chatTextColor));
                sb.appendText(multiLangText.substring(0, firstIndex));
                sb.closeSpan();
                sb.openSpan(new ForegroundColorSpan(nicknameColor));
                sb.appendText(giftMessage.receiverNick);
                sb.closeSpan();
                sb.openSpan(new ForegroundColorSpan(giftColor));
                sb.appendChar(' ');
                // In those room types, an unplayed gift shows the gift item's title, or nothing if
                // there is no item. A played gift shows giftText.
                if (insertGiftIcon) {
                    if (giftMessage.played) {
                        sb.appendText(giftText);
                    } else {
                        if (giftMessage.getGiftItem() != null) {
                            sb.appendText(giftMessage.getGiftItem().getTitle());
                        }
                    }
                } else {
                    sb.appendText(giftText);
                }
                sb.closeSpan();
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a space and the localized poke label, then puts the click span and the rounded
     * background span on the label only. Example: builder length 10, space makes 11, a 4-character
     * label ends at 15, and both spans cover 11..15.
     */
    private void appendPokeButton(long uid, SpanBuilder sb) {
        pokeSpan = new CustomClickableSpan(uid);
        // The poke span stays clickable only while the current NodeManager extension is not a
        // PokeInfo.
        pokeSpan.setClickableInterface(() -> !(NodeManager.getInstance().getCurrentExtension() instanceof PokeInfo));

        RoundedTextSpan roundedTextSpan = new RoundedTextSpan(
                Color.parseColor("#ccff1e76"),
                DisplayUtils.dpToPxDefault(10),
                DisplayUtils.dpToPxDefault(10),
                Color.parseColor("#FFFFFF"),
                0, 0, 0);
        sb.appendChar(' ');
        String text = StreamingApplication.getInstance().getString(R.string.poke_coming_button);
        int textLength = text.length();
        sb.appendText(text);
        int end = sb.length();
        sb.setSpan(pokeSpan, end - textLength, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(roundedTextSpan, end - textLength, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Ends in one of three states. Game or egg messages get a view click listener and no icon.
     * When translation is unavailable, the view gets a listener and is made clickable. Otherwise
     * the existing text and a translation icon become separate clickable spans.
     */
    private void appendTranslateAction(SpanBuilder sb) {
        if (this.currentMessage != null && (!TextUtils.isEmpty(currentMessage.clientGifGameType) || currentMessage.clientEgg)) {
            if (chatView != null) {
                chatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClick();
                    }
                });
            }
            return;
        }
        // The icon is added only when the TRANSLATE_OPEN preference is on, the current live room
        // is special, and the region does not match or the row is in a cast room.
        if (!PrefsManager.getInstance().getBoolean("TRANSLATE_OPEN") ||
                ((CommonUtils.isRegionMatched() && !this.inCastRoom) || !CommonUtils.isCurrentLiveRoomSpecial())) {
            chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChatMessageClick();
                }
            });
            chatView.setClickable(true);
            return;
        }
        int start = sb.length();
        // Everything before the icon, from 0 to start, keeps the ordinary message-tap behaviour
        // once the view stops handling clicks itself.
        sb.setClickSpan(new EmptyClickableSpan() {
            @Override
            public void onClick(View v) {
                onChatMessageClick();
            }
        }, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.appendText("  ");
        Drawable drawable = StreamingApplication.getInstance().getResources()
                .getDrawable(R.drawable.live_cmt_ic_translation);
        sb.appendImageDot(drawable, DisplayUtils.dpToPxDefault(16));
        int end = sb.length();
        // The span covers the two spaces and the 16dp icon. onSpanClick opens the language picker.
        // onClick acts only on type 61 messages: with no saved language it opens the picker,
        // otherwise it translates into the saved language unless the panel is already showing.
        sb.setClickSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onSpanClick(View v) {
                showTranslateOptions(reactionItem);
            }

            @Override
            public void onClick(View v) {
                if (currentMessage != null && currentMessage.getType() == 61) {
                    String localTranslateInfo = PrefsManager.getInstance().getString("TRANSLATE_LOCAL");
                    if (TextUtils.isEmpty(localTranslateInfo)) {
                        showTranslateOptions(reactionItem);
                    } else {
                        if (mTranlateContentLayout != null) {
                            if (mTranlateContentLayout.getVisibility() == View.VISIBLE) {
                                return;
                            } else {
                                translateTo(localTranslateInfo);
                            }
                        }
                    }
                }
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The view is made non-clickable so the movement method delivers taps to the spans.
        chatView.setClickable(false);
        chatView.setMovementMethod(SpanLinkMovementMethod.shared());
    }

    /**
     * Resolves the CloudControlVM scoped to the hosting activity through ViewModelProviders, only
     * when not yet cached.
     */
    @Deprecated
    private void initCloudControlVM() {
        if (cloudControlVM == null) {
            cloudControlVM = ViewModelProviders.of(ContextUtils.getActivity(itemView.getContext()))
                    .get(CloudControlVM.class);
        }
    }

    private void translateTo(String param) {

        RTMMessage message = this.currentMessage;
        if (message != null && !TextUtils.isEmpty(this.currentMessage.chatContent)) {
            if (translatePresenter == null) {
                translatePresenter = new TranslatePresenter(this);
            }
            String clientData = "@" + message.atUserName;
            translatePresenter.translate(this.currentMessage.chatContent.replace(clientData, "").trim(), param);
            PrefsManager.getInstance().putString("TRANSLATE_LOCAL", param);

            AnalyticsTracker.traceEventDetailed("translation_language", senderUid,
                    0L, "", param, 0L, "");

        }
    }


    /**
     * Builds the part before the body. Badges are skipped for baron-invisible senders, but the
     * sender spans are always appended. A null target starts a new builder, and the builder
     * returned by buildPrefixBadges replaces it.
     */
    protected SpanBuilder buildPrefixSpans(
            RTMMessage message, boolean insertLineBreak, SpanBuilder target) {
        if (target == null) {
            target = new SpanBuilder();
        }
        if (!NobleUtils.isBaron(message.invisible)) {
            target = buildPrefixBadges(message, liveControl, senderUid, itemView.getContext(),
                    insertLineBreak, target).content;
        }
        return appendSenderSpans(message, itemView.getContext(), this.senderName, target);
    }

    /**
     * Cancels the last poke span, if any. Rows that never showed a poke button do nothing.
     */
    public void releaseClickSpan() {
        if (pokeSpan != null) {
            pokeSpan.cancel();
        }
    }

    /**
     * Acts only in a cast room. A poke button is added only when isPoke is 1 and the danmaku
     * switch is on. All text built so far then taps through to onChatMessageClick. The view is
     * made non-clickable and non-long-clickable so LinkMovementMethod routes taps to the spans.
     * Returns true only when the button was added.
     */
    protected boolean appendPokeSpan(RTMMessage m, SpanBuilder sb) {
        if (chatView == null) {
            return false;
        }
        if (inCastRoom) {
            boolean isPoke = m.isPoke == 1;

            // The cloud-control lookup happens only for poke messages.
            boolean danmakuSwitchOn = false;
            if (isPoke) {
                initCloudControlVM();
                if (cloudControlVM != null) {
                    danmakuSwitchOn = cloudControlVM.isDanmakuSwitchOn();
                }
            }
            if (isPoke && danmakuSwitchOn) {
                sb.setClickSpan(new EmptyClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        onChatMessageClick();
                    }
                }, 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                appendPokeButton(m.fromUid, sb);
                chatView.setMovementMethod(LinkMovementMethod.getInstance());
                chatView.setClickable(false);
                chatView.setLongClickable(false);
                return true;
            } else {
                // Outside the poke case in a cast room, view clicks are turned back on. Outside a
                // cast room, the clickable state is left as it was.
                chatView.setClickable(true);
                chatView.setLongClickable(true);
            }
        }
        return false;
    }

    /**
     * Appends a space and then the sender in one of three styles. A baron-invisible sender gets an
     * avatar drawable and a NobleUtils nickname, with ": " added for type 61. Noble 2 or 3 gets an
     * inflated gradient nickname view. Anyone else gets the plain username, coloured with a
     * gradient for vip or svip.
     */
    protected SpanBuilder appendSenderSpans(
            RTMMessage message, Context ctx, String username, SpanBuilder sb) {
        // Type defaults to 2 when no message is given.
        int type = 2;
        if (message != null) {
            type = message.getType();
        }
        boolean isVip = message != null && VipUtils.isVip(message.userRole);
        boolean isSvip = message != null && VipUtils.isSvip(message.userRole);

        if (sb == null) {
            sb = new SpanBuilder();
        }
        sb.appendText(" ");
        if (LocaleUtils.isEnglish()) {
            sb.openSpan(new StyleSpan(Typeface.BOLD));
            sb.closeSpan();
        }
        if (NobleUtils.isBaron(message.invisible)) {
            sb.openSpan(
                    new DrawableSpan(ctx.getResources().getDrawable(NobleUtils.getCommentInvisibleAvatarRes())));
            sb.appendText(" ");
            sb.closeSpan();
            sb.openSpan(
                    new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_ebb57f)));
            String nickname = NobleUtils.getNicknameText(ctx, 0L);
            if (type == 61) {
                sb.appendText(nickname + ": ");
            } else {
                sb.appendText(nickname);
            }
            sb.closeSpan();
        } else {
            if (message != null && (message.noble == 2 || message.noble == 3)) {
                // When appendLineBreakIfFull did not break and the username is longer than 6
                // characters, a newline follows the view. For example, "Alexander" has 9
                // characters and gets one.
                boolean linkBreak = appendLineBreakIfFull(sb, true);
                View view = LayoutInflater.from(itemView.getContext()).inflate(
                        R.layout.view_reaction_high_noble_nick, null, false);
                TextView nickNameView = view.findViewById(R.id.nick_name_view);
                // A missing resource is only logged. The view is still appended with whatever text
                // or background was set before the failure.
                try {
                    nickNameView.setText(
                            NobleUtils.createGradientText(NobleUtils.getGradientColors(message.noble),
                                    username));
                    nickNameView.setBackground(nickNameView.getContext().getResources().getDrawable(
                            NobleUtils.getBadgeBackgroundRes(message.noble, 1)));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                appendView(view, sb);
                if (!linkBreak && username.length() > 6) {
                    sb.appendText("\n");
                }
            } else {
                appendLineBreakIfFull(sb, true);
                sb.openSpan(isSvip || isVip ? new GradientColorSpan2(
                        new int[]{Color.parseColor("#fae4b6"), Color.parseColor("#d49443")},
                        username) : new ForegroundColorSpan(
                        ctx.getResources().getColor(R.color.message_username)));
                sb.appendText(username);
                sb.closeSpan();
            }
        }
        return sb;
    }

    /**
     * Checks run in a fixed order. A scheme link is routed first, even for invisible senders. Then
     * baron-invisible messages stop. Then type 121 posts its content as a TextEvent. Everything
     * else goes to postMessageEvent.
     */
    void onChatMessageClick() {
        if (currentMessage == null) {
            return;
        }
        if (!TextUtils.isEmpty(currentMessage.schemeLinkUrl)) {
            SchemaRouter.handleSchema(chatView.getContext(), currentMessage.schemeLinkUrl);
            return;
        }
        if (NobleUtils.isBaron(currentMessage.invisible)) {
            return;
        }
        if (currentMessage.getType() == 121) {
            String textMessage = (currentMessage.getChatContent());
            EventBus.getDefault().post(new TextEvent(textMessage));
            return;
        }
        postMessageEvent();
    }

    /**
     * Click span on the "+1" icon that resends the same gift.
     */
    private class GiftClickableSpan extends ClickableSpan {

        private IGiftItem giftItem;
        private int cachedState;

        public GiftClickableSpan(IGiftItem giftItem, int cachedState) {
            this.giftItem = giftItem;
            this.cachedState = cachedState;
        }

        @Override
        public void onClick(View widget) {
            if (giftItem == null) {
                return;
            }
            // When the balance is below the gift price, the user is sent to the main activity
            // instead of sending.
            if (PersonalInfoHandler.getUserInfo().getBalance() < giftItem.getPrice()) {
                CommonUtils.startMainActivity(widget.getContext());
                return;
            }
            if (senderDispatcher == null) {
                senderDispatcher = new SenderDispatcher(ContextUtils.getActivity(widget.getContext()), null,
                        cachedState);
            }
            // Sends through the holder's shared dispatcher, so the cachedState given to the first
            // click decides how it was built.
            senderDispatcher.dispatchGift(false, giftItem, 1, 1, false, "");
        }
    }

    /**
     * Chooses the row decoration in order. Baron-invisible rows get their own background and stop.
     * A border config with sub_type 0 builds a rounded gradient from its colours plus the pic1
     * icon, sub_type 1 uses svip, and 2 or 3 use noble. A missing config, an unknown sub_type or a
     * null gradient falls through to the role-based chain: high nobility, svip, guard, magic
     * guard, then the default background.
     */
    public void applyBorderBackground(RTMMessage m) {
        if (NobleUtils.isBaron(m.invisible)) {
            reactionItem.setBackgroundResource(NobleUtils.getCommentInvisibleBackgroundRes());
            return;
        }
        boolean changed = false;
        if (m.getBorderId() > 0) {
            LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo =
                    LiveRoomResourceHelper.getInstance().getBorderInfo(m.getBorderId());
            if (borderInfo != null) {
                if (borderInfo.sub_type == 0) {
                    GradientDrawable bg = AppUtils.createRoundRectGradient(borderInfo.bgColor,
                            borderInfo.borderColor, DisplayUtils.dpToPxDefault(12),
                            DisplayUtils.dpToPxDefault(1));
                    if (bg != null) {
                        reactionItem.setBackground(bg);
                        ImageLoader.with(liveBorderIcon).load(borderInfo.pic1);
                        liveBorderIcon.setVisibility(View.VISIBLE);
                        changed = true;
                    }
                } else if (borderInfo.sub_type == 1) {
                    applySvipBackground();
                    changed = true;
                } else if (borderInfo.sub_type == 2 || borderInfo.sub_type == 3) {
                    applyNobleBackground(m);
                    changed = true;
                }
            }
        }

        if (changed) {
            return;
        }
        if (m.isHightNobility()) {
            applyNobleBackground(m);
        } else if (VipUtils.isSvip(m.userRole)) {
            applySvipBackground();
        } else if (GuardManager.getInstance().isCurrentUserGuard(m.fromUid, RtmConnectionManager.getCurrentUid())) {
            reactionItem.setBackgroundDrawable(null);
            reactionItem.setBackgroundResource(R.drawable.guard_bg_msg);
        } else if (m.isMagicGuard) {
            reactionItem.setBackgroundDrawable(null);
            reactionItem.setBackgroundResource(R.drawable.bg_magicguard_message);
        } else {
            reactionItem.setBackgroundResource(R.drawable.bg_reaction_item);
        }
    }

    /**
     * Renders a gift row. A temporary type-2 RTMMessage copies the sender's styling fields so the
     * shared label, level and prefix code applies. An empty giftText returns at once and leaves
     * the previous text on chatView.
     */
    void buildGiftMessage(GiftSendMessage giftMessage, String giftText, Drawable giftIcon) {
        if (TextUtils.isEmpty(giftText)) {
            return;
        }
        RTMMessage message = new RTMMessage<>(2, giftText);
        message.customId = giftMessage.customId;
        message.userRole = giftMessage.userRole;
        message.noble = giftMessage.noble;
        message.invisible = giftMessage.invisible;
        message.identitys = giftMessage.identitys;
        SpanBuilder sb = new SpanBuilder();
        if (message.isPowderFansMessage() && !NobleUtils.isBaron(message.invisible)) {
            appendNewLabel(R.drawable.live_ic_message_fans, R.string.topfan1, "", sb);
        } else if (message.isFirst() && inCastRoom) {
            appendNewLabel(R.drawable.live_ic_message_new, 0, "New", sb);
        }
        appendLevel(message.invisible, sb);
        sb = buildPrefixSpans(message, true, sb);

        boolean extensionHandled = false;
        // Content is chosen in order: the lucky-win content, then the multi-language form, then
        // plain giftText in the gift colour. Each later step runs only if the earlier ones wrote
        // nothing.
        if (giftMessage.isLuckyGiftWon()) {
            extensionHandled = true;
            appendGiftContent(sb, giftMessage);
        }
        if (!extensionHandled) {
            // True for cachedState 4 or 8, or 16 with playState above 0. For example, 16 with
            // playState 0 gives false.
            boolean hasGiftName = giftMessage.cachedState == 4
                    || giftMessage.cachedState == 8
                    || (giftMessage.cachedState == 16 && giftMessage.playState > 0) ? true
                    : false;
            extensionHandled = appendMultiLangGift(hasGiftName, giftMessage, sb, giftText);
        }
        if (!extensionHandled) {
            sb.openSpan(new ForegroundColorSpan(giftColor));
            sb.appendChar(' ');
            sb.appendText(giftText);
            sb.closeSpan();
        }

        sb.appendText(" ");
        if (giftIcon != null) {
            // The gift icon is sized to the measured height of giftText so it lines up with the
            // text.
            sb.appendImage(giftIcon, measureTextHeight(giftText, chatView.getPaint()), 0);
        }
        // The "+1" icon appears only with addOneFlag, outside a cast room, and for a cachedState
        // accepted by isAddOneType.
        if (giftMessage.addOneFlag && !inCastRoom && isAddOneType(giftMessage.cachedState)) {
            // "+1" button that resends the same gift
            sb.openSpan(new ForegroundColorSpan(giftColor));
            sb.appendText(".");
            sb.closeSpan();
            // Measured after the "." so everything up to and including the dot taps through to the
            // message. Only the 20dp icon carries the resend span.
            int spanStart = sb.length();
            sb.setClickSpan(new EmptyClickableSpan() {
                @Override
                public void onClick(View v) {
                    onChatMessageClick();
                }
            }, 0, spanStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.appendImage(chatView.getContext().getResources()
                            .getDrawable(R.drawable.live_reaction_add_one_gift_icon),
                    DisplayUtils.dpToPxDefault(20), 0);
            int spanEnd = sb.length();
            sb.setSpan(new GiftClickableSpan(giftMessage.getGiftItem(), giftMessage.cachedState),
                    spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Span-driven clicks replace the view listener here. The else branch restores the
            // listener so the whole row is tappable.
            chatView.setClickable(false);
            chatView.setMovementMethod(SpanLinkMovementMethod.shared());
            chatView.setOnClickListener(null);
        } else {
            chatView.setClickable(true);
            chatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChatMessageClick();
                }
            });
        }
        chatView.setText(sb.build());
    }

    /**
     * A literal text wins over the resource id. With empty text and id 0, the layout's own text is
     * kept. One space carries the ViewSpan and a second space separates it from what follows.
     */
    public void appendNewLabel(int imageRes, int newTextRes, String text, SpanBuilder sb) {

        View view = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.view_reaction_iron_new_label, null, false);
        ImageView image = view.findViewById(R.id.chat_new_icon_view);
        TextView newText = view.findViewById(R.id.chat_new_txt_view);
        image.setImageResource(imageRes);
        if (!TextUtils.isEmpty(text)) {
            newText.setText(text);
        } else if (newTextRes != 0) {
            newText.setText(newTextRes);
        }

        sb.openSpan(new ViewSpan(view));
        sb.appendText(" ");
        sb.closeSpan();
        sb.appendText(" ");
    }

    /**
     * Returns true only for cachedState 64, 1024 or 2048.
     */
    private boolean isAddOneType(int cachedState) {
        boolean ret = false;
        if (cachedState == 64
                || cachedState == 1024
                || cachedState == 64
                || cachedState == 2048) {
            ret = true;
        }
        return ret;
    }

    /**
     * The badge shows the sendTime value from setSenderInfo as its level. It is skipped for
     * baron-invisible senders or when sendTime is 0 or less.
     */
    public void appendLevel(int invisible, SpanBuilder sb) {
        if (!NobleUtils.isBaron(invisible) && sendTime > 0) {
            View view = LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.item_view_span_level, null, false);
            LevelView levelView = view.findViewById(R.id.item_view_span_level_view);
            levelView.setLevel(sendTime);
            appendView(view, sb);
        }
    }

    /**
     * Order matters: label, level, prefix, separator, then renderSpans adds the body and the
     * extras.
     */
    void buildChatMessage(RTMMessage message, int roles) {
        SpanBuilder sb = new SpanBuilder();
        if (message.isPowderFansMessage() && !NobleUtils.isBaron(message.invisible)) {
            appendNewLabel(R.drawable.live_ic_message_fans, R.string.topfan1, "", sb);
        } else if (message.isFirst() && inCastRoom) {
            appendNewLabel(R.drawable.live_ic_message_new, 0, "New", sb);
        }
        appendLevel(message.invisible, sb);

        sb = buildPrefixSpans(message, true, sb);

        // The chat text colour span is opened before the separator and the body are appended.
        sb.openSpan(new ForegroundColorSpan(chatTextColor));
        // For roles 61 or 66, nobility and baron-invisible senders get a space and everyone else
        // gets the localized colon.
        if (roles == 61 || roles == 66) {
            if (message.isNobility() || NobleUtils.isBaron(message.invisible)) {
                sb.appendText(" ");
            } else {
                sb.appendText(itemView.getContext().getString(R.string.colon));
            }
        }
        renderSpans(sb);
    }

    /**
     * Appends an inflated potential tag as an inline view.
     */
    public void appendPotential(SpanBuilder sb) {
        TextView view = (TextView) LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.view_reaction_potential, null, false);
        appendView(view, sb);
    }


    /**
     * Toggles the language picker. A second call while it is showing only dismisses it.
     */
    public void showTranslateOptions(View parent) {
        if (parent == null) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        // Aims 44dp above the row's bottom and clamps against a limit 60dp above the screen's long
        // side. Example at density 1 with a long side of 1920: a top of 1800 and height 100 give
        // 1856, under the 1860 limit. A top of 1850 gives 1906, which moves to 1816.
        float y = location[1] + parent.getMeasuredHeight() - DisplayUtils.dpToPxDefault(44);
        int maxY = DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPxDefault(60);
        if (y >= maxY) {
            y = maxY - DisplayUtils.dpToPxDefault(44);
        }

        // Right-aligns a 152dp-wide bubble with the row's right edge.
        float x = location[0] + (parent.getMeasuredWidth() - DisplayUtils.dpToPxDefault(152));

        BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(
                StreamingApplication.getInstance(), R.layout.popup_translate_options);
        builder.setHorizontalOffset(0);
        builder.setVerticalOffset(0);
        popupWindow = builder.showAtLocation2(parent, Gravity.TOP | Gravity.LEFT, (int) x, (int) y);
        popupWindow.setOutsideTouchable(true);
        TextView cn_tv = popupWindow.getBubbleLayout().findViewById(R.id.cn_tv);
        TextView jp_tv = popupWindow.getBubbleLayout().findViewById(R.id.jp_tv);
        TextView in_tv = popupWindow.getBubbleLayout().findViewById(R.id.in_tv);
        TextView en_tv = popupWindow.getBubbleLayout().findViewById(R.id.en_tv);
        // Each option requests a fixed language code, and translateTo saves the choice for the
        // next tap on the icon.
        cn_tv.setOnClickListener(v -> {
            translateTo("zh-TW");
        });
        jp_tv.setOnClickListener(v -> {
            translateTo("ja");
        });
        in_tv.setOnClickListener(v -> {
            translateTo("hi");
        });
        en_tv.setOnClickListener(v -> {
            translateTo("en");
        });
    }

    /**
     * One space carries the ViewSpan so the view replaces a single character. A second space
     * separates it from the next span.
     */
    public void appendView(View view, SpanBuilder sb) {
        sb.openSpan(new ViewSpan(view));
        sb.appendText(" ");
        sb.closeSpan();
        sb.appendText(" ");
    }

    /**
     * Reports the hosting activity's lifecycle to the translate contract.
     */
    @Override
    public Lifecycle getLifecycle() {
        return ContextUtils.getActivity(itemView.getContext())
                .getLifecycle();
    }

    /**
     * Same one-space-plus-separator pattern as appendView, for a drawable. If sb or drawable is
     * null, sb is returned unchanged.
     */
    public SpanBuilder appendDrawable(SpanBuilder sb, Drawable drawable) {
        if (sb != null && drawable != null) {
            sb.openSpan(new DrawableSpan(drawable));
            sb.appendText(" ");
            sb.closeSpan();
            sb.appendText(" ");
        }
        return sb;
    }

    /**
     * Stores the sender fields that the build methods read later, hides the svip icon until
     * applyBorderBackground shows it again, and reapplies text size. It then restores the cached
     * translation from currentMessage, so a recycled row shows only its own message's panel.
     */
    void setSenderInfo(String senderName, long senderUid, long sendTime) {
        this.senderName = senderName;
        this.senderUid = senderUid;
        this.sendTime = sendTime;
        if (svipIcon != null) {
            svipIcon.setVisibility(View.GONE);
        }
        applyTextSize(textSize, chatView);
        if (currentMessage != null && currentMessage.isLocalTranslated && !TextUtils.isEmpty(currentMessage.mLocalTransContent)) {
            if (mTranlateContentLayout != null) {
                mTranlateContentLayout.setVisibility(View.VISIBLE);
                mTransLateContent.setText(currentMessage.mLocalTransContent);
            }

            if (mInnerLine != null) {
                mInnerLine.setVisibility(View.VISIBLE);
            }

        } else {
            if (mTranlateContentLayout != null) {
                mTranlateContentLayout.setVisibility(View.GONE);
            }
            if (mInnerLine != null) {
                mInnerLine.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onBusinessSuccess(TransLateResultResp result) {

    }

    @Override
    public void onBusinessFailed(String msg) {

    }

    /**
     * Hides the panel and the picker and clears the translated flag, so rebinding does not restore
     * a stale result.
     */
    @Override
    public void onTranslateFailed() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mTranlateContentLayout != null) {
            mTranlateContentLayout.setVisibility(View.GONE);
        }
        if (mInnerLine != null) {
            mInnerLine.setVisibility(View.GONE);
        }

        if (currentMessage != null) {
            currentMessage.isLocalTranslated = false;
        }

    }

    /**
     * Shows the panel and closes the picker. It then either fills in and caches the translation or
     * hides the panel again when the result is empty. Afterwards it reapplies the background and
     * posts a BadgeCountEvent of 1.
     */
    @Override
    public void onTranslateSuccess(TransLateResultResp result) {

        if (mTranlateContentLayout != null) {
            mTranlateContentLayout.setVisibility(View.VISIBLE);
        }
        if (mInnerLine != null) {
            mInnerLine.setVisibility(View.VISIBLE);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mTransLateContent != null) {
            if (result != null && result.getData() != null && result.getData()
                    .getTranslations() != null && result.getData()
                    .getTranslations()
                    .size() > 0) {
                // Only the first returned translation is shown and cached.
                TransLateResultResp.TransLateResult tlrs =
                        (TransLateResultResp.TransLateResult) result.getData().getTranslations().get(0);
                String translateTxt = tlrs.getTranslatedText();
                mTransLateContent.setText(translateTxt);
                if (currentMessage != null) {
                    currentMessage.mLocalTransContent = translateTxt;
                    currentMessage.isLocalTranslated = true;
                }

            } else {
                if (mTranlateContentLayout != null) {
                    mTranlateContentLayout.setVisibility(View.GONE);
                }
                if (mInnerLine != null) {
                    mInnerLine.setVisibility(View.GONE);
                }
                if (currentMessage != null) {
                    currentMessage.isLocalTranslated = false;
                }
            }
        }
        applyBorderBackground(currentMessage);
        EventBus.getDefault().post(new BadgeCountEvent(1));
    }
}
