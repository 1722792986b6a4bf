// Stand-in for Instacapture (com.tarek360.instacapture), not served: told how a screen capture went.
package com.tarek360.instacapture.listener;

import android.graphics.Bitmap;

public interface ScreenCaptureListener {
    void onCaptureStarted();

    void onCaptureFailed(Throwable e);

    void onCaptureComplete(Bitmap bitmap);
}
