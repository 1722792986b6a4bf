/*
 * Single-message dialog telling the user a level is needed, drawn with the shared confirm layout.
 * initViews puts the int "level" argument into the formatted message and sets the ok label; the
 * title and cancel views keep what the layout gives them. onClick notifies clickListener when it
 * is non-null, on ok also notifies dismissListener, and then dismisses in every case.
 */
package chat.meme.inke.grab_popular.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import chat.meme.infrastructure.ui.BaseDialogFragment;

import ludoking.chat.R;

public class GrabLevelLimitDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.dialog_confirm_title) TextView mTitleTv;
    @BindView(R.id.dialog_confirm_content) FrameLayout mMsgContentRoot;
    @BindView(R.id.dialog_confirm_msg) TextView mMsgTv;
    @BindView(R.id.dialog_confirm_ok) AppCompatButton mOkBtn;
    @BindView(R.id.dialog_confirm_cancel) AppCompatButton mCancelBtn;

    /**
     * Checked for null before each use; while it is null, clicks only dismiss.
     */
    private OnDialogClickListener clickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_confirm;
    }

    @Override
    protected int getMaskColor() {
        return Color.parseColor("#99000000");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        mCancelBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        Bundle arguments = getArguments();
        // getInt returns 0 when "level" is absent, so the message would then show 0; the arguments
        // Bundle itself must exist.
        int level = arguments.getInt("level");

        setMessage(getString(R.string.popular_level_popups, level));
        setOkText(R.string.popular_level_popups_button);
    }

    @Override
    protected void onContentAdded() {
    }


    @Override
    public boolean isTouchDismissEnabled() {
        // Outside touches do not close the dialog, so it ends only through a button.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_cancel:
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                break;
            case R.id.dialog_confirm_ok:
                if (clickListener != null) {
                    clickListener.onOkClick();
                }

                // Only the ok path calls dismissListener, and it does so before dismiss runs
                // below; the cancel path skips it.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                break;
        }
        // dismiss can throw IllegalStateException after the host state is saved; the error is
        // printed and the click handling ends normally.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener with the view so that late clicks notify no one.
        clickListener = null;
    }

    /**
     * Shows the resource text; if setText throws, for example on an unknown id, the view is hidden
     * instead of left blank.
     */
    private void setTextRes(TextView textView, @StringRes int stringRes) {
        try {
            textView.setText(stringRes);
            textView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the message view.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * Requires the bound views, so call it only after the view exists.
     */
    public void setMessage(String msg) {
        setTextOrHide(mMsgTv, msg);
    }

    public void setOkText(@StringRes int okRes) {
        setTextRes(mOkBtn, okRes);
    }

    public interface OnDialogClickListener {
        void onOkClick();

        void onCancelClick();
    }
}
