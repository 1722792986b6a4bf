/*
 * A progress bar that draws a caller-supplied drawable across the filled fraction of its width,
 * clipped to a pill whose right end follows the progress. setProgress clamps the value, stores the
 * drawable and rebuilds the clip path from the current size. onSizeChanged repeats setProgress
 * with the stored values so the path matches the new size. onDraw only clips and draws, on a
 * software layer.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Drawable progressDrawable;

    private int progress = 0;

    private final Path clipPath = new Path();

    public ProgressView(Context context) {
        super(context);
        initLayer();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayer();
    }

    private void initLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Nothing is drawn at zero progress or without a drawable.
        if (width <= 0 || height <= 0 || progress == 0 || progressDrawable == null) {
            return;
        }

        int progressWidth = progress * width / 100;
        int factor = Math.min(width, height);
        // Small progress is raised to one full cap: width 300, height 20 at 2% gives 6 px, which
        // is raised to 20.
        progressWidth = progressWidth < factor ? factor : progressWidth;

        canvas.save();
        canvas.clipPath(clipPath);

        progressDrawable.setBounds(0, 0, progressWidth, height);
        progressDrawable.draw(canvas);

        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // update clipPath
        setProgress(progress, progressDrawable);
    }

    public void setProgress(int progress, Drawable drawable) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        progressDrawable = drawable;
        this.progress = progress;

        int width = getWidth();
        // Before layout, the width is 0, so the path stays empty until onSizeChanged rebuilds it.
        int progressWidth = this.progress * width / 100;
        int height = getHeight();

        clipPath.reset();

        if (progressWidth <= 0 || height <= 0) {
            postInvalidate();
            return;
        }

        RectF rectF = new RectF();

        int factor = Math.min(width, height);
        int radius = factor / 2;

        progressWidth = progressWidth < factor ? factor : progressWidth;

        clipPath.moveTo(radius, 0);
        // At width 300, height 20 and 50%, the top edge runs to x 130, the right cap occupies
        // 130–150 and the left cap 0–20.
        clipPath.lineTo(progressWidth - factor, 0);
        rectF.set(progressWidth - factor, 0, progressWidth, height);
        clipPath.arcTo(rectF, -90, 180);
        clipPath.lineTo(radius, height);
        rectF.set(0, 0, factor, height);
        clipPath.arcTo(rectF, 90, 180);
        clipPath.close();

        postInvalidate();
    }
}
