package chat.meme.inke.game.cocos_game.bet_common;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.game.custody.CustodyLimitModel;
import chat.meme.inke.game.custody.model.GameInfoModel;

import java.util.List;

/**
 * 公共的view接口，所有下注游戏的view层均需要实现这个接口.
 * 不添加具体不通游戏的UI实现细节
 */
public interface BaseBetGameView<T> extends BaseContract.BaseLifecycleView<T> {


    /*************** 根据游戏状态更新UI ***************/
    /**
     * 更新GameNo
     *
     * @param gameNo GameNo
     */
    void updateGameNo(String gameNo);

    /**
     * 更新是否处于可下注状态
     *
     * @param duringBet 是否处于可下注状态
     */
    void updateDuringBet(boolean duringBet);

    /**
     * 更新当前游戏中的注码
     *
     * @param userInfos 每个人的注码信息
     * @param totalChip 总注码金额
     */
    void onCurrentBetInfoUpdate(List<BaseBetUserInfo> userInfos, int totalChip);

    /**
     * 更新四个方位上注码更新
     *
     * @param chipId    注码Id
     * @param chipValue 注码金额
     * @param index     注码的下标，顺时针up->right->down->left(0,1,2,3)
     */
    void onBetChipChange(String chipId, String chipValue, int index);

    /**
     * 清理屏幕上的所有飘屏
     */
    void onClearBetInfoMessage();

    /**
     * 更新赔率
     *
     * @param value 赔率
     * @param unit  单位
     */
    void onOddsUpdate(String value, String unit);

    /**
     * 代管Tips状态更新
     *
     * @param betInfoList  所有用户的下注信息列表
     * @param custodyModel 基于后台的一些配置
     * @param tipsType     展示的Tips类似
     */
    void onCustodyInfo(List<BaseBetUserInfo> betInfoList, GameInfoModel custodyModel, int tipsType);

    /**
     * 取消展示代管Dialog
     */
    void onCancelCustodyDialog();

    /**
     * 充值直播间中的svga动画
     */
    void onOpenAccount();

    /**************** 来自APP的回调 **********************/

    /**
     * Game支持设置代管的一些属性
     *
     * @param allowCustody 是否允许代管
     * @param maxTime      最大代管局数
     * @param limitList    代管进入条件
     */
    void onAppCallbackUpdateCustody(boolean allowCustody, int maxTime, List<CustodyLimitModel> limitList);

    /**
     * 更新我的GoldChip和单位组合
     *
     * @param value GoldChip
     * @param unit  单位
     */
    void onAppCallbackUpdateMyBetValue(String value, String unit);


    /**
     * 当前直播间某个用户下注了
     *
     * @param userId   用户Id
     * @param chipId   注码Id
     * @param chipType 注码值
     * @param isCust   是否代管投注
     */
    void onAppCallbackRemoteBet(String userId, String chipId, int chipType, boolean isCust);


    /**
     * Same event as the four-argument overload, plus betTime. The first argument here is a String
     * named betUserInfo, not a user id.
     */
    void onAppCallbackRemoteBet(String betUserInfo, String chipId, int chipType, boolean isCust, long betTime);

    /**
     * 我的下注结果
     *
     * @param orderId     订单Id
     * @param betResult   下注结果
     * @param isContinues 是否连续下注
     */
    void onAppCallbackSelfBetResult(String orderId, int betResult, boolean isContinues);

    /**
     * 余额变化
     *
     * @param balance 变化后的余额
     */
    void onAppCallbackBalanceChanged(String balance);

    /**
     * 全场下注总量变化
     *
     * @param value 总量
     * @param unit  单位
     */
    void onAppCallbackUpdateGlobalBetValue(String value, String unit);

    /**
     * SDK调用此接口开始下注
     *
     * @param time 下注时间
     */
    void onAppCallbackBetStart(long time);


    /**
     * Cocos游戏重置
     */
    void onAppCallbackGameReset();

    /**
     * sdk调用此接口初始化注码
     *
     * @param chips     注码列表
     * @param maxCount  最多显示个数
     */
    void onAppCallbackInitDockChips(String chips, int maxCount);

    /**
     * SDK调用此接口停止下注
     */
    void onAppCallbackBetStop();

    /**
     * 获取StreamId
     *
     * @return 获取直播间的StreamId
     */
    long getStreamId();

    /**
     * 获取主播信息
     *
     * @return 获取直播间的主播id
     */
    long getAnchorId();

    /**
     * 当前游戏是否是独立竖屏游戏
     *
     * @return true/false
     */
    boolean isStandalone();
}
