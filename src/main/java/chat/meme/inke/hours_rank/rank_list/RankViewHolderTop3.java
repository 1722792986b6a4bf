/*
 * Draws the header of the rank list, with up to three leading entries in fixed slots; the first
 * slot has a larger avatar. bind first hides unused slots by count, then fills each used slot. It
 * stores the entry's uid and live flag as tags on that slot's root view. onClick reads those tags
 * from the tapped slot and applies the same rule as ordinary rows: show a user card, show a toast
 * or start the entry's stream.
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

public class RankViewHolderTop3 extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Slot roots. Each one carries the click listener and the uid and live tags written by
     * bindItem.
     */
    private final View firstView, secondView, thirdView;
    private final SimpleDraweeView firstAvatar, secondAvatar, thirdAvatar;
    private final TextView firstName, secondName, thirdName, firstEarnings, secondEarnings, thirdEarnings;
    private final View firstLive, secondLive, thirdLive;
    private final int firstAvatarSize, otherAvatarSize;
    private final Context context;

    public RankViewHolderTop3(View itemView) {
        super(itemView);
        context = itemView.getContext();

        firstView = itemView.findViewById(R.id.item_hour_rank_first);
        secondView = itemView.findViewById(R.id.item_hour_rank_second);
        thirdView = itemView.findViewById(R.id.item_hour_rank_third);

        // Listeners are set once here. The tags written at bind time decide which entry a tap
        // refers to.
        secondView.setOnClickListener(this);
        firstView.setOnClickListener(this);
        thirdView.setOnClickListener(this);

        firstAvatar = itemView.findViewById(R.id.item_hour_rank_first_iv);
        secondAvatar = itemView.findViewById(R.id.item_hour_rank_second_iv);
        thirdAvatar = itemView.findViewById(R.id.item_hour_rank_third_iv);

        firstName = itemView.findViewById(R.id.item_hour_rank_first_name);
        secondName = itemView.findViewById(R.id.item_hour_rank_second_name);
        thirdName = itemView.findViewById(R.id.item_hour_rank_third_name);

        firstEarnings = itemView.findViewById(R.id.item_hour_rank_first_earnings);
        secondEarnings = itemView.findViewById(R.id.item_hour_rank_second_earnings);
        thirdEarnings = itemView.findViewById(R.id.item_hour_rank_third_earnings);

        firstLive = itemView.findViewById(R.id.item_hour_rank_live_first);
        secondLive = itemView.findViewById(R.id.item_hour_rank_live_second);
        thirdLive = itemView.findViewById(R.id.item_hour_rank_live_thrid);

        // The first-place avatar is requested at 74dp square, the second and third at 64dp.
        firstAvatarSize = DisplayUtils.dpToPxDefault(74);
        otherAvatarSize = DisplayUtils.dpToPxDefault(64);
    }

    /**
     * Fills one slot. The tags are the only link between a slot and its entry, so bindItem must
     * run for each visible slot before that slot is tapped.
     */
    private void bindItem(RankData item, SimpleDraweeView avatar, int size, TextView name, TextView earnings,
                          View liveBadge, View rootView) {
        name.setText(item.getNick());
        earnings.setText(CommonUtils.formatLong(item.getScore()));
        ImageLoader loader = ImageLoader.with(avatar);
        loader.resize(size, size);
        loader.loadUrl(item.getAvatar());
        boolean isLive = item.isLine();
        // INVISIBLE keeps the badge's space in the layout.
        liveBadge.setVisibility(isLive ? View.VISIBLE : View.INVISIBLE);
        rootView.setTag(R.id.hours_rank_uid_tag_key, item.getUid());
        rootView.setTag(R.id.hours_rank_islive_tag_key, isLive);
    }

    /**
     * Shows as many slots as there are entries, filled from first to third. Two entries show the
     * first and second slots and hide the third; three or more show all three.
     */
    private void updateVisibility(int size) {
        switch (size) {
            case 0: {
                setItemsVisible(false, false, false);
                break;
            }
            case 1: {
                setItemsVisible(true, false, false);
                break;
            }
            case 2: {
                setItemsVisible(true, true, false);
                break;
            }
            default: {
                setItemsVisible(true, true, true);
                break;
            }
        }
    }

    /**
     * Unused slots become INVISIBLE rather than GONE, so the visible slots keep their positions.
     */
    private void setItemsVisible(boolean isFirstVisible, boolean isSecondVisible, boolean isThiedVisible) {
        firstView.setVisibility(isFirstVisible ? View.VISIBLE : View.INVISIBLE);
        secondView.setVisibility(isSecondVisible ? View.VISIBLE : View.INVISIBLE);
        thirdView.setVisibility(isThiedVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Accepts any count, but every index from 2 up writes the third slot; RankListAdapter passes
     * at most three entries. A slot that becomes hidden keeps the tags from its earlier binding.
     */
    public void bind(RankData... items) {
        final int itemSize = items.length;

        updateVisibility(itemSize);

        for (int i = 0; i < itemSize; i++) {
            if (i == 0) {
                bindItem(items[i], firstAvatar, firstAvatarSize, firstName, firstEarnings, firstLive, firstView);
            } else if (i == 1) {
                bindItem(items[i], secondAvatar, otherAvatarSize, secondName, secondEarnings, secondLive, secondView);
            } else {
                bindItem(items[i], thirdAvatar, otherAvatarSize, thirdName, thirdEarnings, thirdLive, thirdView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // bindItem stored these tags as a boxed Boolean and Long, and these casts unbox them.
            boolean mIsLive = (boolean) view.getTag(R.id.hours_rank_islive_tag_key);
            long uid = (long) view.getTag(R.id.hours_rank_uid_tag_key);
            if (!mIsLive || (RtmConnectionManager.getCurrentUid() == uid)) {
                EventBus.getDefault().post(new ShowUserCardEvent(uid, true));
            } else {
                // Shows a toast instead of switching streams when the uid from
                // RtmConnectionManager is nonzero and equals the uid of
                // PersonalInfoHandler.getUserInfo().
                if (RtmConnectionManager.getCurrentUid() != 0 && RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid()) {
                    CustomToast.makeText(context, context.getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle_info = new Bundle();
                    bundle_info.putBoolean("key_enable_back", true);
                    bundle_info.putString("KEY_LIVE_SOURCE", "hour");
                    StreamServiceHelper.startStreamWithBundle(context, uid, -1, bundle_info);
                }
            }
        } catch (Exception e) {
            // Any exception in the tap handling, including a failed tag cast, is printed, and the
            // tap is ignored.
            e.printStackTrace();
        }
    }
}
