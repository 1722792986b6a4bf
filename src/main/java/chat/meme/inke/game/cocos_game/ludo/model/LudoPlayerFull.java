package chat.meme.inke.game.cocos_game.ludo.model;

import androidx.annotation.Keep;

/**
 * A seated player of a running ludo game, with the four chess positions.
 */
@Keep
public class LudoPlayerFull {
    private String avatar;
    private String nickname;
    /** 1 while the player is online. */
    private int online;
    private int[] pos;
    /** 1 for the player whose turn it is. */
    private int power;
    private long uid;

    public String getAvatar() {
        return this.avatar;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int[] getPos() {
        return this.pos;
    }

    public long getUid() {
        return this.uid;
    }

    public boolean hasPower() {
        return this.power == 1;
    }

    public boolean isOnline() {
        return this.online == 1;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
