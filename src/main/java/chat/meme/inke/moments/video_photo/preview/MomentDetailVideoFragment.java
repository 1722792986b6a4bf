/*
 * Shows one moment's video full screen, with like, comment, share, gift and pay controls laid over
 * a child player fragment. onViewCreated wires things in a set order: views, gift dock, price
 * state, player, then the pay presenter, which needs both the price state and the player. When the
 * moment is paid and not yet bought, progress callbacks from the player stop playback at 5000 ms
 * and show a pay notice until a purchase succeeds. Like and comment counts change through EventBus
 * events that this fragment posts and also receives. Leaving animates the player back to the
 * bounds in positionInfo when there are any, then finishes the activity with the playback position
 * as its result.
 */
package chat.meme.inke.moments.video_photo.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.foundation.activity.WrapperCallback;
import chat.meme.inke.foundation.transition.PositionInfo;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.OnGiftSendListenerDefaults;
import chat.meme.inke.gift.OnVisibleChangeListenerDefaults;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.sender.TransData;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.PendingNodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.BoolLongHolder;
import chat.meme.inke.moments.LongHolder;
import chat.meme.inke.moments.LongPairHolder;
import chat.meme.inke.moments.TimeHolder;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.UserMomentHolder;
import chat.meme.inke.moments.comments.CommentsPanel;
import chat.meme.inke.moments.gift.GiftSendEvent;
import chat.meme.inke.moments.gift.gift_dock.SimpleGiftDockFragment;
import chat.meme.inke.moments.model.BuyMomentPhotoResponse;
import chat.meme.inke.moments.model.PhotoInfo;
import chat.meme.inke.moments.model.SetLikeParams;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.moments.video_photo.presenter.MomentPayPresenter;
import chat.meme.inke.moments.video_photo.presenter.PayMomentInterface;
import chat.meme.inke.moments.view.DragScaleView;
import chat.meme.inke.moments.view.HeartAnimView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.utils.share.OnShareDismissListener;
import chat.meme.inke.utils.share.SharePanel;
import chat.meme.inke.video.PlayerFragment;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class MomentDetailVideoFragment
        extends Fragment
        implements View.OnClickListener,
        PlayerFragment.OnPlayerEventInterceptor,
        PayMomentInterface.PayMomentViewCallBack,
        WrapperCallback,
        BaseMomentPlayerFragment.OnDoubleTapListener,
        GiftPanelRoot.OnGiftSendListener,
        GiftPanelRoot.OnWishButtonClickListener,
        GiftPanelRoot.OnNodeInterceptorListener {

    /**
     * Overlay views are looked up in bindViews; several are also listed in getOverlayViews, so
     * they fade together during enter, exit and drag.
     */
    private View backView;
    private TextView priceTv;
    private TextView payTv;
    private View payNotice;
    private TextView commentCountTv;
    private ImageView likeIcon;
    private TextView likeCountTv;
    private View commentBtn;
    private View shareBtn;
    private SimpleDraweeView giftBtn;
    private View titleBg;
    private HeartAnimView heartAnim;
    private View playerRoot;
    private DragScaleView dragScaleView;
    private View giftDockRoot;

    /**
     * Playback source read from the arguments and handed back in the result intent so the caller
     * can match it.
     */
    protected String videoPath;
    private int price;
    /**
     * Purchase state as passed in the arguments; it only feeds needsPay in updatePriceUi.
     */
    private boolean hasPay;
    /**
     * True while the video is priced and not yet bought; set in updatePriceUi, cleared on a
     * successful purchase, and checked by every 5000 ms preview gate.
     */
    private boolean needsPay;
    /**
     * Start position in milliseconds for the player, read from the arguments.
     */
    private long positionKey;

    private BaseMomentPlayerFragment playerFragment;
    /**
     * A clone of the argument moment, so like, comment and ticket edits here change only this
     * copy, which is then shared through UserMomentHolder events.
     */
    private UserMoment moment;
    protected UserTaskPanel userTaskPanel;

    private MomentPayPresenter payPresenter;
    private SharePanel sharePanel;
    private CommentsPanel commentsPanel;
    /**
     * Screen bounds of the item the video was opened from; when null the fragment skips the
     * fade-in and exits without the shrink animation.
     */
    private PositionInfo positionInfo;
    private GiftPanelRoot giftPanel;
    /**
     * Activity-scoped view model, so the gift target set here is seen by other fragments of the
     * same activity.
     */
    private TargetVm targetVm;
    private View giftRoot;

    /**
     * Playback is allowed before the player exists, during the first 5000 ms, or once no payment
     * is needed; for example a position of 7000 ms on an unpaid video is refused.
     */
    private boolean isPlayAllowed() {
        return playerFragment == null || playerFragment.getPosition() < 5000 || !needsPay;
    }

    private void setBackVisible(boolean visible) {
        if (backView != null) {
            backView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setPayNoticeVisible(boolean visible) {
        payNotice.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPriceVisible(boolean visible) {
        // A price of zero or less keeps the price label hidden even when the controls are shown.
        visible = visible && price > 0;
        if (priceTv != null) {
            priceTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The dismiss listener puts the activity back into immersive mode, which showing the dialog
     * can undo.
     */
    private void showUserTaskPanel() {
        userTaskPanel = UserTaskPanel.newInstance();
        userTaskPanel.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DisplayUtils.setImmersiveMode(getActivity());
            }
        });
        userTaskPanel.show(getActivity().getSupportFragmentManager(), "user_task_fragment");
    }

    @Override
    public boolean OnDoubleTap() {
        // A double tap always asks the server to like; onNext only changes local state when the
        // moment was not liked yet.
        likeMoment();
        return true;
    }

    /**
     * The overlay and the player cover start fully transparent and fade to opaque over 400 ms, so
     * they appear after the shared-element entry; only runs when there is an origin to animate
     * from.
     */
    private void fadeInOverlay() {
        if (positionInfo != null) {
            setOverlayAlpha(0f);
            playerFragment.setCoverAlpha(0f);
            animateOverlayAlpha(0f, 1f);
        }
    }

    private void exitToOrigin() {
        // Without an origin rectangle there is nothing to shrink back into, so the activity
        // finishes at once.
        if (positionInfo == null) {
            finishWithResult();
            return;
        }
        // The title background's alpha stands for the whole overlay; it fades out from its current
        // value only if it is still visible.
        float alpha = titleBg.getAlpha();
        if (alpha > 0) {
            animateOverlayAlpha(alpha, 0f);
        }
        playerFragment.setCoverAlpha(0);
        giftDockRoot.setAlpha(0f);
        // Height of the video when it fills the screen's short side; with a short side of 1080 and
        // a ratio of 1.78 this is about 607.
        float ratio = moment.getRatio();
        float screenShortSide = DisplayUtils.getScreenShortSide();
        float height = screenShortSide / ratio;

        // Scale factors map the full-width video onto the origin rectangle; for example right 360
        // and bottom 202 on a 1080 by 607 video both give about 0.333.
        float scaleX = positionInfo.right / screenShortSide;
        float scaleY = positionInfo.bottom / height;
        // No translation means the player was not dragged, so it is scaled about its top-left
        // corner instead of its current pivot.
        if (playerRoot.getTranslationX() == 0 && playerRoot.getTranslationY() == 0) {
            // The video surface sits surfaceH pixels below the root's top; once scaled that offset
            // shrinks by scaleY and is subtracted so the surface, not the root, lands on
            // positionInfo.top, e.g. 656 times 0.333 gives about 219.
            int surfaceH = playerFragment.getSurfaceY();
            float translationY = surfaceH * scaleY;
            playerRoot.setPivotY(0);
            playerRoot.setPivotX(0);

            playerRoot.animate().translationX(positionInfo.left)
                    .translationY(positionInfo.top - translationY)
                    .setDuration(400)
                    .scaleX(scaleX)
                    .scaleY(scaleY)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The activity finishes only after the 400 ms shrink has ended, so the
                            // user sees the video return to its origin.
                            finishWithResult();
                        }
                    }).start();
        } else {
            // After a drag the root keeps its pivot, so the target translation has to undo that
            // pivot; dif is the gap between the root's centre and the video's top edge, e.g. 960
            // minus 303.5 for a 1920-high root.
            float dif = (playerRoot.getHeight() / 2f) - (height / 2);
            float offsetX = playerRoot.getWidth() * scaleX;
            float offsetY = playerRoot.getHeight() * scaleY;

            // Shifts the scaled root's centre so the scaled video's top-left corner meets the
            // origin's left and top.
            float px = -playerRoot.getPivotX() + offsetX / 2 + positionInfo.left;
            float py = -playerRoot.getPivotY() + offsetY / 2 + positionInfo.top - dif * scaleY;
            playerRoot.animate()
                    .setDuration(400)
                    .translationX(px)
                    .translationY(py)
                    .scaleX(scaleX)
                    .scaleY(scaleY)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finishWithResult();
                        }
                    })
                    .start();
        }
    }

    /**
     * Drives the overlay alpha from start to end over 400 ms; the end listener sets the final
     * value exactly, since the last frame may stop short of it.
     */
    private void animateOverlayAlpha(float start, final float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            setOverlayAlpha(progress);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setOverlayAlpha(end);
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    @Override
    public void callBackPayError() {
        // Only the loading spinner is cleared on a failed purchase; needsPay stays set, so the
        // preview limit still applies.
        if (playerFragment != null) {
            playerFragment.setLoadingVisible(false);
        }
    }

    @Override
    public void callBackPaySuccess(BuyMomentPhotoResponse momentPhotoResponse, int momentId, long photoId) {
        // The pay notice is enabled again before the null check, so a tap that brought back an
        // empty response can be tried again.
        if (payNotice != null) {
            payNotice.setEnabled(true);
        }

        if (momentPhotoResponse == null) {
            return;
        }

        if (playerFragment != null) {
            playerFragment.setLoadingVisible(false);
        }

        // Clearing needsPay first lets isPlayAllowed and onProgressChanged let playback go past
        // 5000 ms once it restarts.
        needsPay = false;
        if (playerFragment != null) {
            playerFragment.startPlayback();
            playerFragment.clearPreviewDuration();
        }
        setPayNoticeVisible(false);
        // Tells other screens that this moment has been bought.
        EventBus.getDefault().post(new BoolLongHolder(true, moment.momentId));
        if (moment.getAccess() != null && moment.getAccess().size() > 0) {
            // Resets the first access entry on the local copy so it reads as unlocked from now on.
            moment.getAccess().set(0, 0);
        }
    }

    @Override
    public boolean isEnablePlay() {
        return isPlayAllowed();
    }

    @Override
    public boolean onBackPress() {
        // Back closes an open gift panel first and only leaves the screen on the next press; it
        // always reports the press as handled.
        if (isGiftPanelShown()) {
            hideGiftPanel();
            return true;
        }
        exitToOrigin();
        return true;
    }

    private void cancelLike() {
        // Mirrors likeMoment: the local flag changes only after the server accepts, and the count
        // is lowered through the TimeHolder event this fragment also receives.
        FpnnClient.undoLike(null,
                BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(), new SetLikeParams(moment.getMomentId()),
                new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        timber.log.Timber.e(throwable);
                    }

                    @Override
                    public void onNext(Object naiveObject) {
                        super.onNext(naiveObject);
                        // The check skips duplicate undos, so the count is lowered at most once
                        // per liked state.
                        if (moment.getIsLiked() != 0) {
                            moment.setIsLiked(0);
                            updateLikeState();
                            EventBus.getDefault().post(new TimeHolder(moment.getMomentId()));
                        }
                    }
                });
    }

    @Override
    public boolean onControlUiVisibleChanged(boolean visible) {
        // The back button and price label show and hide together with the player's own controls.
        setBackVisible(visible);
        setPriceVisible(visible);
        return true;
    }

    @Override
    public boolean onProgressChanged(SeekBar seekBar, long currentMs, long total, boolean fromUser) {
        // Inside the free preview, or when nothing is owed, the notice is hidden and false is
        // returned so this method does not handle the progress update.
        if (!needsPay || currentMs < 5000) {
            setPayNoticeVisible(false);
            return false;
        }
        // A user seek beyond the preview is held at the current position when that lies before the
        // target, otherwise at 5000 ms.
        if (fromUser) {
            if (playerFragment.getPosition() < currentMs) {
                currentMs = playerFragment.getPosition();
            } else {
                currentMs = 5000;
            }
        } else {
            // Normal playback that reached 5000 ms is paused and the pay notice shown in place of
            // the controls.
            playerFragment.pausePlayback();
            playerFragment.dismissControls();
            setPayNoticeVisible(true);
        }
        // The bar is on a 0 to 100 scale, so for example 6000 of 20000 ms gives 30; API 24 and up
        // can animate the move.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress((int) (currentMs / (float) total * 100f), true);
        } else {
            seekBar.setProgress((int) (currentMs / (float) total * 100f));
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Turns off the activity's default enter animation so only the fragment's own fade-in
            // is seen.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from a sharing flow are passed on to the share panel that started it.
        if (sharePanel != null) {
            sharePanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moment_player_back:
                exitToOrigin();
                break;
            case R.id.moment_player_share:
                // The panel is kept in a field so onActivityResult can reach it.
                sharePanel = SharePanel.newInstance(getString(R.string.gift_offline_share), "", moment.getContent(),
                        moment.getShareUrl(), moment.getVideoCovers()
                );
                sharePanel.show(getChildFragmentManager(), "share_panel");
                sharePanel.setDismissListener(new OnShareDismissListener() {
                    @Override
                    public void onDismiss() {
                        DisplayUtils.setImmersiveMode(getActivity());
                    }
                });
                break;
            case R.id.moment_player_like:
            case R.id.moment_player_like_tv:
                // The local isLiked flag decides whether a tap likes or unlikes.
                if (moment.getIsLiked() == 0) {
                    likeMoment();
                } else {
                    cancelLike();
                }
                break;
            case R.id.moment_player_comment:
            case R.id.moment_player_comment_tv:
                commentsPanel = CommentsPanel.newInstance();
                commentsPanel.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DisplayUtils.setImmersiveMode(getActivity());
                    }
                });
                commentsPanel.setMoment(moment);
                commentsPanel.show(getChildFragmentManager(), "comments_panel");
                break;
            case R.id.moment_player_gift_btn:

                // The gift panel is created on the first tap; later taps toggle it.
                if (giftPanel == null) {
                    initGiftPanel();
                } else if (isGiftPanelShown()) {
                    hideGiftPanel();
                } else {
                    showGiftPanel();
                }

                // Points the gift target at the author of the moment; targetVm is null until
                // onViewCreated has run.
                if (targetVm != null) {
                    targetVm.setTarget(moment.getUid(), null);
                }
                break;
            case R.id.moment_player_pay_notice:

                /**
                 * 调出账户余额不足
                 */
                if (PersonalInfoHandler.getUserInfo().getBalance() < price) {
                    if (getContext() != null) {
                        IntentUtil.startAccount(getContext(), true, 0);
                    }
                    return;
                }

                //没有网络下 播放的时候 点击购买提示网络错误,并返回
                if (!NetworkUtils.isNetworkConnected()) {
                    if (getContext() != null) {
                        new CustomToast(getContext(), getContext().getResources().getString(R.string.cast_network_state), Gravity.CENTER, 0, 0).show();
                    }
                    return;
                }

                // Purchases only exist when initPayPresenter created a presenter, which happens
                // only when payment is needed.
                if (payPresenter != null) {
                    if (moment != null) {
                        if (playerFragment != null) {
                            playerFragment.setLoadingVisible(true);
                        }
                        // The notice stays disabled while the request runs, so repeated taps do
                        // not start a second purchase.
                        payNotice.setEnabled(false);
                        // The first photo's id is sent with the order when the moment has
                        // pictures; otherwise 0.
                        int photoId = moment.getPicInfo() != null && moment.getPicInfo().size() > 0 ? ((PhotoInfo) moment.getPicInfo().get(0)).photoId : 0;
                        payPresenter.doPayMoment(moment.momentId, photoId, moment.getUid(), 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match those written in buildArguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoPath = arguments.getString("video_path", null);
            price = arguments.getInt("price_key", 0);
            hasPay = arguments.getBoolean("has_pay");
            positionKey = arguments.getLong("position_key", 0);
            UserMoment temp = arguments.getParcelable("extra_key");
            try {
                // Works on a clone so the parcel in the arguments is never changed.
                moment = (UserMoment) temp.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            positionInfo = arguments.getParcelable("position_extra_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered per view and unregistered in onDestroyView, since the event handlers touch
        // views.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_moment_video_preview, container, false);
    }

    private void finishWithResult() {
        if (getActivity() != null) {
            Intent data = new Intent();
            // Result code 4 carries the position and path back so the caller can resume the same
            // video where it stopped.
            data.putExtra("position_key", playerFragment.getPosition());
            data.putExtra("video_path", videoPath);
            getActivity().setResult(4, data);
            // finishAfterTransition exists from API 21 and plays any shared-element return
            // transition; older versions just finish.
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().finishAfterTransition();
            } else {
                getActivity().finish();
            }
            getActivity().overridePendingTransition(0, 0);
        }
    }

    private void updatePriceUi() {
        // needsPay is only set for a positive price, so a free video never hits the 5000 ms
        // preview limit.
        if (price <= 0) {
            priceTv.setVisibility(View.GONE);
        } else {
            needsPay = !hasPay;
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(CommonUtils.formatInt(price));
            payTv.setText(getString(R.string.video_pay_msg_bb, CommonUtils.formatInt(price)));
        }
    }

    /**
     * Builds the arguments that onCreate reads, under the same keys.
     */
    public static Bundle buildArguments(String videoUrl, int price, boolean hasPay, long initialPosition, UserMoment userMoment, PositionInfo positionInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("video_path", videoUrl);
        bundle.putInt("price_key", price);
        bundle.putBoolean("has_pay", hasPay);
        bundle.putLong("position_key", initialPosition);
        bundle.putParcelable("extra_key", userMoment);
        bundle.putParcelable("position_extra_key", positionInfo);
        return bundle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Pending property animations are cancelled so their end listeners cannot run against a
        // destroyed view; exitToOrigin's listener would otherwise finish the activity.
        cancelViewAnimation(playerRoot);
        View[] views = getOverlayViews();
        for (View view : views) {
            cancelViewAnimation(view);
        }
        // The gift dock and node managers are shared singletons, so their state is cleared when
        // this screen's views go away.
        GiftDockManager.getInstance().clear();
        NodeManager.getInstance().clear();
        PendingNodeManager.getInstance().clearPending();
    }

    private void showGiftDock() {

        // Replacing by container id means a second call swaps in a new dock instead of stacking
        // one.
        SimpleGiftDockFragment fragment = SimpleGiftDockFragment.newInstance(
                moment.getMomentId(), true
        );

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(
                R.id.moment_gift_dock_root, fragment,
                "simiple_gift_dock"
        );
        // Allowing state loss keeps this from throwing if it runs after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    private void initGiftPanel() {
        // The root becomes visible before the panel is added so it can show at once; the
        // visible-change listener then keeps it in step with the panel.
        giftRoot.setVisibility(View.VISIBLE);

        giftPanel = GiftPanelRoot.newOfflineInstance(2, moment.getMomentId(), moment.getUid());
        giftPanel.setSendListener(this);
        giftPanel.setWishButtonClickListener(this);
        giftPanel.setNodeInterceptorListener(this);
        giftPanel.setVisibleOnCreate(true);
        giftPanel.setBackgroundColor(0xfa303033);
        giftPanel.setContainerBackgroundColor(0xfa303033);

        giftPanel.setVisibleChangeListener(new GiftPanelRoot.OnVisibleChangeListener() {
            @Override
            public void onVisible(boolean shown) {
                giftRoot.setVisibility(shown ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onVisibleByInput(boolean isShown, boolean byInput) {
                OnVisibleChangeListenerDefaults.onVisibleByInput(this, isShown, byInput);
            }
        });

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.gift_panel_placeholder, giftPanel);
        transaction.commitAllowingStateLoss();
    }

    private void initPlayer() {
        // The player is made through the factory with the saved start position and configured
        // before the transaction that adds it.
        playerFragment = (BaseMomentPlayerFragment) PlayerFragment.createWithPosition(getContext(), BaseMomentPlayerFragment.class,
                videoPath, positionKey);
        playerFragment.setEventInterceptor(this);
        playerFragment.setOnDoubleTapListener(this);
        playerFragment.setAspectRatio(moment.getRatio());
        playerFragment.setPositionInfo(positionInfo);
        playerFragment.setCoverUrl(moment.getVideoCovers());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.moment_player_root, playerFragment);
        // A plain commit, unlike the gift transactions, so it throws if state has already been
        // saved.
        transaction.commit();
    }

    private void initPayPresenter() {
        // Needs updatePriceUi to have set needsPay and initPlayer to have made playerFragment.
        if (needsPay) {
            payPresenter = new MomentPayPresenter();
            payPresenter.setPayViewCallback(this);
            // unpaid videos can only be previewed for the first 5 seconds
            playerFragment.setPreviewDuration(5000L);
        }
    }

    private void bindViews(View view) {
        titleBg = view.findViewById(R.id.moment_player_title_bg);
        try {
            // The title bar is pushed below the status bar; the catch covers layout params that
            // are not margin params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBg.getLayoutParams();
            lp.topMargin = StatusBarUtils.getStatusBarHeight(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        priceTv = (TextView) view.findViewById(R.id.moment_player_price_tv);
        payTv = (TextView) view.findViewById(R.id.moment_player_pay_tv);
        payNotice = view.findViewById(R.id.moment_player_pay_notice);
        backView = view.findViewById(R.id.moment_player_back);
        commentBtn = view.findViewById(R.id.moment_player_comment);
        likeIcon = (ImageView) view.findViewById(R.id.moment_player_like);
        likeCountTv = (TextView) view.findViewById(R.id.moment_player_like_tv);
        commentCountTv = (TextView) view.findViewById(R.id.moment_player_comment_tv);
        shareBtn = view.findViewById(R.id.moment_player_share);
        giftBtn = (SimpleDraweeView) view.findViewById(R.id.moment_player_gift_btn);

        heartAnim = (HeartAnimView) view.findViewById(R.id.moment_player_like_animation_View);
        playerRoot = view.findViewById(R.id.moment_player_root);
        dragScaleView = (DragScaleView) view.findViewById(R.id.moment_player_drag_view);
        giftDockRoot = view.findViewById(R.id.moment_gift_dock_root);
        giftRoot = view.findViewById(R.id.moment_gift_root);

        // A tap on the area outside the gift panel closes it.
        view.findViewById(R.id.moment_gift_out_touch).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isGiftPanelShown()) {
                            hideGiftPanel();
                        }
                    }
                }
        );

        giftBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        likeCountTv.setOnClickListener(this);
        commentCountTv.setOnClickListener(this);
        payNotice.setOnClickListener(this);
        backView.setOnClickListener(this);

        // Moments of type 1 or 2 hide share and like; comments and gifts stay.
        boolean showOptions = moment.getType() != 1 && moment.getType() != 2;
        shareBtn.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        likeIcon.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        likeCountTv.setVisibility(showOptions ? View.VISIBLE : View.GONE);

        dragScaleView.setOnMoveListener(new DragScaleView.OnMoveListener() {

            // State shared between the calls of one drag gesture.
            private float scale, scaleRange, alphaRange;

            @Override
            public void onPreMove(float startX, float startY) {
                // Starting from the current scale means a gesture with no movement ends above 0.85
                // and snaps back.
                this.scale = playerRoot.getScaleY();
                // With a 1920 long side, scale drops to 0.5 after 960 pixels of vertical drag,
                // while the overlay is fully faded after 192.
                scaleRange = DisplayUtils.getScreenLongSide() / 2f;
                alphaRange = DisplayUtils.getScreenLongSide() / 10f;
            }

            @Override
            public void onMove(float x, float y, float totalXOffset, float totalYOffset) {
                playerRoot.setTranslationX(totalXOffset);
                playerRoot.setTranslationY(totalYOffset);
                float offsetY = Math.abs(totalYOffset);
                // Only vertical distance counts; for example 288 pixels gives a scale of 0.7 and
                // overlay alpha of -0.5, which setOverlayAlpha clamps to 0.
                scale = 1 - offsetY / scaleRange;
                if (scale < 0.5f) {
                    scale = 0.5f;
                }
                playerRoot.setScaleY(scale);
                playerRoot.setScaleX(scale);
                setOverlayAlpha(1 - offsetY / alphaRange);

                playerFragment.setCoverAlpha(0);
                giftDockRoot.setAlpha(0f);
            }

            @Override
            public void onMoveFinish(float startX, float startY) {
                // Releasing at a scale of 0.85 or less, about 144 pixels of drag on a 1920 screen,
                // closes the screen; anything less restores full size and opacity.
                if (scale <= 0.85f) {
                    exitToOrigin();
                } else {
                    playerRoot.setTranslationX(0);
                    playerRoot.setTranslationY(0);
                    playerRoot.setScaleY(1f);
                    playerRoot.setScaleX(1f);
                    setOverlayAlpha(1f);
                    playerFragment.setCoverAlpha(1f);
                }
            }
        });

        if (null != giftBtn) {
            updateGiftButton();
        }
    }

    private void likeMoment() {

        // The like count is not raised here; the UidHolder posted in onNext reaches this
        // fragment's own handler, which raises it and plays the heart.
        FpnnClient.like(null,
                BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(), new SetLikeParams(moment.getMomentId()),
                new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The fragment may be detached by the time the error arrives, so the
                        // application context is tried next.
                        if (getContext() != null) {
                            new CustomToast(getContext(), getString(R.string.moment_donot_exist)).show();
                        } else if (BaseApplication.getContext() != null){
                            new CustomToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.moment_donot_exist)).show();
                        }
                    }

                    @Override
                    public void onNext(Object naiveObject) {
                        super.onNext(naiveObject);
                        // Guards against raising the count twice when the moment was already liked
                        // locally.
                        if (moment.getIsLiked() == 0) {
                            moment.setIsLiked(1);
                            updateLikeState();
                            EventBus.getDefault().post(new UidHolder(moment.getMomentId()));
                            PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
                        }
                    }
                });
    }

    private void updateCommentCount() {
        commentCountTv.setText(String.valueOf(moment.getCommentCount()));
    }

    private void updateLikeState() {
        // The icon follows isLiked and the label the stored count; event handlers call it again
        // after changing the count.
        likeIcon.setImageResource(moment.getIsLiked() == 1 ? R.drawable.video_btn_like_s : R.drawable.video_btn_like_n);
        likeCountTv.setText(String.valueOf(moment.getLikeCount()));
    }

    private void updateGiftButton() {
        if (giftBtn == null) {
            return;
        }
        // Uses the current skin's gift icon when a skin is set, with the bundled drawable as
        // placeholder and failure image; otherwise just the drawable.
        SkinRes skin = SkinHelper.getInstance().getCurrentRes();

        if (null != skin) {
            ImageLoader imageLoader = ImageLoader.with(giftBtn);
            imageLoader.setPlaceholder(R.drawable.gift_btn_layer);
            imageLoader.setFailureImage(R.drawable.gift_btn_layer);
            imageLoader.load(skin.getGiftIc());
        } else {
            giftBtn.setImageResource(R.drawable.gift_btn_layer);
        }
    }

    private void refreshCounts() {
        updateLikeState();
        updateCommentCount();
    }

    /**
     * Views faded as one group; it is built fresh on each call, so views still null are skipped by
     * setViewsAlpha.
     */
    private View[] getOverlayViews() {
        return new View[]{
                titleBg,
                backView,
                priceTv,
                likeIcon,
                likeCountTv,
                commentCountTv,
                commentBtn,
                shareBtn,
                giftBtn,
                payNotice,
                giftDockRoot
        };
    }

    private void setOverlayAlpha(float alpha) {
        // Negative alpha is clamped to 0; values above 1 pass through.
        alpha = alpha > 0 ? alpha : 0;
        setViewsAlpha(alpha, getOverlayViews());
        if (getView() != null) {
            // The root background fades with the overlay, for example 0.5 gives 127 of 255; mutate
            // keeps the change off other users of the same drawable.
            int bgAlpha = (int) (255 * alpha);
            getView().getBackground().mutate().setAlpha(bgAlpha);
        }
    }

    private void setViewsAlpha(float alpha, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    private void cancelViewAnimation(View view) {
        if (null != view) {
            // Cancels both kinds of animation a view may carry: the legacy Animation and the
            // property animator.
            view.clearAnimation();
            ViewPropertyAnimator animator = view.animate();
            if (null != animator) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: updatePriceUi sets needsPay, which initPayPresenter reads, and both
        // initPayPresenter and fadeInOverlay need the player made by initPlayer.
        bindViews(view);
        showGiftDock();

        updatePriceUi();
        initPlayer();
        initPayPresenter();
        refreshCounts();
        fadeInOverlay();

        targetVm = ViewModelProviders.of(getActivity()).get(TargetVm.class);

        // A touch on the root closes an open gift panel and is consumed; otherwise it passes
        // through.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(isGiftPanelShown()){
                    hideGiftPanel();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes run on every start because dialogs and other screens can reset the system
        // UI; any failure is only logged.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().getWindow().setNavigationBarColor(Color.WHITE);
            }
            DisplayUtils.setImmersiveMode(getActivity());
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().getWindow().setStatusBarColor(0);
            }
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidHolder uidHolder) {
        if (moment == null) {
            return;
        }
        // This fragment's own likes arrive here too, so this is where the local count goes up.
        if (uidHolder.value == moment.getMomentId()) {
            heartAnim.playAnimation();
            moment.setLikeCount(moment.getLikeCount() + 1);
            updateLikeState();
        }
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongHolder holder) {
        // A LongHolder means one comment was added to the moment it names.
        onCommentCountChanged(holder.value, moment.getCommentCount() + 1);
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongPairHolder holder) {
        // A LongPairHolder means one comment was removed.
        onCommentCountChanged(holder.value, moment.getCommentCount() - 1);
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeHolder holder) {
        if (moment == null) {
            return;
        }
        if (holder.value == moment.getMomentId()) {
            // The count never goes below 0.
            if (moment.getLikeCount() > 0) {
                moment.setLikeCount(moment.getLikeCount() - 1);
            }
            updateLikeState();
        }
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinHelper.SkinEvent skinEvent) {
        // Only skin events of type 5 refresh the gift button.
        if (skinEvent.type == 5) {
            updateGiftButton();
        }
    }

    private void onCommentCountChanged(long momentId, long newCnt) {
        if (moment == null) {
            return;
        }
        // The count changes only for a matching moment, but the moment is posted in every case.
        if (momentId == moment.getMomentId()) {
            moment.setCommentCount(newCnt);
            refreshCounts();
        }
        EventBus.getDefault().post(new UserMomentHolder(moment));
    }

    @Override
    public boolean onWishClick() {
        showUserTaskPanel();
        return true;
    }

    @Override
    public boolean onNodeIntercept() {
        // Always returns true.
        return true;
    }

    @Override
    public void onSendSuccess(IGiftItem iGiftItem, int giftCount, int comboCount) {
        // A send that finishes after the screen is leaving is ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        EventBus.getDefault().post(new GiftSendEvent(
                iGiftItem,
                giftCount,
                comboCount
        ));

        // Tickets rise by item price times count; for example a 10-priced gift sent 3 times adds
        // 30, and the updated moment is posted to other screens.
        moment.setTickets(moment.getTickets() + iGiftItem.getPrice() * giftCount);
        EventBus.getDefault().post(new UserMomentHolder(moment));
    }

    @Override
    public void onSendSuccess(IGiftItem item, int giftCount, int comboCount, TransData transData) {
        OnGiftSendListenerDefaults.onSendSuccess(this, item, giftCount, comboCount, transData);
    }

    public void hideGiftPanel() {
        if (null != giftPanel) {
            giftPanel.hide();
        }
    }

    public void showGiftPanel() {
        if (null != giftPanel) {
            giftPanel.showPanel();
        }
    }

    /**
     * False until the panel has been created by the first gift button tap.
     */
    public boolean isGiftPanelShown() {
        return null != giftPanel && giftPanel.isPanelShown();
    }
}
