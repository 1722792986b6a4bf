/*
 * Shows a list of gifts as swipeable pages in a ViewPager, with a dot indicator and separate
 * loading and empty views. A subclass supplies loadGifts and findPageIndex and sets the presenter.
 * When onBusinessSuccess arrives, the pages are rebuilt from presenter.getPageData, the indicator
 * is recreated and dataLoaded is set. A selectGift call that comes before the data is stored in
 * pendingGiftId and run again after success. The views and pageAdapter exist only after
 * onViewCreated, so result callbacks must come after it.
 */
package chat.meme.inke.gift.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.infrastructure.wiget.indicator.ScaleCircleNavigator;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.panel.page.GiftPageFragment;

import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public abstract class BaseContainerFragment extends BaseFrag implements ContainerContract.IContainerView, View.OnClickListener, IGiftContainerCommunication {

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private View emptyIcon, emptyText, loadingProgress, loadingText;

    // Gift to select once the pages are loaded; -1 when none is pending.
    private long pendingGiftId = -1;
    protected boolean dataLoaded;

    protected ContainerContract.BasePagePresenter presenter;
    public FragmentStateAdapter<GiftPageFragment> pageAdapter;

    private ScaleCircleNavigator circleNavigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_container, container, false);
    }

    /**
     * Builds a new navigator with num dots on each successful load. Tapping a dot jumps to that
     * page without animation, and ViewPagerHelper keeps the dots in step with swipes. If the
     * fragment has no context it returns early, leaving any earlier navigator in place.
     */
    private void initCircleNavigator(int num) {
        if (getContext() == null) {
            return;
        }

        circleNavigator = new ScaleCircleNavigator(getContext());
        circleNavigator.setCircleCount(num);
        circleNavigator.setNormalCircleColor(0xFF444444);
        circleNavigator.setSelectedCircleColor(0xFFcccccc);
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index, false);
            }
        });

        indicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        pageAdapter = new FragmentStateAdapter<>(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
    }

    private void bindViews(View root) {
        viewPager = root.findViewById(R.id.gift_container_vp);
        indicator = root.findViewById(R.id.gift_container_indicator);

        emptyIcon = root.findViewById(R.id.gift_empty_iv);
        emptyText = root.findViewById(R.id.gift_empty_tv);
        loadingProgress = root.findViewById(R.id.gift_loading_pb);
        loadingText = root.findViewById(R.id.gift_loading_tv);

        emptyIcon.setOnClickListener(this);
        emptyText.setOnClickListener(this);
    }

    public abstract void loadGifts(boolean isBag);

    /**
     * Does nothing without a presenter, and skips any adapter entry that is not a
     * GiftPageFragment.
     */
    private void refreshPageData() {
        if (presenter == null) {
            return;
        }

        // Each page's position in the adapter is passed as its page index.
        if (pageAdapter != null) {
            final int size = pageAdapter.getCount();
            for (int i = 0; i < size; i++) {
                Fragment f = pageAdapter.getFragment(i);
                if (!(f instanceof GiftPageFragment)) {
                    continue;
                }
                GiftPageFragment pageFragment = (GiftPageFragment) f;
                pageFragment.refreshData(presenter.getPageData(i));
            }
        }
    }

    /**
     * Clears the pages before a rebuild so that pages from an earlier load do not pile up after
     * the new ones.
     */
    protected void resetPageAdapter() {
        pageAdapter.clearFragments();
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the page holding the gift; a result outside 0..count-1 is ignored by selectGift.
     */
    public abstract int findPageIndex(long giftId);

    /**
     * The id is stored first so that a call made before data arrives is run again by
     * onBusinessSuccess. Example: selectGift(42) before loading only stores 42; after a 3-page
     * load, a findPageIndex result of 1 shows page 1. An out-of-range index leaves the page
     * unchanged but still clears the pending id. While viewPager is null the id stays pending.
     */
    public void selectGift(long giftId) {
        pendingGiftId = giftId;

        if (!dataLoaded) {
            return;
        }

        if (pageAdapter == null || pageAdapter.getCount() <= 0) {
            return;
        }

        if (viewPager != null) {
            final int pageIndex = findPageIndex(giftId);
            if (pageIndex >= 0 && pageIndex < pageAdapter.getCount()) {
                viewPager.setCurrentItem(pageIndex, false);
            }
            pendingGiftId = -1;
        }
    }

    /**
     * Passes the change to every page, because the adapter does not track which page holds which
     * gift.
     */
    public void notifyGiftChanged(long giftId) {
        if (pageAdapter != null) {
            final int count = pageAdapter.getCount();
            for (int i = 0; i < count; i++) {
                GiftPageFragment pageFragment = pageAdapter.getFragment(i);
                if (pageFragment != null) {
                    pageFragment.notifyGiftChanged(giftId);
                }
            }
        }
    }

    protected void setEmptyVisible(boolean show) {
        ViewUtils.setVisibility(show ? View.VISIBLE : View.GONE, emptyIcon, emptyText);
    }

    protected void setLoadingVisible(boolean show) {
        ViewUtils.setVisibility(show ? View.VISIBLE : View.GONE, loadingProgress, loadingText);
    }

    @Override
    public void onBusinessFailed(String msg) {
        setLoadingVisible(false);

        setEmptyVisible(true);
    }

    /**
     * size is the page count, separate from gifts. The empty state follows the gifts list, while
     * the number of pages and dots follows size.
     */
    @Override
    public void onBusinessSuccess(int size, List<? extends IGiftItem> gifts) {
        setLoadingVisible(false);

        final boolean isEmpty = gifts == null || gifts.isEmpty();
        setEmptyVisible(isEmpty);

        initCircleNavigator(size);

        // Pages are rebuilt only when a presenter is set, but dataLoaded is still set below either
        // way.
        if (presenter != null) {
            resetPageAdapter();
            for (int i = 0; i < size; i++) {
                final String tag = "gift page " + i;
                pageAdapter.addFragment(GiftPageFragment.newInstance(presenter.getPageData(i), isBagGift(), tag), tag);
            }
            // Pushes presenter data into pages that already exist; the new ones got the same data
            // through newInstance.
            refreshPageData();

            pageAdapter.notifyDataSetChanged();
            if (circleNavigator != null) {
                circleNavigator.notifyDataSetChanged();
            }
            // A limit equal to the page count keeps every page alive, so getFragment can reach
            // each one.
            viewPager.setOffscreenPageLimit(size);
        }

        dataLoaded = true;

        // Replays a selection that was requested before the load finished.
        if (pendingGiftId != -1) {
            selectGift(pendingGiftId);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty icon or text retries loading, always with isBag false.
        switch (v.getId()) {
            case R.id.gift_empty_iv:
            case R.id.gift_empty_tv:
                loadGifts(false);
                break;
        }
    }

    /**
     * Shows page 0 without animation and marks its fragment as selected.
     */
    @Override
    public void selectFirstPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
            GiftPageFragment fragment = pageAdapter.getFragment(0);
            if (fragment != null) {
                fragment.setSelectedState(true);
            }
        }
    }

    /**
     * Forwards visibility only to the current page, and only after a load, because before that the
     * adapter has no pages.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (dataLoaded) {
            setPageUserVisible(pageAdapter, viewPager.getCurrentItem(), isVisibleToUser);
        }
    }

}
