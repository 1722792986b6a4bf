/*
 * Draws the circular combo indicator. It always draws a filled disc; when progress is above zero
 * it also draws a ring and a pink arc. The arc sweeps clockwise from the top in proportion to a
 * progress value from 0 to 100. setProgress triggers a redraw, but the two colour setters only
 * store the value, so callers must invalidate afterwards.
 */
package chat.meme.inke.gift.fast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.utils.DisplayUtils;

public class FastGiftProgressView extends View {

    private Paint paint;                                                // 画笔
    private RectF progressRect;                                         // 扇形的 Rect
    private Shader shader;                                              // 颜色渐变
    private int progress;                                               // 进度
    private int progressColor = 0x4C000000;                             // 填充圆颜色
    private int bgColor = 0x66000000;                                   // 描边圆颜色
    private int strokeWidth;                                            // 画笔宽度

    public FastGiftProgressView(Context context) {
        this(context, null, 0);
    }

    public FastGiftProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastGiftProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width in pixels for 3dp; half of it is also the inset used for the ring and the
        // arc.
        strokeWidth = DisplayUtils.dpToPxDefault(3.0F);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Values above 100 are stored back as 100, so getProgress never reports more than 100
        // after a draw.
        if (progress >= 100) {
            progress = 100;
        }

        // Half the width serves as both centre coordinates and as the radius, so the drawing
        // assumes a square view.
        int circleWidth = viewWidth >> 1;
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        int padding = strokeWidth >> 1;
        // At 0 the disc fills the whole view and there is no ring; otherwise the disc shrinks by
        // one stroke width so the ring fits. Example: width 90 px and stroke 9 px give centre 45,
        // disc radius 36 and ring radius 41 (padding 4).
        if (progress == 0) {
            canvas.drawCircle(circleWidth, circleWidth, circleWidth, paint);
        } else {
            canvas.drawCircle(circleWidth, circleWidth, circleWidth - strokeWidth, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(bgColor);
            canvas.drawCircle(circleWidth, circleWidth, circleWidth - padding, paint);
        }

        if (shader == null) {
            // Both gradient stops have the same colour, so the arc comes out solid; the shader is
            // built once, from the first drawn size.
            shader = new SweepGradient(viewWidth >> 1, viewHeight >> 1,
                    0xFFFF1E76, 0xFFFF1E76);
        }

        if (progressRect == null) {
            progressRect = new RectF();
        }

        paint.setAlpha(0xff);
        progressRect.set(padding, padding, viewWidth - padding, viewHeight - padding);
        paint.setShader(shader);

        canvas.save();
        // drawArc angles start at three o'clock; rotating by -90 around the centre moves the start
        // to the top.
        canvas.rotate(-90, circleWidth, circleWidth);

        // Maps 0–100 to degrees, so 25 gives 90; negative progress draws no arc.
        float angle = (progress * 360f) / 100f;
        if (angle < 0) {
            angle = 0f;
        }

        canvas.drawArc(progressRect, 0, angle, false, paint);
        canvas.restore();

    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressBorderColor(int progressBorderColor) {
        this.progressColor = progressBorderColor;
    }
}
