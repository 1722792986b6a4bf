package chat.meme.inke.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the client headers (session, device, locale, location: ConfigClient.addHttpHeader) on each
 * plain config-server request. Headers the request already sets are replaced.
 */
public class PlainInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        ConfigClient.addHttpHeader(builder);
        return chain.proceed(builder.build());
    }
}
