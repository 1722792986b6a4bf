package chat.meme.inke.live.core.layer;

/**
 * A layer that takes its views away when the room is left.
 */
public interface RemovableLayer {
    void remove();
}
