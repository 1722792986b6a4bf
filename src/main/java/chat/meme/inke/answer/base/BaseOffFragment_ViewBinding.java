/*
 * Binder that fills BaseOffFragment's three view fields from a root view and sets them back to
 * null on unbind; ButterKnife.bind uses it for this fragment.
 */
package chat.meme.inke.answer.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import chat.meme.infrastructure.ui.BaseContainerLayout;

import ludoking.chat.R;

public class BaseOffFragment_ViewBinding implements Unbinder {
  private BaseOffFragment target;

  public BaseOffFragment_ViewBinding(BaseOffFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so the inflated
    // layout must contain all three ids.
    target.emptyLayoutViewStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_layout_viewstub, "field 'emptyLayoutViewStub'", ViewStub.class);
    target.containerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", BaseContainerLayout.class);
    target.contentContainerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseOffFragment target = this.target;
    // unbind works only once, and a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayoutViewStub = null;
    target.containerLayout = null;
    target.contentContainerLayout = null;
  }
}
