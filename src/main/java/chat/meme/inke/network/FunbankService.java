/*
 * Retrofit interface for the Funbank product-list endpoint, plus format strings for
 * payment-gateway deposit paths. Both GET methods hit the same relative path. One takes an
 * arbitrary query map and the other a fixed set of named parameters; both return RxJava
 * Observables.
 */
package chat.meme.inke.network;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.pay.simple_pay.ProductInfoByChannel;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface FunbankService {
    String V1 = "apiv1";
    String V2 = "apiv2";
    /**
     * Filled in with String.format: %s slots accept any value, %d slots need an integer type such
     * as a long uid; this checkout path takes the uid as %s.
     */
    String CHECKOUT_URL_FORMAT = "/api/v1/vendor/gateway/checkout/deposit/initial?token=%s&channel=mobile&uid=%s&amount=%s&product_id=%s";
    String TM_URL_FORMAT = "/api/v1/vendor/gateway/%s/deposit/initial?channel=mobile&uid=%d&amount=%s&product_id=%s";
    String SP_URL_FORMAT = "/api/v1/vendor/gateway/spgateway/deposit/initial?uid=%d&amount=%s&profile=%s&product_id=%s";
    String PAYTM_URL_FORMAT = "/api/v1/vendor/gateway/paytm/deposit/initial?channel=mobile&amount=%s&uid=%d&passthrough=%s&product_id=%s";

    /**
     * Has no leading slash, so the path resolves relative to the client's base URL path.
     */
    @GET("api/v1/vendor/gateway/products")
    Observable<ProductInfoByChannel> getProductsByChannel(@QueryMap Map<String, String> queryMap);

    /**
     * Each argument becomes the named query parameter; for example apiVer "apiv2" is sent as
     * v=apiv2 and uid as user_id.
     */
    @GET("api/v1/vendor/gateway/products")
    Observable<GetProductResponse> getProducts(
            @Query("v") String apiVer,
            @Query("os") String platform,
            @Query("app_id") String productName,
            @Query("app_version") int version,
            @Query("user_id") long uid,
            @Query("country_code") String countryCode,
            @Query("release_channel") String releaseChannel);
}
