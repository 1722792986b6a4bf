/*
 * Contract for a presenter that loads mall products, places purchases and fetches the mall
 * balance, and reports results through two callbacks that are registered separately.
 */
package chat.meme.inke.shop.presenter;

import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;

/**
 * 框架接口
 */

public interface IShopPresenter {

    /**
     * Receives product list results and purchase outcomes; buy failures arrive only as a numeric
     * code.
     */
    interface OnViewCallBack {
        void onCallBackGameMallList(GameMallListResponse response);

        void onCallBackBuy(GameMallOrder order);

        void onCallBackBuyError(long code);

    }

    /**
     * Receives balance results and is registered apart from the view callback.
     */
    interface OnGameMallBalanceCallBack{
        void onCallBackMallBalance(GameMallBalance balance);
    }

    void setOnGameMallBalanceCallBack(OnGameMallBalanceCallBack callBack);

    void setOnViewCallBack(OnViewCallBack callBack);

    /**
     * 请求商城的商品
     */
    void doGetGameMallList(int productType);

    /**
     * 请求购买商品
     */
    void doBuyGameProduct(int productId, long userId, int count, String roomId);

    /**
     * 请求购买商品
     */
    void doBuyGameProductNew(int productId, long userId, String roomId);

    /**
     * 请求余额
     */
    void doGetMallBalance();
}
