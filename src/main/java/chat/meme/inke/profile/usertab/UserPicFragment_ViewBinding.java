/*
 * Binds UserPicFragment's four annotated view fields from its inflated root and clears them again.
 * The constructor looks up each required view by id and casts it to the field's type, and unbind
 * sets the fields to null before delegating to the base binding.
 */
package chat.meme.inke.profile.usertab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ludoking.chat.R;

public class UserPicFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the target until unbind; null marks the bindings as cleared, so a second unbind throws.
   */
  private UserPicFragment target66;

  public UserPicFragment_ViewBinding(UserPicFragment target, View source) {
    super(target, source);

    this.target66 = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.emptyTipsLayout = Utils.findRequiredViewAsType(source, R.id.emptyTipsLayout, "field 'emptyTipsLayout'", ViewGroup.class);
    target.emptyTipsText = Utils.findRequiredViewAsType(source, R.id.empty_tips_text, "field 'emptyTipsText'", TextView.class);
    target.photoListView = Utils.findRequiredViewAsType(source, R.id.photos_list_view, "field 'photoListView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserPicFragment target = this.target66;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target66 = null;

    // Nulling these fields is why UserPicFragment checks its views for null before changing
    // visibility.
    target.emptyTipsLayout = null;
    target.emptyTipsText = null;
    target.photoListView = null;
    target.smartRefreshLayout = null;

    super.unbind();
  }
}
