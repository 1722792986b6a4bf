/*
 * Fetches first-charge and small-charge configuration on the io scheduler and delivers results on
 * the main thread through listener callbacks. The first-charge fetch sends the last server
 * timestamp for the current uid, resetting it to 0 when the uid changes. Alpha builds show the
 * entry only when the config lists a "wx" item. A singleton instance keeps the latest product body
 * from fetchMCoinList, and buildPaymentModel reads gateway packages from it, so that fetch must
 * succeed first or the model's packages are null.
 */
package chat.meme.inke.pay.firstcharge;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.LiveFirstRechargeInfo;
import chat.meme.inke.bean.request.FetchFirstChargeConfigRequest;
import chat.meme.inke.bean.response.FetchConfigFirstPayResponse;
import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;

import rx.Subscription;

public class FirstChargeManager {

    /**
     * Despite its name, this holds the uid seen on the latest fetch. After a user switch,
     * configTimestamp is reset once and this is updated to the new uid.
     */
    private static long lastCheckTime = 0L;
    /**
     * Server timestamp of the last first-charge config, sent with the next request; 0 asks from
     * the start.
     */
    private static long configTimestamp = 0L;

    /**
     * Set by a successful fetchMCoinList, cleared on its error, and read by getGatewaysPackage.
     */
    private GetProductResponse.GetProductBody productBody;

    /**
     * The pending product fetch, kept so a new fetchMCoinList can cancel the previous one.
     */
    private Subscription subscription;

    public interface OnFetchFirstChargeConfigListener {
        /**
         * 获取FirstCharge配置信息返回
         */
        void onCallBack(boolean shouldShowEntry, FetchConfigFirstPayResponse config);
    }

    public interface OnSmallChargeConfigListener {
        void onCallBack(FetchSmallChargeResponse config);
    }

    /**
     * Reports true with the config only when the response parses, is enabled and valid, and, on
     * alpha builds, contains a "wx" item; every other path, including network errors, reports
     * false with null.
     */
    public static void fetchFirstChargeConfig(BaseActivity baseActivity, final OnFetchFirstChargeConfigListener listener){
        // Example: uid 100 first call sets lastCheckTime to 100 and keeps the timestamp; a later
        // call as uid 200 resets the timestamp to 0 and stores 200. If getUid returns 0,
        // lastCheckTime stays 0 and the next uid is adopted without a reset.
        if (lastCheckTime == 0) {
            lastCheckTime = LoginSessionManager.getUid();
        } else if (lastCheckTime != LoginSessionManager.getUid()) {
            configTimestamp = 0;
            lastCheckTime = LoginSessionManager.getUid();
        }
        FetchFirstChargeConfigRequest request = new FetchFirstChargeConfigRequest("androidSKU_FirstCharge", configTimestamp, LocaleUtils.getLanguageTag(), "meme");
        FpnnClient.fetchFirstChargeConfig(baseActivity, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), request, new SimpleSubscriber<ObjectReturn<FetchConfigFirstPayResponse>>(StreamingApplication.getInstance()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onCallBack(false, null);
                }
            }

            @Override
            public void onNext(ObjectReturn<FetchConfigFirstPayResponse> o) {
                super.onNext(o);
                // With no listener the response is dropped, and configTimestamp is not updated
                // either.
                if (listener == null) {
                    return;
                }
                FetchConfigFirstPayResponse response = o.getReturnObject(FetchConfigFirstPayResponse.class);
                if (response == null) {
                    listener.onCallBack(false, null);
                    return;
                }
                // Stored before the disabled and valid checks, so even a disabled response moves
                // the timestamp forward.
                configTimestamp = response.getTimestamp();
                if (response.isDisabled() || !response.isValid()) {
                    listener.onCallBack(false, null);
                    return;
                }
                if (AppHelper.isAlphaBuild()) {
                    // The content string is parsed as JSON; a parse result of null or an empty
                    // list leaves hasEntry false.
                    LiveFirstRechargeInfo liveFirstRechargeInfo = JsonUtils.fromJson(response.getContent(), LiveFirstRechargeInfo.class);
                    boolean hasEntry = false;
                    if (liveFirstRechargeInfo != null && liveFirstRechargeInfo.list != null && !liveFirstRechargeInfo.list.isEmpty()){
                        for (LiveFirstRechargeInfo.FirstPayResponse info : liveFirstRechargeInfo.list) {
                            if (info != null && "wx".equals(info.type)) {
                                hasEntry = true;
                                break;
                            }
                        }
                    }
                    if (hasEntry) {
                        listener.onCallBack(true, response);
                    } else {
                        listener.onCallBack(false, null);
                    }
                    return;
                }
                listener.onCallBack(true, response);
            }
        });
    }

    /**
     * Passes the parsed response on success, and null on a network error or a missing return
     * object.
     */
    public static void fetchSmallChargeConfig(BaseActivity baseActivity, final OnSmallChargeConfigListener listener) {
        FpnnClient.fetchSmallChargeConfig(baseActivity, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SimpleSubscriber<ObjectReturn<FetchSmallChargeResponse>>(StreamingApplication.getInstance()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onCallBack(null);
                }
            }

            @Override
            public void onNext(ObjectReturn<FetchSmallChargeResponse> objectReturn) {
                super.onNext(objectReturn);
                if (listener == null) {
                    return;
                }
                FetchSmallChargeResponse response = objectReturn.getReturnObject(FetchSmallChargeResponse.class);
                if (response == null) {
                    listener.onCallBack(null);
                    return;
                }
                listener.onCallBack(response);
            }
        });
    }

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final FirstChargeManager INSTANCE = new FirstChargeManager();
    }
    
    public static FirstChargeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    /**
     * Returns the first package of the named gateway, or null when no product body has been
     * fetched, the gateway map is empty, or the key is absent or mapped to null.
     */
    private GetProductResponse.GatewaysPackage getGatewaysPackage(String key) {
        if (this.productBody == null || this.productBody.gateways == null || this.productBody.gateways.isEmpty()) {
            return null;
        }
        if (!this.productBody.gateways.containsKey(key)) {
            return null;
        }
        if (this.productBody.gateways.get(key) == null) {
            return null;
        }
        return this.productBody.gateways.get(key).packages.get(0);
    }

    /**
     * Alpha builds fill key "weixin" with the weixin package and gatewaysPackage1 with alipay;
     * other builds use "googleplayiab" and leave gatewaysPackage1 null. Calls go through
     * getInstance, which is this same singleton.
     */
    public FirstPayPaymentModel buildPaymentModel() {
        String key;
        GetProductResponse.GatewaysPackage gatewaysPackage;
        FirstPayPaymentModel model = new FirstPayPaymentModel();
        GetProductResponse.GatewaysPackage gatewaysPackage1 = null;
        if (AppHelper.isAlphaBuild()) {
            key = "weixin";
            gatewaysPackage = FirstChargeManager.getInstance().getGatewaysPackage("weixin");
            gatewaysPackage1 = FirstChargeManager.getInstance().getGatewaysPackage("alipay");
        } else {
            key = "googleplayiab";
            gatewaysPackage = FirstChargeManager.getInstance().getGatewaysPackage("googleplayiab");
        }
        model.key = key;
        model.gatewaysPackage = gatewaysPackage;
        model.gatewaysPackage1 = gatewaysPackage1;
        return model;
    }

    public boolean isFirstDepositEnabled() {
        // Both the "FirstDeposite" switch and its "firstDeposite" payload flag must be on.
        return (ControlConfigManager.getInstance().isOpen("FirstDeposite")
                && ControlConfigManager.getInstance().getPayloadBoolean("FirstDeposite", "firstDeposite"));
    }

    public boolean hasProductBody() {
        return (this.productBody != null);
    }

    public void fetchMCoinList(final OnMCoinListListener listener) {
        // Cancelling the earlier request ensures only the newest response writes productBody.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        this.subscription = FunbankClient.getProduction(new SimpleSubscriber<GetProductResponse>(null) {
            @Override
            public void onError(Throwable throwable) {
                FirstChargeManager.this.productBody = null;
                super.onError(throwable);
            }

            @Override
            public void onNext(GetProductResponse getProductResponse) {
                super.onNext(getProductResponse);
                // A non-zero code keeps the previous productBody and never calls the listener, so
                // callers hear back only on success.
                if (getProductResponse != null && getProductResponse.code == 0) {
                    FirstChargeManager.this.productBody = getProductResponse.body;
                    if (listener != null) {
                        listener.onCallBackMCoinList();
                    }
                }
            }
        });
    }

}
