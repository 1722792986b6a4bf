/*
 * Assigns PKInvitePanelView's invitePanelRV from the invite_panel_rv view in source and fails at
 * bind time if it is absent or not a RecyclerView. unbind clears that reference once and throws if
 * it is called again.
 */
package chat.meme.inke.pk.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PKInvitePanelView_ViewBinding implements Unbinder {
    private PKInvitePanelView target;

    public PKInvitePanelView_ViewBinding(PKInvitePanelView target, View source) {
        this.target = target;
        target.invitePanelRV = Utils.findRequiredViewAsType(source, R.id.invite_panel_rv, "field 'invitePanelRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PKInvitePanelView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.invitePanelRV = null;
    }
}
