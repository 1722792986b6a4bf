/*
 * Handles the result of a watch request queued by LiveActionDispatcher. Two specific server error
 * codes end the attempt at once, while any other error falls back to the base retry handling;
 * either way a WatchStreamEvent reports the outcome.
 */
package chat.meme.inke.handler;

import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.event.WatchStreamEvent;

import org.greenrobot.eventbus.EventBus;

class WatchLiveSubscriber extends LiveActionDispatcher.ActionSubscriber<ObjectReturn<ViewLiveReponse>> {
    final LiveActionDispatcher dispatcher;
    final LiveActionDispatcher.ActionItem item;

    WatchLiveSubscriber(LiveActionDispatcher dispatcher, LiveActionDispatcher.ActionItem superItem, LiveActionDispatcher.ActionItem item) {
        // ActionSubscriber is an inner class, so this qualified super call supplies its enclosing
        // dispatcher instance.
        dispatcher.super(superItem);
        this.dispatcher = dispatcher;
        this.item = item;
    }

    @Override
    public void onNext(ObjectReturn<ViewLiveReponse> o) {
        super.onNext(o);
    }

    @Override
    public void onError(Throwable e) {
        ErrorStatus errorStatus = getErrorStatus(e);
        int errorCode = errorStatus == null ? -1 : errorStatus.getCode();
        // These codes remove the item without calling super.onError, so there is no sleep and no
        // retry. The code is posted as both the payload and the status.
        if (errorCode == 100018 || errorCode == 100014) {
            dispatcher.removeAction(item);
            EventBus.getDefault().post(new WatchStreamEvent(item.action, errorCode, errorCode));
        } else {
            super.onError(e);
            EventBus.getDefault().post(new WatchStreamEvent(item.action, -1, -1));
        }
    }
}
