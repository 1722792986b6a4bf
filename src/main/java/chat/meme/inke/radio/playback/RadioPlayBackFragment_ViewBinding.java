/*
 * Binds the fragment's refresh layout, list, empty panel and empty text to their views by id when
 * constructed, failing if a required view is missing, and unbind clears those fields again.
 */
package chat.meme.inke.radio.playback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class RadioPlayBackFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RadioPlayBackFragment fragment;

  public RadioPlayBackFragment_ViewBinding(RadioPlayBackFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.emptyView = Utils.findRequiredView(source, R.id.empty_root_panel, "field 'emptyView'");
    fragment.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_tips_text, "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RadioPlayBackFragment target = this.fragment;
    // The fragment reference is nulled below, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    fragment = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;

    // The superclass bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
