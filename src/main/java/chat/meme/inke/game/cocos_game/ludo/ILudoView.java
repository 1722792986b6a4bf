/*
 * Callbacks that LudoControlPresenter sends after leaving a seat or closing the game.
 */
package chat.meme.inke.game.cocos_game.ludo;

import chat.meme.inke.foundation.BaseContract;

public interface ILudoView extends BaseContract.BaseLifecycleView<Void> {

    void onSelfLeave();

    void onCloseSuccess();
}
