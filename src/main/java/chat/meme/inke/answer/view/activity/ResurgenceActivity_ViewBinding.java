/*
 * Looks up ResurgenceActivity's container view for ButterKnife and releases it again.
 */
package chat.meme.inke.answer.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ResurgenceActivity_ViewBinding implements Unbinder {
  private ResurgenceActivity target;

  public ResurgenceActivity_ViewBinding(ResurgenceActivity target, View source) {
    this.target = target;

    // Fails if the id is missing from source or the view is not a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_comm_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ResurgenceActivity target = this.target;
    // Allowed once; a second call finds target cleared and throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
