/*
 * DiffUtil callback comparing two BaseNearby lists. A null list counts as size 0. Two items count
 * as the same entry when their runtime classes match, and their contents match when equals returns
 * true.
 */
package chat.meme.inke.home.nearby;

import androidx.recyclerview.widget.DiffUtil;

import chat.meme.inke.home.nearby.model.BaseNearby;

import java.util.List;

public class NearbyDiffCallback extends DiffUtil.Callback {
    private List<BaseNearby> oldList;
    private List<BaseNearby> newList;

    public NearbyDiffCallback(List<BaseNearby> oldList, List<BaseNearby> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the runtime class alone, so any two items of one subclass at the compared
        // positions count as the same entry, and differences show up as content changes rather
        // than removals and insertions.
        return oldList.get(oldItemPosition).getClass() == newList.get(newItemPosition).getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses the subclasses' equals; without an override this is reference equality, so every
        // fresh object counts as changed.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
