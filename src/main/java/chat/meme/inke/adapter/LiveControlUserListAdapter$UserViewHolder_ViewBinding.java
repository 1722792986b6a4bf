/*
 * Connects the user-list row holder's fields to the views of its row layout and sends clicks on
 * the add-favor button to the holder's onClick. The layout includes a divider view that the
 * search-row binding does not touch. unbind nulls every field and detaches the button's listener,
 * and it may run only once.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class LiveControlUserListAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private LiveControlUserListAdapter.UserViewHolder target;

  /**
   * Held so unbind can remove the listener that the constructor set on the favor button.
   */
  private View addFavorView;

  public LiveControlUserListAdapter$UserViewHolder_ViewBinding(
      final LiveControlUserListAdapter.UserViewHolder target, View source) {
    this.target = target;

    View view;
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", MeMeDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_favor, "field 'favorView' and method 'onClick'");
    // castView checks that the found view is a TextView and fails with the field name in its
    // message otherwise.
    target.favorView = Utils.castView(view, R.id.add_favor, "field 'favorView'", TextView.class);
    addFavorView = view;
    // A second click in the same frame as the first is ignored. Each accepted click calls the
    // holder's onClick with the button itself, so onClick sees the add_favor id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", ImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelView'", LevelView.class);
    target.locationPanel = Utils.findRequiredViewAsType(source, R.id.location_panel, "field 'locationPanel'", LinearLayout.class);
    // Looked up as a plain View, matching the field's declared type; the holder only toggles its
    // visibility.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    LiveControlUserListAdapter.UserViewHolder target = this.target;
    // Clearing target before touching the fields makes a repeated unbind throw here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.userName = null;
    target.locationView = null;
    target.favorView = null;
    target.genderView = null;
    target.levelView = null;
    target.locationPanel = null;
    target.divider = null;

    addFavorView.setOnClickListener(null);
    addFavorView = null;
  }
}
