/*
 * Adapter for ranking rows that come after the top three, drawn with ContributionViewHolder and
 * backed by the list passed in. Row clicks have no interceptor and go to the holder's default
 * handling.
 */
package chat.meme.inke.ranks.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.ranks.model.IRankUser;

import java.util.ArrayList;

import ludoking.chat.R;

public class ContributionMalformationAdapter extends RecyclerView.Adapter<ContributionViewHolder> {

    private final int chartType;
    private int mode;
    private final ArrayList<IRankUser> users;
    private final int listType;

    public ContributionMalformationAdapter(int chartType, int mode, ArrayList<IRankUser> data, int listType) {
        this.chartType = chartType;
        this.mode = mode;
        this.users = data;
        this.listType = listType;
    }

    @Override
    public void onBindViewHolder(ContributionViewHolder holder, int position) {
        // The order given is position + 3, so the first row binds order 3 and the holder displays
        // rank 4.
        holder.bind(users.get(position), position + 3, chartType, mode);
    }

    @Override
    public ContributionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContributionViewHolder holder =  new ContributionViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contribution, parent, false), null
        );
        // listType 2 switches the holder's level display mode.
        holder.setStreamerLevelMode(listType == 2);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }
}
