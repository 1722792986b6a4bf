/*
 * Fetches one gift's free-send state from the server on the io scheduler and hands the parsed
 * FreeGiftResponse to the callback on the main thread. Replies with no parsable object are dropped
 * silently.
 */
package chat.meme.inke.gift.free;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.gift.FreeGiftRequest;
import chat.meme.inke.gift.FreeGiftResponse;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

public class FreeGiftPresenter implements FreeGiftContract.IFreeGiftPresenter {
    private final FreeGiftContract.IFreeGiftCallback callback;

    FreeGiftPresenter(FreeGiftContract.IFreeGiftCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getFreeGiftState(final long giftId) {
        FpnnClient.getInstance().getFreeGiftState(new FpnnSecureRequest<>(new FreeGiftRequest(giftId)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<FreeGiftResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<FreeGiftResponse> rsp) {
                        super.onNext(rsp);
                        FreeGiftResponse one = rsp.getReturnObject(FreeGiftResponse.class);
                        if (one == null) {
                            return;
                        }

                        // The requested id is stamped onto the result, so the manager stores it
                        // under the id that was asked for.
                        one.setGiftId((int) giftId);

                        if (callback != null) {
                            callback.onStateGot(one);
                        }
                    }
                });
    }
}
