/*
 * A RecyclerView that can cap its measured height and width. Both caps are read from layout
 * attributes, and -1 means no cap. onMeasure lets the parent measure normally, then lowers any
 * measured dimension that exceeds its cap.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StyleableAttrs;

public class MaxLimitRecyclerView extends RecyclerView {

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Styleable index 0 is the maximum height and index 1 the maximum width. Absent attributes
     * leave the -1 defaults. Exceptions are only printed, and the array is recycled in finally.
     */
    private void readAttributes(AttributeSet attrs) {
        if (getContext() == null || attrs == null) {
            return;
        }

        TypedArray arr = null;
        try {
            arr = getContext().obtainStyledAttributes(attrs, StyleableAttrs.MaxLimitRecyclerView);
            if (arr.hasValue(0)) {
                maxHeight = arr.getDimensionPixelOffset(0, -1);
            }
            if (arr.hasValue(1)) {
                maxWidth = arr.getDimensionPixelOffset(1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (arr != null) {
                arr.recycle();
            }
        }

    }

    /**
     * Any value of 0 or more is enforced, including 0. Only negative values disable the cap.
     */
    private int maxHeight = -1;
    private int maxWidth = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean remeasure = false;
        // The caps only ever lower the result: a measured height of 800 with maxHeight 500 is
        // reported as 500, while a measured 300 stays 300.
        if (maxHeight >= 0 || maxWidth >= 0) {
            remeasure = true;
        }
        if (remeasure) {
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            if (maxHeight >= 0 && getMeasuredHeight() > maxHeight) {
                height = maxHeight;
            }
            if (maxWidth >= 0 && getMeasuredWidth() > maxWidth) {
                width = maxWidth;
            }
            setMeasuredDimension(width, height);
        }
    }
}
