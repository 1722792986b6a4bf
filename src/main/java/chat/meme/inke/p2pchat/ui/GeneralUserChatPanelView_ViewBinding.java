/*
 * ButterKnife binding for GeneralUserChatPanelView. The constructor looks up each annotated
 * field's view by id inside source and assigns it to the target, and unbind clears those fields
 * again so the view no longer holds them through this binding.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GeneralUserChatPanelView_ViewBinding implements Unbinder {
	private GeneralUserChatPanelView target;

	public GeneralUserChatPanelView_ViewBinding(GeneralUserChatPanelView target, View source) {
		this.target = target;

		// findRequiredView throws if the id is missing from source, with the quoted field name in
		// the message. The AsType variants also cast the view to the given class.
		target.statusLineView = Utils.findRequiredView(source, R.id.item_p2p_line_view, "field 'statusLineView'");
		target.statusTitleView = Utils.findRequiredViewAsType(source, R.id.item_p2p_status_title_view, "field 'statusTitleView'", TextView.class);
		target.levelView = Utils.findRequiredViewAsType(source, R.id.item_p2p_level_view, "field 'levelView'", TextView.class);
		target.statusOnLineIconView = Utils.findRequiredViewAsType(source, R.id.p2p_status_online_icon, "field 'statusOnLineIconView'", ImageView.class);
		target.statusOnLineView = Utils.findRequiredViewAsType(source, R.id.p2p_status_online_view, "field 'statusOnLineView'", TextView.class);
		target.statusVideoPriceView = Utils.findRequiredViewAsType(source, R.id.p2p_status_video_price_view, "field 'statusVideoPriceView'", TextView.class);
		target.statusVoicePriceView = Utils.findRequiredViewAsType(source, R.id.p2p_status_voice_price_view, "field 'statusVoicePriceView'", TextView.class);
		target.callView = Utils.findRequiredViewAsType(source, R.id.chat_call_button, "field 'callView'", ImageView.class);
	}

	@Override
	public void unbind() {
		GeneralUserChatPanelView target = this.target;
		// The target is cleared before the fields, so a second unbind fails here instead of
		// running again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.statusLineView = null;
		target.statusTitleView = null;
		target.levelView = null;
		target.statusOnLineIconView = null;
		target.statusOnLineView = null;
		target.statusVideoPriceView = null;
		target.statusVoicePriceView = null;
		target.callView = null;
	}
}
