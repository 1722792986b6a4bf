/*
 * Finds the content_view TextView in the row and assigns it to the holder; unbind sets it back to
 * null.
 */
package chat.meme.inke.p2pchat.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class TextMessageHolder_ViewBinding implements Unbinder {
	private TextMessageHolder target;

	public TextMessageHolder_ViewBinding(TextMessageHolder target, View source) {
		this.target = target;

		target.contentView = Utils.findRequiredViewAsType(
				source, R.id.content_view, "field 'contentView'", TextView.class);
	}

	@Override
	public void unbind() {
		TextMessageHolder target = this.target;
		// Unbinding twice throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.contentView = null;
	}
}
