/*
 * Implements the group video view callback with empty bodies, so subclasses override only the
 * hooks they need; attachSurfaceView is an extra hook that the interface does not declare.
 */
package chat.meme.videosdk.pk;

import android.view.SurfaceView;

import chat.meme.videosdk.audio.GroupVideoViewCallback;

public class NoOpGroupVideoViewCallback implements GroupVideoViewCallback {

    @Override
    public void onMuteVideo(int uid, boolean muteVideo) {

    }

    @Override
    public void removeView(int uid) {

    }

    @Override
    public void addView(SurfaceView surfaceView, int uid) {

    }

    public void attachSurfaceView(SurfaceView surfaceView, int uid) {

    }

    @Override
    public void leaveChannel() {

    }
}
