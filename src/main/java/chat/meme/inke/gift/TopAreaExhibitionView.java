/*
 * Shows queued gift messages and hot-rank reactions one at a time as a scrolling banner.
 * addExhibition queues an item and posts showNextRunnable, which treats a visible view as busy.
 * When the view is free, it takes the head of the queue, builds its styled text, starts the
 * marquee with a one-second delay and fades the view in. When the marquee reports it has finished,
 * or three seconds after it stops moving, ExhibitionHandler starts the fade-out. The fade-out's
 * end listener hides the view and posts showNextRunnable again after 100 ms. The view's tag holds
 * the item on screen and is null while nothing is shown.
 */
package chat.meme.inke.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.bean.HotRankInfo;
import chat.meme.inke.bean.TopAreaExhibition;
import chat.meme.inke.event.RtmMessageEvent;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.rtm.GiftDanmakuMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.SpanBuilder;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class TopAreaExhibitionView extends ConstraintLayout {

    private MarqueeTextView marqueeText;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Waiting items in arrival order; showNextRunnable removes from the head, and clear and
     * release empty it.
     */
    private final List<TopAreaExhibition> exhibitionQueue = new LinkedList<>();
    private ImageView leftIcon;
    private ImageView marqueeBg;
    /**
     * Also runs when the fade is cancelled, since Animator calls onAnimationEnd after cancel. It
     * frees the view (invisible, no tag) and, after 100 ms, lets showNextRunnable pick the next
     * item.
     */
    private final Animator.AnimatorListener hideAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            setVisibility(INVISIBLE);
            setTag(null);
            removeCallbacks(showNextRunnable);
            postDelayed(showNextRunnable, 100L);
        }
    };

    MarqueeTextView.MarqueeListener marqueeListener = new MarqueeTextView.MarqueeListener() {

        @Override
        public void startMarqueeShow() {

        }

        // Replaces any delayed hide message with an immediate one, so the fade-out starts at once.
        @Override
        public void finish() {
            if (handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }

        }
    };
    MarqueeTextView.MarqueeStateCallback marqueeStateListener = new MarqueeTextView.MarqueeStateCallback() {
        @Override
        public void onStateChanged(boolean inAction) {
            // If finish() arrives during these three seconds, it removes this delayed message and
            // hides at once.
            if (!inAction) {
                if (handler != null) {
                    // 动画结束后至少保留3秒再隐藏
                    handler.sendEmptyMessageDelayed(0, 3000L);
                }
            }
        }
    };

    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            // Dropping other pending copies first means several quick addExhibition posts collapse
            // into one run.
            removeCallbacks(this);
            if (exhibitionQueue.isEmpty()) {
                setVisibility(INVISIBLE);
                setTag(null);
                return;
            }
            // A visible view is still showing an item; the hide listener posts this runnable again
            // once that item has faded out.
            if (getVisibility() == VISIBLE) {
                return;
            }
            TopAreaExhibition exhibition = exhibitionQueue.remove(0);
            if (exhibition instanceof GiftDanmakuMessage) {
                GiftDanmakuMessage giftDanmakuMessage = (GiftDanmakuMessage) exhibition;
                SpanBuilder spanBuilder = new SpanBuilder();
                spanBuilder.openSpan(new ForegroundColorSpan(Color.WHITE));
                // When NobleUtils.isBaron accepts the invisible field, the name comes from
                // NobleUtils.getNicknameText for the uid instead of the message's nickname. The
                // same flag picks the avatar in the giftType 1 case.
                boolean isInvisible = NobleUtils.isBaron(giftDanmakuMessage.invisible);
                spanBuilder.appendString(isInvisible
                        ? NobleUtils.getNicknameText(getContext(), giftDanmakuMessage.uid)
                        : giftDanmakuMessage.nickname);
                spanBuilder.closeSpan();

                spanBuilder.appendChar(' ');

                GiftItem giftItem = GiftCache.getInstance().fetchItem(giftDanmakuMessage.giftId, false);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) marqueeBg.getLayoutParams();

                // giftType 1 gets no left margin, its own icon and background, and text naming the
                // gift from origGiftId and the one from giftId. Other types get a 12 dp margin and
                // the bullet_msg text with the performer nickname and action. When the gift has no
                // action, the action falls back to the send_gift string.
                if ((giftDanmakuMessage.giftType == 1)){
                    params.leftMargin = 0;
                    leftIcon.setImageResource(isInvisible ? NobleUtils.getCommentInvisibleAvatarRes() : R.drawable.notice_global_ic_xiaome);
                    marqueeBg.setImageResource(R.drawable.bg_gift_top_tip3);
                    appendRandomGiftText(spanBuilder, GiftCache.getInstance().fetchItem(giftDanmakuMessage.origGiftId, false), giftItem);
                }else {
                    params.leftMargin = DisplayUtils.dpToPx(getContext(), 12f);
                    GiftDesc desc = giftItem == null ? null : giftItem.getDesc();
                    String action = desc == null ? null : desc.getAction();
                    if (TextUtils.isEmpty(action)) {
                        action = getContext().getResources().getString(R.string.send_gift);
                    }

                    spanBuilder.openSpan(new ForegroundColorSpan(Color.WHITE));
                    spanBuilder.appendString(String.format(getContext().getResources().getString(R.string.bullet_msg), giftDanmakuMessage.performerNick, action));
                    spanBuilder.closeSpan();

                    leftIcon.setImageResource(R.drawable.live_ic_information);
                    marqueeBg.setImageResource(R.drawable.bg_gift_top_tip2);

                }
                // The tag marks the item on screen. The text is passed a 1000 ms delay while the
                // view turns visible and the fade-in starts now.
                setTag(giftDanmakuMessage);
                marqueeText.setMarqueeTextPercent(0.56f);
                marqueeText.setAutoFinishDelay(3000L);
                marqueeText.showTextWithDelay(spanBuilder.build(), MarqueeTextView.MarqueeAction.Marquee_Once_And_Dismiss_In_Percent, 1000L);
                setVisibility(VISIBLE);
                if (showAnimator != null) {
                    showAnimator.start();
                }

            } else if (exhibition instanceof HotRankInfo) {
                HotRankInfo hotRankInfo = (HotRankInfo) exhibition;
                setTag(hotRankInfo);

                SpanBuilder spanBuilder = new SpanBuilder();
                spanBuilder.appendString(" ");
                spanBuilder.openSpan(new ForegroundColorSpan(Color.WHITE));
                spanBuilder.appendString(hotRankInfo.reactionStr);
                spanBuilder.closeSpan();

                // Hot-rank text gets a dark gradient over its left end: 35 dp wide, inset 2 dp top
                // and bottom, alpha 170 fading to 8. At density 2 and a height of 40 px, this
                // gives RectF(0, 4, 70, 36).
                marqueeText.setTopGradient(new MarqueeTextView.GradientProvider() {
                    @Override
                    public RectF createRect(int i, int height) {
                        int paddingV = DisplayUtils.dpToPx(getContext(), 2f);
                        int width = DisplayUtils.dpToPx(getContext(), 35f);
                        return new RectF(0, paddingV, width, height - paddingV);
                    }

                    @Override
                    public int getEndColor() {
                        return Color.argb(8, 0, 0, 0);
                    }

                    @Override
                    public int getStartColor() {
                        return Color.argb(170, 0, 0, 0);
                    }
                });

                marqueeText.setMarqueeTextPercent(0.56f);
                marqueeText.showTextWithDelay(spanBuilder.build(), MarqueeTextView.MarqueeAction.Marquee_Once_And_Dismiss_In_Percent, 1000L);
                setVisibility(VISIBLE);
                if (showAnimator != null) {
                    showAnimator.start();
                }
                // After the banner starts, the attached reaction is re-posted on EventBus as an
                // RtmMessageEvent wrapping its message and type.
                HotRankInfo.ReactionInfo reactionInfo = hotRankInfo.reactionInfo;
                if (reactionInfo != null) {
                    RTMMessage<?> rtmMessage = new RTMMessage<>(reactionInfo.message);
                    rtmMessage.setType(hotRankInfo.reactionInfo.type);
                    RtmMessageEvent rtmMessageEvent = new RtmMessageEvent(rtmMessage);
                    EventBus.getDefault().post(rtmMessageEvent);
                }
            }
        }
    };

    /**
     * Cancels only a running animator; a null one, before inflation, is ignored.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Stops pending display, both fades and all handler messages, and hides the view. The queue is
     * kept; clear() also empties it.
     */
    private void stopAll() {
        removeCallbacks(showNextRunnable);
        cancelAnimator(showAnimator);
        cancelAnimator(hideAnimator);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        setVisibility(INVISIBLE);
        setTag(null);
    }

    /**
     * Null before onFinishInflate, in which case nothing fades and the view stays as it is.
     */
    private void startHideAnimator() {
        if (hideAnimator != null) {
            hideAnimator.start();
        }
    }

    /**
     * Appends the send text, the first gift's title, the turn-up text and the second title, with
     * both titles in one highlight colour and no_name_gift for a missing item. A ja-jp locale tag,
     * matched in any letter case, adds a trailing text.
     */
    private void appendRandomGiftText(SpanBuilder sb, IGiftItem randomGift, IGiftItem targetGiftItem) {
        sb.openSpan(new ForegroundColorSpan(Color.WHITE));
        sb.appendString(getResources().getString(R.string.randomgift_scrollbar_send));
        sb.closeSpan();

        int color = Color.parseColor("#ffd220");
        sb.openSpan(new ForegroundColorSpan(color));
        if (randomGift != null) {
            sb.appendString(randomGift.getTitle());
        } else {
            sb.appendString(getResources().getString(R.string.no_name_gift));
        }
        sb.closeSpan();

        sb.openSpan(new ForegroundColorSpan(Color.WHITE));
        sb.appendString(getResources().getString(R.string.randomgift_scrollbar_turnup));
        sb.closeSpan();

        sb.openSpan(new ForegroundColorSpan(color));
        if (targetGiftItem != null) {
            sb.appendString(targetGiftItem.getTitle());
        } else {
            sb.appendString(getResources().getString(R.string.no_name_gift));
        }
        sb.closeSpan();

        if ("ja-jp".equalsIgnoreCase(LocaleUtils.getLocaleTag())) {
            sb.openSpan(new ForegroundColorSpan(Color.WHITE));
            sb.appendString(getResources().getString(R.string.randomgift_scrollbar_turnup_jp));
            sb.closeSpan();
        }
    }


    /**
     * Delivers the delayed and immediate hide messages. It holds the view weakly, so a pending
     * message does not keep a detached view alive.
     */
    private ExhibitionHandler handler = new ExhibitionHandler(this);

    public TopAreaExhibitionView(Context context) {
        this(context, null);
    }

    public TopAreaExhibitionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopAreaExhibitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empties the queue and hides the view.
     */
    public void clear() {
        stopAll();
        exhibitionQueue.clear();
    }

    /**
     * Unlike clear, it neither cancels fades nor removes handler messages. It hides the view,
     * empties the queue and drops this view's own references to the two marquee listeners.
     */
    public void release() {
        setVisibility(INVISIBLE);
        setTag(null);
        removeCallbacks(showNextRunnable);
        exhibitionQueue.clear();

        marqueeStateListener = null;
        marqueeListener = null;
    }

    /**
     * Posting rather than running directly puts the runnable on the view's thread, and the
     * visibility check there keeps the current item on screen.
     */
    public void addExhibition(TopAreaExhibition topAreaExhibition) {
        exhibitionQueue.add(topAreaExhibition);
        post(showNextRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The queue survives, so its items can still be shown later.
        stopAll();
    }

    /**
     * The animators exist only from here on, which is why the show and hide paths check them for
     * null. Fade-in lasts 400 ms and fade-out 300 ms, and the marquee listeners are registered so
     * the end of scrolling triggers the hide.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_show_top_area_exhibition, this, true);

        marqueeText = (MarqueeTextView) findViewById(R.id.tv_luck_gift);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        marqueeBg = (ImageView) findViewById(R.id.marquee_tv_bg);

        showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        showAnimator.setDuration(400L);
        hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        hideAnimator.setDuration(300L);
        hideAnimator.addListener(hideAnimatorListener);

        marqueeText.setSequenceTextAnim(false);
        marqueeText.setMaxWidth(DisplayUtils.dpToPx(getContext(), 240));
        marqueeText.setDivider(DisplayUtils.dpToPx(getContext(), 40));
        marqueeText.setMarqueeListener(marqueeListener);
        marqueeText.setStateCallback(marqueeStateListener);

    }

    /**
     * Every message, whatever its what value, starts the fade-out; the listeners only send what 0.
     */
    private static class ExhibitionHandler extends Handler {
        private WeakReference<TopAreaExhibitionView> view;

        public ExhibitionHandler(TopAreaExhibitionView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view.get() != null) {
                view.get().startHideAnimator();
            }
        }
    }
}
