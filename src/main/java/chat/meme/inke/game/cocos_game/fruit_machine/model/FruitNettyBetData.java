package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

/**
 * Bets pushed to the room (fruit_machine_bet).
 */
@Keep
public class FruitNettyBetData extends FruitBetBase {
}
