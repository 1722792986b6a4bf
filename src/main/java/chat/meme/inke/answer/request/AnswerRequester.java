/*
 * Turns calls on the ConfigClient singleton into RxJava subscriptions handled one at a time. Each
 * request method first cancels the current subscription if it is still active. It then starts the
 * new call on the io scheduler, delivers results on the Android main thread, and stores the new
 * Subscription in the one shared field. A requester therefore has at most one live request, and
 * starting any request stops delivery to the subscriber of an earlier unfinished one.
 * unsubscribeAll cancels whatever is current and is called from AnswerPresenter.release.
 */
package chat.meme.inke.answer.request;

import chat.meme.inke.answer.model.entity.PutQuesEntity;
import chat.meme.inke.network.ConfigClient;

import rx.Subscription;
import rx.Subscriber;

public class AnswerRequester {
    /**
     * Latest subscription from any request method; it is null until the first request.
     */
    private Subscription subscription;

    /**
     * Passes the id unchanged to awardRevive; replaces any pending request of any kind.
     */
    public void requestRevive(String id, Subscriber subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .awardRevive(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(subscriber);
    }
    /**
     * Receives the subscription as a parameter, but every caller here passes the shared field.
     * Null and already-finished subscriptions are skipped, so repeated calls do nothing.
     */
    public void unsubscribeIfActive(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    /**
     * Passes the id to commitWriteCode; replaces any pending request.
     */
    public void requestCommitCode(String  id, Subscriber subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .commitWriteCode(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(subscriber);
    }


    /**
     * Passes the id to getAnswerQues; replaces any pending request.
     */
    public void requestAnswerQues(String id, Subscriber subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAnswerQues(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Passes the fixed arguments 0 and 99 unchanged to getAnswerRankList.
     */
    public void requestRankList(Subscriber subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAnswerRankList(0,99)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public void requestAnswerState(Subscriber subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAnswerState()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }



    public void requestAqContents(Subscriber subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAqContents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public void requestReviveInfo(Subscriber subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getReviveInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Runs the same check as unsubscribeIfActive on the field. The field is left set, so a later
     * request sees it as already unsubscribed and skips it.
     */
    public void unsubscribeAll() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Used by AnswerPresenter.submitAnswer, so a retry from its dialog cancels any earlier submit
     * that is still pending.
     */
    public void requestPutQues(PutQuesEntity putQuesEntity, Subscriber rxObserver) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .putGetQues(putQuesEntity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(rxObserver);

    }


    /**
     * Passes the channel id to updateAqSubscribe; replaces any pending request.
     */
    public void requestUpdateSubscribe(String channelId, Subscriber observer) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .updateAqSubscribe(channelId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    /**
     * Passes both ids to useRevive in the same order they are received.
     */
    public void requestUseRevive(String content_id,String quest_id,Subscriber rxObserver) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .useRevive(content_id,quest_id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(rxObserver);
    }






}
