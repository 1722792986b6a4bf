/*
 * Holds the process-wide status of the 520 award and sends the award request. Status starts at -1
 * (idle). It becomes 2 when the request succeeds and 0 when it fails. reset returns it to -1 and
 * cancels any request in flight. Either outcome of the request posts an ExitRoomEvent on the
 * default EventBus. The view holder reads the status at bind time.
 */
package chat.meme.inke.operate_activity.act_520;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.event.ExitRoomEvent;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class Activity520Manager {
    private static Activity520Manager instance;

    private int status = -1;
    private Subscription subscription;

    /**
     * Creates the single instance lazily; synchronized so two threads cannot each create one.
     */
    public static synchronized Activity520Manager getInstance() {

        if (instance == null) {
            instance = new Activity520Manager();
        }
        return instance;
    }


    public void requestAward(long sendUid, String liveSignKey, long liveGroupId) {

        // The network call runs on the IO scheduler and its callbacks run on the main thread, so
        // status is written on the main thread. Only the latest subscription is kept, so reset
        // cancels just the most recent request.
        subscription = ConfigClient.getInstance().kkhhAwd(sendUid, liveSignKey, liveGroupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CodeFpnnResponse>() {

                    @Override
                    public void onResponseSucceed(CodeFpnnResponse response) {
                        super.onResponseSucceed(response);

                        status = 2;
                        EventBus.getDefault().post(new ExitRoomEvent());
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);

                        status = 0;
                        EventBus.getDefault().post(new ExitRoomEvent());
                    }
                });
    }


    public int getStatus() {
        return status;
    }

    public boolean isIdle() {
        return status == -1;
    }

    public void reset() {
        status = -1;
        if (subscription != null) subscription.unsubscribe();
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
