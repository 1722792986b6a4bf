/*
 * Binds the two views the shop list dialog needs by looking each one up by id in the given root
 * view and storing it in the dialog's fields. unbind clears those fields again.
 */
package chat.meme.inke.svip.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipShopListDialog_ViewBinding implements Unbinder {

	private SVipShopListDialog target;

	public SVipShopListDialog_ViewBinding(SVipShopListDialog target, View source) {
		this.target = target;
		target.shopList = Utils.findRequiredViewAsType(source, R.id.svip_list, "field 'shopList'", RecyclerView.class);
		target.shopTitleView = Utils.findRequiredViewAsType(source, R.id.svip_title_view, "field 'shopTitleView'", TextView.class);
	}

	@Override
	public void unbind() {
		SVipShopListDialog target = this.target;
		// A second call throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.shopList = null;
		target.shopTitleView = null;
	}

}
