// Stand-in for Firebase Crashlytics (a crash-reporting service: it needs the app's Firebase project, which this
// build does not have). Nothing is sent: custom keys are kept for the process and recorded exceptions go to logcat
// with them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> keys = new TreeMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal " + keys, throwable);
    }
}
