/*
 * Extends the generic pay client with a Google Play purchase launch and an asynchronous SKU detail
 * lookup that reports to the given listener.
 */
package chat.meme.inke.pay.google;

import android.app.Activity;

import chat.meme.inke.pay.PayClient;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public interface GooglePlayClient extends PayClient {

    void pay(Activity activity, String skuType, long mcoin, boolean isSubs, String passthrough);

    void querySkuDetailsAsync( List<String> skuList, SkuDetailsResponseListener listener);
}
