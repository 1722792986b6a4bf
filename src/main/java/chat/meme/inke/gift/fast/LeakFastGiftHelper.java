/*
 * Drives one quick-send gift button, with bindGift as the entry point. bindGift loads the item
 * from GiftCache and runs refreshDownloadState, which either marks the gift ready or registers a
 * download watcher that re-enables the button once the download finishes. It then binds the
 * container and shows it when the scene allows. Each tap sends the gift with a running combo
 * count, and ComboHelper timing flows back through IComboView into the ring and the count. GiftVM,
 * EventBus and level changes reset or refresh the button, and onDestroy unregisters all of these.
 */
package chat.meme.inke.gift.fast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.DownloadWatcher;
import chat.meme.inke.gift.core.download.DownloadWatcherList;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.gift.holder.FlagHolder;
import chat.meme.inke.gift.level.LevelInfoCache;
import chat.meme.inke.gift.level.model.LevelInfo;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.panel.combo.ComboHelper;
import chat.meme.inke.gift.panel.combo.IComboView;
import chat.meme.inke.gift.sender.GiftSenderPresenter;
import chat.meme.inke.gift.sender.NormalGiftSenderPresenter;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.ElasticInterpolator;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeakFastGiftHelper extends BaseFastGiftHelper<FastLeakGiftContainer> {

    private final ComboHelper comboHelper;                  // 连送计时器
    private final NormalGiftSenderPresenter senderPresenter; // 礼物的发送

    private GiftItem giftItem;                              // 内存的礼物项
    private boolean active;                                 // 是否激活，决定礼物容器是否需要显示
    /**
     * Separate from the base class's container field. Methods defined here read this one, while
     * inherited methods such as setProgress and refreshGiftImage read the base one; bindGift sets
     * both to the same view.
     */
    private FastLeakGiftContainer giftContainer;           // 礼物容器
    private long currentGiftId;                             // 当前礼物项的 ID
    private GiftDownloadTracker downloadTracker;            // 下载跟踪器
    private DownloadWatcher downloadWatcher;                // 下载进度监听
    /**
     * Compared against a fixed list of values in isAnimationAllowed, and also passed to the sender
     * presenter.
     */
    private int sceneFlags;                                 // 快捷礼物所在场景的标志位
    private final GiftVM giftVm;                            // ViewModel，监听弹出的礼物项
    private final TargetVm targetVm;                        // ViewModel，监听接受礼物的用户
    private AnimatorSet scaleAnimator;                      // 当前的缩放动画

    private final Observer<IGiftItem> giftObserver = new Observer<IGiftItem>() {
        @Override
        public void onChanged(IGiftItem giftItem) {
            // Any non-null gift shown through GiftVM resets the combo; setting it to null, as
            // onClick does, leaves the combo running.
            if (giftItem != null) {
                resetCombo();
            }
        }
    };

    @Override
    protected boolean shouldShowPrice() {
        return false;
    }

    public LeakFastGiftHelper(FragmentActivity fragmentActivity, int sceneFlags) {
        super(fragmentActivity);
        giftVm = ViewModelProviders.of(fragmentActivity).get(GiftVM.class);
        giftVm.getShowingItemLiveData().observe(fragmentActivity, giftObserver);
        targetVm = ViewModelProviders.of(fragmentActivity).get(TargetVm.class);
        this.sceneFlags = sceneFlags;
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        IComboView comboView = new IComboView() {
            @Override
            public void onComboFinish() {
                setComboActive(false);
            }

            @Override
            public void onComboProgress(int progress, int sequence) {
                // The reported progress is inverted, so a reported 30 draws a ring at 70.
                LeakFastGiftHelper.this.setProgress(100 - progress);
            }

            @Override
            public void onComboStart() {
                setComboActive(true);
            }

            @Override
            public void onSuspend(boolean suspend) {
            }

            @Override
            public Lifecycle getLifeCycle() {
                return fragmentActivity.getLifecycle();
            }
        };
        comboHelper = new ComboHelper(comboView);
        // The combo window is 20 seconds, given in milliseconds.
        comboHelper.setDuration(20000L);
        // giftCommunication comes from the base constructor and is null when the activity does not
        // implement the interface.
        senderPresenter = new NormalGiftSenderPresenter(fragmentActivity, new GiftSenderPresenter(comboHelper, giftCommunication, targetVm), sceneFlags);
    }

    /**
     * 重置下载和 Combo
     *
     * @param isReady 是否已准备好
     */
    private void setComboActive(boolean isReady) {
        if (giftContainer != null) {
            // Ending a combo empties the ring; starting one leaves the progress to the combo
            // callbacks.
            if (!isReady) {
                giftContainer.setProgress(0);
            }
            giftContainer.setCountVisible(isReady);
            giftContainer.updateProgressColors(isReady);
        }
    }

    /**
     * 设置是否能点击
     *
     * @param enable 是否可点击
     */
    private void setContainerEnabled(boolean enable) {
        if (giftContainer != null) {
            giftContainer.setEnabled(enable);
            // A disabled button shows the download bar and an enabled one hides it, so the two
            // states always change together.
            giftContainer.setDownloadProgressVisible(!enable);
        }
    }

    /**
     * 重置下载状态，决定是不是【启动下载】 or 【准备显示/隐藏】
     */
    private void refreshDownloadState() {
        if (downloadTracker == null) {
            downloadTracker = new GiftDownloadTracker();
        }
        downloadTracker.reset();
        if (giftItem == null) {
            return;
        }
        // 检查礼物是下载情况
        boolean isUrlValid = GiftDownloadManager.getInstance().isTaskActive(giftItem.getId());
        // Short-circuit: prepareGiftDownload runs only when no task is active, and true means the
        // gift can be used now.
        boolean result = !isUrlValid && downloadTracker.prepareGiftDownload(giftItem, false, true);
        setContainerEnabled(result);
        setComboActive(false);
        // Readiness is stored on the cached item, and getGiftImageUrl later reads it to prefer the
        // local file.
        giftItem.setReady(result);
        // 移除之前的下载监听
        if (!result) {
            // The tracker was created above, so this is always true and any earlier watcher is
            // removed before a new one is made.
            if (downloadTracker != null) {
                DownloadWatcherList.getInstance().removeWatcher(downloadWatcher);
            }
            downloadWatcher = new DownloadWatcher() {
                @Override
                public void onProgress(long taskId, int percent) {
                    if (giftItem == null) return;
                    // Events for other gift ids, or arriving after destruction, are ignored.
                    // giftItem is read when the event arrives, so rebinding to another gift
                    // changes which task id matches.
                    if (giftItem.getId() == taskId && !isDestroy() && giftContainer != null) {
                        giftContainer.setDownloadProgress(percent);
                    }
                }

                @Override
                public void onFinish(long taskId, long totalSize) {
                    if (giftItem == null) return;
                    if (giftItem.getId() == taskId && !isDestroy() && giftContainer != null) {
                        setContainerEnabled(true);
                        giftItem.setReady(true);
                        refreshGiftImage();
                        // The watcher removes itself once the matching download finishes, so later
                        // tasks no longer touch this button.
                        DownloadWatcherList.getInstance().removeWatcher(this);
                    }
                }
            };
            DownloadWatcherList.getInstance().addWatcher(downloadWatcher);
            if (!isUrlValid) {
                GiftDownloadManager.getInstance().download(giftItem);
            }
        }
    }

    /**
     * 当前场景下是否允许显示快捷礼物
     */
    private boolean isAnimationAllowed() {
        if (active) {
            // For sceneFlags equal to 4, 8, 16, 256 or 512 the button stays hidden even after
            // bindGift. The switch tests exact equality, so a value combining several of these
            // bits returns true.
            switch (sceneFlags) {
                case 4:
                case 8:
                case 16:
                case 256:
                case 512:
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动缩放动画
     */
    private void playScaleAnimation() {
        cancelScaleAnimation();
        if (giftContainer == null || giftContainer.getAnimationView() == null) {
            return;
        }
        // Skipped when the stored last-tap time falls on the current day, so the pulse shows only
        // until the first tap of each day.
        long lastTime = PrefsManager.getInstance().getLong("gift_leak_last_click", 0L);
        long currentTime = System.currentTimeMillis();
        if (DateUtils2.isSameDay(lastTime, currentTime)) {
            return;
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftContainer.getAnimationView(), View.SCALE_X, 1.0f, 0.7f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(giftContainer.getAnimationView(), View.SCALE_Y, 1.0f, 0.7f, 1.0f);
        // Repeats without end until cancelScaleAnimation stops it, which onClick and onDestroy
        // both call.
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new ElasticInterpolator(0.3f));
        animatorSet.setDuration(3000L);
        scaleAnimator = animatorSet;
        animatorSet.start();
    }

    private void cancelScaleAnimation() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    @Override
    protected String getGiftImageUrl() {
        // Level 1 is used unless the gift is a level gift with cached level info.
        int level = 1;
        if (giftItem != null) {
            if (giftItem.isLevelGift()) {
                LevelInfo levelInfo = LevelInfoCache.getInstance().getLevelInfo(giftItem.getId());
                if (levelInfo != null) {
                    level = levelInfo.level;
                }
            }
            // Preference order is the local level file when the gift is ready and the file exists,
            // then the level entry's URL, then the item's own URL; with no item the result is
            // null.
            if (giftItem.isReady()) {
                String levelMsgUrl = GiftUrls.levelMsgUrl(giftItem, level);
                if (!TextUtils.isEmpty(levelMsgUrl) && new File(levelMsgUrl).exists()) {
                    return levelMsgUrl;
                }
            }
            if (giftItem.isLevelGift()) {
                SparseArray<GiftLevel> map = giftItem.getGiftLevelMap();
                if (map != null) {
                    GiftLevel giftLevel = map.get(level);
                    if (giftLevel != null) {
                        return giftLevel.getMsgUrl();
                    }
                }
            }
            return giftItem.getMsgUrl();
        }
        return null;
    }

    @Override
    protected void setContainerVisible(boolean visible) {
        super.setContainerVisible(visible);
        if (visible && giftItem != null) {
            // Fires each time the container is shown with an item, so repeated bindGift calls log
            // repeated exposures.
            AnalyticsTracker.traceEventDetailed("exposed_gifts_success", 0L, 0L, "", giftItem.getId() + "", 0L, "");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (comboHelper != null && giftItem != null) {
            // The shown count and the sent count are both the combo count plus one; with 2 earlier
            // taps in the combo, this tap shows ×3 and sends 3.
            setCountAnimated(comboHelper.getComboCount() + 1, true);
            senderPresenter.sendGift(giftItem, comboHelper.getComboCount() + 1, 1, targetVm.getUids().getValue(), false, false, "fast_leak");
            if (giftVm != null) {
                // Setting the showing item to null does not trigger resetCombo, because the
                // observer ignores null.
                giftVm.setShowingItem(null);
            }
        }
        cancelScaleAnimation();
        if (giftContainer.getAnimationView() != null) {
            giftContainer.getAnimationView().clearAnimation();
        }
        // Recording the tap time stops playScaleAnimation for the rest of the day.
        PrefsManager.getInstance().putLong("gift_leak_last_click", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (giftVm != null) {
            giftVm.getShowingItemLiveData().removeObserver(giftObserver);
        }
        if (giftContainer != null) {
            giftContainer.clearAnimation();
        }
        cancelScaleAnimation();
        if (downloadTracker != null) {
            // As in refreshDownloadState, the tracker exists only after bindGift has run at least
            // once, so the watcher is removed only then.
            DownloadWatcherList.getInstance().removeWatcher(downloadWatcher);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftPoolInitialized(FlagHolder event) {
        if (event.flag) {
            if (giftContainer != null) {
                // When the gift pool reports ready, the last bound id is bound again, so the item
                // is reloaded from GiftCache; with no id the container is hidden. A false flag is
                // ignored.
                if (currentGiftId > 0) {
                    giftContainer.setVisibility(View.VISIBLE);
                    bindGift(currentGiftId, giftContainer);
                } else {
                    giftContainer.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onLevelChange(long giftId, int level) {
        super.onLevelChange(giftId, level);
        // Only level changes for the bound gift refresh the image, which then reads the new cached
        // level.
        if (giftId == currentGiftId) {
            refreshGiftImage();
        }
    }

    /**
     * 绑定当前的礼物项
     *
     * @param itemId         礼物的 ID
     * @param downloadButton 礼物容器，用于显示下载进度
     */
    public void bindGift(long itemId, FastLeakGiftContainer downloadButton) {
        // Ids of zero or below are ignored and leave the previous binding in place.
        if (itemId <= 0) {
            return;
        }
        active = true;
        currentGiftId = itemId;
        this.giftContainer = downloadButton;
        // Null if the cache does not hold the id; the container is then still bound but kept
        // hidden.
        giftItem = GiftCache.getInstance().getItem(itemId);

        refreshDownloadState();
        // refreshDownloadState runs first, so its enable and combo updates go to this class's
        // field, which is set just above.
        bindContainer(downloadButton);
        setContainerVisible(isAnimationAllowed() && giftItem != null);

        // Replaces any running pulse, since playScaleAnimation cancels the previous one first.
        playScaleAnimation();
    }

    /**
     * 重置礼物的连击数
     */
    public void resetCombo() {
        if (comboHelper != null) {
            comboHelper.reset();
        }
        setComboActive(false);
    }
}
