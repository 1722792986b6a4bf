/*
 * Binds a PKRandomMatchingPanelView to its inflated layout. The constructor looks up each required
 * view by id, stores it in the target's fields, attaches debounced click listeners that call the
 * target's handlers, and groups views into two lists. unbind reverses all of this once, and a
 * second call throws. The binding keeps its own references to the three clickable views so that
 * unbind can remove their listeners.
 */
package chat.meme.inke.pk.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

/**
 * Wires the PKRandomMatchingPanelView fields, view groups and click handlers (view_pk_matching_state).
 */
public class PKRandomMatchingPanelView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind fail.
   */
  private PKRandomMatchingPanelView target;

  /**
   * Kept only so unbind can clear the listener set on it, as are cancelView and againView.
   */
  private View backView;

  private View cancelView;

  private View againView;

  public PKRandomMatchingPanelView_ViewBinding(final PKRandomMatchingPanelView target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field in the description string when the
    // id is missing or the view has another type.
    target.titleContentView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContentView'", TextView.class);
    target.mineNickNameView = Utils.findRequiredViewAsType(source, R.id.mine_nickname, "field 'mineNickNameView'", TextView.class);
    target.pkUserNickNameView = Utils.findRequiredViewAsType(source, R.id.pk_user_nickname, "field 'pkUserNickNameView'", TextView.class);
    target.mingDraweeView = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mingDraweeView'", MeMeDraweeView.class);
    target.pkUserDraweeView = Utils.findRequiredViewAsType(source, R.id.pk_user_avatar, "field 'pkUserDraweeView'", MeMeDraweeView.class);
    target.pkLoadingDraweeView = Utils.findRequiredViewAsType(source, R.id.pk_loading, "field 'pkLoadingDraweeView'", MeMeDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener collapses rapid repeated clicks, so a burst of taps triggers
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_pk_matching, "method 'onCancelPkMatchingClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPkMatchingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_again, "method 'onPKAgainClick'");
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPKAgainClick();
      }
    });
    // Views already bound above are looked up again so the matching state can be shown or hidden
    // as one list; listFilteringNull drops any null entries.
    target.pkMatchingViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.mine_avatar, "field 'pkMatchingViews'"),
        Utils.findRequiredView(source, R.id.mine_nickname, "field 'pkMatchingViews'"),
        Utils.findRequiredView(source, R.id.pk_user_avatar, "field 'pkMatchingViews'"),
        Utils.findRequiredView(source, R.id.pk_user_nickname, "field 'pkMatchingViews'"),
        Utils.findRequiredView(source, R.id.cancel_pk_matching, "field 'pkMatchingViews'"));
    // Holds the no-match text and the retry button, the views of the state where no opponent was
    // found.
    target.pkNoneViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.pk_matching_none_text, "field 'pkNoneViews'"),
        Utils.findRequiredView(source, R.id.pk_again, "field 'pkNoneViews'"));
  }

  @Override
  public void unbind() {
    PKRandomMatchingPanelView target = this.target;
    // target is cleared on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContentView = null;
    target.mineNickNameView = null;
    target.pkUserNickNameView = null;
    target.mingDraweeView = null;
    target.pkUserDraweeView = null;
    target.pkLoadingDraweeView = null;
    target.pkMatchingViews = null;
    target.pkNoneViews = null;

    // Removing the listeners stops clicks from reaching a panel that has been unbound.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    againView.setOnClickListener(null);
    againView = null;
  }
}
