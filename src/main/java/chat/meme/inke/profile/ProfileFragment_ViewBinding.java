/*
 * Connects ProfileFragment's view fields to views found by id under a source view, and sets click
 * listeners that forward to the fragment's methods. unbind undoes both. The constructor runs once,
 * after the layout exists. It assigns every target field, and for each clickable view it also
 * keeps the view in a private field, so unbind can remove that view's listener later. Every lookup
 * is required, so a missing id or a view of the wrong class throws during construction. unbind may
 * be called only once; a second call throws.
 */
package chat.meme.inke.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.user_card.UserInfoPortraitPanel;

import com.google.android.material.appbar.AppBarLayout;

import ludoking.chat.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * target is the fragment being bound. unbind sets it to null, and a null value marks the binding
   * as already cleared.
   */
  private ProfileFragment target;

  /**
   * Each view below is kept only so unbind can remove its click listener. Eighteen views are held,
   * and each one gets exactly one listener in the constructor.
   */
  private View followView;

  private View fansView;

  private View nobilityContainerView;

  private View vipContainerView;

  private View precastContainerView;

  private View myTaskView;

  private View paidChatOpenView;

  private View settingView;

  private View searchView;

  private View editNameView;

  private View balanceView;

  private View vcurrencyView;

  private View exchangeCertificateView;

  private View contributionEntryView;

  private View levelView;

  private View shopView;

  private View achievementView;

  private View hostLevelView;

  /**
   * The source view must contain every id used below. No lookup is optional here.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text is used only in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.nicknameCollapsed = Utils.findRequiredViewAsType(source, R.id.nickname1, "field 'nicknameCollapsed'", TextView.class);
    target.infoPortraitPanel = Utils.findRequiredViewAsType(source, R.id.user_info_panel, "field 'infoPortraitPanel'", UserInfoPortraitPanel.class);
    target.userIconContainer = Utils.findRequiredViewAsType(source, R.id.user_icon_container, "field 'userIconContainer'", LinearLayout.class);
    // view is reused as scratch for each view that needs both a fragment field and a click
    // listener.
    View view;
    // The description names both the field and the method, so an error points to both places that
    // depend on this id.
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'followNum' and method 'startFollowPage'");
    target.followNum = Utils.castView(view, R.id.follow_tv, "field 'followNum'", TextView.class);
    followView = view;
    // DebouncingOnClickListener drops quick repeated clicks. The listener uses the final
    // constructor parameter, not this.target, so it does not depend on that field; unbind removes
    // the listener itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startFollowPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_tv, "field 'fansNum' and method 'startFansPage'");
    target.fansNum = Utils.castView(view, R.id.fans_tv, "field 'fansNum'", TextView.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startFansPage();
      }
    });
    // Here nestedScrollView and the following lookups only fill fragment fields and add no
    // listener.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.enter_nobility_container, "field 'nobilityView' and method 'onNobilityClient'");
    target.nobilityView = Utils.castView(view, R.id.enter_nobility_container, "field 'nobilityView'", LinearLayout.class);
    nobilityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNobilityClient();
      }
    });
    target.nobilityIconView = Utils.findRequiredViewAsType(source, R.id.person_icon_nobility_view, "field 'nobilityIconView'", MeMeDraweeView.class);
    // sVipView stays a plain View, so no castView check is done for it.
    view = Utils.findRequiredView(source, R.id.enter_vip_container, "field 'sVipView' and method 'startVip'");
    target.sVipView = view;
    vipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startVip();
      }
    });
    target.sVipIconView = Utils.findRequiredViewAsType(source, R.id.vip_icon_view, "field 'sVipIconView'", MeMeDraweeView.class);
    target.sVipTimeView = Utils.findRequiredViewAsType(source, R.id.vip_tv_bubble, "field 'sVipTimeView'", TextView.class);
    target.tv_top_fans = Utils.findRequiredViewAsType(source, R.id.tv_top_fans, "field 'tv_top_fans'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.iv_income_icon = Utils.findRequiredViewAsType(source, R.id.iv_income_icon, "field 'iv_income_icon'", ImageView.class);
    // findRequiredView without a class returns a plain View, so iv_income and income_panel are not
    // type-checked.
    target.iv_income = Utils.findRequiredView(source, R.id.iv_income, "field 'iv_income'");
    target.income_panel = Utils.findRequiredView(source, R.id.income_panel, "field 'income_panel'");
    // The precast container is stored both in the fragment's precast_container field and in
    // precastContainerView, so its listener can be cleared.
    view = Utils.findRequiredView(source, R.id.profile_precast_container, "field 'precast_container' and method 'preCastClick'");
    target.precast_container = view;
    precastContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.preCastClick();
      }
    });
    target.tv_pre_time = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tv_pre_time'", TextView.class);
    target.tv_pre_cast = Utils.findRequiredViewAsType(source, R.id.pre_cast_tv, "field 'tv_pre_cast'", TextView.class);
    target.levelNum = Utils.findRequiredViewAsType(source, R.id.level_num, "field 'levelNum'", TextView.class);
    target.incomeBeans = Utils.findRequiredViewAsType(source, R.id.income_num, "field 'incomeBeans'", TextView.class);
    target.balanceNum = Utils.findRequiredViewAsType(source, R.id.balance_num, "field 'balanceNum'", TextView.class);
    target.tv_vcurrency = Utils.findRequiredViewAsType(source, R.id.tv_vcurrency, "field 'tv_vcurrency'", TextView.class);
    target.tv_my_level = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'tv_my_level'", TextView.class);
    target.tv_mcoin_balance = Utils.findRequiredViewAsType(source, R.id.tv_mcoin_balance, "field 'tv_mcoin_balance'", TextView.class);
    target.tv_mywish = Utils.findRequiredViewAsType(source, R.id.tv_mywish, "field 'tv_mywish'", TextView.class);
    // The fragment's myTaskView and this class's myTaskView point to the same view. unbind clears
    // them separately: it nulls the fragment field and clears the listener through the local
    // field.
    view = Utils.findRequiredView(source, R.id.my_task, "field 'myTaskView' and method 'startTask'");
    target.myTaskView = view;
    myTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startTask();
      }
    });
    target.myTaskIconView = Utils.findRequiredViewAsType(source, R.id.my_task_icon_view, "field 'myTaskIconView'", MeMeDraweeView.class);
    target.mTipUserTaskTv = Utils.findRequiredViewAsType(source, R.id.tip_user_task, "field 'mTipUserTaskTv'", TextView.class);
    target.tv_myTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_mytask, "field 'tv_myTaskTitle'", TextView.class);
    target.myTaskPointView = Utils.findRequiredViewAsType(source, R.id.my_task_red_point, "field 'myTaskPointView'", ImageView.class);
    target.tv_exchange_certificate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_certificate, "field 'tv_exchange_certificate'", TextView.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    target.hostLevelTxtView = Utils.findRequiredViewAsType(source, R.id.tv_host_level, "field 'hostLevelTxtView'", TextView.class);
    target.hostLevelCountView = Utils.findRequiredViewAsType(source, R.id.host_level_num, "field 'hostLevelCountView'", TextView.class);
    target.tv_commercial_agent = Utils.findRequiredViewAsType(source, R.id.tv_commercial_agent, "field 'tv_commercial_agent'", TextView.class);
    // commercial_agent and anchorContainer are bound as untyped Views; their lookups still throw
    // if the id is missing.
    target.commercial_agent = Utils.findRequiredView(source, R.id.commercial_agent, "field 'commercial_agent'");
    target.anchorIcon = Utils.findRequiredViewAsType(source, R.id.anchor_icon, "field 'anchorIcon'", MeMeDraweeView.class);
    target.anchorTitle = Utils.findRequiredViewAsType(source, R.id.anchor_title, "field 'anchorTitle'", TextView.class);
    target.anchorContainer = Utils.findRequiredView(source, R.id.anchor_sign, "field 'anchorContainer'");
    target.achievementContainer = Utils.findRequiredViewAsType(source, R.id.achievement_medal_container, "field 'achievementContainer'", LinearLayout.class);
    target.achievementTitle = Utils.findRequiredViewAsType(source, R.id.tv_myAchievement, "field 'achievementTitle'", TextView.class);
    target.enterContainer = Utils.findRequiredViewAsType(source, R.id.enter_container, "field 'enterContainer'", LinearLayout.class);
    target.contributionView = Utils.findRequiredViewAsType(source, R.id.contribution_layout, "field 'contributionView'", RecyclerView.class);
    // paidChatOpenView is cast to LinearLayout before it is stored on the fragment. A different
    // widget type at this id fails here, not at the first click.
    view = Utils.findRequiredView(source, R.id.paid_chat_open_view, "field 'paidChatOpenView' and method 'startPaidChatOpen'");
    target.paidChatOpenView = Utils.castView(view, R.id.paid_chat_open_view, "field 'paidChatOpenView'", LinearLayout.class);
    paidChatOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startPaidChatOpen();
      }
    });
    target.paidChatOpenStatusView = Utils.findRequiredViewAsType(source, R.id.paid_chat_open_status_tv, "field 'paidChatOpenStatusView'", TextView.class);
    target.paidChatMessageView = Utils.findRequiredViewAsType(source, R.id.paid_chat_message_tv, "field 'paidChatMessageView'", TextView.class);
    // mP2pHistoryRedPoint is untyped, unlike the TextView checks next to it.
    target.mP2pHistoryRedPoint = Utils.findRequiredView(source, R.id.paid_chat_open_red_point, "field 'mP2pHistoryRedPoint'");
    target.mTipCharge = Utils.findRequiredViewAsType(source, R.id.tip_charge, "field 'mTipCharge'", TextView.class);
    target.mTipFreeze = Utils.findRequiredViewAsType(source, R.id.tip_freeze, "field 'mTipFreeze'", TextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.profile_answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_withdraw, "field 'answerTv'", AppCompatTextView.class);
    // From here on, the views are bound only for clicks. They have no fragment field, so the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.my_setting, "method 'startSettingActivity'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startSettingActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'clickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_name, "method 'editProfile'");
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editProfile();
      }
    });
    // This view and the next share showIncome. Both pass clickedView, so showIncome can tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.my_balance, "method 'showIncome'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showIncome(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_vcurrency, "method 'showIncome'");
    vcurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showIncome(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_certificate, "method 'startExchangeCertificate'");
    exchangeCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startExchangeCertificate();
      }
    });
    // contributionEntryView is the clickable entry, separate from the contributionView
    // RecyclerView bound earlier.
    view = Utils.findRequiredView(source, R.id.contribution, "method 'startContribution'");
    contributionEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startContribution();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_level, "method 'startGrade'");
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startGrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_shop_container, "method 'startDressUp'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startDressUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_achievement, "method 'startAchievement'");
    achievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startAchievement();
      }
    });
    // This is the last listener set. Any new clickable view needs a field above, a listener here
    // and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.host_level, "method 'startHostLevel'");
    hostLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startHostLevel();
      }
    });
  }

  /**
   * Reads target into a local before clearing the field. The rest of the method still has the
   * fragment, but any later call to unbind sees null and throws.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field this constructor set, so the fragment does not hold on to views
    // after its layout is gone. The list must match the constructor's assignments.
    target.appBarLayout = null;
    target.nicknameCollapsed = null;
    target.infoPortraitPanel = null;
    target.userIconContainer = null;
    target.followNum = null;
    target.fansNum = null;
    target.nestedScrollView = null;
    target.nobilityView = null;
    target.nobilityIconView = null;
    target.sVipView = null;
    target.sVipIconView = null;
    target.sVipTimeView = null;
    target.tv_top_fans = null;
    target.tv_income = null;
    target.iv_income_icon = null;
    target.iv_income = null;
    target.income_panel = null;
    target.precast_container = null;
    target.tv_pre_time = null;
    target.tv_pre_cast = null;
    target.levelNum = null;
    target.incomeBeans = null;
    target.balanceNum = null;
    target.tv_vcurrency = null;
    target.tv_my_level = null;
    target.tv_mcoin_balance = null;
    target.tv_mywish = null;
    target.myTaskView = null;
    target.myTaskIconView = null;
    target.mTipUserTaskTv = null;
    target.tv_myTaskTitle = null;
    target.myTaskPointView = null;
    target.tv_exchange_certificate = null;
    target.tv_setting = null;
    target.hostLevelTxtView = null;
    target.hostLevelCountView = null;
    target.tv_commercial_agent = null;
    target.commercial_agent = null;
    target.anchorIcon = null;
    target.anchorTitle = null;
    target.anchorContainer = null;
    target.achievementContainer = null;
    target.achievementTitle = null;
    target.enterContainer = null;
    target.contributionView = null;
    target.paidChatOpenView = null;
    target.paidChatOpenStatusView = null;
    target.paidChatMessageView = null;
    target.mP2pHistoryRedPoint = null;
    target.mTipCharge = null;
    target.mTipFreeze = null;
    target.answerLayout = null;
    target.answerTv = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the fragment. Removing it after nulling the field would throw NullPointerException.
    followView.setOnClickListener(null);
    followView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    nobilityContainerView.setOnClickListener(null);
    nobilityContainerView = null;
    vipContainerView.setOnClickListener(null);
    vipContainerView = null;
    precastContainerView.setOnClickListener(null);
    precastContainerView = null;
    myTaskView.setOnClickListener(null);
    myTaskView = null;
    paidChatOpenView.setOnClickListener(null);
    paidChatOpenView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    editNameView.setOnClickListener(null);
    editNameView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    vcurrencyView.setOnClickListener(null);
    vcurrencyView = null;
    exchangeCertificateView.setOnClickListener(null);
    exchangeCertificateView = null;
    contributionEntryView.setOnClickListener(null);
    contributionEntryView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    achievementView.setOnClickListener(null);
    achievementView = null;
    // hostLevelView is the last held view. After this, every one of the eighteen listener fields
    // is null.
    hostLevelView.setOnClickListener(null);
    hostLevelView = null;
  }
}
