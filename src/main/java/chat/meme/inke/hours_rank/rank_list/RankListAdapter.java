/*
 * Lays out the rank list as one RecyclerView: a header with the top three entries, an optional
 * hot-time row, then one row per remaining entry. The data list is the presenter's own ArrayList,
 * and the adapter does not copy it. Row counts and the index mapping are worked out from its size
 * each time getItemCount runs. setHotTime switches the extra row on or off and sets its topN text.
 * A tap on that row comes back through onDecorClick and goes on to the hot-time callback.
 */
package chat.meme.inke.hours_rank.rank_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.rv.EmptyHolder;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.rank_list.model.RankData;

import java.util.ArrayList;

import ludoking.chat.R;

public class RankListAdapter extends RecyclerView.Adapter implements RankViewDecorHolder.OnDecorClick {

    private final ArrayList<RankData> data;

    private final LayoutInflater inflater;
    private final Context context;

    /**
     * 小时红包
     */
    private boolean isHotTime;
    private String topN;
    private final HoursRankContract.HotTimeInterface hotTimeCallback;

    /**
     * Updated only in getItemCount. getItemViewType and onBindViewHolder read the values from its
     * latest call.
     */
    private int dataCount, decorCount;

    public RankListAdapter(Context context, ArrayList<RankData> data, HoursRankContract.HotTimeInterface callback) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.hotTimeCallback = callback;
    }

    private void bindRankItem(RankViewHolder holder, RankData data) {
        holder.bind(data);
    }

    private void bindTop3(RankViewHolderTop3 holder) {
        final int dataSize = data.size();
        final RankData[] top3;
        // The header takes at most the first three entries, so with two entries the holder gets a
        // two-element array.
        if (dataSize >= 3) {
            top3 = getTop3Data(3);
        } else {
            top3 = getTop3Data(dataSize);
        }
        holder.bind(top3);
    }

    private RankData[] getTop3Data(int length) {
        final RankData[] top3Array = new RankData[length];
        for (int i = 0; i < length; i++) {
            top3Array[i] = data.get(i);
        }
        return top3Array;
    }

    void setHotTime(boolean isHotTime, String topN, boolean notify) {
        this.isHotTime = isHotTime;
        this.topN = topN;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            dataCount = data.size();
            decorCount = isHotTime ? 1 : 0;
            // With more than three entries, the first three share the header row. For example, 10
            // entries in hot time give 1 header, 1 hot-time row and 7 rows, which is (10 - 2) + 1
            // = 9. With 1 to 3 entries only the header is shown, plus the hot-time row if any.
            // With no entries only the hot-time row can show.
            if (dataCount > 3) {
                return (dataCount - 2) + decorCount;
            } else if (dataCount > 0){
                return 1 + decorCount;
            } else {
                return decorCount;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the top-three header, 3 the hot-time row and 2 an ordinary rank row. With no
        // data, position 0 can only be the hot-time row.
        if (dataCount > 0) {
            if (position == 0) {
                return 1;
            } else if (position == 1) {
                //占位红包头
                if (decorCount > 0) {
                    return 3;
                }
            }
        } else {
            //占位红包头
            if (decorCount > 0) {
                return 3;
            }
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 1) {
            bindTop3((RankViewHolderTop3) holder);
        } else if (itemViewType == 2) {
            // Turns a row position into a list index; the header covers indices 0 to 2. With the
            // hot-time row, position 2 reads index 3. Without it, position 1 reads index 3.
            bindRankItem((RankViewHolder) holder, data.get(position + 2 - decorCount));
        } else if (itemViewType == 3) {
            ((RankViewDecorHolder) holder).bindMessage(topN);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 1) {
            return new RankViewHolderTop3(inflater.inflate(R.layout.item_hour_rank_top3, parent, false));
        } else if (viewType == 2) {
            return new RankViewHolder(inflater.inflate(R.layout.item_hour_rank, parent, false));
        } else if (viewType == 3) {
            return new RankViewDecorHolder(inflater.inflate(R.layout.item_hour_rank_decor, parent, false), this);
        } else {
            // Any other view type gets a blank placeholder holder.
            return new EmptyHolder(new View(context));
        }
    }

    @Override
    public void onDecorClick() {
        // The callback is the parent rank page and may be null.
        if (hotTimeCallback != null) {
            hotTimeCallback.onCheckHelping();
        }
    }
}
