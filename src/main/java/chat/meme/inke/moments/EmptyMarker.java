/*
 * Declares no members, so an instance carries only its type.
 */
package chat.meme.inke.moments;

public class EmptyMarker {
}
