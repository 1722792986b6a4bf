/*
 * Binds the dialog's two view fields by ID when constructed and clears them on unbind;
 * findRequiredViewAsType fails when a view is missing or has another type. Because target is
 * nulled on the first unbind, a second call throws IllegalStateException.
 */
package chat.meme.inke.party.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PartyChooseSeatDialog_ViewBinding implements Unbinder {
	private PartyChooseSeatDialog target;

	public PartyChooseSeatDialog_ViewBinding(PartyChooseSeatDialog target, View source) {
		this.target = target;

		target.placeTitleTv = Utils.findRequiredViewAsType(source, R.id.party_choose_seat_title_tv, "field 'placeTitleTv'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.party_choose_seat_recyclerview, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		PartyChooseSeatDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.placeTitleTv = null;
		target.recyclerView = null;
	}
}
