package chat.meme.inke.web.cache.fresco;

import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

/**
 * Lets web pages reuse the images the app has already downloaded: Fresco's main disk cache, which
 * keys each encoded image by its URL.
 */
public final class FrescoConfigFactory {

    private FrescoConfigFactory() {
    }

    /**
     * Null while Fresco is not initialised; the web cache then serves nothing.
     */
    public static FileCache create() {
        if (!ImagePipelineFactory.hasBeenInitialized()) {
            return null;
        }
        return ImagePipelineFactory.getInstance().getMainFileCache();
    }
}
