/*
 * Binds the views of a user profile screen to fields of a GeneralUserInfoActivity and connects
 * taps on some of them to its methods, then undoes both. The constructor looks up each view by
 * resource id under the given source view and casts it where the field needs a specific type.
 * Views that get a click listener are also kept in this object's own fields, so that unbind can
 * detach the listener later. unbind clears the target's fields and removes those listeners. It
 * works once per binding; a second call throws. All lookups use the required variants, so a
 * missing id or a mismatched type makes construction fail, with the quoted description naming the
 * field or method involved.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.user_card.UserInfoPortraitPanel;
import chat.meme.inke.p2pchat.ui.GeneralUserChatPanelView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.UserGenderView;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ludoking.chat.R;

public class GeneralUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is what marks the bindings as
   * already cleared.
   */
  private GeneralUserInfoActivity target;

  /**
   * This and the eight View fields below hold only the views that received a click listener.
   * unbind uses them to detach each listener after the target's own fields are cleared. The last
   * two views have no field on the target at all.
   */
  private View viewMedalMore;

  private View viewFollow;

  private View viewFans;

  private View viewSignatureMore;

  private View viewOpenIm;

  private View viewBackIcon;

  private View viewP2pStatus;

  private View viewContribution;

  private View viewAchievement;

  /**
   * Every lookup searches under source. Each description string is used only to build the failure
   * message, so it should keep naming the field and method it binds.
   */
  public GeneralUserInfoActivity_ViewBinding(GeneralUserInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener. Because it is overwritten before
    // each such block, each listener is attached to the view found just above it.
    View view;
    target.mInfoPortraitPanel = Utils.findRequiredViewAsType(source, R.id.user_info_panel, "field 'mInfoPortraitPanel'", UserInfoPortraitPanel.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'vipIcon'", ImageView.class);
    target.nobilityIconView = Utils.findRequiredViewAsType(source, R.id.icon_nobility, "field 'nobilityIconView'", ImageView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.level_panel, "field 'levelLabel'", LevelView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender_view, "field 'genderView'", UserGenderView.class);
    target.broadcasterLevelLabel = Utils.findRequiredViewAsType(source, R.id.broadcast_level_panel, "field 'broadcasterLevelLabel'", LevelView.class);
    target.medal_view = Utils.findRequiredViewAsType(source, R.id.medal_list_view, "field 'medal_view'", RecyclerView.class);
    // This view is stored on the target as a plain View with no cast. So any layout element with
    // this id is accepted here, whatever its type.
    view = Utils.findRequiredView(source, R.id.medal_more_list_view, "field 'medalMoreView' and method 'onClickMoreMedal'");
    target.medalMoreView = view;
    viewMedalMore = view;
    // A debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. A fast double tap therefore calls onClickMoreMedal once. The
    // anonymous class captures the constructor parameter target, not the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreMedal();
      }
    });
    target.medalMoreTextView = Utils.findRequiredViewAsType(source, R.id.medal_more_list_text, "field 'medalMoreTextView'", TextView.class);
    target.medalMoreImageView = Utils.findRequiredViewAsType(source, R.id.medal_more_list_icon, "field 'medalMoreImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'mFollowNumView' and method 'startFollow'");
    // castView checks the type of the view already found instead of looking it up again. The same
    // instance then serves as the typed field and as the holder of the listener.
    target.mFollowNumView = Utils.castView(view, R.id.follow_tv, "field 'mFollowNumView'", TextView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startFollow();
      }
    });
    // The fans counter is bound the same way as the follow counter: a typed TextView field plus a
    // debounced call to startFans.
    view = Utils.findRequiredView(source, R.id.fans_tv, "field 'mFansNumView' and method 'startFans'");
    target.mFansNumView = Utils.castView(view, R.id.fans_tv, "field 'mFansNumView'", TextView.class);
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startFans();
      }
    });
    target.hometown = Utils.findRequiredViewAsType(source, R.id.user_hometown, "field 'hometown'", TextView.class);
    target.mSignatureView = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'mSignatureView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signature_more_view, "field 'mMoreSignatureView' and method 'onClickMoreSignature'");
    target.mMoreSignatureView = Utils.castView(view, R.id.signature_more_view, "field 'mMoreSignatureView'", TextView.class);
    viewSignatureMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreSignature();
      }
    });
    target.mContributionRv = Utils.findRequiredViewAsType(source, R.id.contribution_recycler_view, "field 'mContributionRv'", RecyclerView.class);
    target.mContributionEmptyView = Utils.findRequiredViewAsType(source, R.id.contribution_empty_view, "field 'mContributionEmptyView'", TextView.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'followText'", TextView.class);
    // These two are bound as plain Views with no listener. Any click handling for them has to be
    // set by the activity itself.
    target.followLayout = Utils.findRequiredView(source, R.id.follow_and_im_layout, "field 'followLayout'");
    target.followView = Utils.findRequiredView(source, R.id.follow_button, "field 'followView'");
    view = Utils.findRequiredView(source, R.id.usercard_open_im, "field 'openImView' and method 'onOpenIm'");
    target.openImView = view;
    viewOpenIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenIm();
      }
    });
    // The back icon gets the same treatment: a typed ImageView field and a debounced call to
    // clickBack.
    view = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon' and method 'clickBack'");
    target.backIcon = Utils.castView(view, R.id.back_icon, "field 'backIcon'", ImageView.class);
    viewBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.guard_container = Utils.findRequiredView(source, R.id.guard_container, "field 'guard_container'");
    target.iv_guard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'iv_guard'", MeMeDraweeView.class);
    target.tv_guide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tv_guide'", TextView.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.bottom_tab_indicator, "field 'tabIndicator'", MeMeMagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bottom_tab_pager, "field 'viewPager'", ViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.helperView = Utils.findRequiredView(source, R.id.help_view_main_bottom_nav_bar, "field 'helperView'");
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.titleBar = Utils.findRequiredView(source, R.id.top_toolbar, "field 'titleBar'");
    // The cast must succeed against GeneralUserChatPanelView, so the layout element with this id
    // has to be that class or a subclass of it.
    view = Utils.findRequiredView(source, R.id.p2p_status_container_view, "field 'p2pStatusContainPanelView' and method 'onClick1V1'");
    target.p2pStatusContainPanelView = Utils.castView(view, R.id.p2p_status_container_view, "field 'p2pStatusContainPanelView'", GeneralUserChatPanelView.class);
    viewP2pStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1V1();
      }
    });
    target.mAchievementMedalContainer = Utils.findRequiredViewAsType(source, R.id.achievement_entry_medal_container, "field 'mAchievementMedalContainer'", LinearLayout.class);
    target.mAchievementCountView = Utils.findRequiredViewAsType(source, R.id.achievement_medal_count_tv, "field 'mAchievementCountView'", TextView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.profile_background_iv, "field 'backgroundIv'", SimpleDraweeView.class);
    target.mUpMedal = Utils.findRequiredViewAsType(source, R.id.up_medal, "field 'mUpMedal'", MeMeDraweeView.class);
    // Only a method is bound here, with no field on the target. viewContribution is therefore the
    // only reference this binding keeps to the container.
    view = Utils.findRequiredView(source, R.id.contribution_container, "method 'startContributionActivity'");
    viewContribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startContributionActivity();
      }
    });
    // As with the contribution container, the achievement entry is bound only for its click, which
    // goes to onAchievementClick.
    view = Utils.findRequiredView(source, R.id.achievement_entry, "method 'onAchievementClick'");
    viewAchievement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAchievementClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other work. A repeated call then hits
    // the null check and throws instead of clearing twice.
    GeneralUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views in the bound hierarchy. After
    // this, the activity must not read them, or it will see null.
    target.mInfoPortraitPanel = null;
    target.vipIcon = null;
    target.nobilityIconView = null;
    target.levelLabel = null;
    target.genderView = null;
    target.broadcasterLevelLabel = null;
    target.medal_view = null;
    target.medalMoreView = null;
    target.medalMoreTextView = null;
    target.medalMoreImageView = null;
    target.mFollowNumView = null;
    target.mFansNumView = null;
    target.hometown = null;
    target.mSignatureView = null;
    target.mMoreSignatureView = null;
    target.mContributionRv = null;
    target.mContributionEmptyView = null;
    target.followText = null;
    target.followLayout = null;
    target.followView = null;
    target.openImView = null;
    target.backIcon = null;
    target.nickname = null;
    target.guard_container = null;
    target.iv_guard = null;
    target.tv_guide = null;
    target.tabIndicator = null;
    target.viewPager = null;
    target.appbar = null;
    target.helperView = null;
    target.mToolBar = null;
    target.titleBar = null;
    target.p2pStatusContainPanelView = null;
    target.mAchievementMedalContainer = null;
    target.mAchievementCountView = null;
    target.mCollapsingToolbar = null;
    target.backgroundIv = null;
    target.mUpMedal = null;

    // Each listener captured the activity when it was created. Removing the listeners cuts the
    // path from these views back to the activity, so later taps no longer call its methods. The
    // fields are nulled afterwards because the views are reached only through them.
    viewMedalMore.setOnClickListener(null);
    viewMedalMore = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewSignatureMore.setOnClickListener(null);
    viewSignatureMore = null;
    viewOpenIm.setOnClickListener(null);
    viewOpenIm = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewP2pStatus.setOnClickListener(null);
    viewP2pStatus = null;
    viewContribution.setOnClickListener(null);
    viewContribution = null;
    viewAchievement.setOnClickListener(null);
    viewAchievement = null;
  }
}
