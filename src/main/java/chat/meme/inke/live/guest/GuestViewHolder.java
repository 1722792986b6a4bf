/*
 * Shows one of the three top-ranked slots: a gold, silver or copper frame chosen by rank, the
 * user's avatar and a compact ticket count, or a blank slot when no user is bound. Clicks report
 * the bound user's uid to the interceptor unless the slot is empty or NobleUtils.isBaron flags the
 * user's invisible field.
 */
package chat.meme.inke.live.guest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.ranks.model.RankUserInfo;
import chat.meme.inke.utils.CommonUtils;

import ludoking.chat.R;

public class GuestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView crownView;
    private final MeMeDraweeView backgroundView;
    private final MeMeDraweeView avatarView;
    private final TextView ticketView;
    private final UserItemClickInterceptor clickInterceptor;
    /**
     * Last bound user, read by onClick; null for an empty slot.
     */
    private RankUserInfo guest;

    public GuestViewHolder(View itemView, UserItemClickInterceptor clickInterceptor) {
        super(itemView);
        crownView = (ImageView) itemView.findViewById(R.id.item_guest_crown_iv);
        backgroundView = (MeMeDraweeView) itemView.findViewById(R.id.item_guest_gb);
        avatarView = (MeMeDraweeView) itemView.findViewById(R.id.item_guest_iv);
        ticketView = (TextView) itemView.findViewById(R.id.item_guest_ticket_tv);
        this.clickInterceptor = clickInterceptor;
        itemView.setOnClickListener(this);
    }

    /**
     * Ranks 0, 1 and 2 pick the gold, silver and copper resources. Any other rank leaves all three
     * ids at 0.
     */
    private void applyRankStyle(int rank) {
        int gbResId = 0;
        int imageResId = 0;
        int textresId = 0;
        switch (rank) {
            case 0:
                gbResId = R.drawable.live_guest_bg_gold;
                imageResId = R.drawable.live_guest_ic_sub_gold;
                textresId = R.drawable.bg_corner_100dp_ccffbf31;
                break;
            case 1:
                gbResId = R.drawable.live_guest_bg_silver;
                imageResId = R.drawable.live_guest_ic_sub_silver;
                textresId = R.drawable.bg_corner_100dp_e69199ab;
                break;
            case 2:
                gbResId = R.drawable.live_guest_bg_copper;
                imageResId = R.drawable.live_guest_ic_sub_copper;
                textresId = R.drawable.bg_corner_100dp_cce6821a;
                break;
        }
        ImageLoader backgroundLoader = ImageLoader.with(backgroundView);
        backgroundLoader.placeholder(gbResId);
        backgroundLoader.loadResource(gbResId);
        crownView.setImageResource(imageResId);
        ticketView.setBackgroundResource(textresId);
    }

    public void bindGuest(RankUserInfo data, int rank) {
        guest = data;
        applyRankStyle(rank);
        if (guest != null) {
            ticketView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            // When NobleUtils.isBaron holds for guest.invisible, a fixed invisible avatar is shown
            // instead of the portrait.
            if (NobleUtils.isBaron(guest.invisible)) {
                ImageLoader avatarLoader = ImageLoader.with(avatarView);
                avatarLoader.placeholder(NobleUtils.getNobleWordResId());
                avatarLoader.loadResource(NobleUtils.getInvisibleAvatarRes());
            } else {
                ImageLoader avatarLoader = ImageLoader.with(avatarView);
                avatarLoader.placeholder(R.drawable.default_head);
                avatarLoader.load(guest.portrait);
            }

            long ticket = guest.ticket;
            // Large counts are shortened with integer division. 123456 gives temp 123 and shows
            // 123K. 12345678 gives temp 12345, which is above 9999, so it shows 1234W in units of
            // ten thousand. Counts up to 99999 use CommonUtils.formatLong.
            if (ticket > 99999) {
                long temp = ticket / 1000;
                if (temp > 9999) {
                    ticketView.setText(String.format("%dW", temp / 10));
                } else {
                    ticketView.setText(String.format("%dK", temp));
                }
            } else {
                ticketView.setText(CommonUtils.formatLong(ticket));
            }
        } else {
            // INVISIBLE rather than GONE keeps the slot's layout space.
            ticketView.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Empty slots and invisible users are not passed to the interceptor.
        if (guest != null && !NobleUtils.isBaron(guest.invisible) && clickInterceptor != null) {
            clickInterceptor.onItemClick(guest.uid);
        }
    }
}
