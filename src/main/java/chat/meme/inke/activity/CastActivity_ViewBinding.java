/*
 * Extends the live-show binding with the views and click handlers that belong to CastActivity. The
 * superclass constructor runs first, and then this constructor looks up each cast-specific view by
 * id and stores it on the target. Eleven click sources get debouncing listeners that call target
 * methods, and the private fields keep those views so their listeners can be detached. unbind
 * reverses the order: it clears this class's fields and listeners first and calls super.unbind
 * last. A second unbind throws.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.beauty.sticker.TextStickerContainer;
import chat.meme.inke.operate_activity.room_view.redbag.RoomRedBagOperateView;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.pk.ui.PKInvitePanelView;
import chat.meme.inke.pk.ui.PKOperationView;
import chat.meme.inke.pk.ui.PKPanelContainerView;
import chat.meme.inke.radio.live.LiveRoomImagePanelLayout;
import chat.meme.inke.view.CastButton;
import chat.meme.inke.view.GiftReactionView;

import ludoking.chat.R;

public class CastActivity_ViewBinding extends LiveShowActivity_ViewBinding {
    /**
     * Typed as CastActivity so that the subclass-only fields can be assigned; it is cleared by
     * unbind before super.unbind runs.
     */
    private CastActivity target;

    private View viewCastLeave;
    private View viewLabelClear;
    private View viewAddImage;
    private View viewSoundEffectEntry;
    private View viewPartyChangeBg;
    private View viewBanLiveBackHome;
    private View viewBanLiveClose;
    private View viewBanLiveContactService;
    private View viewRadioChangeBg;
    private View viewMessage;
    private View viewGolfSetting;

    public CastActivity_ViewBinding(CastActivity target, View source) {
        // The superclass binds its share of the same source first; this constructor then adds the
        // cast-specific views.
        super(target, source);
        this.target = target;

        View view;
        // Every lookup in this constructor is required, except the one for btn_red_bag, so a
        // layout lacking any other id makes construction throw.
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'countDownView'", CastButton.class);
        target.countDownViewgroup = Utils.findRequiredViewAsType(source, R.id.count_down_viewgroup, "field 'countDownViewgroup'", ViewGroup.class);
        target.bottomButtons = Utils.findRequiredView(source, R.id.bottom_btns, "field 'bottomButtons'");
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        target.castRootView = Utils.findRequiredViewAsType(source, R.id.cast_root, "field 'castRootView'", ViewGroup.class);
        target.castBanLiveView = Utils.findRequiredViewAsType(source, R.id.cast_ban_live_view, "field 'castBanLiveView'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_cast_leave, "field 'btn_cast_leave' and method 'leaveCastLiveRoom'");
        target.btn_cast_leave = view;
        viewCastLeave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.leaveCastLiveRoom();
            }
        });
        target.giftReactionView = Utils.findRequiredViewAsType(source, R.id.gift_reaction_view, "field 'giftReactionView'", GiftReactionView.class);
        target.giftReactionPanel = Utils.findRequiredView(source, R.id.include_gift_reaction_view, "field 'giftReactionPanel'");
        target.pkPanelContainerView = Utils.findRequiredViewAsType(source, R.id.pkPanelContainerView, "field 'pkPanelContainerView'", PKPanelContainerView.class);
        target.pkInvitePanelView = Utils.findRequiredViewAsType(source, R.id.pkInviteView, "field 'pkInvitePanelView'", PKInvitePanelView.class);
        target.mPkView = Utils.findRequiredViewAsType(source, R.id.pk_show_view, "field 'mPkView'", PkDockerView.class);
        target.pkOperationView = Utils.findRequiredViewAsType(source, R.id.pk_operation_view, "field 'pkOperationView'", PKOperationView.class);
        target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", TextStickerContainer.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'messageText'", EditText.class);
        target.editTextGroup = Utils.findRequiredViewAsType(source, R.id.cast_input_ll, "field 'editTextGroup'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.label_clear, "field 'clearTextView' and method 'onClickClearText'");
        // castView verifies that the view is an ImageView before the field is assigned; the click
        // listener is set on the uncast view.
        target.clearTextView = Utils.castView(view, R.id.label_clear, "field 'clearTextView'", ImageView.class);
        viewLabelClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClearText();
            }
        });
        // This lookup is optional, so a layout without btn_red_bag leaves redBagOperateView null
        // instead of failing; code that uses the field must allow for null.
        target.redBagOperateView = Utils.findOptionalViewAsType(source, R.id.btn_red_bag, "field 'redBagOperateView'", RoomRedBagOperateView.class);
        target.radioRoomImagePanelLayout = Utils.findRequiredViewAsType(source, R.id.image_panel, "field 'radioRoomImagePanelLayout'", LiveRoomImagePanelLayout.class);
        view = Utils.findRequiredView(source, R.id.add_image, "field 'addImageView' and method 'onAddImageClick'");
        target.addImageView = view;
        viewAddImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sound_effect_entry, "field 'mSoundEffectEntry' and method 'onSoundEffectClick'");
        target.mSoundEffectEntry = view;
        viewSoundEffectEntry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onSoundEffectClick, unlike most handlers here, receives the clicked view.
                target.onSoundEffectClick(view);
            }
        });
        target.mOpenTransformImg = Utils.findRequiredView(source, R.id.open_transform_img, "field 'mOpenTransformImg'");
        target.localVideoContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'localVideoContainer'", FrameLayout.class);
        target.remoteVideoContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteVideoContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_party_change_bg, "field 'btnPartyChangeBg' and method 'onPartyChangeBgClick'");
        target.btnPartyChangeBg = Utils.castView(view, R.id.btn_party_change_bg, "field 'btnPartyChangeBg'", ImageView.class);
        viewPartyChangeBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPartyChangeBgClick();
            }
        });
        // The emoji button is only stored; no click handler is wired for it in this binding.
        target.btnPartyEmoji = Utils.findRequiredViewAsType(source, R.id.btn_party_emoji, "field 'btnPartyEmoji'", ImageView.class);
        // Both the back-home and close views in the ban panel call the same closeThis handler, but
        // each one keeps its own field so that both listeners can be detached.
        view = Utils.findRequiredView(source, R.id.cast_ban_live_backhome, "method 'closeThis'");
        viewBanLiveBackHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.cast_ban_live_close, "method 'closeThis'");
        viewBanLiveClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.cast_ban_live_contact_service, "method 'contactCustomerService'");
        viewBanLiveContactService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.contactCustomerService();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_radio_change_bg, "method 'onRadioChangeBgClick'");
        viewRadioChangeBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRadioChangeBgClick();
            }
        });
        // This send button and the rows after it are bound only for their clicks; the target gets
        // no field for them.
        view = Utils.findRequiredView(source, R.id.btn_message, "method 'sendMessageButtonClicked'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendMessageButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.left_room_operate_golf_setting, "method 'onGolfBarrierSettingClick'");
        viewGolfSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGolfBarrierSettingClick();
            }
        });
    }

    @Override
    public void unbind() {
        CastActivity target = this.target;
        // Throws on a repeated unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field assigned in the constructor, including the optional
        // redBagOperateView, which may already be null.
        target.countDownView = null;
        target.countDownViewgroup = null;
        target.bottomButtons = null;
        target.rootView = null;
        target.castRootView = null;
        target.castBanLiveView = null;
        target.btn_cast_leave = null;
        target.giftReactionView = null;
        target.giftReactionPanel = null;
        target.pkPanelContainerView = null;
        target.pkInvitePanelView = null;
        target.mPkView = null;
        target.pkOperationView = null;
        target.labelContainer = null;
        target.messageText = null;
        target.editTextGroup = null;
        target.clearTextView = null;
        target.redBagOperateView = null;
        target.radioRoomImagePanelLayout = null;
        target.addImageView = null;
        target.mSoundEffectEntry = null;
        target.mOpenTransformImg = null;
        target.localVideoContainer = null;
        target.remoteVideoContainer = null;
        target.btnPartyChangeBg = null;
        target.btnPartyEmoji = null;

        // The listeners captured the activity, so they are detached before the references are
        // dropped.
        viewCastLeave.setOnClickListener(null);
        viewCastLeave = null;
        viewLabelClear.setOnClickListener(null);
        viewLabelClear = null;
        viewAddImage.setOnClickListener(null);
        viewAddImage = null;
        viewSoundEffectEntry.setOnClickListener(null);
        viewSoundEffectEntry = null;
        viewPartyChangeBg.setOnClickListener(null);
        viewPartyChangeBg = null;
        viewBanLiveBackHome.setOnClickListener(null);
        viewBanLiveBackHome = null;
        viewBanLiveClose.setOnClickListener(null);
        viewBanLiveClose = null;
        viewBanLiveContactService.setOnClickListener(null);
        viewBanLiveContactService = null;
        viewRadioChangeBg.setOnClickListener(null);
        viewRadioChangeBg = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewGolfSetting.setOnClickListener(null);
        viewGolfSetting = null;

        // Called last, so the superclass clears its own bindings only after this subclass has
        // finished, which is the reverse of the construction order.
        super.unbind();
    }
}
