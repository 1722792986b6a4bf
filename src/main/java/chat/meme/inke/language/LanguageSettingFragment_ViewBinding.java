/*
 * Binds the fragment's recycler view, title and description views by id on top of the base
 * fragment bindings, and undoes both on unbind.
 */
package chat.meme.inke.language;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

public class LanguageSettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LanguageSettingFragment target;

  public LanguageSettingFragment_ViewBinding(LanguageSettingFragment target, View source) {
    // The base binding runs first, so its fields are set before these three.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'recyclerView'", RecyclerView.class);
    target.lTitleView = Utils.findRequiredViewAsType(source, R.id.l_title, "field 'lTitleView'", TextView.class);
    target.lDescView = Utils.findRequiredViewAsType(source, R.id.l_desc, "field 'lDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageSettingFragment target = this.target;
    // A second unbind throws here, before any field or the base bindings are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lTitleView = null;
    target.lDescView = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
