package com.quavatro.glrender.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * Part of the native video engine's GL renderer (a renderer, not rebuilt): reads the drawn frame
 * back into a Bitmap.
 */
public class BitmapUtil {

    public interface OnReadBitmapListener {
        void onReadBitmapListener(Bitmap bitmap);
    }

    /**
     * Reads the w x h area at (x, y) of the current GL surface; must run on the GL thread after a
     * draw. GL rows start at the bottom, so the image is flipped upright.
     */
    public static Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GL10 gl) {
        if (w <= 0 || h <= 0) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
        Bitmap raw = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        raw.copyPixelsFromBuffer(buffer);
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap upright = Bitmap.createBitmap(raw, 0, 0, w, h, flip, false);
        if (upright != raw) {
            raw.recycle();
        }
        return upright;
    }
}
