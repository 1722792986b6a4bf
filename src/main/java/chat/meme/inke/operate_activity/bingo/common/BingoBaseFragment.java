/*
 * A base for bingo fragments that forwards every BingoCommunication call to the parent fragment
 * when that parent implements the interface, and quietly ignores the call otherwise. The cast
 * state is read once, at attach time, into isCasting. Helper methods cancel a showing dialog and
 * report whether the lifecycle is before creation or already destroyed. PriceTextWatcher turns an
 * EditText's content into a card count for an OnBingoGamePriceChangeListener.
 */
package chat.meme.inke.operate_activity.bingo.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import chat.meme.inke.operate_activity.bingo.buy_card.OnBingoGamePriceChangeListener;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoGameInfo;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;

import ludoking.chat.R;

public class BingoBaseFragment extends Fragment implements BingoCommunication {

    /**
     * A snapshot of isCast taken in onAttach; it is not refreshed if the parent's answer changes
     * later.
     */
    protected boolean isCasting;

    @Override
    public boolean isCast() {
        BingoCommunication parent = getCommunication();
        if (parent != null) {
            return parent.isCast();
        }
        // With no parent that implements the interface, the fragment reports that it is not
        // casting.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isCasting = isCast();
    }

    @Override
    public void moveToStatus(int status, String statusText, BingoGameInfo info, ArrayList<BingoBonusUser> winners) {
        // Like the other forwarding methods, this does nothing when there is no parent that
        // implements the interface.
        BingoCommunication parent = getCommunication();
        if (parent != null) {
            parent.moveToStatus(status, statusText, info, winners);
        }
    }

    @Override
    public void sendActivityContent(int id, long value, String content) {
        BingoCommunication parent = getCommunication();
        if (parent != null) {
            parent.sendActivityContent(id, value, content);
        }
    }

    @Override
    public void showGiftPanel() {
        BingoCommunication parent = getCommunication();
        if (parent != null) {
            parent.showGiftPanel();
        }
    }

    @Override
    public void showSubFragment(Fragment fragment, String tag, boolean showBackButton, boolean showFaqButton) {
        BingoCommunication parent = getCommunication();
        if (parent != null) {
            parent.showSubFragment(fragment, tag, showBackButton, showFaqButton);
        }
    }

    protected void dismissDialog(Dialog dialog) {
        // The call runs only for a dialog that is showing, and cancel, unlike dismiss, also fires
        // the dialog's cancel listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    protected BingoCommunication getCommunication() {
        // Only the direct parent fragment is checked, and a host activity is never asked. A parent
        // that is itself a BingoBaseFragment forwards in turn, so calls climb through nested bingo
        // fragments.
        if (getParentFragment() instanceof BingoCommunication) {
            return ((BingoCommunication) getParentFragment());
        }
        return null;
    }

    protected boolean isLifecycleGone() {
        Lifecycle.State state = getLifecycle().getCurrentState();
        // INITIALIZED covers the time before onCreate, so together with DESTROYED it marks every
        // state outside the fragment's created lifetime.
        return state == Lifecycle.State.DESTROYED
                || state == Lifecycle.State.INITIALIZED;
    }

    public class PriceTextWatcher implements TextWatcher {

        EditText editText;
        OnBingoGamePriceChangeListener listener;

        public PriceTextWatcher(EditText editText, OnBingoGamePriceChangeListener listener) {
            this.editText = editText;
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Empty text counts as one card.
                int total = 1;
                if (!TextUtils.isEmpty(s)) {
                    // Non-numeric text throws NumberFormatException, which is caught below, so the
                    // listener is not called for that change. Values of 100 or less, including 0
                    // or negative values, pass through unchanged.
                    total = Integer.parseInt(s.toString());
                    if (total > 100) {
                        total = 100;
                        // Typing 250 replaces the text with "100". That change re-enters this
                        // watcher, which reports 100 from the nested call, and then this outer
                        // call reports 100 again.
                        editText.setText("100");
                        // Moves the caret to the end of the replaced text.
                        editText.setSelection(editText.getText().length());
                        CustomToast.makeText(getContext(),
                                R.string.bingo_buy_card_highest,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                if (listener != null) {
                    listener.onChanged(total);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
