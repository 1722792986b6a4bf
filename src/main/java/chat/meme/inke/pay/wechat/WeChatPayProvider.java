/*
 * Starts WeChat in-app payments and reports failures to registered listeners. pay() builds a JSON
 * payload from the tag and any extra pairs, then takes one of three server routes to get signed
 * prepay parameters: a deposit-config call through FpnnClient for tag 2, a sign-in pay call for
 * tag 3, and otherwise an HTTPS request to the FunBank host from the system config. Each route
 * does its network work on the io scheduler and delivers its reply on the main thread. The reply
 * goes to handlePayResponse, which passes the parameters to the WeChat SDK or reports failure code
 * 4 through the shared PayResultDispatcher. One process-wide instance is reached through
 * getInstance().
 */
package chat.meme.inke.pay.wechat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.LruCache;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.WxDepositConfigRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.WxDepositResponse;
import chat.meme.inke.day_signin.bean.DaySignInResult;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayBIUtils;
import chat.meme.inke.pay.PayResultDispatcher;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.wxapi.WXApiHolder;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class WeChatPayProvider implements WeChatPayClient {
    /**
     * Held while pay() builds the payload and starts a route; the replies arrive later on the main
     * thread, outside this lock.
     */
    private final Object lock = new Object();

    @SuppressWarnings("unused")
    class PendingPay {
        PendingPay(String productId, long creditAdd) {
        }
    }

    private PayResultDispatcher payResultNotifier;

    /**
     * Keyed by prepay id and capped at 20 entries; once full, the least recently used entry is
     * evicted.
     */
    private LruCache<String, PendingPay> pendingPays;

    /**
     * Time from SystemClock.elapsedRealtime of the last pay() call that passed the debounce check;
     * 0 means no call has been accepted yet.
     */
    private long lastPayTime;

    /**
     * Reached only through SingletonHolder, so every caller shares one dispatcher and one pending
     * cache.
     */
    private WeChatPayProvider() {
        payResultNotifier = PayResultDispatcher.create();
        pendingPays = new LruCache<>(20);
    }

    public static WeChatPayProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Shared end point of all three routes. A null response fails with code 4. Otherwise the
     * response goes to the SDK; if sendReq returns true, the order is logged under channel
     * "weixin" and cached by its prepay id, and if it returns false, a "wechat-pay" event is
     * logged and the pay fails with code 4.
     */
    private void handlePayResponse(WeChatResp resp, final String productId, final long creditAdd) {
        if (resp == null) {
            timber.log.Timber.e("%s ,WeChat 支付：Response getWeiChatPayParams WeChatResp null", "MeMe-Pay");
            payResultNotifier.notifyPayFailed(productId, 4);
            return;
        }

        final PendingPay pendingPay = new PendingPay(productId, creditAdd);

        final String statusCheckUrl = resp.statusCheckUrl;
        if (sendWeChatRequest(resp)) {
            PayBIUtils.logDepositOrder(productId, creditAdd, "weixin");
            pendingPays.put(resp.prepayId, pendingPay);
        } else {
            final LogBuilder builder = LogBuilder.create("wechat-pay");
            builder.putTag("product-id", productId);
            builder.putDetail("pay-flow", "requestWeChatPay");
            builder.putDetail("flow-result", "failed");
            builder.send();
            timber.log.Timber.e("%s ,WeChat 支付：Response requestWeChatPay error", "MeMe-Pay");
            payResultNotifier.notifyPayFailed(productId, 4);
        }
    }

    /**
     * Route for tag 2. The reply wraps a return object whose FunbankResult is a JSON string in
     * WeChatResp form. A null wrapper, a null return object or an empty FunbankResult ends in code
     * 4, and a transport error goes to reportPayError.
     */
    private void requestWeChatDeposit(final String productId, long amid,
                                      String amType, String playLoad, final long creditAdd) {

        FpnnClient.fetchWxDepositConfig(null, null, new WxDepositConfigRequest(amType, playLoad, amid)
                , rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SimpleSubscriber<ObjectReturn<WxDepositResponse>>(StreamingApplication.getInstance()) {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                reportPayError(productId, throwable);
            }

            @Override
            public void onNext(ObjectReturn<WxDepositResponse> wxDepositResponse) {
                super.onNext(wxDepositResponse);
                if (wxDepositResponse == null) {
                    timber.log.Timber.e("%s ,WeChat 支付：Response getWeiChatPayParams WeChatResp null", "MeMe-Pay");
                    payResultNotifier.notifyPayFailed(productId, 4);
                    return;
                }
                WxDepositResponse returnObject = wxDepositResponse.getReturnObject(WxDepositResponse.class);
                if (returnObject == null || TextUtils.isEmpty(returnObject.FunbankResult)) {
                    timber.log.Timber.e("%s ,WeChat 支付：Response getWeiChatPayParams WeChatResp null", "MeMe-Pay");
                    payResultNotifier.notifyPayFailed(productId, 4);
                    return;
                }
                // FunbankResult is parsed with the lowercase keys declared on WeChatResp, such as
                // "prepayid" and "noncestr".
                WeChatResp resp = JsonUtils.fromJson(returnObject.FunbankResult, WeChatResp.class);
                handlePayResponse(resp, productId, creditAdd);
            }
        });
    }

    /**
     * Error sink used by all three routes: it logs the throwable with the product id, then fails
     * the pay with code 4.
     */
    private void reportPayError(String productId, Throwable e) {
        LogBuilder builder = LogBuilder.create("wechat-pay");
        builder.putTag("product-id", productId);
        builder.putDetail("pay-flow", "getWeiChatPayParams");
        builder.putDetail("flow-result", "failed");
        builder.putException(e);
        builder.send();
        timber.log.Timber.e(e, "%s ,WeChat 支付：getWeiChatPayParams Response", "MeMe-Pay");
        payResultNotifier.notifyPayFailed(productId, 4);
    }

    private void requestFunBankPay(final String productId, String host, long amid,
                                   String amType, String playLoad, final long creditAdd) {
        // a custom amount is sent without a product id
        ConfigClient.getInstance().getWeiChatPayParams(
                "https://" + host + "/api/v1/vendor/gateway/weixin/deposit/initial",
                "app", "default", LoginSessionManager.getUid(),
                amid, TextUtils.equals(productId, "custom") ? "" : productId,
                amType, playLoad)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<WeChatResp>() {
                    @Override
                    public void call(WeChatResp resp) {
                        handlePayResponse(resp, productId, creditAdd);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportPayError(productId, throwable);
                    }
                });
    }

    /**
     * Route for tag 3. The prepay parameters arrive inside the sign-in result, and a null result
     * or null weChatResp fails with code 4.
     */
    private void requestSignInPay(final String productId, final long creditAdd, String playLoad) {
        ConfigClient.getInstance().doPayWeChatSignIn("weixin", playLoad)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<DaySignInResult>() {
                    @Override
                    public void call(DaySignInResult daySignInResult) {
                        if (daySignInResult == null || daySignInResult.weChatResp == null) {
                            timber.log.Timber.e("%s ,WeChat 支付：Response getWeiChatPayParams WeChatResp null", "MeMe-Pay");
                            payResultNotifier.notifyPayFailed(productId, 4);
                            return;
                        }
                        handlePayResponse(daySignInResult.weChatResp, productId, creditAdd);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportPayError(productId, throwable);
                    }
                });


    }

    /**
     * notifyBeforePay fires before the SDK call on every attempt, even when the send then fails.
     * The seven signed fields are copied one for one into the PayReq.
     */
    private boolean sendWeChatRequest(WeChatResp resp) {
        payResultNotifier.notifyBeforePay();
        IWXAPI wxApi = WXApiHolder.getWxApi();

        PayReq req = new PayReq();
        req.appId = resp.appId;
        req.partnerId = resp.partnerId;
        req.prepayId = resp.prepayId;
        req.packageValue = resp.packageValue;
        req.nonceStr = resp.nonceStr;
        req.timeStamp = resp.timestamp;
        req.sign = resp.sign;

        return wxApi.sendReq(req);
    }

    @Override
    public void addOnPayResultListener(OnPayResultListener listener) {
        payResultNotifier.addListener(listener);
    }

    @Override
    public void pay(Context context, String productId, long amid, long creditAdd, int tag, String amType, Pair<String, Object>... extraServerData) {

        //防止连点
        if (lastPayTime != 0 && SystemClock.elapsedRealtime() - lastPayTime <= TimeUnit.SECONDS.toMillis(2)) { //间隔不能小于2s
            return;
        }
        lastPayTime = SystemClock.elapsedRealtime();


        synchronized (lock) {
            // A null or empty id becomes "custom", which requestFunBankPay sends as an empty
            // product id.
            if (TextUtils.isEmpty(productId)) {
                productId = "custom";
            }

            JSONObject playLoad = new JSONObject();
            try {
                playLoad.put("language", LocaleUtils.getSupportedLocaleTag());
                // Tag 1 sets isFirstCharge=1, tag 2 sets isSmallCharge=1, tag 3 sets
                // isSignInCharge=1, and any other tag sets isFirstCharge=0. For tag 2 the payload
                // is {"language":…, "isSmallCharge":1}.
                if (tag == 2) {
                    playLoad.put("isSmallCharge", 1);
                } else if (tag == 1) {
                    playLoad.put("isFirstCharge", 1);
                } else if (tag == 3) {
                    playLoad.put("isSignInCharge", 1);
                } else {
                    playLoad.put("isFirstCharge", 0);
                }
                // Extra pairs are written after the flags, so a pair with the same key overwrites
                // a flag; in org.json, putting a null value removes that key.
                if (extraServerData != null && extraServerData.length > 0) {
                    for (Pair<String, Object> objectPair : extraServerData) {
                        playLoad.put(objectPair.first, objectPair.second);
                    }
                }
            } catch (JSONException e) {
                // The error is only printed, and the pay goes on with whatever keys were written
                // before the exception.
                e.printStackTrace();
            }

            // The tag picks the route: 2 uses the deposit config, 3 uses the sign-in pay, and any
            // other value uses FunBank.
            if (tag == 2) {
                requestWeChatDeposit(productId, amid, amType, playLoad.toString(), creditAdd);
            } else if (tag == 3) {
                requestSignInPay(productId, creditAdd, playLoad.toString());
            } else {
                SystemConfig config = SettingsHandler.getSystemConfig();
                // Without a FunBank host the call ends here with failure 4.
                if (config == null || config.getFunBankHostInfo() == null) {
                    payResultNotifier.notifyPayFailed(productId, 4);
                    return;
                }
                requestFunBankPay(productId, config.getFunBankHostInfo().host, amid, amType, playLoad.toString(), creditAdd);
            }
        }
    }

    @Override
    public void removePayResultListener(OnPayResultListener listener) {
        payResultNotifier.removeListener(listener);
    }

    /**
     * The JVM initializes this holder on first use, so the instance is built once, lazily, under
     * class-initialization locking.
     */
    private static final class SingletonHolder {
        private static final WeChatPayProvider instance = new WeChatPayProvider();
    }
}
