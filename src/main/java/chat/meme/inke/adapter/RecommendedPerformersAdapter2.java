/*
 * Lists recommended users from a list given to the constructor. Each row shows the avatar, name,
 * gender icon, level, description, online marker and a follow button. Follow state is read from
 * and written to PersonalInfoHandler by user id rather than kept in the adapter, so rows show
 * whatever that handler reports. Tapping a row opens the user's stream when they are online, or
 * their profile otherwise. Tapping the follow button animates it and asks the handler to follow or
 * unfollow.
 */
package chat.meme.inke.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.bean.response.RecommendFollowersResponse;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.FollowAnimView;
import chat.meme.inke.view.LevelView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class RecommendedPerformersAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecommendFollowersResponse.RecommendFollowersData> users = new ArrayList<>();

    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list do not
     * show here. A null argument would make addAll throw.
     */
    public RecommendedPerformersAdapter2(List<RecommendFollowersResponse.RecommendFollowersData> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is no header here, so the position is the list index.
        RecommendFollowersResponse.RecommendFollowersData user = users.get(position);
        UserViewHolder userHolder = (UserViewHolder) holder;
        userHolder.bind(user, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is a UserViewHolder and the cast in
        // onBindViewHolder holds.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recommended_performers, parent, false);
        return new UserViewHolder(view);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portrait)
        MeMeDraweeView portrait;

        @BindView(R.id.name)
        TextView userName;

        @BindView(R.id.add_favor)
        FollowAnimView favorView;
        @BindView(R.id.gender)
        ImageView genderView;
        @BindView(R.id.level)
        LevelView levelView;
        @BindView(R.id.tv_title)
        TextView titleView;


        private Context context;

        @BindView(R.id.live_state)
        TextView liveStateView;

        private RecommendFollowersResponse.RecommendFollowersData user;
        /**
         * Blocks follow taps while the follow animation plays. Only onAnimationEnd sets it back to
         * true.
         */
        boolean canFollow = true;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();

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

        private void bindUser(RecommendFollowersResponse.RecommendFollowersData user) {
            ImageLoader imageLoader = ImageLoader.with(portrait);
            imageLoader.asCircle();
            imageLoader.loadUrl(user.getAvatar());
            userName.setText(user.getNick());
            // The gender value is narrowed to int, mapped to a Gender, then to an icon resource.
            genderView.setImageResource(AppHelper.getGenderIconRes(Gender.getGenderFromIndex((int) user.getGender())));
            levelView.setLevel(user.getLevel());
            titleView.setText(user.description);
            refreshFollowState();
        }


        private void setFollowing(boolean follow) {
            canFollow = false;
            favorView.updateImageAnimated(follow);
        }

        private void refreshFollowState() {
            // Asks PersonalInfoHandler on every bind, so the icon reflects that handler's current
            // state for this user id.
            boolean isFollowed = PersonalInfoHandler.isFollowed(user.getUid());
            favorView.updateImage(isFollowed);
        }

        public void bind(RecommendFollowersResponse.RecommendFollowersData user, int position) {
            if (user == null) return;
            this.user = user;
            bindUser(user);
            long _myId = LoginSessionManager.getUid();
            // The signed-in user's own row shows no follow button.
            if (user.getUid() == _myId) {
                favorView.setVisibility(View.GONE);
            } else {
                favorView.setVisibility(View.VISIBLE);
            }

            // INVISIBLE keeps the marker's space, unlike GONE, so the row layout does not shift
            // with online state.
            if (user.online) {
                liveStateView.setVisibility(View.VISIBLE);
            } else {
                liveStateView.setVisibility(View.INVISIBLE);
            }
        }

        @OnClick
        public void click() {
            if (user == null) return;
            long uid = user.getUid();
            // Online users go straight into their live stream. Everyone else opens the profile
            // page.
            if (user.online) {
                StreamServiceHelper.startStream(context, uid, 1003, 0L);
            } else {
                GeneralUserInfoActivity.start(context, uid);
            }
        }


        @OnClick
        public void followPerson() {
            long uuid = user.getUid();
            // Follow state is read from the handler at tap time. The button animates before
            // PersonalInfoHandler is asked to follow or unfollow.
            boolean isFollowed = PersonalInfoHandler.isFollowed(uuid);
            if (canFollow) {
                canFollow = false;
                if (isFollowed) {
                    setFollowing(false);
                    PersonalInfoHandler.unfollowUser(uuid, null, null);
                } else {
                    setFollowing(true);
                    PersonalInfoHandler.followUser(uuid, null, null, null);
                }
            }
        }
    }
}
