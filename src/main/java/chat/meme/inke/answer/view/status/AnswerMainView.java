/*
 * Question screen of the answer flow. It shows a numbered question with three options, a countdown
 * and a result badge, and it sends answers through AnswerPresenter, which reports back via the
 * IAnswerView methods. configure supplies the total, content id and fragment manager.
 * createStateView binds the views, and init creates the presenter, fills in the question, wires
 * the taps and the timeout, and starts the timer. A tap or a timeout submits one answer, guarded
 * by selectedOption. commitSuccess then shows the result and hands off to the presenter, and
 * updateNextAnswer resets the screen for the following question.
 */
package chat.meme.inke.answer.view.status;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.answer.base.ContextualAnswerState;
import chat.meme.inke.answer.model.entity.NextGetQues;
import chat.meme.inke.answer.model.entity.QuesEntity;
import chat.meme.inke.answer.present.mvp.IAnswerView;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.widget.CountDownView;
import chat.meme.inke.p2pchat.RawSoundPlayer;
import chat.meme.inke.answer.present.AnswerPresenter;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;

import util.log.Logger;

import ludoking.chat.R;

public class AnswerMainView extends ContextualAnswerState<QuesEntity> implements IAnswerView {

    @BindView(R.id.answer_current_number)
    AppCompatTextView answerCurrentNumber;

    @BindView(R.id.answer_issue)
    AppCompatTextView answerIssue;

    @BindView(R.id.answer_topic_a)
    AppCompatTextView answerTopicA;

    @BindView(R.id.answer_topic_b)
    AppCompatTextView answerTopicB;

    @BindView(R.id.answer_topic_c)
    AppCompatTextView answerTopicC;

    @BindView(R.id.answer_count_down)
    CountDownView countDownView;

    @BindView(R.id.result_layout)
    LinearLayout resultLayout;

    @BindView(R.id.result_img)
    AppCompatImageView resultImg;

    @BindView(R.id.result_tv)
    AppCompatTextView resultTv;

    private Unbinder unbinder;
    /**
     * Kept so onDestroy can end a slide that is still running.
     */
    private ObjectAnimator slideAnimator;
    private AnswerPresenter answerPresenter;
    private FragmentManager fragmentManager;
    private String contentId;
    private int totalQuestions;
    private QuesEntity currentQuestion;
    /**
     * Guards against a second unbind, which the binding class rejects with an exception; reset to
     * false on every new bind.
     */
    private boolean unbound;
    private View rootView;
    /**
     * Holds the last result sound so onDestroy can stop it.
     */
    private RawSoundPlayer soundPlayer;
    // -1: nothing chosen yet, -100: committed without a choice
    private int selectedOption = -1;

    public AnswerMainView(Context context) {
        super(context);
    }

    /**
     * Restores all three options to the neutral background and dark text so the highlights from
     * the previous result do not carry over to a new question.
     */
    private void resetTopicStyles() {
        answerTopicA.setBackground(getContext().getResources().getDrawable(R.drawable.bg_ebebf0_22dp));
        answerTopicB.setBackground(getContext().getResources().getDrawable(R.drawable.bg_ebebf0_22dp));
        answerTopicC.setBackground(getContext().getResources().getDrawable(R.drawable.bg_ebebf0_22dp));
        answerTopicA.setTextColor(getContext().getResources().getColor(R.color.color_212338));
        answerTopicB.setTextColor(getContext().getResources().getColor(R.color.color_212338));
        answerTopicC.setTextColor(getContext().getResources().getColor(R.color.color_212338));
    }

    /**
     * The network check comes before the single-choice guard, so an offline tap shows a toast
     * without using up the one allowed choice. Stopping the countdown before submitting keeps the
     * finish listener from also sending an empty answer. Example: tapping B sets selectedOption to
     * 1 and submits the bet option of option index 1.
     */
    private void selectOption(QuesEntity question, AppCompatTextView selectedView, int selectedIndex) {
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state), Toast.LENGTH_LONG).show();
            return;
        }
        if (selectedOption != -1) {
            return;
        }
        selectedOption = selectedIndex;
        selectedView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_6e4ed9_22dp));
        selectedView.setTextColor(getContext().getResources().getColor(R.color.white));
        countDownView.stop();
        Logger.log("countDownView index=" + selectedIndex);
        answerPresenter.submitAnswer(getContext(), question.getOption().get(selectedIndex).getBetOption(), contentId, question.getsQuestionId());
    }

    private void startCountDown(final QuesEntity question) {
        if (countDownView == null) {
            return;
        }
        countDownView.stop();
        // Times are in seconds; AnswerState.serverTime is subtracted from the local clock as an
        // offset. Example: local 1000 and offset 10 give 990, so an end time of 1005 leaves 15
        // seconds on the timer.
        long nowSeconds = System.currentTimeMillis() / 1000L;
        long serviceSeconds = nowSeconds - AnswerState.serverTime;
        // If the end time is already reached, for example 985 against 990, an empty answer is sent
        // at once and marked with -100 so later taps are ignored.
        if (question.getEndTime() <= serviceSeconds) {
            countDownView.setLoadingTime(0);
            selectedOption = -100;
            answerPresenter.submitAnswer(getContext(), "", contentId, question.getsQuestionId());
            // The submit has already been issued, so a failure while building or sending this log
            // only prints its stack trace.
            try {
                LogBuilder logBuilder = LogBuilder.create("Answer");
                logBuilder.putTag("sub-flow", "answer commit fail");
                logBuilder.putDetail("local-time", nowSeconds);
                logBuilder.putDetail("service-step", AnswerState.serverTime);
                logBuilder.putDetail("service-time", serviceSeconds);
                logBuilder.putDetail("endTime", question.getEndTime());
                logBuilder.putDetail("contentId", contentId);
                logBuilder.putDetail("userId", LoginSessionManager.getUid());
                logBuilder.putDetail("questionId", question.getsQuestionId());
                logBuilder.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int remainingTime = (int) (question.getEndTime() - serviceSeconds);
            countDownView.setLoadingTime(remainingTime);
            countDownView.start();
        }
    }

    /**
     * Chains the two animations: the text slide runs first and the image rotation starts when the
     * slide ends.
     */
    private void playResultAnimation(final AppCompatImageView resultImage, final AppCompatTextView resultText) {
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        final Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.answer_tv_anim);
        resultText.startAnimation(slideAnimation);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (resultImage != null) {
                    resultImage.startAnimation(rotateAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void answerEnd(NextGetQues next) {
        // The presenter is null before init, in which case the final dialog is not shown.
        if (answerPresenter != null) {
            answerPresenter.showSuccessDialog(fragmentManager, next);
        }
    }

    @Override
    public void commitFail(int errorCode, int messageResId) {
        // selectedOption is left unchanged, so taps stay ignored until the next question resets
        // it.
        CustomToast.makeText(getContext(), getContext().getResources().getString(messageResId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void commitSuccess(NextGetQues next) {
        // A null result layout means the views were unbound in onDestroy, so a late presenter
        // callback is dropped.
        if (resultLayout == null) {
            return;
        }
        resultLayout.setVisibility(View.VISIBLE);
        countDownView.setVisibility(View.GONE);
        // An isRight of 0 takes the wrong-answer branch: red badge, fail sound, the chosen option
        // in red and the winning option in green.
        if (next.getIsRight().intValue() == 0) {
            resultLayout.setBackgroundResource(R.drawable.bg_circle_28_f25771);
            resultImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sroom_ic_error));
            resultTv.setText(getContext().getResources().getString(R.string.dati_Error));
            soundPlayer = RawSoundPlayer.playWithLoop(getContext(), R.raw.answer_fail, false);
            highlightAnswer(next.getWinOption());
            // Reason codes 2001, 2002 and 2003 each post a feed message with their own string
            // resource; any other code opens the resurgence dialog for the current question
            // instead.
            if (next.getReasonCode().intValue() == 2001) {
                answerPresenter.postFeedEvent(getContext().getResources().getString(R.string.dati_msg2), next.getReasonCode());
            } else if (next.getReasonCode().intValue() == 2002) {
                answerPresenter.postFeedEvent(getContext().getResources().getString(R.string.dati_msg3), next.getReasonCode());
            } else if (next.getReasonCode().intValue() == 2003) {
                answerPresenter.postFeedEvent(getContext().getResources().getString(R.string.dati_msg4), next.getReasonCode());
            } else {
                answerPresenter.showResurgenceDialog(fragmentManager, contentId, currentQuestion.getsQuestionId(), next);
            }
        } else {
            resultLayout.setBackgroundResource(R.drawable.bg_circle_28_4bd17f);
            resultImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sroom_ic_correct));
            resultTv.setText(getContext().getResources().getString(R.string.dati_correct));
            soundPlayer = RawSoundPlayer.playWithLoop(getContext(), R.raw.answer_success, false);
            highlightCorrect();
            // After a correct answer the presenter is asked to show the next question after 2000
            // ms.
            answerPresenter.showNextAfterDelay(next, 2000);
        }
        playResultAnimation(resultImg, resultTv);
    }

    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The root is kept because each new question slides it in.
        rootView = inflater.inflate(R.layout.view_answer_topic, parent, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The unbound flag is reset so onDestroy unbinds this new binding.
        unbound = false;
        return rootView;
    }

    @Override
    public void init(QuesEntity question) {
        currentQuestion = question;
        // A new presenter is created on each init, and it is the one that onDestroy releases.
        answerPresenter = new AnswerPresenter(this);
        // updateNextAnswer starts the countdown from AnswerState.currentStatus, and the
        // startCountDown call below then stops it and restarts it from the question's end time, so
        // the end time decides the final value.
        updateNextAnswer(currentQuestion);
        // The listeners read the currentQuestion field when tapped, so after updateNextAnswer
        // swaps the question they submit for the new one.
        answerTopicA.setOnClickListener(view -> selectOption(currentQuestion, answerTopicA, 0));
        answerTopicB.setOnClickListener(view -> selectOption(currentQuestion, answerTopicB, 1));
        answerTopicC.setOnClickListener(view -> selectOption(currentQuestion, answerTopicC, 2));
        countDownView.setOnLoadingFinishListener(new CountDownView.OnLoadingFinishListener() {
            @Override
            public void finish() {
                // The null check covers a finish that arrives after the views were unbound. On
                // timeout, -100 blocks later taps and an empty answer is submitted and logged.
                if (countDownView != null) {
                    countDownView.stop();
                    selectedOption = -100;
                    Logger.log("countDownView finish");
                    answerPresenter.submitAnswer(getContext(), "", contentId, currentQuestion.getsQuestionId());
                    LogBuilder logBuilder = LogBuilder.create("Answer");
                    logBuilder.putTag("sub-flow", "answer auto commit");
                    logBuilder.putDetail("local-time", System.currentTimeMillis());
                    logBuilder.putDetail("service-step", AnswerState.serverTime);
                    logBuilder.putDetail("contentId", contentId);
                    logBuilder.putDetail("userId", LoginSessionManager.getUid());
                    logBuilder.putDetail("questionId", currentQuestion.getsQuestionId());
                    logBuilder.send();
                }
            }
        });
        startCountDown(question);
    }

    /**
     * Expected before init, because updateNextAnswer shows the total in its counter and
     * submissions carry this content id.
     */
    public void configure(int totalQuestions, String contentId, FragmentManager fragmentManager) {
        this.totalQuestions = totalQuestions;
        this.contentId = contentId;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onDestroy() {
        if (countDownView != null) {
            countDownView.stop();
        }
        // The unbound flag ensures the bindings are unbound at most once even if onDestroy runs
        // again.
        if (unbinder != null && !unbound) {
            unbound = true;
            unbinder.unbind();
        }
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
        if (answerPresenter != null) {
            answerPresenter.release();
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.end();
        }
    }

    @Override
    public void updateNextAnswer(QuesEntity question) {
        // Returns early once the views are unbound, so a late call does nothing.
        if (resultLayout == null) {
            return;
        }
        resultLayout.setVisibility(View.GONE);
        countDownView.setVisibility(View.VISIBLE);
        selectedOption = -1;
        currentQuestion = question;
        // Shows the position as sequence over total, for example question 3 of 12 as 3/12.
        answerCurrentNumber.setText(question.getSeqId() + "/" + totalQuestions);
        answerIssue.setText(question.getQuestion());
        // The option list must hold at least three entries, since indices 0, 1 and 2 are read.
        answerTopicA.setText(question.getOption().get(0).getAnswer());
        answerTopicB.setText(question.getOption().get(1).getAnswer());
        answerTopicC.setText(question.getOption().get(2).getAnswer());

        resetTopicStyles();

        countDownView.setLoadingTime(AnswerState.currentStatus);
        // Stopping before starting restarts the timer from the new loading time rather than
        // continuing the old one.
        countDownView.stop();
        countDownView.start();
        slideInView(rootView);
    }

    /**
     * Starts the root 480 pixels below its current translation and moves it back over 500 ms; at
     * translation 0 it runs from 480 to 0.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void slideInView(View target) {
        float currentY = target.getTranslationY();
        slideAnimator = ObjectAnimator.ofFloat(target, "translationY", new float[]{480.0F + currentY, currentY});
        slideAnimator.setDuration(500L);
        slideAnimator.start();
    }

    private void highlightAnswer(String correctOption) {
        // The chosen option is painted red first and the winning option green afterwards; after a
        // timeout the selection is -100, so only the winner is coloured.
        switch (selectedOption) {
            case 0:
                answerTopicA.setBackground(getContext().getResources().getDrawable(R.drawable.bg_f25771_22dp));
                break;
            case 1:
                answerTopicB.setBackground(getContext().getResources().getDrawable(R.drawable.bg_f25771_22dp));
                break;
            case 2:
                answerTopicC.setBackground(getContext().getResources().getDrawable(R.drawable.bg_f25771_22dp));
                break;
        }
        // 65535 is the char default that matches none of the cases below, so a letter other than
        // A, B or C highlights nothing.
        char optionChar = 65535;
        switch (correctOption) {
            case "A":
                optionChar = 0;
                break;
            case "B":
                optionChar = 1;
                break;
            case "C":
                optionChar = 2;
                break;
        }
        switch (optionChar) {
            case 0:
                answerTopicA.setBackground(getContext().getResources().getDrawable(R.drawable.bg_4bd17f_22dp));
                break;
            case 1:
                answerTopicB.setBackground(getContext().getResources().getDrawable(R.drawable.bg_4bd17f_22dp));
                break;
            case 2:
                answerTopicC.setBackground(getContext().getResources().getDrawable(R.drawable.bg_4bd17f_22dp));
                break;
        }
    }

    private void highlightCorrect() {
        // Marks only the chosen option green; a timeout value of -100 marks none.
        switch (selectedOption) {
            case 0:
                answerTopicA.setBackground(getContext().getResources().getDrawable(R.drawable.bg_4bd17f_22dp));
                break;
            case 1:
                answerTopicB.setBackground(getContext().getResources().getDrawable(R.drawable.bg_4bd17f_22dp));
                break;
            case 2:
                answerTopicC.setBackground(getContext().getResources().getDrawable(R.drawable.bg_4bd17f_22dp));
                break;
        }
    }
}
