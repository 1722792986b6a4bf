/*
 * Adds nothing to DownLinkBase; it only gives that message a distinct type.
 */
package chat.meme.inke.netty.msg;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class DownLinkCompat extends DownLinkBase {
}
