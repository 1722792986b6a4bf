package chat.meme.inke.rtm;

/**
 * A room message that can carry the sender's newcomer flag.
 */
public interface RTMNewComerInterface {
    boolean isFirst();
}
