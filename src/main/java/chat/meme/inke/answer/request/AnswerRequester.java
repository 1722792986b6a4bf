package chat.meme.inke.answer.request;

import chat.meme.inke.answer.model.entity.PutQuesEntity;
import chat.meme.inke.network.ConfigClient;

import rx.Subscription;
import rx.c_2;

/**
 * Every request method shares one subscription field and cancels whatever it holds before
 * starting, so only one call of any kind is in flight. A rank-list request started during a revive
 * request drops the revive response.
 */
public class AnswerRequester {
    private Subscription subscription;

    /**
     * The subscriber receives this call's result only if no other request method runs before it
     * completes.
     */
    public void requestRevive(String id, c_2 subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .awardRevive(id)
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())

                .E(subscriber);
    }
    /**
     * No-op when the subscription is null or already unsubscribed, so it may be called before any
     * request or repeatedly.
     */
    public void unsubscribeIfActive(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    public void requestCommitCode(String  id, c_2 subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .commitWriteCode(id)
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())

                .E(subscriber);
    }


    public void requestAnswerQues(String id, c_2 subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAnswerQues(id)
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(subscriber);
    }


    public void requestRankList(c_2 subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAnswerRankList(0,99)
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(subscriber);
    }


    public void requestAnswerState(c_2 subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAnswerState()
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(subscriber);
    }



    public void requestAqContents(c_2 subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getAqContents()
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(subscriber);
    }


    public void requestReviveInfo(c_2 subscriber) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .getReviveInfo()
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(subscriber);
    }


    /**
     * Cancels only the latest request; earlier ones were already cancelled when it replaced them.
     */
    public void unsubscribeAll() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void requestPutQues(PutQuesEntity putQuesEntity, c_2 rxObserver) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .putGetQues(putQuesEntity)
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(rxObserver);

    }


    public void requestUpdateSubscribe(String channelId, c_2 observer) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .updateAqSubscribe(channelId)
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(observer);
    }



    public void requestUseRevive(String content_id,String quest_id,c_2 rxObserver) {
        unsubscribeIfActive(subscription);
        this.subscription = ConfigClient.getInstance()
                .useRevive(content_id,quest_id)
                .I(rx.h.a.d())
                .u(rx.d.b.a.b())
                .E(rxObserver);
    }






}
