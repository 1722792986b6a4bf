/*
 * Binds the four views of ChatInteractionDownloadFragment by id when the layout is inflated: the
 * cancel button, the cover, the retry button and the loading view. unbind sets all of them back to
 * null.
 */
package chat.meme.inke.game.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.GameDownloadLoadingView;

import ludoking.chat.R;

public class ChatInteractionDownloadFragment_ViewBinding implements Unbinder {
  private ChatInteractionDownloadFragment target;

  public ChatInteractionDownloadFragment_ViewBinding(ChatInteractionDownloadFragment target,
      View source) {
    // findRequiredViewAsType fails when a view id is missing from the layout or has the wrong
    // type, so each field is non-null after construction.
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.interaction_download_cancel_view, "field 'backView'", ImageView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.interaction_download_cover_view, "field 'coverView'", MeMeDraweeView.class);
    target.reloadDownloadView = Utils.findRequiredViewAsType(source, R.id.interaction_download_retry_view, "field 'reloadDownloadView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.interaction_download_loading_view, "field 'loadingView'", GameDownloadLoadingView.class);
  }

  @Override
  public void unbind() {
    ChatInteractionDownloadFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on a target that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.coverView = null;
    target.reloadDownloadView = null;
    target.loadingView = null;
  }
}
