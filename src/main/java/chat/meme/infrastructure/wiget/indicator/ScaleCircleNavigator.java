/*
 * Draws circleCount dots in a horizontal row centred in the view, and turns a tap into the index
 * of the nearest dot. Measuring, drawing and hit testing all use centerX, so they agree on where
 * each dot sits. MagicIndicator drives it through onPageSelected and notifyDataSetChanged.
 * setCircleCount alone neither measures nor redraws again, so call notifyDataSetChanged after it.
 */
package chat.meme.infrastructure.wiget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of page dots for a MagicIndicator: the selected dot is drawn larger, in the selected
 * colour; a tap on a dot goes to the OnCircleClickListener with its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    /**
     * One paint is reused for every dot; onDraw sets its colour before each circle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    /**
     * Kept in range only by notifyDataSetChanged; an index past the end just leaves no dot drawn
     * as selected.
     */
    private int currentIndex;
    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    private int normalCircleColor = 0xFF888888;
    private int selectedCircleColor = 0xFFFFFFFF;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The defaults are 3dp, 4dp and 8dp; at density 2 that gives 6, 8 and 16 px.
        minRadius = Math.round(3 * density);
        maxRadius = Math.round(4 * density);
        circleSpacing = Math.round(8 * density);
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setMinRadius(int radius) {
        minRadius = radius;
        requestLayout();
    }

    public void setMaxRadius(int radius) {
        maxRadius = radius;
        requestLayout();
    }

    public void setCircleSpacing(int spacing) {
        circleSpacing = spacing;
        requestLayout();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private float centerX(int index) {
        // Every dot takes a slot of 2*maxRadius, even when drawn smaller, so selecting a dot never
        // moves the others. For example, 3 dots with maxRadius 8 and spacing 16 give a width of
        // 48+32=80.
        float width = circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * circleSpacing;
        // The row is centred in the full view width, and padding is not applied here. In a 100px
        // view the example row starts at 10, with centres at 18, 42 and 66.
        float left = (getWidth() - width) / 2f;
        return left + maxRadius + index * (2 * maxRadius + circleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Math.max keeps zero dots from producing a negative spacing term.
        int width = circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * circleSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = 2 * maxRadius + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots are centred vertically, whatever the padding.
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no dots, the tap gets normal View handling and is not consumed here.
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        // Only the release picks a dot, by x alone. On a tie the lower index wins, because the
        // comparison is strict.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < circleCount; i++) {
                float d = Math.abs(event.getX() - centerX(i));
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            circleClickListener.onClick(nearest);
        }
        // Consuming the down event is what makes the later ACTION_UP arrive here.
        return true;
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Clamps after the count shrinks: an index of 4 becomes 2 when the count drops to 3, and 0
        // when it drops to 0.
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        // The count may have changed the wanted width, so the view is measured again before it is
        // redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a redraw is needed, because the selected dot fits in its fixed slot.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
