/*
 * Binds a GuideDialog's fields to views found under a root view, and routes clicks on five of them
 * to the dialog's onClick, in ButterKnife's generated style. The constructor runs after the layout
 * exists. unbind reverses it exactly once, clearing every field and listener.
 */
package chat.meme.inke.knight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class GuideDialog_ViewBinding implements Unbinder {
  /**
   * This is null after unbind and doubles as the already-cleared flag.
   */
  private GuideDialog target;

  /**
   * Kept so unbind can detach the click listeners, including the one on iv_info, which has no
   * field on the dialog.
   */
  private View viewAddView;
  private View viewMinusView;
  private View btnGetGuardView;
  private View ivInfoView;
  private View ivRuleView;

  /**
   * guideDialog is final so that the click listeners can capture it.
   */
  public GuideDialog_ViewBinding(final GuideDialog guideDialog, View source) {
    this.target = guideDialog;

    View view;
    // A required lookup throws with this description if the id is missing, naming the field and
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'iv_rule' and method 'onClick'");
    guideDialog.iv_rule = view;
    ivRuleView = view;
    // The debouncing listener ignores further clicks until the main thread has run again after one
    // is handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick and pass it the clicked view.
        guideDialog.onClick(v);
      }
    });
    guideDialog.priceContainer = Utils.findRequiredView(source, R.id.guard_price_container, "field 'priceContainer'");
    guideDialog.guardBottomGrabImg = Utils.findRequiredViewAsType(source, R.id.guard_bottom_grab_img, "field 'guardBottomGrabImg'", ImageView.class);
    // This is an optional lookup: the field stays null when the layout has no such id, so dialog
    // code must check it before use.
    guideDialog.iv_replace_anim = Utils.findOptionalViewAsType(source, R.id.iv_replace_anim, "field 'iv_replace_anim'", BigGiftAnimView.class);
    guideDialog.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
    guideDialog.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    guideDialog.anim_view = Utils.findRequiredView(source, R.id.anim_view, "field 'anim_view'");
    guideDialog.rule_container = Utils.findRequiredView(source, R.id.rule_container, "field 'rule_container'");
    guideDialog.tv_guide_time = Utils.findRequiredViewAsType(source, R.id.tv_guide_time, "field 'tv_guide_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_add, "field 'view_add' and method 'onClick'");
    guideDialog.view_add = view;
    viewAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        guideDialog.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_minus, "field 'view_minus' and method 'onClick'");
    guideDialog.view_minus = view;
    viewMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        guideDialog.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_guard, "field 'btn_get_guard' and method 'onClick'");
    guideDialog.btn_get_guard = view;
    btnGetGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        guideDialog.onClick(v);
      }
    });
    guideDialog.tv_mcoin = Utils.findRequiredViewAsType(source, R.id.tv_mcoin, "field 'tv_mcoin'", TextView.class);
    guideDialog.iv_guardian_ico_medal = Utils.findRequiredViewAsType(source, R.id.iv_guardian_ico_medal, "field 'iv_guardian_ico_medal'", ImageView.class);
    // Also optional and possibly null, like iv_guard below.
    guideDialog.tv1 = Utils.findOptionalViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    guideDialog.tvGuardianRules = Utils.findRequiredViewAsType(source, R.id.guardian_rules_details_migrate, "field 'tvGuardianRules'", TextView.class);
    guideDialog.guard_his = Utils.findRequiredViewAsType(source, R.id.guard_his, "field 'guard_his'", RecyclerView.class);
    guideDialog.iv_guard = Utils.findOptionalViewAsType(source, R.id.iv_guard, "field 'iv_guard'", MeMeDraweeView.class);
    // Only a listener is bound here; the dialog keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClick'");
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        guideDialog.onClick(v);
      }
    });
  }

  /**
   * Calling this twice throws, because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    GuideDialog guideDialog = this.target;
    if (guideDialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else{
      // Cleared first so that a later call fails the null check above.
      this.target = null;

      // Drops the dialog's references to every bound view.
      guideDialog.iv_rule = null;
      guideDialog.priceContainer = null;
      guideDialog.guardBottomGrabImg = null;
      guideDialog.iv_replace_anim = null;
      guideDialog.root_view = null;
      guideDialog.root = null;
      guideDialog.anim_view = null;
      guideDialog.rule_container = null;
      guideDialog.tv_guide_time = null;
      guideDialog.view_add = null;
      guideDialog.view_minus = null;
      guideDialog.btn_get_guard = null;
      guideDialog.tv_mcoin = null;
      guideDialog.iv_guardian_ico_medal = null;
      guideDialog.tv1 = null;
      guideDialog.tvGuardianRules = null;
      guideDialog.guard_his = null;
      guideDialog.iv_guard = null;

      // Listeners are removed before their references go, so a late click cannot reach the unbound
      // dialog.
      ivRuleView.setOnClickListener(null);
      ivRuleView = null;
      viewAddView.setOnClickListener(null);
      viewAddView = null;
      viewMinusView.setOnClickListener(null);
      viewMinusView = null;
      btnGetGuardView.setOnClickListener(null);
      btnGetGuardView = null;
      ivInfoView.setOnClickListener(null);
      ivInfoView = null;
    }
  }
}
