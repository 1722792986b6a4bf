/*
 * Provides empty lifecycle and memory hooks that subclasses override selectively; every default
 * does nothing.
 */
package com.fenvonor.meme.common.lifecycle;

import android.content.Context;
import android.content.res.Configuration;

public class ComponentLifecycle {
    public void attachBaseContext(Context base) {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onDestroy() {
    }

    public void onCreate() {
    }
}
