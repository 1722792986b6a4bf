/*
 * Binds the receiver-side finished screen's background, timer and income views to the activity and
 * routes clicks on the return view to onReturnHomeClick. unbind clears those fields and the
 * listener, and it throws if called a second time.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class P2PChatReceiveFinishedActivity_ViewBinding implements Unbinder {
  private P2PChatReceiveFinishedActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewReturn;

  public P2PChatReceiveFinishedActivity_ViewBinding(final P2PChatReceiveFinishedActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is of another type.
    target.bgDraweeView = Utils.findRequiredViewAsType(source, R.id.bg_draweeview, "field 'bgDraweeView'", MeMeDraweeView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'timerView'", TextView.class);
    target.incomeView = Utils.findRequiredViewAsType(source, R.id.income_view, "field 'incomeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_view, "method 'onReturnHomeClick'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReturnHomeClick();
      }
    });
  }

  @Override
  public void unbind() {
    P2PChatReceiveFinishedActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgDraweeView = null;
    target.timerView = null;
    target.incomeView = null;

    viewReturn.setOnClickListener(null);
    viewReturn = null;
  }
}
