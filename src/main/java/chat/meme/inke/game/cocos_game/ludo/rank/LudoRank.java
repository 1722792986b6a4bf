/*
 * One rank row. followed is the only field with a setter, so it is the one value callers can
 * update in place after loading.
 */
package chat.meme.inke.game.cocos_game.ludo.rank;

import androidx.annotation.Keep;

/**
 * One row of the ludo rank list.
 */
@Keep
public class LudoRank {
    private String avatar;
    /** 1 followed, 0 not followed, -1 unknown. */
    private int followed;
    private int invisible;
    private String nick;
    private int rank;
    private int score;
    private long uid;

    public String getAvatar() {
        return this.avatar;
    }

    public int getFollowed() {
        return this.followed;
    }

    public int getInvisible() {
        return this.invisible;
    }

    public String getNick() {
        return this.nick;
    }

    public int getRank() {
        return this.rank;
    }

    public int getScore() {
        return this.score;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Accepts any int, although only 1, 0 and -1 are given a meaning for this field.
     */
    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
