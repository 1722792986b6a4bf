/*
 * Connects GuessingDoingHolder to its layout. The constructor assigns all thirteen views by id and
 * attaches click listeners to four of them, each forwarding to one holder method. unbind reverses
 * this once and throws if called again.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GuessingDoingHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind; null afterwards marks the bindings as cleared.
     */
    private GuessingDoingHolder target;

    /**
     * The four clickable views are kept here so unbind can detach their listeners after the
     * holder's fields are nulled.
     */
    private View resultATvCallView;
    private View resultImageACallView;
    private View resultTvBCallView;
    private View resultImageBCallView;

    public GuessingDoingHolder_ViewBinding(final GuessingDoingHolder target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view is of another type.
        target.guessingThemeTv = Utils.findRequiredViewAsType(source, R.id.guess_doing_theme, "field 'guessingThemeTv'", AppCompatTextView.class);
        target.guessAwardTv = Utils.findRequiredViewAsType(source, R.id.guess_award, "field 'guessAwardTv'", AppCompatTextView.class);
        target.guessNumber = Utils.findRequiredViewAsType(source, R.id.guess_number, "field 'guessNumber'", AppCompatTextView.class);
        target.resultATv = Utils.findRequiredViewAsType(source, R.id.result_a_tv, "field 'resultATv'", AppCompatTextView.class);
        target.resultBTv = Utils.findRequiredViewAsType(source, R.id.result_b_tv, "field 'resultBTv'", AppCompatTextView.class);
        target.resultTvA = Utils.findRequiredViewAsType(source, R.id.result_tv_a, "field 'resultTvA'", AppCompatTextView.class);
        target.oddsResultA = Utils.findRequiredViewAsType(source, R.id.odds_result_a, "field 'oddsResultA'", AppCompatTextView.class);
        View view;
        // For clickable views the lookup is split. findRequiredView returns a plain View, with a
        // message naming both the field and the method; castView then checks its type, and that
        // same View gets the listener.
        view =Utils.findRequiredView(source, R.id.result_tv_a_call, "field 'resultTvACall' and method 'startABetToPay'");
        target.resultTvACall = Utils.castView(view, R.id.result_tv_a_call, "field 'resultTvACall'", AppCompatTextView.class);
        resultATvCallView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick; option A's
        // text button maps to startABetToPay.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startABetToPay();
            }
        });
        // Option A's image commits A as the result through commitAResult.
        view =Utils.findRequiredView(source, R.id.result_image_a_call, "field 'resultImageACall' and method 'commitAResult'");
        target.resultImageACall = Utils.castView(view, R.id.result_image_a_call, "field 'resultImageACall'", AppCompatImageView.class);
        resultImageACallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitAResult();
            }
        });
        target.resultTvB = Utils.findRequiredViewAsType(source, R.id.result_tv_b, "field 'resultTvB'", AppCompatTextView.class);
        target.oddsResultB = Utils.findRequiredViewAsType(source, R.id.odds_result_b, "field 'oddsResultB'", AppCompatTextView.class);
       // Option B mirrors A: the text button goes to startBBetToPay and the image to
       // commitBResult.
       view = Utils.findRequiredView(source, R.id.result_tv_b_call, "field 'resultTvBCall' and method 'startBBetToPay'");
        target.resultTvBCall = Utils.castView(view, R.id.result_tv_b_call, "field 'resultTvBCall'", AppCompatTextView.class);
        resultTvBCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startBBetToPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.result_image_b_call, "field 'resultImageBCall' and method 'commitBResult'");
        target.resultImageBCall = Utils.castView(view, R.id.result_image_b_call, "field 'resultImageBCall'", AppCompatImageView.class);
        resultImageBCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitBResult();
            }
        });
    }

    @Override
    public void unbind() {
        GuessingDoingHolder target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these lines the holder keeps no view references, and any holder method that
        // touches these fields throws NullPointerException.
        target.guessingThemeTv = null;
        target.guessAwardTv = null;
        target.guessNumber = null;
        target.resultATv = null;
        target.resultBTv = null;
        target.resultTvA = null;
        target.oddsResultA = null;
        target.resultTvACall = null;
        target.resultImageACall = null;
        target.resultTvB = null;
        target.oddsResultB = null;
        target.resultTvBCall = null;
        target.resultImageBCall = null;

       // Removing the listeners also releases their anonymous classes, which hold the holder as
       // target.
       resultATvCallView.setOnClickListener(null);
       resultATvCallView = null;
       resultImageACallView.setOnClickListener(null);
        resultImageACallView = null;
        resultTvBCallView.setOnClickListener(null);
        resultTvBCallView = null;
        resultImageBCallView.setOnClickListener(null);
        resultImageBCallView = null;
    }
}
