/*
 * Plays barrage (bullet) messages with prop ids 1, 2 and 3 in two on-screen slots, handing each
 * new message to the next slot in turn. Each slot is a Handler that keeps its own FIFO queue and
 * steps through it with three message kinds: 2 enqueues, 10 shows the head of the queue with a
 * sliding animation, and 30 hides the slot and schedules the next show. The look of a row depends
 * on the prop id and on whether NobleUtils.isBaron accepts the message's invisible value;
 * resetStyle undoes the background, margin and padding changes before the plain and topic styles
 * are drawn. Sends with ids 1 and 2 are also reported to analytics.
 */
package chat.meme.inke.manager;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.rtm.PropMessage;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.LevelView;

import com.fenvonor.meme.common.BaseApplication;

import java.util.LinkedList;
import java.util.List;

import util.log.Logger;
import ludoking.chat.R;

public class BarrageManager {

    private View rootView;

    private View barrageContainer1;

    private View barrageContainer2;

    /**
     * Two slots, one per container; slotIndex picks which one receives the next message.
     */
    private BarrageSlot[] slots;

    private int slotIndex = 0;

    private LiveShowActivity activity;

    /**
     * True when the hosting activity is a CastActivity; showTopicMessage then reveals topic
     * contents on this side.
     */
    private boolean castMode;

    public BarrageManager(LiveShowActivity activity, View rootView) {
        this.activity = activity;
        castMode = activity instanceof CastActivity;
        bindView(rootView);
    }

    /**
     * Rebuilding the slots replaces their queues; a null root view leaves the previous slots and
     * containers in place while rootView becomes null, so hideAll then does nothing.
     */
    public void bindView(View rootView) {
        this.rootView = rootView;
        if (rootView == null) return;
        barrageContainer1 = rootView.findViewById(R.id.bullet_container1);
        barrageContainer2 = rootView.findViewById(R.id.bullet_container2);
        slots = new BarrageSlot[]{new BarrageSlot(barrageContainer1), new BarrageSlot(barrageContainer2)};
    }

    /**
     * Drops every queued step of each slot and hides it; messages already in a slot's pending list
     * stay there and are shown first once the next barrage arrives for that slot.
     */
    public void hideAll() {
        if (rootView == null) {
            return;
        }
        for (BarrageSlot slot : slots) {
            slot.removeCallbacksAndMessages(null);
            slot.container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ids other than 1, 2 and 3 are ignored. slotIndex alternates the slots, so the first message
     * goes to container 1, the second to container 2 and the third to container 1 again. Id 3 is
     * played but not reported.
     */
    public void showBarrage(PropMessage message) {
        if (message.propId != 1L &&
            message.propId != 2L &&
            message.propId != 3L) {
            return;
        }
        Handler slot = slots[slotIndex++ % slots.length];
        slot.sendMessage(slot.obtainMessage(2, message));
        if (message.propId == 1L) {
            reportSend("barrage_send", "success", "normal");
        } else if (message.propId == 2L) {
            reportSend("barrage_send", "success", "secret");
        }
    }


    public void reportSend(String type, String state, String content) {
        AnalyticsTracker.traceEventDetailed(
            type,
            PersonalInfoHandler.getUserInfo().getUid(),
            RtmConnectionManager.getGroupId(),
            state,
            content,
            0L,
            "");
    }

    /**
     * 弹幕容器
     */
    private class BarrageSlot extends Handler {

        /**
         * FIFO queue of messages waiting for this slot; step 2 fills it and step 10 drains it one
         * message at a time.
         */
        private List<PropMessage> pending = new LinkedList<>();

        final View container;

        final LevelView levelView;

        final TextView nickText;

        final MeMeDraweeView iconView;

        final TextView contentText;

        final ImageView personalIcon;

        final View coverView;

        final View contentLayout;

        final Animation slideAnimation;

        /**
         * Background, margin, padding and nickname colors are read from the layout at
         * construction, before any style changes them, so resetStyle can restore the plain look.
         */
        final Drawable defaultBackground;

        final int defaultLeftMargin;

        final int[] defaultPadding;

        final ColorStateList defaultNickColors;

        /**
         * The no-argument Handler constructor binds the slot to the Looper of the thread that
         * creates it, so every step runs on that thread.
         */
        BarrageSlot(View container) {
            this.container = container;
            levelView = (LevelView) container.findViewById(R.id.level);
            nickText = (TextView) container.findViewById(R.id.tv_nick);
            iconView = (MeMeDraweeView) container.findViewById(R.id.iv_icon);
            contentText = (TextView) container.findViewById(R.id.tv_content);
            personalIcon = (ImageView) container.findViewById(R.id.iv_personal_icon);
            coverView = container.findViewById(R.id.p_msg_cover);
            contentLayout = container.findViewById(R.id.re_content);
            slideAnimation = AnimationUtils.loadAnimation(StreamingApplication.getInstance(), R.anim.slide_right_left);
            defaultBackground = contentLayout.getBackground();
            defaultLeftMargin = ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).leftMargin;
            defaultPadding = new int[]{contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(), contentLayout.getPaddingBottom()};
            defaultNickColors = nickText.getTextColors();
        }

        private void processMessage(Message msg) {
            int type = msg.what;
            // Once the activity is finishing, every queued step is dropped and nothing more is
            // shown.
            if (activity.isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }
            // Any other queued show or hide message with the same type is removed, so at most one
            // show or hide step is waiting.
            if (2 != type) {
                removeMessages(type);
            }

            // A new message only starts the cycle when the slot is hidden; while a row is on
            // screen, the 30 step picks the queue up after hiding it.
            if (2 == type) {
                PropMessage message = (PropMessage) msg.obj;
                pending.add(message);
                if (container.getVisibility() != View.VISIBLE) {
                    sendEmptyMessageDelayed(10, 100);
                }
            } else if (10 == type) {
                // Cancels any waiting hide so the one timed for the row about to be shown is the
                // only hide pending.
                removeMessages(30);
                if (pending.isEmpty()) {
                    container.setVisibility(View.INVISIBLE);
                    container.clearAnimation();
                    return;
                }
                container.getVisibility();
                showItem(pending.remove(0));
                // The hide step fires 100 ms before the slide animation ends; for example a 5000
                // ms slide is hidden after 4900 ms.
                sendEmptyMessageDelayed(30, slideAnimation.getDuration() - 100);
            } else if (30 == type) {
                // Cancels a queued show so the next row waits the full 100 ms gap after this hide.
                removeMessages(10);
                container.setVisibility(View.INVISIBLE);
                container.clearAnimation();
                if (!pending.isEmpty()) {
                    sendEmptyMessageDelayed(10, 100);
                }
            }
        }

        /**
         * Messages accepted by NobleUtils.isBaron go to the system style whatever their prop id;
         * the others pick the style for id 1, 2 or 3.
         */
        void showItem(PropMessage message) {
            if (message == null) {
                return;
            }
            if (NobleUtils.isBaron(message.invisible)) {
                showSystemMessage(message);
                return;
            }

            switch ((int) message.propId) {
                case 1:
                    showNormalMessage(message);
                    break;
                case 2:
                    showTopicMessage(message);
                    break;
                case 3:
                    showNobleMessage(message);
                    break;
            }
        }

        /**
         * Draws the sender with the nickname text and avatar that NobleUtils gives for a hidden
         * sender, a gold nickname and white content, on the live_barrage_bg background with a 5 dp
         * left margin and 20 and 10 dp side padding. These settings stay until resetStyle runs.
         */
        void showSystemMessage(PropMessage message) {
            personalIcon.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);

            contentText.setText(message.content);
            nickText.setTextColor(Color.parseColor("#ebbb57"));
            nickText.setText(NobleUtils.getNicknameText(BaseApplication.getContext(), 0L));
            contentText.setTextColor(Color.parseColor("#ffffff"));

            ImageLoader.with(iconView).loadResource(NobleUtils.getInvisibleAvatarRes());
            contentLayout.setBackgroundResource(R.drawable.live_barrage_bg);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.leftMargin = DisplayUtils.dpToPxDefault(5);
            contentLayout.setPadding(DisplayUtils.dpToPxDefault(20), 0, DisplayUtils.dpToPxDefault(10), 0);

            playEnterAnimation();
        }

        /**
         * Noble style: same margin and padding as the system style but on the nobility background,
         * with the sender's level, nickname and portrait, falling back to default_head when no
         * portrait URL is set.
         */
        void showNobleMessage(PropMessage message) {
            personalIcon.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);

            contentText.setText(message.content);
            String icon = message.portaitUrl;
            if (NobleUtils.isBaron(message.invisible)) {
                nickText.setTextColor(Color.parseColor("#ebbb57"));
                nickText.setText(NobleUtils.getNicknameText(BaseApplication.getContext(), 0L));
                contentText.setTextColor(Color.parseColor("#ffffff"));

                ImageLoader.with(iconView).loadResource(NobleUtils.getInvisibleAvatarRes());
            } else {
                nickText.setTextColor(Color.parseColor("#ffedbb"));
                levelView.setLevel(message.level);
                nickText.setText(message.nickname);

                if (TextUtils.isEmpty(icon)) {
                    ImageLoader.with(iconView).loadResource(R.drawable.default_head);
                } else {
                    ImageLoader loader = ImageLoader.with(iconView);
                    loader.placeholder(R.drawable.default_head);
                    loader.load(icon);
                }
            }
            contentLayout.setBackgroundResource(R.drawable.bg_barrage_nobility);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.leftMargin = DisplayUtils.dpToPxDefault(5);
            contentLayout.setPadding(DisplayUtils.dpToPxDefault(20), 0, DisplayUtils.dpToPxDefault(10), 0);
            playEnterAnimation();
        }

        /**
         * Uses only the values captured in the constructor, so the plain look is whatever the
         * layout defined.
         */
        private void resetStyle() {
            contentLayout.setBackgroundDrawable(defaultBackground);
            ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).leftMargin = defaultLeftMargin;
            contentLayout.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
            nickText.setTextColor(defaultNickColors);
        }

        /**
         * Plain style. It resets the background, margin, padding and nickname color that the
         * noble and anonymous styles set.
         */
        void showNormalMessage(PropMessage message) {
            resetStyle();
            personalIcon.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);

            levelView.setLevel(message.level);
            nickText.setText(message.nickname);
            contentText.setText(message.content);
            String icon = message.portaitUrl;
            if (TextUtils.isEmpty(icon)) {
                ImageLoader.with(iconView).loadResource(R.drawable.default_head);
            } else {
                ImageLoader loader = ImageLoader.with(iconView);
                loader.placeholder(R.drawable.default_head);
                loader.load(icon);
            }
            playEnterAnimation();
        }

        /**
         * Topic style: the content is shown only on the host side or to its own sender; everyone
         * else sees the topic label with a cover view over the hidden text.
         */
        void showTopicMessage(PropMessage message) {
            resetStyle();
            levelView.setLevel(message.level);
            nickText.setText(message.nickname);
            String icon = message.portaitUrl;
            if (TextUtils.isEmpty(icon)) {
                ImageLoader.with(iconView).loadResource(R.drawable.default_head);
            } else {
                ImageLoader loader = ImageLoader.with(iconView);
                loader.placeholder(R.drawable.default_head);
                loader.load(icon);
            }
            boolean isMe = message.senderUid == LoginSessionManager.getUid();
            boolean isHost = castMode;
            boolean isShowAll = isHost || isMe;

            personalIcon.setVisibility(View.VISIBLE);
            coverView.setVisibility(isShowAll ? View.GONE : View.VISIBLE);
            String text = contentText.getResources().getString(R.string.barrage_topic);
            // Debug and release builds use the partylive label instead of barrage_topic.
            if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
                text = contentText.getResources().getString(R.string.partylive_barrage_topic);
            }
            contentText.setText(isShowAll ? text + " " + message.content : text);
            if (!isShowAll) {
                // The cover is 10 dp wide per content character, clamped to 50..150 dp: 3
                // characters give 50 dp, 8 give 80 dp and 20 give 150 dp.
                int width = message.content.length() * 10;
                if (width < 50) {
                    width = 50;
                }
                if (width > 150) {
                    width = 150;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
                params.width =  DisplayUtils.dpToPxDefault(width);
                params.height = DisplayUtils.dpToPxDefault(12);
                coverView.setLayoutParams(params);
            }
            // The marker image follows the locale: the Chinese variant when LocaleUtils reports
            // Chinese, otherwise the English one.
            if (LocaleUtils.isChinese()) {
                personalIcon.setImageResource(R.drawable.dm_ic_me_cn);
            } else {
                personalIcon.setImageResource(R.drawable.dm_ic_me_en);
            }
            playEnterAnimation();
        }

        /**
         * Clearing first makes the slide restart from its beginning even if the previous row's
         * animation is still running.
         */
        void playEnterAnimation() {
            container.clearAnimation();
            container.setVisibility(View.VISIBLE);
            container.startAnimation(slideAnimation);
        }

        @Override
        public void handleMessage(Message msg) {
            // Errors are logged and swallowed so that one bad message does not end the thread's
            // message loop.
            try {
                processMessage(msg);
            } catch (Throwable t) {
                Logger.error(t, "");
            }
        }
    }
}
