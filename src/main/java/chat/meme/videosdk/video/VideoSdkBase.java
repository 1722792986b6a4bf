/*
 * Declares an empty abstract class with no members of its own.
 */
package chat.meme.videosdk.video;

public abstract class VideoSdkBase {
}
