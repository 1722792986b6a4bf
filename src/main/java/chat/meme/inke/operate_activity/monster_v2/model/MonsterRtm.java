/*
 * Monster status message that adds a user record (nick, portrait, uid and an int invisible flag)
 * to the batch, score, tid and bag-gift fields inherited from MonsterStatus.
 */
package chat.meme.inke.operate_activity.monster_v2.model;

import androidx.annotation.Keep;

@Keep
public class MonsterRtm extends MonsterStatus {
    private WinUser user;

    public WinUser getUser() {
        return user;
    }

    @Keep
    public static class WinUser {
        /**
         * Stored as an int rather than a boolean, and its values are not interpreted here.
         */
        private int invisible;
        private String nick;
        private String portrait;
        private long uid;

        public int getInvisible() {
            return invisible;
        }

        public String getNick() {
            return nick;
        }

        public String getPortrait() {
            return portrait;
        }

        public long getUid() {
            return uid;
        }
    }
}
