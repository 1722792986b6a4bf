/*
 * Shows a single hot-feed stream card and manages its live preview. bind takes the first sublist
 * entry of the item at the given position, stores its feed and fills the views through bindFeed.
 * It then applies the medal, PK tag, holiday icon, border effects and click handler, and finally
 * clears leftovers from a previous binding. The preview methods read the stored feed:
 * enablePreview decides eligibility, attachSurfaceView places the surface in mPreviewRoot, and
 * onVisibilityChanged fades the thumbnail while the preview is shown and restores it otherwise. An
 * attach listener cancels the fade when the thumbnail leaves the window.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.LevelView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

public class HotFeedViewHolder extends LiveRoomHolder implements PreviewFrameLayout.OnVisibilityChangeListener {

    @BindView(R.id.tag_view)
    PreviewFrameLayout mPreviewRoot;
    @BindView(R.id.feed_thumnail_view)
    MeMeDraweeView mThumbnailView;
    @BindView(R.id.protrait_view)
    MeMeDraweeView mProtraitView;
    @BindView(R.id.audience_num_view)
    TextView mAudienceNumView;
    @BindView(R.id.feed_location_view)
    TextView mFeedLocalView;
    @BindView(R.id.feed_owner_view)
    TextView mFeedOwnerView;
    @BindView(R.id.feed_title_view)
    TextView mHightTitleView;
    @BindView(R.id.starmeme_tag)
    MeMeDraweeView mBorderView;
    @BindView(R.id.medal_view)
    MeMeDraweeView mMedalView;
    @BindView(R.id.level_view)
    LevelView mCastLevelView;
    @BindView(R.id.constraint_border_view)
    ConstraintLayout constraintLayout;
    @BindView(R.id.iv_pk_tag)
    ImageView iv_pk_tag;
    @BindView(R.id.border_nick)
    TextView borderNickView;

    private Context context;

    private long uid;

    /**
     * Set by bind from the first sublist entry; read by the preview methods, the click handler and
     * onGuideDismissed.
     */
    private StreamFeed feed;

    private DynamicAnimation thumbnailAnimation;

    /**
     * Whether that entry has a dynamic picture; lets enablePreview skip the VIP-border and
     * cache-ready checks.
     */
    private boolean dynamicPicFlag;

    private String source;

    /**
     * Filled from a string resource in the constructor and shown when a feed has no location.
     */
    private String defaultLocation = null;

    public HotFeedViewHolder(View itemView, String tag, String source) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (defaultLocation == null) {
            defaultLocation = itemView.getContext().getString(R.string.mars);
        }
        this.source = source;

        mPreviewRoot.setOnVisibilityChangeListener(this);
        mPreviewRoot.setResizeMode(4);
        mThumbnailView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Restores full alpha only when a running fade was cancelled, so a detached card
                // comes back with its thumbnail visible.
                if (thumbnailAnimation != null && thumbnailAnimation.isRunning()) {
                    thumbnailAnimation.cancel();
                    mThumbnailView.setAlpha(1);
                }
            }
        });
    }

    private void releaseAnimation() {
        if (thumbnailAnimation != null && thumbnailAnimation.isRunning()) {
            thumbnailAnimation.cancel();
        }
    }

    private boolean isPreviewReady() {
        return FeedCacheManager.getInstance().isDataReady();
    }

    /**
     * Does nothing on a null feed. Each text, visibility and image it handles is set on both
     * branches of its check, so values from a previous feed are replaced.
     */
    private void bindFeed(StreamFeed feed) {
        if (feed == null) {
            return;
        }

        // Without a cover URL, loads a null URL with the default live drawable as both placeholder
        // and error image. With a URL, loads the cover center-cropped over the same placeholder.
        if (TextUtils.isEmpty(feed.getCoverUrl())) {
            ImageLoader loader = ImageLoader.with(mThumbnailView);
            loader.reset();
            loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
            loader.error(R.drawable.ic_home_live);
            loader.url(null);
        } else {
            ImageLoader loader = ImageLoader.with(mThumbnailView);
            loader.reset();
            loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
            loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
            loader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
            loader.url(feed.getCoverUrl());
        }
        // Both branches reset the loader and use a circular default-head placeholder; only the
        // second loads a URL.
        if (TextUtils.isEmpty(feed.getPortraitUrl())) {
            ImageLoader loader = ImageLoader.with(mProtraitView);
            loader.circleCrop();
            loader.reset();
            RoundingParams params = new RoundingParams();
            params.setRoundAsCircle(true);
            loader.roundingParams(params);
            loader.placeholder(R.drawable.default_head);
            loader.error(R.drawable.default_head);
        } else {
            ImageLoader loader = ImageLoader.with(mProtraitView);
            loader.circleCrop();
            loader.reset();
            RoundingParams params = new RoundingParams();
            params.setRoundAsCircle(true);
            loader.roundingParams(params);
            loader.placeholder(R.drawable.default_head);
            loader.url(feed.getPortraitUrl());
        }
        // The level badge is shown only when the feed allows broadcaster level UI and the level is
        // positive.
        if (feed.showBroadcasterLevelUI()) {
            if (feed.performerLv > 0) {
                mCastLevelView.setVisibility(View.VISIBLE);
                mCastLevelView.setStreamerLevel(feed.performerLv);
            } else {
                mCastLevelView.setVisibility(View.GONE);
            }
        } else {
            mCastLevelView.setVisibility(View.GONE);
        }

        // Score text depends on range and locale. Below 1000 it goes through formatLong in every
        // locale. From 1000 to 9999, Chinese and Japanese use formatLong, and other locales use
        // formatWithQian plus the noble_wan suffix. From 10000 up, Chinese and Japanese use
        // formatWithWan: on score / 10000 with numberbillion from 100000000, otherwise on score
        // with noble_wan. Other locales use formatWithWan on score / 100 with numberbillion from
        // 1000000, otherwise formatWithQian with noble_wan. For example, 250000 in an English
        // locale gives formatWithQian(3, 250000) plus noble_wan.
        long feedScore = feed.score;
        if (feedScore < 10000) {
            if (feedScore < 1000) {
                mAudienceNumView.setText(CommonUtils.formatLong(feedScore));
            } else {
                if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                    mAudienceNumView.setText(CommonUtils.formatLong(feed.score));
                } else {
                    mAudienceNumView.setText(CommonUtils.formatWithQian(3, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
                }
            }
        } else {
            if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
                if (feed.score >= 100000000) {
                    mAudienceNumView.setText(CommonUtils.formatWithWan(4, feed.score / 10000) + BaseApplication.getContext().getString(R.string.numberbillion));
                } else {
                    mAudienceNumView.setText(CommonUtils.formatWithWan(4, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
                }
            } else {
                if (feed.score >= 1000000) {
                    mAudienceNumView.setText(CommonUtils.formatWithWan(4, feed.score / 100) + BaseApplication.getContext().getString(R.string.numberbillion));
                } else {
                    mAudienceNumView.setText(CommonUtils.formatWithQian(3, feed.score) + BaseApplication.getContext().getString(R.string.noble_wan));
                }
            }
        }
        if (!TextUtils.isEmpty(feed.getLocation())) {
            mFeedLocalView.setText(feed.getLocation());
        } else {
            mFeedLocalView.setText(defaultLocation);
        }
        mFeedOwnerView.setText(feed.getNickname());
        // Hidden with GONE when the title is empty, so it takes no space.
        if (TextUtils.isEmpty(feed.getTitle())) {
            mHightTitleView.setVisibility(View.GONE);
        } else {
            mHightTitleView.setVisibility(View.VISIBLE);
            mHightTitleView.setText(feed.getTitle());
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (mThumbnailView != null) {
            if (visibility == View.VISIBLE) {
                // Cancels any fade still running before starting a new one from the current alpha,
                // so repeated visibility changes never run two fades at once.
                releaseAnimation();
                // fade the thumbnail out once the preview becomes visible
                thumbnailAnimation = DynamicAnimUtils.createTranslationXAnimation(mThumbnailView, 1.0F, 50.0F, mThumbnailView.getAlpha(), 0.0F);
                DynamicAnimUtils.startAnimations(thumbnailAnimation);
            } else {
                // Any other visibility stops the fade and shows the thumbnail fully.
                releaseAnimation();
                mThumbnailView.setAlpha(1);
            }
        }
    }

    @Override
    public void attachSurfaceView(SurfaceView surfaceView) {
        placeSurfaceView(mPreviewRoot, surfaceView);
    }

    @Override
    public boolean enablePreview() {
        // A dynamic-picture feed with a playable stream (URL present, not a group chat, not a
        // radio room) enables preview immediately. Otherwise a VIP border disables it, and the
        // same stream checks apply plus the feed cache being ready.
        if (feed != null) {
            if (dynamicPicFlag && !TextUtils.isEmpty(feed.getStreamUrl())
                    && !feed.isGroupChatRoom() && !feed.isRadioRoom()) {
                return true;
            }
            if (feed.isVipBorder())
                return false;
            boolean flag = isPreviewReady();
            return !TextUtils.isEmpty(feed.getStreamUrl())
                    && !feed.isGroupChatRoom() && !feed.isRadioRoom() && flag;
        }
        return false;
    }

    @Override
    public String getStreamUrl() {
        if (feed == null) {
            return null;
        } else {
            return feed.getStreamUrl();
        }
    }

    @Override
    public boolean isAttachSurfaceView(SurfaceView surfaceView) {
        return isSurfaceViewInGroup(mPreviewRoot, surfaceView);
    }

    @Override
    public void onGuideDismissed() {
        if (feed != null) {
            // Opens the stream with the source string given to the constructor.
            CommonUtils.openStreamFromFeed(context, feed, "hot", 0, source);
        }
    }

    /**
     * context is stored before the checks. An early return leaves uid, the views and the click
     * handler as the previous binding set them.
     */
    public void bind(Context context, int position, List<HotFeedBean.HotListItemData> items, boolean autoPlay) {
        this.context = context;
        // The items, the entry at position and its list must all be present; only list entry 0 is
        // shown.
        if (items == null || items.isEmpty() || items.get(position) == null || items.get(position).list.isEmpty()) {
            return;
        }
        HotFeedBean.HotListItemSubList subList = items.get(position).list.get(0);
        if (subList == null) {
            return;
        }
        feed = subList.ext;
        dynamicPicFlag = subList.hasDynamicPic();
        if (feed == null) return;
        // The guide is shown only when animations are unrestricted and autoPlay is set; when
        // animations are restricted, any guide is released.
        if (AnimationHelper.getInstance().isNotRestricted()) {
            if (autoPlay)
                showGuide(constraintLayout, context);
        } else {
            releaseGuide();
        }
        uid = feed.getUid();
        bindFeed(feed);

        // Hides the medal when loadPrettyImage reports failure.
        if (!PrettyImageLoader.loadPrettyImage(feed.getMedalId(), mMedalView, DisplayUtils.dpToPxDefault(20.0F))) {
            mMedalView.setVisibility(View.GONE);
        }
        ViewUtils.setPkTag(iv_pk_tag, feed.newLiveRoomType, feed.isBusinessBingo());

        // Holiday icons are placed only for positions 1 and 2 with a non-empty URL.
        if (feed.holidayIconPosition > 0 && !TextUtils.isEmpty(feed.holidayIconUrl) && feed.holidayIconPosition > 0 && feed.holidayIconPosition <= 2) {
            showHolidayView(feed.holidayIconPosition, feed.holidayIconUrl);
        } else {
            hideHolidayView();
        }
        // Listeners are removed before cancel so the previous card's listeners are not called by
        // the cancellation.
        if (animator != null) {
            this.animator.removeAllListeners();
            animator.cancel();
        }

        // When no effect view is bound, a holiday border for the index border id is loaded
        // instead. Otherwise the nick label is positioned and the avatar animation may play.
        if (!bindEffectView(feed, mBorderView, borderNickView, false)) {
            loadHolidayBorder(feed.indexBorderId, mBorderView, false);
        } else {
            // Posted so it runs after layout, when the measured height is known; a height of 0
            // leaves the margin unchanged.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (itemView.getMeasuredHeight() != 0) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) borderNickView.getLayoutParams();
                        // The top margin is a fixed fraction of the card height; for example,
                        // 420px gives 55px.
                        params.topMargin = (int) (itemView.getMeasuredHeight() * 0.13095239F);
                        borderNickView.setLayoutParams(params);
                    }
                }
            });
            if (isAvatarAnime(feed))
                playAnimation(mThumbnailView);
        }
        itemView.setOnClickListener(v -> {
            if (feed != null) {
                // Logs the adapter position as both the label and the rank. The newcomer event
                // logs once and then sets the flag to -1.
                AnalyticsTracker.traceEventDetailed("activity_click", feed.getUid(), feed.getStreamId(),
                        "" + position, "", position, "hot");
                if (AnimationHelper.getInstance().isNotRestricted() &&
                        PrefsManager.getInstance().getInt("TEMP_BI_RECOMMEND_FLAG") > 0) {
                    AnalyticsTracker.traceEventDetailed("newcomer_guide_live", feed.getUid(), feed.getStreamId(),
                            "" + position, "", position, "hot");
                    PrefsManager.getInstance().putInt("TEMP_BI_RECOMMEND_FLAG", -1);
                }
            }
            onGuideDismissed();
        });

        // Clears any preview surface left in a recycled card.
        if (mPreviewRoot.getChildCount() > 0) {
            mPreviewRoot.removeAllViews();
        }


        // Stops a fade left from the previous binding and resets alpha, so the thumbnail starts
        // fully visible.
        releaseAnimation();

        mThumbnailView.setAlpha(1);
    }

    @OnClick(R.id.click_see_detail)
    public void onSeeDetailInfo() {
        // Uses the uid stored by the last bind that reached a non-null feed.
        GeneralUserInfoActivity.start(context, uid);
    }
}
