/*
 * Lists room guests, each with a follow button that toggles the follow state of that guest through
 * PersonalInfoHandler. Two per-holder flags gate taps. The ready flag is cleared whenever the
 * button image changes and is set again only when the follow view's animation ends. The pending
 * flag stays set from the request until its result callback. The adapter also keeps a set of uids,
 * seeded with every guest, which callers read through getFollowedUids.
 */
package chat.meme.inke.party.live.adapter;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.party.live.ui.PartyPortraitView;
import chat.meme.inke.party.rank.view.WhiteFollowView;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.FollowAnimView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ludoking.chat.R;

public class PartyFollowGuideAdapter extends RecyclerView.Adapter {

    /**
     * Starts with every guest uid and only ever shrinks on taps. getFollowedUids returns this same
     * set, not a copy.
     */
    private Set<Long> followedUids = new HashSet<>();
    private List<ChatRoomResp.ChatRoomData> guests;

    public PartyFollowGuideAdapter(List<ChatRoomResp.ChatRoomData> guests) {
        this.guests = guests;

        // The guests list must be non-null here because it is iterated directly, even though
        // getItemCount tolerates null.
        followedUids.clear();
        for (ChatRoomResp.ChatRoomData guest : guests) {
            followedUids.add(guest.uid);
        }
    }

    public Set<Long> getFollowedUids() {
        return followedUids;
    }

    @Override
    public int getItemCount() {
        return guests == null ? 0 : guests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SeatViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_follow, parent, false));
    }

    public class SeatViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        PartyPortraitView avatarView;
        WhiteFollowView followView;

        /**
         * Both flags live on the holder, so they stay with the row view through recycling rather
         * than with one guest.
         */
        boolean ready = true;
        boolean pending = false;

        public SeatViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.dialogFollowNameView);
            avatarView = (PartyPortraitView) itemView.findViewById(R.id.dialogFollowAvatarView);
            followView = (WhiteFollowView) itemView.findViewById(R.id.dialogFollowView);
        }

        /**
         * Besides updating the image, this blocks further taps until the animation listener sets
         * ready back to true.
         */
        private void applyFollow(boolean followed) {
            ready = false;
            followView.updateImage(followed);
        }

        public void bind(int position) {
            final ChatRoomResp.ChatRoomData data = guests.get(position);
            nameView.setText(data.nick);
            avatarView.updatePortrait(data.gender, data.portrait, DisplayUtils.dpToPxDefault(1.0f));
            followView.setOnClickListener(new View.OnClickListener() {
                private void onFollowResult(final FollowAnimView view, boolean success) {
                    // On failure the button is redrawn from the follow state PersonalInfoHandler
                    // reports now, undoing the image set before the request. On success that
                    // earlier image stays.
                    boolean followed = PersonalInfoHandler.isFollowed(data.uid);
                    if (!success) {
                        applyFollow(followed);
                    }
                    pending = false;
                }

                @Override
                public void onClick(View v) {
                    final long uid = data.uid;

                    // Taps are dropped while the image animation runs or while a follow or
                    // unfollow request is still outstanding.
                    if (!ready || pending) {
                        return;
                    }
                    ready = false;

                    // The current state is read from PersonalInfoHandler, not from followedUids.
                    // The button flips to the target state before the request returns.
                    if (PersonalInfoHandler.isFollowed(uid)) {
                        applyFollow(false);
                        pending = true;
                        followedUids.remove(uid);
                        PersonalInfoHandler.unfollowUser(uid, (v1, result) -> onFollowResult(v1, result), null);
                    } else {
                        applyFollow(true);
                        pending = true;
                        followedUids.remove(uid);
                        PersonalInfoHandler.followUser(uid, (v2, result) -> onFollowResult(v2, result), "contribution", null);
                    }
                }
            });
            // The listener is replaced on each bind. Its end callback is the only place in this
            // adapter that sets ready back to true.
            followView.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {}
                @Override
                public void onAnimationEnd(Animator animator) {
                    ready = true;
                }
                @Override
                public void onAnimationCancel(Animator animator) {}
                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
        }
    }
}
