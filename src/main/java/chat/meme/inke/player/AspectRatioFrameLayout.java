/*
 * Measures normally first. Then, when a ratio is set and the mode is not 3, it changes one side of
 * the measured size to match the ratio and measures again with both sides exact. The setters
 * request a new layout only when the value actually changes.
 */
package chat.meme.inke.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that sizes itself to the video's aspect ratio (width / height). Resize modes:
 * 0 fit inside, 1 keep the width, 2 keep the height, 3 fill (ignore the ratio), 4 zoom to cover.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;
    private int resizeMode;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setResizeMode(int mode) {
        if (resizeMode != mode) {
            resizeMode = mode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // aspectRatio starts at 0, and any value of 0 or below keeps the first measurement
        // unchanged.
        if (aspectRatio <= 0 || resizeMode == 3) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 && height == 0) {
            return;
        }
        // A zero height makes the view ratio Float.MAX_VALUE, so the aspect ratio is never above
        // it and modes 0 and 4 take their else branches.
        float viewRatio = height == 0 ? Float.MAX_VALUE : (float) width / height;
        switch (resizeMode) {
            case 1:
                height = (int) (width / aspectRatio);
                break;
            case 2:
                width = (int) (height * aspectRatio);
                break;
            case 4:
                // Cover: a 1000x1000 view with a ratio of 16/9 widens to 1777, so the content
                // fills the height.
                if (aspectRatio > viewRatio) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            // Fit: the same 1000x1000 view with a ratio of 16/9 keeps its width, and the height
            // shrinks to 1000 / 1.777... = 562.
            default:
                if (aspectRatio > viewRatio) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }
        // Measuring again with exact specs passes the adjusted size on to the children.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
