/*
 * A RecyclerView row with a single message text. Its text size comes from an IntValue supplied by
 * the adapter. Clicking the text or its arrow posts a ProgressEvent with count 1 on the default
 * EventBus, for whichever subscribers handle that count.
 */
package chat.meme.inke.operate_activity.user_task;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.adapter.IntValue;
import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.rtm.RTMMessage;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class UserTaskViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_task_message)
    public TextView tv_msg_view;

    public UserTaskViewHolder(View itemView, IntValue textSize) {
        super(itemView);
        // Must run before the setTextSize call, because ButterKnife assigns tv_msg_view here.
        ButterKnife.bind(this, itemView);

        tv_msg_view.setTextSize(textSize.getValue());

    }

    public void bindMessage(RTMMessage message) {

    }

    @OnClick({R.id.user_task_message, R.id.user_task_message_arr})
    void onClickMessage() {
        EventBus.getDefault().post(new ProgressEvent(1));
    }
}
