package chat.meme.inke.player;

/**
 * Default bodies of the optional {@link Player} methods.
 */
public final class PlayerDefaults {

    /**
     * Every method here has an empty body, so calling it has no effect on the given player.
     */
    public static void $default$retry(Player player) {
    }

    public static void $default$setAudioRenderDisable(Player player, boolean disabled) {
    }

    public static void $default$setCacheDir(Player player, String dir) {
    }

    public static void $default$setCacheEnable(Player player, boolean enable) {
    }

    public static void $default$setVideoRenderDisable(Player player, boolean disabled) {
    }

    public static void $default$setVideoScalingMode(Player player, int type) {
    }

}
