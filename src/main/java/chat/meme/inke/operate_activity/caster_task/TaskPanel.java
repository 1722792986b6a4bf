/*
 * Bottom-sheet dialog whose container holds either the task chooser or the running-task view, with
 * a rule overlay that the rule button and the back key open and close. newInstance packs status,
 * cast flag and region into arguments; onCreate reads them, and onViewCreated overrides them from
 * saved state and then picks the child fragment. When the chooser reports a started task, the
 * panel stores the board, switches to the running view and tells the status listener 1. It listens
 * on the default EventBus from onViewCreated to onDestroyView and dismisses on any TaskEvent whose
 * code is not 2.
 */
package chat.meme.inke.operate_activity.caster_task;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.operate_activity.caster_task.choose.TaskChooseFragment;
import chat.meme.inke.operate_activity.caster_task.model.TaskBoard;
import chat.meme.inke.operate_activity.caster_task.running.TaskRunningFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskPanel extends BaseBottomSheet implements TaskChooseFragment.OnTaskStartedListener {
    private View ruleContent;
    private ImageView ruleButton;
    private TextView titleView;


    /**
     * Optional; only onTaskStart calls it, and always with status 1.
     */
    private OnTaskStatusChangeListener statusListener;

    /**
     * Null until showRunningFragment first runs, so refreshRunning does nothing before then; each
     * later call replaces it with a fresh fragment.
     */
    private TaskRunningFragment runningFragment;
    /**
     * Set through setTaskBoard or by onTaskStart and passed to every new running fragment; if it
     * is still null when the running view is shown, the fragment receives null.
     */
    private TaskBoard taskBoard;

    private boolean isCast;

    private String casterRegion;

    /**
     * Together with isCast, decides the first child: a caster with status 0 sees the chooser, and
     * every other case sees the running view.
     */
    private int taskStatus;

    /**
     * Reads ruleContent, which exists only after onViewCreated has bound it.
     */
    private boolean isRuleVisible(){
        return ruleContent.getVisibility() == View.VISIBLE;
    }

    public static TaskPanel newInstance(int taskStatus,boolean isStreamer,String region){
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cast", isStreamer);
        bundle.putString("caster_region", region);
        bundle.putInt("task_status", taskStatus);
        TaskPanel panel = new TaskPanel();
        panel.setArguments(bundle);
        return panel;
    }

    /**
     * replace drops whatever child sits in the container; commitAllowingStateLoss lets this run
     * even after state was saved, at the risk that the change does not survive recreation.
     */
    private void showChooseFragment() {
        TaskChooseFragment chooseFragment = TaskChooseFragment.newInstance(casterRegion);
        chooseFragment.setOnTaskStartedListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.task_panel_container, chooseFragment);
        transaction.commitAllowingStateLoss();
    }

    private void showRunningFragment() {
        runningFragment = TaskRunningFragment.newInstance(casterRegion, isCast);
        runningFragment.setTaskBoard(taskBoard);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.task_panel_container, runningFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Flips visibility first, then derives the button icon and the title from the new state, so
     * the three always agree; opening the rule shows the back icon and the rule title.
     */
    private void toggleRule(){
        ruleContent.setVisibility(ruleContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ruleButton.setImageResource(ruleContent.getVisibility() == View.VISIBLE ? R.drawable.cmn_btn_pop_back : R.drawable.cmn_btn_nav_information);
        titleView.setText(ruleContent.getVisibility() == View.VISIBLE ? R.string.mission_rule1 : R.string.streamer_mission4);
    }


    @Override
    protected void onBehaviorReady(final BottomSheetBehavior<View> behavior) {
        // The sheet is not hideable, so dragging down cannot hide it. The peek height follows the
        // view's measured height on every layout pass, so the collapsed sheet shows the whole
        // panel. Any exception from registering the listener is only printed.
        if (behavior != null){
            behavior.setHideable(false);
            try {
                getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getView() != null){
                            behavior.setPeekHeight(getView().getHeight());
                        }
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean isDialogShowing(){
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            taskStatus = arguments.getInt("task_status");
            isCast = arguments.getBoolean("is_cast");
            casterRegion = arguments.getString("caster_region");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null){
            // Back is consumed only while the rule is open, and it closes the rule; otherwise
            // false lets the dialog handle back as usual.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    boolean ruleVisible = isRuleVisible();
                    if (ruleVisible){
                        toggleRule();
                    }
                    return ruleVisible;
                }
                return false;
            });
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cast_task_panel_root,container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onViewCreated, so a recreated view registers again without a
        // duplicate.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskEvent event){
        if (event.code != 2){
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onViewCreated can restore the same child choice after recreation.
        outState.putInt("task_status", taskStatus);
        outState.putBoolean("is_cast", isCast);
        outState.putString("caster_region", casterRegion);
    }

    @Override
    public void onTaskStart(TaskBoard task) {
        // Stored before showRunningFragment because that method hands taskBoard to the new
        // fragment.
        this.taskBoard = task;
        showRunningFragment();
        if (statusListener != null){
            statusListener.onTaskStatusChanged(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Saved state wins over the arguments read in onCreate.
        if (savedInstanceState != null){
            taskStatus = savedInstanceState.getInt("task_status");
            isCast = savedInstanceState.getBoolean("is_cast");
            casterRegion = savedInstanceState.getString("caster_region");
        }
        ruleButton = (ImageView) view.findViewById(R.id.task_panel_root_rule_btn);
        ruleContent = view.findViewById(R.id.task_panel_rule_content);
        titleView = (TextView) view.findViewById(R.id.task_panel_root_title);

        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRule();
            }
        });
        // Clickable, so taps on the rule overlay are consumed instead of reaching the child
        // fragment underneath.
        ruleContent.setClickable(true);
        if (isCast && taskStatus == 0){
            showChooseFragment();
        } else {
            showRunningFragment();
        }
    }

    public void setStatusListener(OnTaskStatusChangeListener listener){
        this.statusListener = listener;
    }

    public void setTaskBoard(TaskBoard taskBoard) {
        this.taskBoard = taskBoard;
    }

    public void refreshRunning(){
        if (runningFragment != null){
            runningFragment.refreshTasks();
        }
    }

}
