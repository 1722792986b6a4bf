/*
 * Declares the contracts of the bingo gaming screen. The presenter shakes a ball for a uid, loads
 * the user's cards, and keeps the card set and matched balls. IView receives each shake result
 * with its card id and ball. MyCardView receives card pages, failures and counts, and supplies its
 * current card offset.
 */
package chat.meme.inke.operate_activity.bingo.gaming;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.bingo.model.BingoShakeResponse;

import java.util.List;

public interface BingoGamingContract {
    interface IPresenter extends BaseContract.IBaseListPresenter {
        void shakeBall(long uid);

        void getMyCard(long uid, boolean includeAvailable);

        List<BingoCard> getCardDataSet();

        void parseMatchedCards();

        List<Integer> getMatchedBalls();
    }

    interface IView extends BaseContract.BaseLifecycleView<BingoShakeResponse> {
        void onShakeResult(BingoShakeResponse response, int cardId, int ball);
    }

    interface MyCardView {
        void onCardGot(List<BingoCard> cards, boolean showMore, int offset);

        void onGotFailed();

        void onCardCount(int count);

        int getCardOffset();
    }
}
