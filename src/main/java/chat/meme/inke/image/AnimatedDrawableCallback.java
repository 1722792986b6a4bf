package chat.meme.inke.image;

import com.facebook.fresco.animation.drawable.BaseAnimationListener;

/**
 * Listener for Fresco's animated drawables with every callback empty; override only what is
 * needed.
 */
public class AnimatedDrawableCallback extends BaseAnimationListener {
}
