/*
 * Backs a RecyclerView of UserCard rows with an internal list that is filled by updateCards and
 * trimmed by removeUser. isFollowerList chooses between FollowerViewHolder and UserViewHolder both
 * when a holder is created and when it is bound, and onBindViewHolder casts by the current flag.
 * Set the mode and layout flags before the first layout; otherwise existing holders no longer
 * match the cast. fromPage is passed to every new holder.
 */
package chat.meme.inke.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.UserCard;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserCard> cards = new ArrayList<>();
    private String fromPage;
    private boolean defaultLayout = true;
    private boolean isFollowerList = false;

    public UserListAdapter(String from) {
        this.fromPage = from;
    }

    /**
     * With clearData false the new cards are appended; a null list with clearData true simply
     * empties the adapter.
     */
    public void updateCards(List<UserCard> datas, boolean clearData) {
        if (clearData) cards.clear();
        if (datas != null) cards.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every position whose card has this uid, so duplicate cards are all refreshed; null
     * entries are skipped.
     */
    public void notifyUserChanged(long uid, boolean isFollow) {
        if (cards == null || cards.size() == 0) return;
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            UserCard userCard = cards.get(i);
            if (userCard == null) continue;
            if (userCard.getUid() == uid) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Removes only the first matching card and stops at once, so the loop never reads past the
     * list that has just shrunk.
     */
    public void removeUser(long uid) {
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            if (cards.get(i).getUid() == uid) {
                cards.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setFromPage(String from) {
        this.fromPage = from;
    }

    public void setFollowerMode(boolean isFollower) {
        isFollowerList = isFollower;
    }

    public void setDefaultLayout(boolean defaultLayout) {
        this.defaultLayout = defaultLayout;
    }

    @Override
    public int getItemCount() {
        if (cards == null) return 0;
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserCard userCard = cards.get(position);
        if (isFollowerList) {
            FollowerViewHolder followerHolder = (FollowerViewHolder) holder;
            followerHolder.bind(userCard, position);
        } else {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.bind(userCard, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isFollowerList) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_card, parent, false);
            return new FollowerViewHolder(view, fromPage, true, null);
        } else {
            // defaultLayout false switches to the search-result card layout; follower mode always
            // uses item_user_card.
            View view = LayoutInflater.from(parent.getContext()).inflate(!defaultLayout ? R.layout.item_search_user_card : R.layout.item_user_card, parent, false);
            return new UserViewHolder(view, fromPage, true, null);
        }
    }
}
