/*
 * Image view that stretches its drawable to fill the whole view, ignoring scale type, padding and
 * aspect ratio. onDraw draws nothing when the view has no size, there is no drawable, or the
 * drawable has no positive intrinsic size.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GiftIconView extends ImageView {
    public GiftIconView(Context context) {
        super(context);
        init();
    }

    public GiftIconView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = super.getDrawable();
        int viewW = getWidth();
        int viewH = getHeight();
        if (drawable == null || viewW <= 0 || viewH <= 0) {
            return;
        }

        int imageW = drawable.getIntrinsicWidth();
        int imageH = drawable.getIntrinsicHeight();

        // Drawables such as plain colours report -1 for their intrinsic size and are not drawn.
        if (imageW <= 0 || imageH <= 0) {
            return;
        }

        // Example: a 100x50 image in an 80x80 view is drawn at 80x80. The bounds stay on the
        // drawable after this call.
        drawable.setBounds(0, 0, viewW, viewH);
        drawable.draw(canvas);
    }
}
