package chat.meme.inke.image.photoview.decoder;

/**
 * Makes a new decoder each time one is needed.
 *
 * @param <T> type of decoder produced
 */
public interface DecoderFactory<T> {
    T make() throws IllegalAccessException, InstantiationException;
}
