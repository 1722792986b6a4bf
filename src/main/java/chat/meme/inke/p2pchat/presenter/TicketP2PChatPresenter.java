/*
 * Drives the earning side of a one-to-one chat room; isPaid false makes the base presenter apply
 * ticketUpdate pushes as income. On start it sets room state, registers with EventBus, fetches the
 * logged-in user's accumulated tickets to show as income, and listens for call-quit pushes. The
 * room exits on a call-quit push, on a CallEndEvent for this session, or when kicked out. stop
 * cancels the ticket request and reverses each registration.
 */
package chat.meme.inke.p2pchat.presenter;

import android.text.TextUtils;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.CallChainManager;
import chat.meme.inke.p2pchat.P2PChatPush;
import chat.meme.inke.p2pchat.model.P2PChatTicketRankRequestParams;
import chat.meme.inke.p2pchat.model.TicketRankResponse;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.utils.LoginSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class TicketP2PChatPresenter extends BaseP2PChatPresenter {


    /**
     * Held so stop can cancel the ticket request if it is still pending.
     */
    private Subscription ticketSubscription;

    /**
     * Any call-quit push exits; the uid it carries is not checked.
     */
    private P2PChatPush.CallQuitPushHandler exitListener = new P2PChatPush.CallQuitPushHandler() {
        @Override
        public void onCallQuit(long uid) {
            TicketP2PChatPresenter.this.exit();
        }
    };


    @Override
    public boolean isPaid() {
        return false;
    }

    @Override
    public void exit() {
        // finishActivity makes isFinishing true, so later exit triggers from the push, the event
        // or a kickout return here instead of repeating the finish action.
        if (isActivityGone()) return;

        // Sends the finish action for this room; the paying side sends leave instead.
        LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_FINISH, liveId, activity.getApplication());
        if (this.view != null) {
            this.view.onRoomExit();
        }

        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitCallChainEvent(CallChainManager.CallEndEvent event) {
        // Only the call whose seqId equals this room's sessionId ends it. TextUtils.equals also
        // treats two nulls as a match.
        if (TextUtils.equals(sessionId, event.info.seqId)) {
            exit();
        }
    }


    @Override
    public void start() {
        if (!isInPipMode()) {
            // The third argument is true here, where the balance presenter passes false.
            RtmConnectionManager.updateRoomState(LoginSessionManager.getUid(), liveId, true);
            RtmConnectionManager.setReconnectState(getRoomType2());
        }
        super.start();
        // The isRegistered check lets start run again without EventBus rejecting a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The rank is requested for the logged-in uid, not for liveId, and the accumulated total
        // replaces the view's income figure.
        P2PChatTicketRankRequestParams params = new P2PChatTicketRankRequestParams(LoginSessionManager.getUid());
        ticketSubscription = FpnnClient.ticketRank(params, new SimpleSubscriber<ObjectReturn<TicketRankResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<TicketRankResponse> ticketRankResponseObjectReturn) {
                super.onNext(ticketRankResponseObjectReturn);
                if (isActivityGone()) return;
                if (view == null) return;

                if (ticketRankResponseObjectReturn == null) return;

                TicketRankResponse ticketRankResponse = ticketRankResponseObjectReturn.getReturnObject(TicketRankResponse.class);
                if (ticketRankResponse != null) {
                    view.onIncomeUpdate(ticketRankResponse.accumulatedTickets);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });

        // Added after super.start and removed at the end of stop.
        RtmConnectionManager.getPushDispatcher().addListener(exitListener);
    }

    @Override
    public void stop() {
        super.stop();

        if (ticketSubscription != null) {
            ticketSubscription.unsubscribe();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // In picture-in-picture, room state is kept; otherwise it is reset with the ticket-side
        // flag and the dispatcher quits.
        if (!isUserEnteredPipMode()) {
            RtmConnectionManager.updateRoomState(0, 0, true);
            LiveActionDispatcher.quit();
        }
        RtmConnectionManager.getPushDispatcher().removeListener(exitListener);
    }
}
