/*
 * Runs live-stream requests (start, pause, resume, finish, watch, leave) one at a time on a
 * background thread that each dispatcher starts in its constructor. The static entry points wrap a
 * request in an ActionItem and pass it to dispatch, which keeps one current instance per Context
 * and hands the item to enqueueAction. The worker peeks at the head of the queue and makes the
 * matching FpnnClient call. The item stays at the head until a callback calls removeAction, so a
 * failed request is picked up again on the next pass. queueLock guards queue changes and the
 * wait/notify hand-off between callers and the worker.
 */
package chat.meme.inke.handler;

import android.content.Context;

import androidx.annotation.NonNull;

import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.bean.parameter.WatchParams;
import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.bean.response.LiveFinishResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.RoomIdEvent;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 异步处理 {@link StartCastParams 开播、观看、离开、暂停、继续、结束直播}等事件的线程。并安排各个事件的处理
 * 1.你可以调用 {@link #quit()} 通知线程结束它的任务。 结束时会把其他队列里的任务取消，但会保留结束直播的任务继续执行
 * 2.{@link ActionItem#action}为 {@link WatchStreamAction#ACTION_FINISH} 时会清空队列并标记线程结束。
 * 后面收到任何新任务都会被忽略。最后只保留一次结束直播的任务来执行。
 * 3.{@link ActionItem#action}为 {@link WatchStreamAction#ACTION_RESUME} 或 {@link WatchStreamAction#ACTION_PAUSE}时，
 * 会把队列中除与之相反的动作以外的任务移除，再把新动作加入队列
 */
@Deprecated
public class LiveActionDispatcher {

    /**
     * Shared by all static entry points; dispatch replaces it when the caller's Context differs,
     * and quit sets it to null.
     */
    private static LiveActionDispatcher currentInstance;

    /**
     * 调用 {@link #quit()} 后，置为true。 表示当前线程正在结束
     */
    private boolean quitting;

    /**
     * 用一个队列来排序需要执行的任务。 先进先出
     */
    private ConcurrentLinkedQueue<ActionItem> actionQueue = new ConcurrentLinkedQueue<>();

    /**
     * 队列操作的线程锁
     */
    private final Object queueLock = new Object();

    /**
     * 弱引用。 避免本对象引用{@link Context} 导致Activity未释放
     */
    private final WeakReference<Context> contextRef;

    /**
     * 每次失败之后需要多少秒后重新尝试
     */
    private long retryDelaySeconds = 1;

    /**
     * 直播推拉流的动作类。 {@link ActionItem#action} 有以下几种：
     * <p>
     * 1.{@link WatchStreamAction#ACTION_START}: 由 {@link LiveActionDispatcher#startCast(ActionItem)} 开播
     * <p>
     * 2.{@link WatchStreamAction#ACTION_FINISH}: 由 {@link LiveActionDispatcher#stopCast(ActionItem)} 结束直播
     * <p>
     * 3.{@link WatchStreamAction#ACTION_PAUSE}: 通知服务端暂停直播
     * <p>
     * 4.{@link WatchStreamAction#ACTION_RESUME}: 通知服务端继续直播
     * <p>
     * 5.{@link WatchStreamAction#ACTION_WATCH}: 观看直播，结果由 {@link WatchLiveSubscriber} 处理
     * <p>
     * 6.{@link WatchStreamAction#ACTION_LEAVE}: 离开直播
     *
     * @see WatchStreamAction
     */
    static class ActionItem {
        /**
         * Package-visible so WatchLiveSubscriber can read it.
         */
        final WatchStreamAction action;
        /**
         * 0 for items built by startLive; otherwise the room id given to sendWatchAction.
         */
        private final long streamId;
        /**
         * StartCastParams for items from startLive, null for items from sendWatchAction.
         */
        private final Object params;

        ActionItem(WatchStreamAction action, long uid, long streamId, Object params) {
            this.action = action;
            this.streamId = streamId;
            this.params = params;
        }

        Object getParams() {
            return params;
        }
    }

    /**
     * @param context 用于区分调用方，以弱引用保存
     */
    public LiveActionDispatcher(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
        startWorkerThread();
    }

    private void startWorkerThread() {
        new Thread(() -> {
            Timber.d("thread created tid= %d", Thread.currentThread().getId());
            // The loop keeps going after quitting is set until the queue is empty, so a retained
            // ACTION_FINISH item is still sent before the thread exits.
            while (!quitting || !actionQueue.isEmpty()) {
                ActionItem action = null;
                synchronized (queueLock) {
                    // Waits while there is nothing to do or no network. enqueueAction,
                    // removeAction and shutdown notify the lock, and the 10-second timeout makes
                    // the loop check again without a notify. After waking, the head is peeked
                    // whatever the network state.
                    if (actionQueue.isEmpty() || !NetworkUtils.isNetworkAvailable()) {
                        try {
                            queueLock.wait(10000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // peek, not poll: the item stays queued until removeAction runs, so a request
                    // that ends in a retryable error is run again on the next pass.
                    action = actionQueue.peek();
                }
                // null when the wait ended with the queue still empty; the loop then checks its
                // condition again.
                if (null != action) {
                    Timber.d("fetch action %s", action.action.toString());
                    switch (action.action) {
                        case ACTION_START:
                            startCast(action);
                            break;
                        case ACTION_PAUSE:
                            pauseCast(action);
                            break;
                        case ACTION_RESUME:
                            resumeCast(action);
                            break;
                        case ACTION_FINISH:
                            stopCast(action);
                            break;
                        case ACTION_WATCH:
                            watchStream(action);
                            break;
                        case ACTION_LEAVE:
                            leaveStream(action);
                            break;
                        default:
                            break;
                    }
                }
            }
            Timber.d("thread quit tid=%d", Thread.currentThread().getId());
        }

        ).

                start();

    }

    /**
     * 调用FPNN来关闭直播
     */
    private void stopCast(final ActionItem action) {
        // Passes RxJava's trampoline scheduler, which runs scheduled work on the calling thread.
        FpnnClient.stopLiveCast(null, null, rx.schedulers.Schedulers.trampoline(), null,
                action.streamId, new ActionSubscriber<ObjectReturn<LiveFinishResponse>>(action) {
                    @Override
                    public void onNext(ObjectReturn<LiveFinishResponse> finishResponseObjectReturn) {
                        // super.onNext first posts the generic ACTION_FINISH event; the
                        // RoomIdEvent then carries the finish response together with the stream
                        // id.
                        super.onNext(finishResponseObjectReturn);
                        LiveFinishResponse stopRecordVideoResponse = finishResponseObjectReturn.getReturnObject(LiveFinishResponse.class);
                        Timber.d(stopRecordVideoResponse.toString());
                        EventBus.getDefault().post(new RoomIdEvent(stopRecordVideoResponse, action.streamId));
                    }
                });
    }

    /**
     * 离开直播
     */
    private void leaveStream(final ActionItem item) {

        WatchParams watchParams = new WatchParams();
        watchParams.setAction(WatchStreamAction.ACTION_LEAVE);
        watchParams.setStreamId(item.streamId);

        // Goes through the same watchStream call as watching; only the action field differs.
        FpnnClient.watchStream(null, null, rx.schedulers.Schedulers.trampoline(), null,
                watchParams, new ActionSubscriber<>(item));
    }

    /**
     * 暂停直播
     */
    private void pauseCast(final ActionItem item) {
        FpnnClient.pauseLiveCast(null, null, rx.schedulers.Schedulers.trampoline(), null,
                item.streamId, new ActionSubscriber<>(item));
    }

    /**
     * 将需要处理的动作放进队列中。 在队列中会根据action不同会有不同的排序策略
     *
     * @param action 需要进入队列的动作
     */
    private void enqueueAction(ActionItem action) {
        // Checked before the lock is taken. Once a FINISH is queued, later actions for the same
        // Context are dropped until quit runs or another Context replaces the instance.
        if (quitting) return;
        synchronized (queueLock) {
            switch (action.action) {
                case ACTION_FINISH:
                    // Discards every pending item, including a head item that may be running, so
                    // its later removeAction finds nothing to remove.
                    actionQueue.clear();
                    actionQueue.offer(action);
                    quitting = true;
                    break;
                case ACTION_RESUME:
                    // Keeps only PAUSE items, then appends this RESUME; for example [WATCH, PAUSE,
                    // LEAVE] becomes [PAUSE, RESUME]. ConcurrentLinkedQueue iterators are weakly
                    // consistent, so removing during the loop does not throw.
                    for (ActionItem actionItem : actionQueue) {
                        if (actionItem.action != WatchStreamAction.ACTION_PAUSE) {
                            actionQueue.remove(actionItem);
                        }
                    }
                    actionQueue.offer(action);
                    break;

                case ACTION_PAUSE:
                    // Mirror of the RESUME case: [START, RESUME] plus this PAUSE becomes [RESUME,
                    // PAUSE].
                    for (ActionItem actionItem : actionQueue) {
                        if (actionItem.action != WatchStreamAction.ACTION_RESUME) {
                            actionQueue.remove(actionItem);
                        }
                    }
                    actionQueue.offer(action);
                    break;
                default:
                    actionQueue.offer(action);
                    break;
            }
            Timber.d("post action %s", action.action.toString());
            // Wakes the worker if it is waiting.
            queueLock.notify();
        }
    }


    /**
     * 继续直播
     */
    private void resumeCast(final ActionItem item) {
        FpnnClient.resumeLiveCast(null, null, rx.schedulers.Schedulers.trampoline(), null,
                item.streamId, new ActionSubscriber<>(item));
    }


    /**
     * 开播
     */
    private void startCast(final ActionItem item) {
        // Items from sendWatchAction carry null params. Such a start item is removed at once;
        // otherwise the worker would peek it again on every pass.
        StartCastParams startCastParams = (StartCastParams) item.getParams();
        if (null == startCastParams) {
            removeAction(item);
            return;
        }
        FpnnClient.startLiveCast(null, null, rx.schedulers.Schedulers.trampoline(), null,
                startCastParams,
                new ActionSubscriber<ObjectReturn<StartCastResponse>>(item) {
                    StartCastResponse mStartCastResponse;

                    @Override
                    public void onNext(ObjectReturn<StartCastResponse> startCastResponseObjectReturn) {
                        mStartCastResponse = startCastResponseObjectReturn.getReturnObject(StartCastResponse.class);
                        EventBus.getDefault().post(new WatchStreamEvent(WatchStreamAction.ACTION_START, mStartCastResponse, 0));
                        Timber.d("start live success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError may sleep for the retry delay or drop the item on a 500.
                        // The failure event is posted either way, with the inherited errorStatus
                        // code, or -1 when it is null.
                        super.onError(e);
                        EventBus.getDefault().post(new WatchStreamEvent(WatchStreamAction.ACTION_START,
                                null, errorStatus == null ? -1 : errorStatus.getCode()));
                        Timber.e("start live failed %s", errorStatus == null ? null : errorStatus.getErrorMessage());
                    }
                });
    }

    private void watchStream(final ActionItem item) {
        WatchParams watchParams = new WatchParams();
        watchParams.setAction(WatchStreamAction.ACTION_WATCH);
        watchParams.setStreamId(item.streamId);

        // Sets the first flag from the current user's newcomer state for LIVE.
        watchParams.setFirst(PersonalInfoHandler.getUserInfo().isFirst(UserInfo.NewComerType.LIVE));
        // The same item is passed twice: once for the ActionSubscriber base and once for
        // WatchLiveSubscriber's own removal and events.
        FpnnClient.watchStream(null, null, rx.schedulers.Schedulers.trampoline(), null,
                watchParams, new WatchLiveSubscriber(this, item, item));
    }

    /**
     * context 与当前调度器不同时，结束原来的调度器并新建一个，再把动作加入队列
     */
    private static void dispatch(ActionItem action, Context context) {
        // The Context is compared by identity with the weakly held one. A cleared reference
        // returns null, which also leads to a new dispatcher. The old dispatcher is shut down, and
        // its thread exits once its queue is empty, after any retained FINISH item has been
        // removed.
        if (null == currentInstance || context != currentInstance.contextRef.get()) {
            if (null != currentInstance) {
                currentInstance.shutdown();
            }
            currentInstance = new LiveActionDispatcher(context);
        }
        currentInstance.enqueueAction(action);
    }

    /**
     * 开播
     */
    public static void startLive(StartCastParams startCastParams, Context context) {
        long uid = PersonalInfoHandler.getUserInfo().getUid();
        // Start items use stream id 0; the stream settings travel in StartCastParams.
        ActionItem action = new ActionItem(WatchStreamAction.ACTION_START, uid, 0, startCastParams);
        dispatch(action, context);
    }


    /**
     * 把直播动作发送给调度器。 {@link WatchStreamAction#ACTION_FINISH} 会终结线程
     */
    public static void sendWatchAction(WatchStreamAction action, long roomId, Context context) {
        long uid = LoginSessionManager.getUid();
        ActionItem item = new ActionItem(action, uid, roomId, null);
        dispatch(item, context);
    }

    /**
     * 通知调度器该停止了。
     */
    public static void quit() {
        // Clears the static reference after shutdown, so the next dispatch creates a new
        // dispatcher with its own worker thread.
        if (null == currentInstance) return;
        currentInstance.shutdown();
        currentInstance = null;
        Timber.d("finish quit action");
    }

    /**
     * 请求完成或不需要重试时，把动作移出队列并唤醒工作线程
     */
    final void removeAction(ActionItem item) {
        // The notify wakes the worker if it is waiting, for example while the network is
        // unavailable.
        synchronized (queueLock) {
            actionQueue.remove(item);
            queueLock.notify();
        }
    }

    /**
     * 处理FPNN回调。onNext 时把结果发到事件总线 {@link EventBus} 供UI刷新；
     * 失败时等待一段时间后由工作线程重新执行该任务
     */
    class ActionSubscriber<T> extends SimpleSubscriber<T> {
        /**
         * The queued item this subscriber settles; it is removed on completion or on a 500 error.
         */
        private ActionItem action;

        ActionSubscriber(ActionItem action) {
            super(null);
            this.action = action;
        }

        @Override
        public void onNext(T castResponse) {
            super.onNext(castResponse);
            // The raw response becomes the event payload, with code 0.
            EventBus.getDefault().post(new WatchStreamEvent(action.action, castResponse, 0));
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // Success: the item leaves the queue and the shared backoff starts again at 1 second.
            removeAction(action);
            retryDelaySeconds = 1;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorStatus errorStatus = getErrorStatus(e);
            if (null != errorStatus) {
                // A 500 is treated as final: the item is dropped with no retry.
                if (errorStatus.code == 500) {
                    removeAction(action);
                    retryDelaySeconds = 1;
                    return;
                }
            }
            // Any other error leaves the item at the head and sleeps first, so the worker's next
            // peek retries it after the delay. The delay is shared by all actions and doubles up
            // to 8: successive failures sleep 1, 2, 4, 8, 8 seconds.
            try {
                TimeUnit.SECONDS.sleep(retryDelaySeconds);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (retryDelaySeconds < 8) {
                retryDelaySeconds *= 2;
            }
        }
    }

    /**
     * Unlike a FINISH from enqueueAction, this keeps queued FINISH items so the end of the stream
     * is still sent. notifyAll wakes the worker so it sees quitting and exits once the queue
     * drains.
     */
    public void shutdown() {
        synchronized (queueLock) {
            quitting = true;
            retryDelaySeconds = 1;
            for (ActionItem item : actionQueue) {
                if (item.action != WatchStreamAction.ACTION_FINISH) {
                    actionQueue.remove(item);
                }
            }
            queueLock.notifyAll();
        }
    }
}
