/*
 * Shows room guests as round portraits in a top bar and tracks which of them are selected. The
 * first row is labelled as host and the rest by their seat pos. Tapping a row selects only that
 * guest, or clears the selection if that guest was already selected; it then rebinds every row and
 * tells the OnPartyListener. selectGuest instead adds a guest without dropping earlier ones.
 * Selected uids and their names are held in two parallel collections that are cleared together.
 */
package chat.meme.inke.party.live.adapter;

import android.graphics.Color;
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
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

public class PartyGiftTopBarGuestAdapter extends RecyclerView.Adapter {

    private List<ChatRoomResp.ChatRoomData> guests;
    /**
     * Insertion order is kept, and the contains checks keep each uid at most once.
     */
    private List<Long> selectedUids = new ArrayList<>();
    /**
     * Maps each selected uid to its nick. The getters return these live collections, so callers
     * see later changes.
     */
    private HashMap<Long, String> selectedNames = new HashMap<>();

    private OnPartyListener listener;

    private void notifySelected() {
        if (listener != null) {
            listener.onSelectGiftTopBarGuest();
        }
    }

    /**
     * Neither rebinds rows nor notifies the listener. Callers that need the highlight removed must
     * call notifyDataSetChanged themselves.
     */
    public void clearSelection() {
        selectedUids.clear();
        selectedNames.clear();
    }

    public HashMap<Long, String> getSelectedNames() {
        return selectedNames;
    }

    public List<Long> getSelectedUids() {
        return selectedUids;
    }

    @Override
    public int getItemCount() {
        return guests == null ? 0 : guests.size();
    }

    /**
     * Stores the list reference without notifying. The current selection is kept even if the
     * selected uids are not in the new list.
     */
    public void setGuests(List<ChatRoomResp.ChatRoomData> guests) {
        this.guests = guests;
    }

    /**
     * Duplicate calls leave the list and map unchanged, and an existing name is not overwritten,
     * but the listener is notified every time. Rows are not rebound here, so the highlight appears
     * only at the next bind.
     */
    public void selectGuest(long uid, String name) {
        if (!selectedUids.contains(uid)) {
            selectedUids.add(uid);
        }
        if (!selectedNames.containsKey(uid)) {
            selectedNames.put(uid, name);
        }
        notifySelected();
    }

    public void setListener(OnPartyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        ((GuestViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_top_bar_guest, parent, false));
    }

    class GuestViewHolder extends RecyclerView.ViewHolder {

        MeMeDraweeView portraitView;
        TextView positionView;

        public GuestViewHolder(View itemView) {
            super(itemView);
            portraitView = (MeMeDraweeView) itemView.findViewById(R.id.item_party_top_bar_portrait_view);
            positionView = (TextView) itemView.findViewById(R.id.item_party_top_bar_position_view);
        }

        public void bind(final int index) {
            final ChatRoomResp.ChatRoomData guest = guests.get(index);
            // Position 0 is always labelled as host. Other rows show guest.pos, not the row index.
            if (index == 0) {
                positionView.setText(R.string.partyroom_host);
            } else {
                positionView.setText(String.valueOf(guest.pos));
            }

            int border = DisplayUtils.dpToPxDefault(1.0f);
            // A fresh RoundingParams per bind keeps a previous guest's border off a recycled row.
            // Selected rows get a 1 dp coloured border and a coloured label; others get no border
            // and white text.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            if (selectedUids.contains(guest.uid)) {
                roundingParams.setBorder(itemView.getContext().getResources().getColor(R.color.color_ff1e76), border);
                positionView.setTextColor(Color.parseColor("#ff1e76"));
            } else {
                roundingParams.setBorderWidth(0f);
                positionView.setTextColor(Color.parseColor("#ffffff"));
            }

            if (TextUtils.isEmpty(guest.portrait)) {
                ImageLoader imageLoader = ImageLoader.of(portraitView);
                imageLoader.setRoundingParams(roundingParams);
                imageLoader.loadResource(R.drawable.default_cover);
            } else {
                ImageLoader imageLoader = ImageLoader.of(portraitView);
                imageLoader.setRoundingParams(roundingParams);
                imageLoader.load(guest.portrait);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with uid 5 selected, tapping uid 7 leaves only 7 selected, and
                    // tapping 7 again leaves nothing selected. Any selection made by selectGuest
                    // is dropped on any tap.
                    if (selectedUids.contains(guest.uid)) {
                        clearSelection();
                    } else {
                        clearSelection();
                        selectedUids.add(guest.uid);
                        selectedNames.put(guest.uid, guest.nick);
                    }
                    notifyDataSetChanged();
                    notifySelected();
                }
            });
        }
    }
}
