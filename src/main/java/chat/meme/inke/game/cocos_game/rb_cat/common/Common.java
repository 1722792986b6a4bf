/*
 * Declares an empty class with no fields, constructors or methods.
 */
package chat.meme.inke.game.cocos_game.rb_cat.common;

public class Common {
}
