/*
 * Draws a shrinking arc that counts down four seconds from the moment startCountDown is called.
 * onSizeChanged fixes the arc bounds and stroke width from the view size. onDraw derives the sweep
 * from the time left and keeps invalidating itself until the end time passes, after which nothing
 * is drawn.
 */
package chat.meme.inke.manager.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WheelCountDownView extends View {

    private final RectF arcBounds;
    private final Paint arcPaint;
    private long         endTime;

    public WheelCountDownView(final Context context) {
        super(context);
        arcBounds = new RectF();
        arcPaint = new Paint();
        initPaint();
    }

    public WheelCountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        arcBounds = new RectF();
        arcPaint = new Paint();
        initPaint();
    }

    private void initPaint() {
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(0xFFFFD507);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    public void startCountDown() {
        // endTime starts at 0, so nothing is drawn until this method is called.
        endTime = System.currentTimeMillis() + 4000L;
        postInvalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        long now = System.currentTimeMillis();
        if (w > 0 && h > 0 && endTime >= now) {
            // remaining share of the 4 second countdown, in percent
            long progress = ((endTime - now) * 100L) / 4000L;
            if (progress >= 100){
                progress = 100;
            }

            final float angle = (((float) progress) * 360) / 100F;

            canvas.drawArc(arcBounds, 0F, angle, false, arcPaint);
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //margin
        final int dx = w / 20;
        final int dy = h / 20;
        arcBounds.set(dx, dy, w - dx, h - dy);
        //width
        final int dp = w * 10 / 95;
        arcPaint.setStrokeWidth(dp);

    }
}
