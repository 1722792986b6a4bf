/*
 * Binds a video moment into a feed card: a cover image sized by the moment's aspect ratio, a pay
 * overlay, and an inline preview whose SurfaceView is attached to previewLayout by the player. The
 * player drives the card through the VideoPreviewVH callbacks. It asks for the stream URL,
 * attaches or clears the surface, reports playback time through isNeedLimitVideoPlay and signals
 * the limit through onPlayLimited. Visibility changes of previewLayout reset the cover animation
 * and switch the pay overlay between its shown and hidden states. The fields access, playedMillis
 * and animation are reset on every bind. They are then shared by the click, limit and visibility
 * paths.
 */
package chat.meme.inke.community.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.dynamicanimation.animation.DynamicAnimation;

import chat.meme.inke.community.CmtyCommunication;
import chat.meme.inke.community.model.CmtyFeed;
import chat.meme.inke.community.view.CommunityPayInfoView;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.foundation.transition.PositionInfo;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.BoolStringHolder;
import chat.meme.inke.moments.video_photo.VideoPreviewVH;
import chat.meme.inke.moments.video_photo.preview.MomentDetailVideoFragment;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class CmtyFeedVideoVH extends CmtyFeedMomentVH implements PreviewFrameLayout.OnVisibilityChangeListener,
        VideoPreviewVH {
    private final PreviewFrameLayout previewLayout;
    private final SimpleDraweeView coverView;
    private final View playView;
    private final Group msgGroup;
    private final CommunityPayInfoView payInfoView;
    private final TextView msgText;

    /**
     * First entry of the moment's access list, read on bind and again on onPhotosChanged; compared
     * with 0 and 1 to decide ownership and playback limiting.
     */
    private int access;
    /**
     * Last playback position reported by isNeedLimitVideoPlay; handed to the full-screen player
     * when the cover is clicked.
     */
    private long playedMillis;
    private DynamicAnimation animation;

    public CmtyFeedVideoVH(final View itemView, CmtyCommunication callback) {
        super(itemView, callback);
        previewLayout = itemView.findViewById(R.id.item_cmty_feed_moment_video_preview);
        coverView = itemView.findViewById(R.id.item_cmty_feed_moment_video_cover);
        playView = itemView.findViewById(R.id.item_cmty_feed_moment_video_play);

        msgGroup = itemView.findViewById(R.id.item_cmty_feed_moment_video_msg_group);
        payInfoView = itemView.findViewById(R.id.item_cmty_feed_moment_video_price_info);
        payInfoViews = new CommunityPayInfoView[]{payInfoView};
        msgText = itemView.findViewById(R.id.item_cmty_feed_moment_video_msg_tv);
        View payBtn = itemView.findViewById(R.id.item_cmty_feed_moment_video_pay_btn);
        payBtn.setOnClickListener(this);

        // The price stays hidden from the start; applyPayState and bindPayViews switch the overlay
        // later.
        payInfoView.setPriceVisible(false);
        int r = cornerRadius;
        payInfoView.setMaskDrawable(createRoundMask(0x66000000, r, r, r, r));

        previewLayout.setOnVisibilityChangeListener(this);
        previewLayout.setResizeMode(4);

        coverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopAnimation();
            }
        });

        coverView.setOnClickListener(this);
    }

    /**
     * super.bind sets moment; when it is null nothing else is touched, so views keep whatever the
     * previous item left on them.
     */
    @Override
    void bind(CmtyFeed feed) {
        super.bind(feed);
        if (moment == null) {
            return;
        }

        // getAccess() must hold at least one element, or get(0) throws.
        playedMillis = 0;
        access = moment.getAccess().get(0);
        // Drops a SurfaceView left over from the previous item bound to this recycled holder.
        if (previewLayout.getChildCount() > 0) {
            previewLayout.removeAllViews();
        }
        stopAnimation();
        setMsgGroupVisible(false);

        // With no photo URLs the card keeps the reset state: pay views, message text and cover are
        // not rebound.
        if (moment.getPhotoUrls() == null) {
            return;
        }
        bindPayViews();
        if (moment.getType() == 2) {
            // Only a moment whose type is 2 gets the pay message, formatted with the moment's
            // price.
            msgText.setText(BaseApplication.getContext()
                    .getString(R.string.video_pay_msg_bb, CommonUtils.formatInt(moment.getPrice())));
        }
        adjustCoverRatio();
        // An empty cover URL loads the placeholder drawable directly; otherwise the placeholder
        // also serves as the failure image, and the zero fade shows the cover at once.
        if (TextUtils.isEmpty(moment.getVideoCovers())) {
            ImageLoader.with(coverView, ScalingUtils.ScaleType.CENTER_CROP)
                    .loadResource(R.drawable.moments_place_image);
        } else {
            ImageLoader loader = ImageLoader.with(coverView, ScalingUtils.ScaleType.CENTER_CROP);
            loader.setFadeDuration(0);
            loader.setPlaceholder(R.drawable.moments_place_image);
            loader.setFailureImage(R.drawable.moments_place_image);
            loader.load(moment.getVideoCovers());
        }
        payInfoView.setMaskVisible(false);
    }

    /**
     * Chooses a ConstraintLayout dimension ratio from moment.getRatio(): above 1, for example 1.5,
     * gives "H,16:9" with width 0; below 1, for example 0.75, gives "W,4:3" with width fixed at
     * 132dp; exactly 1 gives "1:1" with width 0.
     */
    private void adjustCoverRatio() {
        int maxWidth = 0;
        float ratio = moment.getRatio();
        String ratioStr;
        if (ratio > 1f) {
            ratioStr = "H,16:9";
        } else if (moment.getRatio() < 1f) {
            maxWidth = DisplayUtils.dpToPxDefault(132f);
            ratioStr = "W,4:3";
        } else {
            ratioStr = "1:1";
        }
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        setDimensionRatio(params, ratioStr);
        params.width = maxWidth;
    }

    /**
     * Cancels only a running animation, but always restores full alpha.
     */
    private void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.cancel();
        }
        coverView.setAlpha(1f);
    }

    private void setMsgGroupVisible(boolean visible) {
        if (msgGroup != null) {
            msgGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Cards whose moment mtype is not 1 ignore preview visibility entirely.
        if (moment.getMtype() != 1) {
            return;
        }
        if (coverView == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            // stopAnimation sets alpha to 1 before the new animation reads coverView.getAlpha(),
            // so that argument is always 1 here.
            stopAnimation();
            animation = DynamicAnimUtils.createTranslationXAnimation(coverView,
                    1, 50, coverView.getAlpha(), 0);
            DynamicAnimUtils.startAnimations(this.animation);
            // A visible preview hides the play button and the whole pay overlay; an invisible one
            // brings the mask back and rebinds the pay views.
            applyPayState(true);
        } else {
            stopAnimation();
            applyPayState(false);
        }
    }

    @Override
    protected void onPhotosChanged() {
        super.onPhotosChanged();
        // After a successful unlock the access value is reread and the loading spinner started in
        // onClick is cleared. The resolved URL of the first photo is posted on EventBus, so
        // getPhotoUrls() must be non-empty here.
        if (moment.getMtype() == 1) {
            access = moment.getAccess().get(0);
            final List<String> photoUrls = moment.getPhotoUrls();
            EventBus.getDefault().post(new BoolStringHolder(true, ImageLoader.resolveUrl(photoUrls.get(0))));
            payInfoView.setMaskVisible(false);
            payInfoView.setLoading(false);
            setMsgGroupVisible(false);
        }
    }

    public void applyPayState(boolean success) {
        if (playView == null) {
            return;
        }
        // The message group is hidden in both branches; it is shown again only by onPlayLimited or
        // callBackPayError.
        playView.setVisibility(success ? View.GONE : View.VISIBLE);
        setMsgGroupVisible(false);
        if (success) {
            payInfoView.setTipsVisible(false);
            payInfoView.setPriceVisible(false);
            payInfoView.setMaskVisible(false);
        } else {
            payInfoView.setMaskVisible(true);
            bindPayViews();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.item_cmty_feed_moment_video_pay_btn) {
            // Without a connection a toast is shown and nothing else happens, so no loading state
            // is left behind.
            final boolean network = NetworkUtils.isNetworkConnected();
            if (!network) {
                new CustomToast(itemView.getContext(),
                        itemView.getContext().getResources().getString(R.string.cast_network_state),
                        Gravity.CENTER, 0, 0)
                        .show();
                return;
            }
            // Loading started here is cleared by onPhotosChanged on success or by callBackPayError
            // on failure.
            if (moment.getMtype() == 1) {
                setMsgGroupVisible(false);
                payInfoView.setLoading(true);
                onPhotoClick(0);
            }
        } else if (v.getId() == R.id.item_cmty_feed_moment_video_cover) {
            // 播放全屏视频
            boolean isMine = moment.getUid() == LoginSessionManager.getUid()
                    || access == 0;
            // The cover's window position and size become the PositionInfo passed to the
            // full-screen fragment; itemView's context must be an Activity for the cast below.
            int[] location = new int[2];
            coverView.getLocationInWindow(location);
            PositionInfo position = PositionInfo.create(location[0], location[1],
                    coverView.getWidth(), coverView.getHeight());
            IntentUtil.startTranslucentWrapper((Activity) itemView.getContext(),
                    4,
                    MomentDetailVideoFragment.class.getName(),
                    MomentDetailVideoFragment.buildArguments(moment.getMomentVideoUrl(),
                            moment.getPrice(), isMine, playedMillis, moment, position),
                    "moment_video", null);
        }
    }

    /**
     * Previews are allowed only for a bound moment with mtype 1.
     */
    @Override
    public boolean enablePreview() {
        return moment != null && moment.getMtype() == 1;
    }

    /**
     * playedMillis is recorded even when no moment is bound. The limit applies from 5000 ms on,
     * and only for mtype 1, type 2 and access 1. For example, 6000 ms with access 1 gives true;
     * the same time with access 0 gives false.
     */
    @Override
    public boolean isNeedLimitVideoPlay(long millis) {
        playedMillis = millis;
        if (moment == null) {
            return false;
        }
        return millis >= 5000L
                && moment.getMtype() == 1
                && moment.getType() == 2
                && access == 1;
    }

    @Override
    public void attachSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null) {
            // A View can have only one parent, so the surface is detached from any previous card
            // before addView.
            ViewParent parent = surfaceView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(surfaceView);
            }
            // The layout is left INVISIBLE in both branches; attaching the surface does not by
            // itself reveal it.
            previewLayout.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            previewLayout.addView(surfaceView, params);
        } else {
            if (previewLayout.getChildCount() > 0) {
                previewLayout.removeAllViews();
            }
            previewLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only when the surface's current parent is this card's previewLayout.
     */
    @Override
    public boolean isAttachSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null) {
            ViewParent parent = surfaceView.getParent();
            return parent != null && parent == previewLayout;
        }
        return false;
    }

    @Override
    public void onPlayLimited() {
        if (moment == null || moment.getMtype() != 1) {
            return;
        }
        setMsgGroupVisible(true);
    }

    @Override
    public String getStreamUrl() {
        // Returns an empty string instead of null when no moment is bound.
        return moment != null ? moment.getMomentVideoUrl() : "";
    }

    @Override
    public void callBackPayError() {
        // For mtype 1, a failed payment shows the message group again and stops the loading
        // spinner set in onClick.
        super.callBackPayError();
        if (moment.getMtype() == 1) {
            setMsgGroupVisible(true);
            payInfoView.setLoading(false);
        }
    }
}
