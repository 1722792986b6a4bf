/*
 * Forwards every frame the superclass builds to the Agora live engine obtained from the context,
 * and plays sound effects through that same engine after the inherited playback. While context is
 * null, frames are dropped and effects skip the engine.
 */
package chat.meme.videosdk.video;

import android.content.Context;

import chat.meme.videosdk.audio.AgoraVideoLiveEngine;

import io.agora.rtc.video.AgoraVideoFrame;

public class AgoraVideoPusher extends MatrixVideoPusher {

    public AgoraVideoPusher(Context context, boolean frontEnabled) {
        super(context, frontEnabled);
    }

    @Override
    protected void onPushVideoFrame(AgoraVideoFrame videoFrame) {

        if (context == null) {
            return;
        }

        AgoraVideoLiveEngine.getVideoLiveEngine(context).pushExternalVideoFrame(videoFrame);

    }

    @Override
    public void playSoundEffect(String effectFilePath) {
        super.playSoundEffect(effectFilePath);
        if (context != null) {
            AgoraVideoLiveEngine.getVideoLiveEngine(context).playAudioEffect(effectFilePath);
        }
    }
}
