package chat.meme.inke.theme.skin;

/**
 * Marks a view helper that takes its look from the current skin (see SkinHelper).
 */
public interface Skin {
}
