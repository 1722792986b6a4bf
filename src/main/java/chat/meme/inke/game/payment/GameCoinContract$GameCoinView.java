/*
 * Callbacks the coin-exchange screen receives from its presenter: list results come through the
 * base view's business success and failure methods, plus exchange results, a recharge prompt and
 * button configuration.
 */
package chat.meme.inke.game.payment;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.game.payment.model.GameButtonModel;
import chat.meme.inke.game.payment.model.GameCoinExchange;
import chat.meme.inke.game.payment.model.IBalance;

import java.util.List;

interface GameCoinContract$GameCoinView extends BaseContract.BaseLifecycleView<GameCoinExchange> {

    /**
     * 兑换回调
     *
     * @param success 兑换是否成功
     * @param msg     提示信息
     * @param balance 当前账户信息
     */
    void onExchanged(boolean success, String msg, IBalance balance);

    void onNeedCharge();

    void onGameButtonConf(List<GameButtonModel> buttonModels);
}
