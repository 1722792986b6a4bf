/*
 * Declares an empty interface with no constants or methods.
 */
package chat.meme.inke.operate_activity.fomo_3d;

public interface Fomo3DConstants {
}
