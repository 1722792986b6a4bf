/*
 * ButterKnife binding for BingoRecordFragment. The constructor finds the refresh layout, list and
 * empty text by id and writes them into the fragment's fields. It fails if any view is missing or
 * of the wrong type. unbind nulls those fields, which the fragment's refreshLayout null checks
 * rely on.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class BingoRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BingoRecordFragment target;

  public BingoRecordFragment_ViewBinding(BingoRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    BingoRecordFragment target = this.target;
    // A second unbind throws instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a repeated call hits the check
    // above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
