/*
 * Runs an Alipay payment for one product. pay admits one attempt at a time and builds a JSON
 * extras string, then asks the server for signed order parameters: through the deposit endpoint on
 * the configured host or, for pay type 3, through the sign-in charge call. requestAliPay hands
 * those parameters to the Alipay SDK on an I/O thread and turns the SDK's result status into
 * success or failure callbacks on the main thread. The payInProgress marker is shared by these
 * steps: it is set under lock in pay and cleared by each callback that ends the attempt.
 */
package chat.meme.inke.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.day_signin.bean.AliPaySignInResp;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayBIUtils;
import chat.meme.inke.pay.PayResultDispatcher;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AliPayClientImpl implements AliPayClient {

    /**
     * Guards the check-and-set of payInProgress in pay.
     */
    private final Object lock = new Object();
    private PayResultDispatcher resultListeners = PayResultDispatcher.create();
    /**
     * Non-null while a payment attempt is running; its value is only ever compared with null,
     * never read.
     */
    private Object payInProgress;

    private AliPayClientImpl() {
    }

    public static AliPayClientImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void fetchAliPayParams(final String productId, String transactionId,
                                   final long price, final Activity activity, String extras) {

        // Without the configured host there is no deposit endpoint, so the attempt ends at once
        // with error code 4. The marker is cleared first so a new attempt can start.
        final SystemConfig config = SettingsHandler.getSystemConfig();

        if (config == null || config.getFunBankHostInfo() == null) {
            payInProgress = null;
            resultListeners.notifyPayFailed(productId, 4);
            return;
        }

        // The "custom" product id set by pay is sent as an empty product id. The request runs on
        // an I/O thread, and both callbacks run on the main thread.
        ConfigClient.getInstance().getAliPayParams(
                "https://" + config.getFunBankHostInfo().host + "/api/v1/vendor/gateway/alipay/deposit/initial",
                LoginSessionManager.getUid(),
                transactionId,
                TextUtils.equals(productId, "custom") ? "" : productId,
                extras,
                "app"
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<AliPayResp>() {
                    @Override
                    public void call(AliPayResp aliPayResp) {

                        // getParams returns "" when the body is missing and null when params is
                        // missing; isEmpty catches both, and the attempt ends with code 4.
                        if (TextUtils.isEmpty(aliPayResp.getParams())) {
                            LogBuilder log = LogBuilder.create("ali-pay");
                            log.putTag("product-id", productId);
                            log.putDetail("pay-flow", "getAliPayParams");
                            log.putDetail("flow-result", "failed");
                            log.putDetail("result-msg", "AliPayResp params is empty");
                            log.send();
                            timber.log.Timber.e("%s ,Alipay 支付：Response getAliPayParams callback is empty", "MeMe-Pay");

                            resultListeners.notifyPayFailed(productId, 4);
                            payInProgress = null;
                            return;
                        }


                        // On this path payInProgress stays set; requestAliPay clears it once the
                        // SDK returns.
                        requestAliPay(productId, price, aliPayResp.getParams(), activity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or decoding failures end the attempt with the same code 4 as an
                        // empty response.
                        payInProgress = null;
                        LogBuilder log = LogBuilder.create("ali-pay");
                        log.putTag("product-id", productId);
                        log.putDetail("pay-flow", "getAliPayParams");
                        log.putDetail("flow-result", "failed");
                        log.putException(throwable);
                        log.send();
                        timber.log.Timber.e("%s ,Alipay 支付：Response getAliPayParams error", "MeMe-Pay");

                        resultListeners.notifyPayFailed(productId, 4);

                    }
                });
    }

    /**
     * Sign-in charges use a separate server call with the fixed channel "alipay", passing the JSON
     * string built in pay as the second argument. Response handling mirrors fetchAliPayParams,
     * failing with code 4 on missing data or params.
     */
    private void fetchAliPaySignInParams(final String productId, final long price, final
    String transactionId
            , final Activity activity) {
        ConfigClient.getInstance()
                .doPayAliSignIn("alipay", transactionId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<AliPaySignInResp>() {
                    @Override
                    public void call(AliPaySignInResp aliPaySignInResp) {
                        // Checks data for null before reading params, since the whole data object
                        // may be absent.
                        if (aliPaySignInResp.data == null || TextUtils.isEmpty(aliPaySignInResp.data.params)) {
                            LogBuilder log = LogBuilder.create("ali-pay");
                            log.putTag("product-id", productId);
                            log.putDetail("pay-flow", "getAliPayParams");
                            log.putDetail("flow-result", "failed");
                            log.putDetail("result-msg", "AliPayResp params is empty");
                            log.send();
                            timber.log.Timber.e("%s ,Alipay 支付：Response getAliPayParams callback is empty", "MeMe-Pay");

                            resultListeners.notifyPayFailed(productId, 4);
                            payInProgress = null;
                            return;
                        }


                        requestAliPay(productId, price, aliPaySignInResp.data.params, activity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        payInProgress = null;
                        LogBuilder log = LogBuilder.create("ali-pay");
                        log.putTag("product-id", productId);
                        log.putDetail("pay-flow", "getAliPayParams");
                        log.putDetail("flow-result", "failed");
                        log.putException(throwable);
                        log.send();
                        timber.log.Timber.e("%s ,Alipay 支付：Response getAliPayParams error", "MeMe-Pay");

                        resultListeners.notifyPayFailed(productId, 4);

                    }
                });
    }

    /**
     * Notifies listeners before the SDK call, then runs the blocking payV2 call inside map on an
     * I/O thread so the main thread is not held while the SDK waits for the user. The order event
     * is logged there, just before payV2.
     */
    private void requestAliPay(final String productId, final long price, final String payParams,
                               final Activity activity) {

        timber.log.Timber.e("%s ,Alipay 支付：requestAliPay", "MeMe-Pay");

        // Listeners hear this on the thread that called requestAliPay, which in this file is
        // always the main thread of a network callback.
        resultListeners.notifyBeforePay();

        Observable.just(payParams)
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String s) {
                        PayTask task = new PayTask(activity);
                        PayBIUtils.logDepositOrder(productId, price, "alipay");
                        Map<String, String> result = task.payV2(payParams, true);
                        return new PayResult(result);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayResult>() {
                    @Override
                    public void call(PayResult payResult) {
                        // Cleared before any notification so a listener may start another payment
                        // from its callback.
                        payInProgress = null;
                        String resultStatus = payResult.getResultStatus();

                        // 9000: payment succeeded
                        if (TextUtils.equals(resultStatus, "9000")) {
                            LogBuilder log = LogBuilder.create("ali-pay");
                            log.putTag("product-id", productId);
                            log.putDetail("pay-flow", "requestAliPay");
                            log.putDetail("flow-result", "succeed");
                            log.send();
                            timber.log.Timber.e("%s ,Alipay 支付：requestAliPay : pay succeed", "MeMe-Pay");

                            PayBIUtils.logDepositSuccess(productId, price, "alipay");
                            resultListeners.notifyPaySucceed(productId);

                        } else {

                            timber.log.Timber.e("%s ,Alipay 支付：requestAliPay : pay failed: %s", "MeMe-Pay", resultStatus);

                            LogBuilder log = LogBuilder.create("ali-pay");
                            log.putTag("product-id", productId);
                            log.putDetail("pay-flow", "requestAliPay");
                            log.putDetail("flow-result", "failed");
                            log.putDetail("result-code", resultStatus);
                            log.send();
                            // Every non-success status, including a null one, logs a deposit error
                            // and ends in a failure callback: 6001 maps to code 1 and anything
                            // else to code 6.
                            PayBIUtils.logDepositError(productId, price, "alipay");

                            // 6001: cancelled by the user
                            if (TextUtils.equals(resultStatus, "6001")) {
                                resultListeners.notifyPayFailed(productId, 1);
                            } else {
                                resultListeners.notifyPayFailed(productId, 6);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception thrown by the SDK call or by PayResult construction inside
                        // map lands here and is treated like a non-cancel failure, with code 6.
                        payInProgress = null;
                        LogBuilder log = LogBuilder.create("ali-pay");
                        log.putTag("product-id", productId);
                        log.putDetail("pay-flow", "requestAliPay");
                        log.putDetail("flow-result", "failed");
                        log.putException(throwable);
                        log.send();
                        timber.log.Timber.e(throwable, "%s ,Alipay 支付：requestAliPay error", "MeMe-Pay");

                        PayBIUtils.logDepositError(productId, price, "alipay");
                        resultListeners.notifyPayFailed(productId, 6);

                    }
                });


    }

    /**
     * The dispatcher holds listeners weakly, so a listener that nothing else references stops
     * receiving results.
     */
    @Override
    public void addOnPayResultListener(OnPayResultListener listener) {
        resultListeners.addListener(listener);
    }

    /**
     * Only one attempt runs at a time. A call made while payInProgress is set is logged and
     * dropped without any listener callback, so that call never produces a result event.
     */
    @Override
    public void pay(Activity activity, String productId, String transactionId,
                    long price,
                    int payType,
                    Pair<String, Object>[] extras) {

        timber.log.Timber.e("%s ,Alipay 支付：pay start", "MeMe-Pay");

        synchronized (lock) {

            if (payInProgress == null) {

                payInProgress = new Object();
                // An empty or null product id becomes "custom", which fetchAliPayParams later
                // sends as an empty id.
                productId = TextUtils.isEmpty(productId) ? "custom" : productId;

                // Extras become top-level JSON keys; a JSONException stops the copy at the failing
                // pair but keeps the pairs already added.
                JSONObject obj = new JSONObject();
                if (extras != null && extras.length > 0) {
                    try {
                        for (Pair<String, Object> pair : extras) {
                            obj.put(pair.first, pair.second);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Pay type 3 is the sign-in charge
                if (payType == 3) {
                    // The sign-in JSON always gets the locale tag and isSignInCharge set to 1, so
                    // it is never empty. The other path sends "" when there were no extras.
                    try {
                        obj.put("language", LocaleUtils.getSupportedLocaleTag());
                        if (payType == 3) {
                            obj.put("isSignInCharge", 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fetchAliPaySignInParams(productId, price, obj.toString(), activity);
                } else {
                    fetchAliPayParams(productId, transactionId,
                            price,
                            activity, obj.length() > 0 ? obj.toString() : "");
                }


            } else {
                timber.log.Timber.e("%s ,Alipay 支付： AliPayResp is not empty,Current have pay in progress"
                        , "MeMe-Pay");
            }
        }
    }

    @Override
    public void removePayResultListener(OnPayResultListener listener) {
        resultListeners.removeListener(listener);
    }

    /**
     * The holder class defers creating the singleton until getInstance first runs, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final AliPayClientImpl INSTANCE = new AliPayClientImpl();
    }
}
