/*
 * Keeps a process-wide cache of gift message drawables rescaled to a given height, holding at most
 * ten entries under the key "<item id>_<type>". getScaledDrawable looks the key up. On a miss it
 * asks the item for its drawable, rescales it through scaleDrawable, and stores the result only
 * when it is not null.
 */
package chat.meme.inke.gift;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public class DrawableCache {

    private static DrawableCache instance;

    private final LruCache<String, Drawable> cache = new LruCache<>(10);

    private DrawableCache() {

    }

    /**
     * Treats scale as the target height in pixels and keeps the aspect ratio: a 100x50 drawable
     * with scale 40 gives width 40*100/50 = 80, so an 80x40 copy. A non-positive width or scale
     * returns the input unchanged. Otherwise the drawable must be a BitmapDrawable.
     */
    private Drawable scaleDrawable(float scale,Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = (int)(scale * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
        if (width <= 0 || scale <= 0) {
            return drawable;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, (int) scale, false);
        drawable = new BitmapDrawable(scaleBitmap);
        return drawable;
    }

    public static DrawableCache getInstance() {
        if (instance == null) {
            synchronized (DrawableCache.class) {
                if (instance == null) {
                    instance = new DrawableCache();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        cache.evictAll();
    }

    public Drawable getScaledDrawable(int scaledHeight, IGiftItem item, int type) {
        String key = item.getId() + "_" + type;
        Drawable drawable = cache.get(key);
        if (drawable == null) {
            drawable = item.getMsgDrawable(type);
            drawable = scaleDrawable(scaledHeight, drawable);
            if (drawable != null) {
                cache.put(key, drawable);
            }
        }

        return drawable;
    }
}
