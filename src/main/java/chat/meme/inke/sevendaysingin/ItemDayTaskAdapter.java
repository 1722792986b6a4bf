/*
 * RecyclerView adapter that shows one row per daily user task and lets the user claim a task's
 * score. setTasks copies the given list into the adapter's own list and refreshes. Each
 * ItemViewHolder binds one task, choosing icon and description by task type and button style by
 * task status. The holder also serves as the presenter's view, so a claim click goes to
 * UserTaskPresenter and returns through onGetTaskScoreSuccess or onGetTaskScoreFailed. Both
 * outcomes show a toast and post ProgressEvent(2) on the default EventBus.
 */
package chat.meme.inke.sevendaysingin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$IUserTask;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$UserTaskBusinessView;
import chat.meme.inke.operate_activity.user_task.UserTaskPresenter;
import chat.meme.inke.operate_activity.user_task.bean.GetScoreResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class ItemDayTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used here only to inflate row layouts.
     */
    private Context context;
    private List<UserTaskInfoResp.DailyTasksBean> tasks = new ArrayList<>();

    public ItemDayTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the current rows untouched and skips the refresh. Otherwise the items
     * are copied, so later changes to the caller's list don't appear until setTasks is called
     * again.
     */
    public void setTasks(List<UserTaskInfoResp.DailyTasksBean> tasks) {
        if (this.tasks == null) {
            this.tasks = new ArrayList<>();
        }
        if (tasks == null) {
            return;
        }
        this.tasks.clear();
        this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return this.tasks == null ? 0 : this.tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ItemViewHolder; there is a
        // single view type.
        UserTaskInfoResp.DailyTasksBean t = tasks.get(position);
        ((ItemViewHolder)holder).bind(t);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its RecyclerView layout params
        // without attaching it twice.
        View v = LayoutInflater.from(context).inflate(R.layout.item_usertask_daytask_child, parent, false);
        return new ItemViewHolder(v);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements UserTaskBusinessContract$UserTaskBusinessView, View.OnClickListener {
        private TextView numText;
        private TextView finishButton;
        private TextView descText;
        private ImageView imageView;
        private ProgressBar progressBar;
        private TextView progressNumText;
        /**
         * Holds the task from the latest bind. onClick reads it, so a recycled holder acts on
         * whichever task was bound last.
         */
        UserTaskInfoResp.DailyTasksBean dailyTask;
        /**
         * Created lazily on the first claim click, then reused by this holder.
         */
        UserTaskBusinessContract$IUserTask presenter;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.progressNumText = (TextView) itemView.findViewById(R.id.item_progress_num);
            this.finishButton = (TextView) itemView.findViewById(R.id.item_finish_btn);
            this.numText = (TextView) itemView.findViewById(R.id.item_num);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.item_progress);
            this.descText = (TextView) itemView.findViewById(R.id.item_desc);
            this.imageView = (ImageView) itemView.findViewById(R.id.item_img);
            // The button gets a fixed width: the widest of its three possible labels plus 26dp of
            // padding, so changing the status text never resizes it. For example, labels measuring
            // 80, 120 and 95 px give 120 px plus the padding in pixels.
            int hor_padding = DisplayUtils.dpToPxDefault(26.0F);
            int width1 = (int)this.finishButton.getPaint().measureText(StreamingApplication.getInstance().getString(R.string.user_mission17));
            int width2 = (int)this.finishButton.getPaint().measureText(StreamingApplication.getInstance().getString(R.string.user_mission18));
            int width3 = (int)this.finishButton.getPaint().measureText(StreamingApplication.getInstance().getString(R.string.user_mission19));
            this.finishButton.setWidth(Math.max(Math.max(width1, width2), width3) + hor_padding);
        }

        public void bind(UserTaskInfoResp.DailyTasksBean task) {
            this.dailyTask = task;
            // The holder is wrapped in a new ClickThrottleListener on every bind, replacing the
            // previous listener.
            this.finishButton.setOnClickListener(new ClickThrottleListener(this));
            this.numText.setText("+" + task.getScore());
            // Multiplying by 1.0f forces float division, so 3 of 5 done gives 60. With needNum 0
            // the result is Infinity or NaN, which the later int cast turns into Integer.MAX_VALUE
            // or 0.
            float progress = 100.0f * (task.getCurNum() / (task.getNeedNum() * 1.0f));
            // A locally stored counter kept per user by appending the uid to the key. It reads 0
            // when nothing is stored.
            int messageProgressCount = PrefsManager.getInstance().getInt("USER_TASK_PROGRESS_MESSAGE_COUNT" + PersonalInfoHandler.getUserInfo().getUid(), 0);
            float finalProgress = progress;
            // 针对私信做特殊处理
            if(task.getTaskType() == 3 && (messageProgressCount > 0 && progress < 100.0f)) {
                finalProgress = 100.0f * (messageProgressCount / (task.getNeedNum() * 1.0f));
            }
            this.progressBar.setProgress((int)finalProgress);

            // Type 5 shows only the target, through a formatted string, instead of a
            // current/needed fraction.
            if(task.getTaskType() == 5) {
                this.progressNumText.setText(StreamingApplication.getInstance().getString(R.string.user_mission57, task.getNeedNum() + ""));
            } else {
                this.progressNumText.setText(task.getCurNum() + "/" + task.getNeedNum());

                // 针对私信做特殊处理
                if(task.getTaskType() == 3 && messageProgressCount > 0) {
                    int count = messageProgressCount > task.getNeedNum() ?  task.getNeedNum() : messageProgressCount;
                    this.progressNumText.setText(count + "/" + task.getNeedNum());
                }
            }

            // Types outside 2 to 5 keep whatever icon and description the recycled view already
            // showed.
            switch (task.getTaskType()) {
                case 2:
                    imageView.setImageResource(R.drawable.task_ic_fans);
                    descText.setText(StreamingApplication.getInstance().getResources().getString(R.string.user_mission13, task.getNeedNum() + ""));
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.task_ic_cmt);
                    descText.setText(StreamingApplication.getInstance().getResources().getString(R.string.user_mission14, task.getNeedNum() + ""));
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.task_ic_gift);
                    descText.setText(StreamingApplication.getInstance().getResources().getString(R.string.user_mission15, task.getNeedNum() + ""));
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.task_ic_guankan);
                    descText.setText(StreamingApplication.getInstance().getResources().getString(R.string.user_mission16, task.getNeedNum() + ""));
                    break;
                default:
                    break;
            }

            // Status 1 and 2 leave the button clickable, and status 3 disables it. Any other
            // status keeps the previous row's button look and clickability.
            if (task.getTaskStatus() == 1) {
                finishButton.setBackgroundResource(R.drawable.bg_corner_12dp_surround_ff9730);
                finishButton.setTextColor(StreamingApplication.getInstance().getResources().getColor(R.color.color_ff9730));
                finishButton.setText(StreamingApplication.getInstance().getString(R.string.user_mission17));
                finishButton.setClickable(true);
            } else if (task.getTaskStatus() == 2) {
                finishButton.setBackgroundResource(R.drawable.bg_corner_12dp_ff9730);
                finishButton.setTextColor(StreamingApplication.getInstance().getResources().getColor(R.color.white));
                finishButton.setText(StreamingApplication.getInstance().getString(R.string.user_mission18));
                finishButton.setClickable(true);
            } else if (task.getTaskStatus() == 3) {
                finishButton.setBackgroundResource(R.drawable.bg_corner_12dp_surround_ededed);
                finishButton.setTextColor(StreamingApplication.getInstance().getResources().getColor(R.color.color_dbdbdb));
                finishButton.setText(StreamingApplication.getInstance().getString(R.string.user_mission19));
                finishButton.setClickable(false);
            }
        }

        @Override
        public void onClick(View v) {
            // Status 1 only shows a hint toast, and status 2 asks the presenter to claim the
            // score. Other statuses, or no bound task, do nothing.
            if (dailyTask != null) {
                if (dailyTask.getTaskStatus() == 1) {
                    CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission50), Toast.LENGTH_SHORT).show();
                } else if (dailyTask.getTaskStatus() == 2) {
                    if(presenter == null) {
                        presenter = new UserTaskPresenter(this);
                    }
                    presenter.getTaskScore(dailyTask.getTaskId());
                }
            }
        }

        @Override
        public Lifecycle getLifecycle() {
            // The lifecycle comes from the owner ContextUtils finds for the row's context, not
            // from the holder itself.
            return ContextUtils.getLifecycleOwner(itemView.getContext()).getLifecycle();
        }

        @Override
        public void onGetTaskScoreSuccess(GetScoreResp p) {
            if (p != null) {
                // Stores the response's score flag under USERTASK_TIP. A null response skips this
                // step but still posts the event and shows the toast.
                PrefsManager.getInstance().putBoolean("USERTASK_TIP", p.isGetScoreFlag());
            }
            EventBus.getDefault().post(new ProgressEvent(2));

            CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission49), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetTaskScoreFailed(int code) {
            // Codes 600002 and 600000 share one message, and 600003 reuses the string from the
            // finished-state label. Every other code gets the general failure message.
            if (code == 600003) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission19), Toast.LENGTH_SHORT).show();
            } else if(code == 600002) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission51), Toast.LENGTH_SHORT).show();
            } else if (code == 600000) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission51), Toast.LENGTH_SHORT).show();
            }
            else {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.user_mission48), Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new ProgressEvent(2));
        }

        /**
         * Left empty; this holder reacts only to the score callbacks.
         */
        @Override
        public void onBusinessSuccess(Object data) {

        }

        @Override
        public void onBusinessFailed(String error) {

        }
    }

}
