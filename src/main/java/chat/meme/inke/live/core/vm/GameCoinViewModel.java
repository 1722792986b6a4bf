/*
 * Fetches game-coin data from the config server on an IO thread and handles the results on the
 * main thread. The account balance goes into a static field on PersonalInfoHandler. Coin and
 * status results are published through two LiveData fields that callers observe via the getters.
 * fetchGameCoinStatusIfExpired sends the status request only when the stored timestamp is not from
 * today. Each failure handler only calls super, so a failed request leaves earlier values
 * unchanged.
 */
package chat.meme.inke.live.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.live.enter.GameCoin;
import chat.meme.inke.live.enter.GameCoinStatus;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.utils.DateUtils2;

import rx.android.schedulers.AndroidSchedulers;

public class GameCoinViewModel extends ViewModel {

    private final MutableLiveData<GameCoinStatus> gameCoinStatusData = new MutableLiveData<>();
    private final MutableLiveData<GameCoin> gameCoinData = new MutableLiveData<>();

    public void fetchAccountInfo() {
        ConfigClient
                .getInstance()
                .getAccountInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AccountInfo>("getAccountInfo") {
                    @Override
                    public void onResponseSucceed(AccountInfo response) {
                        super.onResponseSucceed(response);
                        // Stores the balance in a static field, not in LiveData, so nothing
                        // observing this ViewModel is told of the change.
                        PersonalInfoHandler.gameCoinBalance = response.getGameCoin();
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                    }
                });
    }

    public void fetchGameCoin() {
        ConfigClient
                .getInstance()
                .getGamecoin(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameCoin>("getGamecoin") {
                    @Override
                    public void onResponseSucceed(GameCoin response) {
                        super.onResponseSucceed(response);
                        // postValue is used although results arrive on the main thread; the value
                        // is delivered on a later main-loop pass, not right away.
                        gameCoinData.postValue(response);
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                    }
                });
    }


    public MutableLiveData<GameCoin> getGameCoin() {
        return gameCoinData;
    }


    public void fetchGameCoinStatus() {
        ConfigClient
                .getInstance()
                .getGamecoinStatus(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GameCoinStatus>("getGamecoinStatus") {
                    @Override
                    public void onResponseSucceed(GameCoinStatus response) {
                        super.onResponseSucceed(response);
                        gameCoinStatusData.postValue(response);
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                    }
                });
    }

    public MutableLiveData<GameCoinStatus> getGameCoinStatus() {
        return gameCoinStatusData;
    }

    public void fetchGameCoinStatusIfExpired() {

        // A missing key reads as 0, which is never the same day as now, so the first call always
        // fetches.
        long time = SettingsHandler.getPersistPreferences().getLong("TIME_GAME_GOIN_KEY", 0L);
        // This method reads the key but never writes it, so it fetches on every call until the key
        // holds a time from today.
        boolean expired = !DateUtils2.isSameDay(time, System.currentTimeMillis());

        if (expired) {
            fetchGameCoinStatus();
        }
    }
}
