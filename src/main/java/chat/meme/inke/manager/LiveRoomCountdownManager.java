/*
 * Drives a per-room countdown display from a status response fetched over HTTP. fetchStatus loads
 * the status on an IO thread and, back on the main thread, applyStatus pushes it to every bound
 * RtmStatusView and merges its countdown entries into the pending list. loadNextCountdown takes
 * the head of that list only while no countdown is active, and startCountdown either waits on a
 * timer until the window opens or starts a main-thread Handler that ticks once per second. When a
 * countdown ends, the handler clears the window, drops expired entries and loads the next one;
 * release stops everything and detaches the activity.
 */
package chat.meme.inke.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.ActRtmStatusResp;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.rtm.RtmCeremonyData;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.view.RtmStatusView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class LiveRoomCountdownManager extends BaseRoomManager {
    /**
     * Created lazily on the UI thread by scheduleTick and nulled by release or resetForRoom; while
     * it is null, the next scheduleTick builds a new one.
     */
    Handler handler;
    Activity activity;
    /**
     * Milliseconds left in the current countdown, lowered by 1000 on each tick; ticking stops once
     * it is no longer positive.
     */
    public long remainingMillis = 0;
    /**
     * Together with endTime, the active window in epoch milliseconds; -1 here means no countdown
     * is active, the only state in which loadNextCountdown picks a new entry.
     */
    private long beginTime = -1L;
    private long endTime = -1L;
    /**
     * Pending countdown windows in arrival order; the head is the next one loaded, and entries
     * leave the list only through removeExpiredCountdowns.
     */
    ArrayList<ActRtmStatusResp.DataBean.CountdownBean> countdowns = new ArrayList<>();
    /**
     * Keyed by each view's hashCode, so binding the same view twice replaces its entry instead of
     * adding a second one.
     */
    public SparseArray<RtmStatusView> roomViews = new SparseArray<>();
    LiveRoomActBean roomBean;
    ActRtmStatusResp statusResp;
    final long roomId;
    /**
     * Delays the start of a countdown whose window has not opened yet; cancelled and replaced each
     * time startCountdown schedules a new wait.
     */
    ManagedTimer countdownTimer;

    /**
     * No status is cached yet at construction, so bindView here always ends up calling
     * fetchStatus.
     */
    public LiveRoomCountdownManager(Activity activity, LiveRoomActBean roomBean, RtmStatusView roomView) {
        this.roomId = roomBean.id;
        this.activity = activity;
        bindView(roomBean, roomView);
    }

    /**
     * Message 0 is a tick and any other value ends the countdown; the handler is built on the UI
     * thread on first use, and later calls post straight to the main looper from whatever thread
     * they run on.
     */
    private void scheduleTick(final int what) {
        if (activity == null) {return;}
        if (handler == null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //  handler放在UI线程中创建，会挂在主线程looper上，否则handler在IO线程中创建，则会挂在该线程的loop，永远也接收不到刷新命令。
                    handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // After release the activity is null, so a message still in the queue
                            // clears the queue and ends the chain.
                            if (activity == null) {
                                handler.removeCallbacksAndMessages(null);
                                return true;
                            }
                            if (msg.what == 0) {
                                if (remainingMillis > 0) {
                                    long timeOffset = RtmConnectionManager.getTimeOffset();
                                    // The next tick is stretched or shortened by 100 ms when the
                                    // time offset is beyond 100 ms either way, otherwise it is
                                    // exactly one second; an offset of 250 gives 1100 ms and -250
                                    // gives 900 ms.
                                    int delay = timeOffset > 100 ? 100 : (timeOffset < -100 ? -100 : 0);
                                    // Copied before the decrement so the views show the value at
                                    // the start of this second; runOnUiThread runs at once here
                                    // because this handler already lives on the main looper.
                                    final long remaining = remainingMillis;
                                    LiveRoomCountdownManager.this.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!CollectionUtils.isEmpty(roomViews)) {
                                                for (int i = 0; i < roomViews.size(); i++) {
                                                    roomViews.valueAt(i).setTimeView(remaining);
                                                }
                                            }
                                        }
                                    });
                                    remainingMillis -= 1000;
                                    // Starting from 2500 ms the views show 2500, 1500 and 500;
                                    // remainingMillis then drops to -500, so message 1 is sent
                                    // after 1000 + (-500) = 500 ms, when the last partial second
                                    // runs out.
                                    if (remainingMillis > 0) {
                                        handler.sendEmptyMessageDelayed(0, 1000 + delay);
                                    } else {
                                        // countdown finished: signal the end when the last second runs out
                                        handler.sendEmptyMessageDelayed(1, 1000 + remainingMillis);
                                    }
                                }
                            } else {
                                // Resetting the window first lets loadNextCountdown pass its
                                // beginTime < 0 check and take the next pending entry.
                                beginTime = -1L;
                                endTime = -1L;
                                removeExpiredCountdowns();
                                loadNextCountdown();
                            }
                            return true;
                        }
                    });
                    handler.sendEmptyMessage(what);
                }
            });
        } else {
            handler.sendEmptyMessage(what);
        }
    }


    /**
     * Re-entered from countdownTimer on an IO thread once the wait has elapsed, which is why
     * scheduleTick builds its handler through runOnUiThread.
     */
    private void startCountdown() {
        if (activity == null) {return;}
        // 启动倒计时，计算从now到endTime的剩余毫秒数，如果这个值大于endTime-beginTime就说明这是一个未来的时间段，先等待到beginTime再计算剩余毫秒数
        // 否则按秒递减剩余毫秒数并刷新倒计时视图
        long remaining;
        synchronized (this) {
            remaining = endTime - RtmConnectionManager.getTimeOffset() - System.currentTimeMillis();
            remainingMillis = remaining;
        }
        // With beginTime 10000, endTime 70000 and an adjusted clock of 0, remaining is 70000,
        // above the 60000 window length, so the code waits instead of ticking.
        if (remaining > endTime - beginTime) {
            ManagedTimer.cancelSafely(countdownTimer);
            countdownTimer = new ManagedTimer(activity, "cutdownStart" + hashCode(), new Runnable() {
                @Override
                public void run() {
                    startCountdown();
                }
            });
            synchronized (this) {
                long waitingTime = beginTime - (RtmConnectionManager.getTimeOffset() + System.currentTimeMillis());
                // A negative waitingTime means beginTime is already behind the adjusted clock, so
                // the entry is not waited on.
                if (waitingTime >= 0) {
                    countdownTimer.setDelayMillis(waitingTime);
                    countdownTimer.setTransformer(rx.schedulers.Schedulers.io());
                    countdownTimer.start();
                } else {
                    removeExpiredCountdowns();
                    loadNextCountdown();
                }
            }
        } else {
            // A remaining value of zero or below skips ticking and goes straight to message 1,
            // which clears the window and moves on.
            if (remaining > 0) {
                scheduleTick(0);
            } else {
                scheduleTick(1);
            }
        }
    }

    /**
     * Calls made while a countdown is running do nothing, leaving new entries queued until the
     * end-of-countdown path loads them.
     */
    private void loadNextCountdown() {
        if (beginTime < 0 && countdowns.size() > 0) {
            beginTime = countdowns.get(0).getBegin();
            endTime = countdowns.get(0).getEnd();
            startCountdown();
        }
    }

    /**
     * Drops every entry whose end is at or before the offset-adjusted clock, then hides the time
     * layout on all bound views whether or not anything was removed.
     */
    private void removeExpiredCountdowns() {
        if (CollectionUtils.isEmpty(countdowns)) {return;}
        Iterator<ActRtmStatusResp.DataBean.CountdownBean> it = countdowns.iterator();
        while (it.hasNext()) {
            ActRtmStatusResp.DataBean.CountdownBean countdown = it.next();
            if (RtmConnectionManager.getTimeOffset() + System.currentTimeMillis() >= countdown.getEnd()) {
                it.remove();
            }
        }
        if (!CollectionUtils.isEmpty(roomViews)) {
            for (int i = 0; i < roomViews.size(); i++) {
                roomViews.valueAt(i).timeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignored once the activity is released or finishing; the view refresh is posted to the UI
     * thread, while the merge runs on the calling thread.
     */
    private void applyStatus(final ActRtmStatusResp status) {
        if (activity == null || activity.isFinishing()) {return;}

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!CollectionUtils.isEmpty(roomViews)) {
                    for (int i = 0; i < roomViews.size(); i++) {
                        roomViews.valueAt(i).setInitData(status, roomBean.url);
                        roomViews.valueAt(i).invalidate();
                    }
                }
            }
        });
        mergeCountdowns(status.data.countdown);
    }

    /**
     * Existing entries stay first and new ones are appended, with duplicates dropped by the bean's
     * equals and hashCode through LinkedHashSet; a null incoming list still rebuilds the list and
     * tries to load.
     */
    private void mergeCountdowns(ArrayList<ActRtmStatusResp.DataBean.CountdownBean> countdowns) {
        if (CollectionUtils.isEmpty(this.countdowns) && CollectionUtils.isEmpty(countdowns)) {return;}
        LinkedHashSet<ActRtmStatusResp.DataBean.CountdownBean> union = new LinkedHashSet<>(this.countdowns);
        if (countdowns != null) {
            union.addAll(countdowns);
        }
        this.countdowns = new ArrayList<>(union);
        loadNextCountdown();
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    /**
     * Fills the new view from the cached status, or fetches one when none is cached; the fetched
     * result then refreshes every bound view.
     */
    public void bindView(LiveRoomActBean roomBean, RtmStatusView roomView) {
        this.roomBean = roomBean;
        roomViews.put(roomView.hashCode(), roomView);
        if (statusResp != null && statusResp.data != null) {
            roomView.setInitData(statusResp, roomBean.url);
        } else {
            fetchStatus();
        }
    }

    /**
     * After this, scheduleTick, startCountdown and applyStatus return early because the activity
     * is null.
     */
    public void release() {
        ManagedTimer.cancelSafely(countdownTimer);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activity = null;
    }

    /**
     * Does nothing without a configured HTTP client; otherwise the blocking request runs on an IO
     * scheduler and its result is handled on the main thread.
     */
    public void fetchStatus() {
        if (ConfigClient.getClient() == null) {return;}
        // @formatter:off
        Observable.create(new Observable.OnSubscribe<ActRtmStatusResp>() {
            @Override
            public void call(final Subscriber<? super ActRtmStatusResp> sub) {
                Request request = new Request.Builder()
                        .url(NetworkUtils.buildUrl(roomBean.statusUrl))
                        .build();

                try {
                    // An unsuccessful response is closed and reported as an error carrying its
                    // status message; IO failures also go to onError, and both are only logged.
                    Response response = ConfigClient.getClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        sub.onNext(JsonUtils.fromJson(response.body().string(), ActRtmStatusResp.class));
                        sub.onCompleted();
                    } else {
                        response.close();
                        sub.onError(new Throwable(response.message()));
                    }
                } catch (IOException e) {
                    sub.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ActRtmStatusResp>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(final ActRtmStatusResp resp) {
                        super.onNext(resp);
                        // Only a successful response with data is cached and applied; otherwise
                        // the previous statusResp stays.
                        if (resp != null && resp.isSuccess() && resp.data != null) {
                            statusResp = resp;
                            applyStatus(resp);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        timber.log.Timber.e(throwable);
                    }
                });
        // @formatter:on
    }

    /**
     * Without a cached status this requests one and changes no content; with one, it overwrites
     * the cached activity content with the localized text. Either way, every bound view receives
     * the ceremony data.
     */
    public void updateCeremony(RtmCeremonyData ceremonyData) {
        synchronized (this) {
            if (statusResp == null || statusResp.data == null) {
                fetchStatus();
            }
            else {
                if (ceremonyData.activityContent != null) {
                    statusResp.data.activityContent = ceremonyData.getLocalizedContent();
                }
            }
            if (!CollectionUtils.isEmpty(roomViews)) {
                for (int i = 0; i < roomViews.size(); i++) {
                    RtmStatusView roomView = roomViews.valueAt(i);
                    roomView.setCeremonyData(ceremonyData);
                }
            }
        }
    }

    public void resetForRoom(long newRoomId) {
        if (newRoomId != roomId) {return;}
        ManagedTimer.cancelSafely(countdownTimer);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Clearing the window lets the freshly fetched status start a countdown through
        // loadNextCountdown; the pending list is kept and merged with the new entries.
        beginTime = -1L;
        endTime = -1L;
        fetchStatus();
    }

    /**
     * Needs the same view instance that was bound, since removal goes by its hashCode.
     */
    public void unbindView(RtmStatusView view) {
        roomViews.delete(view.hashCode());
    }
}
