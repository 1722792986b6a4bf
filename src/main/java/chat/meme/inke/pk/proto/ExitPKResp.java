/*
 * Reply to leaving a PK; it adds no fields to the base response.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.response.FpnnResponse;

public class ExitPKResp extends FpnnResponse {
}
