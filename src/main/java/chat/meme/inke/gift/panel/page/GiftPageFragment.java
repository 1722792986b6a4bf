/*
 * Shows one page of gifts in a grid and keeps the selected gift highlighted. Data reaches the
 * fragment through newInstance and is bound in onViewCreated by refreshData. refreshData rebuilds
 * the presenter's id-to-position index, installs a new GiftAdapter over a copy of the list, and
 * observes the activity-scoped GiftVM's selected item. Each selection goes through
 * updateSelection, which unchecks the previous row and checks the new one; updateGiftHighlight
 * then hands the check to the adapter when that row has no bound holder. GiftPagePresenter reports
 * download, level and timer changes back through onItemChanged, which redraws that single row.
 */
package chat.meme.inke.gift.panel.page;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.panel.BaseFrag;
import chat.meme.inke.gift.panel.page.adapter.BaseVh;
import chat.meme.inke.gift.panel.page.adapter.GiftAdapter;
import chat.meme.inke.view.towwayview.SpannableGridLayoutManager;
import chat.meme.inke.view.towwayview.TwoWayView;
import chat.meme.inke.view.towwayview.core.TwoWayLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * Serves as the presenter's PageView and also as the observer of GiftVM's selected item, so
 * onChanged drives the highlight.
 */
public class GiftPageFragment extends BaseFrag implements GiftPageContract.PageView, Observer<IGiftItem> {

    private List<IGiftItem> pageData;
    /**
     * Id of the highlighted gift, a bag gift id in bag mode. While it is -1, setSelectedState and
     * updateSelection skip the presenter lookup, so neither reads presenter before onViewCreated
     * has set it.
     */
    private long selectedGiftId = -1L;
    private TwoWayView recyclerView;
    private GiftVM viewModel;
    private GiftPageContract.PagePresenter presenter;
    private GiftAdapter adapter;
    /**
     * Makes selection use bag gift ids instead of plain ids, and is passed to the presenter and
     * the adapter. It is the only state written to the saved bundle.
     */
    private boolean bagGift;
    private String tag;

    /**
     * Portrait gets five columns and landscape four, in a vertically scrolling spannable grid.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        int spanCount;
        if (isPortrait()) {
            spanCount = 5;
        } else {
            spanCount = 4;
        }
        return new SpannableGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, spanCount, 2);
    }

    /**
     * Returns null when no bound holder shows that position, such as a row scrolled off screen.
     */
    private RecyclerView.ViewHolder getViewHolderAt(int pos) {
        return recyclerView.findViewHolderForAdapterPosition(pos);
    }

    /**
     * The list, bag flag and tag go into fields, not fragment arguments. After recreation only the
     * bag flag comes back from saved state, so onViewCreated finds no list and stops before
     * binding.
     */
    @NonNull
    public static GiftPageFragment newInstance(List<IGiftItem> giftItemList, boolean bagGift, String tag) {
        GiftPageFragment fragment = new GiftPageFragment();

        fragment.setPageData(giftItemList);
        fragment.setBagGift(bagGift);
        fragment.setTag(tag);

        return fragment;
    }

    /**
     * A null result or negative index means the gift is not on this page, or no gift was given,
     * and nothing more happens. When the row had no bound holder, the check is passed to the
     * adapter's setItemChecked instead.
     */
    private void updateGiftHighlight(IGiftItem gift) {

        Pair<Integer, Boolean> result = updateSelection(gift);

        if (result == null || result.first < 0) {
            return;
        }

        if (result.second) { // the bound view holder was already updated
            return;
        }

        GiftAdapter adapter = this.adapter;

        if (adapter != null) {
            adapter.setItemChecked(result.first, true);
        }
    }

    /**
     * Runs before onViewCreated builds the presenter, so the presenter is constructed with the
     * restored flag.
     */
    private void restoreState(@NonNull Bundle savedInstanceState) {
        this.bagGift = savedInstanceState.getBoolean("is_bag_gift");
    }

    private void setBagGift(boolean bagGift) {
        this.bagGift = bagGift;
    }

    private void setPageData(List<IGiftItem> giftItemList) {
        this.pageData = giftItemList;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The gift id goes through the presenter's lookup, so bag pages match it against bag gift ids.
     * Ids not on this page are ignored.
     */
    public void notifyGiftChanged(long giftId) {
        int id = presenter.getIndexOfGift(giftId);
        if (id != -1) {
            adapter.notifyItemChanged(id);
        }
    }

    @Override
    public void onChanged(IGiftItem gift) {
        updateGiftHighlight(gift);
    }

    /**
     * Starts or stops the animation of the selected row only. Nothing happens when no gift is
     * selected or its row has no bound holder.
     */
    public void setSelectedState(boolean selected) {
        if (selectedGiftId != -1L) {
            RecyclerView.ViewHolder selectedViewHolder = getViewHolderAt(presenter.getIndexOfGift(selectedGiftId));
            if (selectedViewHolder instanceof BaseVh) {
                ((BaseVh) selectedViewHolder).setAnimationPlaying(selected);
            }
        }
    }

    /**
     * Both guards log and return, so a call with null data or before the view and activity exist
     * leaves the page as it was.
     */
    public void refreshData(@Nullable List<IGiftItem> pageData) {
        if (pageData == null) {
            Log.w("GiftPageFragment", "refreshData: pageData is null");
            return;
        }
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED) || recyclerView == null || getView() == null || getActivity() == null) {
            Log.w("GiftPageFragment", "refreshData: fragment not initialized!");
            return;
        }
        // Scoping to the activity makes every page of that activity share one GiftVM, and so one
        // selected item.
        this.viewModel = ViewModelProviders.of(getActivity()).get(GiftVM.class);
        // The presenter must be re-indexed before the adapter and the highlight call
        // getIndexOfGift.
        presenter.initial(pageData);
        // The adapter gets its own copy, while the presenter keeps the caller's list.
        final ArrayList<IGiftItem> giftItemList = new ArrayList<>(pageData);
        final GiftAdapter adapter = this.adapter = new GiftAdapter(giftItemList, bagGift, isPortrait(), viewModel);

        recyclerView.setAdapter(adapter);

        // Posting runs the highlight after the newly set adapter has laid out its rows, so
        // updateSelection can find their holders.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateGiftHighlight(viewModel.getItemLiveData().getValue());
            }
        });
        // LiveData also delivers the current value once this observer becomes active, so onChanged
        // may apply the same highlight as the posted task.
        viewModel.getItemLiveData().observe(getViewLifecycleOwner(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_page, container, false);
    }

    @Override
    public void onDestroyView() {
        // viewModel is only set after refreshData passed its guards, so a page that never bound
        // data has no observer to remove.
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.getItemLiveData().removeObserver(this);
        }
    }

    /**
     * Called by the presenter from its download, level and StartTimeEvent handlers, with a
     * position from its own index.
     */
    @Override
    public void onItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("is_bag_gift", bagGift);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // The inflated layout root is the TwoWayView itself.
        recyclerView = (TwoWayView) view;
        // With no item animator, frequent notifyItemChanged calls from download progress rebind
        // rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager());
        // A new presenter is built for each created view, and its constructor registers it with
        // the download and level watchers and EventBus.
        presenter = new GiftPagePresenter(this, bagGift);

        if (pageData == null) {
            Log.w("GiftPageFragment", "onViewCreated: mPageData is null");
            return;
        }
        refreshData(pageData);
    }

    @Override
    public void onBusinessFailed(String errorReason) {
        PageViewDefaults.defaultOnBusinessFailed(this, errorReason);

    }

    /**
     * PageViewDefaults casts the Object result to List and calls the List overload below; a result
     * that is not a List throws ClassCastException there.
     */
    @Override
    public void onBusinessSuccess(Object result) {
        PageViewDefaults.defaultOnBusinessSuccess(this, result);

    }

    /**
     * Returns the new row index paired with whether a bound holder was found, or null when the
     * index is negative. For example, a gift at position 3 scrolled off screen gives (3, false),
     * and updateGiftHighlight then calls setItemChecked(3, true). A null gift resolves to -1 and
     * returns null.
     */
    protected Pair<Integer, Boolean> updateSelection(@Nullable IGiftItem gift) {
        if (selectedGiftId != -1L) {
            RecyclerView.ViewHolder selectedViewHolder = getViewHolderAt(presenter.getIndexOfGift(selectedGiftId));
            if (selectedViewHolder instanceof BaseVh) {
                ((BaseVh) selectedViewHolder).setChecked(false);
            }
        }

        long giftId;

        if (gift != null) {
            if (bagGift) {
                giftId = gift.getBagGiftId();
            } else {
                giftId = gift.getId();
            }
        } else {
            giftId = -1L;
        }

        Pair<Integer, Boolean> result = null;
        int id = presenter.getIndexOfGift(giftId);

        if (id >= 0) {
            RecyclerView.ViewHolder holder = getViewHolderAt(id);

            if (holder instanceof BaseVh) {
                ((BaseVh) holder).setChecked(true);
            }
            result = Pair.create(id, holder != null);
        }
        // Stored even when the gift is not on this page, so the next call starts from this id.
        // When it is -1, the next call skips the uncheck.
        this.selectedGiftId = giftId;

        return result;
    }

    @Override
    public void onBusinessSuccess(List<IGiftItem> data) {
        // A List argument resolves to the List overload in PageViewDefaults, which has an empty
        // body.
        PageViewDefaults.defaultOnBusinessSuccess(this, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Fragment parentFragment = getParentFragment();

        if (parentFragment != null) {
            // The animation plays only when both this page and its parent fragment are visible to
            // the user. Without a parent fragment nothing changes.
            setSelectedState(isVisibleToUser && parentFragment.getUserVisibleHint());
        }
    }

    @Override
    public String toString() {
        // Appends the tag given to newInstance so each page's string carries it.
        return super.toString() + "-" + tag;
    }
}
