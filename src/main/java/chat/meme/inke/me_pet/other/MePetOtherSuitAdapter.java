/*
 * RecyclerView adapter listing another user's suit entries. Each row looks up its dress_id in the
 * shared preloaded dress map. It shows a count badge only when the count is above one, and loads
 * the pic1 image or a default cover.
 */
package chat.meme.inke.me_pet.other;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.model.MePetOtherDressModel;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;

import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

public class MePetOtherSuitAdapter extends RecyclerView.Adapter {

    /**
     * A null list counts as zero items.
     */
    public List<MePetOtherDressModel.MePetOtherSuitInfo> suits;

    public MePetOtherSuitAdapter(List<MePetOtherDressModel.MePetOtherSuitInfo> suits) {
        this.suits = suits;
    }

    @Override
    public int getItemCount() {
        if (this.suits == null) return 0;
        return suits.size();
    }

    /**
     * Every holder comes from onCreateViewHolder as a SuitViewHolder, so the cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SuitViewHolder) holder).bindSuit(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mepet_other_suit, parent, false);
        return new SuitViewHolder(itemView);
    }

    public class SuitViewHolder extends RecyclerView.ViewHolder {
        MeMeDraweeView iconView;
        TextView countView;

        public SuitViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.item_me_pet_other_suit_view);
            this.countView = itemView.findViewById(R.id.item_view_me_pet_suit_count_view);
        }

        public void bindSuit(int index) {
            HashMap<Integer, PrettyPreLoadData.MePetDressInfo> map = PrettyPreloader.getInstance().getMePetDressMap();
            // If the map or the entry is unavailable, the row returns without touching its views,
            // so they keep whatever they showed before.
            if (map == null || map.isEmpty()) {
                return;
            }
            PrettyPreLoadData.MePetDressInfo suitInfo = map.get(suits.get(index).dress_id);
            if (suitInfo == null) return;

            // For example, num 3 shows "3" and num 1 hides the badge, since only counts above one
            // are worth showing.
            countView.setText(String.valueOf(suits.get(index).num));
            if (suits.get(index).num > 1) {
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }

            // Falls back to the default cover when the resource map is null or empty, lacks
            // "pic1", or holds a blank value.
            if (suitInfo.resource == null || suitInfo.resource.isEmpty() || !suitInfo.resource.containsKey("pic1") || TextUtils.isEmpty(suitInfo.resource.get("pic1"))) {
                ImageLoader.with(iconView).loadResource(R.drawable.default_cover);
            } else {
                ImageLoader.with(iconView).load(suitInfo.resource.get("pic1"));
            }

        }

    }
}
