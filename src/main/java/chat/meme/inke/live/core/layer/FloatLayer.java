package chat.meme.inke.live.core.layer;

/**
 * A layer floating over the room, dismissed when the room is left.
 */
public interface FloatLayer {
    void dismiss();
}
