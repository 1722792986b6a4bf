/*
 * Empty class with no fields or methods; instances differ only by identity.
 */
package chat.meme.inke.operate_activity.guessing.model.event;

public class GuessMarker {
}
