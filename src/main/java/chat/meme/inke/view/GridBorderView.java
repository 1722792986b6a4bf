/*
 * A plain view that paints one of two border drawables stretched over its whole measured area. If
 * setChecked(true) was called it paints the checked border; otherwise it paints the unchecked
 * border when setShowUnCheckBorder(true) was set, and otherwise nothing. setChecked invalidates so
 * the change shows at once, while the unchecked flag is only read at the next draw.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import ludoking.chat.R;

/**
 * gift grid border
 */
public class GridBorderView extends View{
    /**
     * Only read when checked is false; a checked view always shows the checked border whatever
     * this flag says.
     */
    private boolean showUnCheckBorder=false;
    private Rect bounds;
    private boolean checked=false;

    public GridBorderView(Context context) {
        this(context,null);
    }

    public GridBorderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GridBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are taken from the measured size at every draw, so the border follows resizes.
        if (bounds == null) {
            bounds = new Rect();
        }
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if(checked){
            // The drawable is fetched from resources on each draw and sized to the full view
            // before painting. It sits beneath anything the superclass draws, since super.onDraw
            // runs afterwards.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_gift_border);
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }else if(showUnCheckBorder){
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.bg_gift_uncheck_border);
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public void setChecked(boolean checked) {
        this.checked=checked;
        invalidate();
    }

    public void setShowUnCheckBorder(boolean showUnCheckBorder) {
        this.showUnCheckBorder = showUnCheckBorder;
    }
}
