/*
 * Declares the contract between rank-list view and presenter: the presenter fetches and owns the
 * list, and it reports back through the view's success, failure, current-user and countdown
 * callbacks.
 */
package chat.meme.inke.hours_rank.rank_list;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface RankListConstrcat {

    interface IRankListView<T> {

        int getRankTime();

        int getRankType();

        void onBusinessFailed(String error);

        void onBusinessSuccess();

        void onCurrentUserInfo(@Nullable T currentUserInfo);

        void onTimeUpdate(long countDownTime);
    }

    interface IRankListPresenter<T> {

        ArrayList<T> getBaseRankList();

        void requestRankList();

        void updateAnchorId(long anchorId);
    }
}
