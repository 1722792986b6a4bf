/*
 * Callbacks through which the bingo prepare presenter reports the user list, cancel results and
 * start results to its view.
 */
package chat.meme.inke.operate_activity.bingo.prepare;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.bingo.model.BingoUser;

public interface BingoPrepareContract$PrepareView extends BaseContract.BaseLifecycleListView<BingoUser> {
    void onGameCancel(boolean cancel);

    void onGameCancelFailed(int error);

    void onGameStarFailed();

    void onGameStart(String ext);
}
