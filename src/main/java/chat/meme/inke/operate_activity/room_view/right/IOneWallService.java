/*
 * Lets a view ask its host whether the user is currently on the UI page.
 */
package chat.meme.inke.operate_activity.room_view.right;

public interface IOneWallService {
    boolean isInUIPage();
}
