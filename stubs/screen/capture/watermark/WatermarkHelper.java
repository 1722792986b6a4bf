/* Stand-in for the screen capture kit (screen.capture.*, not served): composes a screenshot from views, a frame and overlays, with a watermark. */
package screen.capture.watermark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.tarek360.instacapture.listener.ScreenCaptureListener;

import screen.capture.kit.ScreenCapturer;

/** Makes a watermarked screenshot of the given views (see ScreenCapturer for how it is composed). */
public class WatermarkHelper {
    private final ScreenCapturer capturer;

    public WatermarkHelper(Activity activity) {
        capturer = new ScreenCapturer(activity);
    }

    public void setCaptureListener(ScreenCaptureListener listener) {
        capturer.setCaptureListener(listener);
    }

    public void apply(Bitmap frame, int watermarkRes, SparseArray<Pair<int[], Bitmap>[]> overlays, View... views) {
        capturer.capture(frame, watermarkRes, overlays, views);
    }

    public void release() {
        capturer.release();
    }
}
