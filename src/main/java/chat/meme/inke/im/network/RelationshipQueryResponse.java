/*
 * Response holding two follow flags from a relationship query, on top of FpnnResponse's fields.
 */
package chat.meme.inke.im.network;

import chat.meme.inke.bean.response.FpnnResponse;

import java.io.Serializable;

public class RelationshipQueryResponse extends FpnnResponse implements Serializable {
    public boolean isFollowed;
    public boolean isFollowing;
}
