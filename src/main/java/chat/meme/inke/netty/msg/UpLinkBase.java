/*
 * Adds no members to NettyHeader; the uplink message classes extend it.
 */
package chat.meme.inke.netty.msg;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings("WeakerAccess")
public class UpLinkBase extends NettyHeader implements INettyMsg {
}
