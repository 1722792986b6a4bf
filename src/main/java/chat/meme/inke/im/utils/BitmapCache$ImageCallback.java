/*
 * Receives a loaded bitmap together with its target view and any extra caller-supplied values.
 */
package chat.meme.inke.im.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载回调
 */
public interface BitmapCache$ImageCallback {
    void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
}
