/*
 * Fetches the bingo operate status from a URL built by NetworkUtils. The request runs on the
 * RxJava io scheduler and its result is delivered on the Android main thread. A non-null status is
 * handed to the caller's listener.
 */
package chat.meme.inke.operate_activity.bingo.operate;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.NetworkUtils;

public class BingoGameOperatePresenter {


    public interface BingoGameOperateStatusListener {
        void onCallBackStatus(BingoGameOperateStatus operateStatus);
    }

    public void loadOperateStatus(String url, final BingoGameOperateStatusListener listener) {
        ConfigClient.getInstance()
                .bingoGameOperateStatus(NetworkUtils.buildUrl(url))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BingoGameOperateStatus>() {
                    @Override
                    public void onResponseSucceed(BingoGameOperateStatus result) {
                        // A null result is dropped without calling the listener. A null listener
                        // is also allowed, and then the result is discarded.
                        if (result == null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onCallBackStatus(result);
                        }
                    }
                });
    }

}
