/*
 * Builds square portrait rows in code with a 4dp start margin and loads each card's portrait URL
 * through ImageLoader. Unlike the medal adapter, the size can change after rows exist:
 * setStandardSize redraws all rows, and onBindViewHolder resizes any recycled holder that still
 * carries the old size.
 */
package chat.meme.inke.live.user_card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

/**
 * Portraits of a user's top contributors, in rank order. The standard size is 32dp; the smaller
 * one (setStandardSize(false)) is 26dp.
 */
public class UserInfoCardContributionAdapter extends RecyclerView.Adapter<UserInfoCardContributionAdapter.Holder> {
    /**
     * Held by reference: a caller that edits the list must notify the adapter itself.
     */
    private final List<UserCard> cards;
    private boolean standardSize = true;

    public UserInfoCardContributionAdapter(List<UserCard> cards) {
        this.cards = cards;
    }

    /**
     * Every row is rebound because recycled holders keep the size they were created with.
     */
    public void setStandardSize(boolean standardSize) {
        this.standardSize = standardSize;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DisplayUtils.dpToPxDefault(standardSize ? 32 : 26);
        MeMeDraweeView view = new MeMeDraweeView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The start margin puts 4dp before every portrait, including the first.
        params.setMarginStart(DisplayUtils.dpToPxDefault(4));
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Recomputed with the same rule as onCreateViewHolder, so new and reused holders end up
        // the same size.
        int size = DisplayUtils.dpToPxDefault(standardSize ? 32 : 26);
        ViewGroup.LayoutParams params = holder.portrait.getLayoutParams();
        // Layout params are set only when the size differs, so that a normal bind triggers no
        // extra layout pass.
        if (params.width != size || params.height != size) {
            params.width = size;
            params.height = size;
            holder.portrait.setLayoutParams(params);
        }
        ImageLoader.with(holder.portrait).loadUrl(cards.get(position).getPortraitUrl());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return cards == null ? 0 : cards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final MeMeDraweeView portrait;

        Holder(MeMeDraweeView portrait) {
            super(portrait);
            this.portrait = portrait;
        }
    }
}
