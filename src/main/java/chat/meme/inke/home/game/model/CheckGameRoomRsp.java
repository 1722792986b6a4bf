/*
 * Holds a single integer status field; @Keep stops code shrinkers from removing or renaming the
 * class and its field.
 */
package chat.meme.inke.home.game.model;

import androidx.annotation.Keep;

@Keep
public class CheckGameRoomRsp {
    public int status;
}
