/*
 * A touch slider drawn straight onto the canvas. onTouchEvent turns a touch in the lower half into
 * a 0–100 progress value, reports it to the listener and redraws. onDraw paints the track, its
 * filled part and a thumb icon, and paints a value bubble above the thumb while the user is
 * touching or while the bubble fades out. handleAction and hideRunnable share the touching flag
 * and the ProgressTimer: lifting the finger schedules hideRunnable 200 ms later, which starts the
 * 600 ms fade, and a new touch-down cancels that schedule.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.ProgressTimer;

import ludoking.chat.R;

public class BeautiProgressView extends View {
    private final int thumbWidth;
    private final int thumbHeight;
    private final int iconSize;
    private final Drawable levelDrawable;
    private final Drawable controlDrawable;
    private final Drawable progressDrawable;

    /**
     * Called with -1 and the new value on every touch accepted by onTouchEvent; setProgress does
     * not call it.
     */
    private NetworkUtils.ProgressListener listener;
    /**
     * Kept within 0..100 by the clamps in setProgress and onTouchEvent.
     */
    private int progress;
    /**
     * Set by every accepted touch and cleared only by hideRunnable; together with
     * timer.isRunning() it decides whether the bubble is drawn.
     */
    private boolean touching = false;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this runnable so the fade starts only once.
            removeCallbacks(this);
            touching = false;
            // drawValueLabel reads the timer's progress from here on to lower the bubble's alpha.
            timer.start();
            invalidate();
        }
    };

    private ProgressTimer timer;

    private Paint paint;
    private final Rect textBounds = new Rect();

    public BeautiProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        thumbWidth = DisplayUtils.dpToPx(context, 60);
        thumbHeight = DisplayUtils.dpToPx(context, 35);
        iconSize = DisplayUtils.dpToPx(context, 24);
        levelDrawable = getResources().getDrawable(R.drawable.live_pop_level);
        controlDrawable = getResources().getDrawable(R.drawable.live_ic_control);
        progressDrawable = getResources().getDrawable(R.drawable.progress_beati1);

        // initPaint also creates the timer, so it has to run here, before any draw or touch uses
        // it.
        initPaint();
    }

    /**
     * Returns true only when the bubble was drawn; onDraw uses that to keep redrawing, and false
     * ends the redraw loop.
     */
    private boolean drawValueLabel(Canvas canvas, int width, int height) {
        if (!touching && !timer.isRunning()) {
            return false;
        }

        final int labelHeightRatio = 6;
        final int labelHeight = height / labelHeightRatio;

        if (timer.isRunning()) {
            final float progressInAnim = timer.getProgress();
            // A timer progress of 0.25 gives (int) (255 * 0.75) = 191.
            final int alpha = (int) (0xff * (1.0f - progressInAnim));
            levelDrawable.setAlpha(alpha);
            // Puts that alpha in the top byte over white, so the text fades with the bubble; alpha
            // 191 gives 0xBFFFFFFF.
            paint.setColor(alpha << 24 | 0xffffff);
        } else {
            levelDrawable.setAlpha(255);
            paint.setColor(0xffffffff);
        }

        // Places the label over the thumb, on the same span as the track, and keeps the
        // thumbWidth-wide label inside the view. E.g. with width 600, thumbWidth 180 and progress 5,
        // xPos is 90 + 420 * 5 / 100 = 111.
        int xPos = thumbWidth / 2 + (width - thumbWidth) * progress / 100;
        if (xPos < thumbWidth / 2) {
            xPos = thumbWidth / 2;
        } else if (xPos > width - thumbWidth / 2) {
            xPos = width - thumbWidth / 2;
        }

        int left = xPos - thumbWidth / 2;
        int right = xPos + thumbWidth / 2;

        levelDrawable.setBounds(left, 0, right, thumbHeight);
        levelDrawable.draw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10.0f);
        String progressText = String.valueOf(progress);
        paint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        // Centres the text on the thumb position.
        float textX = xPos - textBounds.width() / 2;
        // Baseline at 55% of the bubble height, since the bubble spans 0..thumbHeight.
        float textY = 0.55f * thumbHeight;

        canvas.drawText(progressText, textX, textY, paint);

        return true;
    }

    /**
     * The track sits at height - height * 10 / 54; a 108 px view puts it at y 88. The dark line
     * covers the part from the thumb to the right end, the stretched drawable covers the left end
     * to the thumb, and the icon is drawn last so it stays on top.
     */
    private void drawTrack(Canvas canvas, int width, int height) {
        final int trackHeightRatio = 3;
        final int trackHeight = 2 * height / trackHeightRatio;

        final int trackMarginRatio = 6;
        final int trackMargin = height / trackMarginRatio;

        int xPos = thumbWidth / 2 + (width - thumbWidth) * progress / 100;

        if (xPos < thumbWidth / 2) {
            xPos = thumbWidth / 2;
        } else if (xPos > width - thumbWidth / 2) {
            xPos = width - thumbWidth / 2;
        }
        int yPos = height - height * 10 / 54;

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10.0f);

        // Black at alpha 0x4d, about 30% opaque.
        paint.setColor(0x4d000000);
        canvas.drawLine(xPos, yPos, width - thumbWidth / 2, yPos, paint);
        // A 10 px strip; at progress 0 its left and right edges meet, so nothing shows.
        progressDrawable.setBounds(thumbWidth / 2, yPos - 5, xPos, yPos + 5);
        progressDrawable.draw(canvas);

        controlDrawable.setBounds(xPos - iconSize / 2, yPos - iconSize / 2, xPos + iconSize / 2,
                yPos + iconSize / 2);
        controlDrawable.draw(canvas);
    }

    /**
     * Up or cancel re-queues the hide 200 ms out, after removing any pending copy so only one is
     * queued. Down cancels the pending hide and calls timer.finish() before the new gesture. Move
     * events change nothing here.
     */
    private void handleAction(int action) {

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 200);
        } else if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideRunnable);
            timer.finish();
        }

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.count_down_text_size));
        timer = new ProgressTimer(600);
    }

    public NetworkUtils.ProgressListener getListener() {
        return listener;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Skips drawing until layout has given the view a size.
        if (width > 0 && height > 0) {
            boolean needRedraw = drawValueLabel(canvas, width, height);
            if (needRedraw) {
                // Redraws every 50 ms while the bubble shows, so the fade alpha moves forward.
                postInvalidateDelayed(50);
            }
            drawTrack(canvas, width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();

        int width = getWidth();
        int height = getHeight();
        int newProgress = 0;

        if (x >= 0 && x <= width) {
            // A touch in the upper half leaves progress unchanged, but still goes through
            // handleAction so a lift there schedules the hide.
            if (y < height / 2 + 0) {
                this.handleAction(action);
                return true;
            }
            if (x < thumbWidth / 2) {
                newProgress = 0;
            } else if (x > width - thumbWidth / 2) {
                newProgress = 100;
            } else {
                // With width 600, thumbWidth 180 and x 300: (300 - 90) * 100 / 420 = 50.
                newProgress = (x - thumbWidth / 2) * 100 / (width - thumbWidth);
            }
            if (newProgress < 0) {
                newProgress = 0;
            } else if (newProgress > 100) {
                newProgress = 100;
            }

            if (listener != null) {
                // Fires before the field is updated, so getProgress() inside the callback still
                // returns the old value.
                listener.onProgress(-1, newProgress);
            }
            progress = newProgress;
            touching = true;
            postInvalidate();

            // Runs after progress is stored, so an up event both keeps its final position and
            // starts the hide.
            handleAction(action);

            return true;
        } else {
            // A finger dragged off either side still delivers up or cancel, so the bubble is
            // hidden.
            handleAction(action);
        }
        return true;
    }

    public void setListener(NetworkUtils.ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps the value (150 becomes 100, -5 becomes 0) and redraws without notifying the listener.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress >= 100) {
            this.progress = 100;
        } else if (progress < 0) {
            this.progress = 0;
        }
        postInvalidate();
    }
}
