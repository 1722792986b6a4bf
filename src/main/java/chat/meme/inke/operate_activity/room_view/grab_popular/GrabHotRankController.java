/*
 * Asks the server whether the grab-hot-rank activity is live and passes the answer to a listener.
 * fetchStatus builds the URL, runs the request on the IO scheduler and delivers the result on the
 * Android main thread. There a positive count is reported as active, along with the caller's
 * operate code. The listener is set separately and must be in place before the response arrives,
 * or the result is dropped.
 */
package chat.meme.inke.operate_activity.room_view.grab_popular;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.room_view.grab_popular.bean.GrabHotRankStatusResponse;
import chat.meme.inke.operate_activity.room_view.right.OnOperateStateChangeListener;
import chat.meme.inke.utils.NetworkUtils;

public class GrabHotRankController {

    private OnOperateStateChangeListener stateListener;

    public GrabHotRankController() {
    }

    public void fetchStatus(String statusUrl, RoomOperateCode operateCode) {

        ConfigClient.getInstance().grabHotRankStatus(NetworkUtils.buildUrl(statusUrl))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GrabHotRankStatusResponse>() {
                    @Override public void onResponseSucceed(GrabHotRankStatusResponse response) {
                        if (response == null) return;
                        if (stateListener != null) {
                            // A count of 0 or less reports inactive; a count of 3 gives
                            // onStateChanged(true, operateCode).
                            stateListener.onStateChanged(response.count > 0, operateCode);
                        }

                    }
                });
    }

    public void setStateListener(OnOperateStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }
}
