/*
 * Backs a list of selectable tasks in which at most three may be checked. Check state lives in one
 * SparseBooleanArray keyed by adapter position and shared with every TaskChooseVH the adapter
 * creates. A holder writes to it on tap and calls back onCheckChanged, which enables or disables
 * the unchecked rows now on screen. bind applies the same limit to rows that scroll in later.
 */
package chat.meme.inke.operate_activity.caster_task.choose;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.caster_task.model.TaskInfo;

import java.util.ArrayList;

import ludoking.chat.R;

public class ChooseAdapter extends RecyclerView.Adapter<TaskChooseVH> implements TaskChooseVH.TaskCheckedChangeListener {

    /**
     * Holds only checked positions, because holders delete a key on uncheck, so size() is the
     * checked count.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    ArrayList<TaskInfo> tasks;

    private RecyclerView recyclerView;

    private int itemCount;

    /**
     * Maps each checked position to its task id, in key order, and returns null when nothing is
     * checked or no tasks are loaded. For example, with positions 0, 2 and 5 checked, the result
     * holds the ids of those three tasks.
     */
    public int[] getCheckedTaskIds() {
        final int count = checkedStates.size();
        if (count == 0 || tasks == null || tasks.size() == 0) {
            return null;
        }
        int[] ids = new int[count];
        for (int i = 0; i < ids.length; i++) {
            if (checkedStates.valueAt(i)) {
                final TaskInfo task = tasks.get(checkedStates.keyAt(i));
                if (task != null) {
                    ids[i] = task.getId();
                }
            }
        }
        return ids;
    }

    public ChooseAdapter() {
    }

    @Override
    public void onBindViewHolder(TaskChooseVH holder, int position) {
        holder.bind(tasks.get(position), position);
    }

    @NonNull
    @Override
    public TaskChooseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast_task_choose, parent, false);
        final TaskChooseVH vh = new TaskChooseVH(itemView, checkedStates, this);
        return vh;
    }

    /**
     * After the first call, this copies into the held list, so later callers' lists are not kept.
     * Check state is cleared because positions in the old list no longer name the same tasks.
     */
    public void setTasks(ArrayList<TaskInfo> tasks) {
        if (this.tasks != null) {
            this.tasks.clear();
            if (tasks != null) {
                this.tasks.addAll(tasks);
            }
        } else {
            this.tasks = tasks;
        }
        checkedStates.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caches the count in itemCount, which onCheckChanged loops over.
        return itemCount = tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onCheckChanged can look up bound holders by position.
        this.recyclerView = recyclerView;
    }

    // Unchecked rows stay selectable only while fewer than 3 tasks are checked.
    @Override
    public void onCheckChanged(boolean isChecked) {
        // The count already includes the change the tapped holder just made, so checking a third
        // task disables the rest and unchecking one re-enables them. Off-screen rows return null
        // here and get their state later from bind.
        final int count = checkedStates.size();
        for (int i = 0; i < itemCount; i++) {
            if (checkedStates.indexOfKey(i) < 0) {
                final RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
                if (vh != null) {
                    ((TaskChooseVH) vh).setSelectable(count < 3);
                }
            }
        }
    }
}
