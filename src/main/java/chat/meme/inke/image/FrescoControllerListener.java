/*
 * Passes Fresco load results on to an optional FrescoLoadCallback and, for animated results,
 * attaches the stored AnimationListener. setAnimationListener must be called before the final
 * image arrives, or that image gets no listener.
 */
package chat.meme.inke.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class FrescoControllerListener extends BaseControllerListener<ImageInfo> {

    private FrescoLoadCallback<ImageInfo> loadCallback;
    private AnimationListener animationListener;

    public FrescoControllerListener(FrescoLoadCallback<ImageInfo> loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        // Any non-null Animatable is cast to AnimatedDrawable2, and a non-animated result arrives
        // with anim null.
        if (anim != null && animationListener != null) {
            AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
            animatedDrawable2.setAnimationListener(animationListener);
        }
        // With a null callback, only the base listener behaviour runs.
        if (loadCallback != null) {
            loadCallback.onSuccess(imageInfo, anim);
        }
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        if (loadCallback != null) {
            loadCallback.onFailure(throwable);
        }
    }
}
