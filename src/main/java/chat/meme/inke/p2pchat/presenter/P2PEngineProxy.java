/*
 * A process-wide singleton that wraps one P2PEngine built by Factory.create() and passes each
 * P2PEngine call through to it. Each forwarding method reads the engine field into a local once
 * and returns early when it is null, so after destroy() every call does nothing and every boolean
 * query answers false. init() also installs a token-request listener that fetches a fresh token
 * through TokenPresenter and hands it to renewToken on whichever engine is current when the token
 * arrives. destroy() tears down the engine and clears the singleton, so the next getInstance()
 * builds a new proxy with a new engine.
 */
package chat.meme.inke.p2pchat.presenter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import chat.meme.inke.groupchat.presenter.TokenPresenter;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;

import com.quavatro.meelivevideo.p2pchat.engine.P2PEngine;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Proxy for p2p engine
 */
public class P2PEngineProxy implements P2PEngine {
    /**
     * Cleared by destroy(), which is what lets getInstance() create a fresh proxy and engine
     * afterwards.
     */
    private static P2PEngineProxy instance;
    /**
     * Null once destroy() has run; every forwarding method checks for that before delegating.
     */
    private P2PEngine engine;

    /**
     * Taken only around engine creation in the constructor and teardown in destroy(); the
     * forwarding methods read the field without it.
     */
    private final ReentrantLock lock = new ReentrantLock();

    private P2PEngineProxy() {
        lock.lock();
        engine = Factory.create();
        lock.unlock();
    }

    /**
     * Creates the proxy lazily on first use; after destroy() the next call returns a different
     * object, so callers should not keep an old reference across a destroy.
     */
    public static P2PEngineProxy getInstance() {
        if (instance == null) {
            instance = new P2PEngineProxy();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        // The field is read once into a local so the null check and the call use the same engine
        // even if destroy() clears the field in between.
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.init(context);

        // The proxy's own setOnRequestTokenListener does nothing, so this listener, installed on
        // each init, is the only token-request handler the engine gets through this class.
        engine.setOnRequestTokenListener(new OnRequestTokenListener() {
            @Override
            public void onRequestToken(TokenCallback callback) {
                // A new presenter is made for every request the engine raises.
                TokenPresenter tokenPresenter = new TokenPresenter(null);
                tokenPresenter.requestNewToken(new ITokenPresenter.OnTokenRefreshListener() {
                    @Override
                    public void onRefreshAgoraToken(String token) {
                        // The engine is read again here, not taken from init, because the token
                        // may come back after destroy() has cleared the field; in that case it is
                        // dropped.
                        P2PEngine current = P2PEngineProxy.this.engine;
                        if (current == null) {
                            return;
                        }
                        current.renewToken(token);
                    }
                });
            }
        });
    }

    /**
     * Destroys the engine at most once; calling it again only clears the singleton again.
     */
    @Override
    public void destroy() {
        lock.lock();
        P2PEngine engine = this.engine;
        if (engine != null) {
            engine.destroy();
            this.engine = null;
        }
        // Cleared even when the engine was already null, so getInstance() always builds anew after
        // this.
        instance = null;
        lock.unlock();
    }

    @Override
    public void join(String token, String channel, int uid) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.join(token, channel, uid);
    }

    @Override
    public void leave() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.leave();
    }

    @Override
    public void setSurfaceLayoutParams(SurfaceParams<FrameLayout.LayoutParams> large,
            SurfaceParams<FrameLayout.LayoutParams> small) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setSurfaceLayoutParams(large, small);
    }

    @Override
    public void setSurfaceDecor(ViewGroup surfaceDecor) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setSurfaceDecor(surfaceDecor);
    }

    @Override
    public void videoMode(boolean videoMode) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.videoMode(videoMode);
    }

    @Override
    public void switchSurface() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.switchSurface();
    }

    /**
     * A false result means either the engine is gone or the engine itself returned false.
     */
    @Override
    public boolean muteRemoteVideo(boolean mute) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.muteRemoteVideo(mute);
    }

    @Override
    public boolean muteRemoteAudio(boolean mute) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.muteRemoteAudio(mute);
    }

    @Override
    public boolean muteLocalAudio(boolean mute) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.muteLocalAudio(mute);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.enableLocalVideo(enable);
    }

    @Override
    public boolean setEnableSpeakerphone(boolean enable) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.setEnableSpeakerphone(enable);
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.isSpeakerphoneEnabled();
    }

    @Override
    public boolean isLocalAudioMuted() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.isLocalAudioMuted();
    }

    @Override
    public boolean isRemoteVideoMuted() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.isRemoteVideoMuted();
    }

    @Override
    public boolean isRemoteAudioMuted() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.isRemoteAudioMuted();
    }

    @Override
    public void switchCamera() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.switchCamera();
    }

    /**
     * Left empty because init() owns the token listener; a listener passed here is ignored.
     */
    @Override
    @Deprecated
    public void setOnRequestTokenListener(OnRequestTokenListener listener) {

    }

    @Override
    public void setOnAudioRouteChangeListener(OnAudioRouteChangeListener listener) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setOnAudioRouteChangeListener(listener);
    }

    @Override
    public void setLocalColor(float red, float green, float blue) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setLocalColor(red, green, blue);
    }

    @Override
    public void setRemoteColor(float red, float green, float blue) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setRemoteColor(red, green, blue);
    }

    @Override
    public void setOnUserOfflineListener(OnUserOfflineListener listener) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.setOnUserOfflineListener(listener);
    }

    @Override
    public void renewToken(String token) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.renewToken(token);
    }

    @Override
    public boolean checkCameraIsLock() {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.checkCameraIsLock();
    }

    @Override
    public void recoveryVideo(boolean onlyAudio, boolean forceRecovery) {
        P2PEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        engine.recoveryVideo(onlyAudio, forceRecovery);
    }
}
