package chat.meme.inke.nobility.model;

import chat.meme.inke.bean.parameter.SecureParams;

/**
 * Asks for the signed-in user's nobility info; the secure params carry all it needs.
 */
public class NobleInfoRequestParams extends SecureParams {

    public NobleInfoRequestParams() {
    }
}
