/*
 * Shows the once-only gifts in a horizontal list and keeps their selection and download state
 * current. The gift ids must be set before onCreate, which builds the item list from them. The
 * once gift list must be set before the view is created. onViewCreated hooks up the shared gift
 * view model, the download watcher and the event bus, and onDestroyView releases them. A selection
 * from the view model moves the check mark, download callbacks update the matching item under a
 * lock, and a send event marks that gift as sent.
 */
package chat.meme.inke.gift.once;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.DownloadWatcher;
import chat.meme.inke.gift.core.download.DownloadWatcherList;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftDownload;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.panel.page.adapter.BaseVh;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftOnceFragment extends Fragment implements Observer<IGiftItem> {

    /**
     * indexOfGift's result is used as an index into gifts and as an adapter position over
     * onceGifts, so all three lists must share one order.
     */
    private List<Long> giftIds;
    private List<IGiftItem> gifts;
    private List<OnceGiftData> onceGifts;
    private RecyclerView recyclerView;
    private GiftOnceAdapter adapter;
    /**
     * Guards the index lookup and item update done by download callbacks.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private GiftVM giftVm;

    private long lastSelectedId = -1L;

    private RecyclerView.ViewHolder getViewHolderAt(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position);
    }
    private void setupRecycler() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        adapter = new GiftOnceAdapter(onceGifts, giftVm);
        recyclerView.setAdapter(adapter);

    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.gift_once_recycler_view);

        // The view model is scoped to the activity, so anything else that gets GiftVM from this
        // activity sees the same selected item.
        giftVm = ViewModelProviders.of(getActivity())
                .get(GiftVM.class);
        giftVm.getItemLiveData().observe(getViewLifecycleOwner(), this);

        DownloadWatcherList.getInstance().addWatcher(downloadWatcher);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static GiftOnceFragment newInstance(List<OnceGiftData> onceGifts, List<Long> giftIds) {

        GiftOnceFragment fragment = new GiftOnceFragment();
        fragment.setGiftIds(giftIds);
        fragment.setOnceGifts(onceGifts);
        return fragment;
    }

    /**
     * Writes the checked state to the adapter only when the selected gift is in the list and its
     * row is off screen. An on-screen row was already checked through its holder in selectItem.
     */
    private void highlightItem(IGiftItem item) {
        Pair<Integer, Boolean> result = selectItem(item);
        if(result == null) {
            return;
        } else if(result.first < 0) {
            return;
        } else if(result.second) {
            return;
        }
        if (adapter != null) {
            adapter.setChecked(result.first, true);
        }
    }

    /**
     * Returns whether the gift was found. The lookup and the item update happen under the lock, so
     * two callbacks do not interleave on one item.
     */
    private boolean updateDownloadState(long giftId, int state, int progress) {
        boolean foundItem = false;
        try {
            lock.lock();
            int index = indexOfGift(giftId);

            if (index == -1) {
                return false;
            }
            foundItem = true;
            refreshItem(state, progress, index);
        } finally {
            lock.unlock();
        }
        return foundItem;
    }

    // State 5 marks a finished download, 6 a finished high-quality download.
    private void applyDownloadState(int state, int progress, IGiftItem item) {

        if (state == 5) {
            item.setReady(true);
        }


        GiftDownload download = item.getDownloadInfo();

        // A missing download record is created here, but it is attached back to the item only when
        // the item is a GiftItem.
        if (download == null) {
            download = new GiftDownload();
            if (item instanceof GiftItem) {
                ((GiftItem) item).setDownload(download);
            }
        }

        // -1 leaves the stored value alone. Progress -1 does the same, which is what the failure,
        // cancel and high-quality start callbacks pass.
        if (state != -1) {
            download.setState(state);
        }

        // A high-quality finish sets only the state, so the 100 it passes does not replace the
        // stored progress.
        if (progress != -1 && state != 6) {
            download.setProgress(progress);
        }
    }

    private void refreshItem(int state, int progress, int index) {
        IGiftItem item = gifts.get(index);
        if (item == null) {
            return;
        }

        applyDownloadState(state, progress, item);
        adapter.notifyItemChanged(index);
    }

    /**
     * Returns -1 for an unset or empty id list, or for an id not present. For example, ids [7, 9]
     * give 1 for 9 and -1 for 8.
     */
    public int indexOfGift(long targetGiftId) {
        if (giftIds == null || giftIds.isEmpty()) {
            return -1;
        }

        return giftIds.indexOf(targetGiftId);
    }

    @Override
    public void onChanged(IGiftItem giftItem) {
        highlightItem(giftItem);
    }

    /**
     * Maps download callbacks to state codes: progress 2, finish 5 with 100, failure 3, user
     * cancel 7, high-quality start 8, and high-quality finish 6 with 100. Events for gifts outside
     * giftIds are ignored, and so are cancels not made by the user.
     */
    private DownloadWatcher downloadWatcher = new DownloadWatcher() {

        @Override
        public void onProgress(long giftId, int progress) {
            if (giftIds != null && giftIds.contains(giftId)) {
                updateDownloadState(giftId, 2, progress);
            }
        }

        @Override
        public void onFinish(long giftId, long costTime) {
            if (giftIds != null && giftIds.contains(giftId)) {
                updateDownloadState(giftId, 5, 100);
            }
        }

        @Override
        public void onFailed(long giftId, boolean needDeleteFile) {
            if (giftIds != null && giftIds.contains(giftId)) {
                updateDownloadState(giftId, 3, -1);

            }
        }

        @Override
        public void onCancel(long giftId, boolean userCancel) {
            if (!userCancel) {
                return;
            }

            if (giftIds != null && giftIds.contains(giftId)) {
                updateDownloadState(giftId, 7, -1);
            }
        }

        @Override
        public void onHighStart(long giftId) {
            if (giftIds != null && giftIds.contains(giftId)) {
                updateDownloadState(giftId, 8, -1);
            }
        }

        @Override
        public void onHighFinish(long giftId, long costTime) {
            if (giftIds != null && giftIds.contains(giftId)) {
                updateDownloadState(giftId, 6, 100);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gifts is created before the early return, so it is not null after onCreate even when
        // there are no ids.
        this.gifts =  new ArrayList<>();
        GiftDownloadTracker downloadTracker = new GiftDownloadTracker();
        if (giftIds == null || giftIds.isEmpty()) {
            return;
        }
        for (long gid : giftIds) {
            GiftItem item = GiftCache.getInstance().getItem(gid);
            downloadTracker.reset();
            boolean ready = downloadTracker.prepareGiftDownload(item, false, true);
            // A gift that is not ready but already has a download record is shown with state 2,
            // the same code the progress callback uses.
            if (!ready && item.getDownloadInfo() != null) {
                item.getDownloadInfo().setState(2);
            }
            item.setReady(ready);
            this.gifts.add(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_once_home_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each registration made in bindViews and the observer added there.
        DownloadWatcherList.getInstance().removeWatcher(downloadWatcher);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (giftVm != null) {
            giftVm.getItemLiveData().removeObserver(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftEvent(GiftItemEvent event) {
        // isDetached drops events that arrive after the fragment has left its activity.
        if (event == null || this.isDetached()) {
            return;
        }
        IGiftItem item = event.giftItem;
        if (item == null) {
            return;
        }
        if (adapter != null) {
            int index = indexOfGift(item.getId());
            if(index < 0){
                return;
            }
            adapter.markSent(index);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because setupRecycler passes the view model that bindViews
        // fetched to the adapter.
        bindViews(view);
        setupRecycler();

    }

    public void setGiftIds(List<Long> giftIds) {
        this.giftIds = giftIds;
    }

    public void setOnceGifts(List<OnceGiftData> onceGifts) {
        this.onceGifts = onceGifts;
    }

    /**
     * Moves the check mark from the last selected gift to item. Returns the new index and whether
     * its row is on screen, or null when item is null or not in this list. lastSelectedId is
     * updated in every case.
     */
    protected Pair<Integer, Boolean> selectItem(IGiftItem item) {
        RecyclerView.ViewHolder oldHolder;
        // Uncheck the previously selected row in the adapter, and in its holder if on screen.
        // Rows off screen take their state from the adapter when they are rebound.
        if (lastSelectedId != -1) {
            int oldIndex = indexOfGift(lastSelectedId);
            oldHolder = getViewHolderAt(oldIndex);
            if (oldHolder instanceof BaseVh) {
                ((BaseVh) oldHolder).setChecked(false);
            }
            if (oldIndex >= 0 && adapter != null) {
                adapter.setChecked(oldIndex, false);
            }
        }
        // A null item gives id -1, so no row is checked and lastSelectedId returns to -1, the
        // no-selection value.
        long selectedId = item != null ? item.getId() : -1;
        Pair<Integer, Boolean> result = null;
        int index = indexOfGift(selectedId);
        if (index >= 0) {
            RecyclerView.ViewHolder newViewHolder = getViewHolderAt(index);
            if (newViewHolder instanceof BaseVh) {
                ((BaseVh) newViewHolder).setChecked(true);
            }
            result = Pair.create(index, newViewHolder != null);
        }
        lastSelectedId = selectedId;

        return result;
    }

}
