/*
 * Answers whether an image URI already sits in the Fresco image pipeline's disk caches. It does
 * this without fetching the image. Both methods build the same encoded cache key from
 * ImageRequest.fromUri, then probe the main file cache and the small-image file cache through the
 * global ImagePipelineFactory instance. isCached reports only whether the key is present.
 * getCachedFile also returns the backing file.
 */
package chat.meme.inke.image.photoview;

import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class ImageCacheLookup {
    /**
     * 根据Uri 获取文件 （本地地址或网络链接）
     *
     * @param uri
     * @return 没有缓存文件，则返回null
     */
    public static File getCachedFile(Uri uri) {
        File cachedImage = null;
        if (uri != null) {
            DefaultCacheKeyFactory imagePipeline = DefaultCacheKeyFactory.getInstance();
            // The null caller context means the key depends only on the request built from the
            // URI, matching how the pipeline keys its own disk entries.
            CacheKey requestCacheKey = imagePipeline.getEncodedCacheKey(
                ImageRequest.fromUri(uri), null);
            BinaryResource resource = null;
            // The main cache is checked first, so a key present in both caches resolves to the
            // main cache's resource.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(
                requestCacheKey)) {
                resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(
                    requestCacheKey);
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(
                requestCacheKey)) {
                resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(
                    requestCacheKey);
            }
            // instanceof is false for null, so a cache miss, or a resource not backed by a file,
            // leaves the result null.
            if (resource instanceof FileBinaryResource) {
                cachedImage = ((FileBinaryResource) resource).getFile();
            }
        }
        return cachedImage;
    }

    /**
     * uri是否被缓存过
     * @param uri
     * @return true-> 被缓存
     */
    public static boolean isCached(Uri uri) {
        if (uri == null)
            return false;

        DefaultCacheKeyFactory imagePipeline = DefaultCacheKeyFactory.getInstance();
        CacheKey requestCacheKey = imagePipeline.getEncodedCacheKey(
            ImageRequest.fromUri(uri), null);
        // Short-circuits: the small-image cache is consulted only when the main cache lacks the
        // key.
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(
            requestCacheKey) || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(
            requestCacheKey);
    }
}
