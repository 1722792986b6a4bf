/*
 * Fetches wish task configuration and the user's task states, and merges them into display lists
 * for a listener. The configuration is held in static fields shared by all instances. It is loaded
 * from the settings cache, then replaced from the config server when the server reports a newer
 * version or a refresh is forced. Each instance polls task states every 60 seconds through a
 * managed timer, and requestAward claims a goal. Both replies update the shared diamond limit,
 * post a SeekEvent and feed buildShowData, which joins states to configs by task id and reports
 * top and bottom lists to the onDataListener.
 */
package chat.meme.inke.wish;

import android.content.Context;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.WishTaskBottomInfo;
import chat.meme.inke.bean.WishTaskTopInfo;
import chat.meme.inke.bean.request.WishTaskAwardRequest;
import chat.meme.inke.bean.request.WishTaskStateRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.WishTaskAwardResponse;
import chat.meme.inke.bean.response.WishTaskConfigInfo;
import chat.meme.inke.bean.response.WishTaskConfigListResponse;
import chat.meme.inke.event.SeekEvent;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.utils.timer.TimerManager;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class WishTaskManager {

    /**
     * Receives the lists built by buildShowData; the top callback can run more than once per
     * build, once for each matching type 1 config.
     */
    public interface onDataListener {
        void onGetBottomWishTask(List<WishTaskBottomInfo> list);
        void onGetTopWishTask(List<WishTaskTopInfo> list);
    }

    /**
     * Version of the cached config; 0 means none, so any server version above 0 replaces it.
     */
    private static int configVersion;

    private static WishTaskConfigListResponse configResponse;

    /**
     * Shared by all instances; buildShowData does nothing while this is null or empty.
     */
    private static List<WishTaskConfigInfo> taskConfigs;

    /**
     * Latest states from either a state poll or an award claim; an award reply copies missing max
     * values from these before replacing them.
     */
    private List<WishTaskAwardResponse.TaskState> taskStates;

    private ManagedTimer pollingTimer;
    private WishTaskAwardResponse lastAwardResponse;
    private WishTaskAwardResponse lastStateResponse;
    /**
     * A value of 0 means no known limit: isLimitExceeded never reports it as exceeded, and
     * showLimitToast uses the generic message.
     */
    private static int diamondLimit;

    private onDataListener dataListener;

    /**
     * Each timer tick only starts a state request; the results arrive later through requestState's
     * subscriber.
     */
    private Runnable pollingTask = new Runnable() {
        @Override
        public void run() {
            requestState();
        }
    };

    /**
     * The limit counts as exceeded when it is non-zero and strictly below the current diamond
     * count. For example, a limit of 500 with 501 diamonds returns true and shows the toast, while
     * 500 diamonds returns false.
     */
    public static boolean isLimitExceeded() {
        long myWishCount = PersonalInfoHandler.getUserInfo().vDiamonds;
        if (diamondLimit != 0 && diamondLimit < myWishCount) {
            showLimitToast();
            return true;
        }

        return false;
    }

    /**
     * Returns null and sets the version to 0 when the cache is empty or parses to null. If the
     * version or task list cannot be read, the exception is logged and both the version and the
     * task configs are reset.
     */
    public static WishTaskConfigListResponse loadConfigFromCache() {
        String configJson = SettingsHandler.getWishTaskConfig();

        if (TextUtils.isEmpty(configJson)) {
            configVersion = 0;
            return null;
        }

        WishTaskConfigListResponse response = JsonUtils.fromJson(configJson, WishTaskConfigListResponse.class);

        configResponse = response;

        if (response == null) {
            configVersion = 0;
            return null;
        }

        try {
            configVersion = configResponse.getData().getVersion();
            taskConfigs = configResponse.getData().getList().getTasks();
            timber.log.Timber.d("getOldVersion getWishTaskConfigList: " + configResponse.toString());
            return configResponse;
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        configVersion = 0;
        taskConfigs = null;
        return null;
    }

    /**
     * Loads the cache first so that fetchConfig compares the server version against the cached
     * one. Polling starts last, and its first tick runs at once.
     */
    public WishTaskManager(LiveRoomActBean roomActBean, boolean fetchConfig) {
        loadConfigFromCache();
        fetchConfig(fetchConfig);

        if (roomActBean != null) {
            roomActBean.roomActPosition();
        }

        startPolling();
    }

    /**
     * Posts the toast to the main handler, so it is shown on the main thread whichever thread
     * calls this.
     */
    public static void showLimitToast() {
        final Context context = StreamingApplication.getInstance();
        final String msg;
        if (diamondLimit == 0) {
            msg = context.getString(R.string.wish_exceed_limit2);
        } else {
            msg = String.format(context.getString(R.string.wish_exceed_limit), diamondLimit);
        }

        StreamingApplication.mainHandler.post(() -> new CustomToast(context, msg).show());
    }

    /**
     * Maps state codes 0 to 3 to their resource strings; any other code yields an empty string.
     */
    private String statusText(int status) {
        String text = "";
        switch (status) {
            case 0:
                text = StreamingApplication.getInstance().getResources().getString(R.string.wish_task_status_no_complete);
                break;
            case 1:
                text = StreamingApplication.getInstance().getResources().getString(R.string.wish_task_status_going);
                break;
            case 2:
                text = StreamingApplication.getInstance().getResources().getString(R.string.wish_task_status_can_get);
                break;
            case 3:
                text = StreamingApplication.getInstance().getResources().getString(R.string.wish_task_status_getted);
                break;
        }
        return text;
    }

    /**
     * @param force true 强制刷新
     */
    public static void fetchConfig(final boolean force) {
        // A newer server version, or any version when force is true, replaces the cache, the
        // shared response and the task list. A reply with no data clears all of them and resets
        // the version to 0. For example, cached version 3 with server version 3 and force false
        // keeps the cache as it is.
        OldResponseSubscriber<WishTaskConfigListResponse> subscriber = new OldResponseSubscriber<WishTaskConfigListResponse>() {

            @Override
            public void onResponseSucceed(WishTaskConfigListResponse response) {
                super.onResponseSucceed(response);
                if (response.getData() != null) {
                    if (response.getData().getVersion() > configVersion || force) {
                        configVersion = response.getData().getVersion();
                        SettingsHandler.setWishTaskConfig(response.toString());
                        configResponse = response;
                        taskConfigs = response.getData().getList().getTasks();
                    }
                } else {
                    configVersion = 0;
                    SettingsHandler.setWishTaskConfig("");
                    configResponse = null;
                    taskConfigs = null;
                }
            }

        };

        subscriber.setRumObject(MonitorHelper.startTrace("Java getWishTaskConfigList /bundles/configs/activities/{code}", 8));

        // The request runs on the io scheduler and the reply is handled on the main thread, so the
        // static fields are written on the main thread.
        ConfigClient.getInstance().getWishTaskConfigList(2001)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Claims the reward for one goal of one task. When a reply arrives, it stores the new limit.
     * Code 100014 only shows the limit toast and stops. Any other code confirms with a toast,
     * posts the available tasks, merges and replaces the task states, rebuilds the lists and
     * refetches user info.
     */
    public void requestAward(int taskId, int goalId) {
        FpnnClient.getWishTaskAward(null, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                new WishTaskAwardRequest(taskId, goalId),
                new SimpleSubscriber<ObjectReturn<WishTaskAwardResponse>>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(ObjectReturn<WishTaskAwardResponse> result) {
                        super.onNext(result);
                        // A null result leaves lastAwardResponse null, and the rest of the handler
                        // is skipped.
                        lastAwardResponse = result == null ? null : result.getReturnObject(WishTaskAwardResponse.class);
                        timber.log.Timber.d("getWishTaskAward: " + (lastAwardResponse == null ? "NUL" : lastAwardResponse.toString()));
                        if (lastAwardResponse != null) {
                            diamondLimit = lastAwardResponse.limit;

                            if (lastAwardResponse.code == 100014) {
                                showLimitToast();
                                return;
                            }

                            Context context = StreamingApplication.getInstance();
                            if (context != null) {
                                String str = context.getResources().getString(R.string.get_wish_ok);
                                new CustomToast(context, str).show();
                            }
                            EventBus.getDefault().post(new SeekEvent(lastAwardResponse.getAvailableTasks()));

                            List<WishTaskAwardResponse.TaskState> taskStates = lastAwardResponse.getList();
                            if ((taskStates != null) && (WishTaskManager.this.taskStates != null)) {
                                // keep the previous max value where the new state has none
                                for (WishTaskAwardResponse.TaskState state : taskStates) {
                                    // For example, if the old state for task 7 has maxValue 30 and
                                    // the new one has 0, the new state gets 30; a non-zero new
                                    // value is kept as it is.
                                    if (state.maxValue == 0) {
                                        for (WishTaskAwardResponse.TaskState task : WishTaskManager.this.taskStates) {
                                            if (task.taskId == state.taskId) {
                                                state.maxValue = task.maxValue;
                                            }
                                        }
                                    }
                                }
                            }

                            WishTaskManager.this.taskStates = taskStates;

                            // The lists are rebuilt and user info is refetched only when the new
                            // state list is non-empty.
                            if (WishTaskManager.this.taskStates != null && WishTaskManager.this.taskStates.size() > 0) {
                                buildShowData(WishTaskManager.this.taskStates);
                                PersonalInfoHandler.fetchUserInfo();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e(e);
                    }
                });
    }

    /**
     * Polls the user's task states. Unlike requestAward, it does not carry over max values and
     * does not refetch user info. taskStates is replaced by the reply's list even when that list
     * is null or empty, but the display lists are rebuilt only for a non-empty one.
     */
    public void requestState() {
        timber.log.Timber.w("getWishTaskState uid: %d", PersonalInfoHandler.getUserInfo().getUid());
        FpnnClient.getWishTaskState(null, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                new WishTaskStateRequest(PersonalInfoHandler.getUserInfo().getUid()),
                new SimpleSubscriber<ObjectReturn<WishTaskAwardResponse>>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(ObjectReturn<WishTaskAwardResponse> result) {
                        super.onNext(result);
                        lastStateResponse = result == null ? null : result.getReturnObject(WishTaskAwardResponse.class);
                        timber.log.Timber.e("getWishTaskState: " + (lastStateResponse == null ? "NUL" : lastStateResponse.toString()));
                        if (lastStateResponse != null) {
                            diamondLimit = lastStateResponse.limit;

                            EventBus.getDefault().post(new SeekEvent(lastStateResponse.getAvailableTasks()));
                            taskStates = lastStateResponse.getList();
                            if (taskStates != null && taskStates.size() > 0) {
                                buildShowData(taskStates);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        timber.log.Timber.e("getWishTaskState---" + e.getMessage());
                    }
                });
    }

    /**
     * Joins each state to the configs with the same task id. A type 1 config adds one top item per
     * config entry and takes the state at the same index, so the states list must be at least as
     * long as the entries. A type 2 config adds one bottom item from its first entry and first
     * state. Any exception, such as a short states list, is logged and ends the build without
     * delivering the bottom list.
     */
    public void buildShowData(List<WishTaskAwardResponse.TaskState> taskStates) {
        if (taskConfigs == null || taskConfigs.size() == 0 || dataListener == null) {
            return;
        }
        timber.log.Timber.e("packageShowData");
        List<WishTaskTopInfo> topList;
        List<WishTaskBottomInfo> bottomList;
        try {
            topList = new ArrayList<>();
            bottomList = new ArrayList<>();
            for (WishTaskAwardResponse.TaskState taskState : taskStates) {
                for (WishTaskConfigInfo info : taskConfigs) {
                    if (info.getTaskId() == taskState.getTaskId()) {
                        if (info.getType() == 1) {
                            for (int i = 0; i < info.getList().size(); i++) {
                                WishTaskConfigInfo.WishTaskConfigContent config = info.getList().get(i);
                                topList.add(new WishTaskTopInfo(info.getTitle(),
                                        config.getGoal(),
                                        config.getReward(),
                                        statusText(taskState.getStates().get(i)),
                                        taskState.getStates().get(i),
                                        config.getGoalId(),
                                        taskState.getTaskId()));
                            }
                            timber.log.Timber.e("packageShowData top list is " + topList.size());
                            // Called inside the loop, so each matching type 1 task reports the top
                            // list accumulated up to that point.
                            dataListener.onGetTopWishTask(topList);
                        } else if (info.getType() == 2) {
                            WishTaskConfigInfo.WishTaskConfigContent config = info.getList().get(0);

                            // action 2 is not shown as a bottom task
                            int action = (int) info.action;
                            // The continue skips to the next config for the same state, so no
                            // bottom item is added for this config.
                            if (action == 2) {
                                continue;
                            }

                            bottomList.add(new WishTaskBottomInfo(info.getTitle(),
                                    config.getContent(),
                                    statusText(taskState.getStates().get(0)),
                                    taskState.getStates().get(0),
                                    config.getGoalId(),
                                    taskState.getTaskId(),
                                    taskState,
                                    action));
                        }
                    }
                }
            }
            timber.log.Timber.e("packageShowData bottom list is " + bottomList.size());
            // An empty bottom list is not delivered, so the listener keeps whatever bottom items
            // it had before.
            if (bottomList.size() > 0) {
                dataListener.onGetBottomWishTask(bottomList);
            }
        } catch (Exception e) {
            timber.log.Timber.e("packageShowData  " + e.getMessage());
        }
    }

    public void setDataListener(onDataListener listener) {
        dataListener = listener;
    }

    /**
     * The first call creates and registers a timer that runs immediately and then every 60
     * seconds. Later calls resume a paused timer or re-register and restart a cancelled one, and
     * they leave a running timer untouched.
     */
    public void startPolling() {
        if (pollingTimer == null) {
            pollingTimer = new ManagedTimer(StreamingApplication.getInstance(), "wish_task_polling_timer", pollingTask);
            pollingTimer.setStartImmediately(true);
            pollingTimer.setPeriod(60L, TimeUnit.SECONDS);
            pollingTimer.setRecursive(true);
            pollingTimer.setPausable(true);
            TimerManager.getInstance().addTimer(pollingTimer);
            pollingTimer.start();
        } else if (pollingTimer.isPaused()) {
            pollingTimer.resume();
        } else if (pollingTimer.isCancelled()) {
            // Re-registers only when no timer with this name is in the manager, so a duplicate
            // entry is not added.
            if (TimerManager.getInstance().findTimer("wish_task_polling_timer") == null) {
                TimerManager.getInstance().addTimer(pollingTimer);
            }
            pollingTimer.start();
        }
    }

    /**
     * Removes the timer from the manager by name but keeps the pollingTimer reference, so a later
     * startPolling does not create a new timer.
     */
    public void stopPolling() {
        TimerManager.getInstance().removeTimer("wish_task_polling_timer");
    }

}
