/*
 * Tab title view that swaps its background between two drawable resources as it is selected or
 * deselected. Both resource IDs start at 0, and setBackgroundResource(0) removes the background,
 * so set them before the first selection change.
 */
package chat.meme.inke.party.rank.view;

import android.content.Context;

import chat.meme.inke.view.indicator.SimplePagerTitleView;

public final class RankIndicatorView extends SimplePagerTitleView {
    private int normalBgResource;
    private int selectedBgResource;

    public RankIndicatorView(Context context) {
        super(context);
    }

    public final int getNormalBgResource() {
        return this.normalBgResource;
    }

    public final int getSelectedBgResource() {
        return this.selectedBgResource;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Applies the selected background after the superclass has updated its own state.
        setBackgroundResource(this.selectedBgResource);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Restores the normal background when another tab becomes selected.
        setBackgroundResource(this.normalBgResource);
    }

    public final void setNormalBgResource(int value) {
        this.normalBgResource = value;
    }

    public final void setSelectedBgResource(int value) {
        this.selectedBgResource = value;
    }
}
