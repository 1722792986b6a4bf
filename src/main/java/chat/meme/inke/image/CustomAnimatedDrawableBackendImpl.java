/*
 * Renders Fresco animated-image frames, optionally mirrored horizontally, vertically or both. The
 * flags are set on the backend before drawing. When both are off, renderFrame is the plain
 * superclass path. forNewBounds builds a copy with the same constructor arguments and flags, so
 * the mirroring survives a change of drawable bounds.
 */
package chat.meme.inke.image;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl;
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil;

/**
 * Fresco's animated-image backend that can mirror every frame horizontally and/or vertically,
 * e.g. so a gift animation faces the other side.
 */
public class CustomAnimatedDrawableBackendImpl extends AnimatedDrawableBackendImpl {
    /**
     * Kept, together with the downscale flag, so forNewBounds can build a new backend from the
     * same arguments.
     */
    private final AnimatedDrawableUtil animatedDrawableUtil;
    private final boolean downscaleFrameToDrawableDimensions;
    private boolean flipX;
    private boolean flipY;

    public CustomAnimatedDrawableBackendImpl(AnimatedDrawableUtil animatedDrawableUtil,
            AnimatedImageResult animatedImageResult, Rect bounds, boolean downscaleFrameToDrawableDimensions) {
        super(animatedDrawableUtil, animatedImageResult, bounds, downscaleFrameToDrawableDimensions);
        this.animatedDrawableUtil = animatedDrawableUtil;
        this.downscaleFrameToDrawableDimensions = downscaleFrameToDrawableDimensions;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    @Override
    public void renderFrame(int frameNumber, Canvas canvas) {
        // No canvas transform at all when nothing is flipped.
        if (!flipX && !flipY) {
            super.renderFrame(frameNumber, canvas);
            return;
        }
        int saveCount = canvas.save();
        // A scale of -1 about the canvas centre mirrors the frame in place. For example, on a
        // 200-wide canvas the pivot is 100, so x 20 is drawn at 180.
        canvas.scale(flipX ? -1f : 1f, flipY ? -1f : 1f, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        super.renderFrame(frameNumber, canvas);
        // Restoring to the saved count keeps the mirror from leaking into whatever is drawn on the
        // canvas afterwards.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public AnimatedDrawableBackend forNewBounds(Rect bounds) {
        CustomAnimatedDrawableBackendImpl backend = new CustomAnimatedDrawableBackendImpl(animatedDrawableUtil,
                getAnimatedImageResult(), bounds, downscaleFrameToDrawableDimensions);
        // A backend made for new bounds would otherwise start unflipped, and the animation would
        // turn back after a resize.
        backend.setFlipX(flipX);
        backend.setFlipY(flipY);
        return backend;
    }
}
