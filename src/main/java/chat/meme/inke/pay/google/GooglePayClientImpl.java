/*
 * Runs Google Play in-app purchases end to end and recovers purchases that were never credited.
 * pay gets a server pre-order, launchPurchaseFlow and launchBillingFlow open the Play purchase
 * screen, and onPurchasesUpdated passes the result to processPurchaseResult. That method verifies
 * the signature, asks Play to consume the purchase, saves a CachePayOrder to disk, then
 * depositToServer credits the account and notifies listeners. A background CheckPurchaseHandler
 * queries owned purchases and sends unknown ones through the same path without notifying
 * listeners. State shared across threads: currentOrder for the foreground flow,
 * pendingConsumeTokens, the skuDetailsMap cache and the connected flag.
 */
package chat.meme.inke.pay.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import chat.meme.inke.bean.parameter.ConsumeParams;
import chat.meme.inke.bean.parameter.ReceiptParams;
import chat.meme.inke.bean.response.Balance;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayBIUtils;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.PayResultDispatcher;
import chat.meme.inke.pay.google.preorder.PreOrderRequestParams;
import chat.meme.inke.pay.google.preorder.PreOrderResponse;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A process-wide singleton. The billing client is built with this instance as its
 * PurchasesUpdatedListener, so every purchase result, foreground or not, arrives in
 * onPurchasesUpdated.
 */
public class GooglePayClientImpl implements PurchasesUpdatedListener, GooglePlayClient {
    private static final String TAG = "MeMe-Pay:GooglePay";

    /**
     * Set true only when setup finishes with code 0, in either startBillingConnection or
     * connectAndRun, and set false on disconnect. It is volatile because the billing callbacks,
     * the Rx io threads and the check handler thread all read it.
     */
    private volatile boolean connected;
    private BillingClient billingClient;
    /**
     * Runs on its own HandlerThread, so the synchronous queryPurchases call in handleMessage stays
     * off the main thread.
     */
    private CheckPurchaseHandler checkPurchaseHandler;
    private PayResultDispatcher payCallbacks = PayResultDispatcher.create();
    /**
     * Created lazily by consumeAsync. A token stays here until Play confirms consumption (code 0)
     * or reports 8 (ITEM_NOT_OWNED), so it can be retried through consumeNextToken.
     */
    private Set<String> pendingConsumeTokens;
    /**
     * The order of the foreground pay flow. The pre-order callback in pay sets it, and
     * notifyPaySuccess or notifyPayFailure clears it. While it is non-null, pay returns early.
     */
    private OrderData currentOrder;
    /**
     * Cache of product details keyed by SKU. It is filled from billing callbacks on other threads,
     * which is why it is a ConcurrentHashMap.
     */
    private Map<String, SkuDetails> skuDetailsMap = new ConcurrentHashMap<>();
    /**
     * A second lock held for the whole body of pay, on top of the method's own synchronized
     * modifier on this instance.
     */
    private final Object payLock = new Object();


    /**
     * Runs the action at once when connected. Otherwise it starts a connection and runs the action
     * only after setup succeeds, so a failed setup drops the action silently.
     */
    private void runWhenConnected(Runnable action) {
        if (connected) {
            action.run();
        } else {
            connectAndRun(action);
        }
    }

    /**
     * The instance is created on the first call through SingletonHolder, which also starts the
     * check thread.
     */
    public static GooglePayClientImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Takes the product id, or an empty string when there is no current order, and clears
     * currentOrder before dispatching. Listeners therefore already see no flow in progress, and a
     * new pay call can start from inside the callback.
     */
    private synchronized void notifyPayFailure(int reason) {
        String productId = currentOrder == null ? "" : currentOrder.productId;
        currentOrder = null;
        payCallbacks.notifyPayFailed(productId, reason);
    }

    /**
     * Passes billing response codes -2, -1, 1 and 2 through as the failure reason. Any other code
     * becomes reason 6, including 7 (ITEM_ALREADY_OWNED) from launchBillingFlow and the 6 used
     * after a failed signature check.
     */
    private void handleResponseCode(int resultCode) {
        switch (resultCode) {
            case -2:
                notifyPayFailure(-2);
                break;
            case -1:
                notifyPayFailure(-1);
                break;
            case 1:
                notifyPayFailure(1);
                break;
            case 2:
                notifyPayFailure(2);
                break;
            default:
                notifyPayFailure(6);
                break;
        }
    }

    /**
     * Mirrors notifyPayFailure: it clears currentOrder before telling listeners, so success is
     * reported at most once per stored order.
     */
    private synchronized void notifyPaySuccess() {
        String productId = currentOrder == null ? "" : currentOrder.productId;
        currentOrder = null;
        payCallbacks.notifyPaySucceed(productId);
    }

    /**
     * A mutable record of one purchase as it moves from pay or recovery through
     * processPurchaseResult and depositToServer. The price, receipt, order ids and preOrderId are
     * filled in step by step, and buildCachePayOrder copies the record for persistence.
     */
    public class OrderData {
        String uid;
        String productId;

        boolean isFirstPay;
        boolean isSubs;
        boolean isBadOrder; // order recovered outside the current pay flow
        SkuDetails skuDetails;

        String receipt;
        String googleOrderId;
        double amount;
        String currency;
        String preOrderId;
        long mcoin;
        /**
         * The raw SKU price in micro-units, kept next to the converted amount so BI logging and
         * the cached order get the exact value.
         */
        long microPrice ;
        String passthrough;

        /**
         * Only the identity fields are set here. The receipt, price, google order id and pre-order
         * id start empty, and the later steps must fill them before a deposit.
         */
        OrderData(String uid, String productId, boolean isFirstPay, boolean isSubs, String passthrough) {
            this.uid = uid;
            this.productId = productId;
            this.isFirstPay = isFirstPay;
            this.isSubs = isSubs;
            this.passthrough = passthrough;
        }

        /**
         * Serialises the purchase's original JSON and signature into a ReceiptParams JSON string.
         * If serialising fails, the receipt becomes an empty string rather than null, and the
         * deposit still goes ahead with it.
         */
        void buildReceipt(Purchase purchase) {
            try {
                receipt = JsonUtils.toJson(new ReceiptParams(purchase.getOriginalJson(), purchase.getSignature()));
            } catch (Exception e) {
                this.receipt = "";
                timber.log.Timber.e("%s, make receipt failed: " + e);
            }
        }

        /**
         * Does nothing when skuDetails is null, so amount stays 0 and currency stays null.
         * Example: 4990000 micros gives amount 4990000 / 1000000 = 4.99 and microPrice 4990000.
         */
        void fillPriceFromSku() {
            if (this.skuDetails != null) {
                this.currency = skuDetails.getPriceCurrencyCode();
                this.microPrice= skuDetails.getPriceAmountMicros();
                this.amount = skuDetails.getPriceAmountMicros() / 1000000d;
            }
        }

        /**
         * Used only for logging. It leaves out preOrderId, passthrough and mcoin.
         */
        @Override
        public String toString() {
            return "OrderData{" +
                    "uid='" + uid + '\'' +
                    ", googleOrderId='" + googleOrderId + '\'' +
                    ", isSubs=" + isSubs +
                    ", productId='" + productId + '\'' +
                    ", isFistPay=" + isFirstPay +
                    ", skuDetails=" + skuDetails +
                    ", receipt='" + receipt + '\'' +
                    ", amount=" + amount +
                    ", currency='" + currency + '\'' +
                    '}';
        }
    }

    /**
     * The billing library requires enablePendingPurchases before build. The constructor does not
     * connect; connect, flushPendingOrders, runWhenConnected and the reconnect paths do that. The
     * HandlerThread started here is never quit and lives as long as the singleton.
     */
    private GooglePayClientImpl() {
        billingClient = BillingClient.newBuilder(PayManager.getAppContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();
        HandlerThread handlerThread = new HandlerThread("GooglePayClientImpl");
        handlerThread.start();
        checkPurchaseHandler = new CheckPurchaseHandler(handlerThread.getLooper());
    }

    /**
     * The package name, purchase token, first SKU and google order id come from the Play purchase,
     * and everything else comes from OrderData. Callers must run buildReceipt and fillPriceFromSku
     * first, or the receipt, amount and currency are stored empty.
     */
    private CachePayOrder buildCachePayOrder(OrderData data, Purchase purchase) {
        CachePayOrder order = new CachePayOrder();
        order.uid = data.uid;
        order.packageName = purchase.getPackageName();
        order.purchaseToken = purchase.getPurchaseToken();
        order.productId = purchase.getSkus().get(0);
        order.googleOrderId = purchase.getOrderId();
        order.amount = data.amount;
        order.currency = data.currency;
        order.receipt = data.receipt;
        order.mcoin = data.mcoin;
        order.microPrice = data.microPrice;
        order.isSubs = data.isSubs;
        order.isBadOrder = data.isBadOrder;
        order.preOrderId = data.preOrderId;
        order.passthrough = data.passthrough;

        return order;
    }

    /**
     * Builds a JSON array of product id, google order id and purchase time for each purchase, for
     * BI details only. A JSONException ends the loop and returns the items added so far. An empty
     * list gives "[]".
     */
    private String toPurchaseJson(List<Purchase> purchases) {
        JSONArray multiData = new JSONArray();
        try {
            for (Purchase _temp : purchases) {

                JSONObject item = new JSONObject();
                item.put("product-id", _temp.getSkus().get(0));
                item.put("google-order-id", _temp.getOrderId());
                item.put("purchase-time", _temp.getPurchaseTime());

                multiData.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String dataJson = multiData.toString();
        return dataJson;
    }

    /**
     * Treats each non-null purchase as a recovered order: the current uid, not a first pay, not a
     * subscription, no passthrough, isBadOrder set. It is processed with notifyResult false. When
     * the SKU is not cached, it waits for a lookup and goes on only if exactly one detail comes
     * back; otherwise nothing more happens for that purchase here.
     */
    private void querySkuThenProcess(List<Purchase> purchases) {
        for (final Purchase purchase : purchases) {
            if (purchase == null) continue;
            final OrderData orderData = new OrderData(String.valueOf(LoginSessionManager.getUid()), purchase.getSkus().get(0), false, false, null);
            orderData.googleOrderId = purchase.getOrderId();
            orderData.skuDetails = skuDetailsMap.get(purchase.getSkus().get(0));
            orderData.isBadOrder = true;

            if (orderData.skuDetails == null) {
                querySkuDetailsAsync(Collections.singletonList(purchase.getSkus().get(0)), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
                        if (skuDetailsList != null && skuDetailsList.size() == 1) {
                            orderData.skuDetails = skuDetailsList.get(0);
                            processPurchaseResult(orderData, purchase, false);
                        }
                    }
                });
            } else {
                processPurchaseResult(orderData, purchase, false);
            }
        }
    }

    @Override
    public void addOnPayResultListener(OnPayResultListener listener) {
        payCallbacks.addListener(listener);
    }

    @Override
    public void removePayResultListener(OnPayResultListener listener) {
        payCallbacks.removeListener(listener);
    }

    /**
     * Holds the instance monitor, the same one as pay, consumeAsync and the notify methods. The
     * order of steps is: verify the signature, request consumption, build the receipt and price,
     * save the order to disk, get a pre-order if there is none, then deposit. The disk copy exists
     * before any network call, so a failed deposit or a crash still leaves a record for
     * OrderCacheManager to retry.
     */
    private synchronized void processPurchaseResult(final OrderData orderData, final Purchase purchase,
                                                    final boolean notifyResult) {
        Log.i(TAG, "processPurchaseResult");

        // The preview log is wrapped in its own try, so a logging failure cannot stop the purchase
        // from being processed.
        try {
            LogBuilder previewBIBuilder = LogBuilder.create("google-pay");
            previewBIBuilder.putDetail("pay-flow", "processPurchaseResult");
            previewBIBuilder.putDetail("flow-pre-order-id", orderData.preOrderId);
            previewBIBuilder.putDetail("flow-passthrough", orderData.passthrough);
            previewBIBuilder.putTag("google-order-id", purchase.getOrderId());
            previewBIBuilder.putTag("product-id", purchase.getSkus().get(0));
            previewBIBuilder.send();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            CachePayOrder order = null;
            ConsumeParams consumeParams = null;
            try {
                // Consumption is only requested here, and its result never delays the deposit.
                // Every OrderData built in this class has isSubs false, so this always runs.
                if (!orderData.isSubs) {
                    consumeAsync(purchase.getPurchaseToken());
                }

                orderData.buildReceipt(purchase);
                orderData.fillPriceFromSku();
                // Saves the CachePayOrder to disk. It returns null only for null arguments, which
                // cannot happen at this call.
                order = buildAndCacheOrder(orderData, purchase);
                // The amount is narrowed to float for the server parameters. For example, 4.99
                // becomes 4.99f.
                consumeParams = new ConsumeParams((float) orderData.amount, orderData.currency,
                        orderData.receipt, orderData.productId, orderData.passthrough);
                consumeParams.setFistPay(orderData.isFirstPay);
            } catch (Exception e) {
                e.printStackTrace();

                LogBuilder errorBIBuilder = LogBuilder.create("google-pay");
                errorBIBuilder.putTag("google-order-id", purchase.getOrderId());
                errorBIBuilder.putTag("product-id", orderData.productId);
                errorBIBuilder.putDetail("pay-flow", "before deposit server");
                errorBIBuilder.putDetail("flow-result", "failed");
                errorBIBuilder.putDetail("flow-pre-order-id", orderData.preOrderId);
                errorBIBuilder.putDetail("flow-passthrough", orderData.passthrough);
                errorBIBuilder.putException(e);
                errorBIBuilder.send();
            }

            // A final copy so the pre-order callback can put the new pre-order id on the record
            // that was already saved and save it again.
            final CachePayOrder cachedOrder = order;

            // consumeParams is null only if the try block above threw. The method then logs the
            // failure, reports reason 6 and returns without a deposit.
            if (consumeParams == null) {

                LogBuilder errorBIBuilder = LogBuilder.create("google-pay");
                errorBIBuilder.putTag("google-order-id", purchase.getOrderId());
                errorBIBuilder.putTag("product-id", orderData.productId);
                errorBIBuilder.putDetail("pay-flow", "before deposit server");
                errorBIBuilder.putDetail("flow-result", "failed");
                errorBIBuilder.putDetail("result-msg", "ConsumeParams is null");
                errorBIBuilder.putDetail("flow-pre-order-id", orderData.preOrderId);
                errorBIBuilder.putDetail("flow-passthrough", orderData.passthrough);
                errorBIBuilder.send();

                notifyPayFailure(6);

                return;
            }


            // Recovered orders have no pre-order id, so one is requested with their isBadOrder
            // flag. The new id goes on both the OrderData and the cached record, and the record is
            // saved again before the deposit, so a later retry from disk carries it. A null
            // response, a missing id or an error notifies listeners only when notifyResult is
            // true.
            if (TextUtils.isEmpty(orderData.preOrderId)) {
                final ConsumeParams paramsCopy = consumeParams;
                FpnnClient.preOrder(new PreOrderRequestParams(orderData.productId, orderData.isBadOrder), new SimpleSubscriber<ObjectReturn<PreOrderResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<PreOrderResponse> response) {
                        super.onNext(response);
                        if (response == null) {
                            if (notifyResult) {
                                notifyPayFailure(6);
                            }
                            return;
                        }
                        PreOrderResponse preOrderResponse = response.getReturnObject(PreOrderResponse.class);
                        if (preOrderResponse != null && !TextUtils.isEmpty(preOrderResponse.preorderId)) {
                            orderData.preOrderId = preOrderResponse.preorderId;
                            cachedOrder.preOrderId = orderData.preOrderId;
                            OrderCacheManager.getInstance().saveToDisk(cachedOrder);
                            depositToServer(paramsCopy, orderData, purchase, notifyResult);
                        } else if (notifyResult) {
                            notifyPayFailure(6);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (notifyResult) {
                            notifyPayFailure(6);
                        }
                    }
                });
            } else {
                // Foreground orders already got their pre-order id in pay, so they go straight to
                // the deposit.
                depositToServer(consumeParams, orderData, purchase, notifyResult);
            }

        } else {

            // When the signature does not verify, the purchase is neither consumed nor cached. It
            // is only logged, and reason 6 is reported for the foreground flow.
            LogBuilder errorBIBuilder = LogBuilder.create("google-pay");
            errorBIBuilder.putTag("google-order-id", purchase.getOrderId());
            errorBIBuilder.putTag("product-id", orderData.productId);
            errorBIBuilder.putDetail("pay-flow", "verify app signature");
            errorBIBuilder.putDetail("flow-result", "failed");
            errorBIBuilder.putDetail("flow-pre-order-id", orderData.preOrderId);
            errorBIBuilder.putDetail("flow-passthrough", orderData.passthrough);
            errorBIBuilder.send();

            if (notifyResult) {
                // Signature verification failed.
                handleResponseCode(6);
            }
        }
    }

    /**
     * Puts the pre-order id on the request and calls the server deposit on an io thread, with
     * callbacks on the main thread. Success removes the cached order by google order id, logs the
     * purchase with the returned balance and reports success if asked. An error logs the failure
     * and adds the order to the in-memory cache for a later retry. Both branches report only when
     * notifyResult is true.
     */
    private void depositToServer(final ConsumeParams consumeParams, final OrderData orderData, final Purchase purchase, final boolean notifyResult) {
        consumeParams.setPreOrderId(orderData.preOrderId);
        FpnnClient.deposit(null, null, Schedulers.io(), AndroidSchedulers.mainThread(), consumeParams, new SimpleSubscriber<ObjectReturn<Balance>>(null) {
            @Override
            public void onNext(ObjectReturn<Balance> response) {
                super.onNext(response);

                // The cached entry is removed first, so OrderCacheManager does not retry a deposit
                // the server has already accepted.
                OrderCacheManager.getInstance().removeOrder(orderData.googleOrderId);

                LogBuilder logBuilder = LogBuilder.create("google-pay");
                logBuilder.putTag("google-order-id", purchase.getOrderId());
                logBuilder.putTag("product-id", orderData.productId);
                logBuilder.putDetail("pay-flow", "deposit server");
                logBuilder.putDetail("flow-result", "succeed");
                logBuilder.putDetail("flow-pre-order-id", orderData.preOrderId);
                logBuilder.putDetail("flow-passthrough", orderData.passthrough);
                logBuilder.send();

                Balance balance = response.getReturnObject(Balance.class);

                PayBIUtils.logGooglePurchase(orderData.productId, orderData.googleOrderId,
                        orderData.amount, orderData.microPrice, orderData.currency,orderData.mcoin, balance);

                if (notifyResult) {
                    notifyPaySuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e(TAG, "processPurchaseResult: " + "deposit http error :" + e.getMessage());

                LogBuilder logBuilder = LogBuilder.create("google-pay");
                logBuilder.putTag("google-order-id", purchase.getOrderId());
                logBuilder.putTag("product-id", orderData.productId);
                logBuilder.putDetail("pay-flow", "deposit server");
                logBuilder.putDetail("flow-pre-order-id", orderData.preOrderId);
                logBuilder.putDetail("flow-passthrough", orderData.passthrough);
                logBuilder.putDetail("flow-result", "failed");

                // Server code 3006 is recorded as a duplicate check, and the entry is removed by
                // google order id before the cache step below.
                if (errorStatus != null && errorStatus.getBankCode() == 3006) {
                    logBuilder.putDetail("result-msg", "code: 3006, duplicate check");
                    OrderCacheManager.getInstance().removeOrder(orderData.googleOrderId);

                }
                logBuilder.send();
                // Oops! Deposit failed. Cache order for next deposit.
                OrderCacheManager.getInstance().addToCache(buildCachePayOrder(orderData, purchase));
                // Reason 4 tells listeners that the deposit failed, as opposed to the Play
                // purchase.
                PayBIUtils.logDepositError(orderData.productId, orderData.mcoin, "googleiap");
                if (notifyResult) {
                    notifyPayFailure(4);
                }
            }
        });
    }

    /**
     * @param result    返回操作状态
     * @param purchases 返回商品list
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Play calls this for every purchase update. Response code 0 is OK, and any other code
        // goes to the failure branch.
        final int resultCode = result.getResponseCode();
        handlePurchasesUpdatedLog(resultCode, purchases);

        if (resultCode == 0) {
            // A success code with no purchase list gives the foreground flow nothing to deposit,
            // so it fails with reason 6.
            if (purchases == null) {
                notifyPayFailure(6);
                return;
            }
            Purchase purchase = null;
            // Only a list with exactly one purchase is matched to the current order. Zero or
            // several purchases fall through to the recovery path.
            if (purchases.size() == 1) {
                purchase = purchases.get(0);
            }


            // The google order id must be set before processing, because the cache entry and later
            // removeOrder calls are keyed by it.
            if (currentOrder != null && purchase != null) {
                currentOrder.googleOrderId = purchase.getOrderId();
                processPurchaseResult(currentOrder, purchase, true);
            } else {

                // Oops! The purchase isn't exists on local. Maybe it's an un-consume outdated order.
                // Try to process.
                querySkuThenProcess(purchases);
                // In this branch the current order is reported as succeeded at once. The purchases
                // themselves are deposited by querySkuThenProcess without notifying listeners.
                if (currentOrder != null) {
                    notifyPaySuccess();
                }
            }
        } else {
            // Handle any other error codes.
            String productId = currentOrder == null ? "null" : currentOrder.productId;
            String passthrough = currentOrder == null ? "null" : currentOrder.passthrough;
            //创建一个只上报BI日志的builder
            LogBuilder logBuilder = LogBuilder.create("google-pay");
            logBuilder.putTag("product-id", productId);

            logBuilder.putDetail("pay-flow", "process purchases result");
            logBuilder.putDetail("flow-result", "failed");
            logBuilder.putDetail("result-code", resultCode);
            logBuilder.putDetail("flow-passthrough", passthrough);

            if (purchases != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Purchase purchase : purchases) {
                    stringBuilder.append("google-order-id:").append(purchase.getOrderId()).append(",");
                }
                logBuilder.putDetail("result-msg", "purchase：" + stringBuilder.toString());
            } else {
                logBuilder.putDetail("result-msg", "purchase：null");
            }
            logBuilder.send();
            // Runs after logging so the log can still read currentOrder. handleResponseCode then
            // clears it.
            handleResponseCode(resultCode);
        }
        // Code 1 is USER_CANCELED in the billing library. Any other non-zero code is written to
        // logcat as unexpected.
        if (resultCode == 1) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else if (resultCode != 0) {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + resultCode);
        }
    }

    /**
     * Sends one BI event per update and never throws, so logging cannot block purchase handling. A
     * single purchase is tagged with its own ids and time. Any other size, including an empty list
     * whose JSON is "[]", is tagged "multi-data" and carries the JSON array.
     */
    private void handlePurchasesUpdatedLog(int resultCode, List<Purchase> purchases) {

        //创建一个只上报BI日志的builder
        try {
            LogBuilder logBuilder = LogBuilder.create("google-pay");

            logBuilder.putDetail("pay-flow", "onPurchasesUpdated");
            logBuilder.putDetail("result-code", resultCode);

            if (purchases != null) {
                String productId = "multi-data";
                String googleOrderId = "multi-data";
                long time = 0;
                String multiData = null;
                if (purchases.size() == 1) {
                    Purchase purchase = purchases.get(0);
                    productId = purchase.getSkus().get(0);
                    googleOrderId = purchase.getOrderId();
                    time = purchase.getPurchaseTime();
                } else {
                    multiData = toPurchaseJson(purchases);
                }
                logBuilder.putTag("product-id", productId);
                logBuilder.putTag("google-order-id", googleOrderId);
                logBuilder.putDetail("purchase-time", time);
                if (!TextUtils.isEmpty(multiData)) {
                    logBuilder.putDetail("result-msg", "Purchase data is multi");
                    logBuilder.putDetail("multi-data", multiData);
                }
            } else {
                logBuilder.putDetail("result-msg", "Purchases data is null");
            }

            logBuilder.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks any remaining token (HashSet order is unspecified) and starts consuming it. Each
     * successful consume calls back here, so the set drains one token at a time. It does nothing
     * while the set is null or empty.
     */
    private void consumeNextToken() {
        if (pendingConsumeTokens != null && pendingConsumeTokens.size() > 0) {
            Iterator<String> it = pendingConsumeTokens.iterator();
            String token;
            if (it.hasNext()) {
                token = it.next();
            } else {
                token = null;
            }
            consumeAsync(token);
        }
    }

    /**
     * 消耗商品
     */
    public synchronized void consumeAsync(final String purchaseToken) {
        Log.d(TAG, "consumeAsync start:" + purchaseToken);

        if (TextUtils.isEmpty(purchaseToken)) {
            consumeNextToken();
            return;
        }

        if (pendingConsumeTokens == null) {
            pendingConsumeTokens = new HashSet<>();
        } else if (pendingConsumeTokens.contains(purchaseToken)) {
            Log.i(TAG, "Token was already scheduled to be consumed - skipping...");
        }
        // Adding a token that is already there leaves the set unchanged, and the consume request
        // is still sent.
        pendingConsumeTokens.add(purchaseToken);

        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                final int responseCode = billingResult.getResponseCode();

                LogBuilder logBuilder = LogBuilder.create("google-pay");
                logBuilder.putDetail("pay-flow", "consume order");
                logBuilder.putDetail("purchase-token", s);
                logBuilder.putDetail("result-code", responseCode);
                logBuilder.send();

                if (responseCode != 0) {
                    Log.d(TAG, "consumeAsync failed:" + s + ",code: " + responseCode);
                    if (responseCode == 8) {
                        // Code 8 means Play no longer owns the item, so retrying cannot succeed
                        // and the token is dropped.
                        pendingConsumeTokens.remove(s);
                    } else if (responseCode == -1) {
                        startBillingConnection();
                    }
                } else {
                    Log.d(TAG, "consumeAsync finish:" + s);
                    pendingConsumeTokens.remove(s);
                    consumeNextToken();
                }

            }
        };

        LogBuilder logBuilder = LogBuilder.create("google-pay");
        logBuilder.putDetail("pay-flow", "before consume order");
        logBuilder.putDetail("purchase-token", purchaseToken);
        logBuilder.send();


        com.android.billingclient.api.ConsumeParams consumeParams = com.android.billingclient.api.ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        // The listener runs on a billing callback thread, not inside this synchronized method.
        billingClient.consumeAsync(consumeParams, onConsumeListener);


    }


    /**
     * The check is throttled and guarded by CheckPurchaseHandler.scheduleCheck.
     */
    public void scheduleCheckPurchase() {
        checkPurchaseHandler.scheduleCheck();
    }

    /**
     * Resets the throttle, so the check is queued at once unless one is already running or queued
     * or the user is not logged in.
     */
    void requestPurchaseCheck() {
        checkPurchaseHandler.resetAndSchedule();
    }

    /**
     * Before anything else, it retries pending consumes, resubmits cached deposits and schedules
     * the history check. These run even when a flow is already in progress. It then returns
     * silently if currentOrder is set. currentOrder is assigned only when the pre-order answer
     * arrives, so the check sees only flows whose pre-order has returned. Any pre-order failure
     * reports reason 6.
     */
    @Override
    public synchronized void pay(final Activity activity, final String productId, final long mcoin, final boolean isFirstPay,
                                 final String passthrough) {

        synchronized (payLock) {

            // 购买之前消费掉那些没消费成功的订单
            // Consume non consumed purchases
            consumeNextToken();
            //提交缓存
            OrderCacheManager.getInstance().checkOrders();
            // 接受到订阅之前检查没有提交购买的订单
            scheduleCheckPurchase();

            if (currentOrder != null) {
                return;
            }
            FpnnClient.preOrder(new PreOrderRequestParams(productId, false), new SimpleSubscriber<ObjectReturn<PreOrderResponse>>(null) {
                @Override
                public void onNext(ObjectReturn<PreOrderResponse> response) {
                    super.onNext(response);
                    if (response == null) {
                        notifyPayFailure(6);
                        return;
                    }
                    PreOrderResponse preOrderResponse = response.getReturnObject(PreOrderResponse.class);
                    if (preOrderResponse != null && !TextUtils.isEmpty(preOrderResponse.preorderId)) {
                        // The order is created only after the server issues a pre-order id, so
                        // every foreground order reaches processPurchaseResult with one.
                        currentOrder = new OrderData(String.valueOf(LoginSessionManager.getUid()), productId,
                                isFirstPay, false, passthrough);
                        currentOrder.mcoin = mcoin;
                        currentOrder.preOrderId = preOrderResponse.preorderId;
                        launchPurchaseFlow(activity, productId);
                    } else {
                        notifyPayFailure(6);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);


                    LogBuilder logBuilder = LogBuilder.create("google-pay");
                    logBuilder.putTag("product-id", productId);
                    logBuilder.putDetail("pay-flow", "preOrderFpnn");
                    logBuilder.putDetail("flow-result", "failed");
                    logBuilder.putDetail("flow-passthrough", passthrough);
                    logBuilder.putException(e);
                    logBuilder.send();
                    notifyPayFailure(6);
                }
            });

        }
    }

    /**
     * Uses the cached SKU details, or looks them up. The lookup callback runs on the main thread
     * because querySkuDetailsAsync observes there. An empty result fails the flow with reason 5.
     */
    private void launchPurchaseFlow(final Activity activity, final String productId) {
        final SkuDetails skuDetails = skuDetailsMap.get(productId);
        if (skuDetails == null) {
            querySkuDetailsAsync(Collections.singletonList(productId), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
                    if (skuDetailsList == null || skuDetailsList.size() == 0) {
                        // notifyPayFailure clears currentOrder, so keep it for the log below
                        OrderData failedOrder = currentOrder;
                        notifyPayFailure(5);


                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putTag("product-id", failedOrder.productId);
                        logBuilder.putDetail("pay-flow", "query sku details");
                        logBuilder.putDetail("flow-result", "failed");
                        logBuilder.putDetail("flow-pre-order-id", failedOrder.preOrderId);
                        logBuilder.putDetail("flow-passthrough", failedOrder.passthrough);
                        logBuilder.putDetail("result-code", responseCode.getResponseCode());
                        logBuilder.send();

                        return;
                    }
                    // Only the first returned detail is used. The query asked for this single
                    // product.
                    currentOrder.skuDetails = skuDetailsList.get(0);
                    launchBillingFlow(activity, currentOrder);
                }
            });
        } else {
            currentOrder.skuDetails = skuDetails;
            launchBillingFlow(activity, currentOrder);
        }
    }

    /**
     * Starts the Play purchase screen on the UI thread of the given activity. A zero code only
     * means the screen opened; the outcome arrives later in onPurchasesUpdated, and currentOrder
     * stays set until then. A non-zero code is logged, with a separate message for 7
     * (ITEM_ALREADY_OWNED), and ends the flow through handleResponseCode.
     */
    private synchronized void launchBillingFlow(final Activity activity, final OrderData targetOrder) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                flowParamsBuilder.setSkuDetails(targetOrder.skuDetails);
                BillingResult r = billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
                int responseCode = r.getResponseCode();
                if (responseCode != 0) {
                    if (responseCode == 7) {
                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putTag("product-id", targetOrder.productId);
                        logBuilder.putDetail("pay-flow", "launch billing flow");
                        logBuilder.putDetail("flow-result", "failed");
                        logBuilder.putDetail("result-code", responseCode);
                        logBuilder.putDetail("result-msg", "have un consume order, so check history order from google, and deposit it");
                        logBuilder.putDetail("flow-pre-order-id", targetOrder.preOrderId);
                        logBuilder.putDetail("flow-passthrough", targetOrder.passthrough);
                        logBuilder.send();
                    } else {
                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putTag("product-id", targetOrder.productId);
                        logBuilder.putDetail("pay-flow", "launch billing flow");
                        logBuilder.putDetail("flow-result", "failed");
                        logBuilder.putDetail("result-code", responseCode);
                        logBuilder.putDetail("flow-pre-order-id", targetOrder.preOrderId);
                        logBuilder.putDetail("flow-passthrough", targetOrder.passthrough);
                        logBuilder.send();
                    }

                    handleResponseCode(responseCode);
                    Log.e(TAG, "launchBillingFlow error ,so interrupt");
                } else {
                    LogBuilder logBuilder = LogBuilder.create("google-pay");
                    logBuilder.putTag("product-id", targetOrder.productId);
                    logBuilder.putDetail("pay-flow", "launch billing flow");
                    logBuilder.putDetail("flow-result", "succeed");
                    logBuilder.putDetail("result-code", responseCode);
                    logBuilder.putDetail("flow-pre-order-id", targetOrder.preOrderId);
                    logBuilder.putDetail("flow-passthrough", targetOrder.passthrough);
                    logBuilder.send();

                    PayBIUtils.logDepositOrder(targetOrder.productId, targetOrder.mcoin, "googleiap");
                }
            }
        });


    }

    /**
     * Always queries the "inapp" type. The work runs on io threads and waits for a connection
     * through runWhenConnected, then caches every returned detail. It emits an empty list instead
     * of null and calls the listener on the main thread. If setup never succeeds, nothing is
     * emitted and the listener is never called. Errors are only logged.
     */
    @Override
    public void querySkuDetailsAsync(final List<String> products,
                                     final SkuDetailsResponseListener listener) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                .setType("inapp")
                .setSkusList(products);
        Observable.just(params.build())
                .flatMap(new Func1<SkuDetailsParams, Observable<Pair<BillingResult, List<SkuDetails>>>>() {

                    @Override
                    public Observable<Pair<BillingResult, List<SkuDetails>>> call(final SkuDetailsParams skuParams) {


                        return Observable.create(new Observable.OnSubscribe<Pair<BillingResult, List<SkuDetails>>>() {
                            @Override
                            public void call(final Subscriber<? super Pair<BillingResult, List<SkuDetails>>> subscriber) {
                                subscriber.onStart();
                                runWhenConnected(new Runnable() {
                                    @Override
                                    public void run() {
                                        billingClient.querySkuDetailsAsync(skuParams, new SkuDetailsResponseListener() {
                                            @Override
                                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                                List<SkuDetails> resultList = new ArrayList<>();
                                                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                                    // Process the result.
                                                    for (SkuDetails skuDetails : skuDetailsList) {
                                                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                                    }
                                                    resultList.addAll(skuDetailsList);
                                                }

                                                subscriber.onNext(Pair.create(billingResult, resultList));
                                                subscriber.onCompleted();
                                            }
                                        });

                                    }
                                });
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<BillingResult, List<SkuDetails>>>() {
                    @Override
                    public void call(Pair<BillingResult, List<SkuDetails>> dataPair) {
                        if (listener != null) {
                            listener.onSkuDetailsResponse(dataPair.first, dataPair.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        timber.log.Timber.e(throwable, "MeMe-Pay:GooglePay");
                    }
                });


    }

    /**
     * 连接服务，连接成功后继续消耗待消耗的订单
     */
    private void startBillingConnection() {
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Log.d(TAG, "Setup finished. Response code: " + responseCode);

                if (responseCode == 0) {
                    connected = true;
                    consumeNextToken();
                } else {
                    logSetupFailure(responseCode);

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        };
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Records the setup code together with a stack trace created here, which shows the call path
     * that tried to connect.
     */
    private void logSetupFailure(int responseCode) {

        LogBuilder logBuilder = LogBuilder.create("google-pay");
        logBuilder.putDetail("pay-flow", "startServiceConnection");
        logBuilder.putDetail("flow-result", "setup failed");
        logBuilder.putDetail("responseCode", responseCode);
        logBuilder.putStackTrace("stack-trace", new Exception("Stack trace"));
        logBuilder.send();


    }

    /**
     * Handles message 1, one check of owned purchases against the local caches. The checking flag
     * and hasMessages(1) keep checks from overlapping. Every exit path clears checking, including
     * the asynchronous SKU lookup, which clears it in a finally block.
     */
    @SuppressLint("HandlerLeak")
    class CheckPurchaseHandler extends Handler {
        /**
         * Milliseconds from SystemClock.elapsedRealtime. 0 means no check has been scheduled since
         * the last reset.
         */
        private long lastCheckTime;
        private volatile boolean checking;

        public CheckPurchaseHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only null gives "Empty". An empty list gives "Size: 0".
         */
        private String describePurchases(List<Purchase> purchases) {
            if (purchases == null) {
                return "Empty";
            } else {
                return "Size: " + purchases.size();
            }
        }

        private String describeLoginInfo(SettingsHandler.LoginInfo loginInfo) {
            if (loginInfo == null) {
                return "LoginInfo is null";
            } else {
                return "[ Guest:" + LoginSessionManager.isGuest() + ",Uid: " + LoginSessionManager.getUid() + "]";
            }
        }

        void resetAndSchedule() {
            lastCheckTime = 0;
            scheduleCheck();
        }

        /**
         * Skips the check while one is running or queued, or when the user is a guest, has no
         * login info or has a uid of 0 or less. Otherwise it queues a check if the throttle
         * allows. The time is stored only on a non-zero lastCheckTime, so the first call after a
         * reset queues a check without setting it.
         */
        void scheduleCheck() {


            LogBuilder logBuilder = LogBuilder.create("google-pay");
            logBuilder.putDetail("pay-flow", "CheckPurchaseHandle");
            logBuilder.putDetail("pay-sub-flow", "scheduleCheckPurchase");

            if (checking || hasMessages(1)) {


                logBuilder.putDetail("result-msg", "Intercepted");
                logBuilder.putDetail("flow-result", "Task is running");
                logBuilder.send();
                return;
            }

            SettingsHandler.LoginInfo loginInfo = SettingsHandler.getLoginInfo();
            if (LoginSessionManager.isGuest() || loginInfo == null || LoginSessionManager.getUid() <= 0) {


                logBuilder.putDetail("result-msg", "Intercepted");
                logBuilder.putDetail("flow-result", describeLoginInfo(loginInfo));
                logBuilder.send();
                return;
            }


            if (lastCheckTime == 0) {
                sendEmptyMessage(1);
                return;
            }
            // Example: with lastCheckTime at 10000 ms, a call at 35000 sees 25000, which is not
            // more than 30000, so nothing is queued. lastCheckTime moves to 35000, so a call at
            // 60000 is skipped too. Calls spaced under 30 seconds apart keep pushing the check
            // back.
            if (SystemClock.elapsedRealtime() - lastCheckTime > TimeUnit.SECONDS.toMillis(30)) {
                sendEmptyMessage(1);
            }
            lastCheckTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    checking = true;
                    // Clears any duplicate check messages, so several scheduled checks collapse
                    // into this one run.
                    removeMessages(1);
                    // When disconnected, the check is dropped rather than queued again.
                    // Reconnecting drains the consume tokens, and a later scheduleCheck has to
                    // request the check again.
                    if (!connected) {
                        logDebug("Check purchase data begin: not connected, so return");


                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putDetail("pay-flow", "CheckPurchaseHandle");
                        logBuilder.putDetail("pay-sub-flow", "Check Google Service is connect");
                        logBuilder.putDetail("flow-result", "Intercepted");
                        logBuilder.putDetail("result-msg", "Google Service not connected,so try connect first");
                        logBuilder.send();
                        checking = false;

                        //try again
                        reconnectAndConsume();

                        return;
                    }
                    logDebug("Check purchase data begin");
                    // A blocking call to the billing client, which is why this runs on the handler
                    // thread.
                    Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");


                    if (result.getResponseCode() != 0) {
                        checking = false;
                        logDebug("Check purchase data begin: failed, so return responseCode is " + result.getResponseCode());


                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putDetail("pay-flow", "CheckPurchaseHandle");
                        logBuilder.putDetail("pay-sub-flow", "Check queryPurchases result");
                        logBuilder.putDetail("result-msg", "Intercepted");
                        logBuilder.putDetail("result-code", result.getResponseCode());
                        logBuilder.putDetail("flow-result", "Data: " + describePurchases(result.getPurchasesList()));
                        logBuilder.send();
                        return;
                    }
                    List<Purchase> purchases = result.getPurchasesList();
                    if (purchases == null || purchases.size() == 0) {
                        checking = false;
                        logDebug("Check purchase data begin: no data, so return");


                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putDetail("pay-flow", "CheckPurchaseHandle");
                        logBuilder.putDetail("pay-sub-flow", "Check queryPurchases result");
                        logBuilder.putDetail("result-msg", "Intercepted");
                        logBuilder.putDetail("result-code", result.getResponseCode());
                        logBuilder.putDetail("flow-result", "Data: " + describePurchases(result.getPurchasesList()));
                        logBuilder.send();
                        return;
                    }


                    logDebug("Check purchase data finished.size : " + purchases.size());

                    final HashMap<OrderData, Purchase> items = new HashMap<>();
                    List<String> skuList = new ArrayList<>();
                    try {
                        String multiData = toPurchaseJson(purchases);


                        //创建一个只发送BI数据的Builder
                        LogBuilder logBuilder = LogBuilder.create("google-pay");

                        logBuilder.putDetail("pay-flow", "onHistoryQueryPurchasesFinished");
                        logBuilder.putDetail("flow-result", "succeed");
                        logBuilder.putDetail("result-code", result.getResponseCode());
                        logBuilder.putDetail("result-msg", "Have history purchase, size: " + purchases.size());
                        logBuilder.putDetail("multi-data", multiData);

                        logBuilder.send();

                        for (Purchase temp : purchases) {
                            if (temp == null) continue;


                            // The order is already in the memory cache, which means its deposit
                            // retry is handled there. Only the Play consumption is requested
                            // again.
                            if (OrderCacheManager.getInstance().isCached(temp.getOrderId())) {
                                consumeAsync(temp.getPurchaseToken());
                                logBuilder = LogBuilder.create("google-pay");
                                logBuilder.putDetail("pay-flow", "onHistoryQueryPurchasesFinished");
                                logBuilder.putDetail("pay-sub-flow", "consume order");
                                logBuilder.putDetail("flow-result", "succeed");
                                logBuilder.putDetail("product-id", temp.getSkus().get(0));
                                logBuilder.putDetail("google-order-id", temp.getOrderId());
                                logBuilder.putDetail("result-msg", "order memory cache already have,so consume");
                                logBuilder.send();
                                continue;
                            }

                            Purchase purchase = temp;
                            CachePayOrder order = null;


                            try {
                                // Looks up the order on disk by google order id. If the query
                                // throws, order stays null and the purchase is handled as unknown
                                // below.
                                order = SQLite.select(CachePayOrderAdapter.ALL_COLUMN_PROPERTIES).from(CachePayOrder.class)
                                        .where(CachePayOrderAdapter.GOOGLE_ORDER_ID.eq(purchase.getOrderId())).querySingle();
                            } catch (Exception e) {
                                e.printStackTrace();


                                logBuilder = LogBuilder.create("google-pay");
                                logBuilder.putDetail("pay-flow", "onHistoryQueryPurchasesFinished");
                                logBuilder.putDetail("pay-sub-flow", "load data from cache");
                                logBuilder.putDetail("flow-result", "failed");
                                logBuilder.putDetail("product-id", purchase.getSkus().get(0));
                                logBuilder.putDetail("google-order-id", purchase.getOrderId());
                                logBuilder.send();
                            }


                            // Found on disk but not in memory: the purchase is consumed and the
                            // stored record, with its receipt and pre-order id, is loaded into
                            // memory for a deposit retry.
                            if (order != null) {
                                if (!OrderCacheManager.getInstance().isCached(order.googleOrderId)) {
                                    consumeAsync(order.purchaseToken);
                                    OrderCacheManager.getInstance().addToCache(order);


                                    logBuilder = LogBuilder.create("google-pay");
                                    logBuilder.putDetail("pay-flow", "onHistoryQueryPurchasesFinished");
                                    logBuilder.putDetail("pay-sub-flow", "cacheOrderToMemory");
                                    logBuilder.putDetail("result-msg", "disk have cached,so add to memory");
                                    logBuilder.putDetail("product-id", purchase.getSkus().get(0));
                                    logBuilder.putDetail("google-order-id", purchase.getOrderId());
                                    logBuilder.send();
                                }
                            } else {
                                // Unknown locally, so it becomes a recovered order with no
                                // listener notification. It is processed at once when the SKU is
                                // cached. Otherwise it waits for one batched SKU query.
                                final OrderData orderData = new OrderData(String.valueOf(LoginSessionManager.getUid()), purchase.getSkus().get(0), false, false, null);
                                orderData.isBadOrder = true;
                                orderData.googleOrderId = purchase.getOrderId();
                                orderData.skuDetails = skuDetailsMap.get(purchase.getSkus().get(0));
                                if (orderData.skuDetails != null) {
                                    logDebug("process purchase ,have sdudetails : " + orderData.googleOrderId);
                                    processPurchaseResult(orderData, purchase, false);
                                } else {
                                    skuList.add(purchase.getSkus().get(0));
                                    items.put(orderData, purchase);
                                }
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();


                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putDetail("pay-flow", "onHistoryQueryPurchasesFinished");
                        logBuilder.putDetail("flow-result", "failed");
                        logBuilder.putDetail("result-msg", "process purchase data failed");
                        logBuilder.putException(e);
                        logBuilder.send();
                    }


                    // The batch calls the billing client directly, without runWhenConnected,
                    // relying on the connection check above. OrderData has no equals or hashCode,
                    // so each map entry is a separate order even when two share a SKU.
                    if (items.size() > 0 && skuList.size() > 0) {


                        LogBuilder logBuilder = LogBuilder.create("google-pay");
                        logBuilder.putDetail("pay-flow", "onHistoryQueryPurchasesFinished");
                        logBuilder.putDetail("pay-sub-flow", "query skuDetails for OrderData");
                        logBuilder.send();
                        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder().setType("inapp").setSkusList(skuList);
                        final SkuDetailsParams skuParams = skuDetailsParamsBuilder.build();

                        billingClient.querySkuDetailsAsync(skuParams, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                                try {
                                    // Process the result.
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                        }
                                        // Orders whose SKU did not come back are skipped and stay
                                        // unconsumed until a later check finds them.
                                        for (Map.Entry<OrderData, Purchase> entry : items.entrySet()) {
                                            OrderData orderData = entry.getKey();
                                            orderData.skuDetails = skuDetailsMap.get(orderData.productId);
                                            if (orderData.skuDetails != null) {
                                                logDebug("process purchase ,late get sdudetails : " + orderData.googleOrderId);
                                                processPurchaseResult(orderData, entry.getValue(), false);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();


                                    LogBuilder logBuilder = LogBuilder.create("google-pay");
                                    logBuilder.putDetail("pay-flow", "onHistoryQueryPurchasesFinished");
                                    logBuilder.putDetail("pay-sub-flow", "query skuDetails for OrderData");
                                    logBuilder.putDetail("flow-result", "failed");
                                    logBuilder.putException(e);
                                    logBuilder.send();

                                } finally {
                                    checking = false;
                                }
                            }
                        });

                    } else {
                        // Nothing needed a SKU lookup, so the check finishes here.
                        checking = false;
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 连接服务，如果仅建立连接则回调接口为null
     */
    private void connectAndRun(final Runnable callback) {
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Log.d(TAG, "Setup finished. Response code: " + responseCode);

                if (responseCode == 0) {
                    connected = true;
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    logSetupFailure(responseCode);

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        };
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Reconnects and, once setup succeeds, resumes draining the pending consume tokens.
     */
    private void reconnectAndConsume() {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Setup successful. Querying inventory.");
                consumeNextToken();
            }
        };
        connectAndRun(action);
    }


    /**
     * Connects to the billing service, then loads the cached orders from disk.
     */
    public void flushPendingOrders() {
        connectAndRun(new Runnable() {
            @Override
            public void run() {
                OrderCacheManager.getInstance().loadFromDisk();
            }
        });
    }

    /**
     * Connects to the billing service unless it is already connected; isConnected tells when the
     * setup has succeeded.
     */
    public void connect() {
        if (!connected) {
            connectAndRun(null);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns null without saving when either argument is null. Otherwise it saves the order and
     * returns it, so the caller can update it later.
     */
    private CachePayOrder buildAndCacheOrder(OrderData orderData, Purchase googlePurchase) {
        if (googlePurchase == null || orderData == null) {
            return null;
        }

        CachePayOrder order = buildCachePayOrder(orderData, googlePurchase);
        OrderCacheManager.getInstance().saveToDisk(order);

        return order;
    }

    /**
     * Delegates to Security.verifyPurchase with the configured public key, the purchase JSON and
     * the signature. An IOException counts as a failed verification.
     */
    private boolean verifySignature(String origin, String signatureString) {
        try {
            return Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", origin, signatureString);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Messages passed here are dropped. The LogBuilder events beside these calls are what gets
     * reported.
     */
    private void logDebug(String msg) {
        // no-op
    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so the
     * constructor runs exactly once even across threads.
     */
    private static final class SingletonHolder {
        private static final GooglePayClientImpl INSTANCE = new GooglePayClientImpl();
    }
}
