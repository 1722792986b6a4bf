/*
 * Declares a public class with no fields, methods or annotations.
 */
package chat.meme.inke.down.entity;

public class EmptyDownEntity {
}
