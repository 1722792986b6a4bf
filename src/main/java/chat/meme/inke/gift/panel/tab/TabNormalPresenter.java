/*
 * Loads and holds the gift panel's tab list for normal or premium mode. getGifts requests the tab
 * configuration and handles the response on an io thread. Under a lock it stores the tabs,
 * once-gifts and cow6 config, groups gift ids by tab key, filters and prepares the tabs, starts
 * level and free-gift state requests, and then reports to the view. EventBus handlers on the main
 * thread mark once-gifts as sent and swap the vote tab in or out. The constructor registers with
 * EventBus, and onDestroy must be called to unregister and cancel the pending request.
 */
package chat.meme.inke.gift.panel.tab;

import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.event.ValueEvent;
import chat.meme.inke.gift.free.FreeGiftMgr;
import chat.meme.inke.gift.level.LevelGiftPresenter;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.model.GiftCategory;
import chat.meme.inke.gift.model.GiftData;
import chat.meme.inke.gift.model.GiftTabTitle;
import chat.meme.inke.gift.once.OnceGiftData;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.envelope.RedEnvelopeModel;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.fomo_3d.model.Cow6GiftConfig;
import chat.meme.inke.operate_activity.vote.VoteController;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 正常模式Presenter
 */
public class TabNormalPresenter extends TabBasePresenter
        implements TabContract.INormalTabPresenter {
    /**
     * Keys handed to queryGiftTabs; tabGiftIds is later read with TAB_LEVEL and TAB_FREE to find
     * the gift ids that need level or free-state requests.
     */
    public static final String TAB_LEVEL = "level";
    public static final String TAB_FREE = "free";
    public static final String TAB_LUCKY = "lucky gift";
    public static final String TAB_TEXT = "text gift";

    /**
     * 网络请求Subscription
     */
    private Subscription subscription;

    /**
     * Only MODE_PREMIUM lets saveRedEnvelopeAmounts persist amounts and turn on luckyGiftEnabled.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_PREMIUM = 1;


    /**
     * 礼物Tab配置
     */
    private List<GiftCategory> tabs;
    /**
     * 点亮Level礼物数据
     */
    private LevelGiftPresenter levelGiftPresenter;

    /**
     * Guards tabs and the fields set alongside it, which are written on an io thread in getGifts
     * and changed on the main thread in onVoteTab; the getTabIndex lookups read tabs without it.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private int mode = MODE_NORMAL;
    /**
     * Replaced on each successful response. onSendGiftEvent sets sended on these same objects, and
     * buildNewUserTab passes them into the new-user tab.
     */
    private List<OnceGiftData> onceGifts;
    private Cow6GiftConfig cow6Config;

    public Cow6GiftConfig getCow6Config() {
        return cow6Config;
    }

    /**
     * 获取新用户可用的一次性礼物，最多两个
     *
     * @return 礼物item数据
     */
    public List<OnceGiftData> getAvailableOnceGifts() {
        List<OnceGiftData> items = new LinkedList<>();
        // Users outside the seven-day new-user period get an empty list.
        if (!PersonalInfoHandler.getUserInfo().isSevenDayInNewUser()) {
            return items;
        }
        if (onceGifts != null && !onceGifts.isEmpty()) {
            // Skips gifts missing from GiftCache and stops at two, e.g. [A uncached, B, C, D]
            // yields [B, C].
            for (int i = 0; i < onceGifts.size() && items.size() < 2; i++) {
                OnceGiftData item = onceGifts.get(i);
                if (GiftCache.getInstance().fetchItem(item.giftId, false) != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public GiftCategory buildNewUserTab() {
        // Returns null when there are no once-gifts or only the text tab applies, so callers must
        // null-check.
        if (null == onceGifts || onceGifts.isEmpty()) {
            return null;
        }
        if (isTextTabOnly()) {
            return null;
        }

        GiftCategory tab = new GiftCategory();
        // legacyFlag lets filterGiftList and removeHiddenTab find and drop this tab, since they
        // remove the first flagged tab.
        tab.legacyFlag = true;
        Map<String, GiftTabTitle> titles = new HashMap<>();
        GiftTabTitle title = new GiftTabTitle();
        title.setTitle(BaseApplication.getContext().getResources().getString(R.string.newuser_gift_hide));
        // Only the "en" entry is filled, with the localized string.
        titles.put("en", title);
        tab.setTabTitles(titles);
        List<Long> gifts = new LinkedList<>();
        List<OnceGiftData> giftDatas = new LinkedList<>();

        for (int i = 0; i < onceGifts.size() && gifts.size() < 2; i++) {
            OnceGiftData item = onceGifts.get(i);
            if (GiftCache.getInstance().fetchItem(item.giftId, false) != null) {
                gifts.add(item.giftId);
                giftDatas.add(item);
            }
        }
        // Fixed category id for this built tab, which is not from the server.
        tab.setCategory("-3989");
        tab.setGifts(gifts);
        tab.setOnceGifts(giftDatas);

        return tab;
    }

    public boolean isNewUserGiftsSent() {
        if (!PersonalInfoHandler.getUserInfo().isSevenDayInNewUser()) {
            return true;
        }
        // Rebuilding the tab applies the same cache filter, so only cached gifts (at most two) are
        // counted.
        GiftCategory tab = buildNewUserTab();
        if (null == tab) {
            return true;
        }
        int count = 0;
        List<OnceGiftData> giftDatas = tab.getOnceGifts();
        for (OnceGiftData data : giftDatas) {
            if (data.sended) {
                count++;
            }
        }
        // An empty gift list gives count 0 == size 0, so it reports true when no once-gift is
        // cached.
        return null != tab.getGifts() && count == tab.getGifts().size();
    }

    /**
     * 处理一次性礼物
     */
    private void handleOnceGifts(GiftData data) {
        if (data == null) {
            return;
        }
        List<OnceGiftData> sendOnceGifts = data.getSendOnceGifts();
        if (sendOnceGifts != null && sendOnceGifts.size() > 0) {
            List<Long> giftIds = new ArrayList<>();
            for (OnceGiftData item : sendOnceGifts) {
                giftIds.add(item.giftId);
            }
            // Preloads the once-gift items through the base loader after callbackSuccessAsync has
            // already been queued.
            loadGiftItems(giftIds, true, false, true);
        }
    }

    /**
     * 处理幸运礼物ID
     *
     * @param data 数据
     */
    private void handleLuckyGiftIds(GiftData data) {
        // Callers pass non-null data; getGifts checks it first.
        List<Long> ids = data.getPreloadGifts();
        if (ids != null && !ids.isEmpty()) {
            loadGiftItems(ids, true, true, false);
        }
    }

    private void cancelFreeGifts() {
        if (tabGiftIds == null || tabGiftIds.isEmpty()) {
            return;
        }
        // Asks FreeGiftMgr for the current state of each gift id grouped under TAB_FREE.
        HashSet<Long> ids = tabGiftIds.get(TAB_FREE);
        if (ids == null || ids.isEmpty()) {
            return;
        }
        for (Long id : ids) {
            FreeGiftMgr.getInstance().requestState(id);
        }
    }

    /**
     * 获取level礼物点亮等级
     */
    private void fetchLevelGiftInfo() {
        try {
            // Special tabs need no level data.
            if (isSpecialTab()) {
                return;
            }
            if (tabGiftIds == null || tabGiftIds.isEmpty()) {
                return;
            }
            HashSet<Long> ids = tabGiftIds.get(TAB_LEVEL);
            if (ids != null && !ids.isEmpty()) {
                // requestLevels takes an array, so the set is copied into one sized to match.
                Long[] array = new Long[ids.size()];
                ids.toArray(array);
                // Built with the view's lifecycle on the main thread (the constructor) and reused.
                // getGifts cancels its pending request before reloading.
                levelGiftPresenter.requestLevels(array);
            }
        } catch (Exception e) {
            // Errors are only logged so the rest of the response handling still runs.
            Log.e("TabNormal", "fetchLevelGiftInfo: ", e);
        }
    }

    private boolean saveRedEnvelopeAmounts(RedEnvelopeModel model) {
        // Amounts are stored only in premium mode with an open red bag, and the result becomes
        // luckyGiftEnabled.
        if (mode == MODE_PREMIUM && model != null && model.getOpen()) {
            SettingsHandler.getPersistPreferences().edit().putInt("MAX_AMOUNT",
                    model.getMaxAmount()).apply();
            SettingsHandler.getPersistPreferences().edit().putInt("MIN_AMOUNT",
                    model.getMinAmount()).apply();
            return true;
        }
        return false;
    }

    public TabNormalPresenter(TabContract.ITabView tabView, int tabType, int mode) {
        // The base class keeps tabView and tabType; the lifecycle ties free-gift and level
        // requests to the view.
        super(tabView, tabType);
        this.mode = mode;
        EventBus.getDefault().register(this);
        FreeGiftMgr.getInstance().bindLifecycle(tabView.getLifecycle());
        levelGiftPresenter = new LevelGiftPresenter(tabView.getLifecycle());
    }

    @Override
    public void getGifts(long contributeId, int logicType) {
        // Cancels the previous request, the base class's subscriptions and the level request so a
        // late earlier response cannot overwrite the new one.
        unsubscribe(subscription);
        unsubscribeAll();
        if (levelGiftPresenter != null) {
            levelGiftPresenter.cancelRequest();
        }

        subscription = ConfigClient.getInstance().getGiftTabs(contributeId, logicType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<GiftData>() {
                    @Override
                    public void onResponseSucceed(GiftData data) {
                        super.onResponseSucceed(data);
                        // A null body counts as failure and clears tabs, so the index lookups fall
                        // back to 0.
                        if (data == null) {
                            callbackFailedAsync();
                            lock.lock();
                            try {
                                tabs = null;
                            } finally {
                                lock.unlock();
                            }
                            return;
                        }
                        // Runs before the lock; it only starts item loads for preload ids.
                        handleLuckyGiftIds(data);
                        lock.lock();
                        try {
                            tabs = data.getTabs();
                            onceGifts = data.getSendOnceGifts();
                            cow6Config = data.getCow6Config();
                            // Grouped from the server tabs before filterGiftList adds or removes
                            // tabs, so the vote and new-user tabs do not add ids here.
                            tabGiftIds = queryGiftTabs(collectGiftIds(tabs), TAB_LEVEL,
                                    TAB_FREE, TAB_LUCKY, TAB_TEXT);
                            luckyGiftEnabled = saveRedEnvelopeAmounts(data.getRedBag());
                            // onceGifts is already set, so the new-user tab built inside
                            // filterGiftList uses this response.
                            filterGiftList(tabs);
                            processGifts(tabs);
                            fetchLevelGiftInfo();
                            cancelFreeGifts();
                            // The view gets the filtered and processed list only after the level
                            // and free-state requests have started.
                            callbackSuccessAsync(tabs);
                            handleOnceGifts(data);
                        } finally {
                            lock.unlock();
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String error) {
                        super.onResponseFailed(code, error);
                        // Clears tabs under the lock after reporting failure.
                        callbackFailedAsync();
                        lock.lock();
                        try {
                            tabs = null;
                        } finally {
                            lock.unlock();
                        }
                    }
                });
    }

    @Override
    public int getTabIndex(int tabId) {
        // Returns 0 with no tabs and the tab count when nothing matches, e.g. 3 tabs and no match
        // gives 3, which callers must range-check.
        if (tabs == null || tabs.isEmpty()) {
            return 0;
        }

        // 未找到时返回tab数量
        int i = 0;
        for (GiftCategory tab : tabs) {
            if (tab.getId() == tabId) {
                return i;
            }
            i++;
        }
        return i;
    }

    @Override
    public int getTabIndex(String name) {
        if (tabs == null || tabs.isEmpty()) {
            return 0;
        }

        // 未找到时返回tab数量
        int i = 0;
        for (GiftCategory tab : tabs) {
            if (TextUtils.equals(getTabName(tab), name)) {
                return i;
            }
            i++;
        }
        return i;
    }

    private String getTabName(GiftCategory tab) {
        // A tab with no current title gives null, which matches only a null name.
        GiftTabTitle title = tab.getCurrentTab();
        return title == null ? null : title.getTitle();
    }

    @Override
    public int getTabIndexByGiftId(long giftId) {
        // Returns 0 for no tabs, for no match and for a match in the first tab alike.
        if (tabs == null || tabs.isEmpty()) {
            return 0;
        }

        List<Long> ids;
        for (int i = 0, size = tabs.size(); i < size; i++) {
            ids = tabs.get(i).getGifts();
            if (ids == null || ids.isEmpty()) {
                continue;
            }
            // giftId is boxed to Long, so contains compares by value.
            if (ids.contains(giftId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean isAvailableTabId(int tabId) {
        if (tabs == null) {
            return false;
        }
        for (GiftCategory tab : tabs) {
            if (tab.getId() == tabId) {
                return true;
            }
        }
        return false;
    }

    @Override
    void filterGiftList(List<GiftCategory> source) {
        super.filterGiftList(source);
        if (tabView == null) {
            return;
        }
        if (!tabView.isOfflineMode()) {
            Iterator<GiftCategory> iterator = source.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().legacyFlag) {
                    iterator.remove();
                    // Only the first flagged tab is removed.
                    break;
                }
            }
            GiftCategory category = VoteController.getInstance().buildGiftConfig();
            if (category != null) {
                source.add(category);
            }
        }
        if (PersonalInfoHandler.getUserInfo().isSevenDayInNewUser() && tabView.isOfflineMode()) {
            GiftCategory newUserTab = buildNewUserTab();
            // Leaves the list unchanged when buildNewUserTab returns null.
            if (null == newUserTab) return;
            source.add(0, newUserTab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unsubscribe(subscription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftEvent(GiftItemEvent event) {
        // Runs on the main thread without the lock and ignores events after destroy or when no
        // once-gifts are held.
        if (event == null || event.giftItem == null ||
                isDestroy() || onceGifts == null || onceGifts.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < onceGifts.size(); i++) {
            // Null entries are skipped, and only the first matching gift id is marked.
            if (onceGifts.get(i) != null && onceGifts.get(i).giftId == event.giftItem.getId()) {
                index = i;
                break;
            }
        }

        if (index < 0) return;
        if (onceGifts.get(index) != null) {
            onceGifts.get(index).sended = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteTab(ValueEvent event) {
        try {
            lock.lock();
            // Tabs are not changed before a load, in offline mode or without a view.
            if (tabs == null || tabView == null || tabView.isOfflineMode()) {
                return;
            }
            // Value 2 removes the vote tab, value 1 replaces it, and other values change nothing.
            if (event.value == 2) {
                removeHiddenTab();
            } else if (event.value == 1) {
                removeHiddenTab();
                GiftCategory category = VoteController.getInstance().buildGiftConfig();
                if (category != null) {
                    List<GiftCategory> categories = new ArrayList<>(1);
                    categories.add(category);
                    // The single new tab goes through processGifts before it is appended, so it is
                    // prepared like the loaded tabs.
                    processGifts(categories);
                    tabs.add(category);
                    tabView.onAddTab(category);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private void removeHiddenTab() {
        // Callers hold the lock and have checked that tabs is non-null. The first legacyFlag tab
        // is removed and its position sent to the view.
        Iterator<GiftCategory> iterator = tabs.iterator();
        GiftCategory category;
        int index = 0;
        while (iterator.hasNext()) {
            category = iterator.next();
            if (category.legacyFlag) {
                iterator.remove();
                tabView.onRemoveTab(category, index);
                break;
            }
            index++;
        }
    }

    @Override
    public void reloadInitGift() {
        // Reloads gifts for the stored tabs through splitAndLoadGifts and does nothing before a
        // successful load.
        if (tabs != null && !tabs.isEmpty()) {
            splitAndLoadGifts(tabs, true);
        }
    }


}
