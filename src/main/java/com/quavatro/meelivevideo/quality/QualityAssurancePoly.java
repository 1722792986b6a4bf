/*
 * Per-instance variant of the quality reporting calls. Each object registers with native code in
 * its constructor and has its own native context field. It adds calls for short-video playback,
 * downloads and server IP. Libraries load and native_init runs once at class load, before any
 * constructor can run. _release is the public end-of-life call.
 */
package com.quavatro.meelivevideo.quality;

import com.quavatro.meelivevideo.VideoEngine;

import java.lang.ref.WeakReference;

public class QualityAssurancePoly {
    private long mNativeContext;

    static {
        VideoEngine.loadLibraries();
        native_init();
    }

    public QualityAssurancePoly() {
        // Only a weak reference is handed over, so native code holding it does not keep this
        // object reachable.
        native_setup(new WeakReference<>(this));
    }


    public native void changeLogType(int type);

    public native void resetData();

    public native void setVideoSize(int width, int height);

    public native void setStreamURL(boolean isPush, String url, String ipForRemote, String streamName, boolean isMainUrl);

    public native void submitPlayerOpenInfo();

    public native void setInteruption();

    public native void setContinue();

    public native void setStartTimeNode();

    public native void setFinishTimeNode(boolean isBreakout);

    public native void submitExceptionInfo();

    public native void submitNormalInfo();

    public native void setVideoBitrate(int bitrate);

    public native void setStreamBitrate(int bitrate);

    public native void setNetworkBitrate(int bitrate);

    public native void setPowerInfoDiffTime(int time);

    public native void setPowerInfoBuffTime(int time);

    public native void setConnectionStart();

    public native void setConnectionFinish();

    public native void setPushResolutionLevel(int level);

    public native void setShortVideoPlayInfo(String starttime, String endtime);

    /**
     * All values arrive as strings, so callers format numbers such as byte counts and error codes
     * themselves.
     */
    public native void setShortVideoDownloadInfo(String starttime, String endtime, String bytes, String status, String errcode);

    public native void setShortVideoPlayCacheDuration(String duration);

    public native void submitShortVideoInfo();

    public native void setServerIP(String ip);

    public native void _release();

    private static native void native_init();

    private native void native_setup(Object MeelivevideoSender_this);

}
