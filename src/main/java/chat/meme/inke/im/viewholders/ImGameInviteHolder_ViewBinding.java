/*
 * Assigns ImGameInviteHolder's eight view fields from the item view after the base holder's
 * bindings, and clears them again on unbind. Each lookup is required, so a layout that lacks one
 * of these ids, or holds the wrong view type there, fails when the binding is constructed rather
 * than later.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.GameDownloadLoadingView;

import ludoking.chat.R;

public class ImGameInviteHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  private ImGameInviteHolder target;

  public ImGameInviteHolder_ViewBinding(ImGameInviteHolder target, View source) {
    super(target, source);
    this.target = target;

    target.coverView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_cover_view, "field 'coverView'", MeMeDraweeView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_loading_view, "field 'loadingView'", GameDownloadLoadingView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_name_view, "field 'nameView'", TextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_cancel_view, "field 'cancelView'", TextView.class);
    target.cancelSpaceView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_cancel_space_view, "field 'cancelSpaceView'", Space.class);
    target.refuseView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_refuse_view, "field 'refuseView'", TextView.class);
    target.acceptView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_accept_view, "field 'acceptView'", TextView.class);
    target.acceptSpaceView = Utils.findRequiredViewAsType(source, R.id.item_chat_game_accept_space_view, "field 'acceptSpaceView'", Space.class);
  }

  @Override
  public void unbind() {
    ImGameInviteHolder target = this.target;
    // A second unbind is rejected rather than ignored. target is cleared before the fields so this
    // binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.loadingView = null;
    target.nameView = null;
    target.cancelView = null;
    target.cancelSpaceView = null;
    target.refuseView = null;
    target.acceptView = null;
    target.acceptSpaceView = null;

    // Base fields are released last, mirroring the constructor, which binds them first.
    super.unbind();
  }
}
