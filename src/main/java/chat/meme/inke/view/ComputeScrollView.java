/*
 * A ScrollView whose computeScrollDeltaToGetChildRectOnScreen always returns 0, so it never
 * scrolls by itself to bring a focused child or a requested child rectangle into view.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ComputeScrollView extends ScrollView {
    public ComputeScrollView(Context context) {
        super(context);
    }

    public ComputeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComputeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
