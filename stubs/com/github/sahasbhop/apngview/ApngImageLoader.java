// Stand-in for apng-view (com.github.sahasbhop.apngview), not served: loads an APNG (or plain PNG) from a
// URL or a file path on a worker thread, keeps recent files in memory, decodes it into an ApngDrawable and
// sets that on the ImageView. pause() holds loads until resume().
package com.github.sahasbhop.apngview;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.github.sahasbhop.apngview.assist.ApngImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApngImageLoader {
    private static volatile ApngImageLoader instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private boolean paused;
    /** The last uri asked for per view, so a slower earlier load does not replace it. */
    private final Map<ImageView, String> requested = new WeakHashMap<>();
    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    /**
     * Works without a prior init call here, unlike the library, whose loader must be initialised
     * with a Context before it can display anything.
     */
    public static ApngImageLoader getInstance() {
        if (instance == null) {
            synchronized (ApngImageLoader.class) {
                if (instance == null) {
                    instance = new ApngImageLoader();
                }
            }
        }
        return instance;
    }

    public void displayApng(final String uri, final ImageView imageView, final ApngImageLoadingListener listener) {
        synchronized (requested) {
            requested.put(imageView, uri);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                waitIfPaused();
                ApngDrawable drawable = null;
                Throwable error = null;
                try {
                    drawable = ApngDrawable.decode(read(uri));
                } catch (Throwable t) {
                    error = t;
                }
                final ApngDrawable result = drawable;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String latest;
                        synchronized (requested) {
                            latest = requested.get(imageView);
                        }
                        if (uri == null || !uri.equals(latest)) {
                            return;
                        }
                        if (result != null) {
                            imageView.setImageDrawable(result);
                        }
                        if (listener != null) {
                            listener.dispatch(result, failure);
                        }
                    }
                });
            }
        });
    }

    private byte[] read(String uri) throws IOException {
        if (uri == null) {
            throw new IOException("no uri");
        }
        byte[] cached = cache.get(uri);
        if (cached != null) {
            return cached;
        }
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            byte[] data = out.toByteArray();
            cache.put(uri, data);
            return data;
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void waitIfPaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public void clearMemoryCache() {
        cache.evictAll();
    }
}
