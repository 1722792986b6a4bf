/*
 * Contract for a two-party audio and video call engine. Callers init it with a Context, register
 * offline, audio-route and token listeners, and join a channel with a token. They can then toggle
 * and query mute and speaker state and lay out the local and remote surfaces. Factory.create
 * returns a new P2PEngineImpl on every call. faceUParams is the only method with a default body,
 * and it delegates to P2PEngineDefaults, where it does nothing.
 */
package com.quavatro.meelivevideo.p2pchat.engine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface P2PEngine {

    void init(Context context);

    void setOnUserOfflineListener(OnUserOfflineListener listener);

    void setOnAudioRouteChangeListener(OnAudioRouteChangeListener listener);

    void setOnRequestTokenListener(OnRequestTokenListener listener);

    void destroy();


    void videoMode(boolean enableVideoMode);

    void join(String token, String channel, int optionalUid);

    void leave();

    void enableLocalVideo(boolean enable);

    boolean muteRemoteVideo(boolean mute);

    boolean muteLocalAudio(boolean mute);

    boolean muteRemoteAudio(boolean mute);

    void switchCamera();

    void switchSurface();

    boolean isLocalAudioMuted();

    boolean isRemoteAudioMuted();

    boolean isRemoteVideoMuted();

    boolean isSpeakerphoneEnabled();

    boolean setEnableSpeakerphone(boolean enabled);

    void renewToken(String token);


    void setSurfaceDecor(ViewGroup svLayout);

    void setSurfaceLayoutParams(SurfaceParams<FrameLayout.LayoutParams> local, SurfaceParams<FrameLayout.LayoutParams> remote);


    void setLocalColor(float red, float green, float blue);

    void setRemoteColor(float red, float green, float blue);

    boolean checkCameraIsLock();

    default void faceUParams(String p1, String p2) {
        P2PEngineDefaults.faceUParams(this, p1, p2);
    }

    void recoveryVideo(boolean onlyAudio, boolean forceRecovery);


    /**
     * Pairs margin layout params with an overlay flag. The constructor is package-private, so code
     * outside this package builds instances through create.
     */
    final class SurfaceParams<T extends ViewGroup.MarginLayoutParams> {
        final T layoutParams;
        final boolean isOverlay;

        SurfaceParams(T layoutParams, boolean isOverlay) {
            this.layoutParams = layoutParams;
            this.isOverlay = isOverlay;
        }

        public static SurfaceParams<FrameLayout.LayoutParams> create(FrameLayout.LayoutParams layoutParams, boolean isOverlay) {
            return new SurfaceParams<>(layoutParams, isOverlay);
        }
    }

    interface OnAudioRouteChangeListener {
        void onAudioRouteChanged(boolean routeToSpeaker);
    }


    interface OnUserOfflineListener {
        /**
         * Reason codes passed as the second argument of onUserOffline.
         */
        int USER_OFFLINE_QUIT = 0x0000;
        int USER_OFFLINE_DROPPED = 0x0001;
        int USER_OFFLINE_BECOME_AUDIENCE = 0x0002;

        void onUserOffline(int uid, int reason);
    }

    interface OnRequestTokenListener {
        /**
         * The listener does not return a token; it supplies one by calling onTokenGot on the
         * callback it was given.
         */
        void onRequestToken(TokenCallback tokenCallback);

        interface TokenCallback {
            void onTokenGot(String token);
        }
    }

    class Factory {
        public static P2PEngine create() {
            return new P2PEngineImpl();
        }
    }

}
