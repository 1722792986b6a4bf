/*
 * Draws a thin horizontal progress track for a percentage value. setProgress clamps the value to
 * 0..100 and requests a redraw. onDraw paints a grey track across the middle half of the width,
 * with a light fill over the completed part. At 100 the view draws nothing. The optional dimmed
 * background is read from the first styleable attribute in the attribute-taking constructors.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.StyleableAttrs;

import ludoking.chat.R;

/**
 * 礼物进度条
 */
@Deprecated
public class GiftProgressBar extends View {

    private int progress; // [0~100]
    private Paint paint;

    /**
     * Static, so the track width dimension is read once and shared by every instance; -1 means it
     * has not been loaded yet.
     */
    private static int trackWidth = -1;
    private boolean dimBackground;

    public GiftProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public GiftProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.GiftProgressBar);

        dimBackground = ta.getBoolean(0, false);

        ta.recycle();

        initPaint();
    }

    public GiftProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.GiftProgressBar);

        dimBackground = ta.getBoolean(0, false);

        ta.recycle();

        initPaint();
    }

    private void initPaint() {
        if (trackWidth < 0) {
            trackWidth = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.fastscroller_track_width));
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        // The style is FILL, but drawLine uses the stroke width and round cap, so the track is a
        // line trackWidth thick with rounded ends.
        paint.setStrokeWidth(trackWidth);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;

        if (progress >= 100) {
            this.progress = 100;
        } else if (progress < 0) {
            this.progress = 0;
        }

        // postInvalidate rather than invalidate, so this setter may be called from any thread.
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        if (width > 0 && height > 0) {
            if (progress == 100) {
                return;
            }

            if (dimBackground) {
                canvas.drawColor(0x88000000);
            }

            paint.setColor(0xB3979797);
            int pd = width / 4; // padding

            int y = 4 * height / 10; // 居于 4/10 处


            canvas.drawLine(pd, y, width - pd, y, paint);


            if (progress > 0) {
                // The fill length scales the inner track length. For example, width 200 gives
                // padding 50 and a 100 px track, so progress 40 fills 40 px, from x 50 to 90.
                int w = (width - 2 * pd) * progress / 100;
                paint.setColor(0xFFFAFAFA);
                canvas.drawLine(pd, y, pd + w, y, paint);
            }
        }
    }
}
