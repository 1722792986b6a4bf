/*
 * Shows a horizontal strip of pet ranking entries inside a community feed card. The outer holder
 * builds the strip once, in its constructor: a horizontal layout manager, a private adapter, and a
 * spacing decoration that reads that same adapter's item count at layout time. bindList hands the
 * plugin's list to the adapter, which redraws every row. Each row holder colors itself by its
 * position, loads the avatar, nickname, like count and pet outfit, and opens the user's profile
 * when the avatar is tapped.
 */
package chat.meme.inke.community.adapter;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.utils.ViewUtils;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.community.model.MePetRankPlugin;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

public class CmtyMePetPluginVH extends RecyclerView.ViewHolder {

    /**
     * Shared by the constructor, the decoration callbacks and bindList. The decoration asks it for
     * its count each time it lays out, so the spacing follows the list that was last set.
     */
    private final MePetRankAdapter rankAdapter;

    public CmtyMePetPluginVH(View itemView) {
        super(itemView);
        RecyclerView rankRv = (RecyclerView) itemView.findViewById(R.id.item_cmty_plugin_mepet_rank_rv);
        rankRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

        rankAdapter = new MePetRankAdapter();
        rankRv.setAdapter(rankAdapter);

        // Spacing in pixels: 12dp at the outer ends of the strip and 4dp after the first entry.
        final int edge = DisplayUtils.dpToPxDefault(12.0F);
        final int mid = DisplayUtils.dpToPxDefault(4.0F);
        DividerDecoration.Builder b = new DividerDecoration.Builder(itemView.getContext());
        b.setOrientation(DividerDecoration.Builder.Orientation.HORIZONTAL);
        b.setThicknessDp(4);
        // Color 0 is fully transparent in Android, so the dividers show as empty gaps.
        b.setColor(0);
        b.setProvider(new DividerDecoration.DividerProvider() {
            @Override
            public DividerDecoration.Divider getDivider(int position) {
                DividerDecoration.Divider divider = DividerDecoration.Divider.create();

                // Only the first and last positions get a divider. Example with 5 entries:
                // position 0 gets 12dp on the left and 4dp on the right, position 4 gets 12dp on
                // the right, and positions 1 to 3 get none.
                if (position == 0) {
                    divider.setLeft(edge);
                    divider.setRight(mid);
                } else if (position == rankAdapter.getItemCount() - 1) {
                    divider.setRight(edge);
                }

                divider.setColor(0);
                return divider;
            }

            @Override
            public boolean hasDivider(int position) {
                // Must match the conditions in getDivider: true only for the first and last
                // positions.
                return position == 0 || position == rankAdapter.getItemCount() - 1;
            }
        });
        rankRv.addItemDecoration(b.build());
    }

    /**
     * Replaces the whole list. A null list from the plugin leaves the strip empty, because
     * getItemCount counts null as zero.
     */
    void bindList(MePetRankPlugin plugin) {
        List<MePetRankPlugin.MePetLike> list = plugin.getList();
        rankAdapter.setItems(list);
    }

    private static class MePetRankAdapter extends RecyclerView.Adapter<MePetRankAdapter.MePetRankViewHolder> {

        /**
         * Null until setItems is first called. The reference passed in is stored as it is.
         */
        private List<MePetRankPlugin.MePetLike> items;

        @Override
        public void onBindViewHolder(MePetRankViewHolder holder, int position) {
            // The position also serves as the rank, so the list must already be in rank order.
            holder.bind(items.get(position), position);
        }

        @Override
        public MePetRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cmty_plugin_mepet_rank_item, parent, false);
            return new MePetRankViewHolder(v);
        }

        public void setItems(List<MePetRankPlugin.MePetLike> items) {
            this.items = items;
            // Redraws every row, because the new list can differ in length and order.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        static class MePetRankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView rankText;
            private final TextView nickText;
            private final TextView likeCountText;
            private final SimpleDraweeView portraitView;
            private final MePetView petView;
            private final View petContainer;
            /**
             * One drawable per row holder, reused as both the loading placeholder and the failure
             * image.
             */
            private final ColorDrawable placeholder = new ColorDrawable(0x81FFFFFF);

            /**
             * The last bound entry; onClick reads it to find whose profile to open.
             */
            private MePetRankPlugin.MePetLike like;

            public MePetRankViewHolder(View itemView) {
                super(itemView);
                rankText = (TextView) itemView.findViewById(R.id.item_cmty_plugin_mepet_rank_tv);
                likeCountText = (TextView) itemView.findViewById(R.id.item_cmty_plugin_mepet_rank_like_count);
                nickText = (TextView) itemView.findViewById(R.id.item_cmty_plugin_mepet_rank_nick);
                portraitView = (SimpleDraweeView) itemView.findViewById(R.id.item_cmty_plugin_mepet_rank_portrait);
                // Only the avatar gets this listener.
                portraitView.setOnClickListener(this);

                petContainer = itemView.findViewById(R.id.item_cmty_plugin_mepet_rank_pet_container);
                petView = (MePetView) itemView.findViewById(R.id.item_cmty_plugin_mepet_rank_petview);
            }

            @SuppressLint("SetTextI18n")
            void bind(MePetRankPlugin.MePetLike like, int position) {
                this.like = like;

                final int color;
                final int res;
                // Picks a color and a background for the rank. Positions 0, 1 and 2 each have
                // their own pair, and every later position shares the default pair; for example,
                // position 5 (shown as rank 6) looks the same as position 3.
                switch (position) {
                    case 0:
                        color = 0xFFFFBB00;
                        res = R.drawable.bg_corner_4dp_fff2cb_border_1dp_fec10b;
                        break;
                    case 1:
                        color = 0xFF919BC3;
                        res = R.drawable.bg_corner_4dp_e4e8f2_border_1dp_919bc3;
                        break;
                    case 2:
                        color = 0xFFE9944B;
                        res = R.drawable.bg_corner_4dp_ffe2ca_border_1dp_e9944b;
                        break;
                    default:
                        color = 0xFFFF8D99;
                        res = R.drawable.bg_corner_4dp_f8e6e8_border_1dp_ff8d99;
                        break;
                }
                rankText.setTextColor(color);
                // The rank number is the position plus one, with a trailing space, formatted into
                // the string resource; position 0 gives "1 ".
                rankText.setText(itemView.getResources().getString(R.string.me_community_pet_list_top,
                        String.valueOf(position + 1) + " "));

                // The like count's icons and text both take the rank color.
                ViewUtils.tintCompoundDrawables(likeCountText, color, PorterDuff.Mode.SRC_ATOP, true);
                likeCountText.setTextColor(color);
                likeCountText.setText(String.valueOf(like.getLikedCnt()));

                petContainer.setBackgroundResource(res);

                // New rounding params on each bind, so the circular border takes this row's rank
                // color at a 1dp width.
                RoundingParams params = new RoundingParams();
                params.setRoundAsCircle(true);
                params.setBorderColor(color);
                params.setBorderWidth(DisplayUtils.dpToPxDefault(1.0F));

                ImageLoader loader = ImageLoader.load(portraitView);
                loader.setRoundingParams(params);
                loader.setPlaceholder(placeholder);
                loader.setFailure(placeholder);
                loader.setUrl(like.getPortraitUrl());

                nickText.setText(like.getNickName());

                petView.setData(false, like.getDressIds());
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The id check limits the handler to the avatar. The uid is narrowed to an int for
                // the profile screen.
                if (id == R.id.item_cmty_plugin_mepet_rank_portrait) {
                    GeneralUserInfoActivity.start(itemView.getContext(), like.getUid().intValue());
                }
            }
        }
    }
}
