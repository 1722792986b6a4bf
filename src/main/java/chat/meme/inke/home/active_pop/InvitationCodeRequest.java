package chat.meme.inke.home.active_pop;

import androidx.annotation.Keep;

/**
 * Body of the invitation-code submit.
 */
@Keep
public class InvitationCodeRequest {

    private final String code;

    public InvitationCodeRequest(String code) {
        this.code = code;
    }
}
