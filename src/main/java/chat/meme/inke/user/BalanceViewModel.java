/*
 * Holds the user's coin balance, diamond count and account info as LiveData for UI observers.
 * loadAccountInfo fetches account info on an IO thread, publishes it on the main thread, and shows
 * a network toast on failure. It does not touch balance or diamonds, which change only through the
 * two setters. Each setter also stamps lastUpdateTime, so callers can tell how fresh the values
 * are.
 */
package chat.meme.inke.user;

import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class BalanceViewModel extends ViewModel {

    private final MutableLiveData<Long> balance = new MutableLiveData<>();
    private final MutableLiveData<Long> diamonds = new MutableLiveData<>();
    private final MutableLiveData<AccountInfo> accountInfo = new MutableLiveData<>();
    /**
     * Stamped with SystemClock.uptimeMillis, which counts from boot and pauses in deep sleep, so
     * it is only comparable with other uptime readings from the same boot.
     */
    private final MutableLiveData<Long> lastUpdateTime = new MutableLiveData<>();

    public void loadAccountInfo() {
        ConfigClient.getInstance().getAccountInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AccountInfo>("getAccountInfo") {
                    @Override
                    public void onResponseSucceed(AccountInfo result) {
                        super.onResponseSucceed(result);
                        BalanceViewModel.this.accountInfo.postValue(result);
                    }

                    @Override
                    public void onResponseFailed(int rescode, String resmsg) {
                        super.onResponseFailed(rescode, resmsg);
                        CustomToast.makeTextFromResource(StreamingApplication.getInstance(), R.string.network_anomaly).show();
                    }
                });
    }

    public LiveData<AccountInfo> getAccountInfo2() {
        return this.accountInfo;
    }

    public LiveData<Long> getBalanceLiveData() {
        return balance;
    }

    public long getBalanceValue() {
        // Before the first setBalance the LiveData holds null, which is reported as 0.
        return balance.getValue() != null ? balance.getValue() : 0;
    }

    public LiveData<Long> getDiamondsLiveData() {
        return diamonds;
    }

    public long getDiamondsValue() {
        return diamonds.getValue() != null ? diamonds.getValue() : 0;
    }

    public long getLastUpdateTime() {
        Long time = lastUpdateTime.getValue();
        return time == null ? 0 : time;
    }

    /**
     * Uses setValue, so it must run on the main thread, as LiveData requires; setDiamonds has the
     * same rule.
     */
    public void setBalance(long balance) {
        this.balance.setValue(balance);
        lastUpdateTime.setValue(SystemClock.uptimeMillis());
    }

    public void setDiamonds(long diamonds) {
        this.diamonds.setValue(diamonds);
        lastUpdateTime.setValue(SystemClock.uptimeMillis());
    }
}
