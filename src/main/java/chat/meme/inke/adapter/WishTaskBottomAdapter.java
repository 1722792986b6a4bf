/*
 * Lists wish tasks, each row showing its title with progress as "(value/maxValue)", its
 * description and a status button. Status codes 0 to 3 select the text, background and color. For
 * codes 0 and 1, the task's action code may swap the text for a prompt whose click shows a hint or
 * opens the share sheet. A tap on the status group requests the award from WishTaskManager only
 * for status 2, and only while WishTaskManager.isLimitExceeded() is false. The item list is held
 * by reference.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.WishTaskBottomInfo;
import chat.meme.inke.bean.response.WishTaskAwardResponse;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.wish.WishTaskManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class WishTaskBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WishTaskBottomInfo> items = new ArrayList<>();
    private WishTaskManager taskManager;

    /**
     * These texts are resolved once from the constructor's context; the action prompts in
     * updateStatus are instead read from StreamingApplication.getMultiLangContext() on every bind.
     */
    private final String goingText;
    private final String canGetText;
    private final String gottenText;
    private final String noCompleteText;
    private final int highlightColor;

    public WishTaskBottomAdapter(Context context, List<WishTaskBottomInfo> items, WishTaskManager taskManager) {
        this.items = items;
        this.taskManager = taskManager;

        noCompleteText = context.getString(R.string.wish_task_status_no_complete);
        goingText = context.getString(R.string.wish_task_status_going);
        canGetText = context.getString(R.string.wish_task_status_can_get);
        gottenText = context.getString(R.string.wish_task_status_getted);

        // Text color for statuses 0 and 1.
        highlightColor = context.getResources().getColor(R.color.new_main_embellishment_color);
        int grayColor = context.getResources().getColor(R.color.wish_task_status_gray_color);
        int grayLine = context.getResources().getColor(R.color.divider);
    }

    /**
     * Replaces the list reference and redraws every row; null leaves zero items.
     */
    public void setItems(List<WishTaskBottomInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WishTaskBottomInfo info = items.get(position);
        WishTaskBottomHolder wishTaskBottomHolder = (WishTaskBottomHolder) holder;
        wishTaskBottomHolder.bind(info);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_task_bottom, parent,false);
        return new WishTaskBottomHolder(view);
    }

    /**
     * Non-static, so each holder reads the adapter's texts, color and taskManager directly.
     */
    public class WishTaskBottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wish_task_title_text)
        TextView mTitleTextView;
        @BindView(R.id.wish_task_content_text)
        TextView mContentTextView;
        @BindView(R.id.wish_task_bottom_status_text)
        TextView mStatusTextView;
        @BindView(R.id.wish_task_bottom_status_viewgroup)
        ViewGroup wishTaskBottomStatusViewgroup;

        private WishTaskBottomInfo info;

        public WishTaskBottomHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder; it reads the info field at click time, so it always acts on the
            // most recently bound task.
            wishTaskBottomStatusViewgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = info.getStatus();
                    // only a task whose award can be collected reacts to the click
                    if (status != 2) {
                        return;
                    } else {
                        // With a null taskManager or an exceeded limit, the tap does nothing.
                        if (taskManager != null && !WishTaskManager.isLimitExceeded()) {
                            taskManager.requestAward(info.getTaskId(), info.getGoalId());
                        }
                    }
                    return;
                }
            });
        }

        private void updateStatus(WishTaskBottomInfo info) {
            int status = info.getStatus();
            Context context = StreamingApplication.getMultiLangContext();
            // Cleared first because a recycled holder may still carry a prompt listener from the
            // row it showed before.
            mStatusTextView.setOnClickListener(null);
            mStatusTextView.setClickable(false);
            // A status code outside 0 to 3 matches no case, leaving the background, color and text
            // from the previous binding.
            switch (status) {
                case 0:
                case 1:
                    wishTaskBottomStatusViewgroup.setBackgroundResource(R.drawable.live_wish_btn_waitb);
                    mStatusTextView.setTextColor(highlightColor);
                    // For example, status 1 with action 0 shows goingText, while status 0 with
                    // action 3 shows the goto_follow text and a toast on click.
                    String status_text = status == 0 ? noCompleteText : goingText;
                    int action = info.action;
                    switch (action) {
                        case 2:
                            status_text = context.getString(R.string.goto_share);
                            mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Context viewContext = mStatusTextView.getContext();
                                    // Inside LiveShowActivity the share prompt opens its share
                                    // bottom view; on any other screen only a toast is shown.
                                    if (viewContext instanceof LiveShowActivity) {
                                        ((LiveShowActivity) viewContext).showShareBottomView(true, "fixed");
                                    } else {
                                        new CustomToast(context, context.getString(R.string.toast_share)).show();
                                    }
                                }
                            });
                            break;
                        case 3:
                            status_text = context.getString(R.string.goto_follow);
                            mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new CustomToast(context, context.getString(R.string.toast_follow)).show();
                                }
                            });
                            break;
                        case 4:
                            status_text = context.getString(R.string.goto_like);
                            mStatusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new CustomToast(context, context.getString(R.string.toast_like)).show();
                                }
                            });
                            break;
                        default:break;
                    }
                    mStatusTextView.setText(status_text);
                    break;
                // The only status whose group click requests the award.
                case 2:
                    wishTaskBottomStatusViewgroup.setBackgroundResource(R.drawable.live_wish_btn_get);
                    mStatusTextView.setTextColor(Color.WHITE);
                    mStatusTextView.setText(canGetText);
                    break;
                case 3:
                    wishTaskBottomStatusViewgroup.setBackgroundResource(R.drawable.live_wish_btn_finish);
                    mStatusTextView.setTextColor(Color.WHITE);
                    mStatusTextView.setText(gottenText);
                    break;
            }
        }

        public void bind(WishTaskBottomInfo info) {
            this.info = info;
            WishTaskAwardResponse.TaskState taskState = info.taskState;
            // For example, value 3 and maxValue 5 give "Title (3/5)"; taskState must be non-null,
            // and %d needs integer fields.
            mTitleTextView.setText(info.getTitle() + String.format(" (%d/%d)", taskState.value, taskState.maxValue));
            mContentTextView.setText(info.getDescription());
            updateStatus(info);
        }
    }
}
