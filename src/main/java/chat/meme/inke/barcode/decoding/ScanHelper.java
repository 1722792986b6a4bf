package chat.meme.inke.barcode.decoding;

import android.app.Activity;

/**
 * Stand-in for the scanner's decode helper. Without a camera nothing is scanned, so stopping and
 * releasing only forget the activity.
 */
public final class ScanHelper {
    private Activity activity;
    private boolean scanning = true;

    public ScanHelper(Activity activity) {
        this.activity = activity;
    }

    public void stopScanning() {
        scanning = false;
    }

    public void release() {
        stopScanning();
        activity = null;
    }
}
