/*
 * Copies the cover image, name and location views of NearbyListLiveHolder into its fields by id,
 * and clears them on unbind(). The constructor must run first, and a second unbind() throws.
 */
package chat.meme.inke.home.nearby.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class NearbyListLiveHolder_ViewBinding implements Unbinder {
  private NearbyListLiveHolder target;

  public NearbyListLiveHolder_ViewBinding(NearbyListLiveHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.coverDraweeView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverDraweeView'", MeMeDraweeView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.userLocationView = Utils.findRequiredViewAsType(source, R.id.user_location, "field 'userLocationView'", TextView.class);
  }

  @Override
  public void unbind() {
    NearbyListLiveHolder target = this.target;
    // The target is nulled after being read, so a repeated unbind() fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverDraweeView = null;
    target.userNameView = null;
    target.userLocationView = null;
  }
}
