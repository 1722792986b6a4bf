/*
 * Connects the views of a user-card layout to the fields and click handlers of a UserInfoDialog,
 * and later disconnects them. The constructor looks up each view by resource id inside the given
 * root view, casts it to the field's declared type and stores it on the dialog. For views that
 * react to taps, it also installs a debounced click listener that forwards to a dialog method, and
 * keeps the view in a private field. unbind must run after the constructor and only once: it
 * clears the dialog's fields, removes every listener it installed and drops its own references.
 */
package chat.meme.inke.live.user_card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LargeLevelView;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

/**
 * Keeps the dialog plus one reference per clickable view; the sixteen click-view fields exist so
 * unbind can find each view again and detach its listener.
 */
public class UserInfoDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and relies on that null to
     * detect a second call.
     */
    private UserInfoDialog target;
    /**
     * Each of these holds a view that received a listener in the constructor; borderClickView,
     * followPersonClickView, achievementEntryClickView and blockClickView have no matching dialog
     * field and are reachable only here.
     */
    private View reportClickView;
    private View medalClickView;
    private View achievementClickView;
    private View followClickView;
    private View fansClickView;
    private View signatureClickView;
    private View contributionClickView;
    private View imClickView;
    private View atPersonClickView;
    private View muteClickView;
    private View closeClickView;
    private View scrollClickView;
    private View borderClickView;
    private View followPersonClickView;
    private View achievementEntryClickView;
    private View blockClickView;

    /**
     * Binds every view in one pass over source, which must already contain the inflated card
     * layout. Required lookups throw IllegalStateException when an id is absent or the view has
     * another type, so removing or retyping a view in the layout fails here rather than later as a
     * null field. The description strings passed to each lookup appear only in those exception
     * messages.
     */
    public UserInfoDialog_ViewBinding(UserInfoDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType does the lookup and the cast in one step, used for views that
        // need no listener.
        target.mCoverView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_cover_iv, "field 'mCoverView'", SimpleDraweeView.class);
        // For a clickable view the raw View is fetched first and cast separately for the field,
        // because the same view is also kept in reportClickView and given the listener.
        View reportView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_report, "field 'mReportView' and method 'manageUser'");
        target.mReportView = butterknife.internal.Utils.castView(reportView, R.id.iv_report, "field 'mReportView'", ImageView.class);
        this.reportClickView = reportView;
        // DebouncingOnClickListener ignores taps that arrive before its re-enable post has run, so
        // a fast double tap calls manageUser once; the same holds for every listener below.
        reportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.manageUser();
            }
        });
        target.mInfoPortraitPanel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_info_panel, "field 'mInfoPortraitPanel'", UserInfoPortraitPanel.class);
        target.mVipIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'mVipIcon'", ImageView.class);
        target.mNobilityView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_nobility, "field 'mNobilityView'", ImageView.class);
        target.mNobilityLineView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_nobility_line, "field 'mNobilityLineView'", ImageView.class);
        // mMedalPanel is bound as a plain View, as are mGuardPanel, line1 and line2, so
        // findRequiredView is used with no cast.
        target.mMedalPanel = butterknife.internal.Utils.findRequiredView(source, R.id.medal_panel, "field 'mMedalPanel'");
        // The medal container is both a field and a tap target for onClickToMedal; the medal list
        // and count views bound next get no listener of their own.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btm_medal_view, "field 'mMedalContainerView' and method 'onClickToMedal'");
        target.mMedalContainerView = butterknife.internal.Utils.castView(view, R.id.btm_medal_view, "field 'mMedalContainerView'", LinearLayout.class);
        this.medalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickToMedal();
            }
        });
        target.mMedalListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btm_medal_list_view, "field 'mMedalListView'", RecyclerView.class);
        target.mMedalCountView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btm_medal_count_view, "field 'mMedalCountView'", TextView.class);
        // The only optional lookup: when the layout has no level_panel, mLevelView becomes null
        // instead of throwing, so dialog code using it has to allow for null.
        target.mLevelView = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.level_panel, "field 'mLevelView'", LargeLevelView.class);
        target.mBroadcastLevelView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.broadcast_level_panel, "field 'mBroadcastLevelView'", LargeLevelView.class);
        target.mAchievementEntryTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.achievement_card_entry_tv, "field 'mAchievementEntryTv'", TextView.class);
        target.mAchievementCountTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.achievement_card_count_tv, "field 'mAchievementCountTv'", TextView.class);
        // Taps on this icon row call onAchievementEntryClick, the same handler bound to
        // achievement_card_entry further down, so both views lead to one action.
        View view2 = butterknife.internal.Utils.findRequiredView(source, R.id.achievement_card_icons_root, "field 'mAchievementCardIconsRoot' and method 'onAchievementEntryClick'");
        target.mAchievementCardIconsRoot = butterknife.internal.Utils.castView(view2, R.id.achievement_card_icons_root, "field 'mAchievementCardIconsRoot'", LinearLayout.class);
        this.achievementClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAchievementEntryClick();
            }
        });
        // follow_tv and fans_tv are each both a field holding a count view and a tap target, with
        // separate handlers.
        View view3 = butterknife.internal.Utils.findRequiredView(source, R.id.follow_tv, "field 'mFollowNumView' and method 'followNumClick'");
        target.mFollowNumView = butterknife.internal.Utils.castView(view3, R.id.follow_tv, "field 'mFollowNumView'", TextView.class);
        this.followClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.followNumClick();
            }
        });
        View view4 = butterknife.internal.Utils.findRequiredView(source, R.id.fans_tv, "field 'mFansNumView' and method 'fansNumClick'");
        target.mFansNumView = butterknife.internal.Utils.castView(view4, R.id.fans_tv, "field 'mFansNumView'", TextView.class);
        this.fansClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fansNumClick();
            }
        });
        View view5 = butterknife.internal.Utils.findRequiredView(source, R.id.signature_tv, "field 'mSignatureView' and method 'onClickSignature'");
        target.mSignatureView = butterknife.internal.Utils.castView(view5, R.id.signature_tv, "field 'mSignatureView'", TextView.class);
        this.signatureClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSignature();
            }
        });
        target.mConstraintLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_card_constraint, "field 'mConstraintLayout'", ConstraintLayout.class);
        // Stored as a plain View with no cast, so any view type under contribution_container
        // satisfies the binding.
        View contributionPanel = butterknife.internal.Utils.findRequiredView(source, R.id.contribution_container, "field 'mContributionPanel' and method 'startContributionActivity'");
        target.mContributionPanel = contributionPanel;
        this.contributionClickView = contributionPanel;
        contributionPanel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startContributionActivity();
            }
        });
        target.mContributionRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contribution_recycler_view, "field 'mContributionRv'", RecyclerView.class);
        target.mContributionEmptyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contribution_empty_view, "field 'mContributionEmptyView'", TextView.class);
        target.mContributionTitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contribution_title_view, "field 'mContributionTitleView'", TextView.class);
        target.mGuardPanel = butterknife.internal.Utils.findRequiredView(source, R.id.guard_container, "field 'mGuardPanel'");
        target.iv_guard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'iv_guard'", MeMeDraweeView.class);
        target.tv_guide = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tv_guide'", TextView.class);
        target.mBBdIncomeView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bbd_income, "field 'mBBdIncomeView'", TextView.class);
        target.mBBCoinView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bbCoin_income, "field 'mBBCoinView'", TextView.class);
        target.followBtnView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'followBtnView'", TextView.class);
        // Also stored uncast; unlike the other handlers, onOpenIm receives the clicked view as its
        // argument.
        View priMsgBtn = butterknife.internal.Utils.findRequiredView(source, R.id.usercard_open_im, "field 'priMsgBtnView' and method 'onOpenIm'");
        target.priMsgBtnView = priMsgBtn;
        this.imClickView = priMsgBtn;
        priMsgBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenIm(v);
            }
        });
        target.line1 = butterknife.internal.Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.line2 = butterknife.internal.Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
        View atPersonPanel = butterknife.internal.Utils.findRequiredView(source, R.id.usercard_at_person, "field 'mAtPersonPanel' and method 'onAtPersonClick'");
        target.mAtPersonPanel = butterknife.internal.Utils.castView(atPersonPanel, R.id.usercard_at_person, "field 'mAtPersonPanel'", FrameLayout.class);
        this.atPersonClickView = atPersonPanel;
        atPersonPanel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAtPersonClick();
            }
        });
        target.mFollowAndImPanel = butterknife.internal.Utils.findRequiredView(source, R.id.follow_and_im_layout, "field 'mFollowAndImPanel'");
        target.mGroupChatBtnPanel = butterknife.internal.Utils.findRequiredView(source, R.id.group_chat_btn_container, "field 'mGroupChatBtnPanel'");
        // The mute icon forwards to onClickMute; iv_block is wired separately near the end and
        // gets no field.
        View groupRoomMuteView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_mute, "field 'mGroupRoomMuteView' and method 'onClickMute'");
        target.mGroupRoomMuteView = butterknife.internal.Utils.castView(groupRoomMuteView, R.id.iv_mute, "field 'mGroupRoomMuteView'", ImageView.class);
        this.muteClickView = groupRoomMuteView;
        groupRoomMuteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMute();
            }
        });
        target.poke_container = butterknife.internal.Utils.findRequiredView(source, R.id.poke_container, "field 'poke_container'");
        target.cardBorder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_user_card_border_iv, "field 'cardBorder'", ImageView.class);
        target.userHalfBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_user_card_half_bg, "field 'userHalfBg'", SimpleDraweeView.class);
        // The close button, the scroll view and the border layout all run closeUserCardInfo, so a
        // change to that handler affects taps on all three.
        View closeBtn = butterknife.internal.Utils.findRequiredView(source, R.id.usercard_close, "field 'closeBtn' and method 'closeUserCardInfo'");
        target.closeBtn = butterknife.internal.Utils.castView(closeBtn, R.id.usercard_close, "field 'closeBtn'", ImageView.class);
        this.closeClickView = closeBtn;
        closeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeUserCardInfo();
            }
        });
        target.messageTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_im, "field 'messageTv'", TextView.class);
        target.atTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_at_person, "field 'atTv'", TextView.class);
        target.bbBeanIncomeView = butterknife.internal.Utils.findRequiredView(source, R.id.bbd_income_panel, "field 'bbBeanIncomeView'");
        target.bbBeanIncomeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bbd_income_title_tv, "field 'bbBeanIncomeTv'", TextView.class);
        target.bbBeanIncomeIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bbd_income_iv, "field 'bbBeanIncomeIv'", ImageView.class);
        target.bbCoinIncomeView = butterknife.internal.Utils.findRequiredView(source, R.id.bbCoin_income_panel, "field 'bbCoinIncomeView'");
        target.bbCoinIncomeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bbCoin_income_title_tv, "field 'bbCoinIncomeTv'", TextView.class);
        target.bbCoinIncomeIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bbCoin_income_iv, "field 'bbCoinIncomeIv'", ImageView.class);
        target.guardRealRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_guard_real_root, "field 'guardRealRoot'", ConstraintLayout.class);
        target.contributionRealRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_contribution_real_root, "field 'contributionRealRoot'", FrameLayout.class);
        target.guardTopTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_guard_top_title, "field 'guardTopTitleTv'", TextView.class);
        target.contentRoot = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_user_content_root, "field 'contentRoot'");
        // The scroll view is both a field and a click target; besides giving the dialog its
        // ScrollView, it installs a second route to closeUserCardInfo.
        View scrollView = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_user_info_scrollview, "field 'scrollView' and method 'closeUserCardInfo'");
        target.scrollView = butterknife.internal.Utils.castView(scrollView, R.id.dialog_user_info_scrollview, "field 'scrollView'", ScrollView.class);
        this.scrollClickView = scrollView;
        scrollView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeUserCardInfo();
            }
        });
        // From here on, views are bound only for clicks: the dialog gets no field for them, so
        // this binding's reference is the only way unbind can reach each one.
        this.borderClickView = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_border_layout, "method 'closeUserCardInfo'");
        this.borderClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeUserCardInfo();
            }
        });
        // The tap target here is usercard_follow_person, a different id from tv_follow_person,
        // which was bound earlier to followBtnView without a listener.
        this.followPersonClickView = butterknife.internal.Utils.findRequiredView(source, R.id.usercard_follow_person, "method 'followPersonCLick'");
        this.followPersonClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.followPersonCLick();
            }
        });
        this.achievementEntryClickView = butterknife.internal.Utils.findRequiredView(source, R.id.achievement_card_entry, "method 'onAchievementEntryClick'");
        this.achievementEntryClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAchievementEntryClick();
            }
        });
        // The last listener installed; unbind also clears the block view last, so both sequences
        // keep the same order.
        this.blockClickView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_block, "method 'onClickBlock'");
        this.blockClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBlock();
            }
        });
    }

    /**
     * Undoes the constructor in two stages: it nulls every dialog field the constructor set, then
     * for each stored click view removes the listener before dropping the reference. The views
     * themselves stay in the layout; only the references held by the dialog and by this binding
     * are cleared.
     */
    @Override
    public void unbind() {
        UserInfoDialog target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first; the local copy keeps the dialog reachable for the field clearing that
        // follows.
        this.target = null;
        target.mCoverView = null;
        target.mReportView = null;
        target.mInfoPortraitPanel = null;
        target.mVipIcon = null;
        target.mNobilityView = null;
        target.mNobilityLineView = null;
        target.mMedalPanel = null;
        target.mMedalContainerView = null;
        target.mMedalListView = null;
        target.mMedalCountView = null;
        // Assigning null is harmless here even when level_panel was absent and the field was
        // already null.
        target.mLevelView = null;
        target.mBroadcastLevelView = null;
        target.mAchievementEntryTv = null;
        target.mAchievementCountTv = null;
        target.mAchievementCardIconsRoot = null;
        target.mFollowNumView = null;
        target.mFansNumView = null;
        target.mSignatureView = null;
        target.mConstraintLayout = null;
        target.mContributionPanel = null;
        target.mContributionRv = null;
        target.mContributionEmptyView = null;
        target.mContributionTitleView = null;
        target.mGuardPanel = null;
        target.iv_guard = null;
        target.tv_guide = null;
        target.mBBdIncomeView = null;
        target.mBBCoinView = null;
        target.followBtnView = null;
        target.priMsgBtnView = null;
        target.line1 = null;
        target.line2 = null;
        target.mAtPersonPanel = null;
        target.mFollowAndImPanel = null;
        target.mGroupChatBtnPanel = null;
        target.mGroupRoomMuteView = null;
        target.poke_container = null;
        target.cardBorder = null;
        target.userHalfBg = null;
        target.closeBtn = null;
        target.messageTv = null;
        target.atTv = null;
        target.bbBeanIncomeView = null;
        target.bbBeanIncomeTv = null;
        target.bbBeanIncomeIv = null;
        target.bbCoinIncomeView = null;
        target.bbCoinIncomeTv = null;
        target.bbCoinIncomeIv = null;
        target.guardRealRoot = null;
        target.contributionRealRoot = null;
        target.guardTopTitleTv = null;
        target.contentRoot = null;
        target.scrollView = null;
        // Each listener captured target, so removing it means the view can no longer reach the
        // dialog once unbind returns; the stored reference is dropped right after.
        this.reportClickView.setOnClickListener(null);
        this.reportClickView = null;
        this.medalClickView.setOnClickListener(null);
        this.medalClickView = null;
        this.achievementClickView.setOnClickListener(null);
        this.achievementClickView = null;
        this.followClickView.setOnClickListener(null);
        this.followClickView = null;
        this.fansClickView.setOnClickListener(null);
        this.fansClickView = null;
        this.signatureClickView.setOnClickListener(null);
        this.signatureClickView = null;
        this.contributionClickView.setOnClickListener(null);
        this.contributionClickView = null;
        this.imClickView.setOnClickListener(null);
        this.imClickView = null;
        this.atPersonClickView.setOnClickListener(null);
        this.atPersonClickView = null;
        this.muteClickView.setOnClickListener(null);
        this.muteClickView = null;
        this.closeClickView.setOnClickListener(null);
        this.closeClickView = null;
        this.scrollClickView.setOnClickListener(null);
        this.scrollClickView = null;
        this.borderClickView.setOnClickListener(null);
        this.borderClickView = null;
        this.followPersonClickView.setOnClickListener(null);
        this.followPersonClickView = null;
        this.achievementEntryClickView.setOnClickListener(null);
        this.achievementEntryClickView = null;
        this.blockClickView.setOnClickListener(null);
        this.blockClickView = null;
    }
}
