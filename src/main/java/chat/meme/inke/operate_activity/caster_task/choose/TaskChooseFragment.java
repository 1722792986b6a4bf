/*
 * Shows a screen where a caster picks three tasks from a task board and starts them. The cast
 * region comes in through the arguments and is saved with instance state. onViewCreated wires the
 * views and a ChooseAdapter, then asks TaskBoardPresenter for the board, whose result arrives in
 * onBusinessSuccess or onBusinessFailed. The start button sends the checked ids through
 * TaskStartPresenter, and a successful start is passed on to the registered OnTaskStartedListener.
 */
package chat.meme.inke.operate_activity.caster_task.choose;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.operate_activity.caster_task.TaskBoardPresenter;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoard;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoardResp;
import chat.meme.inke.operate_activity.caster_task.start.TaskStartPresenter;
import chat.meme.inke.operate_activity.caster_task.start.TaskStatCallback;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.DividerDecoration;

import ludoking.chat.R;

public class TaskChooseFragment extends Fragment implements View.OnClickListener, BaseContract.BaseLifecycleView<TaskBoardResp>, TaskStatCallback {

    private View refreshIcon;
    private View startButton;
    private RecyclerView recyclerView;
    private ChooseAdapter adapter;
    private String castRegion;
    private TaskBoardPresenter presenter;
    private View emptyView;
    private ContentLoadingProgressBar loadingView;
    private TextView titleView;
    /**
     * True while a start request is in flight. It is set in startTask and cleared by both start
     * callbacks, so repeated taps do not send duplicate requests.
     */
    private boolean starting;


    /**
     * Stores the region under the same key that onCreate and onSaveInstanceState use.
     */
    public static TaskChooseFragment newInstance(String castRegion) {
        Bundle args = new Bundle();
        args.putString("cast_region", castRegion);

        TaskChooseFragment fragment = new TaskChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes with the second flag set, unlike the first load in onViewCreated, and does not
     * show the loading bar.
     */
    private void loadBoard(){
        presenter.loadTaskBoard(castRegion, true);
    }

    private void showLoading(boolean yes) {
        if (yes) {
            loadingView.show();
        } else {
            loadingView.hide();
        }
    }

    private void startTask() {
        // With fewer than three checked tasks, or none at all (null), this only shows a hint toast
        // whose message is formatted with the required count of three.
        final int[] checkedTaskIds = adapter.getCheckedTaskIds();
        if(checkedTaskIds == null || checkedTaskIds.length < 3) {
            CustomToast.makeShortText(getContext(), getString(R.string.streamer_mission2, 3)).show();
            return;
        }
        // The count check comes first, so the hint still shows while a request is pending.
        if (starting) {
            return;
        }
        starting = true;
        // The presenter reports back through onStartSuccess or onStartFailed.
        new TaskStartPresenter(this).startTask2(RtmConnectionManager.getGroupId(), castRegion, checkedTaskIds);
    }

    @Override
    public void onBusinessSuccess(TaskBoardResp bean) {
        showLoading(false);
        // With no response or no board, the empty view shows but the adapter keeps whatever tasks
        // it already had.
        if (bean == null || bean.getCurrentAnchorTaskInfo() == null) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.startButton.setVisibility(View.VISIBLE);
            return;
        }
        final TaskBoard board = bean.getCurrentAnchorTaskInfo();
        if (board == null || board.getTaskList() == null || board.getTaskList().size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.startButton.setVisibility(View.VISIBLE);
            // An empty task list clears the adapter, which also clears its check state.
            this.adapter.setTasks(null);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.startButton.setVisibility(View.VISIBLE);
        // setTasks resets the check state, so every refresh starts with nothing checked.
        this.adapter.setTasks(board.getTaskList());
    }

    public void setOnTaskStartedListener(OnTaskStartedListener taskStartedListener) {
        this.taskStartedListener = taskStartedListener;
    }

    private OnTaskStartedListener taskStartedListener;

    @Override
    public void onBusinessFailed(String errMsg) {
        // On failure the empty view is hidden, leaving any earlier list visible.
        showLoading(false);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty view retries the same way as the refresh button, spinning the
            // refresh icon once while the board reloads.
            case R.id.common_empty_view:
            case R.id.cast_task_choose_refresh_btn: {
                DynamicAnimUtils.startAnimations(DynamicAnimUtils.createRotationAnim(refreshIcon, 0.75f, 200f, 0f, -360f));
                loadBoard();
                break;
            }
            case R.id.cast_task_choose_start_btn: {
                startTask();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            castRegion = bundle.getString("cast_region");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cast_task_choose, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the region again so onViewCreated can restore it if the fragment is recreated.
        outState.putString("cast_region", castRegion);
    }

    @Override
    public void onStartFailed() {
        starting = false;
    }

    @Override
    public void onStartSuccess(TaskBoard board) {
        starting = false;
        if (taskStartedListener != null) {
            taskStartedListener.onTaskStart(board);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state, when present, overrides the argument read in onCreate.
        if (savedInstanceState != null) {
            castRegion = savedInstanceState.getString("cast_region");
        }
        emptyView = view.findViewById(R.id.common_empty_view);
        emptyView.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.cast_task_choose_title);
        titleView.setText(getString(R.string.streamer_mission5, 3));
        loadingView = (ContentLoadingProgressBar) view.findViewById(R.id.loading_view);
        if (loadingView.getIndeterminateDrawable() != null) {
            // mutate() gives this bar its own drawable, so the tint does not change other users of
            // the same drawable.
            loadingView.getIndeterminateDrawable().mutate().setColorFilter(0xFFFF1E76, PorterDuff.Mode.SRC_ATOP);
        }
        refreshIcon = view.findViewById(R.id.cast_task_choose_refresh_iv);
        view.findViewById(R.id.cast_task_choose_refresh_btn).setOnClickListener(this);
        startButton = view.findViewById(R.id.cast_task_choose_start_btn);
        startButton.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.cast_task_choose_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChooseAdapter();
        recyclerView.setAdapter(adapter);
        final DividerDecoration.Builder builder = new DividerDecoration.Builder(getContext());
        builder.setThicknessDp(8);
        builder.setColor(0);
        builder.setIncludeLast(false);
        // Spaces rows 8dp apart with no divider after the last row.
        recyclerView.addItemDecoration(builder.build());

        showLoading(true);
        presenter = new TaskBoardPresenter(this);
        // Either business callback hides the loading bar shown just before this call.
        presenter.loadTaskBoard(castRegion, false);
    }

    /**
     * Receives the board returned by a successful start. It is set through
     * setOnTaskStartedListener and skipped when none is set.
     */
    public interface OnTaskStartedListener {
        void onTaskStart(TaskBoard board);
    }
}
