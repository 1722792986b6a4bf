/*
 * A Fresco controller listener bound to one float view. When the final image is set, it shapes the
 * view by the image's width over its height and starts any animation. When the load fails, it
 * hides the view.
 */
package chat.meme.inke.image;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import chat.meme.inke.view.MeMeFloatView;

/**
 * Shapes the floating entry to the loaded picture's aspect ratio, and hides it when the picture
 * cannot be loaded.
 */
public class MeMeFloatImageListener extends BaseControllerListener<ImageInfo> {
    private final MeMeFloatView floatView;

    public MeMeFloatImageListener(MeMeFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // A missing info or a zero side would give a ratio of zero, infinity or NaN, so the view
        // keeps its old ratio. For example, 300x150 gives 2.0.
        if (imageInfo != null && imageInfo.getHeight() > 0 && imageInfo.getWidth() > 0) {
            floatView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
        // Only animated images come with an Animatable, and this listener starts it itself.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        floatView.setVisibility(View.GONE);
    }
}
