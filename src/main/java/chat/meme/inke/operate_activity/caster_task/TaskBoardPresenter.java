/*
 * Fetches the task board for the current user and group through ConfigClient on an IO thread, then
 * hands the result, or the failure message, to the lifecycle view on the main thread. At most one
 * request is live: each load cancels the previous subscription first, and onDestroy cancels
 * whatever is still pending.
 */
package chat.meme.inke.operate_activity.caster_task;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoardResp;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskBoardPresenter extends BaseLifecyclePresenter {
    private Subscription subscription;
    private final BaseContract.BaseLifecycleView<TaskBoardResp> view;

    public TaskBoardPresenter(BaseContract.BaseLifecycleView<TaskBoardResp> view) {
        super(view.getLifecycle());
        this.view = view;
    }

    private void unsubscribe(){
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    public void loadTaskBoard(String region,boolean cast){
        // Cancelling first keeps a slower earlier response, for example one for another region or
        // cast flag, from reaching the view after a newer request.
        unsubscribe();
        subscription = ConfigClient.getInstance().getTaskBoard(RtmConnectionManager.getCurrentUid(),
                region,
                RtmConnectionManager.getGroupId(),
                cast).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ResponseSubscriber<TaskBoardResp>() {
                  @Override
                  public void onResponseSucceed(TaskBoardResp resp) {
                      super.onResponseSucceed(resp);
                      // Results that arrive after the presenter reports destroyed are dropped, so
                      // the view is never touched once it is gone.
                      if (isDestroy()) return;
                      view.onBusinessSuccess(resp);
                  }

                  @Override
                  public void onResponseFailed(int code, String msg) {
                      super.onResponseFailed(code, msg);
                      if (isDestroy()) return;
                      view.onBusinessFailed(msg);
                  }
              });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

}
