/*
 * Sends start-game and exit-game requests through ConfigClient, running them on the IO scheduler
 * and handing results to a GameBusiness on the Android main thread. Each kind of request keeps its
 * own subscription: a new call cancels any pending one of the same kind, and onDestroy cancels
 * both. Every callback first checks isDestroy and returns without touching the business if it is
 * set. On failure the error code is logged, a toast is shown when it equals tooFrequentErrorCode,
 * and the error message is then passed to the business.
 */
package chat.meme.inke.game.h5_game;

import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.view.CustomToast;

import util.log.Logger;

import ludoking.chat.R;

import rx.Subscription;

public class GameStartPresenter extends BaseLifecyclePresenter implements GameBusinessContract.IGamePresenter {
    /**
     * Pending start request; it is replaced on each startGame call and cancelled by the next call
     * or by onDestroy.
     */
    private Subscription startSubscription;
    private Subscription exitSubscription;
    private GameBusinessContract.GameBusiness gameBusiness;
    /**
     * Failures with exactly this code show the "operate too frequently" toast; any other code is
     * only logged before the message goes to the business.
     */
    private int tooFrequentErrorCode = 1000108;

    /**
     * A null business is accepted and gives the base presenter a null lifecycle; the success
     * callbacks check for null before using it.
     */
    public GameStartPresenter(GameBusinessContract.GameBusiness gameBusiness) {
        super(gameBusiness == null ? null : gameBusiness.getLifecycle());
        this.gameBusiness = gameBusiness;
    }

    /**
     * Null and already-unsubscribed subscriptions are skipped, so this may be called at any time,
     * including before the first request.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps late responses from reaching a business that is being torn down.
        cancelSubscription(startSubscription);
        cancelSubscription(exitSubscription);
    }

    @Override
    public void startGame() {
        // Dropping the previous start request means only the newest call's result reaches the
        // business, so two quick taps produce one callback.
        cancelSubscription(startSubscription);
        startSubscription = ConfigClient.getInstance().startGame()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameData>() {
                    @Override
                    public void onResponseSucceed(GameData data) {
                        super.onResponseSucceed(data);
                        if (GameStartPresenter.this.isDestroy()) {
                            return;
                        }
                        if (null != gameBusiness) {
                            gameBusiness.onStartGameSuccess(data);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String errorMessage) {
                        super.onResponseFailed(errorCode, errorMessage);
                        if (GameStartPresenter.this.isDestroy()) {
                            return;
                        }
                        // The toast is shown before the business callback runs, so a business that
                        // closes its screen on failure still leaves the message visible.
                        showStartError(errorCode);
                        gameBusiness.onStartGameFailed(errorMessage);
                    }

                    private void showStartError(int errorCode) {

                        Logger.d("startGame---->Failed:" + errorCode);
                        if (errorCode == tooFrequentErrorCode) {
                            CustomToast.makeText(StreamingApplication.getInstance(),
                                    StreamingApplication.getInstance().getString(R.string.game_operate_too_frequently), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void exitGame() {
        // Same rule as startGame: a repeated exit request cancels the one still pending.
        cancelSubscription(exitSubscription);
        exitSubscription = ConfigClient.getInstance().exitGame()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameData>() {
                    @Override
                    public void onResponseSucceed(GameData data) {
                        super.onResponseSucceed(data);
                        if (GameStartPresenter.this.isDestroy()) {
                            return;
                        }
                        if (null != gameBusiness) {
                            gameBusiness.onExitGameSuccess();

                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String errorMessage) {
                        super.onResponseFailed(errorCode, errorMessage);
                        if (GameStartPresenter.this.isDestroy()) {
                            return;
                        }
                        showExitError(errorCode);
                        gameBusiness.onExitGameFailed(errorMessage);
                    }

                    private void showExitError(int errorCode) {

                        Logger.d("exitGame---->Failed:" + errorCode);
                        if (errorCode == tooFrequentErrorCode) {
                            CustomToast.makeText(StreamingApplication.getInstance(),
                                    StreamingApplication.getInstance().getString(R.string.game_operate_too_frequently), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
