/*
 * Creates a player: type 1 gives a KsyMediaPlayer, and any other value gives an ExoMediaPlayer.
 */
package chat.meme.inke.player;

import android.content.Context;

public class PlayerFactory {
    public static Player createPlayer(Context context, int type) {
        Player ret;
        if (type == 1) {
            ret = new KsyMediaPlayer(context);
        } else {
            ret = new ExoMediaPlayer(context);
        }
        return ret;
    }
}
