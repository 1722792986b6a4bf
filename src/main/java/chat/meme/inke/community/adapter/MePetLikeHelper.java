/*
 * Runs the pet like entrance on a feed card: the background scales out, the pet pops in, four
 * outside views slide, and the like and follow icons fade in and grow, after which a timed tip may
 * appear. Every animation started here is added to one of two lists, so stopAnimations can cancel
 * them all and also drop the pending tip hide. Callers use resetForFeed when binding a feed,
 * playEntrance to start, and reset or detach to clear; detach also notifies the listener. How
 * often the tip shows is limited by counters kept in preferences.
 */
package chat.meme.inke.community.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.Arrays;

import ludoking.chat.R;

public class MePetLikeHelper {

    private View bgView;
    private ImageView likeView;
    private ImageView followView;
    private MePetView petView;
    private final View firstTipView;
    /**
     * Four views passed in by the caller. Each gets a translation animation on entrance, and reset
     * and resetForFeed restore them to full alpha.
     */
    private final View[] petViews;

    private final ArrayList<DynamicAnimation> runningAnimations;
    private final ArrayList<ViewPropertyAnimator> runningViewAnimators;
    /**
     * Half of 28dp, in pixels. With pivot X at 0, the background scales out from the middle of its
     * left edge.
     */
    private final float pivotY;
    private Runnable hideTipRunnable;
    /**
     * Compared against the current time in seconds, so it is expected in Unix seconds.
     */
    private final int joinTime;
    private OnPetLikeHelperListener listener;

    public MePetLikeHelper(View itemView, View p1, View p2, View p3, View p4, int joinTime) {
        bgView = itemView.findViewById(R.id.cmty_pet_like_bg);
        likeView = (ImageView) itemView.findViewById(R.id.cmty_pet_like_iv);
        followView = (ImageView) itemView.findViewById(R.id.cmty_pet_follow_iv);
        petView = (MePetView) itemView.findViewById(R.id.cmty_pet_like_entry_pet);
        firstTipView = itemView.findViewById(R.id.cmty_pet_like_first_tip);

        petViews = new View[]{p1, p2, p3, p4};

        runningAnimations = new ArrayList<>();
        runningViewAnimators = new ArrayList<>();
        pivotY = DisplayUtils.dpToPxDefault(28.0F) / 2.0F;

        this.joinTime = joinTime;

        bgView.setPivotX(0);
        bgView.setPivotY(pivotY);
    }

    private ViewPropertyAnimator animateView(View view) {
        // View.animate returns the view's shared animator; tracking it here lets cancelAnimations
        // stop it later.
        return trackViewAnimator(view.animate());
    }

    private ViewPropertyAnimator trackViewAnimator(ViewPropertyAnimator animator) {
        if (animator != null) {
            runningViewAnimators.add(animator);
        }
        return animator;
    }

    private DynamicAnimation<?>[] trackDynamicAnimations(DynamicAnimation<?>[] animations) {
        if (animations != null) {
            runningAnimations.addAll(Arrays.asList(animations));
        }
        return animations;
    }

    private void fadeView(View v, float alpha, AnimatorListenerAdapter adapter) {
        ViewPropertyAnimator vpa = animateView(v);
        // The listener is set on the view's shared animator, so it replaces any listener left over
        // from an earlier animation of the same view.
        vpa.setListener(adapter);
        // Waits 200ms, then fades to the target alpha over 700ms.
        vpa.alpha(alpha).setDuration(700).setStartDelay(200).start();
    }

    private boolean isPetLikeShown() {
        return PrefsManager.getInstance().getBoolean("cmty_has_pet_like");
    }

    // Users who joined within the last week see the tip up to three times a day,
    // others at most once a day and only while the pet like flag is not set.
    private boolean shouldShowTips() {
        int times = PrefsManager.getInstance().getInt("cmty_tips_times_today", 0);
        long lastShow = PrefsManager.getInstance().getLong("cmty_tips_last_time", 0);
        long current = System.currentTimeMillis();

        // 604800 seconds is seven days. Example: a user who joined 3 days ago and has seen the tip
        // twice today has times at 2, which is below 3, so the tip shows; a fourth attempt that
        // day sees 3 and is refused.
        boolean shouldShow = (current / 1000 - joinTime) < (60 * 60 * 24 * 7);

        if (DateUtils2.isSameDay(lastShow, current)) {
            if (shouldShow) {
                shouldShow = times < 3;
            } else {
                shouldShow = !isPetLikeShown() && times < 1;
            }
        } else {
            // On a new day the counter is reset before deciding. The last-shown time only moves
            // when recordTipShown runs.
            PrefsManager.getInstance().putInt("cmty_tips_times_today", 0);
            shouldShow = shouldShow || !isPetLikeShown();
        }
        return shouldShow;
    }

    private void stopAnimations() {
        cancelAnimations();

        if (firstTipView != null) {
            // Removes the pending tip hide along with the animations.
            firstTipView.removeCallbacks(hideTipRunnable);
        }
    }

    private void cancelAnimations() {
        if(runningAnimations != null) {
            for (DynamicAnimation a : runningAnimations) {
                if (a != null) {
                    a.cancel();
                }
            }
            // Cleared after cancelling, so the lists only hold animations from the latest run.
            runningAnimations.clear();
        }

        if (runningViewAnimators != null) {
            for (ViewPropertyAnimator a : runningViewAnimators) {
                if (a != null) {
                    a.cancel();
                }
            }
            runningViewAnimators.clear();
        }
    }

    private void setViewsAlpha(float alpha, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setAlpha(alpha);
            }
        }
    }

    private void setViewsScale(float scale, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        }
    }

    private void showFirstTip() {
        if (firstTipView != null && shouldShowTips()) {
            // Counted before the tip appears. The scale starts at 0 so the scale animation grows
            // the tip from nothing.
            recordTipShown();
            setViewsScale(0, firstTipView);
            firstTipView.setVisibility(View.VISIBLE);
            startAnimations(DynamicAnimUtils.createScaleXYAnimations(firstTipView,
                    0.5f, 200f, 0, 1f));
            // Kept in a field so stopAnimations can remove it; otherwise the tip hides after 3
            // seconds.
            hideTipRunnable = () -> firstTipView.setVisibility(View.GONE);
            firstTipView.postDelayed(hideTipRunnable, 3000);
        }
    }

    private void playLikeAnimation() {
        // Loads the pet outfit from the user info returned by PersonalInfoHandler before the pet
        // scales in.
        petView.setData(true, PersonalInfoHandler.getUserInfo().petDressList);
        for (View pet : petViews) {
            startAnimations(DynamicAnimUtils.createTranslationXAnimation(pet,
                    1f, 200f, 1, 0));
        }
        startAnimations(DynamicAnimUtils.createScaleXYAnimations(petView,
                0.5f, 200f, 0, 1f));

        ViewPropertyAnimator vpa = animateView(bgView);
        // The background grows from the scale 0 set in playEntrance to full size over 600ms.
        vpa.scaleX(1f).scaleY(1f).alpha(1).setDuration(600).start();

        fadeView(likeView, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                startAnimations(DynamicAnimUtils.createScaleXYAnimations(likeView,
                        0.5f, 200f, 0, 1f));
            }

            // Set on cancel, because an Animator still reports its end after a cancel. Without
            // this flag, stopping the entrance would still show the tip.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (!canceled) {
                    showFirstTip();
                }
            }
        });

        fadeView(followView, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                startAnimations(DynamicAnimUtils.createScaleXYAnimations(followView,
                        0.5f, 200f, 0, 1f));
            }
        });
    }
    private void startAnimations(DynamicAnimation<?>... animations) {
        // Every dynamic animation goes through here so that cancelAnimations can reach it.
        trackDynamicAnimations(animations);
        DynamicAnimUtils.startAnimations(animations);
    }

    private void recordTipShown() {
        // Adds one to today's count and stamps the time, which shouldShowTips reads for its
        // same-day check.
        PrefsManager.getInstance().putInt("cmty_tips_times_today",
                PrefsManager.getInstance().getInt("cmty_tips_times_today", 0) + 1);
        PrefsManager.getInstance().putLong("cmty_tips_last_time", System.currentTimeMillis());
    }

    void reset() {
        // Stops the animations first, so none keep changing the views after they are hidden.
        stopAnimations();

        setViewsAlpha(1, petViews);
        ViewUtils.setVisibility(View.GONE, bgView, likeView, followView, petView,
                firstTipView);
    }

    void resetForFeed(CmtyFeed feed) {
        // Like and follow start at alpha 0, so the fades in playEntrance run from invisible; the
        // icons go back to unselected.
        setViewsAlpha(0, likeView, followView);
        setViewsAlpha(1, petViews);
        updateIcons(false, false);
        ViewUtils.setVisibility(View.GONE, bgView, likeView, followView, petView,
                firstTipView);
        stopAnimations();
    }

    void detach(int position) {
        reset();
        if (listener != null) {
            // The listener is told after the views are cleared, with the caller's position.
            listener.onPetLikeDetach(position);
        }
    }

    void playEntrance() {
        stopAnimations();

        // Scale 0 is the starting point for the pet and background animations. The like and follow
        // fades rely on the alpha 0 set by resetForFeed; without it they start from whatever alpha
        // the views already have.
        setViewsScale(0, petView, bgView);
        ViewUtils.setVisibility(View.VISIBLE, bgView, likeView, followView, petView);

        playLikeAnimation();
    }

    void setListener(OnPetLikeHelperListener listener) {
        this.listener = listener;
    }

    void updateIcons(boolean like, boolean follow) {
        // Picks the selected or unselected drawable for each icon from the two flags.
        likeView.setImageResource(like ?
                R.drawable.cmnt_icon_like_s : R.drawable.cmty_pet_like_n);

        followView.setImageResource(follow ?
                R.drawable.cmty_pet_follow_s : R.drawable.cmty_pet_follow_n);
    }

    public interface OnPetLikeHelperListener {
        void onPetLikeDetach(int position);
    }
}
