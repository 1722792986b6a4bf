package chat.meme.inke.gift.show;

/**
 * Extra data a {@link ChainNode} carries to the player (sender info, text, fight info, ...).
 */
public interface NodeExtension {
}
