/*
 * Loads the default gift tabs for a country and room type. getGifts fetches the default tab
 * configuration once through ConfigClient and keeps it in defaultTabs; later calls reuse it on an
 * io thread. Either path runs loadTabGifts, which picks the matching tab list, filters it for the
 * tab type, groups its ids by the lucky and text gift tags, starts gift loading and posts the list
 * to the view. A failed fetch, or an error thrown on the cached path, reports failure instead.
 */
package chat.meme.inke.gift.panel.tab;

import android.text.TextUtils;

import chat.meme.inke.gift.model.GiftCategory;
import chat.meme.inke.gift.model.GiftDefaultTab;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class TabDefaultPresenter extends TabBasePresenter implements TabContract.IDefaultTabPresenter {

    private Subscription fetchSubscription;
    private Subscription loadSubscription;
    private GiftDefaultTab defaultTabs;

    public TabDefaultPresenter(TabContract.ITabView view, int type) {
        super(view, type);
    }

    private List<GiftCategory> getGiftsForTab(String countryCode,
                                              int roomType) {
        List<GiftDefaultTab.RoomTypeTabs> tabs = getTabsForCountry(countryCode);
        if (tabs == null || tabs.isEmpty()) {
            return null;
        }

        // An entry matching roomType wins. Otherwise the first entry with room type 0 is used.
        List<GiftCategory> fallback = null;
        for (GiftDefaultTab.RoomTypeTabs item : tabs) {
            if (roomType == item.getRoomType()) {
                return item.getTabs();
            }

            if (item.getRoomType() == 0 && fallback == null) {
                //找不到指定房间类型的tabs，则直接使用默认的标签
                fallback = item.getTabs();
            }
        }
        return fallback;
    }

    private List<GiftDefaultTab.RoomTypeTabs> getTabsForCountry(String counryCode) {
        // The country lists are checked in a fixed order and the first one containing the code
        // decides. An unlisted code, an empty code or a missing configuration gives null.
        if (defaultTabs == null || TextUtils.isEmpty(counryCode)) {
            return null;
        }

        GiftDefaultTab.RegionCountry region = defaultTabs.getRegionCountry();
        if (region == null) {
            return null;
        }

        if (region.getDefaultCountries().contains(counryCode)) {
            return defaultTabs.getDefaultTabs();
        } else if (region.getTestCountries().contains(counryCode)) {
            return defaultTabs.getTestTabs();
        } else if (region.getIndiaCountries().contains(counryCode)) {
            return defaultTabs.getIndiaTabs();
        } else if (region.getPerkyCountries().contains(counryCode)) {
            return defaultTabs.getPerkyTabs();
        }

        return null;
    }

    private void loadTabGifts(String counryCode, int roomType) {

        // Order matters: queryGiftTabs sets tabGiftIds before processGifts, which reads the lucky
        // gift ids to split them off. A null list makes filtering and processing do nothing, and
        // it is still posted as success.
        List<GiftCategory> category = getGiftsForTab(counryCode, roomType);
        filterGiftList(category);
        tabGiftIds = queryGiftTabs(collectGiftIds(category),
                "lucky gift",
                "text gift");
        processGifts(category);

        callbackSuccessAsync(category);
    }

    @Override
    public void getGifts(final String countryCode, final int roomType) {
        // Cancels any pending view delivery and any earlier fetch or load, so only the latest
        // request reports back.
        unsubscribeAll();

        unsubscribe(fetchSubscription);
        unsubscribe(loadSubscription);

        // With the configuration already cached, loading runs on an io thread without another
        // network request.
        if (defaultTabs != null) {
            loadSubscription = Observable.just((Void) null).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            loadTabGifts(countryCode, roomType);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callbackFailedAsync();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
            return;
        }

        fetchSubscription = ConfigClient.getInstance()
                .getDefaultGiftTabs()
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<GiftDefaultTab>() {
                    @Override
                    public void onResponseSucceed(GiftDefaultTab result) {
                        super.onResponseSucceed(result);

                        // Caches the configuration so later getGifts calls take the cached path.
                        defaultTabs = result;
                        loadTabGifts(countryCode, roomType);
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        callbackFailedAsync();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown already cancels view deliveries; this also cancels the configuration
        // fetch and the cached load.
        unsubscribeAll();
        unsubscribe(fetchSubscription);
        unsubscribe(loadSubscription);
    }
}
