/* Stand-in for the screen capture kit (screen.capture.*, not served): composes a screenshot from views, a frame and overlays, with a watermark. */
package screen.capture.kit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tarek360.instacapture.listener.ScreenCaptureListener;

/**
 * Takes a screenshot of the activity's window size: the given frame (e.g. a camera picture)
 * stretched over the whole image, then each given view drawn where it is on screen, then the
 * overlays (bitmaps at screen positions, in key order), then the watermark in the bottom-right
 * corner. The result goes to the listener on the main thread.
 */
public class ScreenCapturer {
    private Activity activity;
    private ScreenCaptureListener listener;

    public ScreenCapturer(Activity activity) {
        this.activity = activity;
    }

    public void setCaptureListener(ScreenCaptureListener listener) {
        this.listener = listener;
    }

    public void capture(final Bitmap frame, final int watermarkRes, final SparseArray<Pair<int[], Bitmap>[]> overlays,
            final View... views) {
        final Activity host = activity;
        if (host == null) {
            return;
        }
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScreenCaptureListener target = listener;
                if (target != null) {
                    target.onCaptureStarted();
                }
                Bitmap shot;
                try {
                    shot = compose(host, frame, watermarkRes, overlays, views);
                } catch (RuntimeException | OutOfMemoryError e) {
                    if (listener != null) {
                        listener.onCaptureFailed(e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onCaptureComplete(shot);
                }
            }
        });
    }

    static Bitmap compose(Activity host, Bitmap frame, int watermarkRes, SparseArray<Pair<int[], Bitmap>[]> overlays,
            View... views) {
        View root = host.getWindow().getDecorView();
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
        if (frame != null && !frame.isRecycled()) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), null);
        }
        if (views != null) {
            int[] at = new int[2];
            for (View view : views) {
                if (view == null || view.getVisibility() != View.VISIBLE || view.getWidth() <= 0) {
                    continue;
                }
                view.getLocationOnScreen(at);
                int save = canvas.save();
                canvas.translate(at[0] - origin[0], at[1] - origin[1]);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        if (overlays != null) {
            for (int i = 0; i < overlays.size(); i++) {
                Pair<int[], Bitmap>[] pairs = overlays.valueAt(i);
                if (pairs == null) {
                    continue;
                }
                for (Pair<int[], Bitmap> pair : pairs) {
                    if (pair != null && pair.first != null && pair.second != null && !pair.second.isRecycled()) {
                        canvas.drawBitmap(pair.second, pair.first[0] - origin[0], pair.first[1] - origin[1], null);
                    }
                }
            }
        }
        Drawable mark = watermarkRes == 0 ? null : ContextCompat.getDrawable(host, watermarkRes);
        if (mark != null) {
            int margin = (int) (12 * host.getResources().getDisplayMetrics().density);
            int w = mark.getIntrinsicWidth() > 0 ? mark.getIntrinsicWidth() : width / 5;
            int h = mark.getIntrinsicHeight() > 0 ? mark.getIntrinsicHeight() : w / 3;
            mark.setBounds(width - margin - w, height - margin - h, width - margin, height - margin);
            mark.draw(canvas);
        }
        return shot;
    }

    /** Drops the activity and listener; later captures do nothing. */
    public void release() {
        activity = null;
        listener = null;
    }
}
