/*
 * Sends a pokeUser request through the FPNN client and shows a "left room" toast when the server
 * answers with a non-zero return code. sendPoke wraps the params in FpnnSecureRequest, runs the
 * call on the io scheduler and delivers results on the main thread to a subscriber kept in a
 * field, which onDestroy unsubscribes. setOnViewCallBackListener ignores its argument, so no
 * result reaches a view.
 */
package chat.meme.inke.poke;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.FpnnService;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.NetRequestRecord;
import chat.meme.inke.poke.proto.CPlusCommonParams;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PokeUserRequester implements IPokeAnchor {
    /**
     * Holds only the latest subscriber; each sendPoke replaces it, so onDestroy cancels just the
     * most recent request.
     */
    private SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> pokeAnchorSubscriber;

    @Override
    public void setOnViewCallBackListener(IPokePresenter.OnViewCallBackListener callBackListener) {

    }

    /**
     * Does nothing for a null or already-finished subscription, so onDestroy can run before any
     * send or more than once.
     */
    private void unsubscribeSafely(Subscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        subscription.unsubscribe();
    }

    public void sendPoke(CPlusCommonParams params) {
        FpnnService client = FpnnClient.getInstance();
        // Without a client instance, no request is made and nothing is shown.
        if(client==null) return ;

        (pokeAnchorSubscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null){
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                super.onNext(codeFpnnResponseObjectReturn);
                // The raw return object is read as a CodeFpnnResponse before its code is checked.
                CodeFpnnResponse response = codeFpnnResponseObjectReturn.getReturnObject(CodeFpnnResponse.class);
                //返回0 说明正常，返回不为0 只提示用户已经离开
                if (response.getRetCode() != 0) {
                    new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.poke_leftroom)).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        })
                .setNetRequestRecord(NetRequestRecord.asFpnn().methodName("pokeUser"));
        FpnnSecureRequest<CPlusCommonParams> request = new FpnnSecureRequest<>(params);
        client.pokeUser(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pokeAnchorSubscriber);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the toast for any answer that arrives afterwards.
        unsubscribeSafely(pokeAnchorSubscriber);
    }
}
