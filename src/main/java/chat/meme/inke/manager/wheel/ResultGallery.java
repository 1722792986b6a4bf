package chat.meme.inke.manager.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 结果滚动条目
 */
public class ResultGallery extends Gallery {
    // The scale factor
    private float scaleFactor = 1.0f;
    // The center position of the Gallery
    private float coverflowCenter;

    public ResultGallery(Context context) {
        super(context);

        // Without this, getChildStaticTransformation is never called and the pre-16 scaling path
        // would not run.
        enableStaticTransformations();
    }

    /**
     * Get the center of the specified child view
     *
     * @param view the View to get its center
     *
     * @return the X position of the center of the View
     */
    private int getViewCenter(View view) {
        return (view.getLeft() + view.getWidth() / 2);
    }

    /**
     * Enable the setStaticTransformationsEnabled(...) method
     */
    private void enableStaticTransformations() {
        setStaticTransformationsEnabled(true);
    }

    /**
     * Scale the item according to its distance from the center of the Gallery
     *
     * @param view the view to apply the transformation
     */
    @SuppressLint("NewApi")
    private void applyCoverflowScale(View view) {
        int imageCenter = getViewCenter(view);
        // Shrinks linearly with distance from the center. With width 200, an offset of 50 gives
        // 0.75 and an offset of 200 gives 0.
        float scale = Math.max(0f, 1 - Math.abs((coverflowCenter - imageCenter) / (float) view.getWidth() * scaleFactor));
        view.setPivotY(view.getHeight() / 2);
        // Items right of the center pivot on their left edge and items left of it on their right
        // edge, so each shrinks toward the center item.
        if (imageCenter > coverflowCenter) {
            view.setPivotX(0);
        } else {
            view.setPivotX(view.getWidth());
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Get the center of the scroll view (i.e. where the items are centered)
     *
     * @return the horizontal center of the content area
     */
    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // API 16 and up scale here; older levels scale in getChildStaticTransformation, so each
        // child is scaled exactly once.
        if (Build.VERSION.SDK_INT > 15) {
            applyCoverflowScale(child);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if (Build.VERSION.SDK_INT < 16) {
            applyCoverflowScale(child);
        }
        // Returning true marks the transformation as applied; t stays unchanged because the
        // scaling is set on the view itself.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached here so drawChild does not recompute it. Width 300 with paddings 20 and 40 gives
        // 140.
        coverflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }


    public ResultGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableStaticTransformations();
    }

    public ResultGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enableStaticTransformations();
    }

}
