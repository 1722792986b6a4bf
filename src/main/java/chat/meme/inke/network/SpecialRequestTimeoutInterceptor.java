/*
 * Lets a single request override OkHttp's connect, read and write timeouts through headers holding
 * millisecond values. Each missing or empty header keeps the timeout already on the chain, and the
 * adjusted chain then sends the request.
 */
package chat.meme.inke.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SpecialRequestTimeoutInterceptor implements Interceptor {

    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int defConenctTimeout = chain.connectTimeoutMillis();
        int defReadTimeout = chain.readTimeoutMillis();
        int defWriteTimeout = chain.writeTimeoutMillis();

        String _connectTimeout = request.header(CONNECT_TIMEOUT);
        String _readTimeout = request.header(READ_TIMEOUT);
        String _writeTimeout = request.header(WRITE_TIMEOUT);

        // For example, READ_TIMEOUT "30000" gives this request a 30-second read timeout while
        // connect and write keep their defaults; header values must be decimal integers, since
        // Integer.valueOf throws NumberFormatException otherwise.
        int connectTimeout = !TextUtils.isEmpty(_connectTimeout) ? Integer.valueOf(_connectTimeout) : defConenctTimeout;
        int readTimeout = !TextUtils.isEmpty(_readTimeout) ? Integer.valueOf(_readTimeout) : defReadTimeout;
        int writeTimeout = !TextUtils.isEmpty(_writeTimeout) ? Integer.valueOf(_writeTimeout) : defWriteTimeout;

        // The with* calls return a chain carrying the new timeouts, so only this request is
        // affected, not the client's settings.
        return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(request);
    }
}
