/*
 * Fills a RecyclerView with ranked players, one row per entry of the list given to the
 * constructor. Each row holder binds one rank: the first three positions get a badge and later
 * ones get their number, and invisible nobles get the avatar and name text from NobleUtils in
 * place of their own. Taps on the follow icon call PersonalInfoHandler.followUser, and taps on the
 * portrait post a DelayEvent with the uid; both are ignored for invisible nobles.
 */
package chat.meme.inke.game.cocos_game.ludo.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.view.FollowAnimView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class LudoRankAdapter extends RecyclerView.Adapter<LudoRankAdapter.LudoRankVH> {
    /**
     * Kept by reference, so rows added by the list's owner show after it notifies the adapter; a
     * null list counts as zero rows.
     */
    private final List<LudoRank> ranks;

    public LudoRankAdapter(List<LudoRank> ranks) {
        this.ranks = ranks;
    }

    public static class LudoRankVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView badgeView;
        private final ImageView followView;
        private final TextView nameView;
        private final SimpleDraweeView portraitView;
        /**
         * Rank last bound to this holder; it is null before the first bind, and while it is null
         * onClick and updateFollowView do nothing.
         */
        private LudoRank rank;
        private final TextView rankText;
        private final TextView roundView;
        private final RankTextStyleHelper textStyleHelper;

        /**
         * Views are looked up once here and reused on each bind.
         */
        public LudoRankVH(View convertView) {
            super(convertView);
            this.badgeView = (ImageView) convertView.findViewById(R.id.ludo_rank_iv);
            this.rankText = (TextView) convertView.findViewById(R.id.ludo_rank_tv);
            this.portraitView = (SimpleDraweeView) convertView.findViewById(R.id.ludo_rank_portrait);
            this.nameView = (TextView) convertView.findViewById(R.id.ludo_rank_name_tv);
            this.roundView = (TextView) convertView.findViewById(R.id.ludo_rank_round_tv);
            this.followView = (ImageView) convertView.findViewById(R.id.ludo_rank_follow_iv);
            // Both the follow icon and the portrait send clicks to onClick, which tells them apart
            // by view id.
            this.followView.setOnClickListener(this);
            this.textStyleHelper = new RankTextStyleHelper(convertView.getContext());
            this.portraitView.setOnClickListener(this);
        }

        /**
         * Does nothing when PersonalInfoHandler already reports the user as followed, so repeated
         * taps send no second request.
         */
        private void follow() {
            if (!PersonalInfoHandler.isFollowed(this.rank.getUid())) {
                final LudoRank followedRank = this.rank;
                PersonalInfoHandler.followUser(this.rank.getUid(), new PersonalInfoHandler.FollowListener() {

                    @Override
                    public void onActionResult(FollowAnimView view, boolean isFollowed) {
                        // The callback updates the rank that was tapped, and refreshes the icon
                        // only if the holder is still bound to it.
                        followedRank.setFollowed(isFollowed ? 1 : 0);
                        if (LudoRankVH.this.rank == followedRank) {
                            LudoRankVH.this.updateFollowView();
                        }
                    }
                }, null, null);
                // Refreshes the icon from the followed value as it stands when followUser returns;
                // the callback refreshes it again with the result.
                updateFollowView();
            }
        }

        private void updateFollowView() {
            if (this.followView != null && this.rank != null) {
                boolean isNobleInvisible = NobleUtils.isInvisible(this.rank.getInvisible());
                int visibility = View.VISIBLE;
                // Hiding keeps the row layout unchanged. A followed value of -1 hides the
                // button, as does an invisible noble.
                if (this.rank.getFollowed() == -1 || isNobleInvisible) {
                    visibility = View.INVISIBLE;
                }
                this.followView.setVisibility(visibility);
                // Only a followed value of 1 shows the following image; 0 shows follow, and -1
                // still sets follow on the hidden button.
                this.followView.setImageResource(this.rank.getFollowed() == 1 ? R.drawable.ludo_rank_following : R.drawable.ludo_rank_follow);
            }
        }

        public void bind(LudoRank rank, int position) {
            this.rank = rank;
            // the first three positions show a badge instead of the rank number
            boolean isTop = position <= 2;
            this.badgeView.setVisibility(isTop ? View.VISIBLE : View.GONE);
            this.rankText.setVisibility(isTop ? View.GONE : View.VISIBLE);
            if (position == 0) {
                this.badgeView.setImageResource(R.drawable.ic_badge_frist);
            } else if (position == 1) {
                this.badgeView.setImageResource(R.drawable.ic_badge_2_nd);
            } else if (position == 2) {
                this.badgeView.setImageResource(R.drawable.ic_badge_3_rd);
            } else {
                // Positions are zero-based, so position 3 shows the text 4.
                this.rankText.setText(String.valueOf(position + 1));
            }
            boolean isNobleInvisible = NobleUtils.isInvisible(rank.getInvisible());
            if (isNobleInvisible) {
                ImageLoader.with(this.portraitView).load(NobleUtils.getInvisibleAvatarUrl());
                this.nameView.setText(NobleUtils.getNicknameText(itemView.getContext(), rank.getUid()));
            } else {
                ImageLoader.with(this.portraitView).load(rank.getAvatar());
                this.nameView.setText(rank.getNick());
            }
            // The icon is disabled for invisible nobles, and onClick checks the same flag, so
            // their portrait taps are ignored too.
            this.followView.setEnabled(!isNobleInvisible);
            this.textStyleHelper.showScore(this.roundView, rank.getScore());
            updateFollowView();
        }

        @Override
        public void onClick(View v) {
            if (this.rank != null && !NobleUtils.isInvisible(this.rank.getInvisible())) {
                int id = v.getId();
                if (id == R.id.ludo_rank_follow_iv) {
                    follow();
                } else if (id == R.id.ludo_rank_portrait) {
                    // Handled by whatever subscribes to DelayEvent on the default EventBus.
                    EventBus.getDefault().post(new DelayEvent(this.rank.getUid()));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(LudoRankVH holder, int position) {
        // The adapter position drives bind's choice between a badge and a number.
        holder.bind(this.ranks.get(position), position);
    }

    @Override
    public LudoRankVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // the layout params.
        return new LudoRankVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ludo_rank, parent, false));
    }

    @Override
    public int getItemCount() {
        if (this.ranks == null) {
            return 0;
        }
        return this.ranks.size();
    }
}
