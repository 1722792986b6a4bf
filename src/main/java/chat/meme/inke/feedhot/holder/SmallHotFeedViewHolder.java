/*
 * Binds one small hot-feed cell. The first entry of the item at a given position supplies a
 * StreamFeed, from which the cover, audience count, title, medal, voice-guest avatars, holiday
 * icons, room tag and effect border are drawn. A click records analytics and opens the stream. The
 * cell also hosts the shared live-preview surface: enablePreview decides whether the adapter may
 * place a SurfaceView here, attachSurfaceView puts it in the preview container, and the
 * container's visibility callbacks start or stop the thumbnail animation. bindItem must run before
 * a click or guide dismissal, because it stores the context and feed those paths use.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.feedhot.OnAdapterListener;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SmallHotFeedViewHolder extends LiveRoomHolder implements PreviewFrameLayout.OnVisibilityChangeListener {

        @BindView(R.id.feed_item_preview_root)
        PreviewFrameLayout mPreviewRoot;
        @BindView(R.id.thumbnail)
        MeMeDraweeView mThumbnailView;
        @BindView(R.id.audience_num)
        TextView mAudienceNumView;
        @BindView(R.id.head_medal_view)
        MeMeDraweeView mMedalView;
        @BindView(R.id.item_hot_region_tv)
        TextView mRegionView;
        @BindView(R.id.highlight_title)
        TextView mHightTitleView;
        @BindView(R.id.border_nickname_view)
        TextView borderNickView;
        @BindView(R.id.bg_border_view)
        MeMeDraweeView borderVIew;
        @BindView(R.id.constraint_root)
        ConstraintLayout constraintLayout;
        @BindView(R.id.guest_1_view)
        MeMeDraweeView voiceGuest1View;
        @BindView(R.id.guest_2_view)
        MeMeDraweeView voiceGuest2View;
        @BindView(R.id.guest_3_view)
        MeMeDraweeView voiceGuest3View;

        @BindView(R.id.iv_pk_tag)
        ImageView iv_pk_tag;

        /**
         * Set on each bindItem and read when the stream is opened.
         */
        private Context context;
        private String placeholderText = null;
        /**
         * The current thumbnail animation. It is replaced each time the preview container becomes
         * visible, and cancelled when the container hides, on rebind or on detach.
         */
        private DynamicAnimation thumbnailAnimation;
        /**
         * Whether the bound model has a dynamic picture; when true, enablePreview skips the
         * position check.
         */
        private boolean hasPreview;
        private String sourceTag;
        private long uid;
        private OnAdapterListener adapterListener;
        // 当前绑定的流对象
        private StreamFeed feed;

        public SmallHotFeedViewHolder(View itemView, String source, String sourceTag, OnAdapterListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if(placeholderText == null) placeholderText = itemView.getContext().getString(R.string.mars);
            this.sourceTag = sourceTag;
            this.adapterListener = listener;

            // Visibility changes of the container drive the thumbnail animation through
            // onVisibilityChanged.
            mPreviewRoot.setOnVisibilityChangeListener(this);
            mPreviewRoot.setResizeMode(4);
            mThumbnailView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {}

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // If the cell leaves the window mid-animation, the animation is cancelled and
                    // the thumbnail made fully opaque, so a reattached cell shows the cover at
                    // full opacity.
                    if(thumbnailAnimation != null && thumbnailAnimation.isRunning()){
                        thumbnailAnimation.cancel();
                        mThumbnailView.setAlpha(1f);
                    }
                }
            });
        }

        private void stopThumbnailAnimation(){
            if(thumbnailAnimation != null && thumbnailAnimation.isRunning()){
                thumbnailAnimation.cancel();
            }
        }

        private boolean canPreview(){
            // All three must hold: a listener exists, it accepts this adapter position, and the
            // feed cache reports its data ready. With no listener the result is false.
            return adapterListener != null && adapterListener.isPreSmallItem(getAdapterPosition()) && FeedCacheManager.getInstance().isDataReady();
        }

        private boolean hasVoiceGuests(HotFeedBean.HotListItemSubList model) {
            // A cell has voice guests only when ext is a group chat room and guestPics holds at
            // least one entry.
            return model.ext != null
                    && model.ext.isGroupChatRoom() // 语音主播
                    && model.guestPics != null && !model.guestPics.isEmpty();
        }

        private void hideVoiceGuests() {
            voiceGuest1View.setVisibility(View.GONE);
            voiceGuest2View.setVisibility(View.GONE);
            voiceGuest3View.setVisibility(View.GONE);
        }

        /**
         * With no cover URL, the failure and error images are set and the previous cover is
         * cleared. The title falls back to the nickname when empty.
         */
        private void bindFeed(StreamFeed stream) {
            // A null stream changes nothing.
            if (stream != null) {
                if (TextUtils.isEmpty(stream.getCoverUrl())) {
                    ImageLoader loader = ImageLoader.with(mThumbnailView);
                    loader.failureImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
                    loader.errorImage(R.drawable.ic_home_live);
                    loader.load((String) null);
                } else {
                    ImageLoader loader = ImageLoader.with(mThumbnailView);
                    loader.reset();
                    loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.FOCUS_CROP);
                    loader.failureImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.CENTER_CROP);
                    loader.setScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                    loader.load(stream.getCoverUrl());
                }

                // The feed's score is what the audience-count view shows.
                mAudienceNumView.setText(CommonUtils.formatCount(stream.score));
                if (TextUtils.isEmpty(stream.getTitle())) {
                    mHightTitleView.setText(stream.getNickname());
                } else {
                    mHightTitleView.setText(stream.getTitle());
                }
            }
        }

        /**
         * Shows one guest avatar as a circle with a white border of the given width, loading
         * guests at index; the caller keeps index within the list.
         */
        private void bindVoiceGuest(int border, ArrayList<String> guests, MeMeDraweeView imageView, int index) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.with(imageView);
            loader.background(R.drawable.bg_trans);
            RoundingParams params = new RoundingParams();
            params.setBorderColor(Color.parseColor("#ffffff"));
            params.setBorderWidth(border);
            params.setRoundAsCircle(true);
            loader.setRoundingParams(params);
            loader.load(guests.get(index));
        }

        private void bindVoiceGuests(HotFeedBean.HotListItemSubList model) {
            // All three avatars are hidden first, so a cell that showed three guests before now
            // shows only as many as the new model has.
            hideVoiceGuests();
            if (!hasVoiceGuests(model)) return;
            int border = DisplayUtils.dpToPxDefault(1f);
            ArrayList<String> guests = (ArrayList<String>) model.guestPics;

            // Size 1 fills the first slot, size 2 the first two, and 3 or more the first three,
            // ignoring any extra. Size 0 never gets here, because hasVoiceGuests returned false
            // for it.
            switch (guests.size()) {
                case 1:
                    bindVoiceGuest(border, guests, voiceGuest1View, 0);
                    break;
                case 2:
                    bindVoiceGuest(border, guests, voiceGuest1View, 0);
                    bindVoiceGuest(border, guests, voiceGuest2View, 1);
                    break;
                default:
                    bindVoiceGuest(border, guests, voiceGuest1View, 0);
                    bindVoiceGuest(border, guests, voiceGuest2View, 1);
                    bindVoiceGuest(border, guests, voiceGuest3View, 2);
                    break;
            }
        }

    @Override
    public void attachSurfaceView(SurfaceView surfaceView) {
        // Puts the surface in the preview container; a null surface empties the container.
        placeSurfaceView(mPreviewRoot, surfaceView);
    }

    @Override
    public boolean isAttachSurfaceView(SurfaceView surfaceView) {
        return isSurfaceViewInGroup(mPreviewRoot, surfaceView);
    }

    @Override
    public void onGuideDismissed() {
        // dismiss-> click openStream
        if (feed != null) {
            // Uses the context from the last bindItem. The source "hot" and position 0 are always
            // passed. With no bound feed, nothing opens.
            CommonUtils.openStreamFromFeed(context, feed, "hot", 0, sourceTag);
        }
    }


    @Override
    public boolean enablePreview() {
        // There are two ways to allow preview. With a dynamic picture, a non-empty stream URL on a
        // room that is neither group chat nor radio is enough. Without one, the same stream checks
        // apply, plus canPreview, and only when the feed has no VIP border. So a VIP-border feed
        // without a dynamic picture never previews, and no bound feed gives false.
        if(feed != null){
            if(hasPreview && !TextUtils.isEmpty(feed.getStreamUrl()) && !feed.isGroupChatRoom() && !feed.isRadioRoom()) return true;
            if(!feed.isVipBorder()){
                boolean canPreview = canPreview();
                return !TextUtils.isEmpty(feed.getStreamUrl()) && !feed.isGroupChatRoom() && !feed.isRadioRoom() && canPreview;
            }
        }
        return false;
    }

    @Override
    public String getStreamUrl() {
        return feed == null ? null : feed.getStreamUrl();
    }

    public void bindItem(Context context, int pos, List<HotFeedBean.HotListItemData> heads, boolean shouldShowGuide) {
        this.context = context;
        // Returns early, leaving the previous content on screen, when the list is null or empty,
        // the item at pos is null, its sub list is empty, or its first entry is null.
        if (heads == null || heads.isEmpty() || heads.get(pos) == null || heads.get(pos).list.isEmpty()) return;
        if (heads.get(pos).list.get(0) == null) return;
        HotFeedBean.HotListItemSubList model = heads.get(pos).list.get(0);
        // feed and hasPreview are stored before the null check on feed, so enablePreview and
        // getStreamUrl see the new feed even when the rest of the binding is skipped.
        this.feed = model.ext;
        hasPreview = model.hasDynamicPic();
        if (feed == null) return;

        // The guide shows only when not restricted and the caller asks for it; when restricted,
        // any guide is hidden instead.
        if (AnimationHelper.getInstance().isNotRestricted()) {
            if (shouldShowGuide) {
                showGuide(constraintLayout, context);
            }
        } else {
            releaseGuide();
        }

        uid = feed.getUid();

        bindFeed(feed);

        //用户勋章
        final int medalId = feed.getMedalId();
        // A medal needs a positive medal id, a positive uid and an entry in the preloaded medal
        // map. Otherwise it is cleared and hidden. When shown, it is loaded at 20 dp from the
        // localized header URL.
        if (medalId > 0 && uid > 0) {
            PrettyPreLoadData.MedalInfo medalInfo = PrettyPreloader.getInstance().getMedalMap().get(medalId);
            if (medalInfo == null) {
                mMedalView.setImageBitmap(null);
                mMedalView.setVisibility(View.GONE);
            } else {
                mMedalView.setVisibility(View.VISIBLE);
                PrettyImageLoader.loadScaledImage(mMedalView, DisplayUtils.dpToPxDefault(20f), CommonUtils.getLocalizedName(medalInfo.headerUrl));
            }
        } else {
            mMedalView.setImageBitmap(null);
            mMedalView.setVisibility(View.GONE);
        }

        //语音主播头像
        bindVoiceGuests(model);

        showHolidayView(feed.holidayIconPosition, feed.holidayIconUrl);
        // Position 2 puts the holiday icon on the right, and the room tag is hidden then. For
        // other positions, isSubType2 picks mg_label_k, isSubType3 picks mg_label_ludo, and
        // anything else uses the room type and business flag.
        if (feed.holidayIconPosition == 2) {
            iv_pk_tag.setVisibility(View.GONE);
        } else {
            if (model.isSubType2()) {
                iv_pk_tag.setImageResource(R.drawable.mg_label_k);
                iv_pk_tag.setVisibility(View.VISIBLE);
            } else if (model.isSubType3()) {
                iv_pk_tag.setImageResource(R.drawable.mg_label_ludo);
                iv_pk_tag.setVisibility(View.VISIBLE);
            } else {
                ViewUtils.setLiveRoomTypeTag(iv_pk_tag, feed.newLiveRoomType, feed.isBusinessBingo());
            }
        }

        boolean isEffectShow = bindEffectView(feed, borderVIew, borderNickView, true);
        // bindEffectView and animator come from the base holder. Listeners are removed before
        // cancel, so end or cancel callbacks from the previous item don't run against this
        // binding.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        if (!isEffectShow) {
            // With no effect shown, the holiday border uses the left-side picture in the border
            // view.
            loadHolidayBorder(feed.indexBorderId, borderVIew, true);
        } else {

            //match parent，宽高都是动态的，需要在初始化完成后，动态计算
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // A measured height of 0 skips the offset. For example, a height of 1000 px
                    // gives a topMargin of (int) 121.95 = 121.
                    if(itemView.getMeasuredHeight()!=0){
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) borderNickView.getLayoutParams();
                        float height = itemView.getMeasuredHeight();

                        lp.topMargin = (int) (height*0.12195122f);
                        borderNickView.setLayoutParams(lp);
                    }
                }
            });
            // The avatar animation runs only when an effect is shown.
            if (isAvatarAnime(feed)) {
                playAnimation(mThumbnailView);
            }
        }
        setSplicingTitle(mRegionView, feed);

        // The listener is replaced on every bind, so the pos it captures is the position at bind
        // time.
        itemView.setOnClickListener(v -> {
            if (feed != null) {
                AnalyticsTracker.traceEventDetailed(
                        "activity_click",
                        feed.getUid(),
                        feed.getStreamId(),
                        pos + "",
                        "",
                        pos,
                        "hot");
                // The newcomer event fires only when not restricted and the stored flag is
                // positive. Writing -1 makes it fire once, until the flag is set positive again.
                if (AnimationHelper.getInstance().isNotRestricted() && PrefsManager.getInstance().getInt("TEMP_BI_RECOMMEND_FLAG") > 0) {
                    AnalyticsTracker.traceEventDetailed(
                            "newcomer_guide_live",
                            feed.getUid(),
                            feed.getStreamId(),
                            pos + "",
                            "",
                            pos,
                            "hot");
                    PrefsManager.getInstance().putInt("TEMP_BI_RECOMMEND_FLAG", -1);
                }
            }

            // Runs on every click, whether or not tracking happened, and opens the stream if a
            // feed is bound.
            onGuideDismissed();
        });
        // init view
        if (mPreviewRoot.getChildCount() > 0)
            mPreviewRoot.removeAllViews();
        // Together with the removal just above, this resets the cell from a previous binding: any
        // leftover preview surface is gone, the animation is stopped and the cover is opaque
        // again.
        stopThumbnailAnimation();
        mThumbnailView.setAlpha(1f);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // The null check guards against a callback arriving before the thumbnail field is bound.
        if(mThumbnailView != null) {
            if (visibility == View.VISIBLE) {
                // Any running animation is cancelled before a new one is created, so only one runs
                // at a time. Hiding cancels it and restores alpha 1.
                stopThumbnailAnimation();
                // 添加动画
                thumbnailAnimation = DynamicAnimUtils.createTranslationXAnimation(mThumbnailView, 1f, 50f, mThumbnailView.getAlpha(), 0f);
                DynamicAnimUtils.startAnimations(thumbnailAnimation);
            } else {
                stopThumbnailAnimation();
                mThumbnailView.setAlpha(1f);
            }
        }
    }
}
