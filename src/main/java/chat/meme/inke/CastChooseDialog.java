/*
 * Shows a chooser with up to four options (cast, radio, voice room, moments) and a close button.
 * Each pick goes to a callback or, when none is set, to a CounterEvent posted on the default
 * EventBus. initViews decides which options are visible. onContentMeasured then runs the entrance:
 * the root fades in, a spring grows the content height, staggered springs slide each visible
 * option into place, and the close icon rotates. Option clicks dismiss at once, while the close
 * button and dismissSafely play hideWithAnimation. Delayed work runs on a main-thread handler, and
 * every started spring is kept in springs so onDestroyView and onDestroy can stop them.
 */
package chat.meme.inke;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.animation.rebound.EmptyReboundListener;
import chat.meme.inke.animation.rebound.ReboundSpring;
import chat.meme.inke.bean.response.PartyLiveStreamFeedResp;
import chat.meme.inke.event.CounterEvent;
import chat.meme.inke.foundation.ModelRegistry;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class CastChooseDialog extends BaseDialogFragment {

    @BindView(R.id.cast_view)
    View castView;
    @BindView(R.id.cast_title_view)
    View castTitleView;
    @BindView(R.id.radio_view)
    View radioView;
    @BindView(R.id.radio_title_view)
    View radioTitleView;
    @BindView(R.id.voice_view)
    View voiceView;
    @BindView(R.id.voice_title_view)
    TextView voiceTitleView;
    @BindView(R.id.moments_view)
    View momentView;
    @BindView(R.id.moments_title_view)
    View momentTitleView;
    @BindView(R.id.close_view)
    View closeView;

    /**
     * Optional receiver of choices; while null, each click falls back to an EventBus post.
     */
    private OnChooseCallback chooseCallback;
    /**
     * Every spring started by the entrance, kept so onDestroy can destroy them; stays null until
     * onContentMeasured runs.
     */
    private List<ReboundSpring> springs;
    /**
     * dismissSafely checks this entrance fade, together with closeRotateAnimator, to ignore
     * dismissal mid-entrance.
     */
    private ValueAnimator showAlphaAnimator;
    /**
     * Second stage of the exit, kept in a field so onDestroyView can cancel it.
     */
    private ValueAnimator hideAnimator;
    private ValueAnimator closeRotateAnimator;
    /**
     * Main-looper handler for the delayed spring starts; onDestroyView clears all its pending
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 隐藏加动画
     */
    private void hideWithAnimation() {
        // The fade is built first but started only from the slide's end listener below, so the
        // whole exit takes about 260 ms: a 160 ms slide, then a 100 ms fade.
        hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        hideAnimator.setDuration(100);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                rootView.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


                // Skips dismissal when the fragment is no longer associated with a manager by the
                // time the fade ends.
                if (getFragmentManager() != null) {
                    dismissAllowingStateLoss();
                }
            }
        });
        // The slide distance matches the 164 dp given to the entrance height spring, moving the
        // panel by that full amount.
        ValueAnimator translationAnimator = ValueAnimator.ofFloat(0.0F, DisplayUtils.dpToPxDefault(164.0F));
        translationAnimator.setDuration(160);
        translationAnimator.setInterpolator(new LinearInterpolator());
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                contentView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


                // The fade starts only after the slide finishes, so the content is already moved
                // down before the root disappears.
                hideAnimator.start();
            }
        });
        translationAnimator.start();
    }

    /**
     * Maps one key from the registry model to its icon and title: "broadcast" to cast, "radio" to
     * radio, "groupchatroom" to voice, "moment" to moments. Other keys and null match nothing and
     * change nothing, and a repeated key just sets VISIBLE again.
     */
    private void showButton(String key)
    {
        if (TextUtils.equals(key, "broadcast"))
        {
            castView.setVisibility(View.VISIBLE);
            castTitleView.setVisibility(View.VISIBLE);
        }
        else if (TextUtils.equals(key,"radio"))
        {
            radioView.setVisibility(View.VISIBLE);
            radioTitleView.setVisibility(View.VISIBLE);
        }
        else if (TextUtils.equals(key,"groupchatroom"))
        {
            voiceView.setVisibility(View.VISIBLE);
            voiceTitleView.setVisibility(View.VISIBLE);
        }
        else if (TextUtils.equals(key,"moment"))
        {
            momentView.setVisibility(View.VISIBLE);
            momentTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called before the key list is applied, so only listed options end up shown.
     */
    private void hideAllButtons()
    {
        castView.setVisibility(View.GONE);
        castTitleView.setVisibility(View.GONE);
        radioView.setVisibility(View.GONE);
        radioTitleView.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        voiceTitleView.setVisibility(View.GONE);
        momentView.setVisibility(View.GONE);
        momentTitleView.setVisibility(View.GONE);
    }

    public void setChooseCallback(OnChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    /**
     * Drops a dismiss request (it is not queued) while the entrance fade or the close-icon
     * rotation runs. With the timings in onContentMeasured, the fade runs from 0 to 200 ms and the
     * rotation from 100 to 250 ms, so requests in roughly the first 250 ms are ignored. Otherwise
     * it plays the animated exit.
     */
    @Override
    protected void dismissSafely() {
        if (showAlphaAnimator != null && showAlphaAnimator.isRunning()) {
            return;
        }
        if (closeRotateAnimator != null && closeRotateAnimator.isRunning()) {
            return;
        }

        hideWithAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cast_choose;
    }

    @Override
    protected int getMaskColor() {
        // Black with alpha byte 0x80, so the mask is about half opaque.
        return Color.parseColor("#80000000");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // Starts invisible; the fade in onContentMeasured brings the root from 0 to 1.
        rootView.setAlpha(0F);

        // In this branch the visible options come from the registry model: all are hidden, then
        // each listed key is shown. With no model or an empty list, voice and moments are shown
        // instead.
        if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild())
        {
            voiceTitleView.setText(R.string.partylive_Startlive);
            hideAllButtons();
            // The model is looked up under registry key 3; a null model or a null or empty
            // mainButton list takes the default branch below.
            PartyLiveStreamFeedResp.MainButton main = (PartyLiveStreamFeedResp.MainButton)ModelRegistry.getInstance().getModel(3);
            if (main != null && main.mainButton != null && !main.mainButton.isEmpty())
            {
                for (String key:main.mainButton
                        ) {
                    showButton(key);
                }
            }
            else
            {
                //默认显示语音直播和动态
                voiceView.setVisibility(View.VISIBLE);
                voiceTitleView.setVisibility(View.VISIBLE);
                momentView.setVisibility(View.VISIBLE);
                momentTitleView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Otherwise cast and radio always show and voice shows only when the GroupChat switch
            // is open. Moments visibility is not touched here, and voiceTitleView keeps the text
            // from its layout.
            castView.setVisibility(View.VISIBLE);
            castTitleView.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.VISIBLE);
            radioTitleView.setVisibility(View.VISIBLE);
            if (ControlConfigManager.getInstance().isOpen("GroupChat"))
            {
                voiceView.setVisibility(View.VISIBLE);
                voiceTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onContentAdded() {
        // A tap on the mask outside the content cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onContentMeasured(int contentWidth, int contentHeight) {
        super.onContentMeasured(contentWidth, contentHeight);

        // The entrance starts here, once the content size is known; the root fades from 0 to 1
        // over 200 ms.
        showAlphaAnimator = ValueAnimator.ofFloat(0F, 1F);
        showAlphaAnimator.setDuration(200);
        showAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Cancels itself when rootView has been cleared, so a fade that outlives the view
                // stops instead of touching it.
                if (rootView == null) {
                    animation.cancel();
                    return;
                }

                rootView.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        showAlphaAnimator.start();

        // This is initial capacity only; the list grows as springs are added, one height spring
        // plus one per visible option, so at most 1 + 4 = 5.
        springs = new ArrayList<>(AppHelper.isDebugMode() || AppHelper.isReleaseBuild() ? 3 : 5);
        // After 100 ms, a spring created with values 0 and 164 dp drives the content height. Each
        // value is written into its layout params and a layout is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReboundSpring translationSpring = ReboundSpring.createWithValues(0.0F, DisplayUtils
                        .dpToPxDefault(164.0F));
                translationSpring.setSpringConfig(10, 16);
                translationSpring.setListener(new EmptyReboundListener() {
                    @Override
                    public void onReboundUpdate(double currentValue) {
                        super.onReboundUpdate(currentValue);

                        contentView.getLayoutParams().height = (int) currentValue;
                        contentView.requestLayout();
                    }
                });
                translationSpring.start();
                springs.add(translationSpring);
            }
        }, 100);
        // At 240 ms, one spring per visible option moves its top margin from a staggered start
        // down to 24 dp. The starts are 55, 85, 115 and 145 dp, 30 dp apart, and the config pairs
        // step down 20/10, 18/9, 16/8 and 14/7. Options hidden in initViews get no spring.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // One ConstraintSet is cloned and shared by all the listeners below. Each listener
                // sets only its own view's margin but applies the whole set, so every apply also
                // reapplies the other options' latest margins.
                final ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone((ConstraintLayout) contentView);

                if (castView.getVisibility() == View.VISIBLE) {
                    ReboundSpring castViewSpring = ReboundSpring.createWithValues(DisplayUtils.dpToPxDefault(55.0F),
                            DisplayUtils.dpToPxDefault(24.0F));
                    castViewSpring.setSpringConfig(20, 10);
                    castViewSpring.setListener(new EmptyReboundListener() {
                        @Override
                        public void onReboundUpdate(double currentValue) {
                            super.onReboundUpdate(currentValue);

                            constraintSet.setMargin(R.id.cast_view,ConstraintLayout.LayoutParams.TOP, (int)currentValue);
                            constraintSet.applyTo((ConstraintLayout) contentView);
                        }
                    });
                    castViewSpring.start();
                    springs.add(castViewSpring);
                }
                if (radioView.getVisibility() == View.VISIBLE) {
                    ReboundSpring radioViewSpring = ReboundSpring.createWithValues(DisplayUtils.dpToPxDefault(85.0F),
                            DisplayUtils.dpToPxDefault(24.0F));
                    radioViewSpring.setSpringConfig(18F, 9F);
                    radioViewSpring.setListener(new EmptyReboundListener() {
                        @Override
                        public void onReboundUpdate(double currentValue) {
                            super.onReboundUpdate(currentValue);

                            constraintSet.setMargin(R.id.radio_view,ConstraintLayout.LayoutParams.TOP, (int)currentValue);
                            constraintSet.applyTo((ConstraintLayout) contentView);
                        }
                    });
                    radioViewSpring.start();
                    springs.add(radioViewSpring);
                }
                if (voiceView.getVisibility() == View.VISIBLE) {
                    ReboundSpring voiceViewSpring = ReboundSpring.createWithValues(DisplayUtils.dpToPxDefault(115),
                            DisplayUtils.dpToPxDefault(24.0F));
                    voiceViewSpring.setSpringConfig(16F, 8F);
                    voiceViewSpring.setListener(new EmptyReboundListener() {
                        @Override
                        public void onReboundUpdate(double currentValue) {
                            super.onReboundUpdate(currentValue);
                            constraintSet.setMargin(R.id.voice_view,ConstraintLayout.LayoutParams.TOP, (int)currentValue);
                            constraintSet.applyTo((ConstraintLayout) contentView);
                        }
                    });
                    voiceViewSpring.start();
                    springs.add(voiceViewSpring);
                }
                if (momentView.getVisibility() == View.VISIBLE) {
                    ReboundSpring momentViewSpring = ReboundSpring.createWithValues(DisplayUtils.dpToPxDefault(145),
                            DisplayUtils.dpToPxDefault(24.0F));
                    momentViewSpring.setSpringConfig(14F, 7F);
                    momentViewSpring.setListener(new EmptyReboundListener() {
                        @Override
                        public void onReboundUpdate(double currentValue) {
                            super.onReboundUpdate(currentValue);

                            constraintSet.setMargin(R.id.moments_view,ConstraintLayout.LayoutParams.TOP, (int)currentValue);
                            constraintSet.applyTo((ConstraintLayout) contentView);
                        }
                    });
                    momentViewSpring.start();
                    springs.add(momentViewSpring);
                }
            }
        }, 240);

        // The close icon turns from -90 to 0 degrees over 150 ms after a 100 ms delay, ending at
        // 250 ms; this end bounds the ignore window in dismissSafely.
        closeRotateAnimator = ValueAnimator.ofFloat(-90F, 0F);
        closeRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Cancels once the views are unbound, so the rotation never writes to a cleared
                // field.
                if (closeView == null) {
                    animation.cancel();
                    return;
                }

                closeView.setRotation((Float) animation.getAnimatedValue());
            }
        });
        closeRotateAnimator.setDuration(150);
        closeRotateAnimator.setStartDelay(100);
        closeRotateAnimator.start();
    }

    /**
     * The bare annotation is wired by the binding class, which sends both the cast icon and its
     * title here.
     */
    @OnClick
    void onCastClick() {
        // Option clicks dismiss immediately, without the exit animation, then report type 0;
        // without a callback the same code is posted as CounterEvent(0).
        dismissAllowingStateLoss();
        if (chooseCallback != null) {
            chooseCallback.onChooseCast(0);
        } else {
            EventBus.getDefault().post(new CounterEvent(0));
        }
    }

    @OnClick
    void onCloseClick() {

        // Unlike dismissSafely, the close button plays the exit even while entrance animations are
        // still running.
        hideWithAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // springs is still null if the dialog is destroyed before onContentMeasured ran.
        if (springs != null) {
            for (ReboundSpring spring : springs) {
                if (spring != null) {
                    spring.destroy();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so neither delayed spring runnable can fire after this point.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();

        if (hideAnimator != null) {
            // Stops the fade if the view goes away during the exit.
            hideAnimator.cancel();
        }
    }

    @OnClick
    void onMomentsClick() {
        // Moments uses its own callback method; the EventBus fallback carries -1.
        dismissAllowingStateLoss();
        if (chooseCallback != null) {
            chooseCallback.onChooseMoments();
        } else {
            EventBus.getDefault().post(new CounterEvent(-1));
        }
    }

    @OnClick
    void onRadioClick() {
        // Radio reports 1, through the callback or as CounterEvent(1).
        dismissAllowingStateLoss();
        if (chooseCallback != null) {
            chooseCallback.onChooseCast(1);
        } else {
            EventBus.getDefault().post(new CounterEvent(1));
        }
    }

    @OnClick
    void onVoiceClick() {
        // Voice reports 2, through the callback or as CounterEvent(2).
        dismissAllowingStateLoss();
        if (chooseCallback != null) {
            chooseCallback.onChooseCast(2);
        } else {
            EventBus.getDefault().post(new CounterEvent(2));
        }
    }

    /**
     * Receives the pick: onChooseCast gets 0 for cast, 1 for radio and 2 for voice, and moments
     * has a separate method.
     */
    public interface OnChooseCallback {
        void onChooseCast(int type);

        void onChooseMoments();
    }
}
