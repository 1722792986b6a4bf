/*
 * A RelativeLayout that measures its children normally, then replaces its own measured size when a
 * dimension is wrap_content. A wrap_content width becomes the screen's short side, and a
 * wrap_content height becomes 48 dp in pixels.
 */
package chat.meme.inke.im.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.utils.DisplayUtils;

public class SendBarRelativeLayout extends RelativeLayout {
    /**
     * Both values are recomputed on every measure pass and are read only inside onMeasure.
     */
    int screenWidth;
    int barHeight;

    public SendBarRelativeLayout(Context context) {
        super(context);
    }

    public SendBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendBarRelativeLayout(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so children are measured and a default size is set; that size stands when
        // neither dimension is wrap_content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getMode(heightMeasureSpec);
        // The parent-offered sizes are kept for whichever dimension is not wrap_content.
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        //如果是wrap_content
        screenWidth = DisplayUtils.getScreenShortSide();
        barHeight = DisplayUtils.dpToPx(StreamingApplication.getInstance(), 48.0F);
        // getLayoutParams must be non-null here, so the view needs layout params before it is
        // measured. For example, with a wrap_content width and a match_parent height given a spec
        // size of 200, the second branch sets (short side, 200).
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(screenWidth, barHeight);
        }
        //width是wrap_content
        else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(screenWidth, heightSize);
        }
        //height是wrap_content
        else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, barHeight);
        }
    }
}
