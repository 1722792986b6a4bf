/*
 * Binds BaseFragment's four shell views by id from a source view, failing through Utils if any
 * view is missing or has the wrong type; unbind sets them back to null. Each subclass binding
 * chains to this one.
 */
package chat.meme.infrastructure.ui;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class BaseFragment_ViewBinding implements Unbinder {
	private BaseFragment target;

	public BaseFragment_ViewBinding(BaseFragment target, View source) {
		this.target = target;

		target.toolbarViewStub = Utils.findRequiredViewAsType(source, R.id.toolbar_viewstub, "field 'toolbarViewStub'", ViewStub.class);
		target.emptyLayoutViewStub = Utils.findRequiredViewAsType(source, R.id.empty_layout_viewstub, "field 'emptyLayoutViewStub'", ViewStub.class);
		target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", BaseContainerLayout.class);
		target.contentContainerLayout = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainerLayout'");
	}

	@Override
	public void unbind() {
		BaseFragment target = this.target;
		// A second unbind throws; target is cleared before the fields so the binding counts as
		// released from that point.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbarViewStub = null;
		target.emptyLayoutViewStub = null;
		target.containerLayout = null;
		target.contentContainerLayout = null;
	}
}
