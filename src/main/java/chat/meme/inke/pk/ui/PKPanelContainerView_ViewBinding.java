/*
 * Generated ButterKnife binding for PKPanelContainerView. The constructor looks up each bound view
 * by id in source, assigns it to the target's field, and attaches a debounced click listener that
 * calls the target's handler. Each clickable view is also kept in a private field so unbind can
 * detach its listener. unbind clears the target's fields and listeners and may succeed only once.
 */
package chat.meme.inke.pk.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PKPanelContainerView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private PKPanelContainerView target;

  private View randomMatchTextView;

  private View friendMatchTextView;

  private View airPkMatchView;

  private View airPkTextView;

  private View rankEntryView;

  private View randomPkMatchView;

  private View friendPkMatchView;

  public PKPanelContainerView_ViewBinding(PKPanelContainerView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or the view has the wrong type, so
    // the layout and the fields must agree.
    target.pkFriendListView = Utils.findRequiredViewAsType(source, R.id.pkFriendListView, "field 'pkFriendListView'", PKFriendListPanelView.class);
    target.pkMatchingStateView = Utils.findRequiredViewAsType(source, R.id.pkMatchingStateView, "field 'pkMatchingStateView'", PKRandomMatchingPanelView.class);
    // The random match text is both a field and a click target, so its lookup description names
    // both.
    view = Utils.findRequiredView(source, R.id.random_pk_match_text, "field 'randomPKMatchTextView' and method 'onRandomPkMatchClick'");
    target.randomPKMatchTextView = Utils.castView(view, R.id.random_pk_match_text, "field 'randomPKMatchTextView'", TextView.class);
    randomMatchTextView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before calling
    // doClick, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRandomPkMatchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_pk_match_text, "field 'friendPKMatchTextView' and method 'onFriendPkMatchClick'");
    target.friendPKMatchTextView = Utils.castView(view, R.id.friend_pk_match_text, "field 'friendPKMatchTextView'", TextView.class);
    friendMatchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendPkMatchClick();
      }
    });
    // The air PK button and its text both call onAirMatch, so either one starts the same action.
    view = Utils.findRequiredView(source, R.id.air_pk_match, "field 'airPkMatch' and method 'onAirMatch'");
    target.airPkMatch = view;
    airPkMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAirMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.air_pk_match_text, "field 'airPkText' and method 'onAirMatch'");
    target.airPkText = view;
    airPkTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAirMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_rank_tv, "field 'rankEntry' and method 'checkPkRank'");
    target.rankEntry = view;
    rankEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPkRank();
      }
    });
    target.randomPkTag = Utils.findRequiredView(source, R.id.random_pk_tag, "field 'randomPkTag'");
    target.friendPkTag = Utils.findRequiredView(source, R.id.friend_pk_tag, "field 'friendPkTag'");
    // random_pk_match and friend_pk_match have no field. They are bound only to route clicks to
    // the same handlers as the two match text views.
    view = Utils.findRequiredView(source, R.id.random_pk_match, "method 'onRandomPkMatchClick'");
    randomPkMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRandomPkMatchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_pk_match, "method 'onFriendPkMatchClick'");
    friendPkMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendPkMatchClick();
      }
    });
  }

  @Override
  public void unbind() {
    PKPanelContainerView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pkFriendListView = null;
    target.pkMatchingStateView = null;
    target.randomPKMatchTextView = null;
    target.friendPKMatchTextView = null;
    target.airPkMatch = null;
    target.airPkText = null;
    target.rankEntry = null;
    target.randomPkTag = null;
    target.friendPkTag = null;

    // Listeners are removed so the views stop holding target through the anonymous click classes,
    // which capture it.
    randomMatchTextView.setOnClickListener(null);
    randomMatchTextView = null;
    friendMatchTextView.setOnClickListener(null);
    friendMatchTextView = null;
    airPkMatchView.setOnClickListener(null);
    airPkMatchView = null;
    airPkTextView.setOnClickListener(null);
    airPkTextView = null;
    rankEntryView.setOnClickListener(null);
    rankEntryView = null;
    randomPkMatchView.setOnClickListener(null);
    randomPkMatchView = null;
    friendPkMatchView.setOnClickListener(null);
    friendPkMatchView = null;
  }
}
