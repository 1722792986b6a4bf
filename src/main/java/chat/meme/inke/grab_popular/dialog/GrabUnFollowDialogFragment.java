/*
 * Shows a modal confirm dialog with a fixed message and give-up and follow buttons, and reports
 * the user's choice to an optional listener. initViews wires both buttons to onClick and fills
 * their text through setTextAndShow. onClick forwards the button to the listener and then
 * dismisses the dialog. onDismissed also reports a cancel. The listener is dropped in
 * onDestroyView, so it must be set again for each new view.
 */
package chat.meme.inke.grab_popular.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;

import ludoking.chat.R;

/**
 * The title view and content frame are bound but not used here; only the message and the two
 * buttons get text.
 */
public class GrabUnFollowDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.dialog_confirm_title)
    TextView mTitleTv;
    @BindView(R.id.dialog_confirm_content)
    FrameLayout mMsgContentRoot;
    @BindView(R.id.dialog_confirm_msg)
    TextView mMsgTv;
    @BindView(R.id.dialog_confirm_ok)
    AppCompatButton mOkBtn;
    @BindView(R.id.dialog_confirm_cancel)
    AppCompatButton mCancelBtn;

    /**
     * The listener is optional. Every use checks it for null, and onDestroyView clears it.
     */
    private OnDialogClickListener dialogClickListener;

    /**
     * Sets a string resource and shows the view. If setText throws, for example on an unknown
     * resource id, the view is hidden, so a bad id removes that button or message instead of
     * crashing.
     */
    private void setTextAndShow(TextView textView, int text) {
        try {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getMaskColor() {
        // The mask is black with 0x99 alpha, so the screen behind the dialog stays partly visible.
        return Color.parseColor("#99000000");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_confirm;
    }

    @Override
    protected void initData(Bundle args) {
    }

    /**
     * Returns false so a touch outside the dialog does not close it. The user has to pick a
     * button.
     */
    @Override
    public boolean isTouchDismissEnabled() {
        return false;
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // Any dismissal notifies the listener as a cancel.
        if (dialogClickListener != null)
            dialogClickListener.onCancelClick();
    }

    @Override
    protected void onContentAdded() {
    }

    /**
     * The views are bound at this point. Clicks are routed to this fragment's onClick, and the
     * three texts come from fixed resources.
     */
    @Override
    protected void initViews() {
        mCancelBtn.setOnClickListener(this);

        mOkBtn.setOnClickListener(this);
        setMsgText(R.string.popular_notfollow_popups);
        setCancelText(R.string.popular_notfollow_popups_giveup);
        setOkText(R.string.popular_notfollow_popups_follow);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it sees the choice while the dialog is still
        // attached.
        switch (v.getId()) {
            case R.id.dialog_confirm_cancel:
                if (dialogClickListener != null) dialogClickListener.onCancelClick();
                break;
            case R.id.dialog_confirm_ok:
                if (dialogClickListener != null) dialogClickListener.onOkClick();
                break;

        }
        // An exception thrown while dismissing is printed and swallowed, so a button click never
        // crashes.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener here stops it from outliving the view.
        dialogClickListener = null;
    }

    public void setCancelText(int text) {
        setTextAndShow(mCancelBtn, text);
    }

    public void setMsgText(int text) {
        setTextAndShow(mMsgTv, text);
    }

    public void setOkText(int text) {
        setTextAndShow(mOkBtn, text);
    }

    public void setDialogClickListener(OnDialogClickListener listener) {
        dialogClickListener = listener;
    }

    /**
     * Both callbacks have empty default bodies, so a caller implements only the one it needs.
     */
    public interface OnDialogClickListener {
        default void onCancelClick() {
        }

        default void onOkClick() {
        }
    }
}
