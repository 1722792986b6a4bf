/*
 * Connects SVipManagerFragment's fields and click handler to views found under a root view, and
 * undoes that on unbind. The constructor looks up each required view by id, fills the text fields
 * and wires a debounced click on the help-center view. It also groups each card's background,
 * title and time views into two lists. unbind() clears the same fields and detaches the listener.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

public class SVipManagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SVipManagerFragment target;

  /**
   * Kept so unbind() can remove the click listener set on it.
   */
  private View viewHelpCenter;

  public SVipManagerFragment_ViewBinding(final SVipManagerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout; the quoted text names the field in
    // that error.
    target.vipStartTime = Utils.findRequiredViewAsType(source, R.id.vip_start_time, "field 'vipStartTime'", TextView.class);
    target.vipEndTime = Utils.findRequiredViewAsType(source, R.id.vip_end_time, "field 'vipEndTime'", TextView.class);
    target.svipStartTime = Utils.findRequiredViewAsType(source, R.id.svip_start_time, "field 'svipStartTime'", TextView.class);
    target.svipEndTime = Utils.findRequiredViewAsType(source, R.id.svip_end_time, "field 'svipEndTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.help_center, "field 'helpView' and method 'onHelpCenterClick'");
    target.helpView = Utils.castView(view, R.id.help_center, "field 'helpView'", TextView.class);
    viewHelpCenter = view;
    // The debouncing listener drops clicks that arrive in quick succession, then forwards to
    // onHelpCenterClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpCenterClick();
      }
    });
    // The start and end time views also appear in these lists, so each is referenced both singly
    // and as part of its card.
    target.vipCard = Utils.listFilteringNull(new View[]{
            Utils.findRequiredView(source, R.id.vip_card_bg, "field 'vipCard'"),
            Utils.findRequiredView(source, R.id.vip_start_time, "field 'vipCard'"),
            Utils.findRequiredView(source, R.id.vip_end_time, "field 'vipCard'"),
            Utils.findRequiredView(source, R.id.vip_title, "field 'vipCard'"),
            Utils.findRequiredView(source, R.id.vip_start_time_txt, "field 'vipCard'"),
            Utils.findRequiredView(source, R.id.vip_end_time_txt, "field 'vipCard'")
    });
    target.svipCard = Utils.listFilteringNull(new View[]{
            Utils.findRequiredView(source, R.id.svip_card_bg, "field 'svipCard'"),
            Utils.findRequiredView(source, R.id.svip_start_time, "field 'svipCard'"),
            Utils.findRequiredView(source, R.id.svip_end_time, "field 'svipCard'"),
            Utils.findRequiredView(source, R.id.svip_title, "field 'svipCard'"),
            Utils.findRequiredView(source, R.id.svip_start_time_txt, "field 'svipCard'"),
            Utils.findRequiredView(source, R.id.svip_end_time_txt, "field 'svipCard'")
    });
  }

  @Override
  public void unbind() {
    SVipManagerFragment target = this.target;
    // A second unbind() fails here, since target is nulled just below, before any fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipStartTime = null;
    target.vipEndTime = null;
    target.svipStartTime = null;
    target.svipEndTime = null;
    target.helpView = null;
    target.vipCard = null;
    target.svipCard = null;

    viewHelpCenter.setOnClickListener(null);
    viewHelpCenter = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
