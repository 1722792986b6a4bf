/*
 * Holds a game's setup: a player map keyed by string, the game type, the play id, a rank flag and
 * a stream id, which is the one field with a setter.
 */
package chat.meme.inke.game.cocos_game.ludo.model;

import androidx.annotation.Keep;

import com.google.gson.internal.LinkedTreeMap;

@Keep
public class LudoData implements LudoCreateInfo {
    private int gameType;
    /**
     * Gson's own map type, which keeps keys in insertion order.
     */
    private LinkedTreeMap<String, LudoPlayerFull> ludo;
    private int ludoPlayId;
    private boolean rankOpen;
    private long streamId;

    public int getGameType() {
        return this.gameType;
    }

    public LinkedTreeMap<String, LudoPlayerFull> getLudo() {
        return this.ludo;
    }

    public int getLudoPlayId() {
        return this.ludoPlayId;
    }

    public long getStreamId() {
        return this.streamId;
    }

    public boolean isRankOpen() {
        return this.rankOpen;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }
}
