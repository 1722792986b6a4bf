/*
 * Shows one tab of gift pages for a list of gift ids that can be reordered, and loads only once
 * its view exists and it is visible to the user. startLoad creates a GiftPresenter and asks it to
 * lay the ids out, and loadGifts repeats that request. Gift moves arrive either as a sticky
 * GiftAnimationEvent applied before the first request or through moveListener; both go through
 * swapGift, which edits giftIds in place and records the swapped positions in pendingSwap before
 * the pages are requested again.
 */
package chat.meme.inke.gift.panel;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.meme.inke.gift.event.GiftAnimationEvent;
import chat.meme.inke.gift.event.GiftEventSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物界面容器类
 */
public class GiftTabContainerFragment extends BaseContainerFragment {

    private GiftEventSubscriber moveListener;
    /**
     * Ids in display order; swaps edit this list in place, so the list given to newInstance must
     * be modifiable.
     */
    private List<Long> giftIds;
    private List<Integer> specialPositions;
    /**
     * Source and target positions of the last swap made by swapGift; isActive clears it.
     */
    private Pair<Integer, Integer> pendingSwap;
    //礼物操作是否可用
    private volatile boolean editable;

    //view 是否被创建
    private volatile boolean viewCreated;

    private volatile boolean loadStarted;

    private void initMoveListener() {
        moveListener = new GiftEventSubscriber() {
            // Exchanges the ids at the two positions in pendingSwap when both are in range, clears
            // it and reloads; otherwise returns false and changes nothing.
            @Override
            public boolean isActive() {
                if (pendingSwap != null && giftIds != null && !giftIds.isEmpty() &&
                        pendingSwap.first < giftIds.size() &&
                        pendingSwap.second < giftIds.size()) {
                    Long start = giftIds.get(pendingSwap.first);
                    Long end = giftIds.get(pendingSwap.second);
                    giftIds.set(pendingSwap.first, end);
                    giftIds.set(pendingSwap.second, start);
                    pendingSwap = null;
                    //对当前显示的界面进行重新布局
                    loadGifts(false);
                    return true;
                }
                return false;
            }

            // Ignored until dataLoaded is set; the event type is used as the target screen index
            // and the timestamp as the gift id.
            @Override
            public boolean matchEvent(int type, long timestamp) {
                if (dataLoaded) {
                    boolean changed = swapGift(type, timestamp);
                    if (changed) {
                        //对当前显示的界面进行重新布局
                        loadGifts(false);
                    }
                    return changed;
                }
                return false;
            }
        };
    }

    /**
     * The action runs and the sticky event is removed only when the swap succeeds; an event that
     * fails to apply stays sticky.
     */
    private void handleAnimationEvent(@NonNull GiftAnimationEvent event) {
        if (swapGift(event.type, event.timestamp)) {
            if (event.action != null) {
                event.action.run();
            }
            EventBus.getDefault().removeStickyEvent(GiftAnimationEvent.class);
        }
    }

    private boolean hasMoveEvent() {
        GiftAnimationEvent event = EventBus.getDefault().getStickyEvent(GiftAnimationEvent.class);
        return event != null;
    }

    public static GiftTabContainerFragment newInstance(List<Long> ids, List<Integer> specialPos, boolean editable) {
        GiftTabContainerFragment fragment = new GiftTabContainerFragment();
        fragment.setGiftIds(ids);
        fragment.setSpecialPositions(specialPos);
        fragment.setEditable(editable);
        return fragment;
    }

    private void setSpecialPositions(List<Integer> specialPositions) {
        this.specialPositions = specialPositions;
    }

    private void setGiftIds(List<Long> giftIds) {
        this.giftIds = giftIds;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int findPageIndex(long giftId) {
        if (presenter instanceof ContainerContract.IContainerPresenter) {
            return ((ContainerContract.IContainerPresenter) presenter).getPageIndexByGift(giftId);
        }
        return 0;
    }

    @Override
    public void loadGifts(boolean isResume) {
        setLoadingVisible(true);
        requestGifts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        if (moveListener != null) {
            moveListener.unregister();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            if (moveListener != null) {
                moveListener.unregister();
            }
        }

        // Clearing loadStarted lets a recreated view load again.
        loadStarted = false;

        viewCreated = true;

        startLoad();
    }

    public boolean isEditable() {
        return editable;
    }

    private void restoreState(Bundle outState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && viewCreated && !loadStarted) {
            //如有有布局文件完成后，再回调此函数，需要在此处判断是否调用 presenter
            startLoad();
        }
    }

    /**
     * Returning before loadStarted is set lets setUserVisibleHint retry once the tab is shown;
     * past that point a null giftIds still marks the load as started, so it is not retried for
     * this view.
     */
    private void startLoad() {
        if (!getUserVisibleHint()) {
            return;
        }

        loadStarted = true;

        if (giftIds == null) {
            return;
        }
        setLoadingVisible(true);
        // Every start of a load builds a new presenter.
        presenter = new GiftPresenter(this);

        // Every branch ends in requestGifts; a sticky move event is applied to giftIds first.
        if (!hasMoveEvent()) {
            requestGifts();
        } else {
            GiftAnimationEvent e = EventBus.getDefault().getStickyEvent(GiftAnimationEvent.class);
            if (e != null) {
                //位置移动事件，直接修改id顺序
                handleAnimationEvent(e);
                requestGifts();
            } else {
                requestGifts();
            }
        }

        initMoveListener();
    }

    private void requestGifts() {
        if (presenter instanceof GiftPresenter) {
            ((GiftPresenter) presenter).getAllGifts(giftIds, specialPositions);
        }
    }

    /**
     * Moves giftId to the target index and puts the id found there at the gift's old position,
     * e.g. ids [5,6,7], specialPositions [0], swapGift(0, 7): target becomes 1, giving [5,7,6] and
     * pendingSwap (2,1).
     */
    private boolean swapGift(int giftScreenIndex, long giftId) {
        if (giftIds == null || giftIds.isEmpty()) {
            return false;
        }
        int oldPos = -1;
        int count = giftIds.size();
        for (int i = 0; i < count; i++) {
            Long id = giftIds.get(i);
            if (id == giftId) {
                oldPos = i;
                break;
            }
        }

        //目标位置为特殊位置时顺延一位
        if (specialPositions != null && !specialPositions.isEmpty()
                && specialPositions.indexOf(giftScreenIndex) != -1) {
            giftScreenIndex++;
        }

        if (count > giftScreenIndex && giftScreenIndex >= 0 && oldPos != -1) {
            Long tmp = giftIds.get(giftScreenIndex);
            giftIds.set(giftScreenIndex, giftId);
            giftIds.set(oldPos, tmp);
            pendingSwap = Pair.create(oldPos, giftScreenIndex);
            return true;
        }
        return false;
    }
}
