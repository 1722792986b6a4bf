/*
 * Starts a caster task on the server and reports the outcome to a TaskStatCallback on the main
 * thread. startTask2 packs the stream id, region and task ids into a StartTaskReq, cancels any
 * request still pending, and subscribes to ConfigClient.startTask with the network work on the io
 * scheduler. The presenter is tied to the lifecycle the callback supplies. Results that arrive
 * after destruction are dropped, and onDestroy cancels the pending request.
 */
package chat.meme.inke.operate_activity.caster_task.start;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.caster_task.model.StartTaskReq;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoardResp;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TaskStartPresenter extends BaseLifecyclePresenter {

    /**
     * Supplies both the lifecycle handed to the base class and the receiver of results.
     */
    private final TaskStatCallback callback;
    private Subscription subscription;

    public TaskStartPresenter(TaskStatCallback callback) {
        super(callback.getLifecycle());
        this.callback = callback;
    }

    /**
     * A null array sends null tids, while calling with no ids sends an empty list; for example
     * startTask2(7, r, 3, 5) sends [3, 5].
     */
    public void startTask2(long streamId, String region, int... tids) {
        StartTaskReq req = new StartTaskReq();
        req.setRegion(region);
        req.setStreamId(streamId);
        ArrayList<Integer> tidsList = null;
        if (tids != null) {
            tidsList = new ArrayList<>();
            for (int tid : tids) {
                tidsList.add(tid);
            }
        }
        req.setTids(tidsList);

        // Only the latest call's response reaches the callback, because an earlier request still
        // pending is cancelled here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = ConfigClient.getInstance()
                .startTask(req)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<TaskBoardResp>() {
                    @Override
                    public void onResponseSucceed(TaskBoardResp resp) {
                        super.onResponseSucceed(resp);
                        // Results that land after the presenter is destroyed are swallowed here
                        // instead of reaching the callback.
                        if (TaskStartPresenter.this.isDestroy()) {
                            return;
                        }
                        // Only the current anchor task info is handed on, not the whole response.
                        callback.onStartSuccess(resp.getCurrentAnchorTaskInfo());
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        if (TaskStartPresenter.this.isDestroy()) {
                            return;
                        }
                        callback.onStartFailed();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
