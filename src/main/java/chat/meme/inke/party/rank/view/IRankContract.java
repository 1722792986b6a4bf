/*
 * Declares the contracts between rank views and presenters. The view receives the current user's
 * entry, the first-place avatar URL and the top three entries. Presenters expose their backing
 * list and load methods, and IPresenter adds the bean total and the row count.
 */
package chat.meme.inke.party.rank.view;

import android.content.Context;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.ranks.ChartType;

import java.util.ArrayList;

public interface IRankContract {

    public interface IRankView<T> extends BaseContract.BaseLifecycleListView<T> {
        void onCurrentUser(T user);

        void onFirstAvatarChanged(String avatarUrl);

        /**
         * Takes a variable number of entries, so callers may pass fewer than three.
         */
        void onTop3Got(T... top3);
    }

    public interface IBaseRankPresenter<T> {
        ArrayList<T> getBaseDataSet();

        void getNormalRankList(Context context, long uid, ChartType chartType);

        void getTotalRankList(int rankType, ChartType chartType);
    }

    public interface IP2PRankPresenter<T> {
        ArrayList<T> getBaseDataSet();

        /**
         * Loads a rank for one uid, filtered by a string type and a chart type.
         */
        void getTotalRankList(long uid, String type, ChartType chartType);
    }

    public interface IPresenter<T> extends IBaseRankPresenter<T> {
        long getBeans();

        int getTotalCount();
    }
}
