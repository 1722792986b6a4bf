/*
 * Feeds a RecyclerView of live-room chat reactions held in the public messages list.
 * getItemViewType maps each message to a view-type code based on its message type, noble rank,
 * gif-game payload and displayMode. onCreateViewHolder inflates the matching layout for that code,
 * and onBindViewHolder casts the holder back by the same code, so all three must stay in
 * agreement. Most messages fall to MessageViewHolder, whose bindMessage resets recycled state and
 * dispatches on the message type to a bind method that builds a styled span. Holders share the
 * adapter's fontSizeConfig and ironCounts, and each MessageViewHolder bind schedules a debounced
 * refreshShowMore on the reaction view.
 */
package chat.meme.inke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.emoji.database.EmojiItem;
import chat.meme.inke.emoji.database.EmojiPoolManager;
import chat.meme.inke.event.TextCountEvent;
import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;
import chat.meme.inke.game.cocos_game.rb_cat.GameBetHelper;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.act_520.Activity520ButtonViewHolder;
import chat.meme.inke.operate_activity.bean.MoraDiceBean;
import chat.meme.inke.operate_activity.user_task.UserTaskViewHolder;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.span.ViewSpan;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DrawableSpan;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.EmptyClickableSpan;
import chat.meme.inke.view.ReactionView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ReactionAdapter extends BaseReactionAdapter {

    /**
     * Backing list for every adapter position. addMessages changes it and sends the matching
     * RecyclerView notify calls.
     */
    public ArrayList<RTMMessage> messages = new ArrayList<>();
    private final ReactionView reactionView;
    /**
     * May be null at construction. In that case resolveControlManager falls back to the manager
     * provided by the reaction view's context.
     */
    private ILiveControlManager liveControlManager;
    /**
     * Read by bindBarrageComment: outside a live room, barrage comments get a fixed localized
     * text.
     */
    private final boolean isLiveRoom;
    /**
     * Maps a sender uid to a rank, used by getIronCount and bindGift. setIronCounts replaces the
     * whole map, and may set it to null.
     */
    private Map<Long, Integer> ironCounts = new ConcurrentHashMap<>();
    /**
     * One mutable font size shared by every holder, so setChatFontSize reaches holders that read
     * it while binding.
     */
    private final IntValue fontSizeConfig = new IntValue(15);
    public ReactionAdapter(ReactionView reactionView, ILiveControlManager liveControl, boolean isLiveRoom) {
        this.reactionView = reactionView;
        this.liveControlManager = liveControl;
        this.isLiveRoom = isLiveRoom;
        // Replaces the initial 15 with the saved size. If nothing is saved, the value becomes 16.
        ReactionAdapter.this.fontSizeConfig.setValue(PrefsManager.getInstance().getInt("chat_font_size", 16));
    }

    /**
     * Returns the given manager unless it is null. If it is null and a reaction view with a
     * context exists, the context is cast to ILiveControlCallback, so a context of any other type
     * throws ClassCastException here.
     */
    private ILiveControlManager resolveControlManager(ILiveControlManager liveControlManager) {
        if (liveControlManager == null && reactionView != null && reactionView.getContext() != null) {
            return ((ILiveControlCallback) reactionView.getContext()).getLiveControlManger();
        }
        return liveControlManager;
    }

    /**
     * Returns the rank for the message's sender from ironCounts. It returns 0 when the map is
     * null, lacks the uid, or maps the uid to null.
     */
    private int getIronCount(RTMMessage msg) {
        if (ironCounts == null) {
            return 0;
        }
        if (ironCounts.containsKey(msg.getFromUid())) {
            Integer integer = ironCounts.get(msg.getFromUid());
            if (integer != null) {
                return integer;
            }
        }

        return 0;
    }

    /**
     * Shows the mora or dice game image for a message with a gif-game payload and leaves other
     * messages untouched. A message already marked played shows its result icon at once. Otherwise
     * the animation is loaded with a listener that stops it after one pass and then shows the
     * result icon.
     */
    private void bindGifGame(RTMMessage msg, MeMeDraweeView draweeView, TextView nickNameView, View wrapper) {
        if (TextUtils.isEmpty(msg.clientGifGameType)) {
            return;
        }

        if (wrapper != null) {
            wrapper.setVisibility(View.VISIBLE);
            // The wrapper is 90 dp wide when a pet dress list is present and 40 dp otherwise.
            if(msg.petDressList != null){
                wrapper.getLayoutParams().width = DisplayUtils.dpToPxDefault(90);
            } else {
                wrapper.getLayoutParams().width = DisplayUtils.dpToPxDefault(40);
            }
        }

        if (draweeView != null) {
            draweeView.setVisibility(View.VISIBLE);

            if (msg.clientGifGamePlayed) {
                playGameFrame(msg, draweeView);
            } else {
                // The payload is JSON parsed into a MoraDiceBean. Its value chooses the result
                // icon once the animation stops. A type other than mora or dice loads nothing.
                MoraDiceBean moraDiceBean = JsonUtils.fromJson(msg.clientGifGameType, MoraDiceBean.class);
                int localValue = moraDiceBean.getValue();
                if (moraDiceBean.getType().equals("mora")) {
                    ImageLoader loader = ImageLoader.with(draweeView);
                    loader.setControllerListener(new MoraAnimListener(this, msg, localValue, draweeView));
                    loader.loadResource(R.drawable.game_anmt_mora);
                } else if (moraDiceBean.getType().equals("dice")) {
                    ImageLoader loader = ImageLoader.with(draweeView);
                    loader.setControllerListener(new DiceAnimListener(this, msg, localValue, draweeView));
                    loader.loadResource(R.drawable.game_anmt_dice);
                }
            }
        }
    }

    /**
     * Indexed by value minus 1, so valid mora values are 1 to 3. For example, value 2 picks the
     * second entry.
     */
    int[] moraIcons = {
            R.drawable.play_game_ic_mora_jiandao,
            R.drawable.play_game_ic_mora_bu,
            R.drawable.play_game_ic_mora_shitou
    };

    /**
     * Dice faces for values 1 to 6. For example, value 4 maps to index 3.
     */
    int[] diceIcons = {
            R.drawable.play_game_ic_dice_1,
            R.drawable.play_game_ic_dice_2,
            R.drawable.play_game_ic_dice_3,
            R.drawable.play_game_ic_dice_4,
            R.drawable.play_game_ic_dice_5,
            R.drawable.play_game_ic_dice_6
    };

    /**
     * Loads the static result icon without any animation. Values outside 1 to 3 for mora, or 1 to
     * 6 for dice, leave the image as it was.
     */
    private void playGameFrame(RTMMessage msg, MeMeDraweeView draweeView) {
        MoraDiceBean bean = JsonUtils.fromJson(msg.clientGifGameType, MoraDiceBean.class);
        int i = bean.getValue();
        if (bean.getType().equals("mora")) {
            if (i > 0 && i < 4) {
                ImageLoader.with(draweeView).loadResource(moraIcons[i-1]);
            }
        } else if (bean.getType().equals("dice")) {
            if (i > 0 && i < 7) {
                ImageLoader.with(draweeView).loadResource(diceIcons[i-1]);
            }
        }
    }

    // Debounces the refresh of the reaction view to once per 500 ms
    private void scheduleHide() {
        StreamingApplication.mainHandler.removeCallbacks(hideRunnable);
        // Each call restarts the 500 ms window. Binding ten rows in quick succession therefore
        // gives a single refreshShowMore, 500 ms after the last one.
        StreamingApplication.mainHandler.postDelayed(hideRunnable, 500);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            StreamingApplication.mainHandler.removeCallbacks(this);
            reactionView.refreshShowMore();
        }
    };

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Returns the view-type code that onCreateViewHolder and onBindViewHolder switch on. The noble
     * check runs before the type switch, so outside displayMode 128 a qualifying noble's message
     * becomes code 4 whatever its message type.
     */
    @Override
    public int getItemViewType(int position) {
        // Guards the lookup below. A rejected position yields the default code 0.
        if (position < 0 || position > messages.size()) {
            return 0;
        }
        RTMMessage message = messages.get(position);
        int type = message.getType();

        if (displayMode != 128) {
            // Senders for whom isViscountOrHigher holds on noble, and isBaron does not hold on
            // invisible, get the high-noble holder.
            if (NobleUtils.isViscountOrHigher(message.noble) && !NobleUtils.isBaron(message.invisible)) {
                return 4;
            }
        }

        switch (type) {
            // These three message types share the share/follow button holder, which branches on
            // the type again when binding.
            case 100001:
            case 100002:
            case 100006:
                return 1;
            case 100007:
                return 7;
            case 100008:
                return 8;
            case 100010:
                return 2;
            case 100012:
                return 3;
            case 100014:
                return 10;
            case 100016:
                return 11;
            case 100018:
                return 12;
            // Each of these message types has its own layout. The codes returned here must match
            // the branches in onCreateViewHolder and onBindViewHolder.
            case 100021:
                return 14;
            default:
                // Any other message type that carries a gif-game payload uses
                // GameMessageViewHolder, code 9.
                if (!TextUtils.isEmpty(message.clientGifGameType)) {
                    return 9;
                }
                // Only in displayMode 128 do image messages and types outside containsType use the
                // radio-station holders. In any other mode they stay at code 0.
                if (displayMode == 128) {
                    // 判断消息是否是图片类型
                    if (type == 61 && "msg_type_image".equals(message.extensionType)) {
                        return 6;
                    }
                    // The byte cast keeps only the low 8 bits, so a type of 300 is tested as 44.
                    if (!containsType((byte)type) && type != -100) {
                        return 5;
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * Appends messages or replaces the whole list. A null or empty list changes nothing, even when
     * clear is true. Exceptions are reported through LogBuilder instead of being thrown.
     */
    public void addMessages(List<RTMMessage> messages, boolean clear) {
        if (CollectionUtils.isListEmpty(messages))
            return;
        try {
            if (clear) {
                this.messages.clear();
                this.messages.addAll(messages);
                // On a full reset, every row is redrawn.
                notifyDataSetChanged();
            } else {
                int count = messages.size();
                // 消息条数超过 200 条时, 清除头部消息只保留 160 条
                if (this.messages.size() > 200) {
                    // Example: with 205 messages held, 45 are removed from the head, leaving 160
                    // before the new ones are appended. A large batch can still push the list
                    // above 200 until the next append.
                    int removeCount = this.messages.size() - 160;
                    this.messages.subList(0, removeCount).clear();
                    // The removal is notified before the insert, so the insert range below starts
                    // at the already reduced size.
                    notifyItemRangeRemoved(0, removeCount);
                }
                // s is the index of the first appended message, taken after trimming.
                int s = this.messages.size();
                this.messages.addAll(messages);
                notifyItemRangeInserted(s, count);
            }
        } catch (Exception e) {
            LogBuilder logBuilder = LogBuilder.create("live-reaction");
            logBuilder.putDetail("sub-flow", "ReactionAdapter.addMessages()");
            logBuilder.putException(e);
            logBuilder.send();
        }
    }

    /**
     * Counts messages not yet shown. MessageViewHolder.bindMessage clears isNewMsg for one
     * message, and clearNewFlags clears it for all.
     */
    public int countNewMessages() {
        int count = 0;
        for (RTMMessage msg : messages) {
            if (msg.isNewMsg) {
                count++;
            }
        }
        return count;
    }

    /**
     * Casts the holder according to its own view type, which must have come from
     * onCreateViewHolder for the same code.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position < 0 || messages.size() <= position)
            return;

        int type = holder.getItemViewType();
        RTMMessage message = messages.get(position);
        if (message.chatContent != null) {
            // Trims the content in place, so the stored message keeps the trimmed text for later
            // binds.
            message.chatContent = message.chatContent.trim();
        }
        if (type == 1) {
            ((ShareButtonViewHolder) holder).bindMessage(message);
        } else if (type == 9) {
            ((GameMessageViewHolder) holder).bindGifGameMessage(message);
        } else if (type == 6
                || type == 5) {
            ReactionBaseRadioHolder baseViewHolder = (ReactionBaseRadioHolder) holder;
            // Radio holders get the rank from ironCounts before binding.
            baseViewHolder.setRank(getIronCount(message));
            baseViewHolder.bindMessage(message);
        } else if (type == 7) {
            ((AirPkViewHolder) holder).bindText(message.chatContent);
        } else if (type == 8) {
            ((ReactionTaskViewHolder) holder).bindTaskMessage(message);
        } else if (type == 2) {
            ((Activity520ButtonViewHolder) holder).bindMessage(message);
        } else if (type == 3) {
            ((UserTaskViewHolder) holder).bindMessage(message);
        } else if (type == 4) {
            ((ReactionHeightNobleHolder) holder).bindMessage(message);
        } else if (type == 10 ||
                type == 11 ||
                type == 12) {
            ((RbCatBetViewHolder) holder).bindBet(message, type);
        } else if (type == 14) {
            // A missing gift item is passed on as id -1.
            if(message.giftItem != null) {
                ((GiftOnceViewHolder) holder).showGift(message.giftItem.getGiftId());
            } else {
                ((GiftOnceViewHolder) holder).showGift(-1);
            }
        } else {
            ((MessageViewHolder) holder).bindMessage(message);
        }
    }

    /**
     * Default holder. bindMessage resets recycled state and dispatches on the RTM message type,
     * and each bind method builds the chat span and sets it on chatView.
     */
    private class MessageViewHolder extends ReactionViewHolder {
        MessageViewHolder(View itemView, ILiveControlManager liveControlManager, IntValue fontSize) {
            super(itemView, liveControlManager, fontSize);
        }

        /**
         * Handles gift messages and every type bindMessage does not list. The rank is set only
         * when ironCounts holds the sender; otherwise the 0 set in bindMessage stays. Without a
         * gift item, the content goes through buildChatMessage instead.
         */
        private void bindGift() {
            resolveControlManager(liveControl);
            long uid = currentMessage.getFromUid();
            if (ironCounts.containsKey(uid)) {
                Integer integer = ironCounts.get(uid);
                if (integer == null) {
                    integer = 0;
                }
                setRank(integer);
            }
            if (currentMessage.giftItem != null) {
                Drawable drawable = null;
                IGiftItem item = currentMessage.giftItem.getGiftItem();
                if (item != null) {
                    // The gift icon is scaled to the measured height of the content text in
                    // chatView's paint, together with the gift level.
                    drawable = DrawableCache.getInstance().getScaledDrawable(
                            measureTextHeight(currentMessage.getChatContent(), chatView.getPaint()), item, currentMessage.giftItem.giftLevel);
                }
                if (drawable == null) {
                    // Falls back to the generic gift drawable when there is no gift item or no
                    // cached drawable.
                    drawable = StreamingApplication.getInstance().getResources().getDrawable(R.drawable.gift_msg);
                }
                if (currentMessage.isBatchRTM) {
                    // Batch messages mark the gift as already played.
                    currentMessage.giftItem.played = true;
                }
                // Copies the message identities onto the gift item before the gift text is built.
                currentMessage.giftItem.identitys = currentMessage.identitys;
                buildGiftMessage(currentMessage.giftItem, currentMessage.chatContent, drawable);
            } else {
                buildChatMessage(currentMessage, currentMessage.getType());
            }
        }



        /**
         * Shows the notice icon followed by the content in the system colour, with no level badge
         * or sender prefix.
         */
        private void bindNotice() {
            Resources res = StreamingApplication.getInstance().getResources();
            SpanBuilder spanBuilder = new SpanBuilder();
            appendDrawable(spanBuilder, res.getDrawable(R.drawable.live_cmt_ic_notice));
            spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
            spanBuilder.appendString(currentMessage.getChatContent());
            spanBuilder.closeSpan();
            chatView.setText(spanBuilder.build());
        }

        private void bindRedPacket() {
            SpanBuilder spanBuilder = new SpanBuilder();
            appendLevel(this.currentMessage.invisible, spanBuilder);

            spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
            spanBuilder.appendString(this.itemView.getContext().getString(R.string.red_evnelope_ready_grab));

            Drawable alertDrawable = StreamingApplication.getInstance().getResources().getDrawable(R.drawable.ic_red_packet_bbc);
            Rect rect = new Rect();
            // The height of the sample text "AB" sets the icon size, and the width keeps the
            // drawable's aspect ratio. Example: an intrinsic 60x40 drawable with a text height of
            // 20 gets a width of 30.
            chatView.getPaint().getTextBounds("AB", 0, 2, rect);
            int height = rect.height();
            int width = alertDrawable.getIntrinsicWidth() * height / alertDrawable.getIntrinsicHeight();
            // The bounds run from -height/2 to height/2, centring the icon on the baseline.
            alertDrawable.setBounds(0, -height / 2, width, height / 2);
            spanBuilder.openSpan(new ImageSpan(alertDrawable, ImageSpan.ALIGN_BASELINE));
            // The '.' is only a placeholder character for the image span to draw over.
            spanBuilder.appendChar('.');
            spanBuilder.closeSpan();
            // This second close ends the colour span opened before the image span, so the image
            // span sits inside it.
            spanBuilder.closeSpan();

            chatView.setText(spanBuilder.build());
        }

        /**
         * Looks up the emoji drawable on the IO scheduler and builds the text on the main thread.
         * The holder may be rebound before the result arrives, so boundMessage captures the
         * message bound at call time.
         */
        private void bindEmoji(final Resources res) {
            final RTMMessage boundMessage = currentMessage;
            Observable.<Drawable>create(subscriber -> {
                subscriber.onStart();

                EmojiItem emojiItem = EmojiPoolManager.getInstance().getEmojiItem(currentMessage.emojiId);
                if(emojiItem == null) {
                    // A missing emoji item or drawable is emitted as null, and the text is then
                    // built without an emoji image.
                    subscriber.onNext(null);
                } else {
                    Drawable emojiDrawable = emojiItem.getDrawable();
                    if (emojiDrawable == null) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onNext(emojiDrawable);
                    }
                }

                subscriber.onCompleted();
            })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(emojiDrawable -> {
                        // Drops a stale result when the holder has been rebound to another message
                        // in the meantime.
                        if (currentMessage != boundMessage) {
                            return;
                        }
                        Context context = StreamingApplication.getInstance();
                        chatView.setTextColor(Color.parseColor("#cbffffff"));
                        // Starts with two characters: the first carries the notice icon span and
                        // the second separates it from the names. This is why the offsets below
                        // add 2.
                        SpannableStringBuilder builder = new SpannableStringBuilder("  ");
                        Drawable iconDrawable = context.getResources().getDrawable(R.drawable.live_cmt_ic_notice);
                        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());

                        builder.setSpan(new ImageSpan(iconDrawable, ImageSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (!TextUtils.isEmpty(currentMessage.receiveNickName)) {
                            String nickName = context.getString(R.string.partyroom_sendto, currentMessage.fromNickName, currentMessage.receiveNickName);
                            builder.append(nickName);
                            // The sender span covers the first fromNickName.length() characters
                            // after the two leading spaces. This relies on the formatted string
                            // starting with the sender name.
                            builder.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.message_system)),
                                    2, currentMessage.fromNickName.length() + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            // Finds the first occurrence of the receiver name in the formatted
                            // string and shifts it by the two leading characters. Example: a
                            // receiver at index 7 gives a span from 9 to 9 plus the name length.
                            int startIndex = nickName.indexOf(currentMessage.receiveNickName) + 2;
                            builder.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.message_system)),
                                    startIndex, startIndex + currentMessage.receiveNickName.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                        } else {
                            builder.append(currentMessage.fromNickName);
                            builder.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.message_system)),
                                    2, currentMessage.fromNickName.length() + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                        }
                        builder.append(EmojiPoolManager.getInstance().getEmojiDescription(currentMessage.emojiId));
                        // The two trailing spaces give the emoji span its final character. The
                        // span covers only the last one.
                        builder.append("  ");

                        if (emojiDrawable != null) {

                            int emojiHeight = DisplayUtils.dpToPxDefault(18.0f);
                            // The emoji is 18 dp high and its width is scaled by the aspect ratio.
                            // Example: a 64x32 drawable at 54 px high becomes 108 px wide.
                            int emojiWidth = emojiHeight * emojiDrawable.getIntrinsicWidth() / emojiDrawable.getIntrinsicHeight();
                            emojiDrawable.setBounds(0, 0, emojiWidth, emojiHeight);

                            builder.setSpan(
                                    new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM),
                                    builder.length() - 1, builder.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        chatView.setText(builder);
                    }, throwable -> throwable.printStackTrace());
        }

        /**
         * Builds the level badge, the sender prefix, then the followed text in the system colour.
         */
        private void bindFollow() {
            SpanBuilder spanBuilder = new SpanBuilder();
            appendLevel(this.currentMessage.invisible, spanBuilder);

            spanBuilder = buildPrefixSpans(currentMessage, false, spanBuilder);
            spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
            spanBuilder.appendChar(' ');
            spanBuilder.appendString(itemView.getContext().getString(R.string.followed_message));
            spanBuilder.closeSpan();
            chatView.setText(spanBuilder.build());
        }

        /**
         * Shows the level badge and the raw content in the system colour, with no sender prefix.
         */
        private void bindText() {
            SpanBuilder spanBuilder = new SpanBuilder();
            appendLevel(this.currentMessage.invisible, spanBuilder);

            spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
            spanBuilder.appendString(currentMessage.getChatContent());
            spanBuilder.closeSpan();
            chatView.setText(spanBuilder.build());
        }

        /**
         * When NobleUtils.isBaron(currentMessage.invisible) holds, the name comes from
         * NobleUtils.getNicknameText instead of fromNickName. The text colour is set after the
         * text.
         */
        private void bindIronNotice() {
            Resources res = StreamingApplication.getInstance().getResources();
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.openSpan(new ForegroundColorSpan(res.getColor(R.color.message_username)));
            if(NobleUtils.isBaron(currentMessage.invisible)){
                spanBuilder.appendString(NobleUtils.getNicknameText(chatView.getContext(), this.currentMessage.fromUid));
            } else{
                spanBuilder.appendString(this.currentMessage.fromNickName);
            }
            spanBuilder.closeSpan();

            spanBuilder.appendString(res.getString(R.string.topfan2));

            spanBuilder.openSpan(new ForegroundColorSpan(res.getColor(R.color.new_reaction_username_color)));
            spanBuilder.appendString(this.currentMessage.receiveNickName);
            spanBuilder.closeSpan();

            // The ironCount from the message is formatted into the trailing text.
            spanBuilder.appendString(String.format(res.getString(R.string.topfan7), currentMessage.ironCount));

            chatView.setText(spanBuilder.build());
            // Set after setText. The colour spans inside the text still decide the colour of the
            // two names.
            chatView.setTextColor(Color.parseColor("#ffffff"));
        }

        /**
         * Builds the notice icon, the sender prefix, and the level-up text formatted with the
         * sender's level.
         */
        private void bindLevelUp() {
            // Null is normalised to an empty name before buildPrefixSpans runs.
            senderName = currentMessage.getFromNickName();
            if (senderName == null) {
                senderName = "";
            }

            SpanBuilder nickBuilder;
            SpanBuilder spanBuilder = new SpanBuilder();
            appendDrawable(spanBuilder, StreamingApplication.getInstance().getResources().getDrawable(R.drawable.live_cmt_ic_notice));
            nickBuilder = buildPrefixSpans(currentMessage, false, spanBuilder);
            nickBuilder.openSpan(new ForegroundColorSpan(systemColor));
            nickBuilder.appendString(String.format(StreamingApplication.getInstance().getString(R.string.fmt_level_up_me), currentMessage.getFromLevel()));
            nickBuilder.closeSpan();
            chatView.setText(nickBuilder.build());
        }

        /**
         * Renders like events according to longData. A value of 1 picks a random phrase plus a
         * symbol, 100 and 999 use the count format, and any other value shows only the level
         * badge.
         */
        private void bindLike() {
            if (chatView == null) {
                return;
            }

            final long like = currentMessage.longData;
            SpanBuilder spanBuilder = new SpanBuilder();
            appendLevel(this.currentMessage.invisible, spanBuilder);
            if (like == 1) {
                spanBuilder = buildPrefixSpans(currentMessage, false, spanBuilder);
                String[] textList = itemView.getContext().getResources().getStringArray(R.array.send_like);
                int position = new Random().nextInt(textList.length);
                // Phrase index 1 takes the second code point, and every other index takes the
                // first.
                int codePoint = 0x1F496;
                if (position == 1) {
                    codePoint = 0x1F380;
                }
                // codePointToString turns a code point above 0xFFFF into a surrogate pair, so two
                // chars are appended.
                String css = textList[position] + codePointToString(codePoint);
                spanBuilder.openSpan(new ForegroundColorSpan(color_99_ffffff));
                spanBuilder.appendChar(' ');
                spanBuilder.appendString(css);
                spanBuilder.closeSpan();
            } else if (like == 100 || like == 999) {
                // This branch sets senderName from the message before the prefix is built. The
                // like == 1 branch uses whatever setSenderInfo stored.
                senderName = currentMessage.fromNickName;
                spanBuilder = buildPrefixSpans(currentMessage, false, spanBuilder);
                spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
                // The long count, for example 100 or 999, is passed to the count format.
                spanBuilder.appendString(String.format(itemView.getResources().getString(R.string.fmt_send_x_like), like));
                spanBuilder.closeSpan();
            }
            chatView.setText(spanBuilder.build());
        }

        /**
         * Builds an ordinary chat line: an optional poke icon, the level badge, the sender prefix,
         * then the content.
         */
        private void bindChatMessage() {
            SpanBuilder spanBuilder = new SpanBuilder();
            // True when the current RTM uid equals the logged-in user's uid.
            boolean bizPk = RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid();
            //仅主播端有拍一拍的icon
            if (currentMessage.isPotentials == 1 && currentMessage.isPoke == 1 && bizPk) {
                appendPotential(spanBuilder);
            }
            appendLevel(this.currentMessage.invisible, spanBuilder);

            senderName = currentMessage.fromNickName;

            spanBuilder = buildPrefixSpans(currentMessage, false, spanBuilder);
            spanBuilder.openSpan(new ForegroundColorSpan(color_99_ffffff));
            spanBuilder.appendChar(' ');
            spanBuilder.appendString(currentMessage.getChatContent());
            spanBuilder.closeSpan();
            // Without a chatView, the span built so far is discarded.
            if (chatView == null) {
                return;
            }

            // When appendPokeSpan reports the message as handled, the whole-text click is
            // cleared. Otherwise a tap calls onChatMessageClick. Both branches must set the
            // listener because holders are recycled.
            boolean handled = appendPokeSpan(currentMessage, spanBuilder);
            chatView.setText(spanBuilder.build());
            if (!handled) {
                chatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChatMessageClick();
                    }
                });
            } else {
                chatView.setOnClickListener(null);
            }
        }

        /**
         * Outside a live room, the content is overwritten on the message itself before the gift
         * path runs.
         */
        private void bindBarrageComment() {
            if (!isLiveRoom) {
                currentMessage.chatContent = chatView.getResources().getString(R.string.barrage_comment);
            }
            bindGift();
        }

        /**
         * Shows plain text in the system colour, with no spans.
         */
        private void bindSystemText() {
            chatView.setTextColor(systemColor);
            chatView.setText(currentMessage.getChatContent());
        }

        @SuppressLint("StringFormatMatches")
        private void bindRedEnvelope() {
            Resources res = StreamingApplication.getInstance().getResources();
            SpanBuilder sb = new SpanBuilder();
            appendDrawable(sb, res.getDrawable(R.drawable.live_cmt_ic_notice));
            sb.openSpan(new ForegroundColorSpan(systemColor));

            // Format arguments, in order: sender name, longData, then the content.
            String text = itemView.getContext().getString(R.string.red_envelope_rtm_message, currentMessage.getFromNickName(), currentMessage.longData, currentMessage.getChatContent());
            sb.appendString(text);

            sb.closeSpan();
            chatView.setText(sb.build());
        }

        private void bindShare() {
            SpanBuilder spanBuilder = new SpanBuilder();
            appendLevel(this.currentMessage.invisible, spanBuilder);
            spanBuilder = buildPrefixSpans(currentMessage, false, spanBuilder);
            spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
            String networkName = currentMessage.getSocialNetwork();
            if (TextUtils.isEmpty(networkName)) {
                networkName = "";
            }

            Context context = chatView.getContext();
            // Three network names, matched without regard to case, are replaced by localized
            // names. Any other name is used as given, and a null or empty name becomes empty.
            if ("Wechat".equalsIgnoreCase(networkName) || "Wechat Timeline".equalsIgnoreCase(networkName)) {
                networkName = context.getResources().getString(R.string.wechat_name);
            } else if ("qq".equalsIgnoreCase(networkName)) {
                networkName = context.getResources().getString(R.string.qq);
            } else if ("weibo".equalsIgnoreCase(networkName)) {
                networkName = context.getResources().getString(R.string.weibo);
            }

            String[] templets  = chatView.getContext().getResources().getStringArray(R.array.share_message);
            // A random template is picked on each bind, so rebinding the same message can change
            // its text.
            int pos = new Random().nextInt(templets.length);
            String shareMessage =  templets[pos];

            spanBuilder.appendChar(' ');
            spanBuilder.appendString(String.format(shareMessage, networkName));
            spanBuilder.closeSpan();
            chatView.setText(spanBuilder.build());
        }

        @SuppressLint("StringFormatInvalid")
        private void bindShareOk() {
            SpanBuilder spanBuilder = new SpanBuilder();
            appendLevel(this.currentMessage.invisible, spanBuilder);
            spanBuilder = buildPrefixSpans(currentMessage, false, spanBuilder);
            spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
            long shareBbc = currentMessage.getLongData();
            String content = itemView.getContext().getString(R.string.fmt_share_ok_bb);
            spanBuilder.appendChar(' ');
            spanBuilder.appendString(String.format(content, shareBbc));
            spanBuilder.closeSpan();
            chatView.setText(spanBuilder.build());
        }

        /**
         * Only type 2 is handled, and other values leave chatView unchanged. The action string
         * chooses between an activity line with an optional details link, the iron notice, the
         * emoji path, or the plain notice with content.
         */
        private void bindActivity(int type) {
            switch (type) {
                case 2:
                    SpanBuilder spanBuilder = new SpanBuilder();
                    Resources res = StreamingApplication.getInstance().getResources();
                    if ("activity_rtm".equals(currentMessage.action)) {
                        // This branch sets white text and adds the details suffix only when a
                        // scheme link exists.
                        chatView.setTextColor(Color.WHITE);
                        appendDrawable(spanBuilder, res.getDrawable(R.drawable.live_cmt_ic_notice));
                        if (!TextUtils.isEmpty(currentMessage.chatContent)) {
                            spanBuilder.appendString(currentMessage.chatContent);
                        }
                        spanBuilder.appendString(" ");
                        if (!TextUtils.isEmpty(currentMessage.schemeLinkUrl)) {
                            spanBuilder.openSpan(new ForegroundColorSpan(systemColor));
                            spanBuilder.appendString(res.getString(R.string.act_look_detail));
                            spanBuilder.appendString(">");
                            spanBuilder.closeSpan();
                        }
                        chatView.setText(spanBuilder.build());

                        return;
                    }

                    if ("action_private_system_iron".equals(currentMessage.action)) {
                        bindIronNotice();
                        return;
                    }

                    // The icon is appended before the emoji check. bindEmoji builds its own text,
                    // though, so this builder is dropped in that case.
                    appendDrawable(spanBuilder, res.getDrawable(R.drawable.live_cmt_ic_notice));
                    if ("eomoji_rtm".equals(currentMessage.action)) {
                        bindEmoji(res);
                        return;
                    }
                    if (!TextUtils.isEmpty(currentMessage.chatContent)) {
                        spanBuilder.appendString(currentMessage.chatContent);
                    }
                    chatView.setText(spanBuilder.build());
                    chatView.setTextColor(systemColor);
                    break;
            }
        }

        /**
         * Builds a string from one code point. Code points above 0xFFFF become two chars.
         */
        public String codePointToString(int codePoint) {
            int[] chart = new int[1];
            chart[0] = codePoint;
            return new String(chart, 0, 1);
        }

        /**
         * Entry point for this holder and its subclasses. It stores the message and resets
         * background, rank, badge icons, margins and minimum height left over from an earlier
         * bind. It then dispatches by type and always ends with scheduleHide.
         */
        public void bindMessage(RTMMessage message) {
            if (message == null) {
                return;
            }
            // Marks the message as seen, which countNewMessages relies on.
            message.isNewMsg = false;
            this.currentMessage = message;

            super.setSenderInfo(message.getFromNickName(), message.getFromUid(), message.getFromLevel());

            reactionItem.setBackgroundResource(R.drawable.bg_reaction_item);
            // Rank defaults to 0. bindGift raises it from ironCounts.
            setRank(0);

            if (svipIcon != null) {
                svipIcon.setVisibility(View.GONE);
            }

            if (nobilityBottomIcon != null) {
                nobilityBottomIcon.setVisibility(View.GONE);
            }

            if(liveBorderIcon != null) {
                liveBorderIcon.setVisibility(View.GONE);
            }

            if(mePetView != null && mePetView.getVisibility() == View.VISIBLE) {
                mePetView.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams lp = reactionItem.getLayoutParams();
            // The cast requires reactionItem's layout params to be FrameLayout.LayoutParams. Any
            // other type throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            // Restores the default margins and minimum height on every bind, since items are
            // recycled.
            params.topMargin = (int) itemView.getResources().getDimension(R.dimen.reaction_default_margin_top);
            params.rightMargin = DisplayUtils.dpToPxDefault(10);
            params.bottomMargin = 0;
            reactionItem.setMinimumHeight((int) itemView.getResources().getDimension(R.dimen.reaction_default_mini_height));

            int type = message.getType();
            switch (type) {
                case -100:
                    bindText();
                    break;
                case 0:
                    bindSystemText();
                    break;
                case 1:
                    bindLevelUp();
                    break;
                case 2:
                    bindActivity(type);
                    break;
                case 4:
                    bindNotice();
                    break;
                case 62:
                    bindFollow();
                    break;
                case 63:
                    bindShare();
                    break;
                case 66:
                    bindBarrageComment();
                    break;
                case 101:
                    bindChatMessage();
                    break;
                case 106:
                    bindRedEnvelope();
                    break;
                case 108:
                    bindLike();
                    break;
                case 111:
                    bindShareOk();
                    break;
                case 121:
                    bindRedPacket();
                    break;
                // Gift messages and any type not listed above go to bindGift.
                default:
                    bindGift();
                    break;
            }

            scheduleHide();
        }
    }


    /**
     * Waits for the animated mora image to be set, attaches a one-pass frame listener, and shows
     * the result icon when the animation stops. It is a static class, so it reaches the adapter
     * only through its explicit field.
     */
    private static class MoraAnimListener extends BaseControllerListener<ImageInfo> {
        private final ReactionAdapter adapter;
        final RTMMessage message;
        final int value;
        final MeMeDraweeView view;

        private MoraAnimListener(ReactionAdapter adapter, RTMMessage msg, int value, MeMeDraweeView view) {
            this.adapter = adapter;
            this.message = msg;
            this.value = value;
            this.view = view;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);

            // Only an AnimatedDrawable2 reports frames. Any other image gets no callback, so the
            // result icon is never loaded from here.
            if (anim != null && AnimatedDrawable2.class.isInstance(anim)) {
                AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) anim;
                int frameCount = animatedDrawable.getFrameCount();

                animatedDrawable.setAnimationListener(new MoraAnimCallback(this, frameCount, animatedDrawable));
            }
        }

        /**
         * Tracks the last frame seen, to detect when playback wraps back to an earlier frame.
         */
        private static class MoraAnimCallback extends BaseAnimationListener {
            private int lastFrame;
            final MoraAnimListener listener;
            final int frameCount;
            final AnimatedDrawable2 animatedDrawable;

            MoraAnimCallback(MoraAnimListener listener, int frameCount, AnimatedDrawable2 animatedDrawable) {
                this.listener = listener;
                this.frameCount = frameCount;
                this.animatedDrawable = animatedDrawable;
            }

            @Override
            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                // Stops after a single pass: the frame number wraps around when the animation loops
                if (lastFrame == 0 && frameCount <= 1 || lastFrame > frameNumber) {
                    // Example: with 12 frames, the frame-0 callback after frame 11 stops playback.
                    // With a single frame, the second callback stops it.
                    animatedDrawable.stop();
                } else {
                    lastFrame = frameNumber;
                }

                // Set on every frame, so even an interrupted animation marks the game as played
                // and later binds go straight to playGameFrame.
                listener.message.clientGifGamePlayed = true;
            }

            @Override
            public void onAnimationStart(AnimatedDrawable2 drawable) {
                // -1 lets frame 0 pass the wrap check on the first callback.
                lastFrame = -1;
            }

            @Override
            public void onAnimationStop(AnimatedDrawable2 drawable) {
                // Shows the result icon only for values 1 to 3 once the animation has ended.
                if (listener.value > 0 && listener.value < 4) {
                    ImageLoader.with(listener.view).loadResource(listener.adapter.moraIcons[listener.value-1]);
                }
            }
        }
    }


    /**
     * Same one-pass logic as MoraAnimListener, but it ends on one of six dice icons.
     */
    private static class DiceAnimListener extends BaseControllerListener<ImageInfo> {
        private final ReactionAdapter adapter;
        final RTMMessage message;
        final int value;
        final MeMeDraweeView view;

        private DiceAnimListener(ReactionAdapter adapter, RTMMessage msg, int value, MeMeDraweeView view) {
            this.adapter = adapter;
            this.message = msg;
            this.value = value;
            this.view = view;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);

            if (anim != null && AnimatedDrawable2.class.isInstance(anim)) {
                AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) anim;
                int frameCount = animatedDrawable.getFrameCount();

                animatedDrawable.setAnimationListener(new DiceAnimCallback(this, frameCount, animatedDrawable));
            }
        }

        private static class DiceAnimCallback extends BaseAnimationListener {
            private int lastFrame;
            final DiceAnimListener listener;
            final int frameCount;
            final AnimatedDrawable2 animatedDrawable;

            DiceAnimCallback(DiceAnimListener listener, int frameCount, AnimatedDrawable2 animatedDrawable) {
                this.listener = listener;
                this.frameCount = frameCount;
                this.animatedDrawable = animatedDrawable;
            }

            @Override
            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                // Same wrap detection as the mora callback: the animation stops when the frame
                // number drops.
                if (lastFrame == 0 && frameCount <= 1 || lastFrame > frameNumber) {
                    animatedDrawable.stop();
                } else {
                    lastFrame = frameNumber;
                }

                listener.message.clientGifGamePlayed = true;
            }

            @Override
            public void onAnimationStart(AnimatedDrawable2 drawable) {
                lastFrame = -1;
            }

            @Override
            public void onAnimationStop(AnimatedDrawable2 drawable) {
                // Loads a dice icon only for values 1 to 6. For example, value 6 loads
                // diceIcons[5].
                if (listener.value > 0 && listener.value < 7) {
                    ImageLoader.with(listener.view).loadResource(listener.adapter.diceIcons[listener.value-1]);
                }
            }
        }
    }

    /**
     * Inflates the layout for each code returned by getItemViewType. Any unlisted code, including
     * 0, gets the default MessageViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == 1) {
            View view = inflater.inflate(R.layout.item_reaction_share, parent, false);
            return new ShareButtonViewHolder(view, fontSizeConfig);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_reaction_height_noble, parent, false);
            // Holders that take a control manager get it resolved at creation, so a null adapter
            // field is filled from the context here.
            return new ReactionHeightNobleHolder(view, resolveControlManager(liveControlManager), fontSizeConfig);
        } else if(viewType == 5)  {
            View view = inflater.inflate(R.layout.item_reaction_radio_station_simple, parent, false);
            return new ReactionRadioSimpleHolder(view, resolveControlManager(liveControlManager), fontSizeConfig);
        } else if(viewType == 6)  {
            View view = inflater.inflate(R.layout.item_reaction_radio_station_image, parent, false);
            return new ReactionRadioImageHolder(view, resolveControlManager(liveControlManager), fontSizeConfig);
        } else if(viewType == 7) {
            View view = inflater.inflate(R.layout.item_air_pk_reaction_view, parent, false);
            return new AirPkViewHolder(view, fontSizeConfig);
        } else if(viewType == 8) {
            View view = inflater.inflate(R.layout.item_reaction_cast_task_view, parent, false);
            return new ReactionTaskViewHolder(view, resolveControlManager(liveControlManager), fontSizeConfig);
        } else if(viewType == 3) {
            View view = inflater.inflate(R.layout.item_reaction_usertask_view, parent, false);
            return new UserTaskViewHolder(view, fontSizeConfig);
        } else if(viewType == 2) {
            View view = inflater.inflate(R.layout.item_reaction_520_view, parent, false);
            return new Activity520ButtonViewHolder(view, fontSizeConfig);
        } else if(viewType == 9) {
            View view = inflater.inflate(R.layout.item_reaction_view, parent, false); // 游戏气泡用的还是这个布局
            return new GameMessageViewHolder(view, resolveControlManager(liveControlManager), fontSizeConfig);
        } else if(viewType == 10 ||
                viewType == 11 ||
                viewType == 12) {
            View view = inflater.inflate(R.layout.item_reaction_rb_cat_view, parent, false);
            return new RbCatBetViewHolder(view, resolveControlManager(liveControlManager), fontSizeConfig);
        } else if(viewType == 14) {
            View view = inflater.inflate(R.layout.item_reaction_gift_once, parent, false);
            // This holder is the only one created without a font size or control manager.
            return new GiftOnceViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_reaction_view, parent, false);
            return new MessageViewHolder(view, resolveControlManager(liveControlManager), fontSizeConfig);
        }
    }


    /**
     * Holder for code 9 that uses the default layout. It binds as a normal message with
     * placeholder text, then shows the game image next to it.
     */
    class GameMessageViewHolder extends MessageViewHolder {
        public GameMessageViewHolder(View itemView,ILiveControlManager liveControlManager, IntValue fontSize) {
            super(itemView,liveControlManager, fontSize);
        }

        public void bindGifGameMessage(RTMMessage message) {
            message.setChatContent("     ");//设置默认的文本
            // The end margin is applied only when chatView's layout params are
            // LinearLayout.LayoutParams.
            if (chatView.getLayoutParams() != null && chatView.getLayoutParams() instanceof LinearLayout.LayoutParams){
                ((LinearLayout.LayoutParams)chatView.getLayoutParams()).setMarginEnd(DisplayUtils.dpToPxDefault(20));//增加MarginEnd
            }

            // The normal bind runs first, so the game image is set after the shared reset.
            super.bindMessage(message);
            bindGifGame(message, mMoraDiceDraweeView, chatView, mMoraDiceDraweeViewOuter);
        }
    }


    /**
     * Holder for high-noble senders (code 4). Medals and the sender name go into separate views
     * instead of the chat span.
     */
    public class ReactionHeightNobleHolder extends MessageViewHolder {
        @BindView(R.id.mora_dice_draweeview) MeMeDraweeView mMoraDiceDraweeView;
        @BindView(R.id.medal_ic_view) TextView medalIcView;
        @BindView(R.id.nick_name_view) TextView nickNameView;
        @BindView(R.id.nick_name_view2) TextView nickNameView2;

        ReactionHeightNobleHolder(View itemView, ILiveControlManager liveControlManager, IntValue fontSize) {
            super(itemView, liveControlManager, fontSize);
            applyTextSize(fontSize, medalIcView, nickNameView, nickNameView2);
        }

        /**
         * Returns a new empty builder. Callers append their remaining text to it, so chatView
         * receives only what follows the prefix.
         */
        @Override
        protected SpanBuilder buildPrefixSpans(RTMMessage message, boolean highlight, SpanBuilder spanBuilder) {
            // Badges are built for the holder's senderUid, which setSenderInfo stored during
            // bindMessage.
            BaseReactionViewHolder.BadgeBuilder result = buildPrefixBadges(message, liveControl, senderUid, itemView.getContext(), highlight, spanBuilder);
            result.content.appendString(" ");
            SpanBuilder medalBuilder = result.content;
            medalIcView.setText(medalBuilder.build());
            if (message.getType() == 61) {
                // Type 61 messages get a colon after the name. The colon counts toward the length
                // test below.
                senderName = senderName + ": ";
            }
            // Long nick names move to the second line when many medals are shown
            if (medalBuilder.getSpanCount() >= 5 && senderName.length() > 8) {
                nickNameView2.setVisibility(View.VISIBLE);
                nickNameView.setVisibility(View.GONE);
                NobleUtils.setNobleBadgeText(nickNameView2, senderName, message.noble, 1);
            } else {
                nickNameView.setVisibility(View.VISIBLE);
                nickNameView2.setVisibility(View.GONE);
                NobleUtils.setNobleBadgeText(nickNameView, senderName, message.noble, 1);
            }
            nickNameView.setTextSize(textSize.getValue());
            return new SpanBuilder();
        }

        @Override
        public void bindMessage(RTMMessage message) {
            // The full bind runs first. A game message then hides chatView and shows the game
            // image, and any other message hides the game view.
            super.bindMessage(message);
            if (!TextUtils.isEmpty(message.clientGifGameType)) {
                // Blanks the stored content for later binds; chatView is hidden in this branch
                // anyway.
                message.setChatContent(" ");
                chatView.setVisibility(View.GONE);
                bindGifGame(message, mMoraDiceDraweeView, chatView, null);
            } else {
                chatView.setVisibility(View.VISIBLE);
                mMoraDiceDraweeView.setVisibility(View.GONE);
            }
        }

        @Override
        @OnClick(R.id.nick_name_view)
        void onChatMessageClick() {
            postMessageEvent();
        }
    }


    /**
     * Holder for code 7. It shows a tag icon before the message text.
     */
    public static class AirPkViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.air_pk_reaction_msg) TextView msgTv;

        private final IntValue fontSizeConfig;
        public AirPkViewHolder(View itemView, IntValue fontSize) {
            super(itemView);
            this.fontSizeConfig = fontSize;
            ButterKnife.bind(this, itemView);
            msgTv.setTextSize(fontSize.getValue());
        }

        public void bindText(String text) {
            SpanBuilder spanBuilder = new SpanBuilder();
            // The drawable span covers one space, which reserves the spot where the icon is drawn.
            // A second space separates the icon from the text.
            spanBuilder.openSpan(new DrawableSpan(itemView.getResources().getDrawable(R.drawable.cmt_tag_pk)));
            spanBuilder.appendString(" ");
            spanBuilder.closeSpan();
            spanBuilder.appendString(" ");
            spanBuilder.appendString(text);
            msgTv.setText(spanBuilder.build());
            // Applied again on each bind, so a changed font size reaches recycled rows.
            msgTv.setTextSize(fontSizeConfig.getValue());
        }
    }

    /**
     * Holder for the share and follow buttons (code 1). It remembers the bound message type so
     * that a tap can report it.
     */
    public static class ShareButtonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_share) public TextView tv_share;
        @BindView(R.id.iv_share) public ImageView iv_share;
        private final IntValue fontSizeConfig;
        /**
         * Stays -1 until the first bind. clickShareBtn ignores taps while the value is not
         * positive.
         */
        private int lastType = -1;
        ShareButtonViewHolder(View itemView, IntValue fontSize) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.fontSizeConfig = fontSize;
            tv_share.setTextSize(fontSize.getValue());
        }

        public void bindMessage(RTMMessage message) {
            int type = message.getType();
            lastType = type;
            if(type == 100001) {
                tv_share.setText(R.string.share_with_friends);
                iv_share.setImageResource(R.drawable.live_cmt_btn_share);
            } else if(type == 100002) {
                String buttonText = null;
                // The follow state decides the background, icon, text colour and button text.
                if(!PersonalInfoHandler.isFollowed(message.getFromUid())) {
                    itemView.setBackgroundResource(R.drawable.bg_corner_13dp_ccffffff);
                    buttonText = StreamingApplication.getInstance().getString(R.string.reaction_follow, message.getFromNickName());
                    iv_share.setImageResource(R.drawable.live_cmt_btn_follow_n);
                    tv_share.setTextColor(tv_share.getResources().getColor(R.color.color_ff1e76));
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_common_round_50_gray);
                    buttonText = StreamingApplication.getInstance().getString(R.string.followed) + " " + message.getFromNickName();
                    iv_share.setImageResource(R.drawable.live_cmt_btn_follow_s);
                    tv_share.setTextColor(Color.parseColor("#cbffffff"));
                }
                tv_share.setText(buttonText);
            } else if (type == 100006) {
                tv_share.setText(message.getChatContent());
                iv_share.setImageResource(R.drawable.live_cmt_btn_share);
            }
            tv_share.setTextSize(fontSizeConfig.getValue());
        }

        @OnClick(R.id.btn_reaction_share)
        void clickShareBtn() {
            if (lastType <= 0){
                return;
            }
            // Posts the bound message type on the event bus under the "chat" key.
            EventBus.getDefault().post(new TextCountEvent("chat", lastType));
        }
    }


    /**
     * Marks every message as seen, so countNewMessages returns 0 until new ones arrive.
     */
    public void clearNewFlags() {
        for (RTMMessage msg : messages) {
            msg.isNewMsg = false;
        }
    }

    /**
     * Updates the shared IntValue and saves it under the key the constructor reads. Holders that
     * read the size while binding pick it up on their next bind.
     */
    public void setChatFontSize(int sizeSp) {
        this.fontSizeConfig.setValue(sizeSp);
        PrefsManager.getInstance().putInt("chat_font_size", sizeSp);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A GiftOnceViewHolder pulses only while attached: the pulse restarts here and stops on
        // detach.
        if (holder instanceof GiftOnceViewHolder) {
            ((GiftOnceViewHolder)holder).restartPulse();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Rows based on ReactionViewHolder release their click spans when detached.
        if (holder instanceof ReactionViewHolder) {
            ((ReactionViewHolder) holder).releaseClickSpan();
        } else if (holder instanceof GiftOnceViewHolder) {
            ((GiftOnceViewHolder)holder).stopPulse();
        }
    }

    /**
     * Replaces the whole map reference. A null map makes getIronCount return 0.
     */
    public synchronized void setIronCounts(Map<Long, Integer> ironCounts) {
        this.ironCounts = ironCounts;
    }

    /**
     * Holder for bet messages (codes 10 to 12). It shows the name and bet text plus a button-like
     * view span, each with its own click span.
     */
    static class RbCatBetViewHolder extends ReactionViewHolder {

        private int betType;
        BaseBetUserInfo betUserInfo;

        RbCatBetViewHolder(View itemView, ILiveControlManager controllManager, IntValue fontSize) {
            super(itemView, controllManager, fontSize);
        }

        void bindBet(RTMMessage message, int type) {
            if (message == null) {
                // A null message leaves the previous content in place.
                return;
            }
            betType = type;
            // A new button view is inflated on every bind and embedded through a ViewSpan.
            final TextView tv = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_reation_rb_cat_bet_btn, null, false);
            // The type decides the row background and the button text colour. There is no default
            // branch, since only codes 10, 11 and 12 are routed here.
            switch (betType) {
                case 10:
                    itemView.setBackgroundResource(R.drawable.bg_corner_9dp_0f5d60_border_1dp_197c61);
                    tv.setTextColor(0xff0f5d60);
                    break;
                case 11:
                    itemView.setBackgroundResource(R.drawable.bg_corner_16dp_cc57628d);
                    tv.setTextColor(0xff57628d);
                    break;
                case 12:
                    itemView.setBackgroundResource(R.drawable.bg_corner_16dp_32000000);
                    tv.setTextColor(0xff9c5562);
                    break;
            }

            this.currentMessage = message;
            // Only payloads of type BaseBetUserInfo are rendered. Otherwise chatView keeps its
            // previous text.
            if (this.currentMessage.payload instanceof BaseBetUserInfo) {
                this.betUserInfo = (BaseBetUserInfo) message.payload;
                this.senderUid = this.betUserInfo.getUid();
                // sendTime receives the bettor's level from the payload.
                this.sendTime = this.betUserInfo.getLevel();
                this.senderName = this.betUserInfo.getNick();

                SpanBuilder chatSpanBuilder = new SpanBuilder();

                appendLevel(this.currentMessage.invisible, chatSpanBuilder);

                appendSenderSpans(message, itemView.getContext(), this.betUserInfo.getNick(), chatSpanBuilder);

                chatSpanBuilder.openSpan(new ForegroundColorSpan(chatTextColor));
                // Code 12 uses a different string with an empty first argument. The other codes
                // format only the bet count.
                if (betType == 12) {
                    chatSpanBuilder.appendChar(' ');
                    chatSpanBuilder.appendString(
                            itemView.getResources().getString(R.string.number_bet_msg,
                                    "", CommonUtils.formatInt(this.betUserInfo.getBetCount())));
                } else {
                    chatSpanBuilder.appendChar(' ');
                    chatSpanBuilder.appendString(
                            itemView.getResources().getString(R.string.RB_bet_msg,
                                    CommonUtils.formatInt(this.betUserInfo.getBetCount())));
                }
                chatSpanBuilder.closeSpan();

                // Everything appended so far, from the level badge through the bet text, becomes
                // one click target.
                int userNameEnd = chatSpanBuilder.length();
                chatSpanBuilder.setClickSpan(new EmptyClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A tap opens the sender unless isBaron holds on the bettor's invisible
                        // value.
                        if (!NobleUtils.isBaron(betUserInfo.getIsInvisible())) {
                            postMessageEvent();
                        }
                    }
                }, 0, userNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                chatSpanBuilder.appendString(" ");

                chatSpanBuilder.openSpan(new ViewSpan(tv));

                chatSpanBuilder.appendString(" ");

                chatSpanBuilder.closeSpan();

                // The second click span runs from the end of the first one to the current end,
                // covering the view span and the spaces around it.
                final int betIconStart = userNameEnd;
                final int betIconEnd = chatSpanBuilder.length();

                chatSpanBuilder.setClickSpan(new EmptyClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        final UserInfo userInfo = PersonalInfoHandler.getUserInfo();
                        // Places the bet when no user info is loaded or the balance covers the bet
                        // count. Example: a balance of 500 with a count of 200 bets, while a
                        // balance of 100 does not.
                        if (userInfo == null || userInfo.getBalance() >= betUserInfo.getBetCount()) {
                            // 余额足
                            GameBetHelper.getInstance().placeBet(betUserInfo.getBetOption(), betUserInfo.getBetCount(), toBetType(betType));
                        } else {
                            // 余额不足
                            if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                                // 在自己房间
                                CustomToast toast = new CustomToast(itemView.getContext(), itemView.getContext().getString(R.string.tip_cant_leave_live));
                                toast.show();
                            } else {
                                // 不在自己房间,跳转至充值页面
                                IntentUtil.startAccount(itemView.getContext(), true, 1);
                            }

                        }
                    }
                }, betIconStart, betIconEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                chatSpanBuilder.appendString(" ");

                if(chatView == null) {
                    return;
                }
                Spanned text = chatSpanBuilder.build();
                chatView.setText(text);
                // LinkMovementMethod lets the click spans receive taps. setMovementMethod makes
                // the TextView clickable, so setClickable(false) has to come after it.
                chatView.setMovementMethod(LinkMovementMethod.getInstance());
                chatView.setClickable(false);
            }
        }

        // Maps the item view type to the bet type passed to the bet helper
        private int toBetType(int betType) {
            // Example: code 11 sends bet type 2 to placeBet, and any unknown code gives -1.
            if (betType == 10) {
                return 1;
            } else if (betType == 11) {
                return 2;
            } else if (betType == 12) {
                return 7;
            } else if (betType == 13) {
                return 8;
            }
            return -1;
        }
    }
}
