/*
 * Shows search-recommended users as rows with an avatar, nickname, follow button and a live marker
 * for online users. setFollowers swaps the whole list. Each row's follow state comes from the data
 * item's own isFollowed flag, and a follow tap flips that flag and passes the user id to the
 * FollowToggleSet given in the constructor. Portrait taps open the user's stream when online, or
 * the profile when offline and not the signed-in user. followEnabled lives on the adapter, so one
 * running follow animation blocks follow taps on every row until it ends.
 */
package chat.meme.inke.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import chat.meme.inke.manager.FollowToggleSet;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.FollowAnimView;

import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SearchRecommendFollowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FollowToggleSet followManager;
    private final Context context;
    private List<RecommendFollowersResponse.RecommendFollowersData> followers = new ArrayList<>();
    /**
     * Shared by all holders of this adapter. A follow tap clears it, and the end of any follow
     * animation sets it back.
     */
    boolean followEnabled = true;

    public void setFollowers(List<RecommendFollowersResponse.RecommendFollowersData> followers) {
        // Keeps the given list itself, so the caller's later edits change what the adapter reads.
        // With null, getItemCount reports 0.
        this.followers = followers;
        notifyDataSetChanged();
    }

    public SearchRecommendFollowsAdapter(Context context, FollowToggleSet followToggleSet, boolean recommend) {
        this.followManager = followToggleSet;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return followers == null ? 0 : followers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendFollowersResponse.RecommendFollowersData follower = followers.get(position);
        RecommendFollowsHolder followsHolder = (RecommendFollowsHolder) holder;
        // bind receives position + 1, so row 0 gets 1.
        followsHolder.bind(follower, position + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_followed_recommend, parent, false);
        return new RecommendFollowsHolder(view);
    }

    public class RecommendFollowsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.followed_recommend_portrait)
        MeMeDraweeView portrait;
        @BindView(R.id.add_favor)
        FollowAnimView followView;
        @BindView(R.id.nickname)
        TextView nickameTv;
        @BindView(R.id.thumbnail_anim)
        MeMeDraweeView thumbnail_anim;
        RecommendFollowersResponse.RecommendFollowersData follower;


        private void animateFollow(boolean follow) {
            followEnabled = false;
            followView.updateImageAnimated(follow);
        }

        private void setFollowState(boolean follow) {
            followView.updateImage(follow);
        }

        public void bind(RecommendFollowersResponse.RecommendFollowersData follower, int position) {
            if (follower == null) return;
            this.follower = follower;
            if (null != portrait) {
                ImageLoader imageLoader = ImageLoader.with(portrait);
                // Clips the avatar to a circle.
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setRoundAsCircle(true);
                imageLoader.roundingParams(roundingParams);
                imageLoader.loadUrl(this.follower.getAvatar());
            }

            if (null != nickameTv) {
                nickameTv.setText(this.follower.getNick());
            }
            // Bound without animation from the item's flag. clickFollow has already flipped that
            // flag for tapped rows, so recycled rows show the latest choice.
            setFollowState(this.follower.isFollowed());
            // GONE also removes the live marker's space when the user is offline.
            if (follower.online) {
                thumbnail_anim.setVisibility(View.VISIBLE);
            } else {
                thumbnail_anim.setVisibility(View.GONE);
            }
        }

        @OnClick
        public void clickFollow() {
            if (follower == null) return;

            // Read before the flip: a followed user animates to unfollowed, and an unfollowed user
            // animates to followed.
            boolean isFollowed = follower.isFollowed();
            if (followEnabled) {
                followEnabled = false;
                if (isFollowed) {
                    animateFollow(false);
                } else {
                    animateFollow(true);
                }

                // 更新 adapter 的数据
                follower.switchFollow();
                // Each accepted tap passes the user id to the toggle set once, in step with the
                // item's flag flip.
                followManager.toggleFollow(follower.getUid());
            }
        }

        @OnClick
        public void clickPortrait() {
            if (follower == null) return;
            if (follower.online) {
                StreamServiceHelper.startStream(context, follower.getUid(), 1003, 0L);
            } else if (follower.toUserCard().getUid() != PersonalInfoHandler.getUserInfo().getUid()) {
                GeneralUserInfoActivity.start(context, follower.getUid());
            }
        }

        private RecommendFollowsHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The live marker animation is loaded once per holder. bind only toggles its
            // visibility.
            ImageLoader.with(thumbnail_anim).loadResource(R.drawable.live_icon_webp);

            followView.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    followEnabled = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Nicknames are bold only in the English locale.
            if (LocaleUtils.isEnglish()) {
                nickameTv.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }
}
