/*
 * Connects UserMomentView's view fields to children of a given root and wires two debounced
 * clicks: share calls onShareClick and the context action calls onContextAction. Each lookup
 * requires the view to exist and to have the stated type. The two clickable views are kept so
 * unbind can remove their listeners. unbind sets every field to null and can run only once.
 */
package chat.meme.inke.moments.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class UserMomentView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null.
     */
    private UserMomentView target;
    /**
     * This field and contextActionView are kept only so unbind can remove the listeners set on
     * them.
     */
    private View shareView;
    private View contextActionView;

    /**
     * Lookups run in order, so a missing or mistyped view throws partway through, and the fields
     * before it are already assigned.
     */
    public UserMomentView_ViewBinding(UserMomentView userMomentView, View view) {
        this.target = userMomentView;
        userMomentView.userInfoView = Utils.findRequiredViewAsType(view, R.id.user_info_view, "field 'userInfoView'", UserInfoView.class);
        userMomentView.contentText = Utils.findRequiredViewAsType(view, R.id.content_text, "field 'contentText'", TextView.class);
        userMomentView.imageListView = Utils.findRequiredViewAsType(view, R.id.image_list_view, "field 'imageListView'", MomentPicRecyclerView.class);
        userMomentView.heartView = Utils.findRequiredViewAsType(view, R.id.heart_view, "field 'heartView'", ImageView.class);
        userMomentView.likeCount = Utils.findRequiredViewAsType(view, R.id.like_count, "field 'likeCount'", TextView.class);
        userMomentView.commentsCount = Utils.findRequiredViewAsType(view, R.id.comments_count, "field 'commentsCount'", TextView.class);
        userMomentView.viewCountView = Utils.findRequiredViewAsType(view, R.id.viewCount_view, "field 'viewCountView'", TextView.class);
        // Found as a plain View first because the same view is both the share field, after a cast
        // to TextView, and the click target. The description names both for the error message.
        View e = Utils.findRequiredView(view, R.id.share, "field 'share' and method 'onShareClick'");
        userMomentView.share = Utils.castView(e, R.id.share, "field 'share'", TextView.class);
        this.shareView = e;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onShareClick once.
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userMomentView.onShareClick();
            }
        });
        // The tab, left, pay coin and message container views are bound as plain View, with no
        // type check.
        userMomentView.likeTab = Utils.findRequiredView(view, R.id.like_tab, "field 'likeTab'");
        userMomentView.commentTab = Utils.findRequiredView(view, R.id.comment_tab, "field 'commentTab'");
        userMomentView.heartAnimView = Utils.findRequiredViewAsType(view, R.id.hear_anim_view, "field 'heartAnimView'", HeartAnimView.class);
        userMomentView.leftView = Utils.findRequiredView(view, R.id.user_left_view, "field 'leftView'");
        userMomentView.giftButton = Utils.findRequiredViewAsType(view, R.id.gift_btn, "field 'giftButton'", ImageView.class);
        userMomentView.giftTipView = Utils.findRequiredViewAsType(view, R.id.gift_tip_view, "field 'giftTipView'", TextView.class);
        userMomentView.giftTab = Utils.findRequiredView(view, R.id.gift_tab, "field 'giftTab'");
        userMomentView.giftCount = Utils.findRequiredViewAsType(view, R.id.gift_count, "field 'giftCount'", TextView.class);
        // The video play, cover, preview, loading and pay views are all required, so the layout
        // must contain them even for moments without video.
        userMomentView.videoPlayView = Utils.findRequiredViewAsType(view, R.id.video_play_button, "field 'videoPlayView'", ImageView.class);
        userMomentView.videoCoverView = Utils.findRequiredViewAsType(view, R.id.video_cover_view, "field 'videoCoverView'", MeMeDraweeView.class);
        userMomentView.videoPreview = Utils.findRequiredViewAsType(view, R.id.moment_video_preview, "field 'videoPreview'", PreviewFrameLayout.class);
        userMomentView.videoContainer = Utils.findRequiredView(view, R.id.moment_video_container, "field 'videoContainer'");
        userMomentView.loadingBgView = Utils.findRequiredViewAsType(view, R.id.video_loading_background_view, "field 'loadingBgView'", ImageView.class);
        userMomentView.loadingView = Utils.findRequiredViewAsType(view, R.id.video_pay_loading_view, "field 'loadingView'", ProgressBar.class);
        userMomentView.leftTipsView = Utils.findRequiredViewAsType(view, R.id.video_left_tips_view, "field 'leftTipsView'", TextView.class);
        userMomentView.payCoinView = Utils.findRequiredView(view, R.id.video_pay_coin_view, "field 'payCoinView'");
        userMomentView.payCoinIv = Utils.findRequiredViewAsType(view, R.id.dynamic_pic_coin_migrate, "field 'payCoinIv'", ImageView.class);
        userMomentView.payCoinTv = Utils.findRequiredViewAsType(view, R.id.item_coin_view, "field 'payCoinTv'", TextView.class);
        userMomentView.videoMessageView = Utils.findRequiredView(view, R.id.video_pay_message_container, "field 'videoMessageView'");
        userMomentView.videoMessageTv = Utils.findRequiredViewAsType(view, R.id.video_pay_message_textview, "field 'videoMessageTv'", TextView.class);
        userMomentView.videoMessageButton = Utils.findRequiredViewAsType(view, R.id.video_pay_message_button, "field 'videoMessageButton'", Button.class);
        // This view has only a click binding. It is not stored on UserMomentView, only kept here
        // for unbind.
        View e2 = Utils.findRequiredView(view, R.id.context_action, "method 'onContextAction'");
        this.contextActionView = e2;
        e2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userMomentView.onContextAction();
            }
        });
    }

    @Override
    public void unbind() {
        UserMomentView userMomentView = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (userMomentView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the field references are dropped; the views stay in their hierarchy.
        userMomentView.userInfoView = null;
        userMomentView.contentText = null;
        userMomentView.imageListView = null;
        userMomentView.heartView = null;
        userMomentView.likeCount = null;
        userMomentView.commentsCount = null;
        userMomentView.viewCountView = null;
        userMomentView.share = null;
        userMomentView.likeTab = null;
        userMomentView.commentTab = null;
        userMomentView.heartAnimView = null;
        userMomentView.leftView = null;
        userMomentView.giftButton = null;
        userMomentView.giftTipView = null;
        userMomentView.giftTab = null;
        userMomentView.giftCount = null;
        userMomentView.videoPlayView = null;
        userMomentView.videoCoverView = null;
        userMomentView.videoPreview = null;
        userMomentView.videoContainer = null;
        userMomentView.loadingBgView = null;
        userMomentView.loadingView = null;
        userMomentView.leftTipsView = null;
        userMomentView.payCoinView = null;
        userMomentView.payCoinIv = null;
        userMomentView.payCoinTv = null;
        userMomentView.videoMessageView = null;
        userMomentView.videoMessageTv = null;
        userMomentView.videoMessageButton = null;
        // Each listener holds the UserMomentView, so removing it stops these views from keeping
        // that object alive after unbind.
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.contextActionView.setOnClickListener(null);
        this.contextActionView = null;
    }
}
