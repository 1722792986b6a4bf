/*
 * Builds one process-wide OkHttpClient on first use, with 15 s connect and 30 s read and write
 * timeouts. Builders from newBuilder start from those timeouts.
 */
package chat.meme.inke.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one shared OkHttpClient. Clients built from newBuilder() share its connection pool and
 * dispatcher.
 */
public final class OkHttp {

    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees the fully
     * built client.
     */
    private static volatile OkHttpClient defaultClient;

    private OkHttp() {
    }

    public static OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            synchronized (OkHttp.class) {
                // A second check inside the lock stops two threads that both passed the first
                // check from building two clients.
                if (defaultClient == null) {
                    defaultClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return defaultClient;
    }

    public static OkHttpClient.Builder newBuilder() {
        return getDefaultClient().newBuilder();
    }
}
