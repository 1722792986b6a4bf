package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

/**
 * Answer to a fruit machine bet.
 */
@Keep
public class FruitBetResponse extends FruitBetBase {
}
