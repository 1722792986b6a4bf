package chat.meme.inke.barcode.decoding;

import android.os.Handler;
import android.os.Looper;

import chat.meme.inke.barcode.QrCodeCaptureActivity;

/**
 * Stand-in for the scanner's decode loop. With the stand-in camera no preview frames arrive, so
 * restarting the preview decodes nothing and the activity waits for the user to leave.
 */
public final class CaptureHandler extends Handler {
    private final QrCodeCaptureActivity activity;

    public CaptureHandler(QrCodeCaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public void restartPreviewAndDecode() {
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
