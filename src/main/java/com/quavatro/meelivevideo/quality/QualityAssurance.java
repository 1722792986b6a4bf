/*
 * Static native interface for stream quality reporting: callers set sizes, bitrates, URLs and time
 * nodes, then submit open, exception or normal reports. There is no Java-side state. The static
 * block loads the native libraries when the class is first used, so these calls resolve even if no
 * other engine class has loaded them yet.
 */
package com.quavatro.meelivevideo.quality;

import com.quavatro.meelivevideo.VideoEngine;

public class QualityAssurance {

    static {
        VideoEngine.loadLibraries();
    }

    /**
     * VideoSender calls this with a fixed value each time one is constructed.
     */
    public static native void changeLogType(int type);

    public static native void resetData();

    public static native void setVideoSize(int width, int height);

    public static native void setStreamURL(boolean isPush, String url, String ipForRemote, String streamName, boolean isMainUrl);

    public static native void submitPlayerOpenInfo();

    public static native void setInteruption();

    public static native void setContinue();

    public static native void setStartTimeNode();

    public static native void setFinishTimeNode(boolean isBreakout);

    public static native void submitExceptionInfo();

    public static native void submitNormalInfo();

    public static native void setVideoBitrate(int bitrate);

    public static native void setStreamBitrate(int bitrate);

    public static native void setNetworkBitrate(int bitrate);

    public static native void setPowerInfoDiffTime(int time);

    public static native void setPowerInfoBuffTime(int time);

    public static native void setConnectionStart();

    public static native void setConnectionFinish();

    public static native void setAdaptString(String adaptString);

    public static native void setPushResolutionLevel(int level);
}
