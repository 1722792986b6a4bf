package chat.meme.inke.animation.rebound;

/**
 * Receives each value of a ReboundSpring as it moves, and its end.
 */
public interface ReboundListener {
    void onReboundUpdate(double value);

    void onReboundEnd();
}
