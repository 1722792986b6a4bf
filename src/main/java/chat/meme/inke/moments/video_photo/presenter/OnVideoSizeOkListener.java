/*
 * Single-method callback invoked with no arguments to report success.
 */
package chat.meme.inke.moments.video_photo.presenter;

public interface OnVideoSizeOkListener
{ void doSuccess(); }
