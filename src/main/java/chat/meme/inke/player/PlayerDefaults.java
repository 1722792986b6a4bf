/*
 * Holds empty static bodies for the optional Player operations; each takes the player and its
 * argument and does nothing, so delegating here gives a no-op.
 */
package chat.meme.inke.player;

/**
 * Default bodies of the optional {@link Player} methods.
 */
public final class PlayerDefaults {

    public static void retry(Player player) {
    }

    public static void setAudioRenderDisable(Player player, boolean disabled) {
    }

    public static void setCacheDir(Player player, String dir) {
    }

    public static void setCacheEnable(Player player, boolean enable) {
    }

    public static void setVideoRenderDisable(Player player, boolean disabled) {
    }

    public static void setVideoScalingMode(Player player, int type) {
    }

}
