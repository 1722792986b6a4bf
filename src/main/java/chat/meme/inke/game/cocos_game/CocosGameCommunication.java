package chat.meme.inke.game.cocos_game;

/**
 * What a cocos game page asks of the panel that holds it.
 */
public interface CocosGameCommunication {
    void onClickOpenGift();

    void onWebHeightChanged(int marqueeHeight, int[] rtmList);
}
