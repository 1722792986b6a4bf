/*
 * Shows another user's profile page, keyed by a uid taken from the launching intent, and can also
 * show the signed-in user's own page. onCreate reads the uid and asks UserInfoProvider2 to load
 * the profile. The provider listener is registered only between onStart and onStop. Each
 * onDataLoaded call fills every section in a fixed order: guard, follow bar, header, signature and
 * counts, contributors, medals, tabs, 1v1 status, scroll listener and background. Toolbar alpha,
 * back-icon tint and the nickname animation come from the app bar's scroll offset compared against
 * the background image and toolbar heights. EventBus subscribers refresh the follow button,
 * portrait panel, background and status bar as events arrive.
 */
package chat.meme.inke.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.achievement.medal.AchievementMedal;
import chat.meme.inke.achievement.medal.AchievementMedalContract;
import chat.meme.inke.achievement.medal.AchievementMedalPresenter;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.DataIndexEvent;
import chat.meme.inke.event.FlagChangeEvent;
import chat.meme.inke.event.MomentEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.event.VisibleEvent;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.mdouleImpl.UserInfoConverter;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GetCurGuardInfoResp;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.live.user_card.OnChangePortraitListener;
import chat.meme.inke.live.user_card.UserCardMedalAdapter;
import chat.meme.inke.live.user_card.UserInfoCardContributionAdapter;
import chat.meme.inke.live.user_card.UserInfoPortraitPanel;
import chat.meme.inke.live.user_card.presenter.IUserCardPresenter;
import chat.meme.inke.live.user_card.presenter.UserCardPresenter;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.model.P2PCallBundle;
import chat.meme.inke.p2pchat.presenter.P2PCertifyPresenter;
import chat.meme.inke.p2pchat.ui.GeneralUserChatPanelView;
import chat.meme.inke.p2pchat.ui.P2PCallPanelActivity;
import chat.meme.inke.profile.pretty.model.MedalResponseData;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.model.UserMedalData;
import chat.meme.inke.profile.pretty.presenter.IMedalPresenter;
import chat.meme.inke.profile.pretty.presenter.MedalPresenter;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.profile.pretty.ui.MedalListFragment;
import chat.meme.inke.profile.usertab.UserMomentsFragment;
import chat.meme.inke.profile.usertab.UserPicFragment;
import chat.meme.inke.profile.usertab.UserTabFragmentAdapter;
import chat.meme.inke.radio.playback.RadioPlayBackFragment;
import chat.meme.inke.provider.DataProvider;
import chat.meme.inke.provider.UserInfoProvider2;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.utils.share.SharePanel;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.UserGenderView;
import chat.meme.inke.view.behavior.BottomNavigationBehavior;
import chat.meme.inke.view.indicator.MeMeMagicIndicator;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.obterex.sdk.ObteRexSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import util.log.Logger;
import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeneralUserInfoActivity extends BaseActivity implements DataProvider.ProviderListener, AchievementMedalContract.IBaseView {
  /**
   * Profile owner id; -1 means the intent carried no usable uid, and in that case nothing is
   * loaded.
   */
  private long uid;
  /**
   * Cleared in onPause and set in onResume; onShowGiftBagEvent uses it to ignore gift-bag events
   * while the page is not in front.
   */
  private boolean resumed2 = true;
  private IUserCardPresenter userCardPresenter;
  private IMedalPresenter medalPresenter;
  private UserInfoProvider2 dataProvider;
  @BindView(R.id.appbar)
  AppBarLayout appbar;
  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout mCollapsingToolbar;
  @BindView(R.id.medal_view)
  RecyclerView medal_view;
  @BindView(R.id.background)
  SimpleDraweeView backgroundIv;
  @BindView(R.id.medal_more_view)
  View medalMoreView;
  @BindView(R.id.medal_more_tv)
  TextView medalMoreTextView;
  @BindView(R.id.medal_more_iv)
  ImageView medalMoreImageView;
  @BindView(R.id.guard_container)
  View guard_container;
  @BindView(R.id.tv_guide)
  TextView tv_guide;
  @BindView(R.id.iv_guard)
  MeMeDraweeView iv_guard;
  @BindView(R.id.openImView)
  View openImView;
  @BindView(R.id.follow_and_im_and_more_layout)
  View followLayout;
  @BindView(R.id.bottom_mask)
  View helperView;
  @BindView(R.id.title_bar)
  View titleBar;
  @BindView(R.id.user_card_up_medal)
  MeMeDraweeView mUpMedal;

  @BindView(R.id.user_card_achievement_medals)
  LinearLayout mAchievementMedalContainer;
  @BindView(R.id.user_card_achievement_count)
  TextView mAchievementCountView;
  @BindView(R.id.user_card_contribute_rv)
  RecyclerView mContributionRv;
  @BindView(R.id.user_card_contribute_empty)
  TextView mContributionEmptyView;
  @BindView(R.id.follow_button)
  View followView;
  @BindView(R.id.toolbar)
  Toolbar mToolBar;

  @BindView(R.id.signature)
  TextView mSignatureView;
  @BindView(R.id.more_signature)
  TextView mMoreSignatureView;
  @BindView(R.id.hometown)
  TextView hometown;

  @BindView(R.id.fans_count)
  TextView mFansNumView;
  @BindView(R.id.follow_count)
  TextView mFollowNumView;
  UserTabFragmentAdapter tabAdapter;

  @BindView(R.id.vp)
  ViewPager viewPager;

  @BindView(R.id.back_icon)
  ImageView backIcon;

  @BindView(R.id.user_info_panel)
  UserInfoPortraitPanel mInfoPortraitPanel;

  @BindView(R.id.user_card_upy_level)
  LevelView levelLabel;
  @BindView(R.id.user_info_perform_level)
  LevelView broadcasterLevelLabel;

  @BindView(R.id.user_card_upy_gender)
  UserGenderView genderView;

  @BindView(R.id.nobility_iv)
  ImageView nobilityIconView;
  @BindView(R.id.user_card_up_vip_layout)
  ImageView vipIcon;

  @BindView(R.id.nickname)
  TextView nickname;

  /**
   * p2p call
   */
  @BindView(R.id.p2p_status_contain_panel_view)
  GeneralUserChatPanelView p2pStatusContainPanelView;
  @BindView(R.id.tabs)
  MeMeMagicIndicator tabIndicator;

  private UserCardMedalAdapter medalAdapter;
  private BottomNavigationBehavior bottomBehavior;
  /**
   * Created once by setupAppBarListener and then reused; it is removed before being added again so
   * a reload never registers it twice.
   */
  private AppBarLayout.OnOffsetChangedListener offsetListener;
  private WindowInsetsCompat lastInsets;
  /**
   * True once the app bar has left its fully expanded position; it switches back only at offset 0,
   * so the bottom bar's hide/show runs once per change rather than on every scroll pixel.
   */
  private boolean collapsed = false;
  private boolean medalExpanded = false;
  private boolean signatureExpanded = false;
  /**
   * Medals to show when expanded, capped at MIX_MEDAL_SIZE entries by loadMedalList.
   * visibleMedalList is the collapsed subset, and onClickMoreMedal swaps between the two.
   */
  private List<UserMedalData> medalList = new ArrayList<>();
  private List<UserMedalData> visibleMedalList = new ArrayList<>();
  /**
   * Holds only the moments and album fragments, without the radio tab, so onPageSelected can
   * detect the radio tab at index size() and onActivityResult can forward results to the moments
   * fragment.
   */
  private ArrayList fragments;
  private final AchievementMedalContract.IPresenter achievementPresenter = new AchievementMedalPresenter(this);
  /**
   * Scroll distance at which the toolbar nickname fades in; 0 means not read yet, and the offset
   * listener fills it from the portrait panel on its first call.
   */
  float nickPosition;
  final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  /**
   * Tracks whether the toolbar nickname is currently shown, so animateNickname runs only when the
   * offset crosses nickPosition in either direction.
   */
  boolean toolbarExpanded = false;
  /**
   * Mutated copy of the toolbar background, tinted white in onCreate. Its alpha is driven from 0
   * to 255 as the header scrolls away.
   */
  private Drawable toolbarBackground;
  /**
   * Set only after the background image has loaded; the back-icon tint follows the scroll only
   * while it is true.
   */
  private boolean backgroundLoaded;
  private int toolbarAlpha;
  private SharePanel sharePanel;

  /**
   * Only page selection is handled; scroll callbacks are left empty.
   */
  ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // fragments holds the first two tabs, so with three tabs the radio tab sits at index 2,
      // which equals fragments.size().
      if (position == fragments.size()) {
        AnalyticsTracker.traceEventDetailed("other_replay_tab", uid, 0L, "", "", 0, "");
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  private UserLiteInfo userInfo;

  /**
   * Builds one achievement-medal icon from a URL, showing the gray medal drawable until the image
   * arrives.
   */
  private MeMeDraweeView createMedalViewFromUrl(String medalId) {
    MeMeDraweeView wrapperLayout = createMedalItemView();
    ImageLoader loader = ImageLoader.with(wrapperLayout);
    loader.scaleType(ScalingUtils.ScaleType.FIT_XY);
    loader.placeholder(R.drawable.prof_ic_medal_gray);
    loader.load(medalId);
    return wrapperLayout;
  }

  private MeMeDraweeView createMedalViewFromResource(int resourceId) {
    MeMeDraweeView wrapperLayout = createMedalItemView();
    ImageLoader loader = ImageLoader.with(wrapperLayout);
    loader.scaleType(ScalingUtils.ScaleType.FIT_XY);
    loader.loadResource(resourceId);
    return wrapperLayout;
  }

  /**
   * Each icon is a 32dp square with an 8dp left margin. Clicks and focus are turned off so taps
   * fall through to the surrounding container.
   */
  private MeMeDraweeView createMedalItemView() {
    MeMeDraweeView wrapperLayout = new MeMeDraweeView(this);
    wrapperLayout.setClickable(false);
    wrapperLayout.setFocusable(false);
    wrapperLayout.setFocusableInTouchMode(false);
    int itemWidth = DisplayUtils.dpToPx(this, 32);
    ViewGroup.MarginLayoutParams layoutParams =
      new ViewGroup.MarginLayoutParams(itemWidth, itemWidth);
    layoutParams.leftMargin = DisplayUtils.dpToPx(this, 8);
    wrapperLayout.setLayoutParams(layoutParams);

    return wrapperLayout;
  }

  /**
   * Replaces every icon in the achievement row. With no icons the row is left empty.
   */
  private void setAchievementMedals(int... icons) {
    mAchievementMedalContainer.removeAllViews();
    if (icons == null || icons.length == 0) {
      return;
    }

    for (int icon : icons) {
      MeMeDraweeView view = createMedalViewFromResource(icon);
      mAchievementMedalContainer.addView(view);
    }
  }

  /**
   * Same as setAchievementMedals, but each icon is loaded from a URL instead of a drawable
   * resource.
   */
  private void setAchievementMedalUrls(String... urls) {
    mAchievementMedalContainer.removeAllViews();
    if (urls == null || urls.length == 0) {
      return;
    }

    for (String url : urls) {
      MeMeDraweeView view = createMedalViewFromUrl(url);
      mAchievementMedalContainer.addView(view);
    }
  }

  /**
   * Reads the app bar's current vertical offset from its CoordinatorLayout behavior. The value is
   * negative or 0 while scrolling upward, and it is 0 when the behavior is not an
   * AppBarLayout.Behavior. Callers take the absolute value.
   */
  private int getAppBarOffset() {
    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
    CoordinatorLayout.Behavior behavior = lp.getBehavior();
    return behavior instanceof AppBarLayout.Behavior ? ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() : 0;
  }

  /**
   * Scroll thresholds come from the heights read on each offset change. backgroundUITrigger is where
   * the toolbar starts to overlap the bottom of the background image; backgroundTitlteTrigger is
   * one toolbar height further. Example: background 600, toolbar 150 and status bar 60 give 390
   * and 540.
   */
  private void setupAppBarListener() {
    // These heights are read at call time; if layout has not happened yet they can be 0, which is
    // why the listener below recomputes the trigger from fresh heights on each call.
    int toolbar = mToolBar.getHeight();
    final int backgroundUITrigger = backgroundIv.getHeight() - toolbar - DisplayUtils.getStatusBarHeight();
    final int backgroundTitlteTrigger = backgroundUITrigger + toolbar;
    // The collapsing toolbar's own scrim starts at the same point where the custom alpha fade
    // begins.
    mCollapsingToolbar.setScrimVisibleHeightTrigger(backgroundUITrigger);

    if (offsetListener != null) {
      appbar.removeOnOffsetChangedListener(offsetListener);
    } else {
      offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
          // verticalOffset runs from 0 (fully expanded) toward negative values; the absolute value
          // gives the scrolled distance.
          int offset = Math.abs(verticalOffset);
          int toolbarHeight = mToolBar.getHeight();
          int uiTrigger = backgroundIv.getHeight() - toolbarHeight - DisplayUtils.getStatusBarHeight();
          updateToolbarAlpha(offset, uiTrigger, uiTrigger + toolbarHeight, toolbarHeight);
          Logger.verbose("onOffsetChanged  " + verticalOffset + " " + collapsed);

          if (nickPosition == 0) {
            nickPosition = mInfoPortraitPanel.getNickPosition();
          }

          // Hides the bottom follow bar on the first scroll away from the top and shows it again
          // only when the bar returns exactly to offset 0. Returning to 0 also resets
          // toolbarExpanded.
          if (verticalOffset < 0 && !collapsed) {
            collapsed = true;
            if (bottomBehavior != null) {
              bottomBehavior.setHidden(followLayout, true, true);
            }
          } else if (verticalOffset == 0 && collapsed) {
            collapsed = false;
            toolbarExpanded = false;
            if (bottomBehavior != null) {
              bottomBehavior.setHidden(followLayout, false, true);
            }
          }

          // Hysteresis on nickPosition: the nickname slides in when the offset reaches
          // nickPosition and slides out once it drops below it. Each crossing fires exactly one
          // animation.
          if (!toolbarExpanded) {
            if (offset >= nickPosition) {
              animateNickname(true);
              toolbarExpanded = true;
            }
          } else {
            if (offset < nickPosition) {
              animateNickname(false);
              toolbarExpanded = false;
            }
          }
        }
      };
    }

    appbar.addOnOffsetChangedListener(offsetListener);
  }

  /**
   * Maps the scroll offset to toolbar alpha and back-icon tint in three bands. Below the UI
   * trigger the toolbar is transparent and the icon white. Between the triggers both fade in
   * linearly over one toolbar height. Past the title trigger the toolbar is opaque and the icon
   * black. Example: trigger 390, toolbar 150, offset 465 gives fraction 0.5 and alpha 127.
   */
  private void updateToolbarAlpha(int offset, int backgroundUITrigger, int backgroundTitlteTrigger, int toolbar) {
    if (offset < backgroundUITrigger) {
      // Only the lowest band turns the collapsing toolbar's scrim off; the other bands leave it as
      // the scrim trigger set it.
      mCollapsingToolbar.setScrimsShown(false);
      setDrawableAlpha(toolbarBackground, 0);
      if (backgroundLoaded) {
        // Tinting is skipped when no background image is shown, so the icon keeps the black filter
        // set in loadBackground or onCreate.
        setBackIconTint(0);
      }
    } else if (offset < backgroundTitlteTrigger) {
      float fraction = (float) (offset - backgroundUITrigger) / (toolbar);
      toolbarAlpha = (int) (255 * fraction);
      setDrawableAlpha(toolbarBackground, toolbarAlpha);
      if (backgroundLoaded) {
        setBackIconTint(fraction);
      }
    } else {
      setDrawableAlpha(toolbarBackground, 255);
      if (backgroundLoaded) {
        setBackIconTint(1f);
      }
    }
  }

  private void setDrawableAlpha(Drawable drawable, int alpha) {
    if (drawable != null) {
      drawable.setAlpha(alpha);
    }
  }

  /**
   * Attaches a bottom-navigation behavior to the helper view. The offset listener uses it to slide
   * followLayout out and back in.
   */
  private void setupBottomBehavior() {
    bottomBehavior = new BottomNavigationBehavior<View>();
    ((CoordinatorLayout.LayoutParams) helperView.getLayoutParams()).setBehavior(bottomBehavior);
  }

  /**
   * Returns null after showing a toast when RtmConnectionManager's current uid equals the
   * signed-in uid. Both start helpers treat null as "do not launch".
   */
  public static Intent createIntent(Context context, long uid) {
    if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
      new CustomToast(context, context.getString(R.string.tip_cant_leave_live)).show();
      return null;
    }
    return new Intent(context, GeneralUserInfoActivity.class).putExtra("uid", uid);
  }

  /**
   * Opens the following list of the loaded profile; ignored until user data has arrived.
   */
  @OnClick
  public void startFollow() {
    if (userInfo == null) {
      return;
    }
    AnalyticsTracker.traceEventDetailed("other_click_2", 0L, 0L, "", "", 0, "");
    startActivity(FollowersActivity.createIntent(this, userInfo.getUid()));
  }

  /**
   * Opens the fans list of the loaded profile; ignored until user data has arrived.
   */
  @OnClick
  public void startFans() {
    if (userInfo == null) {
      return;
    }
    AnalyticsTracker.traceEventDetailed("other_click_3", 0L, 0L, "", "", 0L, "");
    startActivity(FansActivity.createIntent(this, userInfo.getUid()));
  }

  /**
   * Hides the 1v1 panel when there is no response or the service is not open. With fullInfo the
   * panel's status, prices and level are updated in place, where certStatus 2 is passed as the
   * level flag. Otherwise the whole response is bound together with userInfo.
   */
  private void updateP2pStatus(CertifyInfoResponse info, boolean fullInfo) {
    if (info == null || !info.isOpen()) {
      p2pStatusContainPanelView.setVisibility(View.GONE);
      return;
    }

    p2pStatusContainPanelView.setVisibility(View.VISIBLE);

    if (fullInfo) {
      p2pStatusContainPanelView.updateOnlineStatus(info.status);
      p2pStatusContainPanelView.updatePrices(info.videoPrice, info.radioPrice);
      p2pStatusContainPanelView.updateLevel(info.certStatus == 2, info.chatLevel);
      return;
    }

    p2pStatusContainPanelView.bindInfo(info, userInfo);
  }

  private CertifyInfoResponse certifyInfo;

  /**
   * Requests the 1v1 certification state for the loaded user. The panel is hidden when the "1V1"
   * control switch is off. onResume calls this with fullInfo true and onDataLoaded with false.
   */
  private void loadP2pCertify(boolean fullInfo) {
    if (userInfo == null) {
      return;
    }
    if (!ControlConfigManager.getInstance().isOpen("1V1")) {
      p2pStatusContainPanelView.setVisibility(View.GONE);
      return;
    }

    // Cleared before each request, so onClick1V1 ignores taps until the new response arrives.
    certifyInfo = null;
    P2PCertifyPresenter p2PCertifyPresenter = new P2PCertifyPresenter();
    p2PCertifyPresenter.getCertifyInfo(userInfo.getUid(), new P2PCertifyPresenter.OnP2pCertifyListener() {
      @Override
      public void onCallCertifyResponse(CertifyInfoResponse response) {
        // The response is stored even when it is null or closed, which keeps onClick1V1 disabled
        // in those cases.
        certifyInfo = response;
        if (response == null || !response.isOpen()) {
          p2pStatusContainPanelView.setVisibility(View.GONE);
          return;
        }
        updateP2pStatus(response, fullInfo);
      }

      @Override
      public void onCallOpenCertify(boolean isOpen) {
      }
    });
  }

  /**
   * Fills the header from userInfo, so it must only be called once userInfo is non-null, as
   * onDataLoaded ensures. The nickname is shrunk to fit the screen's short side minus 80dp.
   */
  private void bindUserInfo() {
    nickname.setText(userInfo.getNickName());
    DisplayUtils.shrinkTextToFit(nickname, DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(80.0f), 20);
    mInfoPortraitPanel.bind(userInfo, true, true, 3, null);
    mInfoPortraitPanel.setOnChangePortraitListener(new OnChangePortraitListener() {
      @Override
      public void onOpenShare(PrettyPreLoadData.ShareInfo2 shareInfo) {
        showSharePanel(shareInfo);
      }

    });
    genderView.setGenderANdAge(userInfo.getGender(), DateUtils2.getAgeYears(userInfo.getBirthday()));
    levelLabel.setLevel(userInfo.getLevel());
    // A broadcaster level of 0 or less hides the streamer badge.
    if (userInfo.perform_level <= 0) {
      broadcasterLevelLabel.setVisibility(View.GONE);
    } else {
      broadcasterLevelLabel.setVisibility(View.VISIBLE);
      broadcasterLevelLabel.setStreamerLevel(userInfo.perform_level);
    }

    // The live tag appears only when both uid and stream id are positive; otherwise the portrait
    // panel is refreshed instead.
    setPortraitPanelShown(userInfo.getUid() > 0 && userInfo.getStreamId() > 0);

    int noble = userInfo.getNoble();
    NobleUtils.setMedalIcon(nobilityIconView, noble);
    VipUtils.setVipIcon(vipIcon, userInfo.getUserRole());

    // The result comes back asynchronously through onBusinessSuccess or onBusinessFailed.
    achievementPresenter.getMedal(uid, 1);

  }

  /**
   * Lets the layout draw under the status bar. When the toolbar fits system windows, the top inset
   * becomes its top padding so its content sits below the status bar.
   */
  private void setupWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(mCollapsingToolbar, new OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return applyInsets(insets);
      }

      WindowInsetsCompat applyInsets(WindowInsetsCompat insets) {
        if (ViewCompat.getFitsSystemWindows(mToolBar)) {
          int statusbar = insets.getSystemWindowInsetTop();
          mToolBar.setPadding(mToolBar.getPaddingLeft(), statusbar, mToolBar.getPaddingRight(), mToolBar.getPaddingBottom());
        }
        // lastInsets keeps the insets only while the collapsing toolbar fits system windows, and
        // null otherwise.
        WindowInsetsCompat newInsets = ViewCompat.getFitsSystemWindows(mCollapsingToolbar) ? insets : null;
        if (!ObjectsCompat.equals(lastInsets, newInsets)) {
          lastInsets = newInsets;
        }
        // consume all the insets
        return insets.consumeSystemWindowInsets();
      }
    });
  }

  /**
   * Toggles the portrait panel's live tag; when the tag is hidden the panel is refreshed.
   */
  private void setPortraitPanelShown(boolean shown) {
    if (mInfoPortraitPanel != null) {
      mInfoPortraitPanel.setLiveTagVisible(shown);
    }
    if (!shown) {
      refreshPortraitPanel();
    }
  }

  /**
   * Shows the profile background chosen by backgroundId. The image URL comes from
   * LiveRoomResourceHelper's border config. When that config has no entry yet and fromHttp is
   * true, the config is requested again. onBorderInfoEvent later retries with fromHttp false, so a
   * second miss does not trigger another request. A backgroundId of 0 or less hides the image and
   * paints the back icon black.
   */
  private void loadBackground(boolean fromHttp) {
    if (userInfo != null) {
      int backgroundId = userInfo.getBackgroundId();
      if (backgroundId > 0) {
        LiveRoomResourceHelper.BorderConfigResponse.BorderInfo info = LiveRoomResourceHelper.getInstance().getBorderInfo(backgroundId);
        if (info != null) {
          if (!TextUtils.isEmpty(info.pic1)) {
            backgroundIv.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.with(backgroundIv);
            loader.listener(new BaseControllerListener<ImageInfo>() {
              @Override
              public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // The triggers depend on the image height, so they are recomputed now that the
                // image is set. The current app bar offset is applied at once, so the tint is
                // correct even without further scrolling.
                backgroundLoaded = true;

                int toolbar = mToolBar.getHeight();
                final int backgroundUITrigger = backgroundIv.getHeight() - toolbar - DisplayUtils.getStatusBarHeight();
                final int backgroundTitleTrigger = backgroundUITrigger + toolbar;
                int offset = Math.abs(getAppBarOffset());
                updateToolbarAlpha(offset, backgroundUITrigger, backgroundTitleTrigger, toolbar);
              }

              @Override
              public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // On failure the image is hidden and the back icon stops following the scroll.
                backgroundLoaded = false;
                backgroundIv.setVisibility(View.GONE);
              }
            });
            loader.load(info.pic1);
          } else {
            backgroundIv.setVisibility(View.GONE);
            backgroundLoaded = false;
          }
        } else if (fromHttp) {
          backgroundLoaded = false;
          LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
        }
      } else {
        backgroundIv.setVisibility(View.GONE);
        backgroundLoaded = false;
        backIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
      }
    }
  }

  /**
   * Blends the back icon from white at fraction 0 to black at 1. mutate keeps the filter from
   * reaching other users of the same drawable.
   */
  private void setBackIconTint(float fraction) {
    Drawable drawable = backIcon.getDrawable();
    if (drawable != null) {
      int color = (int) argbEvaluator.evaluate(fraction, Color.WHITE, Color.BLACK);
      drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * Replaces any open share panel with a new one. The share URL gets common params plus aid set to
   * the profile uid. info.content is used as a format string with the nickname as its argument.
   * userInfo is dereferenced, so this runs only after profile data has loaded.
   */
  private void showSharePanel(PrettyPreLoadData.ShareInfo2 info) {
    if (info == null) {
      return;
    }

    if (sharePanel != null) {
      sharePanel.dismissAllowingStateLoss();
    }

    String shareUrl = ShareUrlUtils.appendCommonParams(info.url);
    shareUrl = SchemaRouter.buildUrl(shareUrl, Pair.create("aid", String.valueOf(userInfo.getUid())));

    sharePanel = SharePanel.newInstance(String.format(info.content, userInfo.getNickName()),
      null, shareUrl, userInfo.getCoverUrl());
    sharePanel.show(getSupportFragmentManager(), "share_panel");

    // getDialog may return null right after show; in that case no cancel listener is attached and
    // sharePanel keeps its reference until it is replaced.
    Dialog dialog = sharePanel.getDialog();
    if (dialog != null) {
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          sharePanel = null;
        }
      });
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTranslucentStatusBar();

    setContentView(R.layout.activity_general_user_info);
    ButterKnife.bind(this);
    setStatusBarPadding(false);

    getWindow().setBackgroundDrawableResource(R.color.white);

    // The toolbar starts fully transparent with a white filter; updateToolbarAlpha raises its
    // alpha as the header scrolls away.
    if (mToolBar.getBackground() != null) {
      toolbarBackground = mToolBar.getBackground().mutate();
      toolbarBackground.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
      toolbarAlpha = 0;
      toolbarBackground.setAlpha(toolbarAlpha);
    }

    // Fraction 1 paints the back icon black until a background image loads and the scroll logic
    // takes over.
    setBackIconTint(1f);

    setupWindowInsets();

    // The uid may arrive as a long extra or, failing that, as a string extra. An unparsable string
    // leaves uid at -1, which skips loading.
    uid = getIntent().getLongExtra("uid", -1);
    String uidText = uid == -1 ? getIntent().getStringExtra("uid") : null;
    if (uidText != null) {
      try {
        uid = Long.parseLong(uidText);
      } catch (NumberFormatException e) {
        uid = -1;
      }
    }
    // Notification launches carry uid and streamid as strings. Any failure while parsing or
    // reading them falls back to an event with zero ids.
    if (getIntent().hasExtra("msgid")) {
      try {
        AnalyticsTracker.traceEventFull("app_enter_foreground", Long.parseLong(getIntent().getStringExtra("uid")), Long.parseLong(getIntent().getStringExtra("streamid")), "notification", "", 0, getIntent().getStringExtra("msgid"), getIntent().getStringExtra("type"), getIntent().getStringExtra("schema"), ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
      } catch (Exception e) {
        AnalyticsTracker.traceEventFull("app_enter_foreground", 0, 0, "notification", "", 0, getIntent().getStringExtra("msgid"), "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
      }
    }

    userCardPresenter = new UserCardPresenter(getLifecycle());
    dataProvider = new UserInfoProvider2(this);
    if (uid != -1) {
      // Own profile, or a user already in an IM chat, requests type 0 and all others request type
      // 1. The own profile also hides the follow bar and skips the bottom behavior.
      boolean mine = LoginSessionManager.getUid() == uid;
      boolean isOnChat = ImNetworkManager.isOnChat(String.valueOf(uid));
      UserInfoParams params = new UserInfoParams(uid, mine || isOnChat ? 0 : 1);
      dataProvider.loadUserInfo(params, true);
      if (mine) {
        followLayout.setVisibility(View.GONE);
      } else {
        setupBottomBehavior();
      }
    }

    if (mInfoPortraitPanel.findViewById(R.id.up_medal_userinfo_panel) != null) {
      mInfoPortraitPanel.findViewById(R.id.up_medal_userinfo_panel).setVisibility(View.GONE);
    }

    mUpMedal.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        MeMeGoTo.launch(GeneralUserInfoActivity.this, bundle, MedalListFragment.class.getName());
      }
    });

    // Offer the notification permission guide after a delay when viewing another user
    if (!PushPermissionManager.getInstance().areNotificationsEnabled() && (LoginSessionManager.getUid() != uid)) {
      // Runs only when notifications are off and the page shows someone else. It is cancelled by a
      // successful follow, by onPause while finishing and by onDestroy.
      pushRunnable = new Runnable() {
        @Override
        public void run() {
          PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
        }
      };
      viewPager.postDelayed(pushRunnable, 10000);
    }
  }

  private Runnable pushRunnable;

  /**
   * Shows up to three top contributors in a horizontal row, or the empty text when there are none.
   * Existing decorations are removed first so repeated loads do not stack spacing.
   */
  private void setupContribution() {
    mContributionRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    while (mContributionRv.getItemDecorationCount() > 0) {
      mContributionRv.removeItemDecorationAt(0);
    }
    mContributionRv.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(4),
      3, 0));
    userCardPresenter.updateContribute(uid, new IUserCardPresenter.UserCardCallBack() {
      @Override
      public void callBackContribution(UserCardList userCardList) {
        if (userCardList == null || userCardList.getCards().size() == 0) {
          mContributionRv.setVisibility(View.GONE);
          mContributionEmptyView.setVisibility(View.VISIBLE);
          return;
        }
        List<UserCard> cards = userCardList.getCards();
        mContributionRv.setVisibility(View.VISIBLE);
        mContributionEmptyView.setVisibility(View.GONE);
        // subList returns a view of the first three cards rather than a copy.
        List<UserCard> displayCards = cards.size() > 3 ? cards.subList(0, 3) : cards;
        UserInfoCardContributionAdapter adapter = new UserInfoCardContributionAdapter(displayCards);
        adapter.setStandardSize(false);
        mContributionRv.setAdapter(adapter);
      }
    });
  }

  /**
   * Launches only when createIntent returns an intent; a null intent means the toast has already
   * been shown.
   */
  public static void start(Context from, long uid) {
    Intent intent = createIntent(from, uid);
    if (intent != null) {
      from.startActivity(intent);
    }
  }

  public static void startForResult(Activity from, long uid, int requestCode) {
    Intent intent = createIntent(from, uid);
    if (intent != null) {
      from.startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Fades the toolbar nickname in while sliding it up 20dp, or the reverse, over 300 ms. Alpha and
   * translation play together.
   */
  private void animateNickname(boolean show) {
    ObjectAnimator alpha = ObjectAnimator.ofFloat(nickname, View.ALPHA, show ? 0 : 1f, show ? 1f : 0f);
    alpha.setDuration(300);
    ObjectAnimator translate = ObjectAnimator.ofFloat(nickname, View.TRANSLATION_Y, show ?
      DisplayUtils.dpToPxDefault(20) : 0f, show ? 0f : DisplayUtils.dpToPxDefault(20));
    translate.setDuration(300);
    AnimatorSet set = new AnimatorSet();
    set.play(alpha).with(translate);
    set.start();
  }

  /**
   * Returns the three tabs in order: moments, album, radio playback. The field fragments keeps
   * only the first two. userInfo must already be loaded because the moments tab takes the
   * nickname.
   */
  private List<BaseFragment> buildFragments() {
    fragments = new ArrayList<>();
    fragments.add(UserMomentsFragment.newInstance(getString(R.string.moment_title), uid, userInfo.getNickName()));
    fragments.add(UserPicFragment.newInstance(getString(R.string.My_Album), uid));
    // The radio playback tab follows them (onPageSelected counts it at position fragments.size()).
    List<BaseFragment> tabs = new ArrayList<>(fragments);
    tabs.add(RadioPlayBackFragment.newInstance(getString(R.string.radio_voice), uid, false));
    return tabs;
  }

  /**
   * Opens the 1v1 call panel only when profile data and an open certification response exist and
   * the panel is not the viewer's own.
   */
  @OnClick
  public void onClick1V1() {
    if (userInfo == null) {
      return;
    }
    if (certifyInfo == null || !certifyInfo.isOpen()) {
      return;
    }
    if (p2pStatusContainPanelView.isSelf()) {
      return;
    }
    P2PCallPanelActivity.start(this, new P2PCallBundle(userInfo.getUid(), certifyInfo.status, userInfo.getNickName(), userInfo.getPortraitUrl(),
      certifyInfo.videoPrice, certifyInfo.radioPrice));
    AnalyticsTracker.traceEventDetailed("link_start_button", userInfo.getUid(), 0L, "self", "", 0L, "");
  }

  @OnClick
  public void clickBack() {
    onBackPressed();
  }

  /**
   * Toggles following of the loaded user. An unfollow passes no callbacks. A successful follow
   * cancels the pending notification guide and shows a pop notification with the user's portrait.
   */
  private void followUser() {
    if (userInfo == null) {
      return;
    }

    final long uid = userInfo.getUid();
    if (PersonalInfoHandler.isFollowed(uid)) {
      PersonalInfoHandler.unfollowUser(uid, null, null);
    } else {
      PersonalInfoHandler.followByParams(new FollowParams(userInfo.getUid(), 1), new PersonalInfoHandler.FollowListener() {
        @Override
        public void onActionResult(FollowAnimView followAnimView, boolean isSuccess) {
          if (isSuccess) {
            if (GeneralUserInfoActivity.this.viewPager != null) {
              GeneralUserInfoActivity.this.viewPager.removeCallbacks(pushRunnable);
            }
            AppHelper.showPopNotification(false, userInfo.getPortraitUrl());
          }
        }
      }, "profile", null);
    }
  }

  /**
   * Shows the guard section only for regions GuardManager enables. A default image matching the
   * viewer's locale region is shown until the guard info returns.
   */
  public void loadGuardInfo() {
    if (userInfo == null || !GuardManager.isRegionEnabled(userInfo.region)) {
      guard_container.setVisibility(View.GONE);
      return;
    }

    boolean defaultRegion = LocaleUtils.isDefaultRegion();
    ImageLoader.withAvatar(iv_guard).loadResource(defaultRegion ? R.drawable.guard_def : R.drawable.guard_def_en);

    userCardPresenter.updateGuideInfo(userInfo.getUid(), new IUserCardPresenter.UserCardCallBack() {

      @Override
      public void callBackGuideInfo(GetCurGuardInfoResp info) {

        // A null response still sets the "start" text, and it does so before the finishing check.
        if (info == null) {
          tv_guide.setText(R.string.guardian_start);
          return;
        }
        if (isFinishing() || userInfo == null) {
          return;
        }

        // A non-zero guardUid means the user has a guard. A baron-invisible guard shows the
        // generic invisible avatar instead of the real portrait.
        if (info != null && info.guardUid != 0) {
          tv_guide.setText(R.string.guardian_user);
          if (NobleUtils.isBaron(info.invisible)) {
            ImageLoader.withAvatar(iv_guard).loadResource(NobleUtils.getInvisibleAvatarRes());
          } else {
            ImageLoader.withAvatar(iv_guard).load(info.portriat);
          }
        } else {
          tv_guide.setText(R.string.guardian_start);
        }
        // The click listener is attached only once a non-null response arrives.
        guard_container.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AnalyticsTracker.traceEventDetailed("other_click_1", 0L, 0L, "", "", 0L, "");
            GuideDialog dialog = new GuideDialog(GeneralUserInfoActivity.this, uid, "other");
            dialog.show();
          }
        });
      }

    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed2 = true;
    // userInfo is still null on the first resume, so the request only takes effect on later
    // resumes, where the panel is refreshed with fullInfo.
    loadP2pCertify(true);
  }

  @Override
  public void onDataLoaded(List data, boolean fromCache) {
    if (CollectionUtils.isListEmpty(data)) {
      return;
    }

    userInfo = (UserLiteInfo) data.get(0);
    if (userInfo == null) {
      return;
    }

    loadGuardInfo();
    updateFollowVisibility();

    bindUserInfo();
    bindSignature();
    setupContribution();
    loadMedalList();
    setupTabs();
    loadP2pCertify(false);
    // Runs after the header is bound so the panel can report its nickname position. It replaces
    // any earlier offset listener.
    setupAppBarListener();

    loadBackground(true);
  }

  @Override
  public void onDataLoadFailed(Throwable tr) {
    Logger.debug("onDataLoadFailed --> %s", tr.toString());
  }


  /**
   * The follow button is hidden on the signed-in user's own profile; on other profiles it is shown
   * and refreshed.
   */
  private void updateFollowVisibility() {
    if (userInfo == null) {
      followView.setVisibility(View.GONE);
      return;
    }

    if (LoginSessionManager.getUid() == userInfo.getUid()) {
      followView.setVisibility(View.GONE);
    } else {
      followView.setVisibility(View.VISIBLE);
      updateFollowButton();
    }
  }

  /**
   * Opens an IM chat with the profile user, converted to the IM user type.
   */
  @OnClick(R.id.signature_rl)
  public void onOpenIm() {
    if (userInfo != null) {
      startActivity(ChatActivity.createIntent(GeneralUserInfoActivity.this, UserInfoConverter.toUserInfo(userInfo)));
      AnalyticsTracker.traceEventDetailed("other_click_8", 0L, 0L, "", "", 0L, "");
    }
  }

  @OnClick
  public void startContributionActivity() {
    if (userInfo == null) {
      return;
    }
    AnalyticsTracker.traceEventDetailed("other_click5", 0L, 0L, "", "", 0L, "");
    startActivity(ContributionActivity.createIntent(this, userInfo.getUid(), 2, userInfo.getCoverUrl()));
  }

  /**
   * Refreshes the follow button when the event's time field equals the loaded profile's uid.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowedChanged(TimeFlagEvent event) {
    if (event == null) {
      return;
    }
    if (userInfo != null && userInfo.getUid() == event.time) {
      updateFollowButton();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    // Drops the pending notification guide so it cannot fire after the activity is gone.
    if (viewPager != null)
      viewPager.removeCallbacks(pushRunnable);
  }

  /**
   * Rebinds the follow click handler and updates the button's text, color and icon from the follow
   * state. For admins the IM button is hidden and the follow button's end is constrained to the
   * parent end (ConstraintSet.END is 7, PARENT_ID is 0).
   */
  private void updateFollowButton() {
    followView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        followUser();
        AnalyticsTracker.traceEventDetailed("other_click_7", 0L, 0L, "", "", 0L, "");
      }
    });

    if (userInfo.isAdmin == 1) {
      openImView.setVisibility(View.GONE);
      ConstraintLayout followLayout = findViewById(R.id.follow_and_im_layout);
      ConstraintSet followConstraintSet = new ConstraintSet();
      followConstraintSet.clone(followLayout);
      followConstraintSet.connect(R.id.follow_button, 7, 0, 7);
      followConstraintSet.applyTo(followLayout);
    } else {
      openImView.setVisibility(View.VISIBLE);
    }

    if (PersonalInfoHandler.isFollowed(userInfo.getUid())) {
      followText.setText(R.string.followed);
      followText.setTextColor(Color.parseColor("#bcbcbc"));
      followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.prof_ic_following, 0, 0, 0);
    } else {
      followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.prof_ic_follow, 0, 0, 0);
      followText.setText(R.string.follow_me);
      followText.setTextColor(Color.parseColor("#ff1e76"));
    }
  }

  @BindView(R.id.follow_text)
  TextView followText;

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Toggles between the capped medal list and the full list. The label and the 180-degree arrow
   * rotation follow the new state.
   */
  @OnClick(R.id.medal_more_view)
  public void onClickMoreMedal() {
    if (medalAdapter != null) {
      medalAdapter.setMedals(medalExpanded ? visibleMedalList : medalList);
      medalExpanded = !medalExpanded;
      medalMoreTextView.setText(medalExpanded ? R.string.collapse : R.string.expand);
      medalMoreImageView.setRotation(medalExpanded ? 180 : 0);
    }
  }

  /**
   * Toggles the signature between an 8-line clamp and unlimited lines, flipping the label to
   * match.
   */
  @OnClick(R.id.more_signature)
  public void onClickMoreSignature() {
    mSignatureView.setMaxLines(signatureExpanded ? 8 : Integer.MAX_VALUE);
    mMoreSignatureView.setText(getResources().getString(signatureExpanded ? R.string.expand : R.string.collapse));
    signatureExpanded = !signatureExpanded;
  }

  /**
   * Fetches the user's medals and fills the medal strip. A finger lift anywhere on the strip opens
   * the full medal list instead of passing the touch on.
   */
  private void loadMedalList() {
    medalPresenter = new MedalPresenter(getLifecycle());
    medal_view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_UP:
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            MeMeGoTo.launch(GeneralUserInfoActivity.this, bundle, MedalListFragment.class.getName());
            return true;
        }
        return false;
      }
    });
    if (medalPresenter != null) {
      medalPresenter.setViewCallBack(new IMedalPresenter.IViewCallBack() {
        @Override
        public void onCallBackMedalList(List<MedalResponseData> list) {
          if (list != null && !list.isEmpty()) {
            medalList.clear();
            MedalResponseData data;
            // Stops collecting once MIX_MEDAL_SIZE medals are gathered. A medal marked top goes
            // into the header badge instead of the list. An id missing from the preloaded map adds
            // an entry with an empty URL.
            for (int i = 0; i < list.size() && medalList.size() < GeneralUserInfoActivity.MIX_MEDAL_SIZE; i++) {
              data = list.get(i);
              PrettyPreLoadData.MedalInfo info = PrettyPreloader.getInstance().getMedalMap().get(data.medalid);
              if (info != null) {
                info.top = data.top;
                if (info.top == 1) {
                  mUpMedal.setVisibility(View.VISIBLE);
                  ImageLoader.with(mUpMedal).load(CommonUtils.getLocalizedName(info.headerUrl));
                } else {
                  medalList.add(new UserMedalData(info.iconUrl));
                }
              } else {
                medalList.add(new UserMedalData(""));
              }
            }

            // If every medal was a top medal or the list is empty, the strip is hidden.
            if (medalList.isEmpty()) {
              medal_view.setVisibility(View.GONE);
            } else {
              if (medalList.size() > GeneralUserInfoActivity.MIX_MEDAL_SIZE) {
                visibleMedalList = medalList.subList(0, GeneralUserInfoActivity.MIX_MEDAL_SIZE);
                medalMoreView.setVisibility(View.VISIBLE);
              } else {
                visibleMedalList.clear();
                visibleMedalList.addAll(medalList);
              }

              while (medal_view.getItemDecorationCount() > 0) {
                medal_view.removeItemDecorationAt(0);
              }
              // More than 14 medals switch to a 14-column grid, so 20 medals give two rows of 14
              // and 6. Up to 14 use a single horizontal row. Old decorations are removed first so
              // spacing never stacks.
              if (medalList.size() > 14) {
                medal_view.addItemDecoration(new HotItemGridDecoration(DisplayUtils.dpToPxDefault(2),
                  medalList.size(), 0));
                medal_view.setLayoutManager(new GridLayoutManager(GeneralUserInfoActivity.this, 14));
              } else {
                medal_view.addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(2),
                  medalList.size(), 0));
                medal_view.setLayoutManager(new LinearLayoutManager(GeneralUserInfoActivity.this, RecyclerView.HORIZONTAL, false));
              }
              // The adapter starts with the collapsed list; onClickMoreMedal swaps in the full
              // list.
              medalAdapter = new UserCardMedalAdapter(visibleMedalList, false);
              medal_view.setAdapter(medalAdapter);
              medal_view.setVisibility(View.VISIBLE);
            }
          } else {
            medal_view.setVisibility(View.GONE);
          }
        }
      });
      medalPresenter.doGetMedalList(userInfo.getUid());
    }
  }

  private void refreshPortraitPanel() {
    if (mInfoPortraitPanel != null) {
      mInfoPortraitPanel.refreshPreCast();
    }
  }

  /**
   * Blank lines are removed from the signature, so "a\n  \nb" becomes "a\nb". When no description
   * exists, a localized placeholder text is used instead.
   */
  private void bindSignature() {
    String signature = userInfo.getDescription(getString(R.string.signnature_null)).replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
    mSignatureView.setText(getResources().getString(R.string.signature) + ": " + signature);
    // Line count is known only after layout, so the 8-line check is posted. Longer text is clamped
    // and the expand toggle appears.
    mSignatureView.post(new Runnable() {
      @Override
      public void run() {
        if (mSignatureView.getLineCount() > 8) {
          mSignatureView.setMaxLines(8);
          mMoreSignatureView.setVisibility(View.VISIBLE);
          signatureExpanded = false;
        } else {
          mMoreSignatureView.setVisibility(View.GONE);
        }
      }
    });
    long followed = userInfo.getFollowed();
    mFollowNumView.setText(getResources().getString(R.string.follow) + " " + CommonUtils.formatLong(followed));
    mFansNumView.setText(getResources().getString(R.string.fans) + " " + CommonUtils.formatLong(userInfo.getFollowers()));

    // An empty hometown falls back to a fixed localized placeholder text.
    if (TextUtils.isEmpty(userInfo.getHometown())) {
      hometown.setText((getResources().getString(R.string.hometown) + "：") + getResources().getString(R.string.mars));
    } else {
      hometown.setText((getResources().getString(R.string.hometown) + "：") + userInfo.getHometown());
    }
  }

  /**
   * Rebuilds the tab pages from buildFragments and selects the first tab. The page listener is
   * removed before it is added so repeated loads register it once.
   */
  public void setupTabs() {
    tabAdapter = new UserTabFragmentAdapter(getSupportFragmentManager(), buildFragments());
    tabIndicator.setupWithViewPager(viewPager);
    viewPager.setAdapter(tabAdapter);
    viewPager.setCurrentItem(0);
    viewPager.removeOnPageChangeListener(pageChangeListener);
    viewPager.addOnPageChangeListener(pageChangeListener);

  }

  /**
   * Always finishes with result code 1 and an intent naming SearchActivity, replacing the default
   * back behavior.
   */
  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    intent.setClass(this, SearchActivity.class);
    setResult(1, intent);
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DataIndexEvent event) {
    // Handles only events seen on the signed-in user's own profile; index 1 refreshes the portrait
    // panel.
    if (LoginSessionManager.getUid() != uid) {
      return;
    }
    switch (event.index) {
      case 1:
        refreshPortraitPanel();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeStatusBarIconStyle(FlagChangeEvent event) {
    // On API 23 and above the status bar transparency uses the inverse of the flag; dark mode is
    // set from the flag on every version.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      StatusBarUtils.setTransparentStatusBar(getWindow(), !event.flag);
    }
    StatusBarUtils.setStatusBarDarkMode(this, event.flag);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickShare(MomentEvent event) {
    // Uses the base class's resumed flag rather than resumed2; the moment is passed to
    // ShareActivity as a string.
    if (resumed) {
      Logger.debug("onClickShare:" + event.moment.toString());
      //share
      FpnnResponse moment = event.moment;
      Intent intent = new Intent();
      intent.setClass(this, ShareActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("data", moment.toString());
      intent.putExtra("from", 1001);
      intent.putExtra("biShareClickEvent", "photo_share");
      intent.putExtra("biShareSuccessEvent", "photo_share");
      startActivity(intent);
    }
  }

  /**
   * Opens the achievement medal page for the profile uid.
   */
  @OnClick
  public void onAchievementClick() {
    AnalyticsTracker.traceEventDetailed("other_click_6", 0L, 0L, "", "", 0L, "");
    IntentUtil.startAchievementMedal(this, uid);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowGiftBagEvent(GiftBagNotifyEvent event) {
    // Shows the deposit package only while this page is in front and the event carries an order
    // id.
    if (isFinishing() || !resumed2 || event == null || TextUtils.isEmpty(event.orderId)) {
      return;
    }
    GiftBagManager.getInstance().showDepositPackage(this, event.orderId);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded only to moments fragments, then to the open share panel.
    if (fragments != null && !fragments.isEmpty()) {
      for (int k = 0; k < fragments.size(); k++) {
        BaseFragment fragment = (BaseFragment) fragments.get(k);
        if (fragment instanceof UserMomentsFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
      }
    }

    if (sharePanel != null) {
      sharePanel.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    resumed2 = false;
    // The notification guide is cancelled when the page is leaving for good; a plain pause keeps
    // it scheduled.
    if (isFinishing() && viewPager != null) {
      viewPager.removeCallbacks(pushRunnable);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Data callbacks arrive only while the activity is started; loads that finish after onStop are
    // not delivered here.
    dataProvider.addListener(this);
  }

  @Override
  protected void onStop() {
    super.onStop();

    dataProvider.removeListener(this);
  }

  /**
   * Retries the background lookup once border data may be available, without requesting the config
   * again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBorderInfoEvent(VisibleEvent event) {
    if (userInfo == null) {
      return;
    }
    loadBackground(false);
  }

  @Override
  public void onBusinessSuccess(ArrayList<AchievementMedal> hasMedals, ArrayList<AchievementMedal> noMedals, int availableMedalCount) {
    mAchievementCountView.setText(String.valueOf(availableMedalCount));
    if (availableMedalCount == 0) {
      setAchievementMedals(R.drawable.prof_ic_medal_gray, R.drawable.prof_ic_medal_gray, R.drawable.prof_ic_medal_gray);
    } else if (hasMedals != null) {
      String[] urls = new String[hasMedals.size()];
      int progress = 0;
      for (AchievementMedal medal : hasMedals) {
        urls[progress++] = medal.getIconUrl();
      }
      setAchievementMedalUrls(urls);
    }
  }

  /**
   * On failure the count shows 0 and the row shows three gray placeholders.
   */
  @Override
  public void onBusinessFailed(String msg) {
    mAchievementCountView.setText("0");
    setAchievementMedals(R.drawable.prof_ic_medal_gray, R.drawable.prof_ic_medal_gray, R.drawable.prof_ic_medal_gray);
  }


  /**
   * Upper bound on medals collected into medalList by loadMedalList, and the size of the collapsed
   * subset.
   */
  public static final int MIX_MEDAL_SIZE = 56;
}
