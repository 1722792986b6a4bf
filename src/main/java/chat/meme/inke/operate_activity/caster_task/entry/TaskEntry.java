/*
 * Shows a small clickable task entry inside a live room and changes its text, background, width
 * and visibility according to a numeric status fetched through TaskEntryPresenter. onViewCreated
 * sets up the click handler and sends the first request. onBusinessSuccess stores the status and
 * task list and calls dispatchStatus, which sends status 0 to handleCastState, 1 to
 * showFirstOpenGuide, and 2 or 3 to scheduleAutoHide. Timed changes come from Runnables posted on
 * taskText, a 20-second Rx interval that steps through the tasks via the shared taskIndex, and a
 * 30-minute CountDownTimer. Clicking the entry opens a TaskPanel, which reports status changes
 * back through onTaskStatusChanged.
 */
package chat.meme.inke.operate_activity.caster_task.entry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.operate_activity.caster_task.OnTaskStatusChangeListener;
import chat.meme.inke.operate_activity.caster_task.TaskPanel;
import chat.meme.inke.operate_activity.caster_task.TaskStyles;
import chat.meme.inke.operate_activity.caster_task.model.BaseTaskInfo;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoard;
import chat.meme.inke.operate_activity.caster_task.model.TaskStatus;
import chat.meme.inke.operate_activity.caster_task.model.rtm.TaskUpdateAct;
import chat.meme.inke.operate_activity.caster_task.start.TaskStartPresenter;
import chat.meme.inke.operate_activity.caster_task.start.TaskStatCallback;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TaskEntry extends Fragment implements BaseContract.BaseLifecycleView<TaskStatus>, TaskStatCallback, OnTaskStatusChangeListener {
    private List<BaseTaskInfo> taskInfos;
    private TextView taskText;
    private TaskEntryPresenter presenter;
    private String requestUrl;
    private String casterRegion;
    private ViewGroup container;
    private TaskBoard taskBoard;
    private TaskPanel taskPanel;
    private LiveShowInterface liveShow;
    /**
     * Each Runnable is kept in a field so that removeCallbacks can cancel it before a new one is
     * posted, or when the entry is hidden or the view is destroyed.
     */
    private Runnable firstOpenRunnable, firstOnlineRunnable, autoHideRunnable, startRunnable;
    private CountDownTimer forceTimer;

    private int status;//当前状态
    /**
     * A value of -1 means the completed/total summary. showNextTask shows the current index and
     * then increments it, so with 3 tasks the display cycles through -1, 0, 1, 2 and then back to
     * -1.
     */
    private int taskIndex = -1;//当前任务模块索引
    /**
     * Set to true by showNextTask when it finds tasks, and reset by stopPolling.
     * resumePollingIfCast reads it to decide whether polling must be restarted.
     */
    private volatile boolean hasTaskList;//最新拉取的有任务列表
    /**
     * Stays true for 5 seconds after onStartSuccess. While it is set, startPolling does nothing
     * for a caster, so the start message is not overwritten.
     */
    private volatile boolean startHighlight;//刚创建任务5s 内
    /**
     * Stores the last background applied, so setEntryText can apply it again after each text
     * change.
     */
    private int backgroundRes;

    private TaskStatus taskStatus;
    private Subscription pollSubscription;

    public TaskEntry() {
    }

    /**
     * The arguments are kept in fields, not in a Bundle. onSaveInstanceState writes them out and
     * onViewCreated reads them back after recreation.
     */
    public static TaskEntry newInstance(String requestUrl, String casterRegion) {
        TaskEntry entry = new TaskEntry();
        entry.setRequestUrl(requestUrl);
        entry.setCasterRegion(casterRegion);
        return entry;
    }

    /**
     * 结束任务稍后隐藏入口
     */
    private void scheduleAutoHide() {
        // Resetting the index to -1 makes showNextTask show the summary first and then move on to
        // task 0.
        taskIndex = -1;
        showNextTask();
        removeAutoHideCallback();
        autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) {
                    return;
                }
                setEntryVisible(false);
            }
        };
        // idleTime is how long ago the status ended, measured in server-adjusted time, so the
        // entry hides 60 seconds after the end rather than 60 seconds from now. Example: the
        // status ended 15 s ago, so idleTime is 15000 and the delay is 45000 ms. A null status or
        // an endAt of 0 gives the full minute. If more than a minute has already passed, the delay
        // is zero or negative and the Runnable runs as soon as possible.
        long idleTime = 0;
        if (null != taskStatus && taskStatus.getEndAt() != 0) {
            long endAt = RtmConnectionManager.toServerTime(taskStatus.getEndAt() * 1000L);
            idleTime = System.currentTimeMillis() - endAt;
        }
        taskText.postDelayed(autoHideRunnable, 60 * 1000L - idleTime);
        showIdleEntry();
    }

    /**
     * 展示第一次进入直播间的引导入口
     */
    private void showFirstOpenGuide() {
        // The flag is keyed by user id, so the guide appears once per user. It is cleared before
        // the guide is shown, so it is not shown again even if the view goes away before the
        // Runnable fires.
        if (!isCast() && PrefsManager.getInstance().getBoolean("is_task_first_open_" + LoginSessionManager.getUid(), true)) {
            PrefsManager.getInstance().putBoolean("is_task_first_open_" + LoginSessionManager.getUid(), false);
            setEntryVisible(true);
            // Polling runs for 10 seconds. Then the Runnable stops it, switches to the ff1e76
            // background, widens the entry and shows the first mission text.
            startPolling();
            if (taskText != null) {
                removeFirstOpenCallback();
                firstOpenRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isAvailable()) {
                            return;
                        }
                        stopPolling();
                        setBackgroundRes(R.drawable.bg_corner_12dp_ff1e76);
                        expandWidth();
                        showMissionText(R.string.support_mission1);
                    }
                };
                taskText.postDelayed(firstOpenRunnable, 10 * 1000);
                return;
            }
        }
        // Taken by casters and by viewers who have already seen the guide: show the idle look and
        // start cycling through the progress.
        showIdleEntry();
        startPolling();
    }

    /**
     * 展示主播开启直播状态的入口
     */
    private void handleCastState() {
        if (isCast()) {
            // Shown once per user. On the first online session, the task panel opens after 30
            // seconds unless the caster opens it first (showTaskPanel removes this callback).
            if (PrefsManager.getInstance().getBoolean("is_task_first_online_" + LoginSessionManager.getUid(), true)) {
                PrefsManager.getInstance().putBoolean("is_task_first_online_" + LoginSessionManager.getUid(), false);
                removeOnlineCallback();
                firstOnlineRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showTaskPanel();
                    }
                };
                taskText.postDelayed(firstOnlineRunnable, 30 * 1000);
            }
            // Starts the force timer only if more than 24 hours (86,400,000 ms) have passed since
            // the last forced start. The stored time is written only when the timer finishes.
            long lastForceTime = PrefsManager.getInstance().getLong("last_force_task_time_" + LoginSessionManager.getUid());
            if (System.currentTimeMillis() - lastForceTime > 24 * 60 * 60 * 1000L) {
                startForceTaskTimer();
            }
            setEntryVisible(true);
            setBackgroundRes(R.drawable.bg_corner_12dp_ff1e76);
            expandWidth();
            showMissionText(R.string.streamer_mission1);
        }
    }

    private void requestTaskStatus() {
        // container is null until onCreateView runs, so requests made before the view exists are
        // skipped.
        if (null != container && null != presenter) {
            presenter.requestTaskStatus(requestUrl, casterRegion);
        }
    }

    private void cancelPendingCallbacks() {
        stopPolling();
        removeAutoHideCallback();
        removeFirstOpenCallback();
        removeOnlineCallback();
        cancelStartHighlight();
    }

    private void dispatchStatus() {
        // 更新界面
        switch (status) {
            case 0:
                handleCastState();
                break;
            case 2:
            case 3:
                scheduleAutoHide();
                break;
            case 1:
                showFirstOpenGuide();
                break;
            // Any other status value leaves the entry unchanged.
            default:
                break;
        }
    }

    private void setCasterRegion(String casterRegion) {
        this.casterRegion = casterRegion;
    }

    private void showMissionText(int resource) {
        if (!isAvailable()) {
            return;
        }
        String text = getString(resource);
        setEntryText(text);
    }

    private void setEntryText(String content) {
        if (null != taskText) {
            taskText.setText(content);
            taskText.setSelected(true);
            // Applies the remembered background again, so a text change keeps the current
            // highlight or idle look.
            if (backgroundRes != 0) {
                setBackgroundRes(backgroundRes);
            }
        }
    }

    private void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    private void showNextTask() {
        if (!isAvailable()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        // With no tasks, the entry shows a fixed "0/3" at 48dp width and returns without touching
        // hasTaskList or taskIndex.
        if (taskInfos == null || taskInfos.isEmpty()) {
            setEntryText("0/3");
            if (null != layoutParams) {
                layoutParams.width = DisplayUtils.dpToPxDefault(48);
            }
            return;
        } else {
            if (null != layoutParams && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        hasTaskList = true;
        // Wraps back to the summary once the index has passed the last task.
        if (taskIndex >= taskInfos.size()) {
            taskIndex = -1;
        }
        showTaskProgress(taskIndex);
        taskIndex++;
    }

    private void showTaskPanel() {
        if (!isAvailable()) {
            return;
        }
        if (isCast()) {
            removeOnlineCallback();
        }
        // A new panel is built on every call and replaces the previous reference. It receives the
        // current status and the board from the last successful start.
        taskPanel = TaskPanel.newInstance(status, isCast(), casterRegion);
        taskPanel.setStatusListener(this);
        taskPanel.setTaskBoard(taskBoard);
        taskPanel.show(getChildFragmentManager(), "task_panel");
    }

    /**
     * 启动强制进行某一个任务的定时器
     */
    private void startForceTaskTimer() {
        if (null != forceTimer) {
            forceTimer.cancel();
        }
        // Runs for 30 minutes. The one-minute ticks do nothing; only onFinish acts, recording the
        // time and starting a task. The timer is cancelled when any non-zero status arrives in
        // onTaskStatusChanged, and in onDestroyView.
        forceTimer = new CountDownTimer(30 * 60 * 1000, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                PrefsManager.getInstance().putLong("last_force_task_time_" + LoginSessionManager.getUid(), System.currentTimeMillis());
                startTask();
            }
        }.start();
    }

    private void startPolling() {
        // While a caster's start highlight is showing, polling is held back. The click handler or
        // startRunnable clears the flag later.
        if (isCast() && startHighlight) {
            return;
        }
        setBackgroundRes(R.drawable.bg_corner_12dp_32000000);
        // Any earlier subscription is dropped first, so only one interval runs at a time. The
        // summary is shown at once, and the first tick comes 20 seconds later.
        stopPolling();
        taskIndex = -1;
        showNextTask();
        // The interval is observed on the main thread, so showNextTask can touch views. Errors and
        // completion are ignored.
        pollSubscription = Observable.interval(
                20 * 1000L, 20 * 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        showNextTask();
                    }
                });
    }

    @SuppressLint("DefaultLocale")
    private void showTaskProgress(int index) {
        // Does nothing when the list is empty or the view is gone. An index of -1, or one past the
        // end, shows the completed/total summary at 48dp width.
        if (null != taskInfos && !taskInfos.isEmpty() && null != getView()) {
            ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
            // 索引越界时显示总进度
            if (index >= taskInfos.size()) {
                index = -1;
            }
            if (index == -1) {
                int total = taskInfos.size();
                int completed = 0;
                // A task counts as completed when its score has reached or passed totalScore.
                // Example: scores 5/5, 2/4 and 3/3 give "2/3".
                for (BaseTaskInfo task : taskInfos) {
                    if (task.getScore() >= task.getTotalScore()) {
                        completed++;
                    }
                }
                if (null != layoutParams) {
                    layoutParams.width = DisplayUtils.dpToPxDefault(48);
                }
                setEntryText(String.format("%d/%d", completed, total));
            } else {
                if (null != layoutParams && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                BaseTaskInfo task = taskInfos.get(index);
                // Type 0 is shown as a percentage, computed in float and then truncated. Example:
                // score 30 of 120 gives "title: 25%". Other types show the raw "score/total" and
                // use the gift id to pick the title.
                if (task.getType() == 0) {
                    setEntryText(String.format("%s: %d%%",
                            TaskStyles.getTaskTitle(getResources(), task.getType(), 0),
                            (int) ((float) task.getScore() / task.getTotalScore() * 100)));
                } else {
                    setEntryText(String.format("%s: %d/%d",
                            TaskStyles.getTaskTitle(getResources(), task.getType(), task.getGiftId()),
                            task.getScore(),
                            task.getTotalScore()));
                }
            }
        }
    }

    private void notifyPanelUpdate() {
        if (null != taskPanel) {
            taskPanel.refreshRunning();
        }
    }

    private boolean isAvailable() {
        // Requires both a context and a view. Delayed Runnables and callbacks check this because
        // they can run after the fragment has lost either.
        return getContext() != null && null != getView();
    }

    private boolean isCast() {
        // Returns false when the host activity does not implement LiveShowInterface.
        return null != liveShow && liveShow.isCast();
    }

    private void removeFirstOpenCallback() {
        if (firstOpenRunnable != null) {
            taskText.removeCallbacks(firstOpenRunnable);
        }
    }

    private void removeOnlineCallback() {
        if (firstOnlineRunnable != null) {
            taskText.removeCallbacks(firstOnlineRunnable);
        }
    }

    private void removeAutoHideCallback() {
        if (autoHideRunnable != null) {
            taskText.removeCallbacks(autoHideRunnable);
        }
    }

    private void stopPolling() {
        if (null != pollSubscription && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
        // Clearing hasTaskList lets resumePollingIfCast restart polling after a stop.
        hasTaskList = false;
    }

    private void cancelStartHighlight() {
        startHighlight = false;
        if (null != startRunnable && null != taskText) {
            taskText.removeCallbacks(startRunnable);
        }
    }

    private void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        if (null != getView()) {
            getView().setBackgroundResource(backgroundRes);
        }
    }

    private boolean isContainerVisible() {
        return null != container && container.getVisibility() == View.VISIBLE;
    }

    private void showIdleEntry() {
        // Only acts when the container is not already visible, so a visible highlighted entry
        // keeps its background.
        if (!isContainerVisible()) {
            setEntryVisible(true);
            setBackgroundRes(R.drawable.bg_corner_12dp_32000000);
        }
    }

    private void resumePollingIfCast() {
        // Restarts polling only when the status is 1 and no task list has been shown since the
        // last stop.
        if (!hasTaskList && status == 1) {
            startPolling();
        }
    }

    private void expandWidth() {
        if (null == getView()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        if (null != layoutParams && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void startTask() {
        // The result arrives through TaskStatCallback in onStartSuccess or onStartFailed.
        new TaskStartPresenter(this).startTask2(RtmConnectionManager.getGroupId(), casterRegion);
    }

    /**
     * @return true 有任务列表
     */
    public boolean hasTaskInfos() {
        return taskInfos != null && !taskInfos.isEmpty();
    }

    /**
     * @return true 用户正在查看任务详情
     */
    public boolean isPanelShowing() {
        return null != taskPanel && taskPanel.isDialogShowing();
    }

    // Status Callback

    @Override
    public void onBusinessSuccess(TaskStatus taskStatus) {
        // A null status, or a response that arrives after the view is gone, is ignored. Polling is
        // stopped before dispatch so that the new status decides whether it starts again.
        if (null != taskStatus && isAvailable()) {
            this.taskStatus = taskStatus;
            status = taskStatus.getStatus();
            taskInfos = taskStatus.getTaskInfoList();
            stopPolling();
            dispatchStatus();
        }
    }

    public void setEntryVisible(boolean show) {
        if (null == container) {
            return;
        }
        // When the host asks for operation views to be hidden, the container is forced to GONE
        // regardless of show, and pending callbacks are left as they are. Otherwise, hiding
        // cancels polling and all posted callbacks, but not the force timer.
        if (liveShow != null && liveShow.checkIsNeedHideOpera()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                cancelPendingCallbacks();
            }
        }
    }

    public void onTaskUpdated(int newStatus, TaskUpdateAct operation) {
        if (!isAvailable()) {
            return;
        }
        // Without an operation or a known task list, the whole status is fetched again instead of
        // being patched locally.
        if (operation == null || taskInfos == null || taskInfos.size() == 0) {
            requestTaskStatus();
        } else {
            // Every task whose type matches gets the new score, so several tasks of the same type
            // are all updated.
            for (BaseTaskInfo task : taskInfos) {
                if (task.getType() == operation.getTaskType()) {
                    task.setScore(operation.getScore());
                }
            }
            // showNextTask increments taskIndex after showing, so taskIndex - 1 is the item on
            // screen. Example: after showing task 1, taskIndex is 2, so task 1 is redrawn. With
            // taskIndex at 0, the result is max(-1, -1) = -1, which redraws the summary.
            showTaskProgress(Math.max(taskIndex - 1, -1));
            onTaskStatusChanged(newStatus);
        }
        // 更新任务面板
        notifyPanelUpdate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LiveShowInterface) {
            liveShow = (LiveShowInterface) context;
        }
    }

    @Override
    public void onBusinessFailed(String msg) {
        setEntryVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent passed in is kept because visibility is switched on it, not on the fragment's
        // own view.
        this.container = container;
        return inflater.inflate(R.layout.fragment_caster_task_entry, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The CountDownTimer is not tied to the view, so it has to be cancelled here as well as
        // the posted callbacks.
        if (forceTimer != null) {
            forceTimer.cancel();
        }
        cancelPendingCallbacks();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("request_url", requestUrl);
        outState.putString("caster_region", casterRegion);
    }

    @Override
    public void onStartFailed() {
        setEntryVisible(false);
    }

    @Override
    public void onStartSuccess(TaskBoard taskBoard) {
        // Stores the board so later panels can be given it. The entry then shows the start message
        // on the ff1e76 background for 5 seconds. After that, startRunnable returns it to the idle
        // background and redraws the task at taskIndex.
        this.taskBoard = taskBoard;
        setEntryVisible(true);
        if (null != taskText) {
            expandWidth();
            showMissionText(R.string.streamer_mission3);
            setBackgroundRes(R.drawable.bg_corner_12dp_ff1e76);
            cancelStartHighlight();
            startRunnable = new Runnable() {
                @Override
                public void run() {
                    startHighlight = false;
                    setBackgroundRes(R.drawable.bg_corner_12dp_32000000);
                    showTaskProgress(taskIndex);
                }
            };
            startHighlight = true;
            taskText.postDelayed(startRunnable, 5 * 1000);
        }
        // The status is set to 1 locally without a new request, and the open panel is closed.
        status = 1;
        dismissTaskPanel();
    }

    @Override
    public void onTaskStatusChanged(int status) {
        if (!isAvailable()) {
            return;
        }
        // Any non-zero status stops the pending forced start.
        if (status != 0 && null != forceTimer) {
            forceTimer.cancel();
        }
        // dispatchStatus runs only when the value really changes, so a repeated status does not
        // rerun its timers or guides.
        if (status != this.status) {
            this.status = status;
            dispatchStatus();
        }
        if (taskInfos == null || taskInfos.size() == 0) {
            requestTaskStatus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the arguments that newInstance set before recreation.
        if (null != savedInstanceState) {
            requestUrl = savedInstanceState.getString("request_url");
            casterRegion = savedInstanceState.getString("caster_region");
        }
        taskText = (TextView) view.findViewById(R.id.cast_task_entry_tv);
        setBackgroundRes(R.drawable.bg_corner_12dp_32000000);
        taskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caster's click ends the start highlight early, so polling can resume before
                // the panel opens.
                if (isCast()) {
                    cancelStartHighlight();
                }
                resumePollingIfCast();
                showTaskPanel();
            }
        });
        presenter = new TaskEntryPresenter(this);
        // Calls the presenter directly rather than through requestTaskStatus, because container is
        // already set by this point in the lifecycle.
        presenter.requestTaskStatus(requestUrl, casterRegion);
    }

    public void dismissTaskPanel() {
        if (null != taskPanel && isPanelShowing()) {
            taskPanel.dismiss();
        }
    }

    /**
     * @return true 任务列表中包含类型为 3 的任务
     */
    public boolean hasTypeThreeTask() {
        // Returns false when the list is null or empty.
        if (taskInfos != null) {
            for (BaseTaskInfo baseTaskInfo : taskInfos) {
                if (baseTaskInfo.getType() == 3) {
                    return true;
                }
            }
        }
        return false;
    }
}
