/*
 * Fetches the boxing PK status for a PK id from the config service. The request runs on the IO
 * scheduler, and the response is delivered to a listener on the main thread.
 */
package chat.meme.inke.pk.boxing;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.pk.boxing.model.BoxingPkResponse;
import chat.meme.inke.utils.NetworkUtils;

public class BoxingPkPresenter {

    /**
     * Only a successful response reaches the listener. A null listener is allowed and simply drops
     * the result.
     */
    public void getBoxPkStatus(String pkId, BoxingPkStatusListener statusListener) {
        ConfigClient.getInstance().boxPkStatus(NetworkUtils.buildUrl(pkId)).
                subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BoxingPkResponse>() {
            @Override
            public void onResponseSucceed(BoxingPkResponse response) {
                if (statusListener != null) {
                    statusListener.onCallBackStatus(response);
                }
            }
        });
    }

    public interface BoxingPkStatusListener {
        void onCallBackStatus(BoxingPkResponse response);
    }
}
