package chat.meme.inke.game.cocos_game.dragon_tiger;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetJsListener;

/**
 * Calls from the dragon-tiger page.
 */
public interface DtJsListener extends BaseBetJsListener {
    void onBetDisableToast(String content);
}
