/*
 * A bottom-sheet dialog that shows the user's daily tasks and current score. Once its views are
 * bound, it creates a UserTaskPresenter and asks it for task info. The presenter answers through
 * onGetMyTaskInfo, which fills the RecyclerView adapter, the score text and the new-user tip. The
 * panel is also registered with EventBus while its view exists, so a ProgressEvent with count 2
 * triggers the same refresh from outside. The award button opens MyUserTaskActivity.
 */
package chat.meme.inke.operate_activity.user_task;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.foundation.BaseLandscapeAbleBottomSheet;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp;
import chat.meme.inke.operate_activity.user_task.bean.GetScoreResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskRedBagResp;
import chat.meme.inke.sevendaysingin.DaySignInDisplay;
import chat.meme.inke.sevendaysingin.ItemDayTaskAdapter;
import chat.meme.inke.sevendaysingin.MyUserTaskActivity;
import chat.meme.inke.utils.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the click handler for the award button and the presenter's view. Only the task-info
 * success callback changes the UI; the other callbacks are empty or fall through to the interface
 * defaults.
 */
public class UserTaskPanel extends BaseLandscapeAbleBottomSheet  implements View.OnClickListener, UserTaskBusinessContract$UserTaskBusinessView{

    private ItemDayTaskAdapter adapter;

    private RecyclerView taskRecyclerView;

    private LinearLayoutManager layoutManager;

    /**
     * Public, and also settable through setDismissListener; onDismiss forwards to it after the
     * dialog has done its own dismissal.
     */
    public DialogInterface.OnDismissListener dismissListener;

    private TextView scoreText;

    /**
     * Created lazily by onViewCreated or by onEvent, whichever runs first, so both paths reuse one
     * presenter.
     */
    private UserTaskBusinessContract$IUserTask presenter;

    /**
     * Shown only when the server marks the user as new.
     */
    private View innerTipView;

    /**
     * Passes an empty Bundle; the panel reads no arguments.
     */
    public static UserTaskPanel newInstance() {
        Bundle args = new Bundle();
        UserTaskPanel fragment = new UserTaskPanel();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        // Not hideable, so a downward drag cannot close the sheet.
        behavior.setHideable(false);

        try {
            // The peek height is 60% of the screen's long side, truncated to an int. For example,
            // 1920 px × 0.6 = 1152 px. The root view's height is then set to the same value, so
            // the sheet opens at full size.
            behavior.setPeekHeight((int) (DisplayUtils.getScreenLongSide() * 0.6f));
            int screenHeight = behavior.getPeekHeight();
            getView().getLayoutParams().height = screenHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.get_award) {
            MyUserTaskActivity.start(getContext());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Wraps the standard dialog so the window setup in onStart is applied each time the dialog
        // starts.
        return new BottomSheetDialog(getContext(), getTheme()) {
            @Override
            protected void onStart() {
                super.onStart();
                Window window = getWindow();
                if (window != null) {
                    // The sheet's window goes fullscreen with no dim behind it. The host
                    // activity's window loses translucent navigation and gets a white navigation
                    // bar; that second setter exists only from Lollipop on.
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    window.setDimAmount(0.0f);
                    if (getActivity() != null) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        try {
            // The isRegistered check lets onCreateView run again without a second registration.
            // Registration errors are swallowed so the view is still inflated.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ignored) {}
        // Inflates with attachToRoot false because the dialog attaches the view itself.
        return inflater.inflate(R.layout.panel_user_task, parent, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters in onDestroyView to pair with the registration in onCreateView, so a panel
        // without a view receives no ProgressEvent.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDaySignDisplayFailed(int code) {

    }

    @Override
    public void onDaySignDisplySuccess(DaySignInDisplay daySignInDisplay) {

    }

    /**
     * Delivered on the main thread because the handler may end up touching views. Only count 2
     * reloads the task info; other counts, such as the 1 posted by UserTaskViewHolder, are ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent msg) {
        if (msg != null && msg.count == 2) {
            //初始化数据, 用户完成信息
            if(presenter == null){
                presenter = new UserTaskPresenter(this);
            }
            presenter.getMyTaskInfo();
        }
    }

    @Override
    public void onExchangeSuccess(ExchangeResp resp) {
        UserTaskBusinessContract$UserTaskBusinessView.super.onExchangeSuccess(resp);
    }

    @Override
    public void onExchangeFailed(int errorCode) {
        UserTaskBusinessContract$UserTaskBusinessView.super.onExchangeFailed(errorCode);
    }

    @Override
    public void onGetMyTaskInfo(UserTaskInfoResp resp) {
        // Nothing is updated unless the response and its daily task list are both non-null, so a
        // partial response leaves the previous UI in place.
        if(resp != null && resp.getDailyTasks() != null){
            if(resp.getNewUser() == 1){
                innerTipView.setVisibility(View.VISIBLE);
            }else{
                innerTipView.setVisibility(View.GONE);
            }
            // Concatenating with an empty string turns the score into text. Without it,
            // setText(int) would treat the number as a string resource id.
            scoreText.setText(resp.getScore()+"");
            adapter.setTasks(resp.getDailyTasks());
        }
    }

    @Override
    public void onTaskRedBag(UserTaskRedBagResp resp) {
    }

    @Override
    public void onGetMyTaskInfoFail() {
    }

    @Override
    public void onGetTaskScoreSuccess(GetScoreResp resp) {
        UserTaskBusinessContract$UserTaskBusinessView.super.onGetTaskScoreSuccess(resp);
    }

    @Override
    public void onGetTaskScoreFailed(int errorCode) {
        UserTaskBusinessContract$UserTaskBusinessView.super.onGetTaskScoreFailed(errorCode);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter are bound before the request is sent, so the fields already exist
        // when onGetMyTaskInfo runs.
        adapter = new ItemDayTaskAdapter(getContext());
        taskRecyclerView = view.findViewById(R.id.day_task_rv);
        innerTipView = view.findViewById(R.id.inner_tip);
        scoreText = view.findViewById(R.id.cur_num);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        taskRecyclerView.setAdapter(adapter);
        taskRecyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.get_award).setOnClickListener(this);
        //初始化数据, 用户完成信息
        if(presenter == null){
            presenter = new UserTaskPresenter(this);
        }
        presenter.getMyTaskInfo();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    @Override
    public void onBusinessSuccess(Object value) {

    }

    @Override
    public void onBusinessFailed(String message) {

    }
}
