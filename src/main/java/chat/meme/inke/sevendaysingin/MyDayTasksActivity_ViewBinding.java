/*
 * Binds the activity's annotated view fields to views found in a root view, and clears them on
 * unbind.
 */
package chat.meme.inke.sevendaysingin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.wish.WishTaskBottomView;

import ludoking.chat.R;

public class MyDayTasksActivity_ViewBinding implements Unbinder {
	private MyDayTasksActivity target;

	/**
	 * Each lookup fails at bind time if an id is missing or, for typed fields, has the wrong
	 * class. status_containe is kept as a plain View.
	 */
	public MyDayTasksActivity_ViewBinding(MyDayTasksActivity target, View source) {
		this.target = target;

		target._iv_task_icon = Utils.findRequiredViewAsType(source, R.id._iv, "field '_iv_task_icon'", ImageView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
		target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
		target._red_point = Utils.findRequiredViewAsType(source, R.id._red_point, "field '_red_point'", ImageView.class);
		target.mWishTaskBottomView = Utils.findRequiredViewAsType(source, R.id.wish_task_bottom_view, "field 'mWishTaskBottomView'", WishTaskBottomView.class);
		target.status_containe = Utils.findRequiredView(source, R.id.status_containe, "field 'status_containe'");
	}

	@Override
	public void unbind() {
		// A second unbind call throws, because the first one sets target to null.
		MyDayTasksActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target._iv_task_icon = null;
		target.toolbar = null;
		target.tv_content = null;
		target.tv_status = null;
		target._red_point = null;
		target.mWishTaskBottomView = null;
		target.status_containe = null;
	}
}
