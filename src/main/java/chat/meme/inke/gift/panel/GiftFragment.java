/*
 * Hosts a gift panel where a tab strip of gift categories in a ViewPager swaps places with a
 * separate bag pane in the same space. onViewCreated binds the views, sizes both panes and builds
 * the adapter and indicator, then asks TabNormalPresenter for gifts. If GiftCache is not ready
 * yet, it reloads the pool first and continues when a FlagHolder event arrives on the EventBus.
 * Results come back through onBusinessSuccess, which rebuilds the tabs, or onBusinessFailed, which
 * shows a tap-to-retry empty view. The activity-scoped GiftVM receives the send-enabled flag,
 * selected-item resets, once gifts and the Cow6 config, and a removable once-gift tab is inserted
 * at index 0 and managed by addOnceTabIfNeeded, removeOnceTab and handleBackPress.
 */
package chat.meme.inke.gift.panel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.event.CountEvent;
import chat.meme.inke.event.FlagEvent;
import chat.meme.inke.event.DownloadDoneEvent;
import chat.meme.inke.foundation.FragmentStateAdapter;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftPanelCommunication;
import chat.meme.inke.gift.holder.FlagHolder;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.model.GiftCategory;
import chat.meme.inke.gift.model.GiftTabTitle;
import chat.meme.inke.gift.once.GiftOnceFragment;
import chat.meme.inke.gift.once.OnceGiftData;
import chat.meme.inke.gift.panel.bag.BagContract;
import chat.meme.inke.gift.panel.bag.BagFragment;
import chat.meme.inke.gift.panel.bag.BagUpdateEvent;
import chat.meme.inke.gift.panel.tab.TabContract;
import chat.meme.inke.gift.panel.tab.TabDefaultPresenter;
import chat.meme.inke.gift.panel.tab.TabNormalPresenter;
import chat.meme.inke.gift.random.GiftRandomHomeFragment;
import chat.meme.inke.operate_activity.fomo_3d.model.Cow6GiftConfig;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.indicator.OnceGiftIndicatorView;
import chat.meme.inke.view.indicator.ScaleTransitionPagerTitleView;

import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenters' view: TabNormalPresenter and TabDefaultPresenter report back through
 * onBusinessSuccess, onBusinessFailed, onAddTab and onRemoveTab. The fragment also listens for
 * clicks, pager page changes and EventBus events on the main thread.
 */
public class GiftFragment extends BaseFrag implements BagContract.BagCommunication, View.OnClickListener, TabContract.ITabView, ViewPager.OnPageChangeListener {
    private static final String TAG = "GiftFragment";
    private long anchorId;
    private BagFragment bagFragment;
    private ViewGroup bagContainer;
    private View bagRedPoint;
    private View bagTabButton;
    private View bagTabSplit;
    private CommonNavigator commonNavigator;
    private String countryCode;
    private View emptyImage;
    private TextView emptyText;
    private GiftVM giftVM;
    /**
     * Guards requestGifts so that the TabDefaultPresenter fallback request is made at most once
     * per fragment instance.
     */
    private boolean giftsRequested;
    /**
     * Holds the last requested loading state, so setPanelExpanded(false) can bring the spinner
     * back after opening the bag hid it.
     */
    private boolean loadingVisible;
    private View loadingProgress;
    private TextView loadingText;
    private MagicIndicator magicIndicator;
    private TabContract.INormalTabPresenter normalTabPresenter;
    /**
     * Read from the arguments; the "-3989" category becomes a tab only when this is true.
     */
    private boolean offlineMode;
    private int roomType;
    private FragmentStateAdapter<Fragment> tabAdapter;
    private ViewPager viewPager;
    private TabContract.IDefaultTabPresenter defaultTabPresenter;
    /**
     * Passed on to TabNormalPresenter; it is 0 for instances from newInstance, because getInt
     * defaults to 0 when the key is absent.
     */
    private int offlineType;
    /**
     * A value of -1 means no pending request. selectGiftById stores the id here, and
     * onBusinessSuccess replays it, so a selection asked for before the tabs exist still takes
     * effect.
     */
    private long pendingGiftId = -1;

    @Override
    public void onRemoveTab(GiftCategory category, int position) {
        // Each of the three is created in onViewCreated, so a call that arrives before the view
        // exists is dropped.
        if (tabAdapter != null && viewPager != null && commonNavigator != null) {
            tabAdapter.removeFragment(position);
            tabAdapter.notifyDataSetChanged();
            commonNavigator.notifyDataSetChanged();
            // Unlike removeTab, this also clears the parent panel's selected and sent state.
            resetParentGiftPanel();
        }
    }

    @Override
    public void onAddTab(GiftCategory category) {
        if (category != null) {
            if (tabAdapter != null && viewPager != null && commonNavigator != null) {
                // The tag is the category's current tab title and may be null (see getTabId).
                tabAdapter.addFragment(GiftTabContainerFragment.newInstance(category.getGifts(), category.getBigGiftPos(), category.isHotTabEnabled()), getTabId(category));
                tabAdapter.notifyDataSetChanged();
                commonNavigator.notifyDataSetChanged();
                // Switches to the tab that was just appended at the end.
                viewPager.setCurrentItem(tabAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Same as onRemoveTab but leaves the parent panel untouched; handleBackPress uses it when
     * canGoBack is set.
     */
    public void removeTab(GiftCategory category, int position) {
        if (tabAdapter != null && viewPager != null && commonNavigator != null) {
            tabAdapter.removeFragment(position);
            tabAdapter.notifyDataSetChanged();
            commonNavigator.notifyDataSetChanged();
        }
    }

    public void reloadBagGift() {
        if (bagFragment != null) {
            bagFragment.loadGifts(false);
        }
    }

    @Override
    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Returns false until onViewCreated has created the presenter.
     */
    public boolean isTabIdAvailable(int tabId) {
        return normalTabPresenter != null && normalTabPresenter.isAvailableTabId(tabId);
    }

    public static GiftFragment newInstance(long anchorId, int roomType, String countryCode) {
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(buildArgs(anchorId, roomType, countryCode, false));
        return fragment;
    }

    /**
     * The room type is fixed at 64 and the country code is empty. giftType is stored under
     * "offline_type", which only buildOfflineArgs writes.
     */
    public static GiftFragment newOfflineInstance(long anchorId, int giftType) {
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(buildOfflineArgs(anchorId, 64, "", true, giftType));
        return fragment;
    }

    /**
     * These keys must match the ones onCreate reads back.
     */
    private static Bundle buildArgs(long anchorId, int roomType, String countryCode, boolean offlineMode) {
        Bundle b = new Bundle();
        b.putLong("anchor_id", anchorId);
        b.putInt("room_type", roomType);
        b.putString("country_code", countryCode);
        b.putBoolean("offline_mode", offlineMode);
        return b;
    }

    private static Bundle buildOfflineArgs(long anchorId, int roomType, String countryCode, boolean offlineMode, int giftType) {
        Bundle b = new Bundle();
        b.putLong("anchor_id", anchorId);
        b.putInt("room_type", roomType);
        b.putString("country_code", countryCode);
        b.putBoolean("offline_mode", offlineMode);
        b.putInt("offline_type", giftType);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: 0, null and false.
        if (args != null) {
            anchorId = args.getLong("anchor_id");
            roomType = args.getInt("room_type");
            countryCode = args.getString("country_code");
            offlineMode = args.getBoolean("offline_mode");
            offlineType = args.getInt("offline_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when an already registered subscriber registers again, so registration
        // is checked first; onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Scoped to the activity, so the send flag, selected item and configs set here are shared
        // with other users of GiftVM in that activity.
        giftVM = ViewModelProviders.of(getActivity()).get(GiftVM.class);
        bindViews(view);
        // Both panes get the same size, so swapping between pager and bag does not change the
        // panel's height.
        adjustPanelSize(viewPager);
        adjustPanelSize(bagContainer);
        showBagButton();
        setLoadingVisible(true);
        // The child fragment manager makes this fragment own the tab pages. The adapter must exist
        // before initIndicator, because the navigator's titles read their text from it.
        tabAdapter = new FragmentStateAdapter<>(getChildFragmentManager());
        initIndicator();
        viewPager.setAdapter(tabAdapter);
        // Must be created before loadGiftsIfLogged and before any FlagHolder or CountEvent
        // arrives, since those handlers call it without a null check.
        normalTabPresenter = new TabNormalPresenter(this, roomType, offlineType);
        loadGiftsIfLogged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Events posted after the view is destroyed are no longer delivered to this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When the cache is not initialized, only reloadPool is called here; the gift request and the
     * bag are then left to onGiftPoolInitialized.
     */
    private void loadGiftsIfLogged() {
        if (!GiftCache.getInstance().isInitialized()) {
            GiftCache.getInstance().reloadPool();
        } else {
            normalTabPresenter.getGifts(anchorId, roomType);
            ensureBagFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftPoolInitialized(FlagHolder flagHolder) {
        // On a true flag it loads gifts and always replaces the bag fragment; on a false flag it
        // shows the retry view.
        if (flagHolder.flag) {
            normalTabPresenter.getGifts(anchorId, roomType);
            addBagFragment();
        } else {
            onBusinessFailed(null);
            Log.e(TAG, "onGiftPoolInitialized: error!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BagUpdateEvent event) {
        reloadBagGift();
    }

    private void ensureBagFragment() {
        // Only adds a BagFragment when the bag container holds none, so repeated openBag calls
        // reuse the same one.
        if (getChildFragmentManager().findFragmentById(R.id.gift_tab_bag_root) == null) {
            addBagFragment();
        }
    }

    public void onNotifyItem(long giftId) {
        if (bagFragment != null) {
            bagFragment.notifyGiftChanged(giftId);
        }
    }

    private void bindViews(View view) {
        bagRedPoint = view.findViewById(R.id.bag_tab_red_point);
        bagTabButton = view.findViewById(R.id.bag_tab_btn);
        bagTabSplit = view.findViewById(R.id.bag_tab_split);
        magicIndicator = view.findViewById(R.id.gift_tab_indicator);
        viewPager = view.findViewById(R.id.gift_vp);
        bagContainer = view.findViewById(R.id.gift_tab_bag_root);
        emptyImage = view.findViewById(R.id.gift_empty_iv);
        emptyText = view.findViewById(R.id.gift_empty_tv);
        loadingProgress = view.findViewById(R.id.gift_loading_pb);
        loadingText = view.findViewById(R.id.gift_loading_tv);
        // The empty image and text act as retry buttons; the pager reports page changes to
        // onPageSelected.
        bagTabButton.setOnClickListener(this);
        emptyImage.setOnClickListener(this);
        emptyText.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bag_tab_btn:
                // Bag taps are ignored until GiftCache is initialized.
                if (GiftCache.getInstance().isInitialized()) {
                    openBag();
                    break;
                }
                break;
            case R.id.gift_empty_iv:
            case R.id.gift_empty_tv:
                // Shows the spinner again before retrying, and the result handlers hide it.
                setLoadingVisible(true);
                loadGiftsIfLogged();
                break;
            default:
                break;
        }
    }

    /**
     * Checked before inserting so addOnceTabIfNeeded never adds a second GiftOnceFragment.
     */
    private boolean hasOnceGiftTab() {
        if (tabAdapter == null) {
            return false;
        }
        for (Fragment f : tabAdapter.getFragments()) {
            if (f instanceof GiftOnceFragment) {
                return true;
            }
        }
        return false;
    }

    public void openBag() {
        // Opens the bag pane, makes sure it has a fragment, and freezes the current tab title in
        // normal style, since the pager is hidden.
        setPanelExpanded(true);
        ensureBagFragment();
        highlightSelectedTitle();
        if (bagFragment != null) {
            bagFragment.resetBag();
        }
        setPageUserVisible(tabAdapter, viewPager.getCurrentItem(), false);
        // A DownloadDoneEvent is posted here and in onPageSelected, each time the visible content
        // changes.
        EventBus.getDefault().post(new DownloadDoneEvent());
        if (giftVM != null) {
            // Sending stays disabled while the bag is open, until a tab selection runs
            // updateTabGiftState.
            giftVM.getSendEnabledLiveData().setValue(false);
        }
    }

    private void addBagFragment() {
        // Each call creates a new BagFragment and replaces whatever the container holds.
        // commitAllowingStateLoss lets this run even after the state is saved, at the cost of the
        // change being lost if the state is restored.
        bagFragment = new BagFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.gift_tab_bag_root, bagFragment);
        ft.commitAllowingStateLoss();
    }

    public void setBagVisible(boolean visible) {
    }

    private void requestGifts() {
        // The first call asks TabDefaultPresenter for gifts by country code. Later calls only hide
        // the spinner. For example, if the normal request returns nothing and the default request
        // also returns nothing, the second empty result lands here again with giftsRequested true,
        // so loading stops and the empty view stays.
        if (!giftsRequested) {
            giftsRequested = true;
            if (defaultTabPresenter == null) {
                defaultTabPresenter = new TabDefaultPresenter(this, roomType);
            }
            defaultTabPresenter.getGifts(countryCode, roomType);
            return;
        }
        setLoadingVisible(false);
    }

    private void highlightSelectedTitle() {
        // keepNormal stops the current page's title from showing as selected while the bag covers
        // the pager; the title's onEnter and onLeave leave the flag alone as long as the bag is
        // visible.
        IPagerTitleView titleView = commonNavigator.getPagerTitleView(viewPager.getCurrentItem());
        if (titleView instanceof ScaleTransitionPagerTitleView) {
            ((ScaleTransitionPagerTitleView) titleView).setKeepNormal(true);
        }
    }

    private void resetParentGiftPanel() {
        Fragment f = getParentFragment();
        // Only a parent implementing IGiftPanelCommunication is reset; any other parent is left
        // alone.
        if (f instanceof IGiftPanelCommunication) {
            IGiftPanelCommunication communication = (IGiftPanelCommunication) f;
            communication.resetSelected();
            communication.resetSent();
        }
    }

    private void setPanelExpanded(boolean expand) {
        // The old visibility is taken before any change, so the item reset below runs only when
        // the bag actually opened or closed.
        int oldVisible = bagContainer.getVisibility();
        bagContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(expand ? View.GONE : View.VISIBLE);
        if (expand) {
            // When expanded, loading and empty views are hidden directly without touching
            // loadingVisible, so the stored state survives until the bag closes.
            ViewUtils.setVisibility(View.GONE, new View[]{loadingProgress, loadingText});
            setEmptyVisible(false);
        } else {
            setLoadingVisible(loadingVisible);
            // After collapsing, the empty view appears only when there are no tabs at all.
            setEmptyVisible(tabAdapter.getCount() == 0);
        }
        bagTabButton.setSelected(expand);
        if (oldVisible != bagContainer.getVisibility() && giftVM != null) {
            // Clears the selected item on a real switch. For example, clicking a tab while the bag
            // is open clears the item, but selecting a tab while the pager already shows does not.
            giftVM.setItem(null);
        }
    }

    private void setEmptyVisible(boolean visible) {
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, new View[]{emptyImage, emptyText});
    }

    private void setLoadingVisible(boolean visible) {
        // Stored so setPanelExpanded(false) can reapply it later.
        loadingVisible = visible;
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, new View[]{loadingProgress, loadingText});
    }

    private void showBagButton() {
        ViewUtils.setVisibility(View.VISIBLE, new View[]{bagTabButton, bagTabSplit});
    }

    public void selectTabById(int tabId) {
        if (normalTabPresenter != null) {
            // selectTab ignores any index outside the adapter's range, so an unknown tab id
            // changes nothing.
            int index = normalTabPresenter.getTabIndex(tabId);
            selectTab(index);
        }
    }

    private void selectTab(int position) {
        // Requires a live view and 0 <= position < tab count; otherwise nothing changes, not even
        // the bag state.
        if (getView() != null && position >= 0 && position < tabAdapter.getCount()) {
            // Jumps without smooth scrolling, then opens the container's first page and closes the
            // bag.
            viewPager.setCurrentItem(position, false);
            Fragment selected = tabAdapter.getFragment(position);
            if (selected instanceof IGiftContainerCommunication) {
                ((IGiftContainerCommunication) selected).selectFirstPage();
            }
            if (bagFragment != null) {
                bagFragment.setUserVisibleHint(false);
            }
            setPanelExpanded(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (tabAdapter != null) {
            // Every page change recomputes whether sending is allowed for the newly shown tab.
            updateTabGiftState(tabAdapter.getFragment(position));
        }
        EventBus.getDefault().post(new DownloadDoneEvent());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabGiftState(Fragment fragment) {
        // Only a GiftTabContainerFragment can enable sending, and only when isEditable returns
        // true; random-gift and once-gift tabs always disable it.
        if (fragment != null && giftVM != null) {
            if (fragment instanceof GiftTabContainerFragment) {
                boolean isEditable = ((GiftTabContainerFragment) fragment).isEditable();
                giftVM.getSendEnabledLiveData().setValue(isEditable);
            } else {
                giftVM.getSendEnabledLiveData().setValue(false);
            }
        }
    }

    /**
     * Height is counted in gift rows of a fifth of the screen's short side, plus a 20 dp margin.
     * For example, a 1080 px short side gives 216 px rows: portrait is 432 px plus the margin at
     * full width, and landscape is 864 px plus the margin at a fixed 288 dp width.
     */
    public void adjustPanelSize(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            Context context = getContext();
            int itemHeight = DisplayUtils.getScreenShortSide() / 5;
            int margin = DisplayUtils.dpToPx(context, 20.0f);
            if (isPortrait()) {
                params.height = (itemHeight * 2) + margin;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = DisplayUtils.dpToPxDefault(288.0f);
                params.height = (itemHeight * 4) + margin;
            }
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onShowRedPoint(boolean visible) {
        // The red point is shown locally and also broadcast as a FlagEvent for other subscribers.
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, new View[]{bagRedPoint});
        EventBus.getDefault().post(new FlagEvent(visible));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadDownloadAllGift(CountEvent event) {
        // A null event or a detached fragment is ignored.
        if (event == null || isDetached()) {
            return;
        }
        // Only a count of exactly 1 triggers a reload of the tab gifts and a forced reload of the
        // bag (loadGifts(true)); any other count does nothing.
        if (event.count == 1) {
            normalTabPresenter.reloadInitGift();
            if (bagFragment != null) {
                bagFragment.loadGifts(true);
            }
        }
    }


    private void rebuildTabs(List<GiftCategory> giftCategories) {
        // A null or empty fragment list counts as no tabs, so there is nothing to clear.
        boolean emptyTabs = tabAdapter.getFragments() == null || tabAdapter.getFragments().isEmpty();
        if (!emptyTabs) {
            tabAdapter.clearFragments();
            tabAdapter.notifyDataSetChanged();
        }
        // Tabs are added in list order, though a once tab is always inserted at index 0. The
        // adapter and navigator are notified afterwards by onBusinessSuccess.
        for (GiftCategory category : giftCategories) {
            addTab(category, category.getCategory());
        }

    }

    private void addTab(GiftCategory category, String type) {
        String tag = getTabId(category);
        // The category string "2" gets a GiftRandomHomeFragment instead of the regular grid
        // container.
        if (TextUtils.equals(type, "2")) {
            tabAdapter.addFragment(GiftRandomHomeFragment.newInstance(category.getGifts()), tag);
        } else if (TextUtils.equals(type, "-3989")) {
            // The "-3989" category is skipped entirely outside offline mode.
            if (!offlineMode) {
                return;
            }
            int sendCount = 0;
            for (OnceGiftData once : category.getOnceGifts()) {
                if (once.sended) {
                    sendCount++;
                }
            }
            // Sent once gifts are counted against the size of the category's gift list. For
            // example, with 3 gifts and 3 sent the tab is skipped; with 2 sent it is inserted at
            // index 0.
            if (sendCount == category.getGifts().size()) {
                return;
            }
            tabAdapter.insertFragment(GiftOnceFragment.newInstance(category.getOnceGifts(), category.getGifts()), tag, 0);
        } else {
            tabAdapter.addFragment(GiftTabContainerFragment.newInstance(category.getGifts(), category.getBigGiftPos(), category.isHotTabEnabled()), tag);
        }
    }

    public void selectGiftById(long giftId) {
        // Stored even when the tabs are not ready, so onBusinessSuccess can apply it later.
        pendingGiftId = giftId;
        // An id of -1 is never searched, and nothing happens while the adapter is empty.
        if (tabAdapter != null && tabAdapter.getCount() > 0 && normalTabPresenter != null && giftId != -1) {
            int tabIndex = normalTabPresenter.getTabIndexByGiftId(giftId);
            // selectTab closes the bag and opens the container's first page; the gift is then
            // selected inside that container.
            selectTab(tabIndex);
            if (tabIndex >= 0 && tabAdapter.getCount() > tabIndex) {
                Fragment fragment = tabAdapter.getFragment(tabIndex);
                if (fragment instanceof GiftTabContainerFragment) {
                    ((GiftTabContainerFragment) fragment).selectGift(giftId);
                }
            }
        }
    }

    public boolean addOnceTabIfNeeded() {
        // The cast relies on normalTabPresenter being a TabNormalPresenter, which is the only type
        // onViewCreated assigns. The tab is added only while new-user gifts are unsent.
        if (normalTabPresenter != null && !((TabNormalPresenter) normalTabPresenter).isNewUserGiftsSent()) {
            GiftCategory category = ((TabNormalPresenter) normalTabPresenter).buildNewUserTab();
            // Returns true only when a once tab was actually inserted; if the category is null,
            // the adapter is missing or a once tab already exists, it returns false.
            if (category != null && tabAdapter != null && !hasOnceGiftTab()) {
                GiftOnceFragment fragment = GiftOnceFragment.newInstance(category.getOnceGifts(), category.getGifts());
                tabAdapter.insertFragment(fragment, category.getCurrentTab().getTitle(), 0);
                tabAdapter.notifyDataSetChanged();
                commonNavigator.notifyDataSetChanged();
                // Moves to the inserted tab and disables sending, because updateTabGiftState would
                // do the same for a GiftOnceFragment.
                viewPager.setCurrentItem(0);
                if (giftVM != null && giftVM.getSendEnabledLiveData() != null) {
                    giftVM.getSendEnabledLiveData().setValue(false);
                }
                resetParentGiftPanel();
                return true;
            }
        }
        return false;
    }

    public void removeOnceTab() {
        if (normalTabPresenter == null) {
            return;
        }
        boolean newUserSent = ((TabNormalPresenter) normalTabPresenter).isNewUserGiftsSent();
        boolean hasOnceTab = hasOnceGiftTab();
        // The once tab is removed only after the new-user gifts are sent; a null category from
        // buildNewUserTab aborts the removal.
        if (hasOnceTab && newUserSent) {
            int position = findOnceTabIndex();
            if (position >= 0 && position < tabAdapter.getCount()) {
                GiftCategory category = ((TabNormalPresenter) normalTabPresenter).buildNewUserTab();
                if (category == null) {
                    return;
                }
                onRemoveTab(category, position);
            }
        }
    }

    public boolean handleBackPress(boolean canGoBack, boolean canShowOnce) {
        // The return value is true only when the back press was used to show the once tab.
        if (normalTabPresenter == null) {
            return false;
        }
        boolean newUserSent = ((TabNormalPresenter) normalTabPresenter).isNewUserGiftsSent();
        boolean hasOnceTab = hasOnceGiftTab();
        // With canGoBack, any once tab is removed quietly through removeTab and false is returned,
        // so the back press continues.
        if (canGoBack) {
            if (hasOnceTab) {
                int position = findOnceTabIndex();
                if (position >= 0 && position < tabAdapter.getCount()) {
                    GiftCategory category = ((TabNormalPresenter) normalTabPresenter).buildNewUserTab();
                    if (category == null) {
                        return false;
                    }
                    removeTab(category, position);
                }
            }
            return false;
        } else if (newUserSent || hasOnceTab) {
            // Gifts sent and tab still present: the tab is removed with a parent reset, and the
            // back press continues.
            if (hasOnceTab && newUserSent) {
                int position = findOnceTabIndex();
                if (position >= 0 && position < tabAdapter.getCount()) {
                    GiftCategory category = ((TabNormalPresenter) normalTabPresenter).buildNewUserTab();
                    if (category == null) {
                        return false;
                    }
                    onRemoveTab(category, position);
                }
                return false;
            } else if (!newUserSent && hasOnceTab && !canShowOnce) {
                int position = findOnceTabIndex();
                if (viewPager.getCurrentItem() == position) {
                    return true;
                }
                if (position >= 0 && tabAdapter.getCount() > position) {
                    selectTab(position);
                    resetParentGiftPanel();
                    return true;
                }
            }
            return false;
        } else {
            // Reached only with gifts unsent and no once tab, so adding one decides whether the
            // back press is used.
            return addOnceTabIfNeeded();
        }
    }

    private int findOnceTabIndex() {
        // Returns the first GiftOnceFragment's index, or -1 when none exists.
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            if (tabAdapter.getFragment(i) instanceof GiftOnceFragment) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 初始化指示器
     */
    private void initIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        setNavigatorAdapter();
        commonNavigator.setScrollPivotX(0.8F);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so that scroll and selection changes move the tab
        // strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 设置 CommonNavigatorAdapter
     */
    private void setNavigatorAdapter() {
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The adapter may be queried before tabAdapter exists, so it reports no tabs then.
                return tabAdapter == null ? 0 : tabAdapter.getCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6F));
                // The underline is 1 dp high, placed 39 dp down.
                indicator.setYOffset(UIUtil.dip2px(context, 39));
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                Fragment fragment = tabAdapter.getFragment(index);
                // The title type is chosen per page: the once tab gets an OnceGiftIndicatorView,
                // every other tab a ScaleTransitionPagerTitleView.
                if (fragment instanceof GiftOnceFragment) {
                    return createOnceTitle(context, index);
                }
                return createNormalTitle(context, index);
            }
        });
    }

    private ScaleTransitionPagerTitleView createNormalTitle(Context context, final int index) {
        final ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context) {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onEnter(index, totalCount, enterPercent, leftToRight);
                // While the bag is visible, the keepNormal flag set by highlightSelectedTitle is
                // kept; after the bag closes, any scroll clears it.
                if (GiftFragment.this.isPanelVisible()) {
                    return;
                }
                setKeepNormal(false);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                super.onLeave(index, totalCount, leavePercent, leftToRight);
                if (GiftFragment.this.isPanelVisible()) {
                    return;
                }
                setKeepNormal(false);
            }
        };
        title.setText(tabAdapter.getPageTitle(index));
        title.setTextSize(13);
        title.setMinScale(0.9f);
        title.setNormalColor(Color.parseColor("#80ffffff"));
        title.setSelectedColor(Color.parseColor("#ff1e76"));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected style is applied at once, since the jump below does not animate the
                // strip.
                title.setKeepNormal(false);
                title.applySelectedStyle();
                viewPager.setCurrentItem(index, false);
                Fragment fragment = tabAdapter.getFragment(index);
                if (fragment instanceof IGiftContainerCommunication) {
                    ((IGiftContainerCommunication) fragment).selectFirstPage();
                }
                // ViewPager does not fire onPageSelected when the current item is clicked again,
                // so the send state is refreshed here directly, for example after closing the bag
                // by tapping the current tab.
                if (fragment instanceof BaseContainerFragment) {
                    updateTabGiftState(fragment);
                }
                if (bagFragment != null) {
                    bagFragment.setUserVisibleHint(false);
                }
                setPanelExpanded(false);
            }
        });
        return title;
    }

    public boolean isPanelVisible() {
        return bagContainer.getVisibility() == View.VISIBLE;
    }

    private OnceGiftIndicatorView createOnceTitle(Context context, final int index) {
        // Works like createNormalTitle, but has no onEnter or onLeave overrides and does not
        // refresh the send state when clicked.
        final OnceGiftIndicatorView title = new OnceGiftIndicatorView(context);
        title.setText(tabAdapter.getPageTitle(index));
        title.setTextSize(13);
        title.setMinScale(0.9f);
        title.setNormalColor(Color.parseColor("#7effffff"));
        title.setSelectedColor(Color.parseColor("#ff1e76"));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.setKeepNormal(false);
                title.applySelectedStyle();
                viewPager.setCurrentItem(index, false);
                Fragment fragment = tabAdapter.getFragment(index);
                if (fragment instanceof IGiftContainerCommunication) {
                    ((IGiftContainerCommunication) fragment).selectFirstPage();
                }
                if (bagFragment != null) {
                    bagFragment.setUserVisibleHint(false);
                }
                setPanelExpanded(false);
            }
        });
        return title;
    }

    private String getTabId(GiftCategory category) {
        GiftTabTitle tabTitle = category.getCurrentTab();
        // A category without a current tab gives a null tag.
        return tabTitle == null ? null : tabTitle.getTitle();
    }

    @Override
    public void onBusinessSuccess(List<GiftCategory> giftCategories) {
        // A null or empty list falls through to the TabDefaultPresenter fallback.
        if (giftCategories != null && !giftCategories.isEmpty()) {
            setEmptyVisible(false);
            setLoadingVisible(false);
            rebuildTabs(giftCategories);
            tabAdapter.notifyDataSetChanged();
            // The offscreen limit is set to the number of categories, so every tab page stays
            // alive; a skipped once category only makes the limit larger than needed.
            viewPager.setOffscreenPageLimit(giftCategories.size());
            commonNavigator.notifyDataSetChanged();
            // notifyDataSetChanged recreates the title views, so the normal-style freeze is
            // applied again while the bag is open.
            if (isPanelVisible()) {
                highlightSelectedTitle();
            }
            if (pendingGiftId != -1) {
                selectGiftById(pendingGiftId);
            }
            // Once gifts and the Cow6 config are pushed into the shared GiftVM on every successful
            // load.
            giftVM.setOnceGifts(((TabNormalPresenter) normalTabPresenter).getAvailableOnceGifts());
            Cow6GiftConfig cow6 = ((TabNormalPresenter) normalTabPresenter).getCow6Config();
            // When the Cow6 config is open, the send state is recomputed for the current page,
            // because no page change happens to trigger onPageSelected.
            if (cow6 != null && cow6.open) {
                int select = viewPager.getCurrentItem();
                Fragment f = tabAdapter.getFragment(select);
                updateTabGiftState(f);
            }
            giftVM.setCow6Config(cow6);
        } else {
            // Shows the empty view and moves on to the country-code fallback. A second empty
            // result only stops the spinner (see requestGifts).
            setEmptyVisible(true);
            requestGifts();
        }
    }

    @Override
    public void onBusinessFailed(String message) {
        // The spinner is hidden and the empty view returns, and tapping it retries through
        // onClick.
        setLoadingVisible(false);
        setEmptyVisible(true);
    }
}
