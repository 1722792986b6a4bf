/*
 * Carries a list of game broadcast entries in an RTM action payload, each entry holding a user's
 * uid, nickname, portrait, the game id, an award count and an invisibility flag. @Keep stops code
 * shrinking from removing or renaming these classes and their members.
 */
package chat.meme.inke.rtm;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GameBroadcastActData extends BaseRtm.BaseRtmActData {
    @Keep
    public static class GameCastData implements GlobalBroadcast{
        private int awardCount;
        private int gameId;
        /**
         * Only grabMessage has a setter, and as a CharSequence it can hold styled text assigned
         * after the entry is built.
         */
        private CharSequence grabMessage;
        private int isInvisible;
        private String nick;
        private String portrait;
        private int uid;

        public int getAwardCount() {
            return awardCount;
        }

        public int getGameId() {
            return gameId;
        }

        public CharSequence getGrabMessage() {
            return grabMessage;
        }

        public void setGrabMessage(CharSequence grabMessage) {
            this.grabMessage = grabMessage;
        }

        public int getIsInvisible() {
            return isInvisible;
        }

        public String getNick() {
            return nick;
        }

        public String getPortraitUrl() {
            return portrait;
        }

        public int getUid() {
            return uid;
        }
    }
    /**
     * Nothing in this class assigns the list, so it stays null unless it is filled from outside.
     */
    private List<GameCastData> broadCastList;

    public List<GameCastData> getBroadCastList() {
        return broadCastList;
    }
}
