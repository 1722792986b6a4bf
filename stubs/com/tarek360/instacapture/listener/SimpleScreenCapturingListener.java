// Stand-in for Instacapture (com.tarek360.instacapture), not served: a ScreenCaptureListener that ignores
// every outcome its subclass does not override.
package com.tarek360.instacapture.listener;

import android.graphics.Bitmap;

public class SimpleScreenCapturingListener implements ScreenCaptureListener {
    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onCaptureFailed(Throwable e) {
    }

    @Override
    public void onCaptureComplete(Bitmap bitmap) {
    }
}
