/*
 * Loads the gift records of a moment page by page and keeps them in one growing list that the
 * views' adapters hold directly. Each loadRecords call sends the current offset, appends the
 * returned page and replaces the offset with the server's next start offset. An offset of -1 means
 * nothing remains, and further calls then report failure at once. An optional notification gift
 * bundle becomes a highlighted record at the front of the first page, and the first matching item
 * in each page is dropped so it is not shown twice. onDestroy cancels the request subscription.
 */
package chat.meme.inke.moments.gift;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.foundation.model.FpnnListResponse;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.im.notification.MomentGiftBundle;
import chat.meme.inke.moments.gift.model.IOfflineGiftRecord;
import chat.meme.inke.moments.gift.model.MomentGift;
import chat.meme.inke.moments.gift.model.MomentGiftRequest;
import chat.meme.inke.network.SimpleSubscriber;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class OfflineGiftRecordPresenter extends BaseLifecyclePresenter
        implements BaseContract.IBaseListPresenter<IOfflineGiftRecord> {

    private final BaseContract.BaseLifecycleListView<IOfflineGiftRecord> view;

    /**
     * Offset for the next request; it starts at 0 and becomes -1 when the response's start offset
     * is -1.
     */
    private int offset;
    private Subscription subscription;
    private MomentGiftBundle giftBundle;

    /**
     * Accumulates all pages; getBaseData exposes this same list, so views that add to it directly
     * share state with later pages.
     */
    private final ArrayList<IOfflineGiftRecord> records;

    public OfflineGiftRecordPresenter(BaseContract.BaseLifecycleListView<IOfflineGiftRecord> view) {
        super(view != null ? view.getLifecycle() : null);
        this.view = view;
        records = new ArrayList<>();
    }

    public boolean hasMore() {
        return offset != -1;
    }

    public void loadRecords(long momentId) {
        // With no pages left the view still gets onBusinessFailed, so its load-more spinner stops.
        if (!hasMore()) {
            view.onBusinessFailed("no more data!");
            return;
        }
        MomentGiftRequest request = new MomentGiftRequest();
        request.setMomentId(momentId);
        request.setOffset(offset);
        subscription = GiftRequestDispatcher.getInstance().getMomentGiftList2(request,
                new SimpleSubscriber<ObjectReturn<FpnnListResponse<MomentGift>>>(null) {
                    @Override
                    public void onNext(ObjectReturn<FpnnListResponse<MomentGift>> giftReturn) {
                        super.onNext(giftReturn);
                        // isDestroy keeps the callback from reaching a view whose lifecycle has
                        // ended.
                        if (giftReturn != null && !isDestroy()) {
                            FpnnListResponse<MomentGift> response = giftReturn.getResultObj(
                                    new TypeToken<FpnnListResponse<MomentGift>>() {
                                    }.getType());
                            if (response != null) {
                                MomentGift momentGift = null;
                                // The bundle record is rebuilt for every page and used for the
                                // duplicate check below, but inserted only when this request used
                                // offset 0, which is read here before offset is overwritten.
                                if (giftBundle != null) {
                                    // build a record from the moment gift bundle
                                    momentGift = new MomentGift();
                                    momentGift.setGiftId(giftBundle.giftId);
                                    momentGift.setCount(giftBundle.count);
                                    // Icon and name come from the local gift cache; if the gift id
                                    // is not cached they stay unset.
                                    GiftItem item = GiftCache.getInstance().getItem(giftBundle.giftId);
                                    if (item != null) {
                                        momentGift.setGiftIcon(item.getMsgUrl());
                                        momentGift.setGiftName(item.getTitle());
                                    }
                                    momentGift.setNick(giftBundle.nickName);
                                    momentGift.setPortrait(giftBundle.portraitUrl);
                                    momentGift.setSendTime(giftBundle.ctime);
                                    momentGift.setUid(giftBundle.uid);
                                    if (offset == 0) {
                                        momentGift.setNeedHighlight(true);
                                        records.add(0, momentGift);
                                    }
                                }
                                // Example: a first request at offset 0 with a bundle inserts the
                                // bundle record; a page of 20 containing the same gift loses that
                                // item, so records ends with 20 entries.
                                offset = response.getStartOffset();
                                List<MomentGift> resultList = response.getList();
                                // Only the first item for which isSameMoment matches is removed,
                                // then the scan stops.
                                if (momentGift != null && resultList != null && !resultList.isEmpty()) {
                                    // remove duplicate item
                                    Iterator<MomentGift> iterator = resultList.iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().isSameMoment(momentGift)) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                                if (resultList != null) {
                                    records.addAll(resultList);
                                }
                            }
                            // The whole accumulated list is passed, not just this page, and it is
                            // passed even when the response is null.
                            view.onBusinessSuccess(records);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors pass null as the message; both views shown ignore it and only
                        // stop their spinner.
                        view.onBusinessFailed(null);
                    }
                });
    }

    @Override
    public List<IOfflineGiftRecord> getBaseData() {
        return records;
    }

    public void setGiftBundle(MomentGiftBundle giftBundle) {
        this.giftBundle = giftBundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing the in-flight request means no callback runs after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
