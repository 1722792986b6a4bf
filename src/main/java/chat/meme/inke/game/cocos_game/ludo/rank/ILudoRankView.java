package chat.meme.inke.game.cocos_game.ludo.rank;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseContract;

/**
 * The ludo rank dialog as its presenter sees it.
 */
public interface ILudoRankView extends BaseContract.BaseListView<LudoRank> {
    Lifecycle getLifecycle();

    void onSelfRank(LudoRank rank);
}
