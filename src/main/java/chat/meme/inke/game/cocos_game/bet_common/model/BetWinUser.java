/*
 * One winner in a battle result. BetRtmManager posts a chat line only when awardCount reaches the
 * payload's limit and uid is positive, copying nick, level and the int isInvisible into the
 * message.
 */
package chat.meme.inke.game.cocos_game.bet_common.model;

import androidx.annotation.Keep;

@Keep
public class BetWinUser {
    private int betCount;
    private int awardCount;
    private int uid;
    private String nick;
    private int isInvisible;

    private int level;

    public int getIsInvisible() {
        return isInvisible;
    }

    public int getUid() {
        return uid;
    }

    public int getBetCount() {
        return betCount;
    }

    public int getAwardCount() {
        return awardCount;
    }

    public String getNick() {
        return nick;
    }

    public int getLevel() {
        return level;
    }
}
