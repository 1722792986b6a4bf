/*
 * Shows a countdown dialog that offers to spend a revive card on the current question. newInstance
 * stores the content and question ids as arguments, and onCreate reads them back. initViews wires
 * the buttons, observes the model's revive result and starts a shared timer under the tag
 * "ResurgenceDialogFragment"; it dereferences viewModel, so initData must have run first. A
 * successful result sets finished, updates AnswerState and notifies listeners, then closes the
 * dialog. onDismiss detaches the timer and observer and posts an AnswerErrorEvent while finished
 * is still false.
 */
package chat.meme.inke.answer.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.answer.model.entity.GenericValueHolder;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.viewModel.UserReviveModel;
import chat.meme.inke.answer.bean.AnswerErrorEvent;
import chat.meme.inke.answer.bean.CountHolder;
import chat.meme.inke.utils.timer.GlobalTimer;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.ClickFilter;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ResurgenceDialogFragment extends BaseDialogFragment {

    /**
     * 请求的 Content id
     */
    private String contentId;

    /**
     * 请求的 Question id
     */
    private String questionId;

    @BindView(R.id.resurrection_number)
    AppCompatTextView resurrectionNumber;

    @BindView(R.id.resurrection_use)
    AppCompatButton resurrectionUse;

    @BindView(R.id.resurrection_cancel)
    AppCompatTextView resurrectionCancel;

    /**
     * response callback
     */
    private ResurgenceCallback callback;

    /**
     * data model
     */
    private UserReviveModel viewModel;

    private Observer<GenericValueHolder<Integer>> reviveObserver;

    /**
     * Becomes true only when a revive result reports success. onDismiss and the timer's finish
     * callback treat false as a failed answer.
     */
    private boolean finished = false;

    /**
     * 构造方法
     * @return dialog fragment
     */
    public static ResurgenceDialogFragment newInstance(final String contentId, final String questionId) {
        // The ids travel as arguments. onCreate reads them back with empty-string defaults, so a
        // missing key yields "" rather than null.
        Bundle args = new Bundle();
        args.putString("sContentId", contentId);
        args.putString("sQuestionId", questionId);
        ResurgenceDialogFragment fragment = new ResurgenceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 开始倒计时，结束后关闭弹窗
     */
    private void startCountdown(long countDown, String tag) {
        // countDown is in seconds and the timer takes milliseconds, ticking every 1000 ms. The tag
        // is shared with the click handler and onDismiss, which cancel the timer by the same name.
        GlobalTimerRegistry.getInstance().restartTimer(countDown * 1000, 1000, tag, false);
        GlobalTimerRegistry.getInstance().startTimer(tag);
        GlobalTimerRegistry.getInstance().addCallback(tag, new GlobalTimer.Callback() {
            @Override
            public void onFinish() {
                try {
                    // When time runs out the dialog closes. The error event here is posted only if
                    // no success has arrived and getDialog() already returns null.
                    dismiss();
                    if (!finished && getDialog() == null) {
                        EventBus.getDefault().post(new AnswerErrorEvent(getContext().getResources().getString(R.string.dati_failed), -1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resurrectionUse != null) {
                    // Shows the remaining whole seconds by integer division; for example, 10999 ms
                    // left displays 10.
                    resurrectionUse.setText(getResources().getString(R.string.userevivecard) + "(" + millisUntilFinished / 1000 + ")");
                }
            }

            @Override
            public boolean ignore() {
                return false;
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_answer_resurrection;
    }

    @Override
    protected void initViews() {
        // The label is followed by AnswerState.currentQuestion, the same field that the success
        // path overwrites.
        resurrectionNumber.setText(getResources().getString(R.string.dati_card_number) + AnswerState.currentQuestion);
        resurrectionUse.setOnClickListener(v -> {
            // Taps that ClickFilter judges too fast are dropped. The countdown is cancelled before
            // the consume request is sent.
            if (!ClickFilter.isFastClick()) {
                GlobalTimerRegistry.getInstance().cancelTimers("ResurgenceDialogFragment");
                viewModel.consumeRevive(contentId, questionId);
            }
        });

        resurrectionCancel.setOnClickListener(v -> {
            dismiss();
        });

        reviveObserver = new Observer<GenericValueHolder<Integer>>() {
            @Override
            public void onChanged(GenericValueHolder<Integer> response) {
                // flag decides the outcome. On success, value carries the number that the
                // callback, the CountHolder event and AnswerState.currentQuestion all receive.
                finished = response.flag;
                if (finished) {
                    if (callback != null) {
                        callback.callBack(response.value);
                    }
                    EventBus.getDefault().post(new CountHolder(response.value));
                    AnswerState.currentQuestion = response.value;
                } else {
                    String reviveText = null;
                    // Only the three listed index codes produce a toast. Any other failure code
                    // leaves reviveText null, and the dialog closes without a message.
                    switch (response.index) {
                        case 8000008:
                            reviveText = getString(R.string.dati_msg2);
                            break;
                        case 8000009:
                            reviveText = getString(R.string.dati_msg4);
                            break;
                        case 8000016:
                            reviveText = getString(R.string.dati_msg3);
                            break;
                    }

                    if (!TextUtils.isEmpty(reviveText)) {
                        CustomToast.makeText(getActivity(), reviveText, Toast.LENGTH_LONG).show();
                    }
                }
                // Success and failure both close the dialog. onDismiss then posts the failure
                // event unless finished was set true above.
                dismiss();
            }
        };

        // The observer is tied to this fragment's lifecycle and is removed again in onDismiss.
        viewModel.getReviveResult().observe(this, reviveObserver);

        resurrectionUse.setText(getResources().getString(R.string.userevivecard) + "(" + AnswerState.remainingSeconds + ")");
        // One extra second is added to the timer. For example, remainingSeconds 10 starts an 11000
        // ms countdown while the button already shows (10).
        startCountdown(AnswerState.remainingSeconds + 1, "ResurgenceDialogFragment");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(UserReviveModel.class);
    }

    @Override
    protected void onContentAdded() {
        // Tapping outside also dismisses the dialog, which goes through onDismiss like the cancel
        // link.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (null != arguments) {
            contentId = arguments.getString("sContentId", "");
            questionId = arguments.getString("sQuestionId", "");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaching the callback and cancelling the timer keep later ticks or a finish from
        // touching this dismissed fragment.
        GlobalTimerRegistry.getInstance().removeCallback("ResurgenceDialogFragment", null);
        GlobalTimerRegistry.getInstance().cancelTimers("ResurgenceDialogFragment");
        if (!finished) {
            EventBus.getDefault().post(new AnswerErrorEvent(getContext().getResources().getString(R.string.dati_failed), -1));
        }
        // reviveObserver stays null if initViews never ran, so the removal is skipped in that
        // case.
        if (reviveObserver != null) {
            viewModel.getReviveResult().removeObserver(reviveObserver);
        }
    }

    public void setResurgenceCallback(final ResurgenceCallback resurgenceCallback) {
        callback = resurgenceCallback;
    }

    /**
     * Implemented by the caller to learn the outcome of a successful revive. The number passed is
     * the same response.value stored in AnswerState.currentQuestion.
     */
    public interface ResurgenceCallback {
        /**
         * callback result after using a revive card
         * @param currentRound revive card count
         */
        void callBack(int currentRound);
    }
}
