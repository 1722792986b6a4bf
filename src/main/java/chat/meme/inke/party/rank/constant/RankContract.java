/*
 * Generic rank list contracts: the view gets the list and the current user's entry, and presenters
 * keep the data set, load pages by ChartType, and report beans and total count.
 */
package chat.meme.inke.party.rank.constant;

import chat.meme.inke.foundation.BaseContract;

import java.util.ArrayList;

public interface RankContract {
    interface IRankView<T> extends BaseContract.BaseLifecycleListView<T> {

        void onCurrentUser(T user);
    }

    interface IPresenter<T> extends RankContract.IBaseRankPresenter<T> {

        long getBeans();

        int getTotalCount();
    }

    interface IBaseRankPresenter<T> {
        ArrayList<T> getBaseDataSet();

        void getRankList(int page, ChartType type);
    }
}
