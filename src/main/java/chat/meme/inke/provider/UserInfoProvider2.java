/*
 * Loads one user's lite info through FpnnClient and accumulates the results in a single list,
 * which is handed whole to every listener after each response. A refresh load clears the list
 * first. Errors go to non-null listeners through onDataLoadFailed. The activity is held weakly and
 * also serves as the request's lifecycle owner.
 */
package chat.meme.inke.provider;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.ranks.ChartType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserInfoProvider2 implements DataProvider {
    private List<ProviderListener> listeners = new ArrayList<>();

    /**
     * Listeners receive this same object every time, so it grows across non-refresh loads.
     * Example: two normal loads followed by a refresh give sizes 1, 2, then 1.
     */
    private List<UserLiteInfo> infos = new ArrayList<>();
    /**
     * A weak reference, so this provider does not keep the activity alive.
     */
    private WeakReference<BaseActivity> activityRef;

    public UserInfoProvider2(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void load(SearchParams params, boolean isRefresh) {

    }

    @Override
    public void addListener(ProviderListener listener) {
        listeners.add(listener);
    }

    @Override
    public void loadUserInfo(final UserInfoParams params, final boolean isRefresh) {
        // activityRef.get() is read here and again for the subscriber, and either read may be null
        // once the activity has been collected.
        FpnnClient.getUserLiteInfo(activityRef.get(), BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                params, new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(activityRef.get()) {
                    @Override
                    public void onNext(ObjectReturn<UserLiteInfo> mObjectReturn) {
                        super.onNext(mObjectReturn);
                        // Clearing happens before the append, so after a refresh the list holds
                        // only this response.
                        if (isRefresh) {
                            infos.clear();
                        }
                        UserLiteInfo info = mObjectReturn.getReturnObject(UserLiteInfo.class);
                        infos.add(info);
                        for (ProviderListener listener : listeners
                                ) {
                            listener.onDataLoaded(infos, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike onNext, this loop skips null listeners.
                        for (ProviderListener listener : listeners) {
                            if (listener != null) {
                                listener.onDataLoadFailed(e);
                            }
                        }
                    }
                });
    }

    @Override
    public void load(ChartType chartType, int pageNum, boolean isRefresh) {

    }

    @Override
    public void loadBanners(long location, boolean isRefresh) {

    }

    @Override
    public void removeListener(ProviderListener listener) {
        listeners.remove(listener);
    }


}
