package chat.meme.inke.game.cocos_game.ludo;

import chat.meme.inke.game.cocos_game.ludo.model.LudoCreateInfo;

/**
 * Told when a ludo game is to be started in the room and when it is gone.
 */
public interface LudoLifecycleCallback {
    void onLudoCreated(String url, LudoCreateInfo info, int type, String data, int index, boolean enabled);

    void onLudoDestroy();
}
