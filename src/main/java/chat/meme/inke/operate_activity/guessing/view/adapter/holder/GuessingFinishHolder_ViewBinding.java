/*
 * Assigns the thirteen views of GuessingFinishHolder's layout to its fields and clears them on
 * unbind. It attaches no click listeners, unlike the other two bindings, so it keeps no view
 * references of its own.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GuessingFinishHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind depends on it.
     */
    private GuessingFinishHolder target;

    /**
     * Runs from ButterKnife.bind in the holder's constructor, before the holder's context field is
     * set, so it relies only on the source view.
     */
    public GuessingFinishHolder_ViewBinding(GuessingFinishHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws
        // IllegalStateException with the quoted field name, so layout and fields must change
        // together.
        target.guessingThemeTv = Utils.findRequiredViewAsType(source, R.id.guess_finish_theme, "field 'guessingThemeTv'", AppCompatTextView.class);
        target.guessAwardTv = Utils.findRequiredViewAsType(source, R.id.guess_award_finish, "field 'guessAwardTv'", AppCompatTextView.class);
        target.guessNumber = Utils.findRequiredViewAsType(source, R.id.guess_number_finish, "field 'guessNumber'", AppCompatTextView.class);
        target.resultATv = Utils.findRequiredViewAsType(source, R.id.result_a_tv_finish, "field 'resultATv'", AppCompatTextView.class);
        target.resultBTv = Utils.findRequiredViewAsType(source, R.id.result_b_tv_finish, "field 'resultBTv'", AppCompatTextView.class);
        target.resultTvA = Utils.findRequiredViewAsType(source, R.id.result_tv_a_finish, "field 'resultTvA'", AppCompatTextView.class);
        target.oddsResultA = Utils.findRequiredViewAsType(source, R.id.odds_result_a_finish, "field 'oddsResultA'", AppCompatTextView.class);
        target.resultTvACall = Utils.findRequiredViewAsType(source, R.id.result_tv_a_call_finish, "field 'resultTvACall'", AppCompatTextView.class);
        target.resultTvB = Utils.findRequiredViewAsType(source, R.id.result_tv_b_finish, "field 'resultTvB'", AppCompatTextView.class);
        target.oddsResultB = Utils.findRequiredViewAsType(source, R.id.odds_result_b_finish, "field 'oddsResultB'", AppCompatTextView.class);
        target.resultTvBCall = Utils.findRequiredViewAsType(source, R.id.result_tv_b_call_finish, "field 'resultTvBCall'", AppCompatTextView.class);
        target.resultFinishImgA = Utils.findRequiredViewAsType(source, R.id.result_img_a_finish, "field 'resultFinishImgA'", AppCompatImageView.class);
        target.resultFinishImgB = Utils.findRequiredViewAsType(source, R.id.result_img_b_finish, "field 'resultFinishImgB'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        GuessingFinishHolder target = this.target;
        // Calling unbind twice throws rather than returning silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Afterwards the holder's view fields are null, so bind must not run on it again.
        target.guessingThemeTv = null;
        target.guessAwardTv = null;
        target.guessNumber = null;
        target.resultATv = null;
        target.resultBTv = null;
        target.resultTvA = null;
        target.oddsResultA = null;
        target.resultTvACall = null;
        target.resultTvB = null;
        target.oddsResultB = null;
        target.resultTvBCall = null;
        target.resultFinishImgA = null;
        target.resultFinishImgB = null;
    }
}
