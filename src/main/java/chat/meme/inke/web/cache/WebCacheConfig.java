package chat.meme.inke.web.cache;

import android.content.Context;

import com.facebook.cache.disk.FileCache;

/**
 * What the web resource cache reads from: the application context and a disk cache whose keys are
 * resource URLs. A null cache turns the web cache off.
 */
public class WebCacheConfig {
    public final Context context;
    public final FileCache fileCache;

    public WebCacheConfig(Context context, FileCache fileCache) {
        this.context = context.getApplicationContext();
        this.fileCache = fileCache;
    }
}
