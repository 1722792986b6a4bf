/*
 * Each load call decodes on a new thread of its own and posts one result to the main looper. That
 * result is onDrawableReady with the drawable, or onLoadFailed for an empty url, an undecodable
 * image or any exception or OutOfMemoryError. Loads cannot be cancelled, so a result can arrive
 * after the screen that asked for it is gone.
 */
package chat.meme.inke.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from a url (http/https, or a local path) off the main thread and hands it back
 * on the main thread as a drawable: a NinePatchDrawable when the png carries a compiled
 * nine-patch chunk, so it stretches as a frame, otherwise a plain BitmapDrawable.
 */
public class NinePatchHelper {

    public interface LoadCallback {
        void onDrawableReady(Drawable drawable);

        void onLoadFailed();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final LoadCallback callback;

    public NinePatchHelper(Context context, LoadCallback callback) {
        // Keeps the application context when there is one, so the helper holds no reference to an
        // activity passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    public void load(final String url) {
        if (TextUtils.isEmpty(url)) {
            deliver(null);
            return;
        }
        // A new thread per call, with no pool and no limit on concurrent loads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    drawable = decode(url);
                } catch (Exception | OutOfMemoryError e) {
                    timber.log.Timber.w(e, "nine-patch load failed: %s", url);
                }
                deliver(drawable);
            }
        }, "NinePatchHelper").start();
    }

    private Drawable decode(String url) throws Exception {
        Bitmap bitmap;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                InputStream in = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        if (bitmap == null) {
            return null;
        }
        // Only pngs compiled as nine-patches by the Android build carry this chunk. A raw .9.png
        // still has its 1-px guide border and decodes as a plain bitmap.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            // The empty Rect gives the drawable no padding.
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private void deliver(final Drawable drawable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time; with no callback the result is
                // dropped.
                if (callback == null) {
                    return;
                }
                if (drawable != null) {
                    callback.onDrawableReady(drawable);
                } else {
                    callback.onLoadFailed();
                }
            }
        });
    }
}
