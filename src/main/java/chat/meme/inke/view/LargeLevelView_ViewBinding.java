/*
 * Wires a LargeLevelView to the views inside the layout it inflated. The constructor looks up each
 * required view by id, casts it and assigns it to the matching field on the target. It also
 * attaches a click listener to the background that calls the target's onClick. unbind reverses
 * this once, clearing the fields and removing the listener.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LargeLevelView_ViewBinding implements Unbinder {
  private LargeLevelView target;

  private View viewBackground;

  public LargeLevelView_ViewBinding(final LargeLevelView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.background, "field 'background' and method 'onClick'");
    target.background = Utils.castView(view, R.id.background, "field 'background'", MeMeDraweeView.class);
    viewBackground = view;
    // The background is the click target for the flip. It is kept in viewBackground so unbind can
    // detach this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.level_title, "field 'levelTitle'", TextView.class);
    target.levelProcessTitle = Utils.findRequiredViewAsType(source, R.id.level_process_title, "field 'levelProcessTitle'", TextView.class);
    target.levelNum = Utils.findRequiredViewAsType(source, R.id.level_num, "field 'levelNum'", TextView.class);
    target.levelProcessNum = Utils.findRequiredViewAsType(source, R.id.level_process_num, "field 'levelProcessNum'", TextView.class);
    target.progressIv = Utils.findRequiredViewAsType(source, R.id.progress_iv, "field 'progressIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LargeLevelView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.levelTitle = null;
    target.levelProcessTitle = null;
    target.levelNum = null;
    target.levelProcessNum = null;
    target.progressIv = null;

    viewBackground.setOnClickListener(null);
    viewBackground = null;
  }
}
