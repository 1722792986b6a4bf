/*
 * Shows joined bingo users as avatars in a RecyclerView. For a user that NobleUtils.isBaron flags
 * by the invisible value, the holder shows a fixed avatar resource instead of the portrait, and a
 * tap does nothing. For every other user, a tap posts a ShowUserCardEvent on the default EventBus.
 */
package chat.meme.inke.operate_activity.bingo.prepare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.bingo.model.BingoUser;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class BingoUserAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps the caller's list and does not copy it, so changes to that list appear
     * only after the adapter is notified.
     */
    private final List<BingoUser> users;

    public BingoUserAdapter(List<BingoUser> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder2 userView = (UserViewHolder2) holder;
        userView.bind(users.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bingo_joined_user, parent, false);
        // Every item uses this one holder type, so the cast in onBindViewHolder always matches.
        return new UserViewHolder2(itemView);
    }

    private static class UserViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SimpleDraweeView avatarView;
        private BingoUser user;

        public UserViewHolder2(View itemView) {
            super(itemView);
            // The inflated layout's root view is itself the avatar image, so it is cast directly
            // and no child lookup is done.
            this.avatarView = (SimpleDraweeView) itemView;
            itemView.setOnClickListener(this);
        }

        public void bind(BingoUser user) {
            // Stored so onClick acts on the user most recently bound to this recycled holder.
            this.user = user;
            if (NobleUtils.isBaron(user.getInvisible())) {
                ImageLoader loader = ImageLoader.with(avatarView);
                // Defaults are applied before loading the local resource so the placeholder avatar
                // is styled like remote avatars.
                loader.applyDefaults();
                loader.loadResource(NobleUtils.getInvisibleAvatarRes());
            } else {
                ImageLoader.with(avatarView).load(user.getPortrait());
            }
        }


        @Override
        public void onClick(View v) {
            // A click that arrives before any bind is ignored.
            if (user == null) return;

            // The same check as in bind, so users shown with the placeholder avatar cannot have
            // their card opened.
            if (!NobleUtils.isBaron(user.getInvisible())) {
                EventBus.getDefault().post(new ShowUserCardEvent(user.getUid(), true));
            }
        }

    }
}
