/*
 * Loads the random-gift data for the home fragment and builds the messages that its marquee
 * rotates through. On an io thread, init queries cached gift items for the given ids, sorts them
 * into the ids' order and starts their downloads; on the main thread it records the id array and
 * pk ids and sets loaded. getLastRandomGiftInfo then asks the server for hit info. A successful
 * reply replaces the default messages, loop list and hint map, rebuilds messages, and calls
 * showMsg and then onBusinessSuccess on the view. The fragment reads messages back through getMsg
 * and getNextMsg, which share messageIndex.
 */
package chat.meme.inke.gift.random;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.INormalGift;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.random.model.RandomGiftReq;
import chat.meme.inke.gift.random.model.RandomGiftResp;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ludoking.chat.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GiftRandomHomePresenter extends BaseLifecyclePresenter implements GiftRandomContract.IRandomGiftHomePresenter {

    private final GiftRandomContract.IRandomGiftHomeView view;

    /**
     * Rebuilt after each successful reply: index 0 is the default loop message, followed by one
     * entry per loop item, with pk messages inserted between them.
     */
    private final CopyOnWriteArrayList<CharSequence> messages = new CopyOnWriteArrayList<>();
    /**
     * Shared cursor for getMsg and getNextMsg; getMessageIndex lets the fragment hold index 0
     * longer.
     */
    private int messageIndex;

    private final int selectedColor;

    private final int normalColor;

    /**
     * Reused across init calls and filled from every gift's pk score string; when it is non-empty,
     * pk messages are inserted.
     */
    private ArrayList<Long> pkGiftIds;

    /**
     * Keyed by the gift id as a decimal string, which is the key getHitGiftInfo builds.
     */
    private LinkedTreeMap<String, RandomGiftResp.HitGiftInfo> giftHintMap;

    private ArrayList<RandomGiftResp.FindGiftInfo> loopList;

    private String defaultLoopMsg;

    private String defaultHitMsg;

    private Subscription subscription;

    private Subscription initSubscription;

    /**
     * Ids of the sorted items, sent with every hit-info request; when null or empty the request
     * reports failure instead.
     */
    private long[] giftIdArray;

    private volatile boolean loaded = false;

    private List<GiftItem> gifts;

    public GiftRandomHomePresenter(GiftRandomContract.IRandomGiftHomeView view) {
        super(view.getLifecycle());
        this.view = view;
        normalColor = Color.parseColor("#99ffffff");
        selectedColor = Color.parseColor("#ffffb722");
    }

    @Override
    public String getDefaultHitMessage() {
        return defaultHitMsg;
    }

    @Override
    public RandomGiftResp.HitGiftInfo getHitGiftInfo(final long id) {
        return giftHintMap == null ? null : giftHintMap.get(String.valueOf(id));
    }

    /**
     * Builds one loop line from the sender nickname, the send word, the gift name, the turn-up
     * word and the found gift name. Names use selectedColor and the linking words use normalColor,
     * and the ja-jp language tag gets an extra trailing word.
     */
    private SpannableStringBuilder buildScrollMessage(RandomGiftResp.FindGiftInfo info) {
        Resources resources = StreamingApplication.getInstance().getResources();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        CommonUtils.appendWithSpan(builder, info.getSendNick() +
                        " " + resources.getString(R.string.randomgift_scrollbar_send) + " ", new ForegroundColorSpan(normalColor));


        CommonUtils.appendWithSpan(builder, info.getGiftName(), new ForegroundColorSpan(selectedColor));

        CommonUtils.appendWithSpan(builder, " " + resources.getString(R.string.randomgift_scrollbar_turnup) + " ", new ForegroundColorSpan(normalColor));
        CommonUtils.appendWithSpan(builder, info.getFindGiftName(), new ForegroundColorSpan(selectedColor));

        if ("ja-jp".equalsIgnoreCase(LocaleUtils.getLanguageTag())) {
            builder.append(" ");
            CommonUtils.appendWithSpan(builder, resources.getString(R.string.randomgift_scrollbar_turnup_jp), new ForegroundColorSpan(normalColor));
        }

        return builder;
    }

    private void buildMessages() {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        CommonUtils.appendWithSpan(builder, defaultLoopMsg, new ForegroundColorSpan(selectedColor));
        messages.add(builder);

        if (loopList != null) {
            for (RandomGiftResp.FindGiftInfo findGiftInfo : loopList) {
                messages.add(buildScrollMessage(findGiftInfo));
            }
        }

        final int turns = (messages.size() - 1) / 5;

        if (pkGiftIds != null && !pkGiftIds.isEmpty()) {
            SpannableStringBuilder pkMessage = buildPkMessage();
            for (int i = 1; i <= turns; i++) {
                messages.add(5 * i + 1, pkMessage);
            }
        }

    }

    /**
     * Joins the titles of the pk gifts with "、". Ids missing from GiftCache or with empty titles
     * are skipped without advancing i, so no leading separator appears. For example, ids 1, 2, 3
     * where 2 is not cached give "title1、title3".
     */
    private SpannableStringBuilder buildPkMessage() {

        SpannableStringBuilder pkMsg = new SpannableStringBuilder();

        Resources resources = StreamingApplication.getInstance().getResources();
        CommonUtils.appendWithSpan(pkMsg, resources.getString(R.string.randomgift_scrollbar_word_pk1), new ForegroundColorSpan(normalColor));

        pkMsg.append(" ");

        final int count = pkGiftIds.size();

        int i = 0;

        for (Long giftId : pkGiftIds) {
            INormalGift iGiftItem = GiftCache.getInstance().getItem(giftId);
            if (iGiftItem != null) {
                String title = iGiftItem.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (i > 0) {
                        CommonUtils.appendWithSpan(pkMsg, "、", new ForegroundColorSpan(normalColor));
                    }
                    CommonUtils.appendWithSpan(pkMsg, title, new ForegroundColorSpan(selectedColor));
                    i++;
                }
            }
        }

        CommonUtils.appendWithSpan(pkMsg, ",", new ForegroundColorSpan(normalColor));

        CommonUtils.appendWithSpan(pkMsg, resources.getString(R.string.randomgift_scrollbar_word_pk2), new ForegroundColorSpan(normalColor));

        return pkMsg;
    }

    private void cancelRequest() {
        // Keeps at most one hit-info request in flight.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Splits on commas and keeps only non-empty, digit-only tokens, so "12,ab,,34" adds 12 and 34.
     * The empty check is needed because isDigitsOnly accepts an empty string, and a digit run too
     * long for a long is caught and logged.
     */
    private void parsePkIds(ArrayList<Long> pkGiftIds, String pkExScore) {

        if (TextUtils.isEmpty(pkExScore) || pkGiftIds == null) {
            return;
        }

        String[] split = pkExScore.split(",");
        if (split.length == 0) {
            return;
        }
        for (String giftId : split) {
            try {
                boolean digitsOnly = TextUtils.isDigitsOnly(giftId);
                if (digitsOnly && !TextUtils.isEmpty(giftId)) {
                    pkGiftIds.add(Long.parseLong(giftId));
                }
            } catch (Exception e) {
                Log.w("GiftRandomHomePresenter", "parsePkExScore: ", e);
            }
        }
    }

    @Override
    public void getLastRandomGiftInfo() {

        // loaded is false until init has finished its item query.
        if (!loaded) {
            //如果没有加载数据就不进行网络请求
            return;
        }

        // An empty gift list is reported as failure without any network call.
        if (giftIdArray == null || giftIdArray.length == 0) {
            view.onBusinessFailed(null);
            return;
        }

        // A new request replaces any request still in flight.
        cancelRequest();

        subscription = GiftRequestDispatcher.getInstance().getLastRandomGiftHitInfo2(new RandomGiftReq(giftIdArray, RtmConnectionManager.getCurrentUid()), new SimpleSubscriber<ObjectReturn<RandomGiftResp>>(null) {
            @Override
            public void onNext(ObjectReturn<RandomGiftResp> respObjectReturn) {
                super.onNext(respObjectReturn);
                RandomGiftResp returnObject = respObjectReturn.getReturnObject(RandomGiftResp.class);
                // Only a return code of 0 counts as success; a null object or any other code shows
                // the empty state.
                if (returnObject != null && returnObject.getRetCode() == 0) {

                    defaultHitMsg = returnObject.getDefaultHitMsg();
                    defaultLoopMsg = returnObject.getDefaultLoopMsg();
                    loopList = returnObject.getLoopList();
                    giftHintMap = returnObject.getGiftHintMap();

                    // Cleared before rebuilding so repeated replies do not add duplicates. If
                    // buildMessages throws, whatever was added so far is kept and still shown.
                    messages.clear();

                    try {
                        buildMessages();
                    } catch (Exception e) {
                        Log.w("RandomGiftHomePresenter", "onNext: ", e);
                    }

                    view.showMsg();
                    // Passes the list from init, the same list on every success.
                    view.onBusinessSuccess(gifts);
                } else {
                    view.onBusinessFailed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onBusinessFailed(null);
            }
        });
    }

    @Override
    public int getMessageIndex() {
        return messageIndex;
    }

    @Override
    public CharSequence getMsg(int index) {
        // Also moves the cursor, so getNextMsg continues after the message just read. An
        // out-of-range index returns an empty string and leaves the cursor alone.
        if (index >= 0 && index < messages.size()) {
            messageIndex = index;
            return messages.get(index);
        }
        return "";
    }

    @Override
    public int getMsgCount() {
        return messages.size();
    }

    @Override
    public CharSequence getNextMsg() {
        // Wraps past the end: with 3 messages and the cursor at 2, the next call returns message
        // 0.
        messageIndex++;
        if (messageIndex >= messages.size()) {
            messageIndex = 0;
        }
        return messages.get(messageIndex);
    }

    @Override
    public void init(final List<Long> ids) {
        // A null list returns before any state is touched.
        if (ids == null) {
            return;
        }

        // Blocks getLastRandomGiftInfo until the new items have been processed.
        loaded = false;

        initSubscription = Observable.create(new Observable.OnSubscribe<List<GiftItem>>() {
            @Override
            public void call(Subscriber<? super List<GiftItem>> observer) {
                SystemClock.currentThreadTimeMillis();
                List<GiftItem> items = GiftCache.getInstance().queryItems(ids);
                // Sorting by position in ids keeps the pages in the caller's order instead of the
                // cache's order.
                Collections.sort(items, (o1, o2) -> ids.indexOf(o1.getId()) - ids.indexOf(o2.getId()));
                GiftDownloadManager.getInstance().downloadItems(items);
                observer.onNext(items);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GiftItem>>() {
            @Override
            public void onNext(List<GiftItem> giftItems) {

                // Cleared so pk ids from an earlier init do not carry over.
                if (pkGiftIds == null) {
                    pkGiftIds = new ArrayList<>();
                }

                if (!pkGiftIds.isEmpty()) {
                    pkGiftIds.clear();
                }

                // Sized from the items found in the cache, which may be fewer than the ids
                // requested.
                giftIdArray = new long[giftItems.size()];

                int i = 0;
                for (GiftItem item : giftItems) {
                    giftIdArray[i] = item.getId();
                    parsePkIds(pkGiftIds, item.getPkExScore());
                    i++;
                }

                gifts = giftItems;
                loaded = true;

                //加载数据 , 获取初始化消息内容
                getLastRandomGiftInfo();
            }

            // Errors are not handled here, so loaded stays false and the view receives no
            // callback.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both the item query and any hit-info request.
        if (initSubscription != null && !initSubscription.isUnsubscribed()) {
            initSubscription.unsubscribe();
        }
        cancelRequest();
    }
}
