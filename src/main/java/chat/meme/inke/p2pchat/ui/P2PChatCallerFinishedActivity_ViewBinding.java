/*
 * Binds the caller-side finished screen's avatar, background, timer, list and rating views to
 * fields of the activity, and routes clicks on the close, submit and five rating views to the
 * activity's handlers. The constructor looks up each view in the source hierarchy. It keeps every
 * clicked view in a field so that unbind can detach its listener later. unbind clears the activity
 * fields and the listeners, and a second call throws.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class P2PChatCallerFinishedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private P2PChatCallerFinishedActivity target;

  /**
   * Each view* field holds a clicked view only so that unbind can remove its listener.
   */
  private View viewClose;

  private View viewSubmit;

  private View viewRating1;

  private View viewRating2;

  private View viewRating3;

  private View viewRating4;

  private View viewRating5;

  public P2PChatCallerFinishedActivity_ViewBinding(final P2PChatCallerFinishedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.avatarDraweeView = Utils.findRequiredViewAsType(source, R.id.avatar_draweeview, "field 'avatarDraweeView'", MeMeDraweeView.class);
    target.bgDraweeView = Utils.findRequiredViewAsType(source, R.id.bg_draweeview, "field 'bgDraweeView'", MeMeDraweeView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'timerView'", TextView.class);
    target.appraiseRecyclerView = Utils.findRequiredViewAsType(source, R.id.appraiseRecyclerView, "field 'appraiseRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onCloseClick'");
    viewClose = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'onSubmitClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    // All five rating views share onRatingClick and pass the clicked view, so the activity tells
    // them apart by that argument.
    view = Utils.findRequiredView(source, R.id.rating_1, "method 'onRatingClick'");
    viewRating1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_2, "method 'onRatingClick'");
    viewRating2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_3, "method 'onRatingClick'");
    viewRating3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_4, "method 'onRatingClick'");
    viewRating4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_5, "method 'onRatingClick'");
    viewRating5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingClick(v);
      }
    });
    // The same five ids are looked up again as ImageView to fill ratingViews in order 1 to 5; the
    // required lookups throw before a null could reach listFilteringNull.
    target.ratingViews = Utils.listFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.rating_1, "field 'ratingViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.rating_2, "field 'ratingViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.rating_3, "field 'ratingViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.rating_4, "field 'ratingViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.rating_5, "field 'ratingViews'", ImageView.class)});
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the rest of the method use the activity after this.target is
    // nulled.
    P2PChatCallerFinishedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarDraweeView = null;
    target.bgDraweeView = null;
    target.timerView = null;
    target.appraiseRecyclerView = null;
    target.ratingViews = null;

    // Listeners are removed before the fields are nulled, so views that outlive this binder stop
    // holding listeners that reference the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewRating1.setOnClickListener(null);
    viewRating1 = null;
    viewRating2.setOnClickListener(null);
    viewRating2 = null;
    viewRating3.setOnClickListener(null);
    viewRating3 = null;
    viewRating4.setOnClickListener(null);
    viewRating4 = null;
    viewRating5.setOnClickListener(null);
    viewRating5 = null;
  }
}
