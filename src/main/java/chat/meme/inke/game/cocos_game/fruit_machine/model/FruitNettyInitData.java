package chat.meme.inke.game.cocos_game.fruit_machine.model;

import androidx.annotation.Keep;

/**
 * A new round pushed to the room (fruit_machine_init); times in seconds by the server clock.
 */
@Keep
public class FruitNettyInitData {
    private long betBegin;
    private long betEnd;
    private long currTime;
    private String playId;

    public long getBetBegin() {
        return betBegin;
    }

    public long getBetEnd() {
        return betEnd;
    }

    public long getCurrTime() {
        return currTime;
    }

    public String getPlayId() {
        return playId;
    }
}
