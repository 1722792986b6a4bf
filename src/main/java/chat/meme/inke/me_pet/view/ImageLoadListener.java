/*
 * Watches the loading of a dress picture started by a click; once the final image is set and
 * animated, attaches a stop listener that redraws the clicked row.
 */
package chat.meme.inke.me_pet.view;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadListener extends BaseControllerListener<ImageInfo> {

    final DressClickListener clickListener;

    ImageLoadListener(DressClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // A still image gives a null animatable, so no stop listener is attached.
        if (animatable != null) {
            ((AnimatedDrawable2) animatable).setAnimationListener(new AnimationStopListener(this));
        }
    }
}
