/*
 * Wires a PKContributionView to its inflated layout. The constructor looks up each required child
 * by id and stores it in the target's fields. It also gives the two root views debounced click
 * listeners that call clickMeContribution and clickOppContribution. The layout has a "me" half and
 * an "other" half, and each half has a container, a root, a title, a score, a result text and a
 * recycler list. unbind may run once after construction: it nulls every field it set and detaches
 * both listeners, and a second call throws IllegalStateException.
 */
package chat.meme.inke.pk.live.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PKContributionView_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the fields it set; set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    private PKContributionView target;
    /**
     * Kept apart from the target's field so unbind can still remove the listener after it has
     * nulled mPkHotMeRootView.
     */
    private View viewMeRoot;
    private View viewOtherRoot;

    /**
     * findRequiredView fails right here if an id is missing from source, so the layout must
     * contain every id listed; the quoted text names the field in that failure message.
     */
    public PKContributionView_ViewBinding(final PKContributionView target, View source) {
        this.target = target;

        target.mPkContributionMeView = Utils.findRequiredView(source, R.id.pk_me_hot_contribution_view, "field 'mPkContributionMeView'");
        View view = Utils.findRequiredView(source, R.id.pk_hot_me_root_view, "field 'mPkHotMeRootView' and method 'clickMeContribution'");
        target.mPkHotMeRootView = view;
        viewMeRoot = view;
        // Debouncing lets only the first of a burst of rapid taps reach the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMeContribution();
            }
        });
        target.mPkHotMeTitleView = Utils.findRequiredViewAsType(source, R.id.pk_hot_me_title_view, "field 'mPkHotMeTitleView'", TextView.class);
        target.mPkHotMeScoreView = Utils.findRequiredViewAsType(source, R.id.pk_hot_me_score_view, "field 'mPkHotMeScoreView'", TextView.class);
        target.mPkHotMeRecyclerView = Utils.findRequiredViewAsType(source, R.id.pk_me_sofa_recycler_view, "field 'mPkHotMeRecyclerView'", RecyclerView.class);
        target.mPkHotMeResultView = Utils.findRequiredViewAsType(source, R.id.pk_me_result_txt_view, "field 'mPkHotMeResultView'", TextView.class);
        target.mPkContributionOtherView = Utils.findRequiredView(source, R.id.pk_other_hot_contribution_view, "field 'mPkContributionOtherView'");
        // The same local is reused for the opponent root, since viewMeRoot already holds the first
        // one.
        view = Utils.findRequiredView(source, R.id.pk_hot_other_root_view, "field 'mPkHotOtherRootView' and method 'clickOppContribution'");
        target.mPkHotOtherRootView = view;
        viewOtherRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOppContribution();
            }
        });
        target.mPkHotOtherTitleView = Utils.findRequiredViewAsType(source, R.id.pk_hot_other_title_view, "field 'mPkHotOtherTitleView'", TextView.class);
        target.mPkHotOtherScoreView = Utils.findRequiredViewAsType(source, R.id.pk_hot_other_score_view, "field 'mPkHotOtherScoreView'", TextView.class);
        target.mPkHotOtherRecyclerView = Utils.findRequiredViewAsType(source, R.id.pk_other_sofa_recycler_view, "field 'mPkHotOtherRecyclerView'", RecyclerView.class);
        target.mPkHotOtherResultView = Utils.findRequiredViewAsType(source, R.id.pk_other_result_txt_view, "field 'mPkHotOtherResultView'", TextView.class);
    }

    @Override
    public void unbind() {
        PKContributionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPkContributionMeView = null;
        target.mPkHotMeRootView = null;
        target.mPkHotMeTitleView = null;
        target.mPkHotMeScoreView = null;
        target.mPkHotMeRecyclerView = null;
        target.mPkHotMeResultView = null;
        target.mPkContributionOtherView = null;
        target.mPkHotOtherRootView = null;
        target.mPkHotOtherTitleView = null;
        target.mPkHotOtherScoreView = null;
        target.mPkHotOtherRecyclerView = null;
        target.mPkHotOtherResultView = null;

        // Listeners are detached through the saved references because the target's root fields
        // were nulled above.
        viewMeRoot.setOnClickListener(null);
        viewMeRoot = null;
        viewOtherRoot.setOnClickListener(null);
        viewOtherRoot = null;
    }
}
