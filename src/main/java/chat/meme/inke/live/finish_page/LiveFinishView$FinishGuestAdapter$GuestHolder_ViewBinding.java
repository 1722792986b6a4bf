/*
 * ButterKnife binding for one guest row: the constructor finds the portrait, nick, ticket, fans
 * and follow views inside the row and stores them in the GuestHolder, then routes debounced clicks
 * on the follow view to onClickFollow and on the row root to onClickRootView. unbind reverses this
 * once, clearing the holder's fields and both listeners.
 */
package chat.meme.inke.live.finish_page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.MediumTextView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.FollowAnimView;

import ludoking.chat.R;

public class LiveFinishView$FinishGuestAdapter$GuestHolder_ViewBinding implements Unbinder {
  private LiveFinishView.FinishGuestAdapter.GuestHolder target;

  /**
   * Kept only so unbind can detach the listener added here.
   */
  private View followClickView;

  private View rootClickView;

  public LiveFinishView$FinishGuestAdapter$GuestHolder_ViewBinding(
      final LiveFinishView.FinishGuestAdapter.GuestHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the row layout or the view has another type; the quoted text
    // names the field in that error.
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.finish_land_guest_portrait_view, "field 'portraitView'", MeMeDraweeView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.finish_land_guest_nick_view, "field 'nickView'", MediumTextView.class);
    target.ticketView = Utils.findRequiredViewAsType(source, R.id.finish_land_guest_ticket_view, "field 'ticketView'", MediumTextView.class);
    target.fansView = Utils.findRequiredViewAsType(source, R.id.finish_land_guest_fans_view, "field 'fansView'", MediumTextView.class);
    // Fetched as a plain View first so the same object gets both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.finish_land_guest_follow_view, "field 'followView' and method 'onClickFollow'");
    target.followView = Utils.castView(view, R.id.finish_land_guest_follow_view, "field 'followView'", FollowAnimView.class);
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_land_guest_root_view, "method 'onClickRootView'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRootView();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFinishView.FinishGuestAdapter.GuestHolder target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitView = null;
    target.nickView = null;
    target.ticketView = null;
    target.fansView = null;
    target.followView = null;

    followClickView.setOnClickListener(null);
    followClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
