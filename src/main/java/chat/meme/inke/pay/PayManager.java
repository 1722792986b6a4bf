/*
 * Central entry point for payments. init stores the application context and, when Google Play
 * services are present, flushes pending Google orders. getPayClient maps a method name to its
 * singleton client, and getPayWays chooses which pay options to show. The checkPayData methods
 * re-check Google purchases and cached orders on login, network recovery and coin-list display,
 * and each does nothing while the uid is 0. init must run before getAppContext or getPayClient,
 * since appContext is null until then; prepare starts the Google billing connection and isReady
 * reports it.
 */
package chat.meme.inke.pay;

import android.content.Context;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.parameter.ConsumeParams;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.pay.alipay.AliPayClientImpl;
import chat.meme.inke.pay.google.GooglePayClientImpl;
import chat.meme.inke.pay.google.OrderCacheManager;
import chat.meme.inke.pay.wechat.WeChatPayProvider;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.wxapi.WXApiHolder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayManager {

    private static Context appContext;

    /**
     * Catches any Throwable, including a missing Play services library, and reports that case as
     * unavailable.
     */
    public static boolean isGooglePlayAvailable() {
        try {
            GoogleApiAvailabilityLight api = GoogleApiAvailabilityLight.getInstance();
            return api.isGooglePlayServicesAvailable(StreamingApplication.getInstance()) == ConnectionResult.SUCCESS;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Unlike isGooglePlayAvailable, this lets failures propagate so init can log them.
     */
    private static boolean hasGooglePlayServices(Context context) throws Throwable {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    public static void checkPayDataFromCoinList() {
        if (LoginSessionManager.getUid() != 0) {
            if (isGooglePlayAvailable()) {
                LogBuilder log = LogBuilder.create("google-pay");
                log.putDetail("pay-flow", "checkPayDataFromCoinList");
                log.send();
                GooglePayClientImpl.getInstance().scheduleCheckPurchase();
            }
        }
    }

    /**
     * Cached orders are checked whether or not Play services are available; the log is sent at the
     * end so it can carry that availability.
     */
    public static void checkPayDataForNetworkRetrieve() {
        if (LoginSessionManager.getUid() != 0) {
            LogBuilder log = LogBuilder.create("google-pay");
            log.putDetail("pay-flow", "checkPayDataForNetworkRetrievea");
            OrderCacheManager.getInstance().checkOrders();
            boolean googlePlayAvailable = isGooglePlayAvailable();

            if (googlePlayAvailable) {
                GooglePayClientImpl.getInstance().scheduleCheckPurchase();
            }


            log.putDetail("googlePlayAvailable", googlePlayAvailable);
            log.send();
        }
    }

    public static void checkPayDataForUserLogin() {
        if (LoginSessionManager.getUid() != 0) {
            LogBuilder log = LogBuilder.create("google-pay");
            log.putDetail("pay-flow", "checkPayDataForUserLogin");
            log.send();
            OrderCacheManager.getInstance().loadFromDisk();
        }
    }

    /**
     * Starts the billing connection ahead of a Google purchase; isReady is true once it is up.
     */
    public static void prepare() {
        if (isGooglePlayAvailable()) {
            GooglePayClientImpl.getInstance().connect();
        }
    }

    public static boolean isReady() {
        return GooglePayClientImpl.getInstance().isConnected();
    }

    public static boolean isWeChatInstalled() {
        return WXApiHolder.getWxApi().isWXAppInstalled();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The name must match a PayMethod label exactly, for example "GooglePay"; "googleplayiab" or
     * null finds no entry and throws. The client is cast unchecked to T, so asking for the wrong
     * client type fails only where the result is used.
     */
    public static <T extends PayClient> T getPayClient(String payFor) {
        PayMethod payMethod = PayMethod.fromName(payFor);

        if (payMethod == null) {
            throw new IllegalArgumentException(String.format(
                    "Not have this pay way: %s,Please check it",
                    payFor));
        }

        return (T) payMethod.createClient(appContext);
    }


    /**
     * Alpha builds offer weixin and alipay. Other builds offer googleplayiab, preceded by paytm
     * when the cached user's country is IN in any letter case. So a user with country "in" gets
     * [paytm, googleplayiab], and a missing cached profile gets only googleplayiab.
     */
    public static ArrayList<String> getPayWays() {
        final ArrayList<String> result = new ArrayList<>(5);

        if (AppHelper.isAlphaBuild()) {
            result.add("weixin");
            result.add("alipay");
        } else {
            final UserLiteInfo info = PersonalInfoHandler.getCachedUserInfo();
            if (info != null && "IN".equalsIgnoreCase(info.country)) {
                result.add("paytm");
            }

            result.add("googleplayiab");
        }

        return result;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        try {
            if (hasGooglePlayServices(context)) {
                // Both steps need Play services; a failure in either is caught and logged here
                // instead of escaping init.
                ConsumeParams.tryGetGoogleAdId();
                GooglePayClientImpl.getInstance().flushPendingOrders();
            }
        } catch (Throwable e) {
            Log.e("PayManager", "init: ", e);
            LogBuilder log = LogBuilder.create("pay-manager");
            log.putTag("sub-flow", "init manager");
            log.putException(e);
            log.send();
        }
    }

    /**
     * Each constant builds its client through createClient; all three return process-wide
     * singletons and ignore the context.
     */
    enum PayMethod {
        GooglePay("GooglePay") {
            @Override
            PayClient createClient(Context context) {
                return GooglePayClientImpl.getInstance();
            }
        },


        WeChatPay("WeChatPay") {
            @Override
            PayClient createClient(Context context) {
                return WeChatPayProvider.getInstance();
            }
        },

        AliPay("AliPay") {
            @Override
            PayClient createClient(Context context) {
                return AliPayClientImpl.getInstance();
            }
        };

        private static final Map<String, PayMethod> payMethodsByName
                = new HashMap<>();

        private final String label;

        static {
            PayMethod[] payMethods = values();
            for (PayMethod payMethod : payMethods) {
                payMethodsByName.put(payMethod.toString(), payMethod);
            }
        }

        PayMethod(String label) {
            this.label = label;
        }

        public static PayMethod fromName(String name) {
            return payMethodsByName.get(name);
        }

        @Override
        public String toString() {
            return label;
        }

        abstract PayClient createClient(Context context);
    }
}
