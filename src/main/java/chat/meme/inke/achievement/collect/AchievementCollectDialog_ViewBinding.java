/*
 * Connects the dialog's annotated view fields and its two click handlers to views found in the
 * inflated layout. The constructor looks up each view, throwing if a required id is missing, and
 * unbind later clears every field and listener it set, so it must run only once.
 */
package chat.meme.inke.achievement.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

/**
 * Keeps the target and the two clickable views so that unbind can detach their listeners.
 */
public class AchievementCollectDialog_ViewBinding implements Unbinder {
  private AchievementCollectDialog target;

  private View helpIconClickView;

  private View gotoMedalClickView;

  /**
   * Each required lookup fails with the quoted field or method name when the layout lacks that id
   * or the view has the wrong type.
   */
  public AchievementCollectDialog_ViewBinding(AchievementCollectDialog target, View source) {
    this.target = target;

    View view;
    target.contentContainerView = Utils.findRequiredView(source, R.id.achievement_container_view, "field 'contentContainerView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.achievement_title_view, "field 'titleView'", TextView.class);
    target.countDownTimeView = Utils.findRequiredViewAsType(source, R.id.achievement_countdown_time_view, "field 'countDownTimeView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.achievement_task_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.collectNumView = Utils.findRequiredViewAsType(source, R.id.achievement_collect_num_view, "field 'collectNumView'", TextView.class);
    // The help icon is both a bound field and a click target, so one lookup serves both and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.achievement_help_icon_view, "field 'helpIconView' and method 'onClickHelpIcon'");
    target.helpIconView = Utils.castView(view, R.id.achievement_help_icon_view, "field 'helpIconView'", ImageView.class);
    helpIconClickView = view;
    // The debouncing listener drops rapid repeat taps before calling onClickHelpIcon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelpIcon();
      }
    });
    target.taskContainerView = Utils.findRequiredView(source, R.id.achievement_task_view, "field 'taskContainerView'");
    target.helpContainerView = Utils.findRequiredView(source, R.id.achievement_help_view, "field 'helpContainerView'");
    target.helpTxtView = Utils.findRequiredViewAsType(source, R.id.achievement_help_text_view, "field 'helpTxtView'", TextView.class);
    target.medalIconView = Utils.findRequiredViewAsType(source, R.id.achievement_medal_icon_view, "field 'medalIconView'", ImageView.class);
    target.webpTopView = Utils.findRequiredViewAsType(source, R.id.webp_medal_view, "field 'webpTopView'", MeMeDraweeView.class);
    target.webpBottomView = Utils.findRequiredViewAsType(source, R.id.webp_medal_bottom_anim_view, "field 'webpBottomView'", MeMeDraweeView.class);
    target.webpStarView = Utils.findRequiredViewAsType(source, R.id.webp_star_view, "field 'webpStarView'", MeMeDraweeView.class);
    target.translateBottomAnimView = Utils.findRequiredViewAsType(source, R.id.achievement_medal_top_anim_view, "field 'translateBottomAnimView'", MeMeDraweeView.class);
    // The go-to-medal view has a click handler only; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.achievement_goto_medal_view, "method 'onClickGotoMedal'");
    gotoMedalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGotoMedal();
      }
    });
  }

  @Override
  public void unbind() {
    AchievementCollectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainerView = null;
    target.titleView = null;
    target.countDownTimeView = null;
    target.recyclerView = null;
    target.collectNumView = null;
    target.helpIconView = null;
    target.taskContainerView = null;
    target.helpContainerView = null;
    target.helpTxtView = null;
    target.medalIconView = null;
    target.webpTopView = null;
    target.webpBottomView = null;
    target.webpStarView = null;
    target.translateBottomAnimView = null;

    // Listeners are removed so the views no longer call into the dialog after unbinding.
    helpIconClickView.setOnClickListener(null);
    helpIconClickView = null;
    gotoMedalClickView.setOnClickListener(null);
    gotoMedalClickView = null;
  }
}
