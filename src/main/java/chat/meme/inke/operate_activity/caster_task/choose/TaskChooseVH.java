/*
 * Holds one row of the task picker, showing a task's icon, title, total score and unit hint, and
 * turns a tap anywhere on the row into a checkbox toggle. It writes check state into the
 * SparseBooleanArray it shares with ChooseAdapter and tells the listener after each change. This
 * lets the three-task limit be reapplied to the other rows.
 */
package chat.meme.inke.operate_activity.caster_task.choose;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.operate_activity.caster_task.TaskStyles;
import chat.meme.inke.operate_activity.caster_task.model.TaskInfo;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class TaskChooseVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final CheckBox checkBox;
    private final TaskCheckedChangeListener listener;
    private final SparseBooleanArray checkedStates;
    private final SimpleDraweeView icon;
    private final TextView titleView;
    private final TextView countView;
    private final TextView unitView;

    private int position;
    private Toast toast;

    /**
     * Called after the shared state is updated, with the new checked value.
     */
    public interface TaskCheckedChangeListener {
        void onCheckChanged(boolean isChecked);
    }

    public TaskChooseVH(View itemView, SparseBooleanArray states, TaskCheckedChangeListener listener) {
        super(itemView);
        this.checkedStates = states;
        this.checkBox = (CheckBox) itemView.findViewById(R.id.cast_task_choose_cb);
        // The box ignores touches itself, so only the row's click handler changes it.
        this.checkBox.setFocusable(false);
        this.checkBox.setClickable(false);
        this.icon = (SimpleDraweeView) itemView.findViewById(R.id.cast_task_choose_iv);
        this.titleView = (TextView) itemView.findViewById(R.id.cast_task_choose_tv);
        this.countView = (TextView) itemView.findViewById(R.id.cast_task_choose_count_tv);
        this.unitView = (TextView) itemView.findViewById(R.id.cast_task_choose_unit_tv);
        this.listener = listener;
        this.itemView.setOnClickListener(this);
    }

    /**
     * Records the position used as the state key and sets enablement from the shared count. With
     * three tasks checked, only the checked rows stay enabled, so they can still be unchecked.
     */
    public void bind(TaskInfo info, int position) {
        this.position = position;
        final boolean checked = checkedStates.get(position);
        this.checkBox.setChecked(checked);
        if (checkedStates.size() < 3) {
            this.checkBox.setEnabled(true);
        } else {
            this.checkBox.setEnabled(checked);
        }
        final int type = info.getType();
        // Stays null for non-gift tasks or when the gift is not in GiftCache.
        String url = null;
        // Gift tasks use the gift's image as their icon.
        if (info.getType() == 3 && info.getGiftId() > 0) {
            GiftItem giftItem = GiftCache.getInstance().getItem(info.getGiftId());
            if (giftItem != null) {
                url = giftItem.getMsgUrl();
            }
        }
        TaskStyles.setTaskIcon(icon, type, url, true);
        this.titleView.setText(TaskStyles.getTaskTitle(this.itemView.getResources(), info.getType(), info.getGiftId()));
        this.countView.setText(String.valueOf(info.getTotalScore()));
        this.unitView.setText(TaskStyles.getTaskHint(this.itemView.getContext().getResources(), type));
    }

    /**
     * Called by the adapter for unchecked visible rows after any check change.
     */
    void setSelectable(boolean yes) {
        this.checkBox.setEnabled(yes);
    }

    @Override
    public void onClick(View v) {
        // A disabled box means the limit is reached, so the tap shows a hint instead of toggling.
        if (checkBox.isEnabled()) {
            checkBox.toggle();
            final boolean checked = checkBox.isChecked();
            if (checked) {
                checkedStates.put(position, true);
            } else {
                // Deleting rather than storing false keeps the map's size equal to the checked
                // count.
                checkedStates.delete(position);
            }
            listener.onCheckChanged(checked);
        } else {
            if (toast != null) {
                // Cancelling the last toast stops repeated taps from queueing several hints.
                toast.cancel();
            }
            toast = CustomToast.makeShortText(this.itemView.getContext(), this.itemView.getContext().getString(R.string.streamer_mission2, 3));
            toast.show();
        }

    }

}
