/*
 * Binds the panel's list, empty view and block switch fields to views found in the panel, and
 * attaches debounced click listeners that call onInviteBlockSwitch and onBackClick. The back view
 * is only a click source and has no field. unbind nulls the three fields, detaches both listeners
 * and throws if it is called twice.
 */
package chat.meme.inke.pk.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PKFriendListPanelView_ViewBinding implements Unbinder {
  private PKFriendListPanelView target;

  private View inviteBlockSwitchSource;

  private View backSource;

  public PKFriendListPanelView_ViewBinding(final PKFriendListPanelView target, View source) {
    this.target = target;

    View view;
    target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'rvFriendList'", RecyclerView.class);
    // emptyView is declared as a plain View, so it needs no cast.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.invite_block_switch, "field 'inviteBlockStateView' and method 'onInviteBlockSwitch'");
    target.inviteBlockStateView = Utils.castView(view, R.id.invite_block_switch, "field 'inviteBlockStateView'", ImageView.class);
    inviteBlockSwitchSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onInviteBlockSwitch();
      }
    });
    // back_view is looked up only for its click; if the id is missing, binding fails here just as
    // it does for the fields above.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onBackClick'");
    backSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PKFriendListPanelView target = this.target;
    // The first call nulls target, so any repeat call throws before it touches views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriendList = null;
    target.emptyView = null;
    target.inviteBlockStateView = null;

    inviteBlockSwitchSource.setOnClickListener(null);
    inviteBlockSwitchSource = null;
    backSource.setOnClickListener(null);
    backSource = null;
  }
}
