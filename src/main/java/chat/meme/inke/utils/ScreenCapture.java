package chat.meme.inke.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Screenshot of an activity's window: the video frame of the texture view in its place on
 * screen, then each given view drawn where it is, then the watermark (a drawable res, -1 for
 * none) in the bottom-right corner. With landscape set the frame keeps its aspect ratio inside
 * the texture view (a landscape video in the portrait layout); otherwise it fills it. The
 * observable does its work on the thread it is subscribed on (view drawing wants the main thread).
 */
public class ScreenCapture {

    public static Observable<Bitmap> captureActivityAsync(final Activity activity, final boolean landscape,
            final TextureView textureView, final int watermarkRes, final View... views) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return capture(activity, landscape, textureView, watermarkRes, views);
            }
        });
    }

    static Bitmap capture(Activity activity, boolean landscape, TextureView textureView, int watermarkRes,
            View... views) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("window has no size yet");
        }
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.BLACK);
        int[] pos = new int[2];
        if (textureView != null && textureView.isAvailable()) {
            Bitmap frame = textureView.getBitmap();
            if (frame != null) {
                textureView.getLocationOnScreen(pos);
                RectF dst = new RectF(pos[0] - origin[0], pos[1] - origin[1],
                        pos[0] - origin[0] + textureView.getWidth(), pos[1] - origin[1] + textureView.getHeight());
                if (landscape && frame.getWidth() > 0 && frame.getHeight() > 0) {
                    float scale = Math.min(dst.width() / frame.getWidth(), dst.height() / frame.getHeight());
                    float w = frame.getWidth() * scale;
                    float h = frame.getHeight() * scale;
                    dst.set(dst.centerX() - w / 2, dst.centerY() - h / 2, dst.centerX() + w / 2, dst.centerY() + h / 2);
                }
                canvas.drawBitmap(frame, null, dst, null);
                frame.recycle();
            }
        }
        if (views != null) {
            for (View view : views) {
                // the texture view's content is the frame drawn above
                if (view == null || view == textureView || view.getVisibility() != View.VISIBLE
                        || view.getWidth() <= 0 || view.getHeight() <= 0) {
                    continue;
                }
                view.getLocationOnScreen(pos);
                int save = canvas.save();
                canvas.translate(pos[0] - origin[0], pos[1] - origin[1]);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        if (watermarkRes != -1) {
            Drawable mark = ContextCompat.getDrawable(activity, watermarkRes);
            if (mark != null) {
                int w = mark.getIntrinsicWidth() > 0 ? mark.getIntrinsicWidth() : width / 4;
                int h = mark.getIntrinsicHeight() > 0 ? mark.getIntrinsicHeight() : w / 3;
                int margin = width / 30;
                mark.setBounds(new Rect(width - margin - w, height - margin - h, width - margin, height - margin));
                mark.draw(canvas);
            }
        }
        return shot;
    }
}
