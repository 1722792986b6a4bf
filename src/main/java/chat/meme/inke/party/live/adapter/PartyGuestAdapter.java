/*
 * Backs the party room's seat grid. Rows whose uid is 0 are empty sofa seats drawn from a layout,
 * and the others are occupied seats drawn by a PartyGuestView. setData copies seats into the
 * adapter's own list and must run before views are created, since it supplies the Context used to
 * build them. Binding an occupied seat records its voice animation view by uid. updateVoicers
 * later uses those views to start, pause or hide a pulsing speaking animation per speaker,
 * tracking the animators in a second uid-keyed map. Mute state, taken from the seat data and the
 * local audio engine, suppresses a speaker's animation.
 */
package chat.meme.inke.party.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatInitListener;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.party.live.PartyGuestView;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.videosdk.audio.VoicerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import ludoking.chat.R;

public class PartyGuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_SOFA = 1;
    private static final int VIEW_TYPE_GUEST = 2;

    private IGroupChatInitListener listener;
    private List<VoicerBean> voicers = new ArrayList<>();//发言的人
    /**
     * Keyed by the uid as a string. It is filled by putVoiceView and on each guest bind, and
     * updateVoicers removes entries whose view is null.
     */
    private HashMap<String, View> voiceViews = new LinkedHashMap<>();

    /**
     * Keyed the same way as voiceViews, so each speaking uid has at most one tracked AnimatorSet.
     */
    private HashMap<String, AnimatorSet> animators = new LinkedHashMap<>();
    public List<ChatRoomResp.ChatRoomData> guests;
    private Context context;

    /**
     * Row index of the seat with the highest ticket count. It stays -1 until updateTicket first
     * matches a seat.
     */
    private int maxTicketIndex = -1;
    /**
     * Set by setData from the current user's info. It stands in for voicers that arrive with uid
     * 0.
     */
    private long myUid = 0;

    public void putVoiceView(long uid, View voiceAnimView) {
        voiceViews.put(String.valueOf(uid), voiceAnimView);
    }

    public void setData(Context context,List<ChatRoomResp.ChatRoomData> data) {
        this.context = context;
        // The list object is kept across calls and only its contents are replaced, so the caller's
        // list is copied rather than shared.
        if (guests == null) {
            guests = new ArrayList<>();
        }
        if (!guests.isEmpty()) {
            guests.clear();
        }
        guests.addAll(data);

        myUid =  (int) PersonalInfoHandler.getUserInfo().getUid();

        notifyDataSetChanged();
    }

    public void clear() {
        if (guests != null && !guests.isEmpty()) {
            guests.clear();
            notifyDataSetChanged();
        }
    }

    public ChatRoomResp.ChatRoomData findByUid(long uid) {
        if (guests != null) {
            for (ChatRoomResp.ChatRoomData guest : guests) {
                if (guest.uid == uid) {
                    return guest;
                }
            }
        }
        return null;
    }

    public boolean isAllMuted() {
        int muteCount = 0;
        if (guests != null) {
            for (int i=0; ; ++i) {
                if (i >= guests.size()) {
                    break;
                }

                // Any occupied seat that is not muted ends the scan with false. Empty seats are
                // only counted.
                if (guests.get(i).uid != 0) {
                    if (!guests.get(i).isMute()) {
                        return false;
                    }
                } else {
                    muteCount++;
                }
            }
        }
        // Example: a list holding one muted occupied seat and one empty seat gives muteCount 1 of
        // 2 and returns true. An all-empty list, an empty list or a null list returns false.
        return guests != null && muteCount != guests.size();
    }

    public boolean isMuted(long uid) {
        if (guests != null) {
            for (int i = 0; i < guests.size(); i++) {
                if (guests.get(i).uid != 0) {
                    // The current user also counts as muted when the voice engine reports local
                    // audio muted, even if the seat data does not. True is returned only for the
                    // seat whose uid matches.
                    if (guests.get(i).isMute() || (guests.get(i).uid == PersonalInfoHandler.getUserInfo().getUid()
                            && AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).isLocalAudioMuted())) {
                        if (guests.get(i).uid == uid) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return guests == null ? 0 : guests.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Empty seats (uid 0) use the sofa layout; all others use the guest view.
        if (guests.get(position).uid == 0) {
            return VIEW_TYPE_SOFA;
        }
        return VIEW_TYPE_GUEST;
    }

    public void onItemClick(int position) {
        // Positions past the end are ignored. For an occupied seat, the listener learns whether
        // the occupant is the current user.
        if (guests == null || position >= guests.size()) {
            return;
        }
        if (listener != null) {
            if (guests.get(position).uid == 0) {
                listener.onEmptyChatClick();
            } else {
                final long ownerUid = PersonalInfoHandler.getUserInfo().getUid();
                listener.onChatClick(guests.get(position), ownerUid == guests.get(position).uid);
            }
        }
    }

    public void setListener(IGroupChatInitListener groupChatInitListener) {
        listener = groupChatInitListener;
    }

    public void updateTicket(long uid, long ticket) {
        // guests must already be set by setData, since it is read here without a null check.
        for (int i = 0; i < guests.size(); i++) {
            ChatRoomResp.ChatRoomData guest = guests.get(i);
            if (guest.uid != uid) {
                continue;
            }

            // Only raises a ticket: a smaller value is ignored, and only the first seat with that
            // uid is examined.
            if (guest.ticket <= ticket) {
                guest.ticket = ticket;

                guests.set(i, guest);
                // An index past the end of the list is treated as unset. Ties go to the lower row:
                // if row 2 holds the max at 100 and row 1 rises to 100, maxTicketIndex becomes 1.
                if (maxTicketIndex != -1 && maxTicketIndex < guests.size()) {
                    if (guests.get(maxTicketIndex).ticket < ticket) {
                        maxTicketIndex = i;
                    } else if (guests.get(maxTicketIndex).ticket == ticket && maxTicketIndex > i) {
                        maxTicketIndex = i;
                    }
                } else {
                    maxTicketIndex = i;
                }
                notifyDataSetChanged();
            }
            break;
        }
    }

    public void hideVoiceView(long uid){
        // Hides the view only for a uid that isMuted reports as muted and that has a registered
        // voice view. Its animator is left as it is.
        if (isMuted(uid) && voiceViews.containsKey(String.valueOf(uid))) {
            View voiceAnimView = voiceViews.get(String.valueOf(uid));
            voiceAnimView.setVisibility(View.GONE);
        }
    }

    /* 更新发言人 */
    public void updateVoicers(List<VoicerBean> voicers) {
        // The incoming list is copied. An empty list returns early and leaves every current
        // animation untouched.
        if (this.voicers == null) {
            this.voicers = new ArrayList<>();
        }
        if (!this.voicers.isEmpty()) {
            this.voicers.clear();
        }
        this.voicers.addAll(voicers);
        if (this.voicers.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.voicers.size(); i++) {
            final VoicerBean currVoicerBean = this.voicers.get(i);
            // A voicer with uid 0 is treated as the current user, using the myUid stored by
            // setData.
            if (currVoicerBean.uid == 0) {
                currVoicerBean.uid = (int) myUid;
            }
            if (voiceViews.containsKey(String.valueOf(currVoicerBean.uid))) {
                final View voiceAnimView = voiceViews.get(String.valueOf(currVoicerBean.uid));
                // A null registered view drops the uid from both maps and cancels its animator.
                if (voiceAnimView == null) {
                    voiceViews.remove(String.valueOf(currVoicerBean.uid));
                    AnimatorSet animatorSet = animators.get(String.valueOf(currVoicerBean.uid));
                    if (animatorSet != null) {
                        animatorSet.cancel();
                        animators.remove(String.valueOf(currVoicerBean.uid));
                    }
                } else {
                    // A view that is already visible keeps its existing animator, which is resumed
                    // if it was paused.
                    if (voiceAnimView.getVisibility() == View.VISIBLE) {
                        AnimatorSet animatorSet = animators.get(String.valueOf(currVoicerBean.uid));
                        if (animatorSet != null) {
                            if (animatorSet.isPaused()) {
                                animatorSet.resume();
                            }
                        }
                    } else {
                        voiceAnimView.setVisibility(View.VISIBLE);
                        // A hidden view gets a new pulse. Each 800 ms cycle scales it from 1 to
                        // 1.46 while fading it from opaque to transparent, and the cycle repeats
                        // without end (repeat count -1).
                        AnimatorSet animatorSet = new AnimatorSet();
                        final float max = 1.46f;
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(voiceAnimView, View.SCALE_X, 1f, max);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(voiceAnimView, View.SCALE_Y, 1f, max);
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(voiceAnimView, View.ALPHA, 1f, 0f);
                        scaleX.setRepeatCount(-1);
                        scaleY.setRepeatCount(-1);
                        alpha.setRepeatCount(-1);
                        animatorSet.setDuration(800);
                        animatorSet.play(scaleX).with(scaleY).with(alpha);

                        animatorSet.start();
                        animators.put(String.valueOf(currVoicerBean.uid), animatorSet);
                    }

                    if (voiceViews.containsKey(String.valueOf(currVoicerBean.uid))) {
                        // Below a volume of 50 the animation is paused and the view hidden.
                        // Because the view is then GONE, the next update builds a fresh
                        // AnimatorSet rather than resuming this one.
                        if (this.voicers.get(i).valume < 50) {
                            AnimatorSet animatorSet = animators.get(String.valueOf(currVoicerBean.uid));
                            if (animatorSet != null) {
                                animatorSet.pause();
                            }
                            voiceAnimView.setVisibility(View.GONE);
                        }
                    }
                    // Mute overrides volume: a muted speaker is paused and hidden at any volume.
                    if (isMuted(currVoicerBean.uid)) {
                        AnimatorSet animatorSet = animators.get(String.valueOf(currVoicerBean.uid));
                        if (animatorSet != null) {
                            animatorSet.pause();
                        }
                        voiceAnimView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_GUEST) {
            ((PartyGuestViewHolder) holder).bind(position);
        } else if (holder.getItemViewType() == VIEW_TYPE_SOFA) {
            ((SofaViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        if (itemViewType == VIEW_TYPE_SOFA) {
            // Uses the Context stored by setData rather than the parent's, so setData must have
            // run first.
            return new SofaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_party_sofa, parent, false));
        }
        PartyGuestView guestView = new PartyGuestView(context);
        return new PartyGuestViewHolder(guestView);
    }

    public class PartyGuestViewHolder extends RecyclerView.ViewHolder {

        private PartyGuestView guestView;
        private ChatRoomResp.ChatRoomData guest;

        public PartyGuestViewHolder(View itemView) {
            super(itemView);
            this.guestView = (PartyGuestView) itemView;
        }

        public void setStatusText(String text) {
            guestView.enqueueEmoji(text);
        }

        public void bind(final int index) {
            guest = guests.get(index);
            if (guest == null) {
                return;
            }
            guestView.bindGuest(false, guest);
            // Registering the view here is what lets updateVoicers and hideVoiceView find it by
            // uid.
            voiceViews.put(String.valueOf(guest.uid), guestView.getVoiceAnimView());
        }

        /**
         * Returns 0 before the first bind or when the bound seat entry is null.
         */
        public long getUid2() {
            return guest == null ? 0 : guest.uid;
        }

        public void reset() {
            guestView.zoomPetIn();
        }

        public void setGiftIconRes(int res) {
            guestView.setGiftIcon(res);
        }

        public void setMuted(boolean muted) {
            guestView.setGiftIconVisible(muted);
        }

        public void setVolume(int index) {
            guestView.loadFrame(index);
        }
    }

    class SofaViewHolder extends RecyclerView.ViewHolder {
        TextView positionView;

        public SofaViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.item_party_position_view);
        }

        public void bind(int index) {
            // Seat labels are one-based, so row 0 shows 1.
            positionView.setText(String.valueOf(index + 1));
        }
    }
}
