/*
 * Binds the search-list row holder's view fields to the child views of an inflated row and sends
 * clicks on the add-favor button to the holder's onClick. unbind undoes both. The constructor
 * looks up each required view by id and fails if a view is missing or has the wrong type. The
 * favor button reference is kept so unbind can detach its listener.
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

public class LiveControlSearchListAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private LiveControlSearchListAdapter.UserViewHolder target;

  /**
   * Kept only so unbind can clear the click listener that the constructor set on the favor button.
   */
  private View addFavorView;

  public LiveControlSearchListAdapter$UserViewHolder_ViewBinding(
      final LiveControlSearchListAdapter.UserViewHolder target, View source) {
    this.target = target;

    View view;
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", MeMeDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationView'", TextView.class);
    // The favor view is fetched once and used both as a typed field and as the click source, so
    // the holder's field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.add_favor, "field 'favorView' and method 'onClick'");
    target.favorView = Utils.castView(view, R.id.add_favor, "field 'favorView'", TextView.class);
    addFavorView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a second click that
    // arrives in the same frame as the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", ImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelView'", LevelView.class);
    target.locationPanel = Utils.findRequiredViewAsType(source, R.id.location_panel, "field 'locationPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveControlSearchListAdapter.UserViewHolder target = this.target;
    // target is cleared to null on the first unbind, so a second unbind throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.userName = null;
    target.locationView = null;
    target.favorView = null;
    target.genderView = null;
    target.levelView = null;
    target.locationPanel = null;

    addFavorView.setOnClickListener(null);
    addFavorView = null;
  }
}
