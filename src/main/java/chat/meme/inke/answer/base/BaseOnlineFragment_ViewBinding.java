/*
 * Binder that sets BaseOnlineFragment's container and content fields from the root view and sets
 * them to null on unbind, which onDestroyView calls.
 */
package chat.meme.inke.answer.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import chat.meme.infrastructure.ui.BaseContainerLayout;

import ludoking.chat.R;

public class BaseOnlineFragment_ViewBinding implements Unbinder {
  private BaseOnlineFragment target;

  public BaseOnlineFragment_ViewBinding(BaseOnlineFragment target, View source) {
    this.target = target;

    target.containerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", BaseContainerLayout.class);
    // onCreateView has already set content_container, and this lookup returns the same view from
    // the same root.
    target.contentContainerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseOnlineFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.contentContainerLayout = null;
  }
}
