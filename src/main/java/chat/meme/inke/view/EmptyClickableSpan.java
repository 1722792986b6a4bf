package chat.meme.inke.view;

import android.view.View;

/**
 * A NoUnderlineClickableSpan that ignores long presses; only onClick is to be supplied.
 */
public abstract class EmptyClickableSpan extends NoUnderlineClickableSpan {

    @Override
    public void onSpanClick(View view) {
    }
}
