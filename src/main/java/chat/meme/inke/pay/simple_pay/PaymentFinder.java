package chat.meme.inke.pay.simple_pay;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.google.GooglePlayClient;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Resolves the price of a SimpleProductInfo for a pay way. For Google Play the SKU details give
 * the price: amount becomes the Play price text, currency is cleared, and the billing response
 * code is reported. Any other pay way reports 0 with the product as the server sent it.
 */
public class PaymentFinder {

    public interface PaymentFinderListener {
        void onProductFind(int resultCode, String payment, SimpleProductInfo product);
    }

    /**
     * Same as findProduct with the "googleplayiab" pay way.
     */
    public void findProduct(@Nullable SimpleProductInfo product, @Nullable PaymentFinderListener listener) {
        findProduct(product, "googleplayiab", listener);
    }

    /**
     * A null product or pay way ends the lookup without a callback.
     */
    public void findProduct(@Nullable final SimpleProductInfo product, @Nullable final String payment,
                            @Nullable final PaymentFinderListener listener) {
        if (product == null || payment == null) {
            return;
        }
        if (!TextUtils.equals("googleplayiab", payment) || TextUtils.isEmpty(product.getProduct_id())) {
            if (listener != null) {
                listener.onProductFind(0, payment, product);
            }
            return;
        }
        GooglePlayClient client = PayManager.getPayClient("GooglePay");
        client.querySkuDetailsAsync(Collections.singletonList(product.getProduct_id()), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (product.getProduct_id().equals(skuDetails.getSku())) {
                            product.setCurrency(null);
                            product.setAmount(skuDetails.getPrice());
                            break;
                        }
                    }
                }
                if (listener != null) {
                    listener.onProductFind(billingResult.getResponseCode(), payment, product);
                }
            }
        });
    }
}
