/*
 * Keeps Google Play purchases that still need server confirmation in a memory map backed by the
 * DBFlow table, and replays them one at a time to the deposit endpoint from a dedicated
 * HandlerThread. loadFromDisk queues a LOAD that merges stored rows into the map and then asks
 * GooglePayClientImpl for a purchase check. checkOrders queues a CHECK that sends one cached order
 * to the server. The checking flag is shared by the handler thread and the deposit callbacks. Each
 * callback clears it and queues the next CHECK 40 seconds later, so the map is worked through one
 * order per cycle.
 */
package chat.meme.inke.pay.google;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.bean.parameter.ConsumeParams;
import chat.meme.inke.bean.response.Balance;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pay.PayBIUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCacheManager {
    /**
     * Keyed by googleOrderId. The handler thread, callers of addToCache and removeOrder, and the
     * deposit callbacks on io threads all touch it.
     */
    private ConcurrentHashMap<String, CachePayOrder> cache = new ConcurrentHashMap<>();
    /**
     * Set when a CHECK sends an order to the server and cleared by that order's callback or
     * failure path; scheduleCheck queues nothing while it is set.
     */
    private volatile boolean checking = false;
    private OrderCheckHandler handler;

    public static OrderCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OrderCacheManager() {
        // All LOAD and CHECK work runs on this thread's looper, off the caller's thread.
        HandlerThread thread = new HandlerThread("OrderCacheManager");
        thread.start();
        handler = new OrderCheckHandler(thread.getLooper());
    }

    /**
     * Keeps the first object stored under an id, so a later order with the same googleOrderId is
     * ignored and the existing check count stays. A null googleOrderId makes ConcurrentHashMap
     * throw NullPointerException.
     */
    public synchronized void addToCache(CachePayOrder order) {
        if (!cache.containsKey(order.googleOrderId)) {
            cache.put(order.googleOrderId, order);
        }
    }

    /**
     * DBFlow's save inserts or updates by primary key. A failure is only printed, so the caller
     * gets no signal that the order has no disk copy.
     */
    public void saveToDisk(CachePayOrder order) {
        if (order == null) {
            return;
        }
        try {
            order.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks memory only, so an order still waiting on disk for a LOAD reports false.
     */
    public boolean isCached(String orderId) {
        if (cache.size() == 0) {
            return false;
        }
        return cache.containsKey(orderId);
    }

    public void loadFromDisk() {
        handler.scheduleLoad();
    }

    /**
     * Memory removal is immediate, while the row delete runs asynchronously after this method
     * returns; empty or null ids are ignored.
     */
    public void removeOrder(String googleOrderId) {
        if (TextUtils.isEmpty(googleOrderId)) {
            return;
        }
        try {
            cache.remove(googleOrderId);
            SQLite.delete(CachePayOrder.class)
                    .where(CachePayOrderAdapter.GOOGLE_ORDER_ID.eq(googleOrderId))
                    .async()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkOrders() {
        handler.scheduleCheck();
    }

    // Debug logging is disabled.
    private void logMessage(String msg) {
    }

    private interface MessageType {
        int LOAD = 1;
        int CHECK = 2;
    }

    private static final class SingletonHolder {
        private static final OrderCacheManager INSTANCE = new OrderCacheManager();
    }

    class OrderCheckHandler extends Handler {
        private volatile boolean loading = false;

        OrderCheckHandler(Looper looper) {
            super(looper);
        }

        /**
         * 40000 ms is the pause between one order's result and the next CHECK.
         */
        void scheduleCheckDelayed() {
            sendEmptyMessageDelayed(MessageType.CHECK, 40000);
        }

        void scheduleLoad() {
            // Skips while a LOAD runs or is already queued, so repeated calls collapse into one
            // load.
            if (loading || hasMessages(MessageType.LOAD)) {
                return;
            }
            sendEmptyMessage(MessageType.LOAD);
        }

        void scheduleCheck() {
            // Holds off while a load is running or queued, while a deposit is pending, or while a
            // CHECK is already queued, so checks do not start before the disk merge or overlap.
            if (loading || hasMessages(MessageType.LOAD) || checking
                    || hasMessages(MessageType.CHECK)) {
                return;
            }
            // A uid of 0 is treated as no user; each order is later matched against the current
            // uid.
            if (LoginSessionManager.getUid() == 0) {
                return;
            }
            sendEmptyMessage(MessageType.CHECK);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageType.LOAD:
                    // While true, scheduleLoad and scheduleCheck queue nothing, so LOAD and CHECK
                    // requests made during the read are dropped rather than deferred.
                    loading = true;
                    removeMessages(MessageType.LOAD);
                    try {
                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putDetail("pay-flow", "init cache data from disk");
                        logBuilder.send();

                        logMessage("Load disk data begin, size: " + cache.size());
                        List<CachePayOrder> orders = SQLite
                                .select(CachePayOrderAdapter.ALL_COLUMN_PROPERTIES)
                                .from(CachePayOrder.class).queryList();
                        // Memory wins over disk: an id already in the map keeps its in-memory
                        // object and check count.
                        if (orders.size() > 0) {
                            for (CachePayOrder order : orders) {
                                if (!cache.containsKey(order.googleOrderId)) {
                                    cache.put(order.googleOrderId, order);
                                }
                            }
                        }

                        LogBuilder innerLogBuilder = LogBuilder.create("google-pay");
                        innerLogBuilder.putDetail("pay-flow", "init cache data from disk");
                        innerLogBuilder.putDetail("flow-result", "succeed");
                        innerLogBuilder.putDetail("cache-size", cache.size());
                        innerLogBuilder.putDetail("multi-data", toJsonArray(orders));
                        innerLogBuilder.send();
                        logMessage("Load disk data finished, size: " + cache.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putDetail("pay-flow", "init cache data from disk");
                        logBuilder.putDetail("flow-result", "failed");
                        logBuilder.putException(e);
                        logBuilder.send();
                    } finally {
                        loading = false;
                    }
                    // Runs after both a successful and a failed load, since it follows the try
                    // block.
                    GooglePayClientImpl.getInstance().requestPurchaseCheck();
                    break;
                case MessageType.CHECK:
                    removeMessages(MessageType.CHECK);
                    // These early returns leave checking false and queue no retry, so the next
                    // CHECK must come from checkOrders or a deposit callback.
                    if (!NetworkUtils.isNetworkConnected()) {
                        return;
                    }
                    if (cache.size() == 0) {
                        return;
                    }
                    if (LoginSessionManager.getUid() == 0) {
                        return;
                    }
                    checking = true;
                    LogBuilder logBuilder = LogBuilder.create("google-pay");
                    logBuilder.putDetail("pay-flow", "check memory cache order data");
                    logBuilder.putTag("cache-size", cache.size());
                    logBuilder.send();
                    String orderId = null;
                    // Each CHECK takes only the first key the iterator yields. ConcurrentHashMap
                    // gives no fixed iteration order, so which pending order goes first is not
                    // set.
                    Iterator<String> iterator = cache.keySet().iterator();
                    if (iterator.hasNext()) {
                        orderId = iterator.next();
                    }
                    if (!TextUtils.isEmpty(orderId)) {
                        CachePayOrder order = cache.get(orderId);
                        // The owner test compares strings: a current uid of 12345 matches only an
                        // order whose uid is "12345".
                        try {
                            // Drop orders of another user or that were checked too often
                            if (!TextUtils.equals(order.uid, String.valueOf(LoginSessionManager.getUid()))
                                    || order.checkTimes >= 10) {
                                cache.remove(orderId);
                                checking = false;
                                scheduleCheckDelayed();
                                return;
                            }
                            // The count lives only in memory. An order dropped above after 10
                            // attempts, or for another owner, keeps its disk row and returns with
                            // a count of 0 on the next LOAD.
                            order.checkTimes++;
                            // checking stays true until one of the deposit callbacks runs.
                            requestServerForCheck(order);
                        } catch (Exception e) {
                            // A failure before the request is handed off clears checking and
                            // retries after the delay; checkTimes has already been raised by then.
                            e.printStackTrace();
                            LogBuilder innerLogBuilder = LogBuilder.create("google-pay");
                            innerLogBuilder.putDetail("pay-flow", "check memory cache order data");
                            innerLogBuilder.putTag("google-order-id", order.googleOrderId);
                            innerLogBuilder.putDetail("flow-result", "failed");
                            innerLogBuilder.putTag("product-id", order.productId);
                            innerLogBuilder.send();
                            checking = false;
                            scheduleCheckDelayed();
                        }
                    } else {
                        // Reached when the first key is the empty string.
                        checking = false;
                        scheduleCheckDelayed();
                    }
                    break;
            }
        }

        /**
         * Logs only product id, order id and owner uid. If a JSONException is thrown, the orders
         * added so far are still returned.
         */
        private String toJsonArray(List<CachePayOrder> orders) {
            JSONArray jsonArray = new JSONArray();
            try {
                for (CachePayOrder order : orders) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product-id", order.productId);
                    jsonObject.put("google-order-id", order.googleOrderId);
                    jsonObject.put("ownid", order.uid);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonArray.toString();
        }
    }

    /**
     * Resends the stored receipt, amount and currency to the deposit endpoint on io schedulers.
     * The amount is narrowed from double to float for ConsumeParams.
     */
    private void requestServerForCheck(final CachePayOrder order) {
        LogBuilder logBuilder = LogBuilder.create("google-pay");
        logBuilder.putDetail("pay-flow", "requestServerForCheck");
        logBuilder.putTag("google-order-id", order.googleOrderId);
        logBuilder.putTag("product-id", order.productId);
        logBuilder.send();
        ConsumeParams consumeParams = new ConsumeParams((float) order.amount, order.currency, order.receipt, order.productId, null);
        // preOrderId is sent only when non-empty.
        if (!TextUtils.isEmpty(order.preOrderId)) {
            consumeParams.setPreOrderId(order.preOrderId);
        }
        FpnnClient.deposit(null, null,
                rx.schedulers.Schedulers.io(),
                rx.schedulers.Schedulers.io(),
                consumeParams,
                new SimpleSubscriber<ObjectReturn<Balance>>(null) {
                    @Override
                    public void onNext(ObjectReturn<Balance> result) {
                        super.onNext(result);
                        // On success the order leaves both memory and disk. Only non-subscription
                        // purchases are consumed, and the isSubs check unboxes the flag.
                        checking = false;
                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putTag("google-order-id", order.googleOrderId);
                        logBuilder.putTag("product-id", order.productId);
                        logBuilder.putDetail("pay-flow", "deposit server");
                        logBuilder.putDetail("flow-result", "succeed");
                        logBuilder.send();

                        Balance balance = result.getReturnObject(Balance.class);
                        PayBIUtils.logGooglePurchase(order.productId, order.googleOrderId, order.amount,
                                        order.microPrice, order.currency, order.mcoin, balance);
                        cache.remove(order.googleOrderId);
                        order.delete();
                        if (!order.isSubs) {
                            GooglePayClientImpl.getInstance().consumeAsync(order.purchaseToken);
                        }
                        handler.scheduleCheckDelayed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        checking = false;
                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putTag("google-order-id", order.googleOrderId);
                        logBuilder.putTag("product-id", order.productId);
                        logBuilder.putDetail("pay-flow", "deposit server");
                        logBuilder.putDetail("flow-result", "failed");
                        logBuilder.putException(e);

                        // A non-subscription purchase is consumed even when the deposit fails. The
                        // order stays cached for another attempt unless errorStatus, from the
                        // SimpleSubscriber base, carries code 3006.
                        if (!order.isSubs) {
                            GooglePayClientImpl.getInstance().consumeAsync(order.purchaseToken);
                        }
                        // 3006: the server already handled this order
                        if (errorStatus != null && errorStatus.getBankCode() == 3006) {
                            logBuilder.putDetail("result-msg", "code: 3006, duplicate check");
                            cache.remove(order.googleOrderId);
                            order.delete();
                        }
                        logBuilder.send();

                        Log.e("MeMe-Pay", "processPurchaseResult: checkOrder http error :" + e.getMessage());
                        PayBIUtils.logDepositError(order.productId, order.mcoin, "googleiap");
                        // Every failure, 3006 included, queues the next CHECK after 40 seconds.
                        handler.scheduleCheckDelayed();
                    }
                });
    }
}
