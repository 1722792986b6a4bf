/*
 * Balance presenter whose start and stop just delegate to BalanceP2PChatPresenter.
 */
package chat.meme.inke.p2pchat.presenter;

public class SimpleBalanceP2PChatPresenter extends BalanceP2PChatPresenter {

    @Override
    public void start() {

        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }
}
