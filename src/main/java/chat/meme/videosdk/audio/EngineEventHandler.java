/*
 * Fans Agora RtcEngine callbacks out to every registered AGEventHandler. mRtcEventHandler is the
 * engine-facing listener; each override logs and loops over the registered handlers. Some
 * overrides reshape the data: volume arrays become VoicerBean lists, stats are dropped and the
 * video-enabled flag is inverted. Handlers are map keys, so one instance is registered once and
 * can be added or removed while an event is delivered.
 */
package chat.meme.videosdk.audio;

import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class EngineEventHandler {
    private final static String TAG = "EngineEventHandler";
    /**
     * Used as a concurrent set: each value is 0 and only keys matter; keySet iteration is weakly
     * consistent, so a handler added or removed mid-event may or may not see that event.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    public void addEventHandler(AGEventHandler handler) {
        // Null is skipped because ConcurrentHashMap rejects null keys.
        if (handler != null) {
            this.mEventHandlerList.put(handler, 0);
        }
    }

    public void removeEventHandler(AGEventHandler handler) {
        if (handler != null) {
            this.mEventHandlerList.remove(handler);
        }
    }

    public void clearEventHandler() {
        this.mEventHandlerList.clear();
    }

    /**
     * 核心
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {


        @Override
        public void onAudioRouteChanged(int routing) {
            Log.i(TAG, "onAudioRouteChanged " + routing);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioRouteChanged(routing);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // Null or empty reports are dropped, so handlers only see non-empty lists.
            if (speakers == null || speakers.length == 0) {
                return;
            }
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // A fresh list per handler keeps handlers from seeing each other's changes; two
                // handlers and three speakers build two lists of three beans.
                List<VoicerBean> list = new ArrayList<>();
                for (int i = 0; i < speakers.length; i++) {
                    VoicerBean voicerBean = new VoicerBean(speakers[i].uid, speakers[i].volume);
                    list.add(voicerBean);
                }
                handler.onAudioVolumeIndication(list);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // Only the state is passed on; the reason code is dropped.
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionStateChanged(state);
            }
        }

        @Override
        public void onError(int err) {
            Log.e(TAG, "onError " + err);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Each handler receives the code along with the engine's description text.
                handler.onError(err, RtcEngine.getErrorDescription(err));
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            Log.i(TAG, "onFirstRemoteVideoDecoded ");
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned; -1 prints as 4294967295.
            Log.i(TAG, "onJoinChannelSuccess " + channel + " " + (uid&0xFFFFFFFFL) + " " + elapsed);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Stats are dropped; handlers get a bare onLeaveChannel.
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onLeaveChannel();
            }
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            Log.i(TAG, "onRequestToken ");
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRequestToken();
            }
        }

        // Stats reach no handler.
        @Override
        public void onRtcStats(RtcStats stats) {

        }

        // RTMP and stream-message error callbacks go only to the base class and reach no handler.
        @Override
        public void onRtmpStreamingEvent(String url, int error) {
            super.onRtmpStreamingEvent(url, error);
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            super.onRtmpStreamingStateChanged(url, state, errCode);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onStreamMessage(uid, streamId, data);
            }
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, error, missed, cached);
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            super.onUserEnableVideo(uid, enabled);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Handlers receive !enabled, so a user turning video on arrives as false.
                handler.onUserEnableVideo(uid, !enabled);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.i(TAG, "onUserJoined " + (uid&0xFFFFFFFFL) + " " + elapsed);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Log.i(TAG, "onUserOffline " + (uid&0xFFFFFFFFL) + " " + reason);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

    };

}
