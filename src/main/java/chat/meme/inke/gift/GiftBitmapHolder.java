/*
 * Base for BigGiftAnimView draw handlers that paint one remote bitmap. onBeforeDraw forwards to
 * drawBitmap and onAfterDraw to drawOverlay; subclasses implement both and read the image through
 * getBitmap. The Glide callbacks write the bitmap and loading fields that getBitmap and loadBitmap
 * read, and loading keeps at most one request in flight.
 */
package chat.meme.inke.gift;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import chat.meme.inke.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvonor.meme.common.BaseApplication;

/**
 * Holds a bitmap loaded by url from construction on. getBitmap returns null until Glide delivers,
 * and after release it requests again.
 */
public abstract class GiftBitmapHolder extends BigGiftAnimView.DrawHandler {
    protected final String url;
    protected Bitmap bitmap;
    protected boolean loading = false;

    /**
     * loadBitmap is overridable and runs here, before any subclass fields are assigned, so an
     * override must not rely on them.
     */
    public GiftBitmapHolder(String url) {
        this.url = url;
        loadBitmap();
    }

    @Override
    public void release() {
        // Only drops the reference. A request still in flight is not cancelled, and its
        // onResourceReady can set the bitmap again.
        this.bitmap = null;
    }

    /** Paints beneath the animation frame. */
    public abstract void drawBitmap(BigGiftAnimView view, Canvas canvas);

    /** Paints over the animation frame. */
    public abstract void drawOverlay(BigGiftAnimView view, Canvas canvas);

    @Override
    public void onBeforeDraw(BigGiftAnimView view, Canvas canvas) {
        drawBitmap(view, canvas);
    }

    @Override
    public void onAfterDraw(BigGiftAnimView view, Canvas canvas) {
        drawOverlay(view, canvas);
    }

    protected Bitmap getBitmap() {
        if (bitmap == null) {
            loadBitmap();
        }
        return bitmap;
    }

    protected void loadBitmap() {

        // A pending request makes this a no-op, so repeated getBitmap calls during loading return
        // the current, possibly null, bitmap without queuing more requests.
        if (loading) {
            return;
        }
        loading = true;
        // The application context keeps the request independent of any activity lifecycle.
        Glide.with(BaseApplication.getContext())
                .load(ImageLoader.resolveUrl(url))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Clearing the flag on failure lets the next getBitmap call retry.
                        loading = false;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        // The flag is also reset when Glide clears the target; otherwise no later
                        // load could start.
                        loading = false;
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap = resource;
                        loading = false;
                    }
                });
    }

}
