/*
 * Connects UserGenderView's two annotated fields to their child views, and clears them again on
 * unbind.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class UserGenderView_ViewBinding implements Unbinder {
	private UserGenderView target;

	public UserGenderView_ViewBinding(UserGenderView target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type, naming
		// the field in the message.
		target.iconView = Utils.findRequiredViewAsType(source, R.id.user_gender_icon_view, "field 'iconView'", ImageView.class);
		target.nameView = Utils.findRequiredViewAsType(source, R.id.user_gender_name_view, "field 'nameView'", TextView.class);
	}

	@Override
	public void unbind() {
		UserGenderView target = this.target;
		// A second unbind throws, because target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iconView = null;
		target.nameView = null;
	}
}
