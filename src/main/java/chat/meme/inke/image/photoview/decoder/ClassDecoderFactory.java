package chat.meme.inke.image.photoview.decoder;

/**
 * An implementation of {@link DecoderFactory} that builds decoders with the supplied class.
 *
 * @param <T> type of decoder to be produced
 */
public class ClassDecoderFactory<T> implements DecoderFactory<T> {
    private Class<? extends T> decoderClass;
    public ClassDecoderFactory(Class<? extends T> decoderClass) {
        this.decoderClass = decoderClass;
    }
    @Override
    public T make() throws IllegalAccessException, InstantiationException {
        return decoderClass.newInstance();
    }
}
