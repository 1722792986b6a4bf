/*
 * OkHttp interceptor that swaps the scheme, host and port prefix of a request URL for the value of
 * its NEW_HOST_URL header, keeping path and query. Requests without the header pass through
 * unchanged.
 */
package chat.meme.inke.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PostUrlInterceptor implements Interceptor {
    public static final String NEW_HOST_URL = "NEW_HOST_URL";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String new_host = request.header(NEW_HOST_URL);
        if (!TextUtils.isEmpty(new_host)) {
            Request.Builder builder = request.newBuilder();
            HttpUrl oldUrl = request.url();
            String oldHost = oldUrl.scheme() + "://" + oldUrl.host()
                    + (oldUrl.port() == HttpUrl.defaultPort(oldUrl.scheme()) ? "" : ":" + oldUrl.port());
            String oldUri = oldUrl.url().toString();
            if (oldUri.startsWith(oldHost)) {
                String newUri = oldUri.replace(oldHost, new_host);
                builder.url(newUri);
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
