/*
 * Shows a recommended-users list with a title header at position 0 and one row per user after it,
 * each row having a follow toggle. updateUsers loads or appends users, drops the signed-in user,
 * marks every newly given user as followed and refreshes the list. A tap on a row's follow button
 * adds that user to or removes them from followedUsers, which getFollowedUsers hands to the
 * caller. Each tap waits for the previous follow animation to end.
 */
package chat.meme.inke.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.login.UserListResponse;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ludoking.chat.R;

public class RecommendedPerformersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Users currently marked as followed. It is rebuilt when updateUsers gets new data, grows with
     * each appended batch and is toggled by row taps, and getFollowedUsers hands out this same set.
     */
    private Set<UserListResponse.UserInfo2> followedUsers = new HashSet<>();
    private List<UserListResponse.UserInfo2> users = new ArrayList<>();

    /**
     * With isNewData true, this replaces both the list and the follow set; with false, it appends
     * to both. A null or empty input returns before any clear, so an empty list with isNewData
     * true keeps the old rows.
     */
    public void updateUsers(List<UserListResponse.UserInfo2> users, boolean isNewData) {
        if (null == users || users.isEmpty()) return;

        if (isNewData) {
            this.users.clear();
        }

        // Removing through the iterator edits the caller's list in place, so the caller's list
        // also loses the signed-in user. That same pruned list then feeds both users and
        // followedUsers.
        Iterator<UserListResponse.UserInfo2> temp = users.iterator();
        long myId = LoginSessionManager.getUid();
        while (temp.hasNext()) {
            UserListResponse.UserInfo2 user = temp.next();

            // 如果数据中有当前用户，则去除
            if (myId == user.getUid()) {
                temp.remove();
            }
        }

        this.users.addAll(users);

        // Each batch starts out followed. Appended batches keep the earlier rows' follow choices.
        if (isNewData) followedUsers.clear();
        followedUsers.addAll(users);

        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so later taps and updateUsers calls change the set the caller
     * holds.
     */
    public Set<UserListResponse.UserInfo2> getFollowedUsers() {
        return followedUsers;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the title header: with 3 users the count is 4, and position 0 is the
        // header.
        return users.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 0) {
            // Shifts by one for the header: position 2 reads users.get(1). Position 0 binds
            // nothing.
            UserListResponse.UserInfo2 user = users.get(position - 1);
            UserViewHolder userHolder = (UserViewHolder) holder;
            userHolder.bind(user, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is produced only for position 0 by getItemViewType, so only the header uses the
        // title layout.
        if (viewType == 0) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_recommended_performers, parent, false);
            return new RecommendedTitleHolder(titleView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_performers, parent, false);
        return new UserViewHolder(view);
    }

    public class RecommendedTitleHolder extends RecyclerView.ViewHolder {
        public RecommendedTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header is type 0 and user rows are type 1. onCreateViewHolder and the cast in
        // onBindViewHolder depend on this split.
        return position == 0 ? 0 : 1;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portrait)
        MeMeDraweeView portrait;

        @BindView(R.id.name)
        TextView userName;

        @BindView(R.id.add_favor)
        FollowAnimView favorView;

        private Context context;

        @BindView(R.id.tv_title)
        TextView titleName;

        private UserListResponse.UserInfo2 user;
        /**
         * Blocks taps while the follow animation runs. A tap clears it, and the listener below
         * sets it back.
         */
        boolean canFollow = true;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (LocaleUtils.isEnglish()) {
                userName.setTypeface(Typeface.DEFAULT_BOLD);
            }
            context = itemView.getContext();

            // Only onAnimationEnd sets canFollow back to true, so the next follow tap waits for
            // the current animation to finish.
            favorView.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    canFollow = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }

        private void bindUser(UserListResponse.UserInfo2 user) {
            ImageLoader imageLoader = ImageLoader.with(portrait);
            imageLoader.asCircle();
            imageLoader.loadUrl(user.getPortrait());
            userName.setText(user.getNick());
            // Binding shows the state without animation, so recycled rows snap to the right icon.
            refreshFollowState(false);
        }

        private void setFollowing(boolean follow) {
            canFollow = false;
            favorView.updateImageAnimated(follow);
        }

        private void refreshFollowState(boolean immediate) {
            // The icon follows the adapter's own followedUsers set. A null user shows as not
            // followed.
            boolean isFollowed = user != null && followedUsers.contains(user);
            favorView.updateImage(isFollowed);
        }


        public void bind(UserListResponse.UserInfo2 user, int position) {
            if (user == null) return;
            this.user = user;

            // TextUtils.isEmpty treats null and "" alike, and both fall back to the default
            // signature string.
            if (TextUtils.isEmpty(user.getDescription())) {
                titleName.setText(context.getResources().getString(R.string.signature_default));
            } else {
                titleName.setText(user.getDescription());
            }
            bindUser(user);
            long _myId = LoginSessionManager.getUid();
            // Hides the follow button on the signed-in user's own row. updateUsers also removes
            // that user from the list.
            if (user.getUid() == _myId) {
                favorView.setVisibility(View.GONE);
            } else {
                favorView.setVisibility(View.VISIBLE);
            }
        }

        @OnClick
        public void followPerson() {
            // A tap while the flag is false is ignored. A followed user is animated off, removed
            // from the set and logged as a cancel; anyone else is added and animated on.
            if (canFollow) {
                canFollow = false;
                if (followedUsers.contains(user)) {
                    setFollowing(false);
                    followedUsers.remove(user);
                    AnalyticsTracker.traceEventDetailed("newcomer_follow_cancel", 0L, 0L, "", "", 0L, "");
                } else {
                    followedUsers.add(user);
                    setFollowing(true);
                }

            }
        }
    }


}
