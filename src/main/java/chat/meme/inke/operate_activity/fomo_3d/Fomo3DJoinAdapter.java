/*
 * Shows up to three blessing anchors in a RecyclerView, each with a portrait, name, prize and
 * optional rank badge. setAnchors stores the list, trims it to its first three entries and
 * refreshes the view. getItemCount and JoinViewHolder.bind read the same anchors field. Prizes
 * below 10000 are shown in full and larger ones in thousands. When ranking is enabled, the
 * portrait gets a circular colored border beside a position icon.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DInfoRsp;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class Fomo3DJoinAdapter extends RecyclerView.Adapter {

    /**
     * Public and replaced by setAnchors; it may become null, which getItemCount treats as empty.
     */
    public List<Fomo3DInfoRsp.BlessingAnchor> anchors = new ArrayList<>();
    // 是否显示排名
    private boolean rankingEnabled = false;

    /**
     * subList returns a view of the caller's list rather than a copy, so later changes to that
     * list show through. For example, five anchors are cut to the first three.
     */
    public void setAnchors(List<Fomo3DInfoRsp.BlessingAnchor> anchors, boolean rankingEnabled) {
        this.anchors = anchors;
        if (this.anchors != null && this.anchors.size() > 3) {
            this.anchors = this.anchors.subList(0, 3);
        }
        this.rankingEnabled = rankingEnabled;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (anchors == null) {
            return 0;
        }
        return anchors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only JoinViewHolder instances.
        JoinViewHolder joinViewHolder = (JoinViewHolder) holder;
        joinViewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_fomo_3d_join, parent, false);
        return new JoinViewHolder(view);
    }

    public class JoinViewHolder extends RecyclerView.ViewHolder {

        MeMeDraweeView portraitView;
        ImageView positionView;
        TextView joinTextView;
        TextView joinValueView;

        public JoinViewHolder(View itemView) {
            super(itemView);
            // Looks up the four child views once for each inflated row.
            portraitView = itemView.findViewById(R.id.item_fomo_3d_anchor_portrait_view);
            positionView = itemView.findViewById(R.id.item_fomo_3d_position_view);
            joinTextView = itemView.findViewById(R.id.item_fomo_3d_join_text_view);
            joinValueView = itemView.findViewById(R.id.item_fomo_3d_join_value_view);
        }

        public void bind(int position) {
            Fomo3DInfoRsp.BlessingAnchor blessingAnchor = anchors.get(position);

            joinTextView.setText(blessingAnchor.name);
            // Values below 10000, negatives included, take the full-number branch, and their
            // absolute value goes to formatInt; for example -250 is formatted from 250.
            int prize = blessingAnchor.prize;
            if (prize < 10000) {
                joinValueView.setText(itemView.getContext().getResources().getString(R.string.fomo_host_bro4, CommonUtils.formatInt(Math.abs(blessingAnchor.prize))));
            } else {
                // The value is divided as a decimal before formatting, keeping one decimal. For
                // example, 12345 is shown as "12.3k".
                double thousands = prize / 1000.0;
                joinValueView.setText(itemView.getContext().getResources().getString(R.string.fomo_host_bro4, CommonUtils.formatWithPattern(Math.abs(thousands), "#,###.0") + "k"));
            }

            if (rankingEnabled) {
                positionView.setVisibility(View.VISIBLE);
                // One dp in pixels, used as the border width for every rank.
                int dp = DisplayUtils.dpToPx(itemView.getContext(), 1f);
                // Position 0 gets a gold border and the first badge, while 1 and 2 share a grey
                // border with their own badges. Later positions reuse the third badge, but
                // setAnchors never yields them because it caps the list at three.
                switch (position) {
                    case 0: {
                        positionView.setImageResource(R.drawable.cmn_ic_top_1);
                        ImageLoader loader = ImageLoader.of(portraitView);
                        RoundingParams params = new RoundingParams();
                        params.setBorderColor(Color.parseColor("#ffbe0d"));
                        params.setBorderWidth(dp);
                        params.setRoundAsCircle(true);
                        loader.setRoundingParams(params);
                        loader.load(blessingAnchor.icon);
                        break;
                    }
                    case 1: {
                        positionView.setImageResource(R.drawable.cmn_ic_top_2);
                        ImageLoader loader = ImageLoader.of(portraitView);
                        RoundingParams params = new RoundingParams();
                        params.setBorderColor(Color.parseColor("#b2b9c9"));
                        params.setBorderWidth(dp);
                        params.setRoundAsCircle(true);
                        loader.setRoundingParams(params);
                        loader.load(blessingAnchor.icon);
                        break;
                    }
                    case 2: {
                        positionView.setImageResource(R.drawable.cmn_ic_top_3);
                        ImageLoader loader = ImageLoader.of(portraitView);
                        RoundingParams params = new RoundingParams();
                        params.setBorderColor(Color.parseColor("#b2b9c9"));
                        params.setBorderWidth(dp);
                        params.setRoundAsCircle(true);
                        loader.setRoundingParams(params);
                        loader.load(blessingAnchor.icon);
                        break;
                    }
                    default: {
                        positionView.setImageResource(R.drawable.cmn_ic_top_3);
                        ImageLoader loader = ImageLoader.of(portraitView);
                        RoundingParams params = new RoundingParams();
                        params.setBorderColor(Color.parseColor("#b2b9c9"));
                        params.setBorderWidth(dp);
                        params.setRoundAsCircle(true);
                        loader.setRoundingParams(params);
                        loader.load(blessingAnchor.icon);
                        break;
                    }
                }
            } else {
                // Without ranking, the badge is removed from layout and the portrait loads with no
                // rounding params set here.
                positionView.setVisibility(View.GONE);
                ImageLoader.of(portraitView).load(blessingAnchor.icon);
            }
        }
    }
}
