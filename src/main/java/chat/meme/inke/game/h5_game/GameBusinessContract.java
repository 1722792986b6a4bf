package chat.meme.inke.game.h5_game;

import chat.meme.inke.foundation.BaseContract;

/**
 * Starting and leaving an H5 game round (coins go into the game and come back).
 */
public interface GameBusinessContract {

    interface GameBusiness extends BaseContract.BaseLifecycleView<GameData> {
        default void onStartGameSuccess(GameData data) {
        }

        default void onStartGameFailed(String msg) {
        }

        default void onExitGameSuccess() {
        }

        default void onExitGameFailed(String msg) {
        }
    }

    interface IGamePresenter {
        void startGame();

        void exitGame();
    }
}
