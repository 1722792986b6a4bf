/*
 * Wires AudienceActivity's fields and click handlers to views in the source layout. The parent
 * constructor runs first and binds the views shared with LiveShowActivity; this class then binds
 * the audience-only ones. Each lookup throws, naming the field or method in its message, if the id
 * is missing or the view has another type. Click handlers are DebouncingOnClickListener instances,
 * which drop repeated taps until a posted reset runs, and then call the activity's method.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.beauty.sticker.TextStickerContainer;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.panel.QuickAddOneGiftPanel;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.pk.live.views.PkDockerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ksyun.media.player.KSYTextureView;

import ludoking.chat.R;

/**
 * The view binding ButterKnife looks up for AudienceActivity (its annotation processor does not run in this
 * build): the parent binds the shared room views, this class the viewer's own fields and clicks.
 */
public class AudienceActivity_ViewBinding extends LiveShowActivity_ViewBinding {

    public AudienceActivity_ViewBinding(final AudienceActivity target, View source) {
        super(target, source);
        // One lookup serves both the field and the click binding, so the description names both
        // for the error message.
        View view = Utils.findRequiredView(source, R.id.casterFollowView, "field 'casterFollowView' and method 'followCaster'");
        // Stored as a plain View, so no cast check is made.
        target.casterFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.followCaster();
            }
        });
        // findRequiredViewAsType checks the view's class as well as its presence, so a layout
        // change of type fails here instead of at the first use.
        target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", TextStickerContainer.class);
        target.controlPanel = Utils.findRequiredViewAsType(source, R.id.controlPanel, "field 'controlPanel'", ViewGroup.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ViewGroup.class);
        // Bound without a type, like casterFollowView.
        target.message_container = Utils.findRequiredView(source, R.id.message_container, "field 'message_container'");
        target.publicSentMessage = Utils.findRequiredViewAsType(source, R.id.public_sent_message, "field 'publicSentMessage'", LivePublicSentMessage.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        // The player surface the room stream is shown on.
        target.kSYTextureView = Utils.findRequiredViewAsType(source, R.id.kSYTextureView, "field 'kSYTextureView'", KSYTextureView.class);
        target.guideFollowIv = Utils.findRequiredViewAsType(source, R.id.guide_follow_iv, "field 'guideFollowIv'", ImageView.class);
        // The PK overlay view of the room.
        target.mPkView = Utils.findRequiredViewAsType(source, R.id.pk_view, "field 'mPkView'", PkDockerView.class);
        // The wish-entry guide container and its animated image.
        target.mGuideWishTip = Utils.findRequiredViewAsType(source, R.id.view_wish_guide, "field 'mGuideWishTip'", ViewGroup.class);
        target.mGuideWishWebp = Utils.findRequiredViewAsType(source, R.id.wish_entry_webp, "field 'mGuideWishWebp'", MeMeDraweeView.class);
        // One large and four small heart images used by the follow guide.
        target.mHeartBig = Utils.findRequiredViewAsType(source, R.id.guide_heart_big, "field 'mHeartBig'", ImageView.class);
        target.mHeartSmall1 = Utils.findRequiredViewAsType(source, R.id.guide_heart_small1, "field 'mHeartSmall1'", ImageView.class);
        target.mHeartSmall2 = Utils.findRequiredViewAsType(source, R.id.guide_heart_small2, "field 'mHeartSmall2'", ImageView.class);
        target.mHeartSmall3 = Utils.findRequiredViewAsType(source, R.id.guide_heart_small3, "field 'mHeartSmall3'", ImageView.class);
        target.mHeartSmall4 = Utils.findRequiredViewAsType(source, R.id.guide_heart_small4, "field 'mHeartSmall4'", ImageView.class);
        // The switch-screen tip text and its container.
        target.mGuideFollowText = Utils.findRequiredViewAsType(source, R.id.switch_screen_tips_anim_tv, "field 'mGuideFollowText'", TextView.class);
        target.mGuideFollowBottomLL = Utils.findRequiredViewAsType(source, R.id.switch_screen_tips_ll, "field 'mGuideFollowBottomLL'", ViewGroup.class);
        // The back-to-live label is bound as a plain View; its text lives in the next field.
        target.mLiveBackLabel = Utils.findRequiredView(source, R.id.live_back_label, "field 'mLiveBackLabel'");
        target.mLiveBackLabelTv = Utils.findRequiredViewAsType(source, R.id.live_back_label_tv, "field 'mLiveBackLabelTv'", TextView.class);
        // The hand image and the animation container of the follow guide.
        target.mGuideFollowHand = Utils.findRequiredViewAsType(source, R.id.switch_screen_tips_hand, "field 'mGuideFollowHand'", ImageView.class);
        target.mGuideFollowAnimRl = Utils.findRequiredViewAsType(source, R.id.follow_anim_rl, "field 'mGuideFollowAnimRl'", ViewGroup.class);
        // The quick add-one gift panel.
        target.quickAddOneGiftPanel = Utils.findRequiredViewAsType(source, R.id.quick_gift, "field 'quickAddOneGiftPanel'", QuickAddOneGiftPanel.class);
        // The view is looked up once, then cast for the field, because the same view also receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.btn_gift, "field 'mGiftBtn' and method 'onGiftClick'");
        // castView fails with a message when the view is not a SimpleDraweeView.
        target.mGiftBtn = Utils.castView(view, R.id.btn_gift, "field 'mGiftBtn'", SimpleDraweeView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiftClick(v);
            }
        });
        // The group chat background image and the finish page view.
        target.groupChatBgView = Utils.findRequiredViewAsType(source, R.id.gp_group_chat_bg, "field 'groupChatBgView'", MeMeDraweeView.class);
        target.mFinishView = Utils.findRequiredViewAsType(source, R.id.live_finish, "field 'mFinishView'", LiveFinishView.class);
        // Same pattern as the gift button: one lookup, then a cast for the field and a listener on
        // the same view.
        view = Utils.findRequiredView(source, R.id.switch_screen_iv, "field 'switchScreenIv' and method 'onclickSwitchScreen'");
        target.switchScreenIv = Utils.castView(view, R.id.switch_screen_iv, "field 'switchScreenIv'", SimpleDraweeView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclickSwitchScreen();
            }
        });
        // These views are click-only, so no field keeps them; only their listeners reference the
        // target.
        Utils.findRequiredView(source, R.id.livingFrameLayoutLeave, "method 'leaveLiveRoom'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.leaveLiveRoom();
            }
        });
        // The message button only opens message sending; it has no field.
        Utils.findRequiredView(source, R.id.btn_message, "method 'sendMessageButtonClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMessageButtonClicked();
            }
        });
    }
}
