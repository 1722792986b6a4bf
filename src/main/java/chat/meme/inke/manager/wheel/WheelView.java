/*
 * Draws a prize wheel of eight 45-degree slices, each with a gift icon and name, plus a fixed ring
 * of blinking lights and two side progress arcs with labels. spinTo records the previous and new
 * slot and starts two ProgressTimers. Each frame, onDraw reads their progress to rotate the canvas
 * from the old slot's angle toward ten full turns plus the new slot's angle, and keeps posting
 * redraws while the spin timer runs. Gradients depend on the view centre, so they are built in
 * onSizeChanged, and one set of paints and bounds is reconfigured before each draw step.
 */
package chat.meme.inke.manager.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import chat.meme.inke.utils.ProgressTimer;

import util.log.Logger;

import ludoking.chat.R;

public class WheelView extends View {

    String TAG = WheelView.class.getName();
    private SweepGradient leftGradient, rightGradient;

    private SweepGradient ringGradient, outerGradient;
    //progress
    private int leftProgress = 0;
    private int rightProgress = 0;

    {
        // Instance initializer runs before each constructor body, so every instance draws into a
        // hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public WheelView(Context context) {
        super(context);
        initPaints();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Draws on a circle 10% larger than the wheel radius with stroke width cx/30; e.g. r=255,
     * cx=300 gives radius 280 and stroke 10. Angles start at three o'clock and run clockwise: the
     * right track (-67.5 to 67.5) is always drawn, while the left side (112.5 to 247.5) is drawn
     * only when leftProgress is non-zero.
     */
    private void drawProgressArcs(Canvas canvas, int cx, int cy, int r) {
        int rr = r * 11 / 10;
        int width = cx / 30;

        arcPaint.setShader(null);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        arcBounds.set(cx - rr, cy - rr, cx + rr, cy + rr);
        arcPaint.setColor(0xFF4B3B5B);
        canvas.drawArc(arcBounds, -67.5f, 135.0f, false, arcPaint);

        if (leftProgress != 0) {
            arcPaint.setColor(0xFF6C384B);
            canvas.drawArc(arcBounds, 112.5f, 135.0f, false, arcPaint);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setShader(leftGradient);
            arcBounds.set(cx - rr, cy - rr, cx + rr, cy + rr);
            // The left fill grows clockwise from the lower left: 50 gives a sweep of 67.5, ending
            // at 180 degrees, the leftmost point.
            float sweepLeft = 135.0f * leftProgress / 100.0f;
            canvas.drawArc(arcBounds, 112.5f, sweepLeft, false, arcPaint);

            if (leftText != null) {
                // Text is placed at the current end of the fill, then shifted 90 px to the left of
                // that point.
                float textX = (float) (rr * Math.cos((112.5f + sweepLeft) * Math.PI / 180.0f)) + cx - 90f;
                float textY = (float) (rr * Math.sin((112.5f + sweepLeft) * Math.PI / 180.0f)) + cy;
                canvas.drawText(leftText, textX, textY, textPaint);
            }
        }

        if (rightProgress != 0) {
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setShader(rightGradient);
            arcBounds.set(cx - rr, cy - rr, cx + rr, cy + rr);
            // The negative sweep makes the right fill grow counter-clockwise from the lower right:
            // 50 gives -67.5, ending at 0 degrees, the rightmost point.
            float sweepRight = -135.0f * rightProgress / 100.0f;
            canvas.drawArc(arcBounds, 67.5f, sweepRight, false, arcPaint);

            if (rightText != null) {
                float textX = (float) (rr * Math.cos((67.5f + sweepRight) * Math.PI / 180.0f)) + cx + 50f;
                float textY = (float) (rr * Math.sin((67.5f + sweepRight) * Math.PI / 180.0f)) + cy;
                canvas.drawText(rightText, textX, textY, textPaint);
            }
        }

    }

    /**
     * Called by every constructor; it creates the paints and bounds and loads the shadow once,
     * because onDraw uses them without null checks.
     */
    private void initPaints() {
        arcPaint = new Paint();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setShader(null);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(30f);
        textPaint.setColor(0xffffffff);
        textPaint.setStrokeWidth(1f);

        arcPaint.setAntiAlias(true);
        arcBounds = new RectF();

        textBounds = new Rect();

        shadowDrawable = getContext().getResources().getDrawable(R.drawable.wheel_shadow_5);
    }

    public boolean isSpinning() {
        // Returns false before the first spinTo, because the timer is only created there.
        return spinTimer != null && spinTimer.isRunning();
    }

    /**
     * Sets both slots to 0, which onDraw maps to angle 0; running timers are not stopped.
     */
    public void reset() {
        target = lastTarget = 0;
        postInvalidate();
    }

    /**
     * Accepts slots 1 to 8; any other value is logged and returned unchanged, with no state
     * touched. Otherwise the old target becomes lastTarget (the start angle) and is returned, e.g.
     * spinTo(5) after spinTo(2) returns 2. Both timers are created on first use and restarted on
     * each call; the 8 s deceleration ends before the 10 s spin, so the wheel stops while the
     * lights still change.
     */
    public int spinTo(int target) {
        if (target <= 0 || target > 8) {
            Logger.tag(TAG).d("bad target: " + target);
            return target;
        }

        int retVal = lastTarget = this.target;
        this.target = target;

        if (spinTimer == null) {
            spinTimer = new ProgressTimer(10000L);
        }

        if (decelTimer == null) {
            decelTimer = new ProgressTimer(8000L, new DecelerateInterpolator());
        }

        spinTimer.start();
        decelTimer.start();

        postInvalidate();
        return retVal;
    }

    /**
     * Radius is 85% of the smaller half-size and ring width a seventh of that: a 600x600 view
     * gives cx=cy=300, rr=255, width=36, innerRadius=219. The static ring is drawn first, then
     * slices, rim, shadow, icons and the outer highlight inside a rotated save, and finally the
     * fixed lights and the progress arcs on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int rr = Math.min(cx, cy) * 85 / 100;
        int width = rr / 7;

        // rotation angle of lastTarget award: 0 if unset
        float lastAngle;
        int current_value = lastTarget;
        if (current_value > 0) {
            // Turns the centre of slice n-1 to the top; for example, slot 3 gives -112.5 degrees.
            lastAngle = -45.0f * (current_value - 1) - 22.5f;
        } else {
            lastAngle = 0;
        }
        // rotation angle of taget award: 0 if unset
        float targetAngle;
        current_value = this.target;
        if (current_value > 0) {
            // Same resting orientation as lastAngle plus ten full turns, e.g. slot 1 gives 3577.5,
            // so the wheel spins forward before settling.
            targetAngle = 3600.0f - (current_value - 1) * 45.0f - 22.5f;
        } else {
            targetAngle = 0;
        }
        boolean spinning = spinTimer != null && spinTimer.isRunning();
        boolean decelerating = decelTimer != null && decelTimer.isRunning();
        // if unset or has not started, do not spin
        if (spinning && decelerating) {
            float decelRatio = decelTimer.getProgress();
            float diff = targetAngle - lastAngle;
            // spin target diff degree from lastAngle
            targetAngle = lastAngle + diff * decelRatio;
        }
        arcPaint.setShader(null);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFFFEC836);
        // background ring
        canvas.drawCircle(cx, cy, rr - width / 2, arcPaint);

        // wheel light ring
        if (ringGradient != null) {
            int lightWidth = width / 7;
            arcPaint.setStrokeWidth(lightWidth + 2);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setShader(ringGradient);
            // make sure wheel ring is not rotated by static rotation of all canvas
            canvas.save();
            canvas.rotate(-90, cx, cy);
            // ring background
            canvas.drawCircle(cx, cy, rr - lightWidth / 2, arcPaint);
            canvas.restore();
        }

        canvas.save();
        // spin the rest by rotating entire canvas

        canvas.rotate(targetAngle, cx, cy);
        // get rid of light width
        int rimWidth = width * 12 / 10;
        int innerRadius = rr - width;
        // wheel background
        int[] colors = {0xFFFED4D9, 0xffffffff};

        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setShader(null);
        arcBounds.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
        float startAngle = -90f;
        int color = 0;
        // Slices start at twelve o'clock and run clockwise 45 degrees each; slices 0 and 3 get
        // their own colour, and the rest alternate the two colours by index parity.
        for (int i = 0; i < 8; ++i) {
            if (i != 0 && i != 3) {
                color = colors[i % 2];
            } else {
                color = 0xFFD1E5FD;
            }
            arcPaint.setColor(color);
            canvas.drawArc(arcBounds, startAngle, 45.0f, true, arcPaint);
            startAngle += 45.0f;
        }

        // wheel background highlight and shadow
        arcPaint.setColor(0xb3ffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(rimWidth);
        int halfRim = rimWidth / 2;
        // The rim stroke is centred half its width inside innerRadius, so it spans innerRadius -
        // rimWidth to innerRadius; the shadow below is inset by rimWidth to sit just inside it.
        canvas.drawCircle(cx, cy, innerRadius - halfRim, arcPaint);
        //画阴影
        shadowDrawable.setBounds(cx - innerRadius + rimWidth, cy - innerRadius + rimWidth,
                cx + innerRadius - rimWidth, cy + innerRadius - rimWidth);
        shadowDrawable.draw(canvas);

        // wheel gift icons
        if (gifts != null) {
            // Icon size is rr*10/35 (72 for rr=255), and the icon is centred 33/20 icon sizes
            // above the centre, i.e. cy - 118.
            int iconSize = rr * 10 / 35;
            //画礼物
            int iconY = cy - iconSize * 33 / 20;
            startAngle = 0;
            for (AwardInfo award : gifts) {
                Pair<Drawable, String> pair = AwardInfo.getWheelInfo(award.type, award.subtype);
                Drawable image = pair.first;
                String name = pair.second;

                int sc = canvas.save();
                // Award k is drawn at the top and rotated by 45k + 22.5, the centre of slice k,
                // which matches the slot angles used when spinning.
                canvas.rotate(startAngle + 22.5f, cx, cy);
                image.setBounds(cx - iconSize / 2, iconY - iconSize / 2, cx + iconSize / 2, iconY + iconSize / 2);
                image.draw(canvas);
                // Puts the drawable's bounds back to its intrinsic size after drawing.
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                startAngle += 45.0f;

                // award name text
                arcPaint.setStyle(Paint.Style.FILL);
                arcPaint.setTextSize(25);
                arcPaint.setColor(0xFFFF596A);
                arcPaint.setStrokeWidth(3);
                arcPaint.getTextBounds(name, 0, name.length(), textBounds);
                // The name is centred horizontally just inside the rim and is still under this
                // award's rotation, which restoreToCount then undoes.
                canvas.drawText(name, cx - textBounds.width() / 2, cy - rr + width + halfRim + textBounds.height() / 2, arcPaint);

                canvas.restoreToCount(sc);
            }
        }
        // wheel foreground highlight
        if (outerGradient != null) {
            arcPaint.setStrokeWidth(width / 7 + 2);

            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setShader(outerGradient);
            canvas.drawCircle(cx, cy, innerRadius, arcPaint);
        }

        canvas.restore();

        // Keeps requesting frames while the spin timer runs, which also animates the lights after
        // deceleration has stopped the wheel.
        if (spinning) {
            postInvalidate();
        }
        /* pointing lights */
        {
            final int w = width * 2 / 3;
            Drawable[] images;
            //灯光
            float spinRatio = spinTimer != null ? spinTimer.getProgress() : 0;
            // Over the last 20% of the spin, the lights switch image set and the ratio is rescaled
            // from 0.8..1 to roughly 0..1. Otherwise it is rescaled from 0..0.8 to 0..1, or set to
            // 0 when there is no timer.
            if (spinTimer != null && spinning && spinRatio > 0.8f) {
                images = new Drawable[]{
                        getContext().getResources().getDrawable(R.drawable.ic_wheel_light_red),
                        getContext().getResources().getDrawable(R.drawable.ic_wheel_light_white),
                };
                spinRatio = (spinRatio - 0.8f) / 0.19999999f;
            } else {
                images = new Drawable[]{
                        getContext().getResources().getDrawable(R.drawable.ic_wheel_light_yellow),
                        getContext().getResources().getDrawable(R.drawable.ic_wheel_light_white),
                };
                spinRatio = spinTimer == null || spinRatio < 0 ? 0 : spinRatio / 0.80f;
            }
            // alternate the two light images around the wheel
            int imageIndex = (int) (spinRatio * 100) % 2;
            startAngle = 22.5f;

            int poffx = cx - w / 2;
            int poffy = cy - rr + w / 3;
            // The eight lights stay fixed on screen because the wheel rotation was restored.
            // Neighbouring lights alternate images, and the starting image flips each time
            // spinRatio*100 crosses an integer, so the lights blink.
            for (int i = 0; i < 8; ++i) {
                canvas.save();
                canvas.rotate(startAngle, cx, cy);
                Drawable image = images[imageIndex % images.length];
                image.setBounds(poffx, poffy, poffx + w, poffy + w);
                image.draw(canvas);
                canvas.restore();
                startAngle += 45.0f;
                imageIndex++;
            }
        }
        //进度条
        drawProgressArcs(canvas, cx, cy, rr);
    }

    /**
     * Sweep gradients are centred on the view centre, so they are rebuilt on each size change;
     * until the first one, onDraw skips the light ring and outer highlight.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int cx = w / 2;
        int cy = h / 2;

        int[] indColors = {0xFFFF863B, 0xFFFFE862, 0xFFFF863B};
        outerGradient = new SweepGradient(cx, cy, indColors, null);

        int[] rColors = {0xFFFFE862, 0xFFFF863B, 0xFFFFE862};
        ringGradient = new SweepGradient(cx, cy, rColors, null);

        // Five evenly spaced stops repeat the two colours twice around the full circle.
        int[] leftColors = {0xFFFF282A, 0xFFFF64CC, 0xFFFF282A, 0xFFFF64CC, 0xFFFF282A};
        float[] lPositions = {0f, 0.25f, 0.5f, 0.75f, 1.0f};
        leftGradient = new SweepGradient(cx, cy, leftColors, lPositions);

        int[] rightColors = {0xFFC240F2, 0xFF5BE4FF, 0xFFC240F2, 0xFF5BE4FF, 0xFFC240F2};
        float[] rightPositions = {0f, 0.25f, 0.5f, 0.75f, 1.0f};
        rightGradient = new SweepGradient(cx, cy, rightColors, rightPositions);
    }

    /**
     * Replaces the award array that onDraw reads; because it uses invalidate, it must be called on
     * the UI thread.
     */
    public void setGifts(AwardInfo[] awards) {
        this.gifts = awards;
        invalidate();
    }

    /**
     * Clamps to 0..100 (150 becomes 100) and redraws only if the value or text changed; 0 hides
     * the whole left arc. Uses invalidate, so it must be called on the UI thread.
     */
    public void setLeftProgress(int progress, String text) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        if (leftProgress == progress && TextUtils.equals(text, leftText)) {
            return;
        }
        leftText = text;
        leftProgress = progress;
        invalidate();
    }

    /**
     * Same clamping and change check as the left side, but redraws via postInvalidate, which may
     * be called from any thread; 0 hides the fill while the right track stays.
     */
    public void setRightProgress(int progress, String text) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        if (rightProgress == progress && TextUtils.equals(text, rightText)) {
            return;
        }
        rightText = text;
        rightProgress = progress;
        postInvalidate();
    }

    private String leftText;
    private String rightText;
    private RectF arcBounds;
    private Paint arcPaint;
    private Paint textPaint;
    private Rect textBounds;
    private AwardInfo gifts[];
    private Drawable shadowDrawable;
    private ProgressTimer spinTimer; // timer for total wheel spin
    private ProgressTimer decelTimer; // timer for deceleration
    /**
     * Slots 1..8 from the last two spinTo calls; 0 means unset and maps to angle 0.
     */
    private int lastTarget = 0;
    private int target = 0;
}
