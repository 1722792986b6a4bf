package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

/**
 * A round's win pushed to the room (fruit_machine_win).
 */
@Keep
public class FruitNettyWinData extends FruitWinResponse {
}
