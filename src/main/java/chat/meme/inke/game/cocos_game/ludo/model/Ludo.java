/*
 * Holds the values used to start a Ludo game: the player's uid, nickname and avatar, the game
 * type, the play id, whether ranking is open, and a sign key. Only the game type, sign key and uid
 * can be changed through methods; the other fields are only read here.
 */
package chat.meme.inke.game.cocos_game.ludo.model;

import androidx.annotation.Keep;

@Keep
public class Ludo {

    @Keep
    public static class Create implements LudoCreateInfo {
        private String avatar;
        private int gameType;
        private int ludoPlayId;
        private String nickname;
        private boolean rankOpen;
        private String signKey;
        private long uid;

        public String getAvatar() {
            return this.avatar;
        }

        public int getGameType() {
            return this.gameType;
        }

        public int getLudoPlayId() {
            return this.ludoPlayId;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getSignKey() {
            return this.signKey;
        }

        public long getUid() {
            return this.uid;
        }

        public boolean isRankOpen() {
            return this.rankOpen;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public void setSignKey(String signKey) {
            this.signKey = signKey;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

}
