// Stand-in for HeartLayout (tyrantgit.widget), not served: a layer over the live room where hearts float
// up. A heart is one of the images set by setLocalResArr (file paths) or, without them, a plainly drawn heart
// in a random colour.
package tyrantgit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class HeartLayout extends FrameLayout {
    private static final int[] COLORS = {0xFFFF1E56, 0xFFFF9800, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFFFEB3B};
    private static final int GREAT_HEART_COUNT = 10;

    protected AbstractPathAnimator mAnimator;
    private final Random random = new Random();
    private String[] localResArr;
    private Drawable[] localDrawables;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = context.getResources().getDisplayMetrics().density;
        // Unlike the library's HeartLayout, which reads these animation settings from the layout's
        // XML attributes, this stub ignores attrs for them and always uses these fixed values,
        // scaled by screen density.
        AbstractPathAnimator.Config config = new AbstractPathAnimator.Config();
        config.initX = (int) (30 * d);
        config.initY = (int) (25 * d);
        config.xRand = (int) (50 * d);
        config.animLengthRand = (int) (60 * d);
        config.bezierFactor = 6;
        config.xPointFactor = (int) (30 * d);
        config.animLength = (int) (220 * d);
        config.heartWidth = LayoutParams.WRAP_CONTENT;
        config.heartHeight = LayoutParams.WRAP_CONTENT;
        config.animDuration = 3000;
        mAnimator = new PathAnimator(config);
    }

    /** Heart images as file paths; null goes back to drawn hearts. */
    public void setLocalResArr(String[] paths) {
        localResArr = paths;
        localDrawables = null;
        if (paths != null) {
            Drawable[] drawables = new Drawable[paths.length];
            for (int i = 0; i < paths.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(paths[i]);
                if (bitmap == null) {
                    return;
                }
                drawables[i] = new BitmapDrawable(getResources(), bitmap);
            }
            localDrawables = drawables;
        }
    }

    public int getGreatHeartCount() {
        return GREAT_HEART_COUNT;
    }

    /** Floats one heart up. */
    public void addHeart() {
        ImageView heart = new ImageView(getContext());
        if (localDrawables != null && localDrawables.length > 0) {
            heart.setImageDrawable(localDrawables[random.nextInt(localDrawables.length)].getConstantState().newDrawable());
        } else {
            heart.setImageDrawable(new HeartDrawable(COLORS[random.nextInt(COLORS.length)],
                    (int) (28 * getResources().getDisplayMetrics().density)));
        }
        mAnimator.start(heart, this);
    }

    /** Floats count hearts up, one every 100 ms. */
    public void addHearts(int count) {
        for (int i = 0; i < count; i++) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    addHeart();
                }
            }, i * 100L);
        }
    }

    /** A filled heart shape with a white outline. */
    private static final class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int color;
        private final int size;

        HeartDrawable(int color, int size) {
            this.color = color;
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            path.reset();
            path.moveTo(b.left + w / 2, b.top + h * 0.9f);
            path.cubicTo(b.left - w * 0.1f, b.top + h * 0.45f, b.left + w * 0.2f, b.top - h * 0.05f, b.left + w / 2, b.top + h * 0.25f);
            path.cubicTo(b.left + w * 0.8f, b.top - h * 0.05f, b.left + w * 1.1f, b.top + h * 0.45f, b.left + w / 2, b.top + h * 0.9f);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, w / 16));
            paint.setColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
