package chat.meme.inke.game.payment;

/**
 * Results of these requests come back through GameCoinContract$GameCoinView.
 */
interface GameCoinContract$IGamePresenter {
    /***
     * 购换游戏币
     * @param ordertId
     * @param bbPrice
     */
    void doExchange(String ordertId, long bbPrice);

    /**
     * 加载按钮配置
     */
    void doGetGameButtonConf();

    /**
     * 加载可兑换游戏币列表
     */
    void getExchangeList();
}
