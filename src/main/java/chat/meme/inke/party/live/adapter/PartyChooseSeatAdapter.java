/*
 * Displays room seats for picking one. A seat whose uid is 0 is empty and shows its one-based
 * number; an occupied seat shows its occupant's portrait. Tapping an empty seat reports its
 * one-based position to the OnPartyListener set through setPartyListener, and occupied seats
 * ignore taps.
 */
package chat.meme.inke.party.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.party.cast.OnPartyListener;

import java.util.List;

import ludoking.chat.R;

public class PartyChooseSeatAdapter extends RecyclerView.Adapter {

    /**
     * The list passed to the constructor is kept as given and indexed directly by position. A null
     * list yields zero items.
     */
    private List<ChatRoomResp.ChatRoomData> seats;

    private OnPartyListener listener;

    public void setPartyListener(OnPartyListener listener) {
        this.listener = listener;
    }

    public PartyChooseSeatAdapter(List<ChatRoomResp.ChatRoomData> seats) {
        this.seats = seats;
    }

    @Override
    public int getItemCount() {
        return seats == null ? 0 : seats.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SeatViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_choose_seat, parent, false));
    }

    public class SeatViewHolder extends RecyclerView.ViewHolder {

        TextView positionView;
        MeMeDraweeView portraitView;

        public SeatViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.item_party_seat_position_view);
            portraitView = (MeMeDraweeView) itemView.findViewById(R.id.item_party_seat_portrait_view);
        }

        public void bind(final int index) {
            ChatRoomResp.ChatRoomData seat = seats.get(index);
            if (seat.uid == 0) {
                portraitView.setVisibility(View.GONE);
                positionView.setVisibility(View.VISIBLE);
                // The label is one-based, so the row at index 0 shows 1.
                positionView.setText(String.valueOf(index + 1));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener gets the same one-based number as the label, so the
                            // third row reports 3. The listener field is checked for null at tap
                            // time, so a listener set after binding still receives taps.
                            listener.onChooseSeatPosition(index+1);
                        }
                    }
                });
            } else {
                portraitView.setVisibility(View.VISIBLE);
                positionView.setVisibility(View.GONE);

                // An empty or null portrait URL falls back to the default cover drawable.
                if (TextUtils.isEmpty(seat.portrait)) {
                    ImageLoader.of(portraitView).loadResource(R.drawable.default_cover);
                } else {
                    ImageLoader.of(portraitView).load(seat.portrait);
                }

                // Clearing the click listener matters because holders are recycled. Without it, a
                // holder that earlier showed a free seat would still report that seat's position
                // when tapped.
                itemView.setOnClickListener(null);
            }
        }
    }
}
