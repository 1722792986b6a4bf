/*
 * Fills the ten view fields of DoingStatusView from the inflated layout by id and clears them
 * again on unbind.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class DoingStatusView_ViewBinding implements Unbinder {
    private DoingStatusView target;

    /**
     * Each lookup fails if the id is missing or the view has another type. The quoted field name
     * is used in that failure's message.
     */
    public DoingStatusView_ViewBinding(DoingStatusView target, View source) {
        this.target = target;

        target.guessStatus = Utils.findRequiredViewAsType(source, R.id.guess_status, "field 'guessStatus'",
                AppCompatTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_doing_view, "field 'recyclerView'",
                RecyclerView.class);
        target.fireBetLayout = Utils.findRequiredViewAsType(source, R.id.fire_bet_layout, "field 'fireBetLayout'",
                ConstraintLayout.class);
        target.chooseResultTv = Utils.findRequiredViewAsType(source, R.id.choose_result, "field 'chooseResultTv'",
                AppCompatTextView.class);
        target.guessExpectWin = Utils.findRequiredViewAsType(source, R.id.guess_expect_win, "field 'guessExpectWin'",
                AppCompatTextView.class);
        target.amountRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_amount, "field 'amountRecycleView'",
                RecyclerView.class);
        target.guessParticipateBtn = Utils.findRequiredViewAsType(source, R.id.guess_participate_btn, "field 'guessParticipateBtn'",
                AppCompatButton.class);
        target.confirmResultTv = Utils.findRequiredViewAsType(source, R.id.confirm_result_tv, "field 'confirmResultTv'",
                AppCompatTextView.class);
        target.confirmResultLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmResultLayout'",
                LinearLayout.class);
        target.doingContainLayout = Utils.findRequiredViewAsType(source, R.id.doing_contain_layout, "field 'doingContainLayout'",
                ConstraintLayout.class);
    }

    /**
     * A second unbind throws because target is already null. The link is cleared first, then every
     * field is nulled so the view no longer holds the inflated views.
     */
    @Override
    public void unbind() {
        DoingStatusView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.guessStatus = null;
        target.recyclerView = null;
        target.fireBetLayout = null;
        target.chooseResultTv = null;
        target.guessExpectWin = null;
        target.amountRecycleView = null;
        target.guessParticipateBtn = null;
        target.confirmResultTv = null;
        target.confirmResultLayout = null;
        target.doingContainLayout = null;
    }
}
