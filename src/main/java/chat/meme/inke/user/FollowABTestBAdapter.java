/*
 * Renders recommended users in a RecyclerView, where each row shows an avatar, a nickname and a
 * follow toggle. The set of followed ids belongs to the caller and is shared by reference with
 * every view holder. Tapping a row adds or removes that uid in the caller's set, and the caller
 * later reads the final selection from it. Rows for the logged-in user hide the follow toggle.
 */
package chat.meme.inke.user;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.login.UserListResponse;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Set;

import ludoking.chat.R;

/**
 * 关注引导界面的adapter
 */
public class FollowABTestBAdapter extends RecyclerView.Adapter<FollowABTestBAdapter.UserViewHolder2> {
    private final List<UserListResponse.UserInfo2> users;
    /**
     * Shared, mutable selection: the holders write into this same set directly, so the caller sees
     * every toggle.
     */
    private final Set<Long> followedIds;

    public FollowABTestBAdapter(List<UserListResponse.UserInfo2> users, Set<Long> followedIds) {
        this.users = users;
        this.followedIds = followedIds;
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder2 holder, int position) {
        holder.bind(users.get(position));
    }

    @NonNull
    @Override
    public UserViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_guide_ab_b, parent, false), followedIds);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return users != null ? users.size() : 0;
    }

    static class UserViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SimpleDraweeView avatarView;
        private final TextView nameView;
        private final FollowAnimView followView;
        /**
         * Uid of the currently bound user, set in bind and read by the click toggle, so a recycled
         * holder acts on the row it was last bound to.
         */
        private long userId;
        final Set<Long> followedIds;

        public UserViewHolder2(View itemView, Set<Long> followedIds) {
            super(itemView);
            this.followedIds = followedIds;
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.follow_ab_item_header_iv);
            this.nameView = (TextView) itemView.findViewById(R.id.follow_ab_item_name_tv);
            this.followView = (FollowAnimView) itemView.findViewById(R.id.follow_ab_item_follow_btn);
            // The whole row is clickable, not only the follow view, so a tap anywhere in the row
            // toggles the selection.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            toggleFollow();
        }

        /**
         * Flips the membership of userId in the shared set and redraws the toggle; for example, a
         * uid already present is removed and the toggle switches to the unfollowed image.
         */
        private void toggleFollow() {
            if (followedIds.contains(userId)) {
                followedIds.remove(userId);
            } else {
                followedIds.add(userId);
            }
            updateFollowState();
        }

        private void showUser(UserListResponse.UserInfo2 userInfo) {
            ImageLoader loader = ImageLoader.from(avatarView);
            loader.setPlaceholder(R.drawable.default_cover);
            loader.setErrorImage(R.drawable.default_cover);
            loader.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // An empty or null portrait falls back to the default cover instead of requesting an
            // empty URI.
            if (!TextUtils.isEmpty(userInfo.getPortrait())) {
                loader.setUri(userInfo.getPortrait());
            } else {
                loader.setDefaultImage(R.drawable.default_cover);
            }
            nameView.setText(!TextUtils.isEmpty(userInfo.getNick())
                    ? userInfo.getNick()
                    : StreamingApplication.getMultiLangContext().getString(R.string.anonymous_nickname));
            // Syncs the toggle with the shared set, so a recycled holder does not keep the
            // previous row's state.
            updateFollowState();
        }

        private void updateFollowState() {
            followView.updateImage(followedIds.contains(userId));
        }

        public void bind(UserListResponse.UserInfo2 userInfo) {
            if (userInfo == null) {
                return;
            }
            userId = userInfo.getUid();
            showUser(userInfo);
            // Hides the toggle only when the row's uid matches the logged-in user.
            if (userId == LoginSessionManager.getUid()) {
                followView.setVisibility(View.GONE);
            } else {
                followView.setVisibility(View.VISIBLE);
            }
        }
    }
}
