/*
 * Feeds a RecyclerView with schedule rows inflated from adapter_schedule_item. Each ScheduleHolder
 * receives the whole list, its position and the stored context.
 */
package chat.meme.inke.answer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.answer.model.entity.ContextEntity;
import chat.meme.inke.answer.view.adapter.holder.ScheduleHolder;

import java.util.List;

import ludoking.chat.R;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleHolder> {

  private List<ContextEntity.ContextInfoEntity> items;
  private Context context;

  public ScheduleAdapter(Context context, List<ContextEntity.ContextInfoEntity> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public void onBindViewHolder(ScheduleHolder holder, int position) {
    // The holder picks its own entry from the list it is given.
    holder.bindSchedule(items, position);
  }

  @Override
  public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_schedule_item, parent, false);
    // Inflation uses the parent's context, while the stored context is passed to the holder.
    return new ScheduleHolder(context, view);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows are shown.
    return items == null ? 0 : items.size();
  }
}
