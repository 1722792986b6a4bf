package com.quavatro.meelivevideo.p2pchat.engine;

/**
 * Default bodies for P2PEngine, each taking the receiver first. checkCameraIsLock defaults to
 * false, and the others do nothing.
 */
public final class P2PEngineDefaults {
    public static boolean $default$checkCameraIsLock(P2PEngine $this) {
        return false;
    }

    public static void $default$faceUParams(P2PEngine $this, String p1, String p2) {
    }

    public static void $default$recoveryVideo(P2PEngine $this, boolean onlyAudio, boolean forceRecovery) {
    }


}
