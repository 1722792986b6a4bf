/*
 * Builds Fresco AnimatedDrawable2 drawables for animated closeable images. createDrawable unwraps
 * the AnimatedImageResult, and createAnimationBackend assembles a per-image backend from a
 * decoding backend from the injected provider, a frame cache chosen by cacheTypeSupplier, a
 * renderer that writes into that same cache and an optional frame preparer. The result is wrapped
 * in an inactivity-check delegate driven by the clock and the scheduled executor. Both suppliers
 * are read again on every createDrawable call, so a changed value only affects drawables created
 * afterwards.
 */
package chat.meme.inke.image;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Supplier;
import com.facebook.common.time.MonotonicClock;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegateWithInactivityCheck;
import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend;
import com.facebook.fresco.animation.bitmap.BitmapFrameCache;
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer;
import com.facebook.fresco.animation.bitmap.cache.FrescoFrameCache;
import com.facebook.fresco.animation.bitmap.cache.KeepLastFrameCache;
import com.facebook.fresco.animation.bitmap.cache.NoOpCache;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparer;
import com.facebook.fresco.animation.bitmap.preparation.DefaultBitmapFramePreparer;
import com.facebook.fresco.animation.bitmap.preparation.FixedNumberBitmapFramePreparationStrategy;
import com.facebook.fresco.animation.bitmap.wrapper.AnimatedDrawableBackendAnimationInformation;
import com.facebook.fresco.animation.bitmap.wrapper.AnimatedDrawableBackendFrameRenderer;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.factory.ExperimentalBitmapAnimationDrawableFactory;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider;
import com.facebook.imagepipeline.animated.impl.AnimatedFrameCache;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class AnimatedDrawableFactory implements DrawableFactory {
    /**
     * Memory cache shared with the rest of the image pipeline; cache modes 1 and 2 store animation
     * frames in it.
     */
    private final CountingMemoryCache<CacheKey, CloseableImage> bitmapCache;

    private final MonotonicClock clock;
    private final PlatformBitmapFactory bitmapFactory;
    private final ScheduledExecutorService scheduledExecutor;

    private final ExecutorService executor;

    private final AnimatedDrawableBackendProvider backendProvider;

    /**
     * Read once per drawable in createFrameCache; its value picks the frame cache kind.
     */
    private final Supplier<Integer> cacheTypeSupplier;

    /**
     * Read once per drawable; a value of zero or less turns frame preparation off.
     */
    private final Supplier<Integer> frameCountSupplier;

    public AnimatedDrawableFactory(AnimatedDrawableBackendProvider backendProvider,
            ScheduledExecutorService scheduledExecutor, ExecutorService executor,
            MonotonicClock clock, PlatformBitmapFactory bitmapFactory,
            CountingMemoryCache<CacheKey, CloseableImage> bitmapCache,
            Supplier<Integer> cacheTypeSupplier,
            Supplier<Integer> frameCountSupplier) {

        this.backendProvider = backendProvider;
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
        this.clock = clock;
        this.bitmapFactory = bitmapFactory;
        this.bitmapCache = bitmapCache;
        this.cacheTypeSupplier = cacheTypeSupplier;
        this.frameCountSupplier = frameCountSupplier;
    }

    /**
     * Bounds always span the whole image from the origin, so a 200x100 image gives Rect(0, 0, 200,
     * 100).
     */
    private AnimatedDrawableBackend createAnimatedDrawableBackend(AnimatedImageResult image) {
        AnimatedImage animatedImage = image.getImage();
        Rect bounds = new Rect(
                0, 0, animatedImage.getWidth(),
                animatedImage.getHeight());

        return backendProvider.get(image, bounds);
    }

    /**
     * The key is built only from image.hashCode(), so frames of a given result object are stored
     * under the same key in the shared bitmapCache.
     */
    private AnimatedFrameCache createMemoryFrameCache(AnimatedImageResult image) {
        AnimatedFrameCache bitmapFrameCache = new AnimatedFrameCache(
                new ExperimentalBitmapAnimationDrawableFactory.AnimationFrameCacheKey(image.hashCode()), bitmapCache);
        return bitmapFrameCache;
    }

    /**
     * The same bitmapFrameCache instance goes to both the renderer and BitmapAnimationBackend, so
     * frames the renderer produces land where the backend looks them up.
     */
    private AnimationBackend createAnimationBackend(AnimatedImageResult image) {
        AnimatedDrawableBackend animatedDrawableBackend = createAnimatedDrawableBackend(image);
        BitmapFrameCache bitmapFrameCache = createFrameCache(image);

        AnimatedDrawableBackendFrameRenderer bitmapFrameRenderer = new AnimatedDrawableBackendFrameRenderer(
                bitmapFrameCache, animatedDrawableBackend);

        FixedNumberBitmapFramePreparationStrategy strategy = null;
        BitmapFramePreparer framePreparer = null;

        // For example, a supplier value of 3 prepares three frames ahead through framePreparer.
        // With 0 or less, strategy and framePreparer both stay null and are passed to
        // BitmapAnimationBackend that way.
        int framesToPreparePerFrame = frameCountSupplier.get();
        if (framesToPreparePerFrame > 0) {
            strategy = new FixedNumberBitmapFramePreparationStrategy(framesToPreparePerFrame);
            framePreparer = createFramePreparer(bitmapFrameRenderer);
        }

        // The delegate uses the clock and scheduledExecutor to track inactivity around the bitmap
        // backend.
        return AnimationBackendDelegateWithInactivityCheck.createForBackend(
                new BitmapAnimationBackend(
                        bitmapFactory, bitmapFrameCache,
                        new AnimatedDrawableBackendAnimationInformation(animatedDrawableBackend),
                        bitmapFrameRenderer, strategy, framePreparer),
                clock, scheduledExecutor
        );
    }

    /**
     * Modes 1 and 2 both back frames with the memory cache and differ only in the boolean handed
     * to FrescoFrameCache. Mode 3 keeps only the last frame, and any other value, including 0 or a
     * negative number, gives NoOpCache.
     */
    private BitmapFrameCache createFrameCache(AnimatedImageResult image) {
        int cacheMode = cacheTypeSupplier.get();

        BitmapFrameCache bitmapFrameCache;
        switch (cacheMode) {
        case 1:
            bitmapFrameCache = new FrescoFrameCache(
                    createMemoryFrameCache(image), true);
            break;
        case 2:
            bitmapFrameCache = new FrescoFrameCache(
                    createMemoryFrameCache(image), false);
            break;
        case 3:
            bitmapFrameCache = new KeepLastFrameCache();
            break;

        default:
            bitmapFrameCache = new NoOpCache();
        }

        return bitmapFrameCache;
    }

    /**
     * Prepared frames are ARGB_8888 bitmaps, and the work runs on executor, not on the scheduled
     * executor.
     */
    private BitmapFramePreparer createFramePreparer(BitmapFrameRenderer bitmapFrameRenderer) {
        return new DefaultBitmapFramePreparer(
                bitmapFactory, bitmapFrameRenderer, Bitmap.Config.ARGB_8888, executor);
    }

    /**
     * The cast is unchecked, so callers must first confirm supportsImageType; any other
     * CloseableImage throws ClassCastException here.
     */
    @Override
    public AnimatedDrawable2 createDrawable(CloseableImage image) {
        return new AnimatedDrawable2(
                createAnimationBackend(((CloseableAnimatedImage) image).getImageResult()));
    }

    @Override
    public boolean supportsImageType(CloseableImage image) {
        return image instanceof CloseableAnimatedImage;
    }
}
