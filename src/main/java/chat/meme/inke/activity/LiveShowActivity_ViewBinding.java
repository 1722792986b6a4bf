/*
 * Copies views found under a given root onto fields of the live-show activity, attaches debounced
 * click listeners that call the activity's handler methods, and later undoes both. The constructor
 * does every lookup once. A required lookup throws if its id is missing, and an optional lookup
 * stores null instead. Views that receive a listener are also kept in private fields, so unbind
 * can detach their listeners after clearing the activity's fields. Construct once per root view
 * and call unbind at most once, because a second call throws.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.baoxiang.out_operate.LiveOutOperatePanel;
import chat.meme.inke.gift.fast.FastGiftContainer;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.groupchat.ui.GroupChatJoinView;
import chat.meme.inke.groupchat.ui.SeatView;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.bingo.RoomBingoOperateView;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.pk.boxing.views.BoxingPkInfoView;
import chat.meme.inke.pk.boxing.views.BoxingPkPreparation;
import chat.meme.inke.pk.boxing.views.BoxingPkView;
import chat.meme.inke.view.GiftSenderInfoView;
import chat.meme.inke.view.LevelGiftBroadCastView;
import chat.meme.inke.view.LevelView;
import chat.meme.inke.view.MultiViewSwitcher;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.TouchEventDelegateView;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.comboanim.ComboAnimView;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

import tyrantgit.widget.HeartLayout;

public class LiveShowActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null value marks the binding as
     * already released.
     */
    private LiveShowActivity target;

    /**
     * Each of these holds a view that was given a click listener, so unbind can remove it; those
     * filled from optional lookups may stay null.
     */
    private View viewShowMoreMsg;
    private View viewPortraitPanel;
    private View viewMore;
    private View viewSwitcherMsg;
    private View viewFloatLabel;
    private View viewViewerListEntry;
    private View viewPartyEmoji;

    /**
     * Runs all lookups in one pass, so a required id absent from the inflated layout makes
     * construction fail at the first such lookup and leaves the later fields unset.
     */
    public LiveShowActivity_ViewBinding(final LiveShowActivity target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException carrying the quoted description when the
        // id is absent, while an optional lookup yields null; both throw if the found view is not
        // of the given class.
        target.combo_anim_view = Utils.findRequiredViewAsType(source, R.id.combo_anim_view, "field 'combo_anim_view'", ComboAnimView.class);
        target.pagedView = Utils.findOptionalViewAsType(source, R.id.paged_view, "field 'pagedView'", PagedView.class);
        target.pagedRightContainerView = Utils.findOptionalViewAsType(source, R.id.paged_right_container_view, "field 'pagedRightContainerView'", FrameLayout.class);
        target.heartLayout = Utils.findOptionalViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
        target.medal_view = Utils.findOptionalViewAsType(source, R.id.medal_view, "field 'medal_view'", MeMeDraweeView.class);
        // Local reused later for the party emoji button; each value is copied to its own field
        // before the next assignment, so nothing is lost.
        View view;
        // Required because a listener is attached right away; the quoted text names the handler,
        // so a missing id is reported against it.
        view = Utils.findRequiredView(source, R.id.btn_show_more_msg, "method 'onShowMoreMsgClick'");
        target.btn_show_more_msg = view;
        viewShowMoreMsg = view;
        // The debouncing wrapper ignores clicks that follow too closely after one already handled,
        // so rapid taps reach the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onShowMoreMsgClick();
            }
        });
        target.tv_show_more_msg = Utils.findOptionalViewAsType(source, R.id.tv_show_more_msg, "field 'tv_show_more_msg'", TextView.class);
        target.redPacketRankViewStub = Utils.findRequiredViewAsType(source, R.id.red_packet_list_stub, "field 'redPacketRankViewStub'", ViewStub.class);
        target.bottomButtons = Utils.findOptionalViewAsType(source, R.id.bottom_btns, "field 'bottomButtons'", ViewGroup.class);
        target.portraitView = Utils.findOptionalViewAsType(source, R.id.live_portrait, "field 'portraitView'", MeMeDraweeView.class);
        target.casterName = Utils.findOptionalViewAsType(source, R.id.live_name, "field 'casterName'", TextView.class);
        View portraitPanel;
        // The clicked view is passed on, so seeUserCardInfo receives the panel itself rather than
        // no argument as with the show-more handler.
        portraitPanel = Utils.findRequiredView(source, R.id.portrait_panel, "method 'seeUserCardInfo'");
        target.portraitPanel = portraitPanel;
        viewPortraitPanel = portraitPanel;
        portraitPanel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.seeUserCardInfo(clickView);
            }
        });
        // Plain lookup with neither a required check nor a type check: a missing view leaves the
        // field null without error.
        target.bulletContainerView = source.findViewById(R.id.bullet_container);
        target.totalView = Utils.findOptionalViewAsType(source, R.id.total_viewer, "field 'totalView'", RecyclerView.class);
        target.castAccountView = Utils.findOptionalViewAsType(source, R.id.cast_account, "field 'castAccountView'", TextView.class);
        target.reactionView = Utils.findRequiredViewAsType(source, R.id.reaction_view, "field 'reactionView'", ReactionView.class);
        target.reactionPanel = Utils.findRequiredViewAsType(source, R.id.reaction_wrap, "field 'reactionPanel'", ViewGroup.class);
        target.vipViewerView = Utils.findRequiredViewAsType(source, R.id.vipviewer_view, "field 'vipViewerView'", ViewGroup.class);
        target.redEnvelopeOpenViewStub = Utils.findRequiredViewAsType(source, R.id.red_envelope_open, "field 'redEnvelopeOpenViewStub'", ViewStub.class);
        target.mBubbleLayout = Utils.findRequiredViewAsType(source, R.id.giftbag_gift_tips_layout, "field 'mBubbleLayout'", BubbleLayout.class);
        target.mBubbleTv = Utils.findRequiredViewAsType(source, R.id.giftbag_gift_tips_view_tv, "field 'mBubbleTv'", TextView.class);
        target.giftSenderInfoView = Utils.findRequiredViewAsType(source, R.id.gift_sender_info_view, "field 'giftSenderInfoView'", GiftSenderInfoView.class);
        target.levelGiftBroadCastView = Utils.findRequiredViewAsType(source, R.id.level_gift_broadcast_info_view, "field 'levelGiftBroadCastView'", LevelGiftBroadCastView.class);
        target.blurImageView = Utils.findOptionalViewAsType(source, R.id.cover_placeholder, "field 'blurImageView'", MeMeDraweeView.class);
        target.shareBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_share_view, "field 'shareBottomView'", ShareBottomView.class);
        target.newMoreRedPointView = source.findViewById(R.id.new_more_point);
        // The more button is optional. Class.cast passes null through, so a missing button leaves
        // moreBtn null and skips the listener, and unbind checks viewMore for null for the same
        // reason.
        View btnMore = source.findViewById(R.id.btn_more);
        target.moreBtn = Utils.castView(btnMore, R.id.btn_more, "field 'moreBtn'", ImageView.class);
        if (btnMore != null) {
            viewMore = btnMore;
            btnMore.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickView) {
                    target.onClickMore();
                }
            });
        }
        target.moreBtnContainer = Utils.findOptionalViewAsType(source, R.id.btn_more_container, "field 'moreBtnContainer'", ViewGroup.class);
        target.groupChatJoinContainer = Utils.findRequiredViewAsType(source, R.id.group_chat_join_container, "field 'groupChatJoinContainer'", GroupChatEntranceView.class);
        target.groupChatJoinListView = Utils.findRequiredViewAsType(source, R.id.group_chat_join_list_view, "field 'groupChatJoinListView'", GroupChatJoinView.class);
        target.partyContainer = Utils.findRequiredViewAsType(source, R.id.party_container, "field 'partyContainer'", FrameLayout.class);
        target.groupChatSeatView = Utils.findRequiredViewAsType(source, R.id.group_chat_seat_view, "field 'groupChatSeatView'", SeatView.class);
        target.mTouchDelegate = Utils.findRequiredViewAsType(source, R.id.touch_delegate, "field 'mTouchDelegate'", TouchEventDelegateView.class);
        target.partyTopicAnimView = Utils.findOptionalViewAsType(source, R.id.live_room_party_topic_anim_view, "field 'partyTopicAnimView'", TextView.class);
        target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.live_room_switcher_root, "field 'mViewSwitcher'", MultiViewSwitcher.class);
        View switcherMsg;
        // Required lookup that both fills mViewSwitcherRoot and carries a listener, which is why
        // the description names a field and a method together.
        switcherMsg = Utils.findRequiredView(source, R.id.live_room_switcher_msg, "field 'mViewSwitcherRoot' and method 'onMultiViewSwitcherClick'");
        target.mViewSwitcherRoot = switcherMsg;
        viewSwitcherMsg = switcherMsg;
        switcherMsg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onMultiViewSwitcherClick(clickView);
            }
        });
        target.mViewSwitcherLevel = Utils.findRequiredViewAsType(source, R.id.live_room_switcher_level, "field 'mViewSwitcherLevel'", LevelView.class);
        target.mViewSwitcherLeftIcon = Utils.findRequiredViewAsType(source, R.id.live_room_switcher_iv, "field 'mViewSwitcherLeftIcon'", ImageView.class);
        View floatLabel;
        // Shares onMultiViewSwitcherClick with the switcher message view; the handler receives the
        // clicked view, which is how the two sources can be told apart.
        floatLabel = Utils.findRequiredView(source, R.id.live_room_float_label, "field 'mFloatLabelRoot' and method 'onMultiViewSwitcherClick'");
        target.mFloatLabelRoot = floatLabel;
        viewFloatLabel = floatLabel;
        floatLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onMultiViewSwitcherClick(clickView);
            }
        });
        target.mFloatLabelTv = Utils.findRequiredViewAsType(source, R.id.float_msg_tv, "field 'mFloatLabelTv'", TextView.class);
        target.smallGroupVideoContainer = Utils.findOptionalViewAsType(source, R.id.group_video_container, "field 'smallGroupVideoContainer'", LinearLayout.class);
        target.smallGroupRadioContainer = Utils.findOptionalViewAsType(source, R.id.group_radio_container, "field 'smallGroupRadioContainer'", LinearLayout.class);
        target.roomLeftOperateView = Utils.findOptionalViewAsType(source, R.id.left_room_operate_view, "field 'roomLeftOperateView'", RoomLooperOperateView.class);
        target.roomRightOperateView = Utils.findOptionalViewAsType(source, R.id.right_room_operate_view, "field 'roomRightOperateView'", RoomRightOperateView.class);
        target.roomSmallRightOperateView = Utils.findOptionalViewAsType(source, R.id.right_small_room_operate_view, "field 'roomSmallRightOperateView'", RoomLooperOperateView.class);
        target.roomLeftBingoOperateView = Utils.findRequiredViewAsType(source, R.id.left_bingo_operate_view, "field 'roomLeftBingoOperateView'", RoomBingoOperateView.class);
        // Untyped required lookup: the field gets a plain View, so only a missing-id error can
        // occur here, never a cast error.
        target.mGolfBarrierSettingEntry = Utils.findRequiredView(source, R.id.left_room_operate_golf_setting, "field 'mGolfBarrierSettingEntry'");
        target.mCocosGameBottomEntry = Utils.findOptionalViewAsType(source, R.id.cocos_game_out_entry, "field 'mCocosGameBottomEntry'", SimpleDraweeView.class);
        target.achievementCollectStub = Utils.findRequiredViewAsType(source, R.id.achievement_collect_enter, "field 'achievementCollectStub'", ViewStub.class);
        target.mAchievementNoticeStub = Utils.findRequiredViewAsType(source, R.id.achievement_notice_stub, "field 'mAchievementNoticeStub'", ViewStub.class);
        target.vipBorderStub = Utils.findOptionalViewAsType(source, R.id.vip_room_border_stub, "field 'vipBorderStub'", ViewStub.class);
        target.mePetContainer = Utils.findOptionalViewAsType(source, R.id.me_pet_room_container, "field 'mePetContainer'", FrameLayout.class);
        target.btnOutOperateContainer = Utils.findOptionalViewAsType(source, R.id.btn_out_operate_container, "field 'btnOutOperateContainer'", LiveOutOperatePanel.class);
        target.monsterPlaceholder = Utils.findOptionalViewAsType(source, R.id.monster_placeholder_stub, "field 'monsterPlaceholder'", ViewStub.class);
        target.mPropBroadcastStub = Utils.findRequiredViewAsType(source, R.id.prop_broadcast_stub, "field 'mPropBroadcastStub'", ViewStub.class);
        target.mFastGiftContainer = Utils.findRequiredViewAsType(source, R.id.fast_gift_container, "field 'mFastGiftContainer'", FastGiftContainer.class);
        target.mGiftDockRoot = Utils.findRequiredViewAsType(source, R.id.dock_fragment_root, "field 'mGiftDockRoot'", FrameLayout.class);
        target.ludoWebContainer = Utils.findOptionalViewAsType(source, R.id.ludo_web_root, "field 'ludoWebContainer'", FrameLayout.class);
        target.gameDialogSpace = Utils.findOptionalViewAsType(source, R.id.live_room_portrait_reaction_barrier_for_game, "field 'gameDialogSpace'", Space.class);
        target.mGiftPanelPlaceholder = Utils.findOptionalViewAsType(source, R.id.gift_panel_placeholder, "field 'mGiftPanelPlaceholder'", ViewGroup.class);
        target.buttonLeaveRoom = Utils.findOptionalViewAsType(source, R.id.btn_audience_leave, "field 'buttonLeaveRoom'", ImageButton.class);
        target.pkBoxingView = Utils.findOptionalViewAsType(source, R.id.pk_boxing_view, "field 'pkBoxingView'", BoxingPkView.class);
        target.boxingPkPreparation = Utils.findOptionalViewAsType(source, R.id.right_room_boxing_preparation, "field 'boxingPkPreparation'", BoxingPkPreparation.class);
        target.boxingPkInfoView = Utils.findOptionalViewAsType(source, R.id.right_room_boxing_pk_info, "field 'boxingPkInfoView'", BoxingPkInfoView.class);
        // This entry is stored only in the private field and never assigned to the activity; its
        // listener is attached only if the id exists in the layout.
        viewViewerListEntry = source.findViewById(R.id.viewer_list_entry);
        if (viewViewerListEntry != null) {
            viewViewerListEntry.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickView) {
                    target.onViewerListEntryClick(clickView);
                }
            });
        }
        // Optional button found by a plain lookup; without it, no listener is set and
        // viewPartyEmoji stays null, which unbind checks.
        view = source.findViewById(R.id.btn_party_emoji);
        if (view != null) {
            viewPartyEmoji = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickView) {
                    target.onPartyEmojiClick();
                }
            });
        }
    }

    /**
     * Clears the target reference first so a repeated call hits the null check and throws, then
     * nulls every bound field on the activity so it holds no views, then detaches the listeners.
     */
    @Override
    public void unbind() {
        LiveShowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.combo_anim_view = null;
        target.pagedView = null;
        target.pagedRightContainerView = null;
        target.heartLayout = null;
        target.medal_view = null;
        target.btn_show_more_msg = null;
        target.tv_show_more_msg = null;
        target.redPacketRankViewStub = null;
        target.bottomButtons = null;
        target.portraitView = null;
        target.casterName = null;
        target.portraitPanel = null;
        target.bulletContainerView = null;
        target.totalView = null;
        target.castAccountView = null;
        target.reactionView = null;
        target.reactionPanel = null;
        target.vipViewerView = null;
        target.redEnvelopeOpenViewStub = null;
        target.mBubbleLayout = null;
        target.mBubbleTv = null;
        target.giftSenderInfoView = null;
        target.levelGiftBroadCastView = null;
        target.blurImageView = null;
        target.shareBottomView = null;
        target.newMoreRedPointView = null;
        target.moreBtn = null;
        target.moreBtnContainer = null;
        target.groupChatJoinContainer = null;
        target.groupChatJoinListView = null;
        target.partyContainer = null;
        target.groupChatSeatView = null;
        target.mTouchDelegate = null;
        target.partyTopicAnimView = null;
        target.mViewSwitcher = null;
        target.mViewSwitcherRoot = null;
        target.mViewSwitcherLevel = null;
        target.mViewSwitcherLeftIcon = null;
        target.mFloatLabelRoot = null;
        target.mFloatLabelTv = null;
        target.smallGroupVideoContainer = null;
        target.smallGroupRadioContainer = null;
        target.roomLeftOperateView = null;
        target.roomRightOperateView = null;
        target.roomSmallRightOperateView = null;
        target.roomLeftBingoOperateView = null;
        target.mGolfBarrierSettingEntry = null;
        target.mCocosGameBottomEntry = null;
        target.achievementCollectStub = null;
        target.mAchievementNoticeStub = null;
        target.vipBorderStub = null;
        target.mePetContainer = null;
        target.btnOutOperateContainer = null;
        target.monsterPlaceholder = null;
        target.mPropBroadcastStub = null;
        target.mFastGiftContainer = null;
        target.mGiftDockRoot = null;
        target.ludoWebContainer = null;
        target.gameDialogSpace = null;
        target.mGiftPanelPlaceholder = null;
        target.buttonLeaveRoom = null;
        target.pkBoxingView = null;
        target.boxingPkPreparation = null;
        target.boxingPkInfoView = null;

        // The show-more, portrait, switcher and float-label views came from required lookups, so
        // they are never null here and need no check.
        viewShowMoreMsg.setOnClickListener(null);
        viewShowMoreMsg = null;
        viewPortraitPanel.setOnClickListener(null);
        viewPortraitPanel = null;
        // Guarded because the more button, viewer list entry and party emoji button came from
        // optional lookups and may never have been bound.
        if (viewMore != null) {
            viewMore.setOnClickListener(null);
            viewMore = null;
        }
        viewSwitcherMsg.setOnClickListener(null);
        viewSwitcherMsg = null;
        viewFloatLabel.setOnClickListener(null);
        viewFloatLabel = null;
        if (viewViewerListEntry != null) {
            viewViewerListEntry.setOnClickListener(null);
            viewViewerListEntry = null;
        }
        if (viewPartyEmoji != null) {
            viewPartyEmoji.setOnClickListener(null);
            viewPartyEmoji = null;
        }
    }
}
