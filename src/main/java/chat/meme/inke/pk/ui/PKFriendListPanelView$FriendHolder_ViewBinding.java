/*
 * Binds a FriendHolder's fields to the views inside one friend row by looking each id up in the
 * row's root view, and connects the avatar and invite views to the holder's click methods. The two
 * clickable views are kept in fields so that unbind can detach their listeners. unbind also nulls
 * every bound field and works only once per binding.
 */
package chat.meme.inke.pk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class PKFriendListPanelView$FriendHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private PKFriendListPanelView.FriendHolder target;

  private View userAvatarSource;

  private View inviteSource;

  public PKFriendListPanelView$FriendHolder_ViewBinding(final PKFriendListPanelView.FriendHolder target, View source) {
    this.target = target;

    View view;
    // This view is both a bound field and a click source, so it is looked up once, cast to
    // MeMeDraweeView for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'meMeDraweeView' and method 'onUserAvatarClick'");
    target.meMeDraweeView = Utils.castView(view, R.id.user_avatar, "field 'meMeDraweeView'", MeMeDraweeView.class);
    userAvatarSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUserAvatarClick();
      }
    });
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.userDescView = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'userDescView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_view, "field 'inviteView' and method 'OnInviteClick'");
    target.inviteView = Utils.castView(view, R.id.invite_view, "field 'inviteView'", Button.class);
    inviteSource = view;
    // The listener is debounced, so a quick burst of taps on the invite button does not call
    // OnInviteClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnInviteClick();
      }
    });
    target.levelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'levelView'", LevelView.class);
  }

  @Override
  public void unbind() {
    PKFriendListPanelView.FriendHolder target = this.target;
    // The first unbind nulls target, so any later call throws here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meMeDraweeView = null;
    target.userNameView = null;
    target.userDescView = null;
    target.inviteView = null;
    target.levelView = null;

    userAvatarSource.setOnClickListener(null);
    userAvatarSource = null;
    inviteSource.setOnClickListener(null);
    inviteSource = null;
  }
}
