/*
 * Keeps one lazily created shared VideoEngine, loads the openh264, curl and QuavaTroVideo native
 * libraries at most once per process, and treats a device as compatible only when the CPU reports
 * NEON support.
 */
package com.quavatro.meelivevideo;

public class VideoEngine {
    private static final String TAG = "VideoEngine";

    private static VideoEngine s_Inst = null;

    private static boolean isLibsLoaded = false;

    public static String packageName = null;

    public static synchronized VideoEngine getInst() {
        if (s_Inst == null) {
            s_Inst = new VideoEngine();
        }
        return s_Inst;
    }

    public static synchronized void loadLibraries() {
        if (isLibsLoaded == false) {
            // The flag is set before loading, so if a load throws, later calls will not try again.
            isLibsLoaded = true;
            System.loadLibrary("openh264");
            System.loadLibrary("curl");
            System.loadLibrary("QuavaTroVideo");
        }
    }

    public static boolean isCompatibleDevice() {
        return CpuInfo.getInstance().isSupportNEON();
    }
}
