/*
 * Builds each row in code: a MeMeDraweeView with a square size chosen by the flag and a 4dp end
 * margin. onBindViewHolder loads the medal's icon URL through ImageLoader. setMedals swaps the
 * list and redraws every row.
 */
package chat.meme.inke.live.user_card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.profile.pretty.model.UserMedalData;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

/**
 * Medal icons on a user card. An entry with an empty URL keeps its slot with no image. The flag
 * picks the large (28dp) or the small (20dp) icon.
 */
public class UserCardMedalAdapter extends RecyclerView.Adapter<UserCardMedalAdapter.Holder> {
    private List<UserMedalData> medals;
    /**
     * Fixed at construction, because the size is applied only when a row is created and rows are
     * never resized later.
     */
    private final boolean large;

    public UserCardMedalAdapter(List<UserMedalData> medals, boolean large) {
        // The list is kept by reference, so the caller's later changes show only after a notify or
        // setMedals.
        this.medals = medals;
        this.large = large;
    }

    public void setMedals(List<UserMedalData> medals) {
        this.medals = medals;
        // Rebinds every row without a diff; a null list simply shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DisplayUtils.dpToPxDefault(large ? 28 : 20);
        MeMeDraweeView view = new MeMeDraweeView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The end margin separates icons: each one is followed by 4dp of space, including the
        // last.
        params.setMarginEnd(DisplayUtils.dpToPxDefault(4));
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position has to be inside the current list, so the list may change only through
        // setMedals.
        ImageLoader.with(holder.icon).loadUrl(medals.get(position).getIconUrl());
    }

    @Override
    public int getItemCount() {
        return medals == null ? 0 : medals.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final MeMeDraweeView icon;

        Holder(MeMeDraweeView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
