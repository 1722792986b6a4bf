/*
 * Static fallback bodies that take the engine as $this: the camera lock is reported as false, and
 * the other two do nothing.
 */
package com.quavatro.meelivevideo.p2pchat.engine;

public final class P2PEngineDefaults {
    public static boolean checkCameraIsLock(P2PEngine $this) {
        return false;
    }

    public static void faceUParams(P2PEngine $this, String p1, String p2) {
    }

    public static void recoveryVideo(P2PEngine $this, boolean onlyAudio, boolean forceRecovery) {
    }


}
