/*
 * Binds one hot-feed entry onto a card: title, audience count, up to three guest avatars, a corner
 * label with an optional medal, the cover image, a type tag, holiday corner icons, a border or
 * effect, and a region line. bindItem is the entry point and calls the private helpers in a fixed
 * order, where later steps can override earlier ones. A holiday icon at position 2 hides the tag
 * that bindBingoTag just set. The field animation is shared by the visibility callback, the detach
 * listener and bindItem. The preview container becoming visible starts a cover fade, and hiding
 * it, detaching the cover or rebinding cancels that fade.
 */
package chat.meme.inke.feedhot.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.dynamicanimation.animation.DynamicAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.bean.HotFeedBean;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;

import ludoking.chat.R;

public class ColumnHolder extends BaseLiveRoomHolder implements PreviewFrameLayout.OnVisibilityChangeListener {
    /**
     * The one cover animation in flight; onVisibilityChanged replaces it, and the detach listener,
     * the hidden branch and bindItem cancel it, so at most one runs per holder.
     */
    private DynamicAnimation animation;
    @BindView(R.id.item_hot_bg_iv)
    MeMeDraweeView mBgView;
    @BindView(R.id.item_hot_label_iv)
    MeMeDraweeView mLabelView;
    @BindView(R.id.head_medal_view)
    MeMeDraweeView mMedalView;

    @BindView(R.id.item_hot_content_tv)
    TextView mContentView;
    @BindView(R.id.iv_holiday_left_tag)
    MeMeDraweeView mLeftHolidayView;

    @BindView(R.id.iv_holiday_right_tag)
    MeMeDraweeView mRightHolidayView;
    @BindView(R.id.iv_pk_tag)
    ImageView bingoTag;
    @BindView(R.id.item_hot_region_tv)
    TextView mRegionView;
    @BindView(R.id.audience_num)
    TextView mAudienceNumView;
    @BindView(R.id.audience_layout)
    View mAudienceLayout;
    @BindView(R.id.item_hot_preview_root)
    PreviewFrameLayout mPreviewRoot;
    @BindView(R.id.bg_border_view)
    MeMeDraweeView borderVIew;
    @BindView(R.id.border_nickname_view)
    TextView borderNickView;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintLayout;
    @BindView(R.id.guest_1_view)
    MeMeDraweeView voiceGuest1View;
    @BindView(R.id.guest_2_view)
    MeMeDraweeView voiceGuest2View;
    @BindView(R.id.guest_3_view)
    MeMeDraweeView voiceGuest3View;

    /**
     * The views are bound by ButterKnife through ColumnHolder_ViewBinding before the listeners are
     * registered, because the null checks below depend on those fields.
     */
    public ColumnHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        if (mPreviewRoot != null) {
            mPreviewRoot.setOnVisibilityChangeListener(this);
            mPreviewRoot.setResizeMode(4);
        }

        if (mBgView != null) {
            mBgView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A card scrolled off screen mid-fade is reset to full opacity here, so a
                    // recycled view does not come back partly transparent.
                    cancelAnimation();
                    mBgView.setAlpha(1f);
                    if (animation != null && animation.isRunning()) {
                        animation.cancel();
                        mBgView.setAlpha(1f);
                    }
                }
            });
        }
    }

    private void cancelAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.cancel();
        }
    }

    /**
     * Only VISIBLE starts a fade; INVISIBLE and GONE both cancel it and make the cover fully
     * opaque again.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        if (mBgView != null) {
            if (visibility == View.VISIBLE) {
                cancelAnimation();
                // The old animation is cancelled first, and the new one starts from the cover's
                // current alpha and ends at 0.0, so a repeated VISIBLE continues from the present
                // opacity instead of jumping back.
                animation = DynamicAnimUtils.createTranslationXAnimation(mBgView, 1.0f, 50, mBgView.getAlpha(), 0.0f);
                DynamicAnimUtils.startAnimations(animation);
            } else {
                cancelAnimation();
                mBgView.setAlpha(1f);
            }
        }
    }


    /**
     * Position 1 shows only the left icon, 2 only the right, and 0 hides both without loading
     * anything. Outside 0..2 the method returns and leaves the earlier visibility untouched. For
     * example, position 2 makes the left icon GONE, the right one VISIBLE, and loads the URL into
     * the right view.
     */
    private void showHolidayView(int position, String url) {

        //show left icon
        if (position < 0 || position > 2) return;
        mLeftHolidayView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        //show right icon
        mRightHolidayView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        if (position == 1) {
            ImageLoader.with(mLeftHolidayView).load(url);
        } else if (position == 2) {
            ImageLoader.with(mRightHolidayView).load(url);
        }

    }

    private void hideHolidayView() {
        mLeftHolidayView.setVisibility(View.GONE);
        mRightHolidayView.setVisibility(View.GONE);
    }

    /**
     * All four conditions must hold, which guarantees that bindVoiceGuests receives at least one
     * URL.
     */
    private boolean hasVoiceGuests(HotFeedBean.HotListItemSubList item) {
        return item.ext != null && item.ext.isGroupChatRoom() && item.guestPics != null && !item.guestPics.isEmpty();
    }

    private void hideVoiceGuests() {
        voiceGuest1View.setVisibility(View.GONE);
        voiceGuest2View.setVisibility(View.GONE);
        voiceGuest3View.setVisibility(View.GONE);
    }

    /**
     * The medal is hidden first, and bindMedal may show it again. Positions 1 to 4 put the label
     * in the top-left, top-right, bottom-left and bottom-right corner through constraint bias; any
     * other positive value is treated as top-left. The medal is bound only when the label is at
     * the top or when there is no label.
     */
    private void bindLabel(final Context mCtx, HotFeedBean.HotListItemSubList item) {
        mMedalView.setVisibility(View.GONE);
        if (item.iconPosition > 0 && !TextUtils.isEmpty(item.iconImage)) {
            mLabelView.setVisibility(View.VISIBLE);

            ConstraintSet helper = new ConstraintSet();
            // The ConstraintSet is cloned from the live layout and applied again on every bind, so
            // a recycled card never keeps the label corner of the previous item.
            helper.clone(constraintLayout);
            boolean bindMedal = false;
            switch (item.iconPosition) {
                case 1:
                    helper.setHorizontalBias(R.id.item_hot_label_iv, 0f);
                    helper.setVerticalBias(R.id.item_hot_label_iv, 0f);
                    bindMedal = true;
                    break;

                case 2:
                    helper.setHorizontalBias(R.id.item_hot_label_iv, 1f);
                    helper.setVerticalBias(R.id.item_hot_label_iv, 0f);
                    bindMedal = true;
                    break;
                case 3:
                    helper.setHorizontalBias(R.id.item_hot_label_iv, 0f);
                    helper.setVerticalBias(R.id.item_hot_label_iv, 1f);
                    break;
                case 4:
                    helper.setHorizontalBias(R.id.item_hot_label_iv, 1f);
                    helper.setVerticalBias(R.id.item_hot_label_iv, 1f);
                    break;
                default:
                    helper.setHorizontalBias(R.id.item_hot_label_iv, 0f);
                    helper.setVerticalBias(R.id.item_hot_label_iv, 0f);
                    bindMedal = true;
                    break;
            }
            helper.applyTo(constraintLayout);
            ImageLoader loader = ImageLoader.with(mLabelView);
            loader.resize(DisplayUtils.dpToPxDefault(30));
            loader.controllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        // The height is fixed at 21dp and the width follows the image's aspect
                        // ratio. For a 60x30 image the ratio is 2, so at density 2 the height is
                        // 42px and the width is 84px.
                        int defaultHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(mCtx, 21.0);
                        int defaultWidth = (int) (imageInfo.getWidth() * 1.0f / imageInfo.getHeight() * defaultHeight);
                        ConstraintLayout.LayoutParams mParams = (ConstraintLayout.LayoutParams) mLabelView.getLayoutParams();
                        mParams.width = defaultWidth;
                        mParams.height = defaultHeight;
                        mLabelView.setLayoutParams(mParams);
                    }
                }
            });
            loader.load(item.iconImage);

            if (bindMedal) {
                bindMedal(item);
            }
        } else {
            mLabelView.setVisibility(View.GONE);
            bindMedal(item);
        }
    }

    /**
     * Only "businessLiveRoom" items with ext can show a medal. An id of 0 or less, or an id
     * missing from the preloaded medal map, clears and hides the view. Any other type, or a null
     * ext, leaves the view as bindLabel left it, which is hidden.
     */
    private void bindMedal(HotFeedBean.HotListItemSubList item) {
        if (TextUtils.equals(item.type, "businessLiveRoom")) {
            if (item.ext != null) {
                int medalId = item.ext.getMedalId();
                if (medalId <= 0) {
                    mMedalView.setImageBitmap(null);
                    mMedalView.setVisibility(View.GONE);
                } else {
                    PrettyPreLoadData.MedalInfo medalInfo = (PrettyPreLoadData.MedalInfo) PrettyPreloader.getInstance().getMedalMap().get(medalId);
                    if (medalInfo == null) {
                        mMedalView.setImageBitmap(null);
                        mMedalView.setVisibility(View.GONE);
                    } else {
                        mMedalView.setVisibility(View.VISIBLE);
                        PrettyImageLoader.loadScaledImage(mMedalView, DisplayUtils.dpToPxDefault(20), CommonUtils.getLocalizedName(medalInfo.iconUrl));
                    }
                }
            }

        }
    }


    /**
     * The first match wins, in this order: subtype 2, subtype 3, business bingo, group chat. An
     * item that is both subtype 2 and a group chat shows only the subtype-2 icon. Without ext only
     * the two subtype checks apply.
     */
    private void bindBingoTag(HotFeedBean.HotListItemSubList item) {
        if (item.ext != null) {
            if (item.isSubType2()) {
                bingoTag.setImageResource(R.drawable.mg_label_k);
                bingoTag.setVisibility(View.VISIBLE);
            } else if (item.isSubType3()) {
                bingoTag.setImageResource(R.drawable.mg_label_ludo);
                bingoTag.setVisibility(View.VISIBLE);
            } else if (item.ext.isBusinessBingo()) {
                bingoTag.setImageResource(R.drawable.home_ac_tag_bingo);
                bingoTag.setVisibility(View.VISIBLE);
            } else if (item.ext.isGroupChatRoom()) {
                bingoTag.setImageResource(R.drawable.mg_label_multiguest);
                bingoTag.setVisibility(View.VISIBLE);
            } else {
                bingoTag.setVisibility(View.GONE);
            }
        } else {
            if (item.isSubType2()) {
                bingoTag.setImageResource(R.drawable.mg_label_k);
                bingoTag.setVisibility(View.VISIBLE);
            } else if (item.isSubType3()) {
                bingoTag.setImageResource(R.drawable.mg_label_ludo);
                bingoTag.setVisibility(View.VISIBLE);
            } else {
                bingoTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The index must be below uris.size(). The avatar is drawn as a circle with a white border
     * borderSize pixels wide over a transparent placeholder.
     */
    private void bindGuestAvatar(int borderSize, ArrayList<String> uris, MeMeDraweeView imageView, int index){
        imageView.setVisibility(View.VISIBLE);
        ImageLoader loader = ImageLoader.with(imageView);
        loader.placeholder(R.drawable.bg_trans);
        RoundingParams params = new RoundingParams();
        params.setBorderColor(Color.parseColor("#ffffff"));
        params.setBorderWidth(borderSize);
        params.setRoundAsCircle(true);
        loader.roundingParams(params);
        loader.load(uris.get(index));
    }

    /**
     * All three views are hidden first and then shown by count: one URL fills the first view, two
     * fill the first two, and three or more fill all three, ignoring any extra URLs. The border is
     * 1dp converted to pixels.
     */
    private void bindVoiceGuests(HotFeedBean.HotListItemSubList item) {
        hideVoiceGuests();
        int size = DisplayUtils.dpToPxDefault(1);
        ArrayList<String> uriList = (ArrayList<String>)item.guestPics;
        switch (uriList.size()) {
            case 1:
                bindGuestAvatar(size, uriList, voiceGuest1View, 0);
                break;
            case 2:
                bindGuestAvatar(size, uriList, voiceGuest1View, 0);
                bindGuestAvatar(size, uriList, voiceGuest2View, 1);
                break;
            default:
                bindGuestAvatar(size, uriList, voiceGuest1View, 0);
                bindGuestAvatar(size, uriList, voiceGuest2View, 1);
                bindGuestAvatar(size, uriList, voiceGuest3View, 2);
                break;
        }
    }

    /**
     * A null item returns at once and leaves the card showing its previous binding. topMargin is
     * used only to place the nickname when bindEffectView succeeds.
     */
    public void bindItem(Context mCtx, HotFeedBean.HotListItemSubList item, int topMargin) {
        if (item == null) return;
        mContentView.setText(item.name);
        // The audience count appears only for "businessLiveRoom" items that have ext. It shows
        // ext.score formatted by CommonUtils.
        if (TextUtils.equals(item.type, "businessLiveRoom")) {
            if (item.ext != null) {
                mAudienceLayout.setVisibility(View.VISIBLE);
                mAudienceNumView.setText(CommonUtils.formatCount(item.ext.score));
            } else {
                mAudienceLayout.setVisibility(View.GONE);
            }
        } else {
            mAudienceLayout.setVisibility(View.GONE);
        }

        if (hasVoiceGuests(item)) {
            bindVoiceGuests(item);
        } else {
            hideVoiceGuests();
        }

        bindLabel(mCtx, item);

        // A remote cover gets both a placeholder and a failure image; without a URL the local
        // drawable is loaded directly.
        if (!TextUtils.isEmpty(item.coverUrl)) {
            ImageLoader loader = ImageLoader.with(mBgView);
            loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.CENTER_CROP);
            loader.failureImage(R.drawable.ic_home_live);
            loader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            loader.load(item.coverUrl);
        } else {
            ImageLoader loader = ImageLoader.with(mBgView);
            loader.placeholderImage(R.drawable.ic_home_live, ScalingUtils.ScaleType.CENTER_CROP);
            loader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            loader.loadResource(R.drawable.ic_home_live);
        }
        bindBingoTag(item);

        // 假期信息
        if (item.ext != null && item.ext.holidayIconPosition > 0 && !TextUtils.isEmpty(item.ext.holidayIconUrl)) {
            StreamFeed feed = item.ext;
            if(feed.holidayIconPosition > 0 && feed.holidayIconPosition <= 2){
                showHolidayView(feed.holidayIconPosition, feed.holidayIconUrl);
            }else{
                hideHolidayView();
            }

            if(feed.holidayIconPosition == 2) {
                bingoTag.setVisibility(View.GONE);
            }
        } else {
            hideHolidayView();
        }

        // The listeners on the inherited animator are removed before cancelling, so the previous
        // item's animation does not notify them while this item is being bound.
        if(animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }

        if (item.ext != null) {
            // When bindEffectView returns false, the static border for indexBorderId is used. When
            // it returns true, a nonzero topMargin is scaled by a fixed factor into the nickname
            // margin; for example, 100 gives (int) 12.195, which is 12.
            if(!bindEffectView(item.ext, borderVIew, borderNickView, true)){
                loadBorder(item.ext.indexBorderId, borderVIew);
            } else {
                if (topMargin != 0){
                    ConstraintLayout.LayoutParams helperParam = (ConstraintLayout.LayoutParams) borderNickView.getLayoutParams();
                    helperParam.topMargin = (int) (topMargin * 0.12195122f);
                }
                if(isAvatarAnime(item.ext)) {
                    playAnimation(mBgView);
                }
            }
            setSplicingTitle(mRegionView, item.ext);
        } else {
            //reset state
            borderVIew.setVisibility(View.GONE);
            borderNickView.setVisibility(View.GONE);
            mRegionView.setVisibility(View.GONE);
        }
        // The preview container is emptied so that a recycled card does not keep the previous
        // room's preview.
        if (mPreviewRoot.getChildCount() > 0) {
            mPreviewRoot.removeAllViews();
        }

        // The fade is cancelled at the end of every bind, but the cover's alpha is not changed
        // here.
        cancelAnimation();
    }

    /**
     * bindItem empties this container on every bind, so a view added to it lasts only until the
     * holder is rebound.
     */
    public ViewGroup getPreviewRoot() {
        return mPreviewRoot;
    }

    public ConstraintLayout getConstraintLayout(){
        return constraintLayout;
    }

    /**
     * A positive id is looked up in LiveRoomResourceHelper. The view shows pic1 when the id is
     * found and is hidden when it is not, or when the id is 0 or less. The target view is passed
     * in, so callers can apply a border to views other than borderVIew.
     */
    public void loadBorder(int indexBorderId, MeMeDraweeView borderView) {
        if (indexBorderId > 0) {
            LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo = LiveRoomResourceHelper.getInstance().getBorderInfo(indexBorderId);
            if (borderInfo != null) {
                ImageLoader loader = ImageLoader.with(borderView);
                loader.load(borderInfo.pic1);
                borderView.setVisibility(View.VISIBLE);
            } else {
                borderView.setVisibility(View.GONE);
            }
        } else {
            borderView.setVisibility(View.GONE);
        }
    }
}
