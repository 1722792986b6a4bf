/*
 * Connects a MePetDressActivity to its layout. The constructor finds each required view under the
 * source view, stores it in the activity's fields, and attaches debouncing click listeners that
 * forward to four activity methods. It keeps references to the four clickable views so unbind can
 * detach their listeners. unbind clears every field and listener and may be called only once per
 * binding.
 */
package chat.meme.inke.me_pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.me_pet.view.MePetView;

import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerIndicator;

import ludoking.chat.R;

public class MePetDressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MePetDressActivity target;

  /**
   * These views hold click listeners and are kept only so that unbind can remove them.
   */
  private View goToMePetClickView;

  private View backClickView;

  private View ruleClickView;

  private View statusPanelClickView;

  public MePetDressActivity_ViewBinding(final MePetDressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description text, if the id is missing, so a layout
    // lacking any of these views cannot be bound. This view is both stored in a field and wired to
    // clickReturn.
    view = Utils.findRequiredView(source, R.id.mepet_go_to_other_view, "field 'goToMePetView' and method 'clickReturn'");
    target.goToMePetView = view;
    goToMePetClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReturn();
      }
    });
    // findRequiredViewAsType also casts to the given class and fails if the view has a different
    // type.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_background_view, "field 'backgroundView'", ImageView.class);
    target.themeView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_theme_view, "field 'themeView'", ImageView.class);
    target.themeTxtView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_theme_txt_view, "field 'themeTxtView'", TextView.class);
    target.anmtView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_anmt_view, "field 'anmtView'", ImageView.class);
    target.anmtTxtView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_anmt_txt_view, "field 'anmtTxtView'", TextView.class);
    target.stageView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_stage_view, "field 'stageView'", ImageView.class);
    target.stageTxtView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_stage_txt_view, "field 'stageTxtView'", TextView.class);
    target.meiliPanel = Utils.findRequiredViewAsType(source, R.id.me_pet_meili_container_view, "field 'meiliPanel'", LinearLayout.class);
    target.meiliCountView = Utils.findRequiredViewAsType(source, R.id.me_pet_meili_count_view, "field 'meiliCountView'", TextView.class);
    target.meiliCountTopView = Utils.findRequiredViewAsType(source, R.id.me_pet_meili_count_top_view, "field 'meiliCountTopView'", TextView.class);
    target.meiliCountBottomView = Utils.findRequiredViewAsType(source, R.id.me_pet_meili_count_bottom_view, "field 'meiliCountBottomView'", TextView.class);
    target.mePetView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_view, "field 'mePetView'", MePetView.class);
    target.topTipView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_tips_view, "field 'topTipView'", TextView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.me_pet_dress_guide_view, "field 'guideView'", ImageView.class);
    target.topStatusTxtView = Utils.findRequiredViewAsType(source, R.id.me_pet_status_top_txt_view, "field 'topStatusTxtView'", TextView.class);
    target.bottomStatusTxtView = Utils.findRequiredViewAsType(source, R.id.me_pet_status_txt_view, "field 'bottomStatusTxtView'", TextView.class);
    target.topOperateView = Utils.findRequiredViewAsType(source, R.id.mepet_operate_view, "field 'topOperateView'", LinearLayout.class);
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
    target.ultraViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager_indivator, "field 'ultraViewPagerIndicator'", UltraViewPagerIndicator.class);
    // The remaining three views are bound only for clicks; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.me_pet_back_view, "method 'clickBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_pet_right_image, "method 'clickRule'");
    ruleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_pet_status_panel, "method 'onClickStatus'");
    statusPanelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatus();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and nulling target first makes a second unbind throw instead of clearing twice.
    MePetDressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so its fields no longer keep the views alive.
    target.goToMePetView = null;
    target.backgroundView = null;
    target.themeView = null;
    target.themeTxtView = null;
    target.anmtView = null;
    target.anmtTxtView = null;
    target.stageView = null;
    target.stageTxtView = null;
    target.meiliPanel = null;
    target.meiliCountView = null;
    target.meiliCountTopView = null;
    target.meiliCountBottomView = null;
    target.mePetView = null;
    target.topTipView = null;
    target.guideView = null;
    target.topStatusTxtView = null;
    target.bottomStatusTxtView = null;
    target.topOperateView = null;
    target.ultraViewPager = null;
    target.ultraViewPagerIndicator = null;

    // The listeners are removed too, since each captures the activity and would otherwise call
    // into it after unbinding.
    goToMePetClickView.setOnClickListener(null);
    goToMePetClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    ruleClickView.setOnClickListener(null);
    ruleClickView = null;
    statusPanelClickView.setOnClickListener(null);
    statusPanelClickView = null;
  }
}
