/*
 * Declares an empty public class with no fields or methods.
 */
package chat.meme.inke.prop;

public class PropConstants {
}
