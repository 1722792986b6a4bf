package chat.meme.inke.im.model;

/**
 * A wrapped SDK type that maps its value to the app's own constants when it is built.
 */
public interface ITypeCompat {

    void convertType();
}
