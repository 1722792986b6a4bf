/*
 * Top banner that shows capsule award items one at a time from a queue. addAward queues an item
 * and posts showNextRunnable, which does nothing while either animator is started. Otherwise it
 * takes the head item, fills the avatar and marquee text, records it as currentItem for click
 * handling, and starts the fade-in and the delayed fade-out together. When the fade-out ends,
 * endListener hides the view and posts the runnable again, so the queue drains one item per cycle
 * until it is empty.
 */
package chat.meme.inke.operate_activity.capsule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.utils.DisplayUtils;

import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

/**
 * 打罐子触发的中奖顶部banner
 */
public class CapsuleAwardBannerView extends RelativeLayout {

    /**
     * invisible selects the stock hidden-user avatar instead of avatarUrl; link is routed through
     * SchemaRouter when the banner is clicked.
     */
    class AwardItem {
        boolean invisible;
        String avatarUrl;
        String text;
        String link;

        public AwardItem(boolean invisible, String avatarUrl, String text, String link) {
            this.invisible = invisible;
            this.avatarUrl = avatarUrl;
            this.text = text;
            this.link = link;
        }
    }

    /**
     * Read and changed only inside the synchronized addAward and pollNextItem; high-priority items
     * are inserted at index 0.
     */
    private List<AwardItem> pendingItems = new LinkedList<>();

    private AwardItem currentItem;

    private MeMeDraweeView avatarView;
    private MarqueeTextView marqueeView;

    public CapsuleAwardBannerView(Context context) {
        this(context, null);
    }

    public CapsuleAwardBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapsuleAwardBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fadeInAnimator and endListener are field initializers, which Java runs before this
        // constructor body, so both are ready here.
        fadeInAnimator.setDuration(400);
        fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOutAnimator.addListener(endListener);
        // The fade-out waits 3000 + 7200 = 10200 ms after start. Each item is therefore fully
        // visible for about 9.8 s after the 400 ms fade-in and gone 200 ms later, roughly 10.4 s
        // per item.
        fadeOutAnimator.setStartDelay(3000 + 7200);
        fadeOutAnimator.setDuration(200);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != currentItem
                        && !TextUtils.isEmpty(currentItem.link)) {
                    SchemaRouter.handleSchema(getContext(), currentItem.link);
                }
            }
        });
    }

    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first keeps at most one queued run. The animator check turns
            // calls made during a display cycle into no-ops, since endListener reschedules when
            // the cycle ends.
            removeCallbacks(showNextRunnable);
            if (fadeInAnimator.isStarted() || fadeInAnimator.isRunning()
                    || fadeOutAnimator.isStarted() || fadeOutAnimator.isRunning()) {
                return;
            }

            // With nothing queued the banner is hidden; pollNextItem then returns null and the
            // runnable stops.
            if (pendingItems.isEmpty()) {
                setVisibility(View.INVISIBLE);
            }

            AwardItem item = pollNextItem();
            if (null == item) {
                return;
            }

            // Alpha is set to 0 before the view becomes visible, so the new content appears only
            // through the fade-in.
            setAlpha(0f);
            setVisibility(View.VISIBLE);

            if (item.invisible) {
                ImageLoader loader = ImageLoader.load(avatarView);
                loader.setRoundRadius(DisplayUtils.dpToPxDefault(24f));
                loader.load(NobleUtils.getInvisibleAvatarRes());
            } else {
                ImageLoader loader = ImageLoader.load(avatarView);
                loader.setRoundRadius(DisplayUtils.dpToPxDefault(24f));
                loader.setUrl(item.avatarUrl);
            }

            marqueeView.showTextWithAction(item.text, MarqueeTextView.MarqueeAction.Always_Marquee);

            currentItem = item;

            fadeInAnimator.start();
            fadeOutAnimator.start();
        }
    };

    private ValueAnimator fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
    private ValueAnimator fadeOutAnimator;

    /**
     * Attached only to the fade-out, so each display cycle ends here; fadeInAnimator has no
     * listener.
     */
    AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            setVisibility(View.INVISIBLE);
            scheduleNext();
        }
    };

    private synchronized AwardItem pollNextItem() {
        if (pendingItems.isEmpty()) return null;

        return pendingItems.remove(0);
    }

    private void scheduleNext() {
        removeCallbacks(showNextRunnable);
        post(showNextRunnable);
    }

    /**
     * Every call reschedules, but a running display is not interrupted; a high-priority item only
     * becomes the next one shown.
     */
    public synchronized void addAward(boolean invisible, String avatarUrl, String text, String link, boolean highPriority) {
        if (highPriority) {
            pendingItems.add(0, new AwardItem(invisible, avatarUrl, text, link));
        } else {
            pendingItems.add(new AwardItem(invisible, avatarUrl, text, link));
        }
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels both animators and drops the queued runnable; items still in pendingItems stay
        // queued.
        super.onDetachedFromWindow();
        fadeInAnimator.cancel();
        fadeOutAnimator.cancel();
        removeCallbacks(showNextRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // showNextRunnable relies on these two child views found after inflation.
        avatarView = (MeMeDraweeView) findViewById(R.id.avatarDraweeView);
        marqueeView = (MarqueeTextView) findViewById(R.id.marquee_view);
    }
}
