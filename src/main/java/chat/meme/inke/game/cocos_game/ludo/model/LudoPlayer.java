/*
 * Describes one player in a Ludo game: uid, nickname, avatar, seat position and an invisibility
 * flag, usable both as a Delayable and as LudoCreateInfo. Every field except the flag has a
 * setter.
 */
package chat.meme.inke.game.cocos_game.ludo.model;

import androidx.annotation.Keep;

@Keep
public class LudoPlayer implements Delayable, LudoCreateInfo {
    private String avatar;
    /**
     * Kept as an int; isInvisible() reads only 1 as true, so 0 or any other value means visible.
     */
    private int isInvisible;
    private String nickname;
    private int playerPosition;
    private long uid;

    public String getAvatar() {
        return this.avatar;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPlayerPosition() {
        return this.playerPosition;
    }

    public long getUid() {
        return this.uid;
    }

    public boolean isInvisible() {
        return this.isInvisible == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
