/*
 * Lists the not-joined breakdown as one header row followed by up to three coin rows. The header
 * shows the current user's nickname, and each coin row has a fixed title by rank plus the coin
 * amount. Item count is always one more than the number of coins kept, so a null or empty list
 * still shows the header.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class Fomo3DUnJoinAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with the caller's list, or with a view of its first three
     * entries.
     */
    public List<Integer> coins = new ArrayList<>();

    public Fomo3DUnJoinAdapter(List<Integer> cion) {
        this.coins = cion;

        // `subList` returns a view backed by the caller's list, so the cap keeps positions 1 to 3
        // as the only coin rows.
        if (null != coins && coins.size() > 3) {
            coins = coins.subList(0, 3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fomo_3d_un_join, parent, false);
        return new UnJoinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnJoinViewHolder unJoinViewHolder = (UnJoinViewHolder) holder;
        unJoinViewHolder.bindPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list still yields the header row.
        if (null == coins) {
            return 1;
        }

        return coins.size() + 1;
    }

    public class UnJoinViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView valueView;

        public UnJoinViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_fomo_3d_unjoin_text_view);
            valueView = (TextView) itemView.findViewById(R.id.item_fomo_3d_unjoin_value_view);
        }

        /**
         * Position 0 is the header; position n shows coin n-1. For example, position 2 reads
         * `coins.get(1)`.
         */
        public void bindPosition(int position) {
            if (position == 0) {
                titleView.setText(itemView.getContext().getResources().getString(R.string.fomo_host_bro,
                        PersonalInfoHandler.getUserInfo().getNickName()));
                valueView.setText("");
            } else {
                int coinValue = coins.get(position - 1);

                switch (position) {
                    case 1:
                        titleView.setText(R.string.fomo_host_bro1);
                        break;
                    case 2:
                        titleView.setText(R.string.fomo_host_bro2);
                        break;
                    case 3:
                        titleView.setText(R.string.fomo_host_bro3);
                        break;
                    // Not reached while the constructor caps the list at three entries, since the
                    // highest coin position is then 3.
                    default:
                        titleView.setText(R.string.fomo_host_bro3);
                        break;
                }

                // Values under 10000 are shown in full and larger ones in thousands with "k", so
                // 12,345 becomes 12.3k. A negative value always takes the first branch and is shown
                // without its sign.
                if (coinValue < 10000) {
                    valueView.setText(itemView.getContext().getResources().getString(R.string.fomo_bbb,
                            CommonUtils.formatInt(Math.abs(coinValue))));
                } else {
                    double coin = coinValue / 1000.0;
                    valueView.setText(itemView.getContext().getResources().getString(R.string.fomo_bbb,
                            CommonUtils.formatWithPattern(Math.abs(coin), "#,###.0") + "k"));
                }
            }
        }

    }
}
