/*
 * Start-of-round state for a betting game. It adds bet window timestamps, bet lists, bet amount
 * options, odds, detail, order and trusteeship settings to BaseBattleResult, and passes the first
 * two type parameters through to it. Most getters are read-only, and several return fields under
 * other names. Only orderId and the three trusteeship fields can be changed after creation.
 */
package chat.meme.inke.game.cocos_game.bet_common.model;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetUserInfo;
import chat.meme.inke.game.custody.CustodyLimitModel;

import java.util.List;

/**
 * 下注游戏的初始信息
 *
 * @param <WinOption>    WinOption
 * @param <Finger>       finger
 * @param <Odds>         BetOddsDt
 * @param <BetDetail>    betDetail
 */
@Keep
public class BetInitial<WinOption, Finger, Odds, BetDetail> extends BaseBattleResult<WinOption, Finger> {

    private String playIdStr;
    private long groupId;
    private long streamId;
    /**
     * 下注起始时间
     */
    private long betBegin;
    /**
     * 下注结束时间
     */
    private long betEnd;

    /**
     * 游戏结束时间
     */
    private long betAwardEnd;
    /**
     * 当前时间
     */
    private long currTime;
    /**
     * 当前玩家下注列表
     */
    private List<BaseBetUserInfo> currBetInfo;
    /**
     * 全局下注列表
     */
    private List<BaseBetUserInfo> betInfo;
    /**
     * 奖励礼物ID
     */
    private long awardGiftId;
    /**
     * 下注金额选项
     */
    private int[] betCountOption;
    /**
     * Display text for the options, presumably parallel to betCountOption.
     */
    private List<String> betCountOptionText;

    /**
     * 下注的赔率（倍数）
     */
    private Odds betOdds;

    /**
     * 下注详情
     */
    private BetDetail betDetail;

    /**
     * 订单ID
     */
    private String orderId;

    private int status;

    private boolean trusteeship;
    private int trusteeshipAmountDefaultId;
    private List<CustodyLimitModel> trusteeshipAmounts;

    public long getAwardGiftId() {
        return awardGiftId;
    }

    /**
     * Returns betBegin unchanged, under a timestamp name.
     */
    public long getBetBeginTimestamp() {
        return betBegin;
    }

    public int[] getBetCountOption() {
        return betCountOption;
    }

    public List<String> getBetCountOptionText() {
        return betCountOptionText;
    }

    public BetDetail getBetDetail() {
        return betDetail;
    }

    public long getBetEndTimestamp() {
        return betEnd;
    }

    /**
     * Returns the same betInfo list as getGlobalBetInfo; the two are interchangeable.
     */
    public List<BaseBetUserInfo> getBetInfo() {
        return betInfo;
    }

    public Odds getBetOdds() {
        return betOdds;
    }

    public long getCurrTime() {
        return currTime;
    }

    /**
     * Returns betAwardEnd, the end of the whole round, not the end of betting
     * (getBetEndTimestamp).
     */
    public long getGameEndTimestamp() {
        return betAwardEnd;
    }

    /**
     * @return 全局下注信息
     */
    public List<BaseBetUserInfo> getGlobalBetInfo() {
        return betInfo;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Returns currBetInfo, the current player's bets.
     */
    public List<BaseBetUserInfo> getMyBetInfo() {
        return currBetInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlayIdStr() {
        return playIdStr;
    }

    public int getStatus() {
        return status;
    }

    public long getStreamId() {
        return streamId;
    }

    public int getTrusteeshipAmountDefaultId() {
        return trusteeshipAmountDefaultId;
    }

    public List<CustodyLimitModel> getTrusteeshipAmounts() {
        return trusteeshipAmounts;
    }

    public boolean isTrusteeship() {
        return trusteeship;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTrusteeship(boolean trusteeship) {
        this.trusteeship = trusteeship;
    }

    public void setTrusteeshipAmountDefaultId(int trusteeshipAmountDefaultId) {
        this.trusteeshipAmountDefaultId = trusteeshipAmountDefaultId;
    }

    public void setTrusteeshipAmounts(List<CustodyLimitModel> trusteeshipAmounts) {
        this.trusteeshipAmounts = trusteeshipAmounts;
    }
}
