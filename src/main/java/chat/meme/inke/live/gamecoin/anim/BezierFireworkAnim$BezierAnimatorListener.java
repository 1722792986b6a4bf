/*
 * Single-callback listener invoked when the Bezier firework animation ends.
 */
package chat.meme.inke.live.gamecoin.anim;

public interface BezierFireworkAnim$BezierAnimatorListener {
    /**
     * animation end
     */
    void onAnimationEnd();
}
