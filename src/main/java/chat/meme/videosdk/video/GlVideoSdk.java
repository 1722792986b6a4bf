package chat.meme.videosdk.video;

/**
 * Marks a VideoSdk whose local camera picture is drawn into its own GLSurfaceView, so frames can
 * be read from getGlSurfaceView().
 */
public interface GlVideoSdk {
}
