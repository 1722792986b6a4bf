package chat.meme.inke.image;

/**
 * The same empty animated-drawable listener under the name some callers use.
 */
public class AnimationAdapter extends AnimatedDrawableCallback {
}
