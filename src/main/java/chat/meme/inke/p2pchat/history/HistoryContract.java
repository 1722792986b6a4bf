package chat.meme.inke.p2pchat.history;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.p2pchat.history.model.IHistory;

/**
 * View side of the call/answer history list. HistoryListFragment implements it and HistoryPresenter
 * drives it.
 */
public interface HistoryContract {

    interface IHistoryView extends BaseContract.BaseLifecycleListView<IHistory> {

        /**
         * Which history list the view shows; the presenter sends it with each page request.
         */
        int getHistoryType();

        /**
         * The offset the server returned for the next page; a negative value means no more pages.
         */
        void onCurrentOffset(int itemOffset);
    }
}
