/*
 * Fills one row per bonus user with an avatar, a name and a formatted bonus amount, for the
 * horizontal winner list on the finish screen. Users flagged invisible get a placeholder avatar, a
 * noble name colour and a nickname built from their uid instead of their own portrait and nick.
 * Tapping a row for a visible user posts a ShowUserCardEvent carrying that uid on the default
 * EventBus; invisible rows ignore taps.
 */
package chat.meme.inke.operate_activity.bingo.finish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.ShowUserCardEvent;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.utils.CommonUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class BingoWinnerAdapter extends RecyclerView.Adapter<BingoWinnerAdapter.WinnerVH> {
    /**
     * Only the reference is stored, so the adapter shows whatever list the caller passed, and a
     * null list yields zero items.
     */
    private final List<BingoBonusUser> users;

    public BingoWinnerAdapter(List<BingoBonusUser> users) {
        this.users = users;
    }

    @Override
    public WinnerVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_win_user,
                parent, false);
        return new WinnerVH(v);
    }

    @Override
    public void onBindViewHolder(WinnerVH holder, int position) {
        // getItemCount returns 0 for a null list, so this lookup runs only when the list exists.
        BingoBonusUser user = users.get(position);
        holder.bind(user);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public static class WinnerVH extends RecyclerView.ViewHolder {
        private final SimpleDraweeView portraitView;
        private final TextView nameText;
        private final TextView bonusText;

        public WinnerVH(View itemView) {
            super(itemView);
            portraitView = itemView.findViewById(R.id.bingo_win_user_portrait);
            nameText = itemView.findViewById(R.id.bingo_win_user_name_tv);
            bonusText = itemView.findViewById(R.id.bingo_win_user_bonus_tv);
        }

        public void bind(final BingoBonusUser user) {
            // The flag is captured as final so the click listener below sees the same decision
            // that chose the masked or normal display.
            final boolean invisible = NobleUtils.isBaron(user.getInvisible());
            if (invisible) {
                ImageLoader.with(portraitView)
                        .loadResource(NobleUtils.getInvisibleAvatarRes());
                nameText.setTextColor(NobleUtils.getNobleNameColor(itemView.getContext()));
                nameText.setText(NobleUtils.getNicknameText(itemView.getContext(),
                        user.getUid()));
            } else {
                ImageLoader.with(portraitView).loadUrl(user.getPortrait());
                // Visible winners get a fixed opaque colour, overriding the noble colour a
                // recycled holder may still carry.
                nameText.setTextColor(0xFFBA85D4);
                nameText.setText(user.getNick());
            }
            bonusText.setText(itemView.getResources().getString(R.string.bingo_success_mcoin_bb,
                    CommonUtils.formatInt(user.getBonus())));
            // A fresh listener is set on every bind, replacing the one from this holder's previous
            // user so a recycled row never posts a stale uid.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on invisible winners do nothing; other winners post a ShowUserCardEvent
                    // with their uid.
                    if (!invisible) {
                        EventBus.getDefault().post(new ShowUserCardEvent(user.getUid(), true));
                    }
                }
            });
        }
    }
}
