/*
 * Binds viewer rows to user cards in a RecyclerView. The list it reads is the presenter's own
 * list, passed in by the fragment, so whatever the presenter adds or clears is what the next bind
 * shows after the fragment's notify calls.
 */
package chat.meme.inke.live.viewer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.adapter.UserViewHolder;
import chat.meme.inke.live.viewer.model.UserInfoInterface;

import java.util.ArrayList;

import ludoking.chat.R;

public class ViewerListAdapter extends RecyclerView.Adapter<UserViewHolder> {

    /**
     * Held by reference, not copied, so it must only be changed alongside the matching notify
     * calls.
     */
    private final ArrayList<UserInfoInterface> users;
    private final UserItemClickInterceptor clickInterceptor;

    public ViewerListAdapter(ArrayList<UserInfoInterface> users, UserItemClickInterceptor interceptor) {
        this.users = users;
        clickInterceptor = interceptor;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.bind(users.get(position), position);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card layout, and every holder gets the same click interceptor.
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_card, parent, false), "moments_like", false, clickInterceptor);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty one, so the fragment's empty-state check still works.
        return users == null ? 0 : users.size();
    }
}
