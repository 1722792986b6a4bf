/*
 * Contract for sources that load data by search parameters, user-info parameters, chart page or
 * banner location, and report each outcome to registered ProviderListeners along with the caller's
 * isRefresh flag.
 */
package chat.meme.inke.provider;

import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.ranks.ChartType;

import java.util.List;

public interface DataProvider<T> {
    void load(SearchParams params, boolean isRefresh);

    void loadUserInfo(UserInfoParams params, boolean isRefresh);

    void addListener(ProviderListener listener);

    void removeListener(ProviderListener listener);

    void load(ChartType chartType, int pageNum, boolean isRefresh);

    void loadBanners(long location, boolean isRefresh);

    interface ProviderListener<T> {
        void onDataLoadFailed(Throwable throwable);

        void onDataLoaded(List<T> data, boolean isRefresh);

    }
}
