/*
 * Real-time game status update: the game state, the current game info, new top-bar text, the users
 * to list and the gift id for the next game. The Javadoc lists four message types, which decide
 * which of these fields apply.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

@Keep
public class BingoStatusRTM {

    /**
     * activityContentRtm : {"topActivityStyle":2,"topBackground":"颜色","drawable":"图片地址","normalText":"普通文案","styleText":"醒目文案"}//新的活动文案
     * "type（1=活动内容改变 2=活动内容改变并解散游戏，可结合endUsers展示解散名单 3=中奖通知, 查endUsers 4=新的游戏开始，查bingoGiftId）",
     */
    private int                       status;//游戏状态，1，开始，2，结束
    private BingoGameInfo             bingoGameInfo;
    /**
     * Kept as Gson's LinkedTreeMap with String keys and values. Key lookups return null for keys
     * that are absent, such as style or text fields the update does not include.
     */
    private LinkedTreeMap<String, String> activityContentRtm;//新版Bingo的top bar文案
    /**
     * Depending on the message type, this holds the winners or the users shown when the game is
     * disbanded.
     */
    private ArrayList<BingoBonusUser> endUsers;//中奖用户的名单
    private int                       bingoGiftId;//下一场游戏的礼物id

    public LinkedTreeMap<String, String> getActivityContentRtm() {
        return activityContentRtm;
    }

    public BingoGameInfo getBingoGameInfo() {
        return bingoGameInfo;
    }

    public int getBingoGiftId() {
        return bingoGiftId;
    }

    public ArrayList<BingoBonusUser> getEndUsers() {
        return endUsers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }
}
