/* Stand-in for the screen capture kit (screen.capture.*, not served): composes a screenshot from views, a frame and overlays, with a watermark. */
package screen.capture.kit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.Subscriber;

/** Reads the current frame of a GLSurfaceView on its GL thread into a bitmap. */
public class SurfaceFrameCapturer {
    public Observable<Bitmap> capture(final GLSurfaceView view) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                final int width = view.getWidth();
                final int height = view.getHeight();
                if (width <= 0 || height <= 0) {
                    subscriber.onError(new IllegalStateException("surface has no size"));
                    return;
                }
                view.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
                            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                            pixels.rewind();
                            Bitmap upsideDown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            upsideDown.copyPixelsFromBuffer(pixels);
                            Matrix flip = new Matrix();
                            flip.preScale(1, -1);
                            Bitmap frame = Bitmap.createBitmap(upsideDown, 0, 0, width, height, flip, false);
                            upsideDown.recycle();
                            subscriber.onNext(frame);
                            subscriber.onCompleted();
                        } catch (RuntimeException | OutOfMemoryError e) {
                            subscriber.onError(e);
                        }
                    }
                });
            }
        });
    }
}
