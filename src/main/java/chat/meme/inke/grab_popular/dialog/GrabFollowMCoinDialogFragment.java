/*
 * Confirmation dialog shown after a grab that names the prizes won and offers a follow or a
 * give-up choice. initViews reads a parcelable prize list from the "list" argument, joins the
 * entries of the accepted prize types into one text, and fills the title, message and both button
 * labels from string resources. Both buttons go through onClick, which notifies the listener
 * registered with setClickListener and then dismisses. The listener is dropped in onDestroyView,
 * so clicks after that only dismiss.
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
import chat.meme.inke.grab_popular.bean.WalletResourceResponse;

import java.util.ArrayList;

import ludoking.chat.R;

/**
 * 抢红包关注大金额 弹框
 */

public class GrabFollowMCoinDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    @BindView(R.id.dialog_confirm_title) TextView mTitleTv;
    @BindView(R.id.dialog_confirm_content) FrameLayout mMsgContentRoot;
    @BindView(R.id.dialog_confirm_msg) TextView mMsgTv;
    @BindView(R.id.dialog_confirm_ok) AppCompatButton mOkBtn;
    @BindView(R.id.dialog_confirm_cancel) AppCompatButton mCancelBtn;

    /**
     * Receiver for the two buttons; while it is null, a click only dismisses the dialog.
     */
    private OnDialogClickListener clickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_confirm;
    }

    @Override
    protected int getMaskColor() {
        // Mask behind the dialog: black with alpha 0x99, roughly 60% opacity.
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
        // getArguments is used without a null check, so the fragment needs an arguments Bundle; a
        // missing "list" key gives null and leaves the prize text empty.
        ArrayList prizeList = arguments.getParcelableArrayList("list");

        StringBuffer tempstr = new StringBuffer();

        if (prizeList != null && !prizeList.isEmpty()) {
            for (int i = 0; i < prizeList.size(); i++) {

                // Every element is cast to WalletPrizeInfoList, so an element of any other type
                // throws ClassCastException here.
                WalletResourceResponse.WalletPrizeInfoList prizeInfo = (WalletResourceResponse.WalletPrizeInfoList) prizeList.get(i);
                // The separator is added whenever the buffer already holds text, before the type
                // check; prizes X (type 1, count 2) and Y (type 3, count 5) give "X*2、Y*5".
                if (!TextUtils.isEmpty(tempstr)) {
                    tempstr.append("、");
                }
                // Only types 1, 2, 3, 4 and 6 add a name*count entry; any other type adds no text
                // of its own.
                if (prizeInfo.prizeType == 6 || prizeInfo.prizeType == 1 || prizeInfo.prizeType == 2 || prizeInfo.prizeType == 4 || prizeInfo.prizeType == 3) {
                    tempstr.append(prizeInfo.name + "*" + prizeInfo.count);
                }

            }
        }
        setTitleText(R.string.popular_notfollow_result_congrat);
        // The joined text is the format argument of the message resource; with no matching prizes
        // it is an empty string.
        setMessage(getResources().getString(R.string.popular_notfollow_result_words, tempstr.toString()));
        setCancelText(R.string.popular_notfollow_result_giveup);
        setOkText(R.string.popular_notfollow_result_follow);
    }

    @Override
    protected void onContentAdded() {

    }


    @Override
    public boolean isTouchDismissEnabled() {
        // Outside touches do not close the dialog, so the user has to pick one of the buttons.
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click from any other id skips the listener and only dismisses.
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
                break;
        }
        // dismiss can throw IllegalStateException once the host state is saved; the exception is
        // printed rather than raised.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the host's listener so clicks arriving after the view is gone notify no one.
        clickListener = null;
    }

    /**
     * Shows the view with the resource text; if setText throws, for example on an unknown resource
     * id, the view is hidden instead.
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
     * Null or empty text hides the view rather than leaving a blank line.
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
     * These setters write into bound views, so they only work after the view has been created and
     * bound.
     */
    public void setTitleText(@StringRes int msgRes) {
        setTextRes(mTitleTv, msgRes);
    }

    public void setMessage(String msg) {
        setTextOrHide(mMsgTv, msg);
    }

    public void setOkText(@StringRes int okRes) {
        setTextRes(mOkBtn, okRes);
    }

    public void setCancelText(@StringRes int cancelRes) {
        setTextRes(mCancelBtn, cancelRes);
    }

    /**
     * Set this before the dialog can be clicked; passing null turns notification off.
     */
    public void setClickListener(OnDialogClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Button callbacks, each called before the dialog dismisses.
     */
    public interface OnDialogClickListener {
        void onOkClick();

        void onCancelClick();
    }
}
