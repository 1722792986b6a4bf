/*
 * Shows a full-height, undimmed dialog whose only visible part is an edit text at the bottom. The
 * edit text fades in with the soft keyboard shortly after the dialog starts. Typed text goes to an
 * OnTextChangeListener, and shown or hidden state goes to an OnVisibleChangeListener. The dialog
 * dismisses itself when input ends: on IME done, keyboard back, focus loss, the back key, or when
 * polling sees the edit text move down on screen. The setters must be called before the dialog is
 * created, because onCreateDialog reads the initial text and background flag once. onDismiss and
 * onDestroyView stop the poller and remove the callbacks.
 */
package chat.meme.inke.gift.panel.ext;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.DialogFragment;

import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.IMEEditTextView;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

@Deprecated
public class FakeInputDialog extends DialogFragment implements TextWatcher {

    private IMEEditTextView editText;
    private String text;
    private OnVisibleChangeListener visibleChangeListener;
    private OnTextChangeListener textChangeListener;
    private boolean grayBackground;
    private View rootView;

    private Runnable focusRunnable;
    private Subscription subscription;

    private void resetWindowStyle() {
        // Called from both the dialog's and the fragment's onStart, so the activity window drops
        // translucent navigation and gets a white navigation bar each time either starts.
        if (getActivity() == null)
            return;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back is handled here before the key listener so that the edit text hides first;
                // super still runs, so the key goes on to normal handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    hideEditText();
                }
                return super.dispatchKeyEvent(event);
            }

            @Override
            protected void onStart() {
                super.onStart();
                resetWindowStyle();
                // Without the gray background the activity is put into immersive mode; with it,
                // the root view gets a gray colour instead.
                if (!grayBackground) {
                    DisplayUtils.setImmersiveMode(getActivity());
                }
                if (editText == null)
                    return;
                // The focus steps undo the unfocusable state set in setupEditText; the keyboard
                // only appears once the edit text becomes focusable and requests focus.
                focusRunnable = () -> {
                    if (editText == null)
                        return;
                    //auto focus with soft keyboard
                    editText.setFocusableInTouchMode(true);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        editText.setFocusedByDefault(true);
                    }
                    editText.setFocusable(true);
                    editText.requestFocus();
                    CommonUtils.showKeyboard(editText);
                    editText.animate().setDuration(800).alpha(1f).start();
                };
                // Posted with a 50 ms delay and kept in a field so that onDestroyView can remove
                // it if the view goes away first.
                editText.postDelayed(focusRunnable, 50);
            }
        };
        if (dialog.getWindow() != null) {
            // Together with ADJUST_RESIZE and bottom gravity, the full height keeps the edit text
            // sitting just above the keyboard.
            dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            // Zero dim keeps the content behind the dialog fully visible.
            dialog.getWindow().setDimAmount(0);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Dismisses the dialog, hides the keyboard and clears focus; returning false lets
                // the default back handling still cancel the dialog.
                dismissAllowingStateLoss();
                CommonUtils.hideKeyboard(editText);
                editText.clearFocus();
            }
            return false;
        });
        dialog.setOnShowListener(dialogInterface -> {
            if (visibleChangeListener != null) {
                visibleChangeListener.onVisibleChange(true);
            }
        });
        // The fragment itself is the cancel listener, so the usual DialogFragment cancel handling
        // applies.
        dialog.setOnCancelListener(this);
        return dialog;
    }

    private void setupEditText() {
        if (editText == null)
            return;
        // Starts unfocusable and fully transparent so that neither the keyboard nor the field
        // shows until the delayed focus runnable enables and fades them in.
        editText.setFocusableInTouchMode(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.setFocusedByDefault(false);
        }
        editText.setFocusable(false);
        editText.clearFocus();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this.editText.getLayoutParams();
        marginParams.rightMargin = marginParams.leftMargin = DisplayUtils.dpToPxDefault(12);
        editText.setAlpha(0);
        // The initial text is applied here, so setInitialText has effect only if called before
        // onCreateDialog; the caret is placed at the end of it.
        editText.setText(text);
        if (text != null) {
            editText.setSelection(text.length());
        }
        // IME done, keyboard back and loss of focus all end input the same way, through
        // dismissInput.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismissInput();
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(this);
        editText.setOnKeyboardBackListener(() -> dismissInput());
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                dismissInput();
            }
        });
    }

    // Polls the edit text's screen position and dismisses once it moves down (keyboard hidden).
    @Deprecated
    private void watchKeyboardPosition() {
        subscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    int[] location = new int[2];
                    // Starts at Integer.MAX_VALUE so that the first sample is always recorded as
                    // the baseline.
                    int lastTop = Integer.MAX_VALUE;
                    volatile boolean done = false;

                    @Override
                    public void onNext(Long aLong) {
                        if (done || editText == null)
                            return;
                        editText.getLocationOnScreen(location);
                        // Screen y grows downward, so a larger top means the field dropped as the
                        // keyboard closed; for example, top 1200 then 1800 gives 1200 - 1800 < 0
                        // and dismisses.
                        if (lastTop - location[1] < 0) {
                            // The flag and unsubscribe stop any later ticks from dismissing a
                            // second time.
                            done = true;
                            unsubscribe();
                            dismissInput();
                        } else {
                            lastTop = location[1];
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void dismissInput() {
        // Hides the keyboard, fades the field out, then dismisses, tolerating a state that has
        // already been saved.
        CommonUtils.hideKeyboard(editText);
        hideEditText();
        dismissAllowingStateLoss();
    }

    private void hideEditText() {
        editText.clearAnimation();
        editText.clearFocus();
        CommonUtils.hideKeyboard(editText);
        // A 50 ms fade to transparent, matching the alpha-0 start state used in setupEditText.
        editText.animate().alpha(0).setDuration(50).start();
    }

    @Override
    public int getTheme() {
        return R.style.FakeInputDialogStyle;
    }

    private void unsubscribeWatcher() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(editable.toString());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        // The content view must be set before the finds below, and setupEditText runs after
        // editText is bound, because it returns early on null.
        dialog.setContentView(R.layout.dialog_fake_input);
        editText = dialog.findViewById(R.id.gift_input_et);
        rootView = dialog.findViewById(R.id.fake_input_root);
        if (grayBackground) {
            rootView.setBackgroundColor(0xffededed);
        }
        setupEditText();
        // The position poller starts with the dialog and is stopped in onDismiss through
        // unsubscribeWatcher.
        watchKeyboardPosition();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (editText != null) {
            editText.animate().cancel();
            editText.clearAnimation();
            editText.removeTextChangedListener(this);
            // Removing the pending focus runnable prevents it from touching the field after the
            // view is destroyed.
            editText.removeCallbacks(focusRunnable);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The poller is stopped before listeners hear of the dismissal, so it cannot dismiss again
        // afterwards.
        unsubscribeWatcher();
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisibleChange(false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        resetWindowStyle();
    }

    public void setInitialText(String text) {
        this.text = text;
    }

    public void setGrayBackground(boolean grayBackground) {
        this.grayBackground = grayBackground;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
    }

    public interface OnVisibleChangeListener {
        void onVisibleChange(boolean visible);
    }

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }
}
