/*
 * Sends the chosen activity seq ids for a streamer to the config service. doSelect wraps them in a
 * DoSelectReq, runs the call on the io scheduler and hands the result on the main thread to a
 * plain ResponseSubscriber. Only the latest call's Subscription is held, and onDestroy
 * unsubscribes it if it is still active.
 */
package chat.meme.inke.operate_activity.pre_choose;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.pre_choose.model.DoSelectReq;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ActChooseDoPresenter extends BaseLifecyclePresenter {
    private Subscription subscription;

    public ActChooseDoPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    public void doSelect(int type, long streamerUid, Long... seqIdList) {
        // Arrays.asList gives a fixed-size list backed by the varargs array; with no ids it is
        // empty.
        List<Long> list = Arrays.asList(seqIdList);
        subscription = ConfigClient.getInstance()
                .doActivitySelect(new DoSelectReq(type, streamerUid, list))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }
}
