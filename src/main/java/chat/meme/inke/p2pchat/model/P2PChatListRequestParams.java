package chat.meme.inke.p2pchat.model;

import chat.meme.inke.bean.parameter.SecureParams;

/**
 * Asks for the list of users who take paid calls.
 */
public class P2PChatListRequestParams extends SecureParams {
}
