/*
 * Shows one ordinary entry of the rank list and handles taps on it. bind copies the entry's rank,
 * avatar, nick, score and live flag into the row, and keeps the uid and live flag in fields.
 * onClick uses those fields to post a ShowUserCardEvent, show a toast or start the entry's stream.
 */
package chat.meme.inke.hours_rank.rank_list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.hours_rank.rank_list.model.RankData;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class RankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView indexView, nameView, earningsView;
    private final SimpleDraweeView avatarView;
    private final View liveBadge;

    private final Context context;
    private final int avatarSize;

    /**
     * Set by bind and read by onClick, so a tap acts on the entry last bound to this recycled
     * holder.
     */
    private boolean isLive;
    private long uid;

    public RankViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The right padding is forced to 20dp, while the other sides keep the layout's values.
        int rightPadding = DisplayUtils.dpToPxDefault(20);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), rightPadding, itemView.getPaddingBottom());
        indexView = itemView.findViewById(R.id.item_hour_rank_index);
        avatarView = itemView.findViewById(R.id.item_hour_rank_iv);
        nameView = itemView.findViewById(R.id.item_hour_rank_name);
        earningsView = itemView.findViewById(R.id.item_hour_rank_earnings);
        liveBadge = itemView.findViewById(R.id.item_hour_rank_live);

        // The shared row layout also has a total-earnings block, and only the current-user row
        // shows it.
        itemView.findViewById(R.id.item_hour_rank_total_earnings_root).setVisibility(View.GONE);
        avatarSize = DisplayUtils.dpToPxDefault(34);
        itemView.setOnClickListener(this);
    }

    public void bind(RankData item) {
        this.uid = item.getUid();
        indexView.setText(String.valueOf(item.getRank()));


        ImageLoader loader = ImageLoader.with(avatarView);
        loader.resize(avatarSize, avatarSize);
        loader.loadUrl(item.getAvatar());
        nameView.setText(item.getNick());
        earningsView.setText(CommonUtils.formatLong(item.getScore()));


        isLive = item.isLine();
        // Entries that are not live hide the badge with GONE. The top-three header uses INVISIBLE
        // instead.
        liveBadge.setVisibility(isLive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        try {
            // If the entry is not live, or it is the uid RtmConnectionManager reports, a
            // ShowUserCardEvent is posted. Otherwise the live room is opened.
            if (!isLive || (RtmConnectionManager.getCurrentUid() == uid)) {
                EventBus.getDefault().post(new ShowUserCardEvent(uid, true));
            } else {
                // Shows a toast instead of switching streams when the uid from
                // RtmConnectionManager is nonzero and equals the uid of
                // PersonalInfoHandler.getUserInfo().
                if (RtmConnectionManager.getCurrentUid() != 0 && RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid()) {
                    CustomToast.makeText(context, context.getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                } else {
                    // The stream starts with key_enable_back set to true and KEY_LIVE_SOURCE set
                    // to hour, passing -1 together with the uid.
                    Bundle bundle_info = new Bundle();
                    bundle_info.putBoolean("key_enable_back", true);
                    bundle_info.putString("KEY_LIVE_SOURCE", "hour");
                    StreamServiceHelper.startStreamWithBundle(context, uid, -1, bundle_info);
                }
            }
        } catch (Exception e) {
            // Any exception in the tap handling is printed, and the tap is ignored.
            e.printStackTrace();
        }
    }

}
