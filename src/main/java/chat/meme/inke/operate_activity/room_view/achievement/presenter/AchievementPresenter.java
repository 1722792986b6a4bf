/*
 * Requests achievement status from a URL and passes each non-null result to a registered view
 * callback. The callback is read only when the response arrives, so it can be set with setCallback
 * before or during the request.
 */
package chat.meme.inke.operate_activity.room_view.achievement.presenter;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.room_view.achievement.AchievementData;
import chat.meme.inke.utils.NetworkUtils;

public class AchievementPresenter implements IAchievementService {
    private IViewCallBackService callback;

    public AchievementPresenter() {
    }

    public void setCallback(IViewCallBackService callback) {
        this.callback = callback;
    }

    @Override
    public void doCheckStatus(String statusUrl) {
        // The request runs on the io scheduler and delivers its result on the Android main thread,
        // so the callback may update views directly.
        ConfigClient.getInstance()
                .achievementStatus(NetworkUtils.buildUrl(statusUrl))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AchievementData>() {
                    @Override
                    public void onResponseSucceed(AchievementData response) {
                        if (response == null)
                            return;
                        // With no callback set, the response is dropped and nothing is kept for a
                        // callback registered later.
                        if (callback != null)
                            callback.doCallbackStatus(response);
                    }
                });
    }
}
