/*
 * Binds the fragment's four ranking views under source, after the base binding has done its own
 * work. unbind clears these fields, then hands over to the base unbind.
 */
package chat.meme.inke.ranks.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

public class MePetFashionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MePetFashionFragment target;

  public MePetFashionFragment_ViewBinding(MePetFashionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.topContainer = Utils.findRequiredViewAsType(source, R.id.chart_mepet_top_container_view, "field 'topContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chart_mepet_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mePetFashionView = Utils.findRequiredViewAsType(source, R.id.rank_bottom_fashion_view, "field 'mePetFashionView'", MePetFashionView.class);
    // Bound as a plain View, since it is only shown or hidden.
    target.rankBottomView = Utils.findRequiredView(source, R.id.rank_bottom_item_root, "field 'rankBottomView'");
  }

  @Override
  public void unbind() {
    MePetFashionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topContainer = null;
    target.recyclerView = null;
    target.mePetFashionView = null;
    target.rankBottomView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
