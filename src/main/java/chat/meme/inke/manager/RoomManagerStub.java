/*
 * Declares an empty public class with no fields or methods.
 */
package chat.meme.inke.manager;

public class RoomManagerStub {
}
