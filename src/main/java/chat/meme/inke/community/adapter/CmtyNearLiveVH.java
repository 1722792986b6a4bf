/*
 * Shows a horizontal strip of live streams near the user inside a community feed card, with a
 * "more" control that opens the full nearby list. The constructor wires up the more button, a
 * horizontal layout manager, a private adapter, and a spacing decoration that asks that adapter
 * for its count when laying out. bindList passes the plugin's list to the adapter. Each row shows
 * a cover image, a nickname and a distance, and tapping a row opens that stream.
 */
package chat.meme.inke.community.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.community.model.NearLivePlugin;
import chat.meme.inke.home.nearby.NearbyListFragment;
import chat.meme.inke.home.nearby.model.NearbyLive;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

public class CmtyNearLiveVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final NearLiveAdapter adapter;

    public CmtyNearLiveVH(View itemView) {
        super(itemView);

        // The card holder itself handles the more button; row taps go to the row holders.
        itemView.findViewById(R.id.item_cmty_plugin_near_more).setOnClickListener(this);

        RecyclerView rankRv = (RecyclerView) itemView.findViewById(R.id.item_cmty_plugin_near_rv);
        rankRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));

        adapter = new NearLiveAdapter();
        rankRv.setAdapter(adapter);

        final int edge = DisplayUtils.dpToPxDefault(12.0F);
        final int mid = DisplayUtils.dpToPxDefault(4.0F);
        DividerDecoration.Builder b = new DividerDecoration.Builder(itemView.getContext());
        b.setOrientation(DividerDecoration.Builder.Orientation.HORIZONTAL);
        b.setThicknessDp(4);
        b.setColor(0);
        b.setProvider(new DividerDecoration.DividerProvider() {
            @Override
            public DividerDecoration.Divider getDivider(int position) {
                DividerDecoration.Divider divider = DividerDecoration.Divider.create();

                // With one entry, position 0 is also the last, so it gets 12dp on both sides. With
                // three entries, position 0 gets 12dp on the left and 4dp on the right, and
                // position 2 gets 12dp on the right.
                if (position == 0) {
                    divider.setLeft(edge);
                    divider.setRight(position == adapter.getItemCount() - 1 ? edge : mid);
                } else if (position == adapter.getItemCount() - 1) {
                    divider.setRight(edge);
                }

                divider.setColor(0);
                return divider;
            }

            @Override
            public boolean hasDivider(int position) {
                // Middle positions have no divider; keep this in step with getDivider.
                return position == 0 || position == adapter.getItemCount() - 1;
            }
        });
        rankRv.addItemDecoration(b.build());
    }

    void bindList(NearLivePlugin plugin) {
        adapter.setItems(plugin.getList());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_cmty_plugin_near_more) {
            // Opens the nearby list screen by its fragment class name.
            MeMeGoTo.launchSimple(itemView.getContext(), NearbyListFragment.class.getName());
        }
    }

    private static class NearLiveAdapter extends RecyclerView.Adapter<NearLiveAdapter.NearLiveViewHolder> {

        /**
         * Null until setItems runs; getItemCount reports zero until then.
         */
        private List<NearbyLive> items;

        @Override
        public void onBindViewHolder(NearLiveViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public NearLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cmty_plugin_near_live_item, parent, false);
            return new NearLiveViewHolder(v);
        }

        void setItems(List<NearbyLive> items) {
            this.items = items;
            // A full refresh, because the new list may differ in size.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        static class NearLiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final SimpleDraweeView portraitView;
            private final TextView nameView;
            private final TextView distanceView;

            /**
             * The last bound stream; onClick passes it on.
             */
            private NearbyLive item;

            public NearLiveViewHolder(View itemView) {
                super(itemView);

                portraitView = (SimpleDraweeView) itemView.findViewById(R.id.item_cmty_plugin_near_item_portrait);
                nameView = (TextView) itemView.findViewById(R.id.item_cmty_plugin_near_item_nick);
                distanceView = (TextView) itemView.findViewById(R.id.item_cmty_plugin_near_item_distance);

                // The whole row is the tap target.
                itemView.setOnClickListener(this);
            }

            void bind(NearbyLive item) {
                this.item = item;

                // Uses the cover image, and falls back to the portrait only when the cover URL is
                // null or empty.
                String url = TextUtils.isEmpty(item.getCoverUrl()) ? item.getPortraitUrl() : item.getCoverUrl();
                ImageLoader.load(portraitView).setUrl(url);
                nameView.setText(item.getNickname());
                // A null or empty distance shows a fixed string resource instead.
                if (TextUtils.isEmpty(item.distance)) {
                    distanceView.setText(R.string.mars);
                } else {
                    distanceView.setText(item.distance);
                }
            }

            @Override
            public void onClick(View v) {
                // Passes the bound stream along with fixed "nearby" source strings and 0.
                CommonUtils.openStreamFromFeed(itemView.getContext(), item, "nearby_live", 0, "nearby");
            }
        }
    }
}
