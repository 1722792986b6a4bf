/*
 * Draws a speech bubble behind its children and keeps them inside the bubble's body. The
 * constructor reads the padding set in XML once as a base, and applyArrowPadding adds the arrow's
 * size on the arrow side. Setters change the arrow side, position, size and corner radius, then
 * invalidate. onDraw builds a fresh BubbleDrawable sized to the view and paints it before the
 * children are drawn.
 */
package chat.meme.inke.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a speech bubble (BubbleDrawable) with an arrow on one side. The arrow side gets
 * extra padding so the children stay inside the body. The arrow's place along its edge is x for
 * the top and bottom edges and y for the left and right ones.
 */
public class BubbleLayout extends FrameLayout {
    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;
    private float arrowWidth;
    private float arrowHeight;
    private float cornerRadius;
    private float arrowX;
    private float arrowY;
    private boolean arrowCentered;
    /**
     * The fill colour is fixed; no setter changes it.
     */
    private final int bubbleColor = Color.WHITE;
    /**
     * Padding from XML or style, kept so that repeated applyArrowPadding calls add the arrow once
     * instead of stacking it.
     */
    private final int basePaddingLeft;
    private final int basePaddingTop;
    private final int basePaddingRight;
    private final int basePaddingBottom;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are in dp: 8 dp for the arrow and corners and 12 dp for the arrow position; at
        // a density of 2 that is 16 px and 24 px.
        float density = getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        cornerRadius = 8 * density;
        arrowX = arrowY = 12 * density;
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        // FrameLayout skips onDraw by default; without this the bubble would not be painted.
        setWillNotDraw(false);
        applyArrowPadding();
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        // A new side moves the extra padding from the old side to the new one.
        applyArrowPadding();
        invalidate();
    }

    /**
     * The arrow's distance from the start of its edge, whichever the edge.
     */
    public void setArrowPosition(float position) {
        // Both coordinates are set, so the value still holds if the arrow is later moved to
        // another side.
        arrowX = position;
        arrowY = position;
        invalidate();
    }

    public void setArrowOffset(float offset) {
        setArrowPosition(offset);
    }

    public void setArrowX(float x) {
        arrowX = x;
        invalidate();
    }

    public void setArrowY(float y) {
        arrowY = y;
        invalidate();
    }

    /**
     * Centering overrides arrowX and arrowY in onDraw without changing them, so turning it off
     * brings back the earlier position.
     */
    public void setArrowCentered(boolean centered) {
        arrowCentered = centered;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        // Padding is applied again because the top and bottom sides pad by arrowHeight.
        this.arrowHeight = arrowHeight;
        applyArrowPadding();
        invalidate();
    }

    private void applyArrowPadding() {
        int left = basePaddingLeft;
        int top = basePaddingTop;
        int right = basePaddingRight;
        int bottom = basePaddingBottom;
        switch (arrowDirection) {
            case LEFT:
                // The cast truncates: a 10.5 px arrow adds 10 px of padding.
                left += (int) arrowWidth;
                break;
            case RIGHT:
                right += (int) arrowWidth;
                break;
            case TOP:
                top += (int) arrowHeight;
                break;
            case BOTTOM:
                bottom += (int) arrowHeight;
                break;
        }
        setPadding(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Skips the bubble before the first layout, while the size is still zero.
        if (width > 0 && height > 0) {
            boolean vertical = arrowDirection == ArrowDirection.LEFT || arrowDirection == ArrowDirection.RIGHT;
            float position = vertical ? arrowY : arrowX;
            if (arrowCentered) {
                // Example: a BOTTOM arrow 16 px wide on a 200 px wide view gets position (200 -
                // 16) / 2 = 92, so it spans 92 to 108.
                position = vertical ? (height - arrowHeight) / 2f : (width - arrowWidth) / 2f;
            }
            // A new drawable is built on each draw, so setter changes show on the next frame.
            BubbleDrawable drawable = new BubbleDrawable(new RectF(0, 0, width, height), arrowWidth, cornerRadius,
                    arrowHeight, position, 0, 0, bubbleColor, arrowDirection, 0, 0);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
