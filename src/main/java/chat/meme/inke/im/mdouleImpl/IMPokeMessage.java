/*
 * Empty serializable type with no fields or methods of its own.
 */
package chat.meme.inke.im.mdouleImpl;

import java.io.Serializable;

public class IMPokeMessage implements Serializable {
}
