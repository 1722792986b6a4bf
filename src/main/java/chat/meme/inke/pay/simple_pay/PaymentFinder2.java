/*
 * Picks one payment gateway from a product response and reports that gateway's first package to a
 * listener. findProduct builds a preference list from the build type and the user's cached
 * country, keeps only its first entry, and checks that the response offers packages for it. For
 * googleplayiab the package price is refreshed from Google Play asynchronously before the listener
 * is called; other gateways get an immediate call with code 0. queryGooglePlayPackage runs the
 * same price refresh on a package the caller already holds. The early returns end the lookup
 * without calling the listener.
 */
package chat.meme.inke.pay.simple_pay;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.utils.AppHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付方式查找工具类
 */
public class PaymentFinder2 {

    /**
     * Receives the outcome of a lookup; for Google Play the code is the billing response code, and
     * for other gateways it is 0.
     */
    public static interface PaymentFinderListener {
        /**
         * 结果回调
         *
         * @param resultCode 0：成功；其他失败
         * @param payment    支付方式名称
         * @param product    产品信息
         */
        void onProductFind(int resultCode, String payment, GetProductResponse.GatewaysPackage product);

    }

    // region - Public Methods -

    /**
     * 查询产品
     *
     * @param getProductData 获取产品信息返回
     * @param listener       结果回调
     */
    public void findProduct(@Nullable final GetProductResponse.GetProductBody getProductData, @Nullable final PaymentFinderListener listener) {
        // A null response or an empty gateway map ends the lookup silently, so callers get no
        // callback in that case.
        if (getProductData == null) {
            return;
        }
        final Map<String, GetProductResponse.GatewaysInfo> gatewaysMap = getProductData.gateways;
        if (gatewaysMap == null || gatewaysMap.isEmpty()) {
            return;
        }
        // Preference order: beta builds offer only googleplayiab, alpha builds offer weixin then
        // alipay when the server order lists them, and other builds offer googleplayiab followed
        // by paytm for users whose cached country is IN.
        final List<String> preferList = new ArrayList<>(5);
        if (AppHelper.isBetaBuild()) {
            preferList.add("googleplayiab");
        } else if (AppHelper.isAlphaBuild()) {
            final List<String> preferList2 = getProductData.gateways_order;
            if (preferList2 == null || preferList2.isEmpty()) {
                return;
            }
            // gateways_order only filters here; weixin is placed before alipay whatever their
            // positions in the server list.
            if (getProductData.gateways_order.contains("weixin")) {
                preferList.add("weixin");
            }
            if (getProductData.gateways_order.contains("alipay")) {
                preferList.add("alipay");
            }
        } else {
            preferList.add("googleplayiab");
            final UserLiteInfo userInfo = PersonalInfoHandler.getCachedUserInfo();
            if (userInfo != null && "IN".equalsIgnoreCase(userInfo.country)) {
                preferList.add("paytm");
            }
        }
        if (preferList.isEmpty()) {
            return;
        }
        // Only the first preference is tried, so in the default branch googleplayiab is picked and
        // the paytm entry does not affect the choice.
        final String payment = preferList.get(0);
        // The chosen gateway needs a non-null entry with at least one package; otherwise the
        // lookup stops without a callback.
        if (!gatewaysMap.containsKey(payment) || gatewaysMap.get(payment) == null || gatewaysMap.get(payment).packages == null || gatewaysMap.get(payment).packages.isEmpty()) {
            return;
        }
        if (TextUtils.equals("googleplayiab", payment)) {
            final GetProductResponse.GatewaysPackage product = gatewaysMap.get(payment).packages.get(0);
            if (product != null) {
                final GooglePlayClient client = (GooglePlayClient) PayManager.getPayClient("GooglePay");
                final List<String> productIdList = new ArrayList<>(1);
                productIdList.add(product.product_id);
                // The store answers asynchronously, so the listener is called later from the
                // billing callback, not before findProduct returns.
                client.querySkuDetailsAsync(productIdList, new SkuDetailsResponseListener() {

                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // On a matching SKU the currency is cleared and the amount replaced with
                        // the store's formatted price string, which already carries the currency
                        // symbol.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            final String sku = skuDetails.getSku();
                            if (product.product_id.equals(sku)) {
                                product.currency = null;
                                product.amount = skuDetails.getPrice();
                                break;
                            }
                        }
                        if (listener != null) {
                            // The package changed above is the same object fetched again here, so
                            // the listener sees the store price whenever a SKU matched.
                            listener.onProductFind(billingResult.getResponseCode(), payment, gatewaysMap.get(payment).packages.get(0));
                        }
                    }
                });
            } else if (listener != null && gatewaysMap.get(payment).packages.get(0) != null) {
                listener.onProductFind(0, payment, gatewaysMap.get(payment).packages.get(0));
            }
        } else if (listener != null && gatewaysMap.get(payment).packages.get(0) != null) {
            // Non-Google gateways report success at once with the server's package unchanged.
            listener.onProductFind(0, payment, gatewaysMap.get(payment).packages.get(0));
        }
    }

    /**
     * 查询 {@link GetProductResponse.GatewaysPackage}
     *
     * @param gatewaysPackage {@link GetProductResponse.GatewaysPackage}
     * @param listener      结果回调
     */
    public void queryGooglePlayPackage(final GetProductResponse.GatewaysPackage gatewaysPackage, @Nullable final PaymentFinderListener listener) {
        // Only the package's product_id is queried, so a non-null package with a product id is
        // required.
        final GooglePlayClient client = (GooglePlayClient) PayManager.getPayClient("GooglePay");
        final List<String> productIdList = new ArrayList<>(1);
        productIdList.add(gatewaysPackage.product_id);
        client.querySkuDetailsAsync(productIdList, (billingResult, skuDetailsList) -> {
            for (SkuDetails skuDetails : skuDetailsList) {
                final String sku = skuDetails.getSku();
                if (gatewaysPackage.product_id.equals(sku)) {
                    gatewaysPackage.currency = null;
                    gatewaysPackage.amount = skuDetails.getPrice();
                    break;
                }
            }
            final PaymentFinderListener l = listener;
            if (l != null) {
                // The gateway name is fixed to googleplayiab, and the caller's package is changed
                // in place just as in findProduct.
                l.onProductFind(billingResult.getResponseCode(), "googleplayiab", gatewaysPackage);
            }
        });
    }
}
