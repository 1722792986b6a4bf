/*
 * Keeps one shared helper that runs two view animations and reads or writes guide flags through
 * SettingsHandler. pulse and slideIn each own one AnimatorSet field, and starting either again
 * cancels the running set of that kind first; cancelAnimations stops and drops both. Most flag
 * methods are keyed by the uid from PersonalInfoHandler, so user info must be loaded before they
 * are called.
 */
package chat.meme.inke.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;

public class AnimationHelper {
    /**
     * Each field holds the last started set of its kind, or null after cancelAnimations, so a new
     * start can cancel it.
     */
    private AnimatorSet pulseSet, slideSet;
    public static AnimationHelper instance;

    private AnimationHelper() {
    }

    /**
     * Creates the helper on the first call and returns that same one on every later call.
     */
    public static AnimationHelper getInstance() {
        if (null == instance) {
            instance = new AnimationHelper();
        }

        return instance;
    }

    public void cancelAnimations() {
        if (null != pulseSet) {
            pulseSet.cancel();
            pulseSet = null;
        }

        if (null != slideSet) {
            slideSet.cancel();
            slideSet = null;
        }
    }

    public void pulse(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1.0f);
        // A repeat count of 4 plays the scale five times; the set's 500 ms duration applies to
        // each child, so one pulse lasts about 2.5 s.
        scaleX.setRepeatCount(4);
        scaleY.setRepeatCount(4);

        if (null != pulseSet) {
            pulseSet.cancel();
        }
        pulseSet = new AnimatorSet();

        pulseSet.playTogether(scaleX, scaleY);
        pulseSet.setInterpolator(new ElasticInterpolator(0.3f));
        pulseSet.setDuration(500);

        pulseSet.start();
    }

    public void slideIn(View tip, View myNumber) {
        if (null != slideSet) {
            slideSet.cancel();
        }
        slideSet = new AnimatorSet();

        ObjectAnimator tip_alpha = ObjectAnimator.ofFloat(tip, View.ALPHA, 0f, 1.0f);
        ObjectAnimator tip_pos = ObjectAnimator.ofFloat(tip, View.TRANSLATION_X, 350, 0);
        ObjectAnimator my_alpha = ObjectAnimator.ofFloat(myNumber, View.ALPHA, 0f, 1.0f);
        ObjectAnimator my_pos = ObjectAnimator.ofFloat(myNumber, View.SCALE_X, 0.3f, 1.0f);

        // With the pivot at the left edge, the X scale from 0.3 grows rightward from the view's
        // start, while the tip slides in from 350 px to its laid-out position.
        myNumber.setPivotX(0);
        myNumber.setPivotY(0);
        slideSet.playTogether(tip_alpha, tip_pos, my_alpha, my_pos);
        slideSet.setDuration(500);

        slideSet.start();
    }

    public boolean isFeatureOn() {
        return SettingsHandler.isNewcomerGuideShown();
    }


    public void enableFeature() {
        SettingsHandler.setMainHandClickShown(true, PersonalInfoHandler.getUserInfo().getUid());
    }

    private boolean flag;

    @Deprecated
    public boolean getFlag() {
        return flag;
    }

    public boolean isNotRestricted() {
        return !SettingsHandler.isMainHandClickShown(PersonalInfoHandler.getUserInfo().getUid());
    }

    public boolean canShowGuide() {
        return !SettingsHandler.isWishGuideShown(PersonalInfoHandler.getUserInfo().getUid()) && LoginSessionManager.isNewUser() ;
    }

    @Deprecated
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setUserFlag(boolean flag) {
        SettingsHandler.setWishGuideShown(PersonalInfoHandler.getUserInfo().getUid(), flag);
    }

    public void setGlobalFlag(boolean flag) {
        SettingsHandler.setNewcomerGuideShown(flag);
    }



    public long getModuleId() {
        return 100171L;
    }
}
