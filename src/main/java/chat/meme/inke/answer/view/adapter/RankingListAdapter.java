/*
 * Feeds a RecyclerView with ranking rows. Each row is inflated from adapter_ranking_list and
 * handed to RankingListHolder together with the whole list and its index. updateItems swaps in a
 * new list and redraws every row.
 */
package chat.meme.inke.answer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.answer.model.entity.RankingEntity;
import chat.meme.inke.answer.view.adapter.holder.RankingListHolder;

import java.util.List;

import ludoking.chat.R;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListHolder> {

  private List<RankingEntity.UserInfoDTO> items;
  private Context context;

  public RankingListAdapter(Context context, List<RankingEntity.UserInfoDTO> items) {
    this.context = context;
    // The list is held by reference, so outside changes show up only after a notify call.
    this.items = items;
  }

  @Override
  public void onBindViewHolder(RankingListHolder holder, int position) {
    // The holder gets the full list plus the position and picks its own entry.
    holder.bindRanking(items, position);
  }

  @Override
  public RankingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_ranking_list, parent, false);
    // Inflation uses the parent's context, while the stored context is passed on to the holder.
    return new RankingListHolder(context, view);
  }

  public void updateItems(List<RankingEntity.UserInfoDTO> items) {
    this.items = items;
    // Refreshes every row without diffing; passing null empties the list.
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so nothing is bound.
    return items == null ? 0 : items.size();
  }
}
