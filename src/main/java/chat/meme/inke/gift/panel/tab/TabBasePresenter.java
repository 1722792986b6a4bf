/*
 * Holds the presenter logic shared by gift panel tabs. It trims category lists for the tab type,
 * splits gift ids into lucky and ordinary groups, and starts their lookup and download. It then
 * posts success or failure to the tab view on the Android main thread. tabGiftIds maps a tag such
 * as "lucky gift" to the ids carrying it; the splitter and the tag filter read it and treat a null
 * map as having no tagged gifts. Each new delivery cancels the pending one, and deliveries are
 * ignored once the presenter is destroyed.
 */
package chat.meme.inke.gift.panel.tab;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.core.contract.GiftQuery;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.model.GiftCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

abstract class TabBasePresenter extends BaseLifecyclePresenter {

    private static final String TAG = "TabBasePresenter";

    protected HashMap<String, HashSet<Long>> tabGiftIds;
    protected final TabContract.ITabView tabView;
    private final int tabType;
    /**
     * Handle for the pending failure delivery (see callbackFailedAsync); unsubscribeAll cancels it
     * together with callbackSubscription, so a newer result replaces one that has not yet reached
     * the view.
     */
    private Subscription successSubscription;

    /**
     * When true, filterGiftList puts the lucky gift placeholder id at the head of a hot-enabled
     * category "0".
     */
    protected boolean luckyGiftEnabled = false;

    private Subscription callbackSubscription;

    TabBasePresenter(TabContract.ITabView view, int type) {
        super(view == null ? null : view.getLifecycle());
        tabView = view;
        tabType = type;
    }

    /**
     * 根据标签过滤礼物，返回该标签是否需要被移除。
     */
    @Deprecated
    private boolean removeGiftsByTags(GiftCategory tab, String... tags) {
        // Edits the category's own gift list in place. Example: gifts [1, 2, 3] with level {2} and
        // text gift {3} leave [1] and return false on tabs 256 or 512, while tab 16 keeps text
        // gifts and leaves [1, 3].
        List<Long> gifts = tab.getGifts();
        if (gifts == null || gifts.isEmpty()) {
            return true; //移除空的标签
        }

        // With no tag map or no tags, nothing is excluded, so a non-empty tab is kept unchanged.
        if (tags == null || tabGiftIds == null) {
            return false;
        }

        SystemClock.uptimeMillis();

        // 收集所有需要被移除的礼物ID
        Iterator<Long> iter = gifts.iterator();
        HashSet<Long> excludeIds = new HashSet<>();
        for (String tag : tags) {
            // On the text tab, type 16, "text gift" is not used for exclusion, so text gifts
            // stay there. The other special tabs remove them.
            if (isTextTab() &&
                    TextUtils.equals(tag, "text gift")) {
                continue; //不过滤文本礼物
            } else {
                HashSet<Long> ids = tabGiftIds.get(tag);
                if (ids != null) {
                    excludeIds.addAll(ids);
                }
            }
        }

        if (excludeIds.isEmpty()) {
            return false; //没有需要被移除的礼物，礼物列表不为空，那么保留这些礼物
        }

        // 过滤掉带有指定标签的礼物
        while (iter.hasNext()) {
            if (excludeIds.contains(iter.next())) {
                iter.remove();
            }
        }

        return gifts.isEmpty(); //移除空标签
    }

    void notifyFailed() {
        // Stops a result that arrives after onDestroy from reaching the view.
        if (isDestroy()) {
            return;
        }
        if (tabView != null) {
            tabView.onBusinessFailed(null);
        }
    }

    void callbackFailedAsync() {
        // Cancels any pending delivery first, then reports failure on the main thread.
        unsubscribeAll();
        successSubscription = Observable.just((Void) null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        notifyFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "callbackFailedAsync#onError():\n", e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    void notifySuccess(List<GiftCategory> categories) {
        if (isDestroy()) {
            return;
        }

        if (tabView != null) {
            tabView.onBusinessSuccess(categories);
        }
    }

    void callbackSuccessAsync(List<GiftCategory> categories) {
        unsubscribeAll();

        // Delivers the categories on the main thread; if that delivery throws, the view receives a
        // failure instead.
        callbackSubscription = Observable.just((Void) null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        notifySuccess(categories);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "callbackSuccessAsync#onError():\n", e);
                        notifyFailed();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    protected void unsubscribeAll() {
        unsubscribe(successSubscription);
        unsubscribe(callbackSubscription);
    }

    void unsubscribe(Subscription subscription) {
        // Null and already cancelled subscriptions are ignored, so this can be called repeatedly.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    void processGifts(List<GiftCategory> categories) {
        splitAndLoadGifts(categories, false);
    }

    /**
     * 查询礼物信息并下载其资源
     */
    void loadGiftItems(List<Long> giftIds,
                       boolean forceDownload,
                       boolean forceScreenDownload,
                       boolean skipScreenPics) {
        // The start time is handed to GiftLoadCallback along with the ids and flags.
        final long start = SystemClock.uptimeMillis();
        GiftCache.getInstance().queryItemsAsync(giftIds, new GiftLoadCallback(this,
                giftIds,
                start,
                skipScreenPics,
                forceDownload,
                forceScreenDownload));
    }

    /**
     * 分离Lucky Gift，并下载数据
     *
     * @param forceDownload 强制下载资源
     */
    void splitAndLoadGifts(List<GiftCategory> categories, boolean forceDownload) {
        if (categories == null) {
            return;
        }

        SystemClock.uptimeMillis();
        final ArrayList<Long> randomIds = new ArrayList<>();
        final ArrayList<Long> specialIds = new ArrayList<>();
        HashSet<Long> luckyIds = null;
        // luckyIds is assigned inside the condition, so it is non-null whenever containsLuckyTab
        // is true; an empty lucky set counts as no lucky tab.
        boolean containsLuckyTab = tabGiftIds != null
                && (luckyIds = tabGiftIds.get("lucky gift")) != null
                && !luckyIds.isEmpty();
        // Example: category "2" with [5] and category "0" with [1, 7], where luckyIds is {7}, give
        // randomIds [5, 7] and specialIds [1].
        for (GiftCategory category : categories) {
            List<Long> ids = category.getGifts();
            if (ids == null) {
                continue;
            }

            if (TextUtils.equals(category.getCategory(), "2")) {
                randomIds.addAll(ids);
                continue;
            }

            if (containsLuckyTab) {
                for (Long id : ids) {
                    if (luckyIds.contains(id)) {
                        randomIds.add(id);
                    } else {
                        specialIds.add(id);
                    }
                }
            } else {
                specialIds.addAll(ids);
            }
        }

        // 加载非Lucky Gift
        if (!specialIds.isEmpty()) {
            // Ordinary gifts load with forceDownload false, and the caller's forceDownload is used
            // as the screen-download flag.
            loadGiftItems(specialIds, false, forceDownload, false);
        }

        // 加载Lucky Gift
        if (!randomIds.isEmpty()) {
            // Lucky ids first go through queryRandomIds, and its result is appended to the same
            // list. The load then covers both the original ids and the returned ones. randomIds is
            // final because this callback captures it.
            GiftCache.getInstance().queryRandomIds(randomIds, new GiftQuery.Callback<List<Long>>() {
                @Override
                public void onResult(List<Long> data) {
                    randomIds.addAll(data);
                    loadGiftItems(randomIds, false, forceDownload, false);
                }
            });
        }
    }

    /**
     * 过滤礼物标签，注意：<b>该方法会篡改传入的参数，谨慎调用</b>
     */
    void filterGiftList(List<GiftCategory> categories) {
        boolean dyn = isSpecialTab();

        if (categories == null || categories.isEmpty()) {
            return;
        }

        Iterator<GiftCategory> iter = categories.iterator();
        while (iter.hasNext()) {

            GiftCategory tab = iter.next();
            // Null entries are skipped and stay in the list.
            if (tab == null) {
                continue;
            }

            // The placeholder goes in before the emptiness checks below, so on non-special tabs
            // that category is never dropped as empty.
            if (luckyGiftEnabled && TextUtils.equals(tab.getCategory(), "0") && tab.isHotTabEnabled()) {
                // 在该标签首位添加一个lucky gift占位
                tab.getGifts().add(0, -1314L);
            }

            boolean remove = false;

            // Special tabs (16, 256, 512) drop categories "2" and "1" whole. Other categories
            // there lose gifts tagged level or text gift and are dropped if nothing remains.
            if (dyn && (TextUtils.equals(tab.getCategory(), "2") || TextUtils.equals(tab.getCategory(), "1"))) {
                iter.remove();
                continue;
            }

            if (dyn) {
                remove = removeGiftsByTags(tab, "level",
                        "text gift");
            } else {
                // On other tabs only categories with a null or empty gift list are dropped.
                remove = tab.getGifts() == null || tab.getGifts().isEmpty();
            }

            if (remove) {
                iter.remove();
            }
        }
    }

    protected ArrayList<Long> collectGiftIds(List<GiftCategory> categories) {
        // Returns null for a null or empty list. Otherwise it returns the ids of the non-null
        // categories in order, duplicates included.
        if (categories == null || categories.isEmpty()) {
            return null;
        }

        ArrayList<Long> allIds = new ArrayList<>();
        for (GiftCategory category : categories) {
            if (category == null) {
                continue;
            }

            if (category.getGifts() != null) {
                allIds.addAll(category.getGifts());
            }
        }
        return allIds;
    }

    /**
     * 该类型的标签需要过滤等级与文本礼物
     */
    protected boolean isSpecialTab() {
        return tabType == 16
                || tabType == 256
                || tabType == 512;
    }

    /**
     * isTextTab and isTextTabOnly give the same answer: true only for type 16.
     */
    protected boolean isTextTab() {
        return tabType == 16;
    }

    protected boolean isTextTabOnly() {
        return tabType == 16;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending view deliveries after the base lifecycle teardown.
        unsubscribeAll();
    }

    protected HashMap<String, HashSet<Long>> queryGiftTabs(Collection<Long> ids,
                                                           String... tabTypes) {
        // Returns null when the ids or the requested tab types are null or empty. Otherwise
        // GiftCache groups the ids under each requested type.
        if (ids == null || ids.isEmpty() || tabTypes == null || tabTypes.length == 0) {
            return null;
        }

        SystemClock.uptimeMillis();

        HashMap<String, HashSet<Long>> groups = GiftCache.getInstance().queryGiftIdsByType(ids,
                Arrays.asList(tabTypes));

        return groups;
    }
}
