package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

/**
 * Asks for the small charge config; the session, channel and language of SecureParams are all
 * it sends.
 */
public class FetchSmallChargeConfigRequest extends SecureParams {

    @Override
    public String toString() {
        return "FetchSmallChargeConfigRequest{language: " + lang + "}";
    }
}
