/*
 * Defines integer event codes for music playback, publishing, bandwidth, audio sync and RTMP
 * stream state, plus listener interfaces that receive them. Two Handler subclasses bound to the
 * main looper turn Message codes into listener calls, so callbacks run on the UI thread.
 * EventHandler passes every what value to onVideoEvent unchanged, while EffectEventHandler maps
 * codes 1 to 11 onto separate effect callbacks, passing msg.obj along for some. Both are built
 * through static getEventHandler factories rather than their constructors.
 */
package com.quavatro.meelivevideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class VideoEvent {

    //<!--播放音乐相关事件-->

    public final static int MUSIC_PLAY_COMPLETE = 10;
    public final static int MUSIC_PLAY_START = 11;
    public final static int COULD_PUSH_TO_HOT = 12;

    public final static int COULD_NOT_PUSH_TO_HOT = 13;					//不能被推了的状态
    public final static int CAMERA_CAN_NOT_OPEN = 14;

    public final static int CACHE_PLAY_PRO = 15;//播放缓存进度
    public final static int PLAYER_LOOP_REPEATE = 16;//播放循环重来
    public final static int RESET_SENDER = 104;

    @Deprecated
    public final static int INC_BITRATE = 105;

    public final static int DEC_BITRATE = 106;
    public final static int BITERATE_FLOOR_LEVEL = 107;

    public final static int AUDIO_CAP_NEED_AUTH = 125;
    public final static int MP4_RECORD_START = 126;

    /**
     * 0x1000 is 4096, far above every other code here, so it cannot collide with them.
     */
    public final static int RTMP_STREAM_KEEP_ALIVE = 0x1000;

    //<!--网络连接相关事件-->

    public final static int LOW_BANDWIDTH = 101;								//低带宽
    public final static int BAD_BANDWIDTH = 102;
    public final static int NETWORK_CHECK_POINT = 103;

    //音视频同步
    public final static int MATCH_AUDIO_TS_OK = 123;
    public final static int MATCH_AUDIO_TS_FAIL = 124;

    public final static int STOP_PUBLISH_BACKGROUND_TIMEOUT = 210;
    public final static int STOP_PUBLISH_UPLOAD_TIMEOUT = 220;
    //<!--RTMP相关事件-->
    public final static int STREAM_PAUSED = 4;
    public final static int STREAM_CONTINUE = 6;
    public final static int STREAM_ENDED = 9;
    public final static int NETWORK_UNREACH = 100;
    public final static int NETWORK_LONG_TIME_DISABLE = 200;
    public final static int STREAM_BUFFERING = 5;
    public final static int STREAM_NO_DATA = 110;
    public final static int NETWORK_PREPARING = 1;
    public final static int NETWORK_PREPARED = 2;
    public final static int NETWORK_ERROR = 3;

    /**
     * 0x79 is 121 and 0x7a is 122, which sit just below MATCH_AUDIO_TS_OK at 123.
     */
    public final static int RECONNECT_VIDEO = 0x79;
    public final static int RECONNECT_ALL = 0x7a;

    /**
     * 0x259 is 601 and 0x25a is 602.
     */
    public final static int MP_STOPED = 0x259;
    public static final int VIDEO_FIRST_RENDERING = 0x25a;

    public final static int PLAYER_CUR_BITRATE_UPDATE = 0x1f5;//501

    @Deprecated
    public interface EventListener {
        /**
         * Each default method hands this listener to VideoEventListenerDefaults, so an implementer
         * overrides only the callbacks it needs.
         */
        default boolean isNetConnect() {
            return VideoEventListenerDefaults.isNetConnect(this);
        }

        default void onVideoEvent(int code) {
            VideoEventListenerDefaults.onVideoEvent(this, code);
        }

        default void onCameraEvent(String name, String msg, Exception e) {
            VideoEventListenerDefaults.onCameraEvent(this, name, msg, e);
        }
    }

    /**
     * Delivers on the main thread; only msg.what is used, and msg.obj and the other message fields
     * are ignored.
     */
    static class EventHandler extends Handler {

        private EventListener mEventListener;

        protected EventHandler(Looper looper, EventListener listener) {
            super(looper);
            mEventListener = listener;
        }

        public static EventHandler getEventHandler(EventListener listener) {
            Looper looper = Looper.getMainLooper();
            // When no main looper exists the factory returns null instead of a handler, so callers
            // must check the result before sending messages.
            if (looper != null) {
                return new EventHandler(looper, listener);
            }
            return null;
        }

        public void handleMessage(Message msg) {

            // With a null listener the message is dropped without any callback.
            if (mEventListener != null) {
                mEventListener.onVideoEvent(msg.what);
            }

        }
    }

    public interface EffectEventListener {

        void onVideoEffectEvent(String name);

        void onVideoEffectEventFinish();

        void onVideoEffectEventError();

        void onMouthIsOpen(boolean isOpen);

        void onEyeIsBlink(boolean isBlink);

        void onAnimationEffectComplete(Object msg);

        void onAnimationEffectBoutComplete(Object msg);

        void onFaceDetect();

        void onNoFaceDetect();
    }

    /**
     * Unlike EventHandler, this handler decodes msg.what itself and uses msg.obj as the payload
     * for codes 1, 8 and 9.
     */
    static class EffectEventHandler extends Handler {

        private EffectEventListener mEventListener;

        protected EffectEventHandler(Looper looper, EffectEventListener listener) {
            super(looper);
            mEventListener = listener;
        }

        public static EffectEventHandler getEventHandler(EffectEventListener listener) {
            Looper looper = Looper.getMainLooper();
            if (looper != null) {
                return new EffectEventHandler(looper, listener);
            }
            return null;
        }

        public void handleMessage(Message msg) {
            // Logs every incoming message at error level, including when the listener is null.
            Log.e("ljc", "mEventListener:" + mEventListener + " msg.what:" + msg.what);
            if (null != mEventListener) {
                // Any what outside 1 to 11 falls through the switch and is ignored.
                switch (msg.what) {
                    case 1:
                        // msg.obj is cast to String, so a message with code 1 that carries another
                        // object type throws ClassCastException on the main thread; a null obj is
                        // passed through as null.
                        mEventListener.onVideoEffectEvent((String) msg.obj);
                        break;
                    case 2:
                        mEventListener.onVideoEffectEventFinish();
                        break;
                    case 3:
                        mEventListener.onVideoEffectEventError();
                        break;
                    // Codes 4 and 5 share one callback with true and false, and codes 6 and 7 do
                    // the same for blinking; for example, what 7 calls onEyeIsBlink(false).
                    case 4:
                        mEventListener.onMouthIsOpen(true);
                        break;
                    case 5:
                        mEventListener.onMouthIsOpen(false);
                        break;
                    case 6:
                        mEventListener.onEyeIsBlink(true);
                        break;
                    case 7:
                        mEventListener.onEyeIsBlink(false);
                        break;
                    case 8:
                        // The object is passed through without a cast, so its type is up to the
                        // sender.
                        mEventListener.onAnimationEffectComplete(msg.obj);
                        break;
                    case 9:
                        mEventListener.onAnimationEffectBoutComplete(msg.obj);
                        break;
                    case 10:
                        mEventListener.onFaceDetect();
                        break;
                    case 11:
                        mEventListener.onNoFaceDetect();
                        break;
                }
            }
        }
    }

    /**
     * Receives the new video rotation as an angle in degrees.
     */
    public interface VideoRotationChangedEventListener {

        void OnVideoRotationChangedDegree(int degree);

    }

    /**
     * Reports cache download progress together with the URL being cached.
     */
    public interface CacheDownloadProEventListener {
        void onCacheVideoDownloadEvent(int progress, String url);
    }

    /**
     * Reports a cache download failure as an error code with a message.
     */
    public interface CacheDownloadErrorCodeEventListener {
        void onCacheVideoDownloadErrorCodeEvent(int errorCode, String msg);
    }
}
