/*
 * Draws an on/off toggle. A thick round-capped line forms the track and a white circle forms the
 * thumb. When status is true the track is green and the thumb sits right; otherwise the track is
 * gray and the thumb sits left. setStatus stores the state and triggers a redraw.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MeMeSwitch extends View {

    private Paint paint;

    private boolean status = false;

    public MeMeSwitch(Context context) {
        super(context);
        initPaint();
    }

    public MeMeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MeMeSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }
        int padding = 2;
        // In a 100x40 view, the stroke is 40 and the line runs from 20 to 80. Round caps extend it
        // to 0 and 100, and the 18 px thumb leaves a 2 px rim.
        int radius = height / 2;
        int r = radius - padding;
        if (isStatus()) {
            paint.setColor(0xFF71D46D);
            canvas.drawLine(radius, radius, width - radius, radius, paint);
            paint.setColor(0xFFffffff);
            canvas.drawCircle(width - radius, radius, r, paint);
        } else {
            paint.setColor(0xFF888888);
            canvas.drawLine(radius, radius, width - radius, radius, paint);
            paint.setColor(0xFFffffff);
            canvas.drawCircle(radius, radius, r, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setting the stroke width to the smaller side makes the round-capped track fill the full
        // height.
        paint.setStrokeWidth(Math.min(w, h));
    }

    public void setStatus(boolean status) {
        this.status = status;
        postInvalidate();
    }
}
