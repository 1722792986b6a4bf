package chat.meme.inke.web.cache;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;

import java.io.IOException;
import java.util.Locale;

/**
 * Answers a web view's GET requests for images from the configured disk cache. A miss, or any
 * other request, returns null so that the web view loads it from the network as usual.
 */
public class WebResourceCache {

    private static final WebResourceCache INSTANCE = new WebResourceCache();

    private volatile FileCache fileCache;

    public static WebResourceCache getInstance() {
        return INSTANCE;
    }

    /**
     * Each web view calls this; the last config wins.
     */
    public void init(WebCacheConfig config) {
        fileCache = config == null ? null : config.fileCache;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptUrl(request.getUrl().toString());
    }

    public WebResourceResponse interceptUrl(String url) {
        FileCache cache = fileCache;
        if (cache == null || url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        if (mimeType == null || !mimeType.startsWith("image/")) {
            return null;
        }
        try {
            BinaryResource resource = cache.getResource(new SimpleCacheKey(url));
            if (resource == null) {
                return null;
            }
            return new WebResourceResponse(mimeType, null, resource.openStream());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
