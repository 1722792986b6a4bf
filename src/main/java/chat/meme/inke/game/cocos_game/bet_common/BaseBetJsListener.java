/*
 * Receives the bet-game events that the bridge forwards from script calls in the WebView.
 */
package chat.meme.inke.game.cocos_game.bet_common;

public interface BaseBetJsListener {
    void onBalanceUpdate();

    void onRequestToBet(String chipId, String chipValue);

    void onGameReady();

    void onCountdownFinish();

    void onOpenBalance();
}
