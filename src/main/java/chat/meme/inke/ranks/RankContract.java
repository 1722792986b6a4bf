/*
 * Groups the rank screen's presenter and view contracts: presenters load pages by offset and
 * ChartType into a data set read back through getBaseDataSet, and the view receives the top three
 * users, the current user and the first avatar URL.
 */
package chat.meme.inke.ranks;

import android.content.Context;

import chat.meme.inke.foundation.BaseContract;

import java.util.ArrayList;

public interface RankContract {

    interface IBaseRankPresenter<T> {
        void getNormalRankList(Context context, long offset, ChartType type);

        void getTotalRankList(int offset, ChartType type);

        ArrayList<T> getBaseDataSet();
    }

    interface IPresenter<T> extends IBaseRankPresenter<T> {
        long getBeans();

        int getTotalCount();
    }

    interface IP2PRankPresenter<T> {
        void getTotalRankList(long offset, String streamId, ChartType type);

        ArrayList<T> getBaseDataSet();
    }

    interface IRankView<T> extends BaseContract.BaseLifecycleListView<T> {
        void onTop3Got(T... user);

        void onCurrentUser(T user);

        void onFirstAvatarChanged(String url);
    }

}
