/*
 * Shows the current task board as a horizontal list of task cards; for the caster it also shows a
 * completed-count line and an intro. Tasks come either from a board handed in through setTaskBoard
 * before the view is built, or from TaskBoardPresenter, whose success callback stores the board
 * and a deposit flag and fills the adapter. Card clicks are posted on EventBus as TaskEvents
 * carrying the type, the gift id and the deposit flag. refreshTasks reloads only while the
 * fragment is at least started.
 */
package chat.meme.inke.operate_activity.caster_task.running;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.caster_task.TaskBoardPresenter;
import chat.meme.inke.operate_activity.caster_task.TaskEvent;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoard;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoardResp;
import chat.meme.inke.operate_activity.caster_task.model.TaskInfo;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.ArrayList;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class TaskRunningFragment extends Fragment implements BaseContract.BaseLifecycleView<TaskBoardResp>,
        TaskRunningAdapter.OnTaskClickListener {

    private boolean isCast;
    /**
     * True only after a response with deposit 1; a board set through setTaskBoard leaves it
     * unchanged.
     */
    private boolean deposit;
    private TaskRunningAdapter adapter;
    private String castRegion;
    private RecyclerView recyclerView;
    private TextView totalProgressView;
    private TextView introView;
    private TaskBoardPresenter presenter;
    private TaskBoard taskBoard;

    /**
     * onCreate reads these arguments back under the same keys.
     */
    public static TaskRunningFragment newInstance(String castRegion, boolean isCast) {
        Bundle args = new Bundle();
        args.putString("cast_region", castRegion);
        args.putBoolean("is_cast", isCast);
        TaskRunningFragment fragment = new TaskRunningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBusinessSuccess(TaskBoardResp resp) {
        if (resp == null) {
            return;
        }
        // The stored board is replaced even when the new one is null, but only a non-null list is
        // shown, so the old cards then stay on screen.
        taskBoard = resp.getCurrentAnchorTaskInfo();
        deposit = resp.getDeposit() == 1;
        if (taskBoard != null && taskBoard.getTaskList() != null) {
            showTasks(taskBoard.getTaskList());
        }
    }

    public void setTaskBoard(TaskBoard taskBoard) {
        // Only stores the board: onViewCreated shows it, or the next successful load replaces it.
        this.taskBoard = taskBoard;
    }

    private void showTasks(ArrayList<TaskInfo> taskInfoList) {
        // A task counts as completed only when its score equals its total exactly; e.g. scores
        // 10/10, 4/10 and 10/10 give 2 of 3.
        int totalCount = taskInfoList.size();
        int completedCount = 0;
        for (TaskInfo taskInfo : taskInfoList) {
            if (taskInfo.getScore() == taskInfo.getTotalScore()) {
                completedCount++;
            }
        }
        // Uses views set in onViewCreated, so this must run only after the view exists.
        totalProgressView.setText(getString(R.string.streamer_mission11, completedCount, totalCount));
        adapter.setTaskInfos(taskInfoList);
    }

    public void refreshTasks() {
        // presenter is null before onViewCreated, so no load happens until the view is built and
        // the fragment is at least started.
        if (presenter != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            presenter.loadTaskBoard(castRegion, false);
        }
    }

    @Override
    public void onBusinessFailed(String msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isCast = args.getBoolean("is_cast");
            castRegion = args.getString("cast_region");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cast_task_runing, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_cast", isCast);
        outState.putString("cast_region", castRegion);
    }

    @Override
    public void onTaskClick(int type, long giftId) {
        EventBus.getDefault().post(new TaskEvent(type, giftId, deposit));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.cast_task_running_rv);
        totalProgressView = view.findViewById(R.id.cast_task_running_total_progress_tv);
        introView = view.findViewById(R.id.cast_task_running_intro_tv);
        introView.setText(getString(R.string.mission_rewards, 3));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        DividerDecoration.Builder builder = new DividerDecoration.Builder(getContext());
        builder.setOrientation(DividerDecoration.Builder.Orientation.HORIZONTAL);
        builder.setThicknessDp(9);
        builder.setColor(Color.TRANSPARENT);
        builder.setIncludeLast(false);
        recyclerView.addItemDecoration(builder.build());
        adapter = new TaskRunningAdapter(isCast);
        adapter.setOnTaskClickListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new TaskBoardPresenter(this);
        // A preset non-empty board is shown without a load; a missing or empty one starts a load
        // through the presenter.
        if (taskBoard != null && taskBoard.getTaskList() != null && !taskBoard.getTaskList().isEmpty()) {
            showTasks(taskBoard.getTaskList());
        } else {
            presenter.loadTaskBoard(castRegion, false);
        }
        // The intro and the total progress show only for the caster.
        introView.setVisibility(isCast ? View.VISIBLE : View.GONE);
        totalProgressView.setVisibility(isCast ? View.VISIBLE : View.GONE);
    }
}
