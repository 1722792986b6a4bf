/*
 * Empty base class extended by the gift broadcast banner; it adds no members.
 */
package chat.meme.inke.live.broadcast;

public class BroadcastBaseView {

}
