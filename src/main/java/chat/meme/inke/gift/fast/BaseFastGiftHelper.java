/*
 * Wires a gift container view to an activity's lifecycle and to gift level changes, and leaves the
 * gift data to subclasses. The constructor registers this object as a lifecycle observer and as a
 * level watcher, and onDestroy removes both. bindContainer reads the price, currency icon and
 * image from the overridable hooks and pushes them into the container. It then installs this
 * object as the container's click and visibility listener. The count, progress and visibility
 * setters do nothing until a container has been bound.
 */
package chat.meme.inke.gift.fast;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.level.LevelChangeNotifier;
import chat.meme.inke.gift.level.LevelWatcher;

import java.lang.ref.WeakReference;

public class BaseFastGiftHelper<T extends FastGiftContainer> implements View.OnClickListener, FastGiftContainer.OnVisibilityChangeListener, LifecycleObserver, LevelWatcher {

    protected final WeakReference<FragmentActivity> activityRef;              // Activity 的弱引用，防止内存泄漏
    protected FastGiftContainer giftContainer;                                // 快捷连送礼物的容器
    protected IGiftCommunication giftCommunication;

    private final Lifecycle lifecycle;                                        // Activity 生命周期

    public BaseFastGiftHelper(FragmentActivity fragmentActivity) {
        this.activityRef = new WeakReference<>(fragmentActivity);
        // The activity was just passed in, so the weak reference still resolves here; a null
        // activity fails at this line.
        this.lifecycle = activityRef.get().getLifecycle();
        lifecycle.addObserver(this);
        // giftCommunication stays null unless the activity implements the interface, and
        // subclasses receive it as is.
        if (fragmentActivity instanceof IGiftCommunication) {
            this.giftCommunication = (IGiftCommunication) fragmentActivity;
        }
        LevelChangeNotifier.getInstance().addWatcher(this);
    }

    public void bindContainer(T giftContainer) {
        if (giftContainer == null) {
            return;
        }
        this.giftContainer = giftContainer;
        // Price visibility is always applied, but the text and icon are filled only when the price
        // is shown, so a hidden row keeps what it held before.
        this.giftContainer.setPriceVisible(shouldShowPrice());
        if (shouldShowPrice()) {
            this.giftContainer.setValues(getPriceValue());          // 礼物价格
            this.giftContainer.setCurrencyIv(getCurrencyIconRes());
        }
        // The image comes from getGiftImageUrl, which returns null here unless a subclass
        // overrides it.
        refreshGiftImage();
        this.giftContainer.setOnClickListener(this);
        // This uses the container's single deprecated listener slot, so binding replaces any
        // listener set there earlier.
        this.giftContainer.setOnVisibilityChangeListener(this);
    }

    public void setCount(int count) {
        setCountAnimated(count, false);
    }

    public void setCountAnimated(int count, boolean animated) {
        if (giftContainer != null) {
            giftContainer.setCount(count, animated);
        }
    }

    public Lifecycle.State getCurrentState() {
        return lifecycle == null ? null : lifecycle.getCurrentState();
    }

    public void setProgress(int progress) {
        if (giftContainer != null) {
            giftContainer.setProgress(progress);
        }
    }

    @Override
    public void onLevelChange(long id, int newLevel) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onVisible(int visible) {

    }

    /**
     * 显示/隐藏 礼物容器
     *
     * @param visible 隐藏或显示
     */
    protected void setContainerVisible(boolean visible) {
        if (giftContainer != null) {
            giftContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重置数据
     */
    public void onReset() {

    }

    /**
     * INITIALIZED counts as destroyed too, so a lifecycle that has not yet reached CREATED reports
     * true; a null state reports false.
     */
    public boolean isDestroy() {
        Lifecycle.State state = getCurrentState();
        if (state == null) {
            return false;
        }
        return state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED;
    }

    /**
     * 刷新礼物图片
     */
    protected void refreshGiftImage() {
        if (giftContainer != null) {
            giftContainer.setGiftImage(getGiftImageUrl());
        }
    }

    /**
     * 是否显示礼物的价格信息
     *
     * @return 默认显示
     */
    protected boolean shouldShowPrice() {
        return true;
    }

    /**
     * 获取礼物的价格
     *
     * @return 默认为0
     */
    protected long getPriceValue() {
        return 0L;
    }

    /**
     * 获取价格对应的货币类型图标
     *
     * @return 默认为0
     */
    protected int getCurrencyIconRes() {
        return 0;
    }

    /**
     * 获取礼物图片的 URL
     *
     * @return 默认为 null
     */
    protected String getGiftImageUrl() {
        return null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Observer removal is skipped if the activity has already been collected, but the level
        // watcher is always removed.
        if (activityRef.get() != null) {
            activityRef.get().getLifecycle().removeObserver(this);
        }
        LevelChangeNotifier.getInstance().removeWatcher(this);
    }

}
