/*
 * When an animated dress picture stops playing, asks the dress adapter to redraw the clicked row,
 * reaching it through the image listener and the click listener it holds.
 */
package chat.meme.inke.me_pet.view;

import chat.meme.inke.image.AnimatedDrawableCallback;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

class AnimationStopListener extends AnimatedDrawableCallback {
    final ImageLoadListener imageLoadListener;

    AnimationStopListener(ImageLoadListener imageLoadListener) {
        super();
        this.imageLoadListener = imageLoadListener;
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        super.onAnimationStop(drawable);
        DressClickListener listener = imageLoadListener.clickListener;
        listener.holder.adapter.notifyItemChanged(listener.position);
    }
}
