/*
 * Loads the noble configuration from ConfigClient on an io thread and delivers it to a Callback on
 * the Android main thread. It keeps the last good copy as JSON in PrefsManager under
 * "noble_config". A new request unsubscribes any request still running, so results from an older
 * request stop arriving once a newer one starts. On any failure, whether a server error code or a
 * transport error routed through BaseSubscriber.onError, the cached copy is read back. The
 * callback gets onSuccess with the cached copy if it parses, and onFailed otherwise.
 */
package chat.meme.inke.nobility.detail;

import android.text.TextUtils;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.nobility.model.NobleConfigResponse;
import chat.meme.inke.utils.JsonUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import rx.Subscription;

public class NobilityConfigPresenter implements NobilityContract.INobleConfigPresenter {

    private Subscription configSubscription;

    @Override
    public void getNobleConfig(final NobilityContract.Callback callback) {

        // Unsubscribing here keeps a slower earlier response from calling the callback after a
        // newer request has been made.
        if (configSubscription != null && !configSubscription.isUnsubscribed()) {
            configSubscription.unsubscribe();
        }


        configSubscription = ConfigClient.getInstance()
                .getNobleConfig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<NobleConfigResponse>() {

                    @Override
                    public void onResponseSucceed(NobleConfigResponse nobleConfigResponse) {
                        // The callback runs before the cache write, so a JSON or storage error
                        // only skips caching and does not block delivery.
                        callback.onSuccess(nobleConfigResponse);
                        try {
                            PrefsManager.getInstance().putString("noble_config", JsonUtils.toJson(nobleConfigResponse));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        // Calling super keeps the logout for kick-out codes; the cache fallback
                        // still runs after that logout.
                        super.onResponseFailed(code, msg);

                        fallbackToCache();
                    }

                    private void fallbackToCache() {
                        NobleConfigResponse cachedConfig = readCachedConfig();
                        if (cachedConfig == null) {
                            callback.onFailed();
                        } else {
                            callback.onSuccess(cachedConfig);
                        }
                    }

                    // An empty stored string and a parse exception both return null, and both are
                    // treated as having no cache.
                    private NobleConfigResponse readCachedConfig() {
                        try {
                            String cache = PrefsManager.getInstance().getString("noble_config");
                            if (!TextUtils.isEmpty(cache)) {
                                return JsonUtils.fromJson(cache, NobleConfigResponse.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
    }

}
