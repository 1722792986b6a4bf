/*
 * Shows ranked users in a RecyclerView, with a larger layout for the first three rows. Each row's
 * holder receives the user, its position, the fixed rank type and mode, and the contribution label
 * string. The list is stored as given, without copying, so changes made by the caller appear only
 * after the usual notify calls.
 */
package chat.meme.inke.ranks.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.ranks.model.IRankUser;

import java.util.List;

import ludoking.chat.R;

public class ContributionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<IRankUser> users;
    private final UserItemClickInterceptor clickInterceptor;
    private final int rankType;
    private int mode;

    public ContributionListAdapter(int rT, int mode, List<IRankUser> users,
                                   UserItemClickInterceptor clickInterceptor) {
        this.rankType = rT;
        this.mode = mode;
        this.users = users;
        this.clickInterceptor = clickInterceptor;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get view type 1 and the top-three layout; all later rows use the
        // default type. With 10 users, rows 0-2 are top-three cells and rows 3-9 are regular
        // cells.
        return position <= 2 ? 1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IRankUser user = users.get(position);
        // Both holder classes created in onCreateViewHolder are ContributionVHBase, so this cast
        // holds for every row.
        ContributionVHBase vhBase = (ContributionVHBase) holder;
        vhBase.bindData(user, position, rankType, mode, R.string.contribute2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContributionVHBase nh;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contribution_top3, parent, false);
            nh = new ContributionTop3VH(v, clickInterceptor);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contribution, parent, false);
            nh = new ContributionViewHolder(v, clickInterceptor);
        }
        // Streamer level mode is switched on for every holder, whichever layout it uses.
        nh.setStreamerLevelMode(true);
        return nh;
    }

}
