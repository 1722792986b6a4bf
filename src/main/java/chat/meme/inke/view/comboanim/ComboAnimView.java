/*
 * Plays a queued burst animation of gift icons over the view for each combo gift. enqueue adds
 * gifts to pendingGifts and posts nextAnimRunner when nothing is queued or running. The runner
 * takes the next gift, builds one motion path per icon in buildPaths and starts the ProgressTimer.
 * dispatchDraw then moves each icon along its path by the timer's progress, fading it near the end
 * and invalidating every frame. When the timer stops, or there are no paths, finishAnimation
 * clears the paths, hides the view and posts the runner again if gifts remain.
 */
package chat.meme.inke.view.comboanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.utils.ProgressTimer;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class ComboAnimView extends FrameLayout {

    /**
     * One entry per flying icon, rebuilt for each gift; every entry made in one buildPaths call
     * holds the same Drawable instance, so alpha set through one entry affects them all.
     */
    private List<PathEntry> paths = new LinkedList<>();
    private List<IGiftItem> pendingGifts = new LinkedList<>();
    private Runnable nextAnimRunner = new Runnable() {
        @Override
        public void run() {
            // Removes any other posted copies of this runner, so a burst of posts leads to a
            // single dequeue.
            removeCallbacks(this);
            if (ComboAnimView.this.pendingGifts.isEmpty()) return;
            IGiftItem giftItem = ComboAnimView.this.pendingGifts.remove(0);
            // Non-combo gifts are dropped without animating; reposting moves on to the next gift
            // on a later loop pass instead of stopping the queue.
            if (giftItem.isCombo()) {
                setVisibility(VISIBLE);
                buildPaths(giftItem);
                // Effect 1 eases in and out; effect 2 gets a longer 3000 ms run, and every other
                // value gets 2000 ms.
                ComboAnimView.this.animator.setInterpolator(giftItem.getComboSurpriseEffect() == 1 ? new AccelerateDecelerateInterpolator() : null);
                ComboAnimView.this.animator.setDuration(giftItem.getComboSurpriseEffect() == 2 ? 3000L : 2000L);
                ComboAnimView.this.animator.start();
                // Triggers the first dispatchDraw, which then keeps invalidating itself while the
                // timer runs.
                ComboAnimView.this.postInvalidate();
            } else if (!ComboAnimView.this.pendingGifts.isEmpty()) {
                post(this);
            }
        }
    };
    private ProgressTimer animator = new ProgressTimer();

    public ComboAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Before clearing, alpha is set back to 255 because the fade in dispatchDraw leaves the
     * drawable partly transparent. If the view has not been laid out yet, paths stays empty and
     * the next dispatchDraw ends the animation at once.
     */
    private void buildPaths(IGiftItem giftItem) {
        for (PathEntry entry : paths) {
            if (entry.drawable == null) continue;
            entry.drawable.setAlpha(255);
        }
        paths.clear();
        if (!giftItem.isCombo()) return;
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return;
        Drawable drawable = giftItem.getMsgDrawable();
        if (giftItem.getComboSurpriseEffect() == 2) {
            // icons fall from above the top edge along random curves
            Random random = new Random();
            // The current time mod 40 gives 0..39, and values below 30 are raised to 30, so 30 to
            // 39 icons fall.
            int count = (int)((System.currentTimeMillis() % 40));
            if (count < 30) count = 30;
            for (int i = 0; i < count; i++) {
                Path path = new Path();
                // Start x is width/30 plus a value in [0, width); with width 300 it lies in
                // 10..309.
                int x = width / 30 + Math.abs(random.nextInt()) % width;
                // Starts above the top edge by up to height/7; with height 700 y is in -99..0.
                int y = -(Math.abs(random.nextInt()) % (height / 7));
                path.moveTo(x, y);
                // nextInt() % (width/5) can be negative, so the end point drifts left or right by
                // less than width/5.
                int x2 = x + random.nextInt() % (width / 5);
                // Ends near 3/5 of the height; with height 700 y2 is 420 ± up to 174.
                int y2 = height * 3 / 5 + random.nextInt() % (height / 4);
                // n ends up as 2 or 3 after the clamp, and stepY splits the vertical drop into n
                // parts for the control points.
                int n = Math.abs(random.nextInt()) % 4;
                if (n < 2) n = 2;
                int stepX = random.nextInt() % (width / 5);
                int stepY = (y2 - y) / n;
                // The two control points sit one and two stepY below the start, each with its own
                // horizontal jitter, which bends the fall.
                path.cubicTo(x + stepX, y + stepY, x + stepX + (random.nextInt() % (width / 5)), y + stepY + stepY, x2, y2);
                paths.add(new PathEntry(drawable, path));
            }
        } else {
            // icons spread from one point out onto a cardioid r * (1 + sin(angle))
            int centerX = width / 2;
            // Centre at 35% of the height and radius at 35% of the width; with width 400 and
            // height 800 that is (200, 280) and 140.
            int centerY = height * 70 / 200;
            int radios = width * 35 / 100;
            // 26 icons spaced 360/26 ≈ 13.8 degrees apart.
            for (int i = 0; i < 26; i++) {
                float angle = 360.0F * i / 26;
                Path path = new Path();
                // Every icon starts at the same point, half a radius below the centre.
                path.moveTo(centerX, centerY + radios / 2);
                double radian = Math.toRadians(angle);
                // Worked through for width 400 and height 800, i = 0 gives r = 140 and end (340,
                // 280). At 90 degrees r doubles and the icon lands 280 px below the centre, since
                // screen y grows downward. At 270 degrees r is 0, so the icon ends at the centre.
                double radios2 = radios * (1.0 + Math.sin(radian));
                int x = centerX + (int) (radios2 * Math.cos(radian));
                int y = centerY + (int) (radios2 * Math.sin(radian));
                path.lineTo(x, y);
                paths.add(new PathEntry(drawable, path));
            }
        }
    }

    /**
     * Ends the current run. Posting the runner when gifts remain is what chains queued animations
     * one after another.
     */
    private void finishAnimation() {
        for (PathEntry entry : paths) {
            if (entry.drawable == null) continue;
            entry.drawable.setAlpha(255);
        }
        paths.clear();
        animator.finish();
        setVisibility(GONE);
        if (!pendingGifts.isEmpty()) post(nextAnimRunner);
    }

    /**
     * Same teardown as finishAnimation, except that it also empties the queue, so nothing further
     * plays.
     */
    public void stop() {
        for (PathEntry entry : paths) {
            if (entry.drawable == null) continue;
            entry.drawable.setAlpha(255);
        }
        paths.clear();
        animator.finish();
        setVisibility(GONE);
        pendingGifts.clear();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Ends the run once the timer has stopped; this also runs on ordinary layout draws when
        // nothing is animating.
        if (!animator.isRunning()) {
            finishAnimation();
            return;
        }
        if (paths.isEmpty()) {
            finishAnimation();
            return;
        }
        int width = getWidth();
        float[] posXY = new float[2];
        for (PathEntry entry  : paths) {
            if (entry.drawable == null) continue;
            float factor = animator.getProgress();
            float length = entry.measure.getLength();
            // Entries whose path cannot be measured are skipped rather than drawn at a stale
            // position.
            if (!entry.measure.getPosTan(length * factor, posXY, null)) continue;
            // Icons are drawn 2/15 of the view width across; with width 450 that is a 60 px square
            // centred on the path point.
            int halfSize = width / 15;
            int x = (int) posXY[0];
            int y = (int) posXY[1];
            if (factor > 0.7F) {
                // fade out over the last 30% of the animation
                float alphaF = (-factor / 0.3F + 3.3333333F) * 255;
                entry.drawable.setAlpha((int)alphaF);
            } else {
                entry.drawable.setAlpha(255);
            }
            entry.drawable.setBounds(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
            entry.drawable.draw(canvas);
        }
        // Requests the next frame; the loop ends only through the isRunning or empty-paths checks
        // above.
        postInvalidate();
    }

    /**
     * Posts only when the queue was empty and no animation is running. In every other case,
     * finishAnimation or the runner's repost picks up the new gift.
     */
    public void enqueue(IGiftItem giftItem) {
        boolean empty = pendingGifts.isEmpty();
        pendingGifts.add(giftItem);
        if (empty && !animator.isRunning()) post(nextAnimRunner);
    }

    /**
     * Pairs the drawable with a PathMeasure of the open path, so getLength and getPosTan can map
     * progress to a point.
     */
    private static class PathEntry {
        final PathMeasure measure;
        final Drawable drawable;

        PathEntry(Drawable drawable, Path path) {
            this.drawable = drawable;
            this.measure = new PathMeasure(path, false);
        }
    }

}
