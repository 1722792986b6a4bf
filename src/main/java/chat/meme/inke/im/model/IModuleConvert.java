package chat.meme.inke.im.model;

/**
 * Converts an IM wrapper between the app's own model (MEME) and the SDK's model (COMPAT).
 */
public interface IModuleConvert<MEME, COMPAT> {

    MEME convertToMeMeModule();

    COMPAT convertToCompatModule();
}
