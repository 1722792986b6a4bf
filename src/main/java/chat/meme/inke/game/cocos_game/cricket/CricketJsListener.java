package chat.meme.inke.game.cocos_game.cricket;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetJsListener;

/**
 * Calls from the cricket page.
 */
public interface CricketJsListener extends BaseBetJsListener {
    void onBetDisableToast(String message);
}
