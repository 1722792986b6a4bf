/*
 * Runs a one-to-one audio or video call on an RTC engine and lays out its two video views inside a
 * host ViewGroup. In video mode the engine takes an external video source: a MatrixVideoPusher
 * captures the camera, shows the local GL preview and forwards each frame through
 * onPushVideoFrame, which pushes only after onJoinChannelSuccess and while the engine exists.
 * Engine callbacks attach the remote SurfaceView, repaint it on mute and pass route, token and
 * offline events to listeners. switchSurface and recoveryVideo move the two views between a local
 * and a remote "slot" (layout params plus overlay flag) and keep z-order and fill colors in step.
 * A usual order is init, setSurfaceLayoutParams and setSurfaceDecor, videoMode, join, then leave
 * or destroy.
 */
package com.quavatro.meelivevideo.p2pchat.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import chat.meme.videosdk.video.VideoSdk;
import chat.meme.videosdk.video.MatrixVideoPusher;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;

/**
 * Serves as the engine's event handler (passed to RtcEngine.create) and as the TokenCallback
 * handed to OnRequestTokenListener, so engine events and token answers both land on this object.
 */
class P2PEngineImpl extends IRtcEngineEventHandler implements P2PEngine, P2PEngine.OnRequestTokenListener.TokenCallback {

    private static final String TAG = "P2PEngineImpl";

    /**
     * Null before init, after a failed create and after destroy; destroy clears it inside
     * synchronized(this), the same monitor onPushVideoFrame holds while pushing.
     */
    private RtcEngine mRtcEngine;
    /**
     * Created by initVideoSDK from videoMode(true) or recoveryVideo; owns the camera and the local
     * GLSurfaceView.
     */
    private VideoSdk mAgoraP2PChat;
    private Context mContext;
    private ViewGroup mDecor;
    private OnAudioRouteChangeListener mOnAudioRouteChangeListener;
    private OnRequestTokenListener mOnRequestTokenListener;
    private OnUserOfflineListener mOnUserOfflineListener;
    /**
     * Set by join; blackSurface uses it to ignore mute events about this user.
     */
    private int mSelfUid;
    /**
     * Last uid bound by attachRemoteSurface, reused by recoveryVideo to rebind a new remote view.
     */
    private int mOppUid;
    /**
     * Written on the engine callback thread and read on the frame-push path; frames are pushed
     * only while this is true.
     */
    private volatile boolean mHasJoined;
    /**
     * Each mute flag is true only when the last call asked to mute and the engine returned 0.
     */
    private boolean mIsRemoteAudioMuted;
    private boolean mIsRemoteVideoMuted;
    private boolean mIsLocalAudioMuted;
    /**
     * Together with mEnableLocalVideo, decides after a surface swap whether the local preview
     * stays a flat color (video mode with the camera off).
     */
    private boolean mVideoMode;
    private boolean mEnableLocalVideo;
    private SurfaceView mRemoteSurfaceView;
    /**
     * Slots the views move between; switchSurface compares a view's current params against these
     * to find which slot it sits in.
     */
    private SurfaceParams<FrameLayout.LayoutParams> mLocalParams;
    private SurfaceParams<FrameLayout.LayoutParams> mRemoteParams;
    /**
     * Fill colors, black by default, read at draw time; setLocalColor and setRemoteColor overwrite
     * the components in place.
     */
    private float[] mLocalSurfaceColor = new float[]{0f, 0f, 0f};
    private float[] mRemoteSurfaceColor = new float[]{0f, 0f, 0f};
    /**
     * Delayed runnable from switchSurface, kept so destroy and recoveryVideo can cancel it before
     * the pusher is torn down.
     */
    private Runnable mLocalSurfaceAction;

    private static final String RTC_APP_ID = "YOUR_AGORA_APP_ID";

    @Override
    public void init(Context context) {
        // Any exception from creation is swallowed, leaving mRtcEngine null so the later engine
        // calls do nothing.
        try {
            mContext = context;
            mRtcEngine = RtcEngine.create(context, RTC_APP_ID, this);
            mRtcEngine.enableAudioVolumeIndication(200, 3, false);
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.setVideoProfile(30, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renewToken(String token) {
        // A null token is ignored.
        if (token != null && mRtcEngine != null) {
            mRtcEngine.renewToken(token);
        }
    }

    @Override
    public void join(String token, String roomId, int uid) {
        if (mRtcEngine != null) {
            // mHasJoined is not set here; only onJoinChannelSuccess sets it, so no frame is pushed
            // until the engine confirms the join.
            mSelfUid = uid;
            mRtcEngine.setClientRole(1);
            mRtcEngine.joinChannel(token, roomId, "1v1Call", uid);
        }
    }

    @Override
    public void leave() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // Clearing the flag stops onPushVideoFrame from pushing; the camera stops, but the
            // pusher is kept.
            mHasJoined = false;
        }
        if (mAgoraP2PChat != null) {
            mAgoraP2PChat.stopCamera();
        }
    }

    @Override
    public boolean muteRemoteAudio(boolean mute) {
        // The result means "now muted", not "call succeeded": muteRemoteAudio(true) with the
        // engine returning 0 gives true, any nonzero code or a missing engine (-1) gives false,
        // and muteRemoteAudio(false) always gives false.
        int code = mRtcEngine != null ? mRtcEngine.muteAllRemoteAudioStreams(mute) : -1;
        mIsRemoteAudioMuted = code == 0 && mute;
        return mIsRemoteAudioMuted;
    }

    @Override
    public boolean muteLocalAudio(boolean mute) {
        int code = mRtcEngine != null ? mRtcEngine.muteLocalAudioStream(mute) : -1;
        mIsLocalAudioMuted = code == 0 && mute;
        return mIsLocalAudioMuted;
    }

    @Override
    public boolean muteRemoteVideo(boolean mute) {
        int code = mRtcEngine != null ? mRtcEngine.muteAllRemoteVideoStreams(mute) : -1;
        mIsRemoteVideoMuted = code == 0 && mute;
        return mIsRemoteVideoMuted;
    }

    @Override
    public void destroy() {
        try {
            if (mRtcEngine != null) {
                // Cleared first so frame pushing stops before the channel is left.
                mHasJoined = false;
                mRtcEngine.leaveChannel();
                mRtcEngine.muteAllRemoteAudioStreams(true);
                // Nulled under the same lock as onPushVideoFrame, so a push already inside the
                // lock finishes before the reference goes.
                synchronized (this) {
                    mRtcEngine = null;
                }
            }
            if (mAgoraP2PChat != null) {
                // Drops a pending swap runnable so it cannot run against a destroyed preview.
                if (mLocalSurfaceAction != null && mAgoraP2PChat.getGlSurfaceView() != null) {
                    mAgoraP2PChat.getGlSurfaceView().removeCallbacks(mLocalSurfaceAction);
                }
                mAgoraP2PChat.destroy();
            }
            // Static destroy releases the engine instance created in init.
            RtcEngine.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when teardown threw, so views and listeners are always released.
        mContext = null;
        mDecor = null;
        mRemoteSurfaceView = null;
        mOnAudioRouteChangeListener = null;
        mOnRequestTokenListener = null;
        mIsRemoteAudioMuted = false;
        mIsRemoteVideoMuted = false;
        mIsLocalAudioMuted = false;
    }

    @Override
    public boolean isRemoteAudioMuted() {
        return mIsRemoteAudioMuted;
    }

    @Override
    public boolean isLocalAudioMuted() {
        return mIsLocalAudioMuted;
    }

    @Override
    public boolean isRemoteVideoMuted() {
        return mIsRemoteVideoMuted;
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        // The callback runs off the UI thread; attaching views is posted to the decor, and the
        // event is dropped if no decor is set yet.
        if (mDecor != null) {
            mDecor.post(new Runnable() {
                @Override
                public void run() {
                    attachRemoteSurface(uid);
                }
            });
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // Opens the gate checked in onPushVideoFrame.
        mHasJoined = true;
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        if (mOnUserOfflineListener != null) {
            mOnUserOfflineListener.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        super.onUserEnableVideo(uid, enabled);
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        super.onUserEnableLocalVideo(uid, enabled);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        super.onUserMuteVideo(uid, muted);
        // Read once into a local so the posted repaint uses the view seen here; with no remote
        // view yet the event is dropped.
        SurfaceView remoteSurfaceView = mRemoteSurfaceView;
        if (remoteSurfaceView == null) {
            return;
        }
        remoteSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                blackSurface(uid, muted);
            }
        });
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        super.onAudioRouteChanged(routing);
        if (mOnAudioRouteChangeListener != null) {
            // The listener only receives a boolean, true for route codes 3 and 4.
            mOnAudioRouteChangeListener.onAudioRouteChanged(routing == 4 || routing == 3);
        }
    }

    @Override
    public void onRequestToken() {
        super.onRequestToken();
        if (mOnRequestTokenListener != null) {
            // Passes itself as the TokenCallback; the listener answers through onTokenGot, which
            // renews the engine token.
            mOnRequestTokenListener.onRequestToken(this);
        }
    }

    @Override
    public boolean setEnableSpeakerphone(boolean enabled) {
        // True only when the engine returns 0; false without an engine.
        int code = mRtcEngine != null ? mRtcEngine.setEnableSpeakerphone(enabled) : -1;
        return code == 0;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return mRtcEngine != null && mRtcEngine.isSpeakerphoneEnabled();
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        if (mRtcEngine != null) {
            // Enabling capture and unmuting the local stream go together, as do disabling and
            // muting.
            mRtcEngine.enableLocalVideo(enabled);
            mRtcEngine.muteLocalVideoStream(!enabled);
            mEnableLocalVideo = enabled;
        }
        if (mAgoraP2PChat != null) {
            if (enabled) {
                mAgoraP2PChat.startCamera();
            } else {
                mAgoraP2PChat.stopCamera();
            }
            // With video off the preview is filled with mLocalSurfaceColor; with video on the fill
            // is cleared so camera frames show.
            drawPureLocalSurface(!enabled);
        }
    }

    @Override
    public void onTokenGot(String token) {
        if (mRtcEngine != null) {
            mRtcEngine.renewToken(token);
        }
    }

    @Override
    public void videoMode(boolean enabled) {
        if (mRtcEngine != null) {
            if (enabled) {
                // The engine takes pushed frames instead of its own capture; onPushVideoFrame in
                // initVideoSDK supplies them.
                mRtcEngine.setExternalVideoSource(true, true, true);
                mRtcEngine.enableVideo();
                mVideoMode = true;

                mEnableLocalVideo = true;

                // Creates a new pusher and, if a decor is already set, puts its preview into it.
                initVideoSDK();

                mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            } else {
                mVideoMode = false;
                mEnableLocalVideo = false;
                mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
                mRtcEngine.disableVideo();
                if (mAgoraP2PChat != null) {
                    mAgoraP2PChat.destroy();
                }
            }
        }
    }

    @Override
    public void setSurfaceDecor(ViewGroup decor) {
        mDecor = decor;
        // Works before or after videoMode: an existing pusher is attached now, a later one is
        // attached by initVideoSDK.
        attachToPreview(decor);
    }

    @Override
    public void setOnAudioRouteChangeListener(OnAudioRouteChangeListener listener) {
        mOnAudioRouteChangeListener = listener;
    }

    @Override
    public void setOnRequestTokenListener(OnRequestTokenListener listener) {
        mOnRequestTokenListener = listener;
    }

    @Override
    public void setOnUserOfflineListener(OnUserOfflineListener listener) {
        mOnUserOfflineListener = listener;
    }

    @Override
    public void switchSurface() {
        // Needs the decor, since the remote view is removed from and re-added to it.
        if (mDecor == null) {
            Log.w(TAG, "call after setSurfaceDecor()");
            return;
        }
        // Three cases: both views swap slots; only one view exists, so it moves to the other slot
        // and the slot it left is recorded for the view that is still to come.
        if (hasLocalSurface() && hasRemoteSurface()) {
            // Both params are read before either view changes, since each switch call installs the
            // other view's old params.
            final GLSurfaceView localSurfaceView = mAgoraP2PChat.getGlSurfaceView();
            ViewGroup.LayoutParams localParams = localSurfaceView.getLayoutParams();
            ViewGroup.LayoutParams remoteParams = mRemoteSurfaceView.getLayoutParams();

            // Fill the local surface with a plain color and hide it while the surfaces swap
            drawPureLocalSurface(true);
            localSurfaceView.requestRender();
            localSurfaceView.setVisibility(View.INVISIBLE);

            // Each switch call inverts the view's overlay flag, so the small overlaid view and the
            // full view trade z-order along with their params.
            switchLocalParams(localSurfaceView, remoteParams);
            switchRemoteParams(localParams);

            // After 50 ms the preview is shown again; the field keeps the runnable so teardown can
            // cancel it.
            localSurfaceView.postDelayed(mLocalSurfaceAction = new Runnable() {
                @Override
                public void run() {
                    try {
                        localSurfaceView.setVisibility(View.VISIBLE);
                        localSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        try {
                                            // Removes itself so the repaint runs once, on the
                                            // first layout after the view is visible.
                                            localSurfaceView.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                            // Stays flat only in video mode with the camera off;
                                            // otherwise the fill is cleared to show live frames.
                                            drawPureLocalSurface(mVideoMode && !mEnableLocalVideo);
                                            localSurfaceView.requestRender();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 50);

        } else if (!hasLocalSurface() && hasRemoteSurface()) {
            FrameLayout.LayoutParams remoteParams = (FrameLayout.LayoutParams) mRemoteSurfaceView
                    .getLayoutParams();
            // Resets the remote view's overlay to that of the slot it matches, then moves it to
            // the other slot with the flag inverted.
            storeOriginOverlay(mRemoteSurfaceView, remoteParams);
            SurfacePosition switchRemote = switchRemoteParams(getReverseParams(remoteParams));
            // Records the vacated slot, with its pre-switch overlay flag, as the local slot, so a
            // preview created later through getPreviewLayoutParams lands there.
            mLocalParams = SurfaceParams.create(remoteParams, switchRemote.isOverlay);
        } else if (hasLocalSurface() && !hasRemoteSurface()) {
            if (mLocalParams == null || mRemoteParams == null) {
                // Both slots must be set by setSurfaceLayoutParams before a lone local view can be
                // moved.
                throw new RuntimeException("mLocalParams 和 mRemoteParams不能为空");
            }
            GLSurfaceView localSurfaceView = mAgoraP2PChat.getGlSurfaceView();
            FrameLayout.LayoutParams localParams = (FrameLayout.LayoutParams) localSurfaceView
                    .getLayoutParams();
            storeOriginOverlay(localSurfaceView, localParams);
            SurfacePosition switchLocal = switchLocalParams(
                    localSurfaceView, getReverseParams(localParams));
            // Records the vacated slot as the remote slot, so a new remote view from
            // attachRemoteSurface takes it.
            mRemoteParams = SurfaceParams.create(localParams, switchLocal.isOverlay);
        }
    }

    /**
     * Checks the local slot first; a view matching neither slot becomes non-overlay.
     */
    private void storeOriginOverlay(SurfaceView surfaceView, FrameLayout.LayoutParams currentParams) {
        if (compareParams(currentParams, mLocalParams.layoutParams)) {
            changeSurfaceOverlay(surfaceView, mLocalParams.isOverlay);
        } else if (compareParams(currentParams, mRemoteParams.layoutParams)) {
            changeSurfaceOverlay(surfaceView, mRemoteParams.isOverlay);
        } else {
            changeSurfaceOverlay(surfaceView, false);
        }
    }

    /**
     * Returns the first slot whose params differ from currentParams, local first: a view in the
     * local slot gets the remote slot, a view in neither gets the local slot, and with either slot
     * unset the view stays where it is.
     */
    private FrameLayout.LayoutParams getReverseParams(FrameLayout.LayoutParams currentParams) {
        if (mLocalParams != null && mRemoteParams != null) {
            if (!compareParams(currentParams, mLocalParams.layoutParams)) {
                return mLocalParams.layoutParams;
            } else if (!compareParams(currentParams, mRemoteParams.layoutParams)) {
                return mRemoteParams.layoutParams;
            }
        }
        return currentParams;
    }

    /**
     * Only size and the four margins count; gravity and other fields are ignored, and null on
     * either side never matches.
     */
    private boolean compareParams(FrameLayout.LayoutParams currentParams,
                                  FrameLayout.LayoutParams targetParams) {
        return currentParams != null && targetParams != null &&
                currentParams.width == targetParams.width &&
                currentParams.height == targetParams.height &&
                currentParams.leftMargin == targetParams.leftMargin &&
                currentParams.rightMargin == targetParams.rightMargin &&
                currentParams.topMargin == targetParams.topMargin &&
                currentParams.bottomMargin == targetParams.bottomMargin;
    }

    @Override
    public void setRemoteColor(float r, float g, float b) {
        // Takes effect on the next fill of the remote view, which reads the array then.
        if (mRemoteSurfaceColor != null && mRemoteSurfaceColor.length == 3) {
            mRemoteSurfaceColor[0] = r;
            mRemoteSurfaceColor[1] = g;
            mRemoteSurfaceColor[2] = b;
        }
    }

    @Override
    public void setLocalColor(float r, float g, float b) {
        if (mLocalSurfaceColor != null && mLocalSurfaceColor.length == 3) {
            mLocalSurfaceColor[0] = r;
            mLocalSurfaceColor[1] = g;
            mLocalSurfaceColor[2] = b;
        }
    }

    private void changeSurfaceOverlay(SurfaceView surfaceView, boolean enable) {
        if (surfaceView != null) {
            // Both z-order flags are set together, and the flag is stored in the tag because
            // getSurfacePosition reads the overlay state back from there.
            surfaceView.setZOrderMediaOverlay(enable);
            surfaceView.setZOrderOnTop(enable);
            surfaceView.setTag(enable);
        }
    }

    /**
     * Should be set before views are created: new remote views and the local preview take their
     * layout from these slots.
     */
    @Override
    public void setSurfaceLayoutParams(SurfaceParams<FrameLayout.LayoutParams> localParams,
                                       SurfaceParams<FrameLayout.LayoutParams> remoteParams) {
        mLocalParams = localParams;
        mRemoteParams = remoteParams;
    }

    private SurfacePosition getSurfacePosition(SurfaceView surfaceView) {
        if (surfaceView != null) {
            boolean overlay = false;
            Object tag = surfaceView.getTag();
            // A non-boolean tag fails the cast, is caught, and counts as not overlaid.
            if (tag != null) {
                try {
                    overlay = (boolean) tag;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return SurfacePosition.create(surfaceView.getWidth(), surfaceView.getHeight(),
                    surfaceView.getX(), surfaceView.getY(), overlay);
        } else {
            return null;
        }
    }

    private boolean hasLocalSurface() {
        // The local surface exists only once the pusher has created its GL view.
        return mAgoraP2PChat != null && mAgoraP2PChat.getGlSurfaceView() != null;
    }

    private boolean hasRemoteSurface() {
        return mRemoteSurfaceView != null;
    }

    @Override
    public void switchCamera() {
        if (mAgoraP2PChat != null) {
            mAgoraP2PChat.switchCamera();
        }
    }

    @Override
    public boolean checkCameraIsLock() {
        if (mAgoraP2PChat == null) {
            return false;
        }
        return mAgoraP2PChat.checkCameraIsLock();
    }

    /**
     * Rebuilds the pusher and the remote view in place, keeping slots, overlay state and camera
     * facing.
     */
    @Override
    public void recoveryVideo(boolean forAudio, boolean openCache) {
        ViewGroup.LayoutParams localParams = null;
        int cameraFacing = 0;
        // Old local params and camera facing are read from the pusher before it is replaced.
        if (mAgoraP2PChat != null) {
            if (mLocalSurfaceAction != null && mAgoraP2PChat.getGlSurfaceView() != null) {
                mAgoraP2PChat.getGlSurfaceView().removeCallbacks(mLocalSurfaceAction);
            }
            mAgoraP2PChat.destroy();
            if (mAgoraP2PChat.getGlSurfaceView() != null) {
                localParams = mAgoraP2PChat.getGlSurfaceView().getLayoutParams();
            }
            cameraFacing = mAgoraP2PChat.getCameraFacing();
        }
        FrameLayout.LayoutParams remoteParams = null;
        SurfacePosition remotePosition = null;
        if (mRemoteSurfaceView != null) {
            remoteParams = (FrameLayout.LayoutParams) mRemoteSurfaceView.getLayoutParams();
            remotePosition = getSurfacePosition(mRemoteSurfaceView);
        }
        // Rebuilds only for audio or when a remote view with params was found; otherwise nothing
        // changes.
        if (forAudio || (remotePosition != null && remoteParams != null)) {
            if (mDecor != null) {
                // Clears both old views before initVideoSDK attaches the new preview.
                mDecor.removeAllViews();
            }
            initVideoSDK();
            if (!forAudio) {
                // The new pusher may start on another camera; one switch restores the old facing.
                if (mAgoraP2PChat != null && cameraFacing != mAgoraP2PChat.getCameraFacing()) {
                    switchCamera();
                }
                boolean overlay = remotePosition != null && remotePosition.isOverlay;
                if (mAgoraP2PChat != null && mAgoraP2PChat.getGlSurfaceView() != null) {
                    // The preview's overlay tag copies the remote view's flag.
                    mAgoraP2PChat.getGlSurfaceView().setTag(overlay);
                }
                if (overlay) {
                    mRemoteParams = SurfaceParams.create(remoteParams, true);
                } else {
                    if (mAgoraP2PChat != null && mAgoraP2PChat.getGlSurfaceView() != null) {
                        switchLocalParams(mAgoraP2PChat.getGlSurfaceView(), localParams);
                    }
                    // With openCache the remote slot is left as stored instead of taking the old
                    // view's params.
                    if (!openCache) {
                        mRemoteParams = SurfaceParams.create(remoteParams, false);
                    }
                }
                // Forces attachRemoteSurface to build a fresh view from mRemoteParams instead of
                // reusing the old one's params.
                mRemoteSurfaceView = null;
                attachRemoteSurface(mOppUid);
            }
        }
    }

    private void attachRemoteSurface(int uid) {
        if (mDecor != null && mRtcEngine != null && mContext != null) {
            // A new view takes the remote slot's params and overlay flag; an existing view keeps
            // its current params.
            ViewGroup.LayoutParams params = mRemoteParams.layoutParams;
            if (mRemoteSurfaceView == null) {
                mRemoteSurfaceView = new AgoraSurface(mContext);
                changeSurfaceOverlay(mRemoteSurfaceView, mRemoteParams != null && mRemoteParams.isOverlay);
            } else {
                params = mRemoteSurfaceView.getLayoutParams();
            }
            // Detaching from any parent first lets the method run again, for example on a second
            // first-frame event, without adding the view twice.
            ViewParent parent = mRemoteSurfaceView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRemoteSurfaceView);
            }
            if (params != null) {
                mDecor.addView(mRemoteSurfaceView, params);
            } else {
                mDecor.addView(mRemoteSurfaceView);
            }
            mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteSurfaceView, 1, uid));
            mOppUid = uid;
        }
    }

    private void blackSurface(int uid, boolean muted) {
        // Mute events about this user are ignored; only the remote view is repainted.
        if (uid != mSelfUid) {
            drawRemoteBlackSurface(muted);
        }
    }

    private void initVideoSDK() {
        // Hooks into the pusher: its preview takes the local slot's params and overlay flag
        // (overlay when no slot is set), and each captured frame is forwarded to the engine.
        mAgoraP2PChat = new MatrixVideoPusher(mContext, true) {
            @Override
            protected boolean ZOrderMediaOverlay() {
                boolean isOverlay = true;
                if (mLocalParams != null) {
                    isOverlay = mLocalParams.isOverlay;
                }
                if (mAgoraP2PChat != null) {
                    GLSurfaceView surfaceView = mAgoraP2PChat.getGlSurfaceView();
                    if (surfaceView != null) {
                        // Mirrors the flag into the tag so getSurfacePosition reads the same
                        // overlay state the pusher used.
                        surfaceView.setTag(isOverlay);
                    }
                }
                return isOverlay;
            }

            @Override
            protected ViewGroup.LayoutParams getPreviewLayoutParams() {
                if (mLocalParams != null) {
                    return mLocalParams.layoutParams;
                }
                return null;
            }

            @Override
            protected void onPushVideoFrame(AgoraVideoFrame videoFrame) {
                super.onPushVideoFrame(videoFrame);
                // Holds the lock destroy uses, and drops frames before the join is confirmed or
                // after leave or destroy.
                synchronized (P2PEngineImpl.this) {
                    if (mRtcEngine != null && mHasJoined) {
                        mRtcEngine.pushExternalVideoFrame(videoFrame);
                    }
                }
            }
        };
        attachToPreview(mDecor);
    }

    private void attachToPreview(ViewGroup decor) {
        if (mAgoraP2PChat != null && decor != null) {
            mAgoraP2PChat.setSurfaceContainer(decor);
        }
    }

    private SurfacePosition switchLocalParams(GLSurfaceView localSurfaceView,
                                              ViewGroup.LayoutParams remoteParams) {
        // Returns the position taken before the flip; callers use its overlay flag as the flag of
        // the slot being left.
        SurfacePosition localSp = getSurfacePosition(localSurfaceView);
        changeSurfaceOverlay(localSurfaceView, !localSp.isOverlay);
        localSurfaceView.setLayoutParams(remoteParams);
        return localSp;
    }

    private SurfacePosition switchRemoteParams(ViewGroup.LayoutParams localParams) {
        // The view is taken off and added back with the new params, so its surface is re-created
        // with the inverted z-order.
        mDecor.removeView(mRemoteSurfaceView);

        SurfacePosition remoteSp = getSurfacePosition(mRemoteSurfaceView);
        changeSurfaceOverlay(mRemoteSurfaceView, !remoteSp.isOverlay);

        mDecor.addView(mRemoteSurfaceView, localParams);
        return remoteSp;
    }

    private void drawLocalBlackSurface(boolean draw) {
        GLSurfaceView surfaceView = mAgoraP2PChat.getGlSurfaceView();
        if (surfaceView != null) {
            mAgoraP2PChat.drawBlackScreen(draw);
            surfaceView.requestRender();
        }
    }

    private void drawRemoteBlackSurface(boolean draw) {
        if (mRemoteSurfaceView != null) {
            Canvas canvas = null;
            SurfaceHolder holder = null;
            try {
                // An AgoraSurface draws the remote fill color, or clears it when draw is false,
                // through its own renderer.
                if (mRemoteSurfaceView instanceof AgoraSurface) {
                    ((AgoraSurface) mRemoteSurfaceView).drawColor(draw, mRemoteSurfaceColor[0],
                            mRemoteSurfaceColor[1], mRemoteSurfaceColor[2]);
                    ((AgoraSurface) mRemoteSurfaceView).requestRender();
                    return;
                }
                holder = mRemoteSurfaceView.getHolder();
                canvas = holder.lockCanvas();
                // On API 26 and up, a failed software lock falls back to a hardware canvas.
                if (canvas == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    canvas = holder.lockHardwareCanvas();
                }
                if (canvas != null) {
                    canvas.drawARGB(255, 0, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A locked canvas is always posted back, even when drawing threw.
                if (canvas != null && holder != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private void drawPureLocalSurface(boolean blackBg) {
        GLSurfaceView surfaceView = mAgoraP2PChat.getGlSurfaceView();
        if (surfaceView != null) {
            // True fills the preview with mLocalSurfaceColor; false turns the fill off so camera
            // frames show.
            if (blackBg) {
                mAgoraP2PChat.drawColor(true, mLocalSurfaceColor[0], mLocalSurfaceColor[1],
                        mLocalSurfaceColor[2]);
            } else {
                mAgoraP2PChat.drawColor(false, 0, 0, 0);
            }
            surfaceView.requestRender();
        }
    }

    /**
     * Snapshot of a view's size, position and overlay tag, taken before a switch changes them.
     */
    private static class SurfacePosition {
        public float x;
        public float y;
        public int width;
        public int height;
        public boolean isOverlay;

        public static SurfacePosition create(int width, int height, float x, float y,
                                             boolean isOverlay) {
            SurfacePosition sp = new SurfacePosition();
            sp.width = width;
            sp.height = height;
            sp.x = x;
            sp.y = y;
            sp.isOverlay = isOverlay;
            return sp;
        }
    }
}
