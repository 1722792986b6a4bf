/*
 * A clickable text span that sends a pokeUser request for one fixed target uid when tapped, using
 * the current RTM group id as the stream id. An optional ClickableInterface can veto a tap; a
 * vetoed tap cancels the in-flight request instead of sending a new one. Only the latest request
 * is tracked: every tap that sends unsubscribes the previous subscription before storing the new
 * one, and cancel() lets the owner drop it. The request runs on the io scheduler and its reply is
 * handled on the main thread, where a non-zero return code shows a toast.
 */
package chat.meme.inke.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.FpnnService;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.NetRequestRecord;
import chat.meme.inke.poke.proto.CPlusCommonParams;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CustomClickableSpan extends ClickableSpan {
    /**
     * The most recent pokeUser request, kept so that a later tap, a veto or cancel() can
     * unsubscribe it.
     */
    private Subscription subscription;
    private ClickableInterface clickableInterface;
    private long targetUid;

    public interface ClickableInterface{
        boolean isClickable();
    }

    public CustomClickableSpan(long targetUid){
        this.targetUid = targetUid;
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void cancel(){
        unsubscribe();
    }

    public void setClickableInterface(ClickableInterface clickableInterface){
        this.clickableInterface = clickableInterface;
    }

    @Override
    public void onClick(View widget) {
        // A vetoed tap only cancels any pending request; nothing is sent and no analytics event is
        // recorded.
        if(clickableInterface != null && !clickableInterface.isClickable()){
            unsubscribe();
            return;
        }
        CPlusCommonParams params = new CPlusCommonParams(targetUid);
        FpnnService fpnnService = FpnnClient.getInstance();
        // With no FPNN client the tap is dropped silently, before any subscription or analytics
        // call.
        if (fpnnService == null) {
            return;
        }
        params.streamId = RtmConnectionManager.getGroupId();
        SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> subscriber = new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {

            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                CodeFpnnResponse codeFpnnResponse = response.getReturnObject(CodeFpnnResponse.class);
                // Any non-zero retCode shows the poke_leftroom string as a toast; a zero code
                // shows nothing.
                if (codeFpnnResponse.getRetCode() != 0) {
                    new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.poke_leftroom)).show();
                }
            }
        };
        subscriber.setNetRequestRecord(NetRequestRecord.asFpnn().methodName("pokeUser"));
        // Cancelling first means rapid taps leave only the newest request alive, so only its reply
        // is handled.
        unsubscribe();
        subscription = fpnnService.pokeUser(new FpnnSecureRequest<CPlusCommonParams>(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Recorded on every tap that reaches this point, before the reply arrives and whatever its
        // outcome.
        AnalyticsTracker.traceEventDetailed("poke_anchor_button", 0L, 0L, "", "", 0L, "");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }
}
