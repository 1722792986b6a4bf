/*
 * Holds one shared, eagerly created instance that caches the latest mall balance. loadBalance
 * registers the manager as the presenter's balance callback and asks for the balance. The reply is
 * stored before being passed to the single listener set by requestBalance.
 */
package chat.meme.inke.shop;

import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.shop.presenter.ShopPresenter;

public class GameMallBalanceManager implements IShopPresenter.OnGameMallBalanceCallBack {
    private static GameMallBalanceManager instance = new GameMallBalanceManager();

    private IShopPresenter presenter = new ShopPresenter(null);
    private String playId;
    private GameMallBalance balance;
    private IShopPresenter.OnGameMallBalanceCallBack callback;

    private GameMallBalanceManager() {
    }

    public static GameMallBalanceManager getInstance() {
        return instance;
    }

    public GameMallBalance getBalance() {
        return balance;
    }

    public String getPlayId() {
        return playId;
    }

    public void loadBalance() {
        presenter.setOnGameMallBalanceCallBack(this);
        presenter.doGetMallBalance();
    }

    /**
     * A later call replaces the earlier listener, and the listener is kept afterward, so balances
     * from later loadBalance calls reach it as well.
     */
    public void requestBalance(IShopPresenter.OnGameMallBalanceCallBack callback) {
        this.callback = callback;
        loadBalance();
    }

    /**
     * playId is kept apart from balance.playId; nothing here copies one into the other.
     */
    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setBalance(GameMallBalance balance) {
        this.balance = balance;
    }

    @Override
    public void onCallBackMallBalance(GameMallBalance GameMallBalance) {
        this.balance = GameMallBalance;
        if (callback != null) {
            callback.onCallBackMallBalance(GameMallBalance);
        }
    }
}
