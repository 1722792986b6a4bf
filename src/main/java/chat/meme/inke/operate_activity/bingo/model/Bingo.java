/*
 * Holds the full state of a bingo session as one record: the activity text, the participants and
 * bonus winners, the current game, the status, the rules, and the price and percentage limits with
 * their preset lists. It has plain getters and setters and no logic of its own. @Keep stops code
 * shrinking from removing or renaming the class and its members, so its field names stay exactly
 * as declared. Some fields, such as rule, priceMin, type1Count, type2Count, cancelMaxSeconds and
 * percentList, have getters only and cannot be changed through this class's methods.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Bingo {
    private String   activityContent;//活动状态文案
    private List<BingoUser> usersList;//主播参与者列表
    private BingoGameInfo bingoGameInfo;//当前游戏信息
    private int bingoGiftId;//当前游戏id
    private int status;//当前状态：0--未开始，1--开始抽取，2--结束游戏
    private String rule;//玩法规则
    private int type1Count;//金额#
    private int type2Count;//比例#
    private int myLastPrice;//用户最后一次买入的价格
    private int cancelMaxSeconds;//撤销截至时间的秒数，一个在流里的  不会变化的固定值
    /**
     * Upper bound for the amount. priceMin below is the lower bound, which can be read but has no
     * setter.
     */
    private int priceMax;//游戏最大额度
    private int priceMin;//游戏最小额度
    private List<Integer> priceList;//金额档次列表
    private int percentMax;//比例最大值
    /**
     * Read and written through getBonusUsers and setBonusUsers; the accessor names differ from the
     * field name.
     */
    private ArrayList<BingoBonusUser> userBingoBonusInfo;
    private List<Integer> percentList;//比例档次列表

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(final String activityContent) {
        this.activityContent = activityContent;
    }

    public BingoGameInfo getBingoGameInfo() {
        return bingoGameInfo;
    }

    public void setBingoGameInfo(final BingoGameInfo bingoGameInfo) {
        this.bingoGameInfo = bingoGameInfo;
    }

    public int getBingoGiftId() {
        return bingoGiftId;
    }

    public void setBingoGiftId(final int bingoGiftId) {
        this.bingoGiftId = bingoGiftId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public ArrayList<BingoBonusUser> getBonusUsers() {
        return userBingoBonusInfo;
    }

    public void setBonusUsers(final ArrayList<BingoBonusUser> userBingoBonusInfo) {
        this.userBingoBonusInfo = userBingoBonusInfo;
    }

    public int getCancelMaxSeconds() {
        return cancelMaxSeconds;
    }

    public int getMyLastPrice() {
        return myLastPrice;
    }

    public void setMyLastPrice(final int myLastPrice) {
        this.myLastPrice = myLastPrice;
    }

    public List<Integer> getPercentList() {
        return percentList;
    }

    public int getPercentMax() {
        return percentMax;
    }

    public void setPercentMax(final int percentMax) {
        this.percentMax = percentMax;
    }

    public List<Integer> getPriceList() {
        return priceList;
    }

    public void setPriceList(final List<Integer> priceList) {
        this.priceList = priceList;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(final int priceMax) {
        this.priceMax = priceMax;
    }

    public int getPriceMin() {
        return priceMin;
    }

    public String getRule() {
        return rule;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public int getType1Count() {
        return type1Count;
    }

    public int getType2Count() {
        return type2Count;
    }

    public List<BingoUser> getUsersList() {
        return usersList;
    }

    public void setUsersList(final List<BingoUser> usersList) {
        this.usersList = usersList;
    }

}
