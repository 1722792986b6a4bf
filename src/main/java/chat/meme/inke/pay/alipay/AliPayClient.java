package chat.meme.inke.pay.alipay;

import android.app.Activity;
import android.util.Pair;

import chat.meme.inke.pay.PayClient;

/**
 * Alipay payment: transactionId carries the amount, price the coins it buys and payType the route.
 */
public interface AliPayClient extends PayClient {

    void pay(Activity activity, String productId, String transactionId, long price, int payType, Pair<String, Object>[] extras);
}
