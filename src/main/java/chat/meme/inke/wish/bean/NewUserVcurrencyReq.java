/*
 * A response type that inherits everything from FpnnResponse and adds no members.
 */
package chat.meme.inke.wish.bean;

import chat.meme.inke.bean.response.FpnnResponse;

public class NewUserVcurrencyReq extends FpnnResponse {
}
