/*
 * Custom View that paints snowfall. On each size change it builds 50 white flakes, and every
 * onDraw draws them and, while visible, posts a redraw 10 ms later, which keeps the animation
 * looping. Attaching to a window turns that loop on, and detaching turns it off and hides the
 * view.
 */
package chat.meme.inke.snow.christmas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import chat.meme.inke.snowfall.Snowflake;

public class SnowView extends View {

    private Snowflake[] snowflakes;
    private boolean visible = true;

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each flake gets its own anti-aliased white fill Paint; the array is rebuilt from scratch, so
     * flake positions are lost on every resize.
     */
    private void createSnowflakes(int width, int height) {
        this.snowflakes = new Snowflake[50];

        for (int i = 0; i < 50; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);

            snowflakes[i] = Snowflake.create(width, height, paint);
        }
    }

    /**
     * Passing false both hides the view with GONE and stops onDraw from scheduling the next frame.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        setVisibility(visibility);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Undoes the detach below, so a view attached again shows and snows again.
        setVisible(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setVisible(false);
    }

    /**
     * 随机落雪
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the first size change the array is null and nothing is drawn.
        final Snowflake[] snowflakes = this.snowflakes;
        if (snowflakes != null) {
            for (Snowflake snowflake : snowflakes) {
                snowflake.draw(canvas);
            }
        }

        if (visible) {
            getHandler().postDelayed(invalidateTask, 10L);
        }
    }

    /**
     * Invalidation triggers onDraw, which posts this task again and so forms the frame loop.
     */
    private Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            createSnowflakes(w, h);
        }
    }
}
