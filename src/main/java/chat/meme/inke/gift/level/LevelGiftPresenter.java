/*
 * Fetches level info for a set of gift ids and hands the response's map to the level cache, which
 * stores it and tells level watchers. Only one request is live at a time: a new call and the
 * lifecycle's destroy both unsubscribe the previous request. The response callback stops quietly
 * on a null wrapper or a null payload.
 */
package chat.meme.inke.gift.level;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.level.model.LevelGiftRequest;
import chat.meme.inke.gift.level.model.LevelGiftResponse;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.NetRequestRecord;

import rx.Subscription;

public class LevelGiftPresenter extends BaseLifecyclePresenter {
    private Subscription subscription;
    public LevelGiftPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    public void cancelRequest(){
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void requestLevels(Long[] gids){
        // Cancelling comes first, even when the new id array turns out empty, so an older response
        // does not arrive after a newer call.
        cancelRequest();
        if (gids == null || gids.length <= 0) {
            return;
        }
        LevelGiftRequest request = new LevelGiftRequest(gids);
        SimpleSubscriber<ObjectReturn<LevelGiftResponse>> subscriber = new SimpleSubscriber<ObjectReturn<LevelGiftResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<LevelGiftResponse> listObjectReturn) {
                super.onNext(listObjectReturn);
                if (listObjectReturn == null) {
                    return;
                }
                LevelGiftResponse resp = listObjectReturn.getReturnObject(LevelGiftResponse.class);
                if (resp == null) {
                    return;
                }
                LevelInfoCache.getInstance().updateLevels(resp.giftLevel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };

        subscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("getGiftLevelInfo"));
        // The subscription is kept so that cancelRequest and onDestroy can stop this request.
        subscription = GiftRequestDispatcher.getInstance().getGiftLevelInfo2(request, subscriber);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }
}
