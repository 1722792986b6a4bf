/*
 * Full-screen dialog where the user sets a golf barrier count for a sequence and a stream.
 * newInstance stores both ids in the arguments and onCreate reads them back. onViewCreated binds
 * the views, creates the presenter and requests barrier info. The info reply fills the texts, sets
 * maxCount and prefills the input, and submit checks the entered count against maxCount before the
 * presenter saves it. A save success toasts and closes, a save failure only toasts, and an info
 * failure closes the dialog. The keyboard is hidden on submit, on dismiss and on taps on the root
 * or outside.
 */
package chat.meme.inke.operate_activity.golf.barrier;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class BarrierSettingDialogFragment extends DialogFragment implements View.OnClickListener, BarrierContract.BarrierView {

    private EditText countInput;
    private TextView descView;
    private TextView totalScoreView;
    private TextView remainScoreView;
    private TextView availableCountView;
    private View submitView;
    private BarrierPresenter presenter;
    private long seqId;
    private long streamId;
    /**
     * Upper limit for a submitted count, taken from canBlock. It stays 0 until barrier info
     * arrives, so any submit before then is rejected.
     */
    private int maxCount;

    private void hideKeyboard() {
        // Reached from dismiss and touch handlers that can run before onViewCreated has set
        // countInput, hence the null checks.
        if (getContext() == null || countInput == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(countInput.getWindowToken(), 0);
        }
    }

    public static BarrierSettingDialogFragment newInstance(long seqId, long streamId) {

        Bundle args = new Bundle();
        args.putLong("seq_id", seqId);
        args.putLong("stream_id", streamId);
        BarrierSettingDialogFragment fragment = new BarrierSettingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submit() {
        Editable editableText = countInput.getText();
        if (editableText != null) {
            String text = editableText.toString();
            // An empty field is read as 0, which the range check below rejects.
            if (TextUtils.isEmpty(text)) {
                text = "0";
            }
            if (presenter != null) {
                int count = Integer.parseInt(text);
                // Accepts 1 to maxCount: with maxCount 150, an entry of 120 is sent, while 151 or
                // 0 shows the failure toast.
                if (maxCount <= 0 || count <= 0 || count > maxCount) {
                    CustomToast.makeTextFromResource(getContext(), R.string.golf_live_setupfailed).show();
                } else {
                    presenter.setBarrier(seqId, streamId, count);
                }
            }
        }
        // Runs on every path, including a rejected count or a missing presenter.
        hideKeyboard();
    }

    @Override
    public void dismiss() {
        // onSettingSuccess and onBusinessFailed also close through here, so every close path hides
        // the keyboard.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onBusinessSuccess(BarrierInfo response) {
        // The second placeholder of pop1 is always filled with the fixed text "1".
        descView.setText(getString(R.string.golf_live_pop1, String.valueOf(response.getBlockScore()), "1"));
        totalScoreView.setText(getString(R.string.golf_live_pop2, String.valueOf(response.getTotalScore())));
        remainScoreView.setText(getString(R.string.golf_live_pop3, String.valueOf(response.getRemainScore())));
        int canBlock = response.getCanBlock();
        maxCount = canBlock;
        String text = getString(R.string.golf_live_pop4);

        // With nothing left to set, pop4 is formatted with the plain number. Otherwise the number
        // is wrapped in a blue font tag and the result is rendered as HTML.
        if (canBlock <= 0) {
            text = getString(R.string.golf_live_pop4, String.valueOf(canBlock));
            availableCountView.setText(text);
        } else {
            text = String.format(text, String.format("<font color=\"#3e79ff\">%d</font>", canBlock));
            availableCountView.setText(Html.fromHtml(text));
        }

        // The prefill is capped at 100 even when more are allowed: canBlock 150 gives 100, 40
        // gives 40, and 0 or less leaves the field as it was.
        if (maxCount > 100) {
            countInput.setText(String.valueOf(100));
        } else if (maxCount > 0) {
            countInput.setText(String.valueOf(maxCount));
        }
    }

    @Override
    public void onBusinessFailed(String errorMsg) {
        // A failed info load closes the dialog; no message is shown here.
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.golf_barrier_setting_close: {
                dismiss();
            }
            break;
            case R.id.golf_barrier_setting_submit: {
                submit();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            seqId = arg.getLong("seq_id");
            streamId = arg.getLong("stream_id");
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Anonymous Dialog subclass, so that outside touches can be checked before the default
        // touch handling.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {

            private boolean isTouchOutside(Context context, MotionEvent event) {


                int x = (int) event.getX();
                int y = (int) event.getY();
                // Event coordinates are relative to the window, so a point past the slop outside
                // the decor view counts as outside: with slop 8 and width 500, x 509 is outside
                // and x 505 is not.
                int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                final View decor = getWindow().getDecorView();
                return (x < -slop) || (y < -slop) || (x > (decor.getWidth() + slop))
                        || (y > (decor.getHeight() + slop));
            }

            private boolean isOutsideDown(Context context, MotionEvent event) {


                return event.getAction() == MotionEvent.ACTION_DOWN
                        && isTouchOutside(context, event)
                        && getWindow().getDecorView() != null;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // An outside touch-down only adds hiding the keyboard; both branches still pass
                // the event to the default handling.
                if (isOutsideDown(getContext(), event)) {
                    hideKeyboard();
                    return super.onTouchEvent(event);
                }
                return super.onTouchEvent(event);
            }

        };

        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.FullScreen_Dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment sets the returned view as the dialog's
        // content itself.
        return inflater.inflate(R.layout.dialog_golf_barrier_setting, container, false);
    }

    @Override
    public void onSettingFailed() {
        // Leaves the dialog open so another count can be tried.
        CustomToast.makeTextFromResource(getContext(), R.string.golf_live_setupfailed).show();
    }

    @Override
    public void onSettingSuccess() {
        CustomToast.makeTextFromResource(getContext(), R.string.golf_live_successfulsetup).show();
        this.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.golf_barrier_setting_close).setOnClickListener(this);
        descView = view.findViewById(R.id.golf_barrier_desc);
        totalScoreView = view.findViewById(R.id.golf_barrier_total_score);
        remainScoreView = view.findViewById(R.id.golf_barrier_remain_score);
        countInput = view.findViewById(R.id.golf_barrier_count_et);
        submitView = view.findViewById(R.id.golf_barrier_setting_submit);
        availableCountView = view.findViewById(R.id.golf_barrier_available_count);
        submitView.setOnClickListener(this);
        // Created only once the views it updates are bound, and the info load starts right after.
        presenter = new BarrierPresenter(this);
        // load data
        presenter.loadBarrierInfo(seqId);
        // A tap on empty dialog area drops focus from the input and hides the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countInput != null) {
                    countInput.clearFocus();
                }
                hideKeyboard();
            }
        });

    }
}
