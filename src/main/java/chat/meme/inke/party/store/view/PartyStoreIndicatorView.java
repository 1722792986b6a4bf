/*
 * Tab title for the party store pager indicator that marks the selected tab with bold type rather
 * than with color.
 */
package chat.meme.inke.party.store.view;

import android.content.Context;
import android.graphics.Typeface;

import chat.meme.inke.view.indicator.SimplePagerTitleView;

public final class PartyStoreIndicatorView extends SimplePagerTitleView {

    public PartyStoreIndicatorView(Context context) {
        super(context);
        // Selected and normal colors get the same value, so the typeface switch in onSelected and
        // onDeselected is the only visible difference between tabs.
        selectedColor = -1;
        normalColor = -1;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
