/*
 * Binds one moment, either a grid of pictures or a single video, into a card and keeps that card
 * in step with likes, comments, unlocks and a delayed gift hint. bindMoment stores the moment and
 * sets isMine, fills the header and text, then routes to bindImagePics or bindVideoMoment by
 * mtype, and to the feed or detail footer by isFeedMode. The other methods read the stored moment
 * afterwards, so bindMoment must run first. A locked picture goes through onPicClick to
 * payForPhoto and MomentPayPresenter. The presenter's results come back to callBackPaySuccess or
 * callBackPayError, and a success ends in unlockPhoto. The inner ImagePicAdapter renders the grid
 * and shares picSize, moment and isMine with the outer view.
 */
package chat.meme.inke.moments.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.OnItemClickListener;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.animation.rebound.ReboundListener;
import chat.meme.inke.animation.rebound.ReboundSpring;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.MomentEvent;
import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.BoolStringHolder;
import chat.meme.inke.moments.FlagHolder;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.moments.LongStringHolder;
import chat.meme.inke.moments.MomentDetailFragment;
import chat.meme.inke.moments.MomentPhotoPaidEvent;
import chat.meme.inke.moments.model.BlockUserMomentParams;
import chat.meme.inke.moments.model.BuyMomentPhotoResponse;
import chat.meme.inke.moments.model.PhotoInfo;
import chat.meme.inke.moments.model.RemoveMomentParams;
import chat.meme.inke.moments.model.ReportMomentParams;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.video_photo.presenter.MomentPayPresenter;
import chat.meme.inke.moments.video_photo.presenter.PayMomentInterface;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.svip.SVipActivity;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.dialog.MeMeSelectDialogBuilder;

import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class UserMomentView implements OnItemClickListener, PreviewFrameLayout.OnVisibilityChangeListener, PayMomentInterface.PayMomentViewCallBack {

    private Context context;
    /**
     * The moment last passed to bindMoment. Methods change it in place (like count, comment count,
     * access flags, picture URLs), so any other holder of the same object sees those changes.
     */
    private UserMoment moment;
    /**
     * Rebuilt by each bindImagePics call, then edited and refreshed by unlockPhoto. It stays null
     * if only video moments have been bound.
     */
    private ImagePicAdapter picAdapter;
    public RefreshCallback refreshCallback; // 刷新列表
    /**
     * True when the moment's uid equals the logged-in uid. Owners see every picture as unlocked,
     * get Delete instead of Block and Report, and have the SVIP and paid badges hidden.
     */
    private boolean isMine;
    private boolean showMomentIdTag;
    private boolean showOnAirTag;
    private boolean isFeedMode;
    private MomentPayPresenter payPresenter;
    /**
     * Cover animation started when the preview becomes visible. It is cancelled on rebind, on hide
     * and when the cover leaves the window; the callers of cancelCoverAnimation set alpha back to
     * 1 themselves.
     */
    private DynamicAnimation coverAnimation;
    private ReboundSpring scaleSpring;
    /**
     * Kept so setupVideoPreview can remove the previous listener before adding a new one. Without
     * that, each rebind would stack another listener on the same cover view.
     */
    private View.OnAttachStateChangeListener coverAttachListener;

    /**
     * Posted on giftButton with a delay by setGiftTipVisible, and removed there and in
     * hideGiftTip. Using one shared instance is what lets removeCallbacks find the pending post.
     */
    Runnable showGiftTipTask = new Runnable() {
        @Override
        public void run() {
            showGiftTip();
        }
    };
    /**
     * The current show animation for the gift tip, kept so that a new show or a hide can cancel it
     * first.
     */
    AnimatorSet giftTipAnimator = null;

    @BindView(R.id.user_info)
    UserInfoView userInfoView;

    @BindView(R.id.rl_image_pics)
    MomentPicRecyclerView imageListView;
    @BindView(R.id.rl_video_container)
    View videoContainer;
    @BindView(R.id.rl_like_tab)
    View likeTab;
    @BindView(R.id.rl_comment_tab)
    View commentTab;
    @BindView(R.id.rl_gift_tab)
    View giftTab;
    @BindView(R.id.dynamic_tv_content)
    TextView contentText;
    @BindView(R.id.dynamic_tv_likecount)
    TextView likeCount;
    @BindView(R.id.item_moments_view_count)
    TextView viewCountView;
    @BindView(R.id.dynamic_tv_commentcount)
    TextView commentsCount;
    @BindView(R.id.dynamic_tv_giftcount)
    TextView giftCount;
    @BindView(R.id.iv_comment)
    ImageView giftButton;
    @BindView(R.id.dynamic_iv_like)
    ImageView heartView;
    @BindView(R.id.tv_comment_and_send_gift)
    TextView giftTipView;
    @BindView(R.id.item_moments_loading_view)
    ProgressBar loadingView;
    @BindView(R.id.item_moments_left_tips_vie)
    TextView leftTipsView;
    @BindView(R.id.item_moments_pay_tips_view)
    View payCoinView;
    @BindView(R.id.item_coin_view)
    TextView payCoinTv;
    @BindView(R.id.dynamic_pic_coin_migrate)
    ImageView payCoinIv;
    @BindView(R.id.item_moments_loading_background_view)
    ImageView loadingBgView;
    @BindView(R.id.dynamic_bt_share)
    TextView share;
    @BindView(R.id.item_moments_preview_view)
    PreviewFrameLayout videoPreview;
    @BindView(R.id.item_moments_pics_list)
    View videoMessageView;
    @BindView(R.id.item_moments_pics_list_tv)
    TextView videoMessageTv;
    @BindView(R.id.item_moments_pics_list_btn)
    Button videoMessageButton;
    @BindView(R.id.heart_anim_view)
    HeartAnimView heartAnimView;
    @BindView(R.id.item_moments_video_cover_view)
    MeMeDraweeView videoCoverView;
    @BindView(R.id.item_moments_play_view)
    ImageView videoPlayView;
    @BindView(R.id.item_moments_left_view)
    View leftView;

    /**
     * Decoration added by the last bindImagePics call, kept so the next bind can remove it before
     * adding a new one instead of stacking dividers.
     */
    private DividerDecoration divider;
    /**
     * Side length in pixels of each grid cell. It is set at the end of bindImagePics and read by
     * each PicViewHolder constructor and bind call.
     */
    private int picSize;
    private OnMomentCommentListener commentListener;

    public interface OnMomentCommentListener {
        void onSentComment(boolean showHeart);
    }

    /**
     * Installed only in detail mode. A tap that MomentPicRecyclerView reports at an invalid
     * position opens the moment detail screen.
     */
    private MomentPicRecyclerView.OnClickInvalidPositionListener invalidPosListener = new MomentPicRecyclerView.OnClickInvalidPositionListener() {
        @Override
        public boolean clickInvalidPosition(int action) {
            openMomentDetail();
            return false;
        }
    };

    public interface RefreshCallback {
        void refresh();
    }

    /**
     * Creates the pay presenter up front and registers this view as its callback, so payment
     * results arrive at callBackPaySuccess and callBackPayError. isFeedMode is fixed for the
     * object's life and selects the compact footer, the feed picture sizing and skipping of video
     * preview setup.
     */
    public UserMomentView(Context context, boolean isFeedMode) {
        this.context = context;
        this.isFeedMode = isFeedMode;
        payPresenter = new MomentPayPresenter();
        payPresenter.setPayViewCallback(this);
    }

    public View getHeartView() {
        return heartView;
    }

    public View getVideoContainer() {
        return videoContainer;
    }

    /**
     * Returns the first photoUrls entry run through ImageLoader.toImageUrl. It returns null when
     * no moment is bound or the list is null or empty. deleteMoment uses it to tag deleted video
     * moments.
     */
    public String getFirstPhotoUrl() {
        if (null != moment && null != moment.getPhotoUrls() && !moment.getPhotoUrls().isEmpty()) {
            return ImageLoader.toImageUrl(moment.getPhotoUrls().get(0));
        } else {
            return null;
        }
    }

    /**
     * Registers this view for preview visibility changes and installs a fresh detach listener on
     * the cover. bindVideoMoment calls it on every bind in detail mode.
     */
    public void setupVideoPreview() {
        videoPreview.setOnVisibilityChangeListener(this);
        videoPreview.setResizeMode(4);
        if (coverAttachListener != null) {
            videoCoverView.removeOnAttachStateChangeListener(coverAttachListener);
        }
        coverAttachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // 如果取消显示，直接取消动画
                if (coverAnimation != null && coverAnimation.isRunning()) {
                    // Alpha goes back to 1 so a half-faded cover is not shown when the view is
                    // attached again.
                    coverAnimation.cancel();
                    videoCoverView.setAlpha(1);
                }
            }
        };
        videoCoverView.addOnAttachStateChangeListener(coverAttachListener);
    }


    /**
     * Compares event.sourceHash with the hex form of this presenter's hashCode. Only events from a
     * different presenter unlock event.index with event.url here, so this card's own payment is
     * not unlocked twice.
     */
    public void onPhotoUpdate(MomentPhotoPaidEvent event) {
        // 付费播放支付成功
        if (payPresenter != null && TextUtils.equals(Integer.toHexString(payPresenter.hashCode()), event.sourceHash)) {
            // 自己发起的支付由paySuccess处理
        } else {
            unlockPhoto(event.index, event.url);
        }
    }

    /**
     * Must run before the other update methods, which all dereference moment. moment and isMine
     * are set first because the header, picture, video and footer steps all read them.
     * setShowOnAirTag and setShowMomentIdTag only take effect if they are called before this.
     */
    public void bindMoment(UserMoment moment) {
        this.moment = moment;
        this.isMine = moment.getUid() == LoginSessionManager.getUid();

        userInfoView.setUserCard(moment.getUserCard(), false);
        userInfoView.setTime(DateUtils2.formatTimeAgo(userInfoView.getContext(), moment.getCtime()));
        if (showOnAirTag) {
            userInfoView.showLiveTag(moment.isOnAir());
        }
        if (showMomentIdTag) {
            userInfoView.bindFollowButton(moment.momentId);
        }
        // 不是相册或者视频可以处理
        if (moment.getType() == 2 || moment.getType() == 1) {
            if (isMine) {
                userInfoView.setContextActionVisible(true);
            }
        } else {
            userInfoView.setContextActionVisible(true);
        }
        userInfoView.setIsTrigger(1, 2);
        // Feed mode never shows the pinned tag, while detail mode follows moment.isTop().
        if (isFeedMode) {
            userInfoView.setShowTopTag(false);
        } else {
            userInfoView.setShowTopTag(moment.isTop());
        }
        if (TextUtils.isEmpty(moment.getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(moment.getContent());
        }

        // mtype 1 takes the video path and mtype 0 the picture grid. Any other value leaves both
        // media areas as they were.
        if (moment.getMtype() == 1) {
            bindVideoMoment();
        } else if (moment.getMtype() == 0) {
            bindImagePics();
        }
        if (isFeedMode) {
            bindFeedFooter();
        } else {
            bindDetailFooter();
        }
    }

    public void bindMomentAt(UserMoment moment, int position) {
        bindMoment(moment);
    }

    /**
     * Acts only when the state really changes, so repeated calls with the same value do not drift
     * the count. Any non-zero value counts as liked. Example: with isLiked 0 and likeCount 10,
     * updateLikeState(1) stores 1 and 11, and a later updateLikeState(0) stores 0 and 10.
     */
    public void updateLikeState(int isLike) {
        if (isLike != moment.getIsLiked()) {

            moment.setIsLiked(isLike);
            if (isLike != 0) {
                moment.setLikeCount(moment.getLikeCount() + 1);
            } else {
                moment.setLikeCount(moment.getLikeCount() - 1);
            }
            refreshLikeView(isFeedMode);
        }
    }

    public void setContentMaxLines(int lines) {
        contentText.setMaxLines(lines);
    }

    public void setCommentListener(OnMomentCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setRefreshCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    public void setShowMomentIdTag(boolean showMomentIdTag) {
        this.showMomentIdTag = showMomentIdTag;
    }

    public void setShowOnAirTag(boolean showOnAirTag) {
        this.showOnAirTag = showOnAirTag;
    }

    /**
     * Highlights the comment tab. resetTabs hides all three tabs and restores normal text, then
     * only this tab is shown with medium text. In detail mode the comment count also gets this
     * tab's icon.
     */
    public void bindCommentTab() {
        resetTabs();
        heartView.setImageResource(R.drawable.cmnt_icon_like_n);
        commentTab.setVisibility(View.VISIBLE);
        commentsCount.setTextAppearance(context, R.style.I18nTextMediumAppearance);
        if (!isFeedMode) {
            commentsCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_icon_common_s_copy_6, 0, 0, 0);
        }
    }

    public void bindGiftTab() {
        resetTabs();
        giftTab.setVisibility(View.VISIBLE);
        giftCount.setTextAppearance(context, R.style.I18nTextMediumAppearance);
    }

    /**
     * Follows the same pattern as bindCommentTab. In detail mode it gives the comment count a
     * different left drawable from the one bindCommentTab uses.
     */
    public void bindLikeTab() {
        resetTabs();
        likeTab.setVisibility(View.VISIBLE);
        likeCount.setTextAppearance(context, R.style.I18nTextMediumAppearance);
        heartView.setImageResource(R.drawable.cmnt_icon_like_n);
        if (!isFeedMode) {
            commentsCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_icon_common_copy, 0, 0, 0);
        }
    }

    /**
     * Parcels the whole moment under extra_user_moment and launches the detail fragment for a
     * result with request code 999. context must be an Activity here, or the cast fails.
     */
    public void openMomentDetail() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_user_moment", moment);
        MeMeGoTo.launchForResult((Activity) context, bundle, MomentDetailFragment.class.getName(), 999);
    }

    // 重置不可见的tab所有状态
    private void resetTabs() {
        commentTab.setVisibility(View.INVISIBLE);
        giftTab.setVisibility(View.INVISIBLE);
        likeTab.setVisibility(View.INVISIBLE);
        likeCount.setTextAppearance(context, R.style.NormalTextAppearance);
        commentsCount.setTextAppearance(context, R.style.NormalTextAppearance);
        giftCount.setTextAppearance(context, R.style.NormalTextAppearance);
    }

    // 更新评论数文案
    private void updateCommentCountText() {
        commentsCount.setText(context.getString(R.string.chat_dynamic_details1) + " " + CommonUtils.formatLong(moment.getCommentCount()));
    }

    // 更新点赞文案内容
    private void updateLikeCountText() {
        likeCount.setText(context.getString(R.string.chat_dynamic_like) + " " + String.valueOf(moment.getLikeCount()));
    }

    /**
     * Adds delta, which may be negative, to the stored count and redraws it. Feed mode shows the
     * label plus the formatted count; detail mode shows the count alone. Example: 12 comments with
     * delta -1 store and show 11.
     */
    public void updateCommentCount(int delta) {
        long commentCount = moment.getCommentCount();
        moment.setCommentCount(commentCount + delta);
        if (isFeedMode) {
            updateCommentCountText();
        } else {
            commentsCount.setText(CommonUtils.formatLong(moment.getCommentCount()));
        }
    }

    /**
     * Ignores results for other moments, failed results, and moments with no access list.
     * Otherwise it marks the first entry as 0, the value every unlock path writes. It then calls
     * onVideoUnlocked, which changes the UI only for video moments.
     */
    public void onPhotoAccessChanged(long momentId, boolean success) {
        if (momentId != moment.momentId) {
            return;
        }
        if (!success) {
            return;
        }
        List<Integer> accessArray = moment.getAccess();
        if (accessArray == null || accessArray.isEmpty()) {
            return;
        }
        accessArray.set(0, 0);
        onVideoUnlocked();
    }

    /**
     * Moves a shared SurfaceView into this card's preview frame, centred and filling it. A view
     * can have only one parent, so it is first removed from any previous parent; addView would
     * throw otherwise. The frame is left INVISIBLE in both branches, and passing null clears any
     * previous surface.
     */
    protected void attachPreviewView(SurfaceView preview) {
        if (preview != null) {
            // 如果已经添加了view reset下吧
            ViewParent parent = preview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(preview);
            }

            videoPreview.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            videoPreview.addView(preview, params);
        } else {
            if (videoPreview.getChildCount() > 0) {
                videoPreview.removeAllViews();
            }
            videoPreview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resolves the hosting Activity through ContextUtils from the view's context. Callers treat a
     * null result as having no host and return early.
     */
    private Activity getActivityFromView(View view) {
        Context context = view.getContext();
        return ContextUtils.getActivity(context);
    }

    /**
     * Shows or hides the pay message and the dim background together. The null checks let it run
     * even when these views are absent.
     */
    public void setVideoMessageVisible(boolean show) {
        if (videoMessageView != null) {
            videoMessageView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (loadingBgView != null) {
            loadingBgView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only when the surface's direct parent is this card's preview frame. Null, or a surface
     * held by another card, gives false.
     */
    protected boolean isAttachedToPreview(SurfaceView preview) {
        if (preview == null) {
            return false;
        }
        ViewParent parent = preview.getParent();
        return parent != null && parent == videoPreview;
    }

    /**
     * Builds the menu by role. Owners get Delete and Cancel; type 2 moments of others get Block
     * and Cancel; all other moments get Block, Report and Cancel. Cancel sits at index 1 in the
     * first two lists, so case 1 re-checks the same conditions to keep Cancel from reporting.
     */
    @OnClick
    void onContextAction() {
        String[] actions;
        if (isMine) {
            actions = new String[]{context.getString(R.string.delete), context.getString(R.string.cancel)};
        } else if (moment.getType() == 2) {
            actions = new String[]{context.getString(R.string.blockmoment1), context.getString(R.string.cancel)};
        } else {
            actions = new String[]{context.getString(R.string.blockmoment1), context.getString(R.string.meme_photo_album_report), context.getString(R.string.cancel)};
        }
        new MeMeSelectDialogBuilder(context).createDialog(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (which) {
                    case 0:
                        if (isMine) {
                            // 删除自己的动态
                            AlertDialog.Builder ab = new AlertDialog.Builder(context);

                            ab.setTitle(null).setMessage(R.string.confirm_delete_moment);
                            // Deletion happens only after this second confirmation. The negative
                            // button does nothing.
                            ab.setPositiveButton(R.string.confirm, (dialog1, whichButton) -> deleteMoment(moment.getMomentId()));
                            ab.setNegativeButton(R.string.cancel, null);

                            ab.show();
                        } else {
                            // 不感兴趣
                            showBlockDialog(moment.getUid());
                        }
                        break;
                    case 1:
                        // 举报别人的动态,且动态类型不为2(2付费八卦)
                        if (!isMine && moment.getType() != 2) {
                            reportMoment(moment.getMomentId());
                        }
                        break;

                }
            }
        });
    }

    @OnClick
    public void onShareClick() {
        // Posts the moment on the default EventBus, so whichever subscriber handles MomentEvent
        // performs the share.
        EventBus.getDefault().post(new MomentEvent(moment));
    }

    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {

    }

    public TextView getGiftTipView() {
        return giftTipView;
    }

    public ImageView getGiftButton() {
        return giftButton;
    }

    public int getIsLiked() {
        return moment.getIsLiked();
    }

    public TextView getCommentsCountView() {
        return commentsCount;
    }

    public View getLikeCountView() {
        return likeCount;
    }


    /**
     * Grid adapter over PhotoInfo items. Its holders read the outer picSize, moment and isMine, so
     * bindImagePics builds a new one for each bound moment.
     */
    public class ImagePicAdapter extends RecyclerView.Adapter {

        public List<PhotoInfo> getPics() {
            return pics;
        }

        private List<PhotoInfo> pics;

        /**
         * Appends to the existing list instead of replacing it; because bindImagePics builds a
         * fresh adapter each time, the list holds one moment's pictures. A null list is ignored,
         * so a fresh adapter keeps a count of 0.
         */
        public void setPics(List<PhotoInfo> dataList) {
            if (dataList == null) {
                return;
            }
            if (pics == null) {
                pics = new ArrayList<>();
            }
            pics.addAll(dataList);

            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return pics == null ? 0 : pics.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moments_pic_info, parent, false);
            return new PicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PicViewHolder viewHolder = (PicViewHolder) holder;
            viewHolder.bind(pics.get(position), position);
        }

        public class PicViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_moments_pic_view)
            MeMeDraweeView picView;
            @BindView(R.id.item_moments_loading_background_view)
            ImageView loadingBgView;
            @BindView(R.id.item_moments_loading_view)
            ProgressBar loadingView;
            @BindView(R.id.item_moments_left_tips_vie)
            TextView leftTipsView;
            @BindView(R.id.item_moments_pay_tips_view)
            View payCoinView;
            @BindView(R.id.item_coin_view)
            TextView payCoinTv;
            @BindView(R.id.dynamic_pic_coin_migrate)
            ImageView mDynamicPicCoin;

            /**
             * Binds the item views, then forces the picture, its dim background and the item
             * itself to a picSize square. picSize is read here, so each holder keeps the size that
             * was current when it was created.
             */
            public PicViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                picView.getLayoutParams().width = picSize;
                picView.getLayoutParams().height = picSize;
                loadingBgView.getLayoutParams().width = picSize;
                loadingBgView.getLayoutParams().height = picSize;
                itemView.getLayoutParams().width = picSize;
                itemView.getLayoutParams().height = picSize;
            }

            /**
             * Loads the picture, or a placeholder when the URL is empty, and applies the lock and
             * pay overlay. It then installs a click handler chosen by moment type. A null info
             * leaves the holder unchanged.
             */
            public void bind(final PhotoInfo info, final int position) {

                if (info == null) {
                    return;
                }
                if (TextUtils.isEmpty(info.url)) {
                    ImageLoader.forView(picView).setPlaceholder(R.drawable.moments_place_image);
                } else {
                    ImageLoader imageLoader = ImageLoader.forView(picView);
                    imageLoader.setSize(picSize, picSize);
                    imageLoader.setLoading(R.drawable.moments_place_image);
                    imageLoader.setFailure(R.drawable.moments_place_image);
                    imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    imageLoader.setUrl(info.url);
                }

                // updatePicOverlay also sets the badge, spinner and coin views. The rounded fill
                // it returns becomes the dim layer behind the picture.
                final Drawable backgroundDrawable = updatePicOverlay(leftTipsView, loadingView, info, payCoinView, payCoinTv);
                if (backgroundDrawable != null) {
                    loadingBgView.setBackground(backgroundDrawable);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 0 opens the full-screen viewer over all photoUrls at this position.
                        // Type 1 does the same only for an unlocked picture (access 0) and shows
                        // the SVIP dialog otherwise. Type 2 goes through onPicClick, which may
                        // start a payment.
                        if (moment.getType() == 0) {
                            if (moment.getPhotoUrls() != null && !moment.getPhotoUrls().isEmpty()) {
                                ImageSliderActivity.startViewer(userInfoView.getContext(), moment.getPhotoUrls().toArray(new String[0]), position);
                            }
                        } else if (moment.getType() == 1) {
                            if (info.access == 0) {
                                if (moment.getPhotoUrls() != null && !moment.getPhotoUrls().isEmpty()) {
                                    ImageSliderActivity.startViewer(userInfoView.getContext(), moment.getPhotoUrls().toArray(new String[0]), position);
                                }
                                // 第一次查看别人的相册时吐司提示
                                if (!FlagHolder.flag && moment.getUid() != PersonalInfoHandler.getUserInfo().getUid()) {
                                    CustomToast toast = new CustomToast(context, context.getString(R.string.chat_dynamic_prompt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPxDefault(40));
                                    toast.setViewBackgroundRes(R.drawable.bg_moment_svip_toast);
                                    toast.setTextColor(Color.parseColor("#caac73"));
                                    toast.setTextSize(12);
                                    toast.show();
                                    FlagHolder.flag = true;
                                }
                            } else {
                                showOpenSvipDialog(itemView.getContext());
                            }
                        } else if (moment.getType() == 2) {
                            onPicClick(info, loadingView, loadingBgView, payCoinView, position);
                        }
                    }
                });

                if (mDynamicPicCoin != null) {
                    mDynamicPicCoin.setImageResource(R.drawable.cmn_bbmoney_small);
                }
            }
        }
    }

    // svip 描述弹窗
    private void showOpenSvipDialog(Context context) {
        if (context == null) {
            return;
        }
        try {
            final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
            View content = LayoutInflater.from(context).inflate(R.layout.view_moment_open_svip, null);
            dialog.setContentView(content);
            dialog.setCanceledOnTouchOutside(false);
            TextView cancelText = (TextView) content.findViewById(R.id.moment_open_svip_cancel_tv);
            TextView confirmText = (TextView) content.findViewById(R.id.moment_open_svip_confirm_tv);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SVipActivity.startShowVip(context, true);
                }
            });

            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(40);
            lp.height = DisplayUtils.dpToPxDefault(100);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compact footer: no heart or gift button, a plain comment label and a 15dp left spacer. Paid
     * feed moments (types 1 and 2) show a view count instead of likes and hide share. All other
     * moments show the like label and share.
     */
    private void bindFeedFooter() {
        heartView.setVisibility(View.GONE);
        giftButton.setVisibility(View.GONE);
        commentsCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        updateCommentCountText();
        leftView.getLayoutParams().width = DisplayUtils.dpToPxDefault(15);
        if (isPaidFeedMoment()) {
            likeCount.setVisibility(View.GONE);
            viewCountView.setVisibility(View.VISIBLE);
            viewCountView.setText(BaseApplication.getContext().getString(R.string.chat_dynamic, CommonUtils.formatInt(moment.getViewCount())));
            share.setVisibility(View.GONE);
        } else {
            updateLikeCountText();
            share.setVisibility(View.VISIBLE);
            viewCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Detail footer: bare numeric counts without labels. Types 1 and 2 replace likes, heart and
     * share with the view count, while other types show the heart, like count and share. A visible
     * gift tip is hidden so the newly bound card starts without it.
     */
    private void bindDetailFooter() {
        commentsCount.setText(CommonUtils.formatLong(moment.getCommentCount()));
        int color;
        if (isFeedMode) {
            color = 0xFF3C3C3C;
        } else {
            color = 0xFFA0A0A0;
        }
        commentsCount.setTextColor(color);
        if (moment.getType() == 1 || moment.getType() == 2) {
            share.setVisibility(View.GONE);
            heartView.setVisibility(View.GONE);
            likeCount.setVisibility(View.GONE);
            viewCountView.setVisibility(View.VISIBLE);
            viewCountView.setText(context.getString(R.string.chat_dynamic, CommonUtils.formatInt(moment.getViewCount())));
        } else {
            likeCount.setText(CommonUtils.formatLong(moment.getLikeCount()));
            share.setVisibility(View.VISIBLE);
            heartView.setVisibility(View.VISIBLE);
            likeCount.setVisibility(View.VISIBLE);
            viewCountView.setVisibility(View.GONE);
        }
        if (giftTipView.getVisibility() == View.VISIBLE) {
            hideGiftTip();
        }
    }

    private void bindImagePics() {
        int spanCount;
        imageListView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        List<String> photoUrls = moment.getPhotoUrls();
        if (photoUrls == null || photoUrls.isEmpty()) {
            spanCount = 3;
        } else {
            int size = photoUrls.size();
            // Two columns for 1, 2 or 4 pictures and three otherwise. So 4 pictures make a 2x2
            // grid, 5 make rows of 3 and 2, and an empty list still gets 3 columns.
            spanCount = (size == 1 || size == 2 || size == 4) ? 2 : 3;
        }
        imageListView.setLayoutManager(new GridLayoutManager(getActivityFromView(imageListView), spanCount));
        if (null != divider) {
            imageListView.removeItemDecoration(divider);
        }
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(BaseApplication.getContext());
        builder.setColor(BaseApplication.getContext().getResources().getColor(R.color.white));
        builder.setThicknessDp(4);
        builder.setIncludeLast(false);
        divider = builder.build();
        imageListView.addItemDecoration(divider);
        // A new adapter per bind means setPics appends to an empty list rather than to the
        // previous moment's pictures.
        picAdapter = new ImagePicAdapter();
        picAdapter.setPics(moment.getPicInfo());
        imageListView.setAdapter(picAdapter);
        if (!isFeedMode) {
            imageListView.setTouchInvalidPosListener(invalidPosListener);
            // Cell size is (short screen side - side margins - 8dp per gap) / columns, using
            // integer division. If dpToPxDefault multiplies by 3 on a 1080px short side, detail
            // mode with 2 columns gives (1080 - 213 - 24) / 2 = 421px. Feed mode with 3 columns
            // gives (1080 - 84 - 48) / 3 = 316px.
            picSize = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(32 + 25 + 14) - DisplayUtils.dpToPxDefault(4 + 4) * (spanCount - 1)) / spanCount;
        } else {
            picSize = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(28) - DisplayUtils.dpToPxDefault(4 + 4) * (spanCount - 1)) / spanCount;
        }
    }

    /**
     * In detail mode it first clears any surface left in the preview frame and stops the cover
     * animation with alpha back at 1, so a reused card shows no stale video. It then shows the
     * video container, hides the pay message, sizes the container and loads the cover image.
     */
    private void bindVideoMoment() {
        if (!isFeedMode) {
            setupVideoPreview();
            if (videoPreview.getChildCount() > 0) {
                videoPreview.removeAllViews();
            }
            cancelCoverAnimation();
            videoCoverView.setAlpha(1);
        }
        imageListView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        setVideoMessageVisible(false);
        resizeVideoContainer();

        if (TextUtils.isEmpty(moment.getVideoCovers())) {
            ImageLoader.forScaledView(videoCoverView, ScalingUtils.ScaleType.CENTER_CROP).setPlaceholder(R.drawable.moments_place_image);
        } else {
            ImageLoader imageLoader = ImageLoader.forScaledView(videoCoverView, ScalingUtils.ScaleType.CENTER_CROP);
            imageLoader.setLoading(R.drawable.moments_place_image);
            imageLoader.setFailure(R.drawable.moments_place_image);
            imageLoader.setUrl(moment.getVideoCovers());
        }

        // The first PicInfo carries the video's price and access flag. Without it, no pay handler
        // or overlay is set.
        if (moment.getPicInfo() != null && !moment.getPicInfo().isEmpty()) {
            final PhotoInfo photo = moment.getPicInfo().get(0);
            videoMessageTv.setText(BaseApplication.getContext().getString(R.string.video_pay_msg_bb, CommonUtils.formatInt(photo.price)));
            updatePicOverlay(leftTipsView, loadingView, photo, payCoinView, payCoinTv);
            videoMessageButton.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked before the message is hidden, so an offline tap
                    // leaves the message visible and only shows a toast.
                    if (!NetworkUtils.isNetworkConnected()) {
                        new CustomToast(context, context.getResources().getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                        return;
                    }
                    //取消视频弹窗设置
                    if (moment.getMtype() == 1) {
                        setVideoMessageVisible(false);
                    }

                    onPicClick(photo, loadingView, loadingBgView, payCoinView, 0);
                }
            }));
        }
        // Gives loadingBgView a dim fill with radius 0, replacing the rounded fill used for
        // pictures; its size comes from resizeVideoContainer.
        ShapeDrawable br = createRoundedBackground(Color.parseColor("#66000000"), 0);
        if (br != null) {
            loadingBgView.setBackground(br);
        }
    }

    /**
     * Picks one of three fixed boxes by getRatio: above 1 gives 224x126dp (16:9), below 1 gives
     * 108x192dp (9:16), and exactly 1 gives 144x144dp. The container, the cover and the dim
     * background all get the same size, so the overlay lines up with the cover.
     */
    private void resizeVideoContainer() {
        int width;
        int height;
        if (moment.getRatio() > 1) {
            width = DisplayUtils.dpToPxDefault(224);
            height = DisplayUtils.dpToPxDefault(126);
        } else if (moment.getRatio() < 1) {
            width = DisplayUtils.dpToPxDefault(108);
            height = DisplayUtils.dpToPxDefault(192);
        } else {
            width = DisplayUtils.dpToPxDefault(144);
            height = DisplayUtils.dpToPxDefault(144);
        }
        videoContainer.getLayoutParams().width = width;
        videoContainer.getLayoutParams().height = height;

        videoCoverView.getLayoutParams().width = width;
        videoCoverView.getLayoutParams().height = height;

        loadingBgView.getLayoutParams().width = width;
        loadingBgView.getLayoutParams().height = height;

        videoContainer.requestLayout();
    }

    // 视频支付成功后的回调
    @Override
    public void callBackPaySuccess(BuyMomentPhotoResponse result, int index, long moment) {
        if (result == null) {
            return;
        }

        unlockPhoto(index, result.photoUrl);
    }

    // 视频支付失败回调
    @Override
    public void callBackPayError() {
        loadingView.setVisibility(View.GONE);
        setVideoMessageVisible(true);
    }

    // 播放点赞效果
    public void playHeartAnim() {
        heartAnimView.playAnimation();
    }

    // 播放点赞放大效果
    public void playHeartBounce() {
        if (null != scaleSpring) {
            scaleSpring.stop();
        }
        scaleSpring = ReboundSpring.create(0.8f, 1.0f, 27, 8);
        scaleSpring.addListener(new ReboundListener() {
            @Override
            public void onReboundUpdate(double value) {
                heartView.setScaleX((float) value);
                heartView.setScaleY((float) value);
            }

            @Override
            public void onReboundEnd() {
            }
        });
        scaleSpring.start();
    }

    public void stopHeartBounce() {
        if (null != scaleSpring) {
            scaleSpring.stop();
        }
    }

    // 点赞操作
    public void refreshLikeView(boolean isFeedMode) {
        if (isFeedMode) {
            updateLikeCountText();
        } else {
            likeCount.setText(String.valueOf(moment.getLikeCount()));
            if (moment.getIsLiked() != 0) {
                likeCount.setTextColor(0xFFFF596A);
                heartView.setImageResource(R.drawable.cmnt_icon_like_s);
            } else {
                int color;
                if (isFeedMode) {
                    color = 0xFF3C3C3C;
                } else {
                    color = 0xFFA0A0A0;
                }
                likeCount.setTextColor(color);
                heartView.setImageResource(R.drawable.cmnt_icon_like_n);
            }
        }
    }

    /**
     * Showing is delayed 2000ms through a post on giftButton, and any pending post is removed
     * first so repeated calls keep only one. Hiding cancels a pending show and runs hideGiftTip
     * only if the tip is up. A request that matches the current state returns early.
     */
    public void setGiftTipVisible(boolean isVisible) {
        if (isVisible) {
            if (giftTipView.getVisibility() == View.VISIBLE) {
                return;
            }
            giftButton.removeCallbacks(showGiftTipTask);
            giftButton.postDelayed(showGiftTipTask, 2000);
        } else {
            giftButton.removeCallbacks(showGiftTipTask);
            if (giftTipView.getVisibility() != View.VISIBLE) {
                return;
            }
            hideGiftTip();
        }
    }

    /**
     * True only in feed mode for types 1 and 2. bindFeedFooter uses it to swap likes and share for
     * a view count.
     */
    private boolean isPaidFeedMoment() {
        return isFeedMode && (moment.getType() == 2 || moment.getType() == 1);
    }

    /**
     * Reports this moment and its author through FpnnClient, passing the io and main-thread
     * schedulers and the ON_DESTROY lifecycle event. The BaseActivity argument is null when the
     * host is another kind of Activity. Success and failure each show a toast.
     */
    private void reportMoment(long momentId) {
        Activity activity = getActivityFromView(userInfoView);
        if (null == activity) {
            return;
        }
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        ReportMomentParams reportMomentParams = new ReportMomentParams(momentId, moment.getUid());
        FpnnClient.reportMoment(baseActivity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(), reportMomentParams, new SimpleSubscriber<Object>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        new CustomToast(activity, activity.getString(R.string.report_failed)).show();
                    }

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        new CustomToast(activity, activity.getString(R.string.report_success)).show();
                    }
                });
    }

    /**
     * On success it posts a LongStringHolder with the moment id, adding the first photo URL for
     * video moments, for subscribers to act on. Failures are logged through Timber and shown as a
     * toast.
     */
    private void deleteMoment(long momentId) {
        Activity activity = getActivityFromView(userInfoView);
        if (null == activity) {
            return;
        }
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        RemoveMomentParams removeMomentParams = new RemoveMomentParams(momentId);
        FpnnClient.removeMoment(baseActivity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(), removeMomentParams, new SimpleSubscriber<Object>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e, "");
                        new CustomToast(context, context.getString(R.string.op_failed)).show();
                    }

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        if (moment.getMtype() == 1) {
                            EventBus.getDefault().post(new LongStringHolder(momentId, getFirstPhotoUrl()));
                        } else {
                            EventBus.getDefault().post(new LongStringHolder(momentId));
                        }
                    }
                });
    }

    /**
     * Runs in two steps: the gift button slides 18dp left over 500ms, then the tip scales from 0
     * to full width over 400ms. Pivot 0 makes the tip grow from its left edge, and it becomes
     * visible when scaling starts. When the slide ends, the tip takes the same offset so it lines
     * up with the moved button. Feed mode never shows it.
     */
    private void showGiftTip() {
        if (isFeedMode) {
            return;
        }
        if (giftTipAnimator != null) {
            giftTipAnimator.cancel();
        }
        final float offset = -DisplayUtils.dpToPxDefault(6f * 3);
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(giftButton, View.TRANSLATION_X, 0, offset);
        moveOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (giftTipView != null) {
                    giftTipView.setTranslationX(offset);
                }
            }
        });
        moveOut.setDuration(500);

        ObjectAnimator scaleOut = ObjectAnimator.ofFloat(giftTipView, View.SCALE_X, 0, 1);
        giftTipView.setPivotX(0);
        scaleOut.setDuration(400);
        scaleOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (giftTipView != null) {
                    giftTipView.setVisibility(View.VISIBLE);
                }
            }
        });

        giftTipAnimator = new AnimatorSet();
        giftTipAnimator.play(moveOut);
        giftTipAnimator.play(scaleOut).after(moveOut);
        giftTipAnimator.start();
    }

    /**
     * Cancels both the pending post and any running animation, then resets the button translation
     * and tip scale to the values showGiftTip starts from. This way a cancelled run cannot leave
     * the tip half open.
     */
    private void hideGiftTip() {
        if (isFeedMode) {
            return;
        }
        giftButton.removeCallbacks(showGiftTipTask);

        if (giftTipAnimator != null) {
            giftTipAnimator.cancel();
        }

        giftButton.setTranslationX(0);
        giftTipView.setScaleX(0);
        giftTipView.setVisibility(View.GONE);
    }

    // 视频解锁后更新状态并隐藏遮罩
    private void onVideoUnlocked() {
        // Only video moments change, and this step expects getPicInfo to have a first item. The
        // BoolStringHolder event carries the unlocked URL to subscribers; then the dim layer,
        // spinner and pay message are hidden.
        if (moment.getMtype() == 1) {
            PhotoInfo muPhotoIfo = moment.getPicInfo().get(0);
            muPhotoIfo.access = 0;
            EventBus.getDefault().post(new BoolStringHolder(true, ImageLoader.toImageUrl(muPhotoIfo.url)));
            loadingBgView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            setVideoMessageVisible(false);
        }
    }

    //不感兴趣确认框
    private void showBlockDialog(long blockUid) {
        Activity activity = getActivityFromView(userInfoView);
        if (null == activity) {
            return;
        }
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.setOkText(activity.getString(R.string.confirm));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessageText(activity.getString(R.string.blockmoment2));
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onOkClick() {
                // Confirming sends the block request for blockUid. On success refreshCallback
                // reloads the list; on failure a toast is shown.
                BlockUserMomentParams params = new BlockUserMomentParams();
                params.blockUid = blockUid;
                FpnnClient.blockUserMoment(baseActivity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(),
                        rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<Object>>(activity) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                new CustomToast(activity, "Failed").show();
                            }

                            @Override
                            public void onNext(ObjectReturn<Object> result) {
                                super.onNext(result);
                                if (refreshCallback != null) {
                                    refreshCallback.refresh();
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Recreates the presenter if it is null, then passes the moment id, photo id, author uid and
     * index. index comes back in callBackPaySuccess to pick the slot to unlock.
     */
    private void payForPhoto(PhotoInfo photoInfo, int index) {
        if (photoInfo == null) {
            return;
        }
        if (payPresenter == null) {
            payPresenter = new MomentPayPresenter();
            payPresenter.setPayViewCallback(this);
        }
        payPresenter.doPayMoment(moment.getMomentId(), photoInfo.photoId, moment.getUid(), index);
    }

    /**
     * Marks slot targetIndex as unlocked (access 0). For picture moments it writes the now-visible
     * URL into both photoUrls and the adapter's PhotoInfo, then redraws the grid; for video
     * moments it hands off to onVideoUnlocked. In both cases it then calls commentListener with
     * true. Example: with three photoUrls and index 1, photoUrls[1] and pics[1].url both become
     * the new URL and pics[1].access becomes 0.
     */
    private void unlockPhoto(int targetIndex, String url) {
        List<Integer> accessArray = moment.getAccess();
        if (accessArray == null || accessArray.size() < targetIndex) {
            return;
        }
        List<String> photoUrls = moment.getPhotoUrls();
        if (photoUrls == null || photoUrls.size() <= targetIndex) {
            return;
        }
        accessArray.set(targetIndex, 0);
        if (moment.getMtype() == 0) {
            // 替换url
            photoUrls.set(targetIndex, url);
            if (!(picAdapter.getPics() == null || picAdapter.getPics().size() <= targetIndex)) {
                PhotoInfo info = picAdapter.getPics().get(targetIndex);
                info.access = 0;
                info.url = url;
            }
            if (picAdapter != null) {
                picAdapter.notifyDataSetChanged();
            }
        } else if (moment.getMtype() == 1) {
            onVideoUnlocked();
        }
        if (commentListener != null) {
            commentListener.onSentComment(true);
        }
    }

    private void onPicClick(PhotoInfo info, ProgressBar loadingView, ImageView loadingBackGroudId, View payCoinView, int index) {
        // The owner, or a click on an unlocked picture, opens the viewer over only the pictures
        // this user can see. subIndex is the clicked picture's position in that filtered list,
        // found by photoId. Example: access [0,1,0,0] with a click on the fourth picture gives
        // three URLs and subIndex 2.
        if (info.access == 0 || isMine) {
            List<String> pics = new ArrayList<>();
            int subIndex = 0;
            for (int i = 0; i < moment.getPicInfo().size(); i++) {
                PhotoInfo picInfo = moment.getPicInfo().get(i);
                if (picInfo.access == 0 || isMine) {
                    pics.add(picInfo.url);
                    if (picInfo.photoId == info.photoId) {
                        subIndex = pics.size() - 1;
                    }
                }
            }
            ImageSliderActivity.startViewer(userInfoView.getContext(), pics.toArray(new String[0]), subIndex);
        } else {
            // A locked picture needs a balance of at least moment.getPrice(), otherwise the
            // account page opens, and it needs a connection. Then the spinner and dim fill appear,
            // the coin label hides and payment starts.
            long userBalance = PersonalInfoHandler.getUserInfo().getBalance();
            if (userBalance < moment.getPrice()) {
                IntentUtil.startAccount(context, true, 0);
                return;
            }

            if (!NetworkUtils.isNetworkConnected()) {
                new CustomToast(context, context.getResources().getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                return;
            }
            loadingView.setVisibility(View.VISIBLE);

            ShapeDrawable backgroundDrawable = createRoundedBackground(Color.parseColor("#33000000"), DisplayUtils.dpToPxDefault(8));
            if (backgroundDrawable != null) {
                loadingBackGroudId.setBackground(backgroundDrawable);
            }
            payCoinView.setVisibility(View.GONE);
            payForPhoto(info, index);
        }
    }

    /**
     * Sets the badge, coin label and spinner for one picture and returns a rounded fill with 8dp
     * corners, chosen by moment type. Type 1 shows an SVIP badge to non-owners and uses a
     * different fill when locked. Type 2 shows the price on locked pictures for non-owners and
     * otherwise a paid badge whose text depends on mtype. All other types hide every overlay.
     */
    private Drawable updatePicOverlay(TextView leftTipsView, ProgressBar loadingView, PhotoInfo info, View payCoinView, TextView payCoinTv) {
        Drawable backGroudDrawable = null;
        int ratio = DisplayUtils.dpToPxDefault(8);
        if (moment.getType() == 1) {
            leftTipsView.setBackgroundResource(R.drawable.bg_item_moments_pic_left_svip);
            leftTipsView.setText("SVIP");
            payCoinView.setVisibility(View.GONE);
            leftTipsView.setVisibility(isMine ? View.GONE : View.VISIBLE);
            if (info.access == 0) {
                backGroudDrawable = createRoundedBackground(Color.parseColor("#0c000000"), ratio);
            } else {
                backGroudDrawable = createRoundedBackground(Color.parseColor("#4cffffff"), ratio);
            }
        } else if (moment.getType() == 2) {
            leftTipsView.setBackgroundResource(R.drawable.bg_item_moments_pic_left);
            if (moment.getMtype() == 1) {
                leftTipsView.setText(R.string.video_paid);
            } else {
                leftTipsView.setText(R.string.chat_dynamic_over);
            }
            loadingView.setVisibility(View.GONE);
            if (info.access != 0 && !isMine) {
                // 收费
                payCoinView.setVisibility(View.VISIBLE);
                payCoinIv.setImageResource(R.drawable.cmn_bbmoney_small);
                leftTipsView.setVisibility(View.GONE);
                payCoinTv.setText(String.valueOf(info.price));

                backGroudDrawable = createRoundedBackground(Color.parseColor("#4c000000"), ratio);
            } else {
                payCoinView.setVisibility(View.GONE);
                leftTipsView.setVisibility(isMine ? View.GONE : View.VISIBLE);
                backGroudDrawable = createRoundedBackground(Color.parseColor("#0c000000"), ratio);
            }

        } else {
            // 普通相册
            loadingView.setVisibility(View.GONE);
            leftTipsView.setVisibility(View.GONE);
            payCoinView.setVisibility(View.GONE);
            backGroudDrawable = createRoundedBackground(Color.parseColor("#0c000000"), ratio);
        }
        return backGroudDrawable;
    }

    private void cancelCoverAnimation() {
        if (coverAnimation != null && coverAnimation.isRunning()) {
            coverAnimation.cancel();
        }
    }

    /**
     * Only video moments react. When the preview becomes visible, the cover animation restarts
     * from the cover's current alpha with a target of 0, and updatePlayVisibility(true) hides the
     * play icon and badges. When it is hidden, the cover returns to full alpha and the play icon
     * and overlay come back.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        //不是视频不处理
        if (moment.getMtype() != 1) {
            return;
        }

        if (videoCoverView != null) {
            if (visibility == View.VISIBLE) {
                cancelCoverAnimation();
                coverAnimation = DynamicAnimUtils.createTranslationXAnimation(videoCoverView, 1f, 50f, videoCoverView.getAlpha(), 0);
                DynamicAnimUtils.startAnimations(coverAnimation);
                updatePlayVisibility(true);
            } else {
                cancelCoverAnimation();
                videoCoverView.setAlpha(1);
                updatePlayVisibility(false);
            }
        }
    }


    /**
     * true hides the play icon along with the tips and coin badges; false shows the play icon and
     * rebuilds the overlay from the first PicInfo. The pay message is hidden in both cases.
     */
    public void updatePlayVisibility(boolean showPlay) {
        if (videoPlayView == null) {
            return;
        }
        videoPlayView.setVisibility(showPlay ? View.GONE : View.VISIBLE);
        setVideoMessageVisible(false);
        if (showPlay) {
            leftTipsView.setVisibility(View.GONE);
            payCoinView.setVisibility(View.GONE);
        } else {
            if (moment.getPicInfo() != null && !moment.getPicInfo().isEmpty()) {
                PhotoInfo photo = moment.getPicInfo().get(0);
                updatePicOverlay(leftTipsView, loadingView, photo, payCoinView, payCoinTv);
            }
        }
    }

    // 给动态创建圆角背景
    private ShapeDrawable createRoundedBackground(int color, int roundPx) {
        try {
            float[] outerRadii = {roundPx, roundPx, roundPx, roundPx, roundPx, roundPx, roundPx, roundPx};
            RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setColor(color);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            return shapeDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
