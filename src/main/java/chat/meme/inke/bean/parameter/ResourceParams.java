package chat.meme.inke.bean.parameter;

/**
 * Asks for the resource list; the session, channel and language of SecureParams are all it sends.
 */
public class ResourceParams extends SecureParams {
}
