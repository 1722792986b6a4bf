package chat.meme.inke.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the QR scanner's camera driver. The camera is a device this build does not drive:
 * openDriver reports that no camera exists, and there is no preview to stop.
 */
public final class CameraManager {
    private static CameraManager instance;

    private final Context context;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("No camera available");
    }

    /**
     * Null: no camera has been opened.
     */
    public Point getCameraResolution() {
        return null;
    }

    public void stopPreview() {
    }
}
