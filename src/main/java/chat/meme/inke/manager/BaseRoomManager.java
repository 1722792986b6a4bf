/*
 * Abstract base that requires each room manager to report a room identifier.
 */
package chat.meme.inke.manager;

public abstract class BaseRoomManager {
    abstract public long getRoomId();
}
