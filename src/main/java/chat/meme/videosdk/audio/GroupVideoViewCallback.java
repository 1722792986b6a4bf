/*
 * Receives view updates from AgoraVideoLiveEngine: a uid's view added or removed, channel left,
 * and video mute changes.
 */
package chat.meme.videosdk.audio;

import android.view.SurfaceView;

public interface GroupVideoViewCallback {
    void addView(SurfaceView surfaceView, int uid);

    void removeView(int uid);

    void leaveChannel();

    /**
     *
     * @param uid 发送视屏的id(连麦者)
     * @param isMuted
     */

    void onMuteVideo(int uid, boolean isMuted);
}
