/*
 * Binds the cast fragment's panel views by id onto its fields and clears them again on unbind. The
 * base binding is set up before these fields and torn down after them. Each lookup fails with an
 * exception naming the field if the layout lacks the id or the view has a different type. This
 * binding attaches no click listeners; `rightBgView` gets its listener in the fragment itself. The
 * fragment reference is kept only until `unbind()`, which then sets it to null.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;

import ludoking.chat.R;

public class Fomo3DOperateCastFragment_ViewBinding extends Fomo3DBaseFragment_ViewBinding {
    private Fomo3DOperateCastFragment target;

    public Fomo3DOperateCastFragment_ViewBinding(Fomo3DOperateCastFragment target, View source) {
        // Binds the base fragment's shared views first, so they are available when this subclass's
        // fields are assigned.
        super(target, source);

        this.target = target;

        target.prizeUnJoinView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_prize_unJoin_view, "field 'prizeUnJoinView'", TextView.class);
        target.prizeUnJoinValueView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_prize_value_unJoin_view, "field 'prizeUnJoinValueView'", TextView.class);
        target.scoreUnJoinView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_score_unJoin_view, "field 'scoreUnJoinView'", TextView.class);
        target.scoreUnJoinValueView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_score_value_unJoin_view, "field 'scoreUnJoinValueView'", TextView.class);
        target.shareFansView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_share_fans_view, "field 'shareFansView'", TextView.class);
        target.centerTitleView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_current_line_c_view, "field 'centerTitleView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Looked up as a plain `View`, since the fragment only compares it and sets a click
        // listener on it.
        target.rightBgView = Utils.findRequiredView(source, R.id.fomo_3d_top_right_background_view, "field 'rightBgView'");
        target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_broadcast_lump_view, "field 'marqueeTextView'", MarqueeTextView.class);
        target.prizeBgJoinView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_prize_background_join_view, "field 'prizeBgJoinView'", LinearLayout.class);
        target.scoreBgJoinView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_score_background_join_view, "field 'scoreBgJoinView'", LinearLayout.class);
        target.prizeJoinValueView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_prize_value_join_view, "field 'prizeJoinValueView'", TextView.class);
        target.scoreJoinView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_score_join_view, "field 'scoreJoinView'", TextView.class);
        target.scoreJoinValueView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_score_value_join_view, "field 'scoreJoinValueView'", TextView.class);
    }

    @Override
    public void unbind() {
        Fomo3DOperateCastFragment target = this.target;
        // `unbind()` may be called only once; a second call throws so that a double teardown is
        // noticed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so the binding no longer holds the fragment.
        this.target = null;

        target.prizeUnJoinView = null;
        target.prizeUnJoinValueView = null;
        target.scoreUnJoinView = null;
        target.scoreUnJoinValueView = null;
        target.shareFansView = null;
        target.centerTitleView = null;
        target.recyclerView = null;
        target.rightBgView = null;
        target.marqueeTextView = null;
        target.prizeBgJoinView = null;
        target.scoreBgJoinView = null;
        target.prizeJoinValueView = null;
        target.scoreJoinView = null;
        target.scoreJoinValueView = null;

        // The base binding is released last, after this subclass's own fields.
        super.unbind();
    }
}
