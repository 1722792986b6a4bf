package chat.meme.inke.image;

/**
 * The address a resource is downloaded from; the same resolution the image loader uses.
 */
public final class ImageUrlHelper {

    private ImageUrlHelper() {
    }

    public static String getCdnUrl(String url) {
        return ImageLoader.resolveUrl(url);
    }
}
