/*
 * Connects ImVideoPlayerFragment's back button. The constructor finds the required view, stores it
 * in the fragment's field and routes debounced clicks to onClickBack. A single unbind reverses all
 * of this, and a second unbind throws.
 */
package chat.meme.inke.im.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ImVideoPlayerFragment_ViewBinding implements Unbinder {
  private ImVideoPlayerFragment target;

  /**
   * The view is kept here so that unbind can remove the listener after the fragment's field has
   * been cleared.
   */
  private View backView;

  public ImVideoPlayerFragment_ViewBinding(final ImVideoPlayerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.im_player_back, "field 'backImageView' and method 'onClickBack'");
    target.backImageView = Utils.castView(view, R.id.im_player_back, "field 'backImageView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ImVideoPlayerFragment target = this.target;
    // target is set to null at the end of the first unbind, so this check makes any later call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
