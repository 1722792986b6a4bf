package com.quavatro.gles.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * Part of the native video engine's GL core (a renderer, not rebuilt): the GLES version to ask a
 * GLSurfaceView for.
 */
public class GlUtil {

    /** 3 when the device supports GLES 3.0, else 2. */
    public static int getSupportGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am != null ? am.getDeviceConfigurationInfo() : null;
        return info != null && info.reqGlEsVersion >= 0x30000 ? 3 : 2;
    }
}
