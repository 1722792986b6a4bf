/*
 * Assembles an AnimatedDrawableFactory with fixed settings: cache mode 2, three frames prepared
 * ahead, a serial decode executor and the UI-thread executor for inactivity checks. The backend
 * provider and the AnimatedDrawableUtil helper are kept in instance fields. The provider is
 * rebuilt only when its flags change, so reusing one builder shares both objects across factories.
 */
package chat.meme.inke.image;

import chat.meme.inke.StreamingApplication;

import com.facebook.common.executors.DefaultSerialExecutorService;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.time.RealtimeSinceBootClock;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil;

public class AnimatedDrawableFactoryBuilder {
    /**
     * The cached provider, stored together with the three flags it was built from, which
     * createBackendProvider compares on each call.
     */
    private AnimatedDrawableBackendProvider backendProvider;
    private boolean providerDiskCache, providerFlipX, providerFlipY;
    private AnimatedDrawableUtil animatedHelper;

    private AnimatedDrawableBackendProvider createBackendProvider(boolean enableDiskCache, boolean flipX, boolean flipY) {
        // The provider is built on the first call and again whenever the enableDiskCache or flip
        // flags differ from the ones it was built with; otherwise the cached one is returned.
        if (backendProvider == null || providerDiskCache != enableDiskCache || providerFlipX != flipX || providerFlipY != flipY) {
            providerDiskCache = enableDiskCache;
            providerFlipX = flipX;
            providerFlipY = flipY;
            // The lambda captures the method arguments and creates a new backend for each image,
            // with the flip flags applied before it is returned.
            backendProvider = (animatedImageResult, bounds) -> {
                CustomAnimatedDrawableBackendImpl animatedDrawableBackend = new CustomAnimatedDrawableBackendImpl(getAnimatedHelper(), animatedImageResult, bounds, enableDiskCache);
                animatedDrawableBackend.setFlipX(flipX);
                animatedDrawableBackend.setFlipY(flipY);
                return animatedDrawableBackend;
            };
        }

        return backendProvider;
    }

    /**
     * Created lazily on first use, then shared by every backend this builder's provider creates.
     */
    private AnimatedDrawableUtil getAnimatedHelper() {
        if (animatedHelper == null) {
            animatedHelper = new AnimatedDrawableUtil();
        }

        return animatedHelper;
    }

    public AnimatedDrawableFactory createDrawableFactory(boolean flipX, boolean flipY) {
        // 2 selects FrescoFrameCache over the memory cache with its flag set to false.
        Supplier<Integer> iSupplier = () -> 2;

        ImagePipelineConfig factory = RandomGiftProperties.getImagePipelineConfig(StreamingApplication.getInstance());
        // The serial wrapper runs frame-preparation tasks one at a time on the pipeline's decode
        // executor.
        DefaultSerialExecutorService decodeExecutorService = new DefaultSerialExecutorService(factory
                .getExecutorSupplier().forDecode());

        // The config's downscale-to-drawable-dimensions setting goes into the enableDiskCache
        // parameter and ends up as the fourth argument of CustomAnimatedDrawableBackendImpl. The
        // final () -> 3 makes each drawable prepare three frames ahead.
        AnimatedDrawableFactory animatedDrawableFactory = new AnimatedDrawableFactory(
                createBackendProvider(factory.getExperiments().shouldDownscaleFrameToDrawableDimensions(), flipX, flipY),
                UiThreadImmediateExecutorService.getInstance(),
                decodeExecutorService,
                RealtimeSinceBootClock.get(),
                ImagePipelineFactory.getInstance().getPlatformBitmapFactory(),
                ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache(),
                iSupplier,
                () -> 3);

        return animatedDrawableFactory;
    }
}
