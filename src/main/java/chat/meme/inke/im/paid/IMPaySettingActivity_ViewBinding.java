/*
 * Looks up every view an IMPaySettingActivity needs inside a given root view, stores them in the
 * activity's fields, and routes clicks on eight views to the activity's handler methods. The
 * constructor does all lookups and listener setup in one pass, so the activity's fields can be
 * used as soon as it returns. unbind reverses this: it nulls each activity field, removes each
 * click listener and drops the stored views, so neither object keeps the other's views alive.
 * unbind may run only once; a second call finds target null and throws IllegalStateException.
 */
package chat.meme.inke.im.paid;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class IMPaySettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private IMPaySettingActivity target;

  /**
   * Each clickable view is also kept in a field of its own so unbind can detach its listener. Five
   * of them (continue, modify, coupon, history and contribution) have no activity field to reach
   * them through.
   */
  private View editIconView;

  private View imPayHelpView;

  private View p2pHelpView;

  private View continueAuthButton;

  private View modifyButton;

  private View couponView;

  private View historyView;

  private View contributionView;

  public IMPaySettingActivity_ViewBinding(IMPaySettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_open_switch, "field 'switchCompat'", SwitchCompat.class);
    target.certifyStatusView = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_status_tv, "field 'certifyStatusView'", TextView.class);
    target.currentLevelView = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_level_tv, "field 'currentLevelView'", TextView.class);
    target.needExperiencesView = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_level_experiences_tv, "field 'needExperiencesView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_price_tv, "field 'priceView'", TextView.class);
    // This is an untyped lookup: the field only needs a View, so no cast is checked.
    target.bindContainerView = Utils.findRequiredView(source, R.id.p2p_authentication_bind_phone_view, "field 'bindContainerView'");
    target.bindPhoneView = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_bind_phone_tv, "field 'bindPhoneView'", TextView.class);
    target.bindedPhoneIv = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_phone_binded_iv, "field 'bindedPhoneIv'", ImageView.class);
    target.certifyView = Utils.findRequiredView(source, R.id.p2p_authentication_continue_view, "field 'certifyView'");
    target.certifyButton = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_tv, "field 'certifyButton'", TextView.class);
    // One lookup feeds both a field and a click handler, and the description names both so a
    // failure points at either binding.
    view = Utils.findRequiredView(source, R.id.p2p_authentication_edit_iv, "field 'editView' and method 'clickEdit'");
    // castView checks the view already found against ImageView instead of searching the tree a
    // second time.
    target.editView = Utils.castView(view, R.id.p2p_authentication_edit_iv, "field 'editView'", ImageView.class);
    editIconView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread runs
    // the re-enable it posts, so a fast double tap calls clickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener uses the constructor parameter, not this.target, so it would still reach
        // the activity after unbind clears the field. For that reason unbind removes the listener
        // itself.
        target.clickEdit();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_loading_view, "field 'loadingView'", ProgressBar.class);
    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_coupon_count_tv, "field 'couponCountTv'", TextView.class);
    target.unreadHistoryCountTv = Utils.findRequiredViewAsType(source, R.id.p2p_authentication_history_count_tv, "field 'unreadHistoryCountTv'", TextView.class);
    target.switchImPayCompat = Utils.findRequiredViewAsType(source, R.id.im_pay_open_switch, "field 'switchImPayCompat'", SwitchCompat.class);
    target.priceTitleView = Utils.findRequiredViewAsType(source, R.id.im_pay_open_price_view, "field 'priceTitleView'", TextView.class);
    target.freeTitleView = Utils.findRequiredViewAsType(source, R.id.im_pay_open_free_view, "field 'freeTitleView'", TextView.class);
    target.priceRecyclerView = Utils.findRequiredViewAsType(source, R.id.im_pay_open_price_recycler_view, "field 'priceRecyclerView'", RecyclerView.class);
    target.freeRecyclerView = Utils.findRequiredViewAsType(source, R.id.im_pay_open_free_recycler_view, "field 'freeRecyclerView'", RecyclerView.class);
    target.noteView = Utils.findRequiredViewAsType(source, R.id.im_pay_open_note_view, "field 'noteView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_pay_help_icon, "field 'imPayHelpIcon' and method 'clickImPayHelp'");
    target.imPayHelpIcon = Utils.castView(view, R.id.im_pay_help_icon, "field 'imPayHelpIcon'", ImageView.class);
    imPayHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImPayHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.p2p_authentication_help_icon, "field 'p2pHelpIcon' and method 'clickP2pAuthenticationHelp'");
    target.p2pHelpIcon = Utils.castView(view, R.id.p2p_authentication_help_icon, "field 'p2pHelpIcon'", ImageView.class);
    p2pHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickP2pAuthenticationHelp();
      }
    });
    // This is a handler-only binding: the activity gets no field for this button, only its click
    // routed to clickContinueAuth.
    view = Utils.findRequiredView(source, R.id.p2p_authentication_continue_button, "method 'clickContinueAuth'");
    continueAuthButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinueAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.p2p_authentication_modify_button, "method 'clickReBindPhone'");
    modifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReBindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.p2p_authentication_coupon, "method 'onCouponClick'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onCouponClick and onHistoryClick receive the clicked view.
        target.onCouponClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2p_authentication_history, "method 'onHistoryClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2p_authentication_contribution, "method 'onContributionClick'");
    contributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContributionClick();
      }
    });
  }

  @Override
  public void unbind() {
    IMPaySettingActivity target = this.target;
    // The target is read into a local first so this.target can be nulled at once. A second unbind
    // finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the view tree be collected even if the activity object
    // lives on.
    target.toolbar = null;
    target.switchCompat = null;
    target.certifyStatusView = null;
    target.currentLevelView = null;
    target.needExperiencesView = null;
    target.priceView = null;
    target.bindContainerView = null;
    target.bindPhoneView = null;
    target.bindedPhoneIv = null;
    target.certifyView = null;
    target.certifyButton = null;
    target.editView = null;
    target.loadingView = null;
    target.couponCountTv = null;
    target.unreadHistoryCountTv = null;
    target.switchImPayCompat = null;
    target.priceTitleView = null;
    target.freeTitleView = null;
    target.priceRecyclerView = null;
    target.freeRecyclerView = null;
    target.noteView = null;
    target.imPayHelpIcon = null;
    target.p2pHelpIcon = null;

    // Each listener holds the activity, so setting it to null breaks that link from the view side.
    // The view field is nulled right after, so the binding holds no view either.
    editIconView.setOnClickListener(null);
    editIconView = null;
    imPayHelpView.setOnClickListener(null);
    imPayHelpView = null;
    p2pHelpView.setOnClickListener(null);
    p2pHelpView = null;
    continueAuthButton.setOnClickListener(null);
    continueAuthButton = null;
    modifyButton.setOnClickListener(null);
    modifyButton = null;
    couponView.setOnClickListener(null);
    couponView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    contributionView.setOnClickListener(null);
    contributionView = null;
  }
}
