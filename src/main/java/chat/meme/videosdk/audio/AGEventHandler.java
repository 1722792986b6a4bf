/*
 * A base class for audio and video channel events. Every method is an empty no-op, so a subclass
 * overrides only the events it needs and ignores the rest.
 */
package chat.meme.videosdk.audio;

import java.util.List;

public class AGEventHandler {
  public void onLeaveChannel() {
  }

  public void onUserOffline(int uid, int reason) {
  }

  public void onUserJoined(int uid, int elapsed) {
  }

  public void onUserMuteVideo(int uid, boolean muted) {
  }

  public void onUserEnableVideo(int uid, boolean enabled) {
  }

  public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
  }

  public void onFirstRemoteVideoDecoded(int uid) {
  }

  public void onStreamMessage(int uid, int streamId, byte[] data) {
  }

  public void onError(int error, String msg) {
  }

  public void onAudioVolumeIndication(List<VoicerBean> speakers) {
  }

  public void onRequestToken() {

  }

  public void onAudioRouteChanged(int newRoute) {

  }

  public void onConnectionStateChanged(int state) {

  }
}
