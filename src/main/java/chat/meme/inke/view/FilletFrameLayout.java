/*
 * Frame layout that masks its own drawing and its children to a rounded rectangle with 12 dp
 * corners. On API 28 and later it clips the canvas to the rounded path. On older versions it draws
 * into an offscreen layer and then paints the path with DST_IN, which keeps only the pixels inside
 * the path. Both draw and dispatchDraw go through this masking, and rect follows the view size
 * from onSizeChanged.
 */
package chat.meme.inke.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.meme.inke.utils.DisplayUtils;

public class FilletFrameLayout extends FrameLayout {

    /**
     * Corner radius in pixels, converted from 12 dp once in init.
     */
    private int radius;

    private Paint paint;
    private Path path;
    private RectF rect;

    public FilletFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawLayer(canvas);
        }
    }

    /**
     * Neither branch skips the superclass: each helper calls super.draw inside its own save and
     * restore.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawLayer(canvas);
        }
    }

    private void dispatchDrawClipped(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildRoundRectPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private void dispatchDrawLayer(Canvas canvas) {
        // The layer is bounded by rect, which stays empty until the first size change.
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // With DST_IN, the layer content survives only where the path is painted, so the corners
        // outside it become transparent when the layer is restored.
        canvas.drawPath(buildRoundRectPath(), paint);
        canvas.restore();
    }

    private void drawClipped(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildRoundRectPath());
        super.draw(canvas);
        canvas.restore();
    }

    private void drawLayer(Canvas canvas) {
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.drawPath(buildRoundRectPath(), paint);
        canvas.restore();
    }

    /**
     * Resets the shared path first so earlier rectangles do not pile up. Each call returns the
     * same Path object.
     */
    private Path buildRoundRectPath() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return path;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        rect = new RectF();

        // DST_IN is set once here and used by every layer-based draw.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        radius = DisplayUtils.dpToPxDefault(12);
    }
}
