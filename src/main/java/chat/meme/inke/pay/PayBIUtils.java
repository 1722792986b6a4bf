/*
 * Sends payment analytics. The three deposit events (order, error and success) share one shape,
 * tagging the current uid, the group id, the product, the price and the pay way. logGooglePurchase
 * also reports revenue to Adjust and Facebook app events before recording the success. Pay clients
 * call the deposit methods around each payment attempt, and the long runs of empty strings and
 * zeros fill slots of traceEventFull that these events leave unused.
 */
package chat.meme.inke.pay;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.Balance;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LogPointUtil;

import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class PayBIUtils {

    public interface PayType {
    }

    public static void logDepositOrder(String productId, long price, String way) {
        final long anchor = RtmConnectionManager.getCurrentUid();
        final long liveinfo = RtmConnectionManager.getGroupId();
        // A positive group id means the user is in a live room; for example, group id 0 reports
        // the deposit as coming from the profile.
        final String position = (liveinfo > 0) ? "live_room" : "profile";
        AnalyticsTracker.traceEventFull("finance_deposit_order",
                anchor, liveinfo, productId, "mcoin", price, position, way,
                "", "", "", "", "",
                "", "", "", "", 0, 0, 0,
                0, 0);
    }

    public static void logDepositError(String productId, long price, String way) {
        final long anchor = RtmConnectionManager.getCurrentUid();
        final long liveinfo = RtmConnectionManager.getGroupId();
        final String position = (liveinfo > 0) ? "live_room" : "profile";
        AnalyticsTracker.traceEventFull("finance_deposit_error",
                anchor, liveinfo, productId, "mcoin", price, position, way,
                "", "", "", "", "",
                "", "", "", "", 0, 0, 0,
                0, 0);

    }

    public static void logDepositSuccess(String productId, long price, String way) {
        final long anchor = RtmConnectionManager.getCurrentUid();
        final long liveinfo = RtmConnectionManager.getGroupId();
        final String position = (liveinfo > 0) ? "live_room" : "profile";
        AnalyticsTracker.traceEventFull("finance_deposit_success",
                anchor, liveinfo, productId, "mcoin", price, position, way,
                "", "", "", "", "",
                "", "", "", "", 0, 0, 0,
                0, 0);
    }

    public static void logGooglePurchase(String productId, String orderID, double usdPrice, long amount, String currency, long price, Balance balance) {

        // Everything in this block is guarded together. A null balance, a currency code rejected
        // by Currency.getInstance or any SDK failure skips the remaining reports here, but the
        // success event and payment trace below still run.
        try {
            // The first deposit is reported as an extra event
            if (balance.getDepositCount() == 1) {
                AdjustEvent adjustEvent = new AdjustEvent("dgbfbx");
                adjustEvent.setRevenue(usdPrice, currency);
                adjustEvent.setOrderId(orderID);
                adjustEvent.addCallbackParameter("transaction_id", orderID);
                LogPointUtil.reportCommonEvent(adjustEvent);
            }

            AdjustEvent adjustEvent = new AdjustEvent("1bwhcc");
            adjustEvent.setRevenue(usdPrice, currency);
            adjustEvent.setOrderId(orderID);
            adjustEvent.addCallbackParameter("transaction_id", orderID);
            LogPointUtil.reportCommonEvent(adjustEvent);

            AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(StreamingApplication.getInstance());
            appEventsLogger.logPurchase(BigDecimal.valueOf(usdPrice),
                    Currency.getInstance(currency));

        } catch (Exception e) {
            timber.log.Timber.e("Purchase AdjustEvent PayingUser failed");
        }

        // Runs outside the try so the deposit success is logged even when the revenue reports
        // fail.
        logDepositSuccess(productId, price, "googleiap");

        // The payment trace takes the price scaled by 100, so 4.99 becomes about 499.0; it stays a
        // double, so the result can carry floating-point error.
        double newPrice = usdPrice * 100;
        try {
            AnalyticsTracker.tracePaymentEvent(newPrice,
                    currency, productId, "", String.valueOf(amount), orderID, "googleiap",
                    "[]", "[]");
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

    }

}
