/*
 * Builds and caches a Retrofit FunbankService aimed at the Funbank host named in the system
 * config, then uses it to fetch the product list. getInstance creates the client lazily. It
 * returns null when no host is configured, and it tries again on later calls if an earlier attempt
 * left service null. getProduction fills in the user's country and identifiers, runs the request
 * on the IO scheduler and delivers the result to the subscriber on the Android main thread.
 */
package chat.meme.inke.network;

import android.text.TextUtils;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;

import timber.log.Timber;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FunbankClient {
    public static final String MYTAG = "";
    /**
     * Once a client with a service exists it is reused, even if the config host changes later;
     * getInstance rebuilds only when service is null.
     */
    private static FunbankClient s_instance = null;
    private FunbankService service;

    private FunbankClient(String baseUrl) {
        try {
            OkHttpClient.Builder builder = OkHttp.newBuilder();
            OkHttpClient okClient = builder.build();
            service = new Retrofit.Builder().client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(FunbankService.class);
        } catch (IllegalArgumentException err) {
            // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL; service then
            // stays null, so getInstance returns null for this attempt and builds again next time.
            Timber.e(err);
        }
    }

    public static FunbankService getInstance() {
        if (s_instance == null || s_instance.service == null) {
            String baseUrl = getBaseUrl();
            if (!TextUtils.isEmpty(baseUrl)) {
                s_instance = new FunbankClient(baseUrl);
            } else {
                return null;
            }
        }
        return s_instance.service;
    }

    public static String getBaseUrl() {
        String url = "";
        SystemConfig sc = SettingsHandler.getSystemConfig();
        if (sc != null) {
            try {
                // A missing host-info object or host throws inside this try and is swallowed,
                // leaving an empty or null url; getInstance treats both the same, as "not
                // configured".
                url = sc.getFunBankHostInfo().host;
                if (!url.toLowerCase().startsWith("https://")) {
                    url = "https://" + url;
                }
            } catch (Exception err) {
            }
        }
        return url;
    }

    public static Subscription getProduction(SimpleSubscriber<GetProductResponse> subscriber) {
        FunbankService fb = getInstance();
        if (fb == null) {
            return null;
        }
        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        // A country from the user profile is upper-cased ("tw" becomes "TW"); without a profile
        // country the device locale's code is used.
        String countryCd = userInfo != null ? userInfo.country : null;
        if (TextUtils.isEmpty(countryCd)) {
            countryCd = LocaleUtils.getCountryCode();
        } else {
            countryCd = countryCd.toUpperCase();
        }
        // getInstance returns the same cached service checked above. The caller owns the returned
        // Subscription and can unsubscribe to drop the result.
        Subscription handle = getInstance().getProducts(
                FunbankService.V2,
                "android",
                "YOUR_APP_ID",
                100002,
                LoginSessionManager.getUid(),
                countryCd,
                AppHelper.getChannel()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        return handle;
    }
}
