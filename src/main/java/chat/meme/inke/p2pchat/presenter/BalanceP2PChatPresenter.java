/*
 * Drives the paying side of a one-to-one chat room. On start it sets room and reconnect state and
 * registers with EventBus, then asks the server whether the balance is sufficient and shows or
 * hides the view's low-balance warning. Each MoneyChangeEvent repeats that check. On stop it
 * cancels the pending check and unregisters, and it clears room state only when the user did not
 * enter picture-in-picture.
 */
package chat.meme.inke.p2pchat.presenter;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.model.BalanceCheckRequestParams;
import chat.meme.inke.p2pchat.model.BalanceCheckResponse;
import chat.meme.inke.schema.WatchStreamAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class BalanceP2PChatPresenter extends BaseP2PChatPresenter {


    /**
     * The most recent balance request; checkBalance overwrites it on each call, and stop cancels
     * it.
     */
    private Subscription balanceSubscription;


    /**
     * Returning true makes the base presenter show balanceWarning pushes, ignore ticketUpdate
     * pushes and upload failed heartbeat reports.
     */
    @Override
    public boolean isPaid() {
        return true;
    }

    /**
     * The result toggles the warning: sufficient == 0 shows it, and any other value such as 1
     * hides it.
     */
    public void checkBalance() {
        BalanceCheckRequestParams params = new BalanceCheckRequestParams(liveId);
        balanceSubscription = FpnnClient.balanceCheck(params, new SimpleSubscriber<ObjectReturn<BalanceCheckResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<BalanceCheckResponse> balanceCheckResponse) {
                super.onNext(balanceCheckResponse);
                // The request can complete after the screen has started finishing, so late results
                // are dropped before touching the view.
                if (isActivityGone()) return;
                if (balanceCheckResponse == null) return;

                BalanceCheckResponse response = balanceCheckResponse.getReturnObject(BalanceCheckResponse.class);

                if (response == null) return;

                if (view != null) {
                    view.onBalanceWarningVisibleChange(response.sufficient == 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void exit() {
        // Sends the leave action for this room before the view is told and the activity finishes.
        LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_LEAVE, liveId, activity.getApplication());
        if (this.view != null) {
            this.view.onRoomExit();
        }
        finishActivity();
    }


    @Override
    public void start() {
        // The third argument is false here, where the ticket presenter passes true.
        if (!isInPipMode()) {
            RtmConnectionManager.updateRoomState(user.getUid(), liveId, false);
            RtmConnectionManager.setReconnectState(getRoomType2());
        }
        super.start();
        // Registration happens after super.start. EventBus rejects a second registration of the
        // same subscriber, so start must not run twice without stop in between.
        EventBus.getDefault().register(this);

        checkBalance();
    }

    @Override
    public void stop() {
        super.stop();

        EventBus.getDefault().unregister(this);

        if (balanceSubscription != null) {
            balanceSubscription.unsubscribe();
        }

        // While the user is in picture-in-picture, room state and the dispatcher are left running;
        // otherwise room state is reset to zeros.
        if (!isUserEnteredPipMode()) {
            RtmConnectionManager.updateRoomState(0, 0, false);
            LiveActionDispatcher.quit();
        }
    }


    /**
     * Delivered on the main thread; the event's contents are not read, and the balance is
     * re-queried from the server instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBalance(MoneyChangeEvent event) {
        checkBalance();
    }

}
