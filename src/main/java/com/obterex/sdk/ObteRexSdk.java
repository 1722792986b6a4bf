package com.obterex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Entry of the data SDK: install(context, config) starts it, trackSessions(application) follows
 * the app's sessions, getData()/getFpidData()/getRumData() hand out the tracer, and
 * setTimeOffset(offset) sets the server-minus-device clock offset that event times are corrected by.
 */
public class ObteRexSdk {
    private static final ObteRexData data = new ObteRexData();

    public static void install(Context context, ObteRexSdkConfig config) {
        data.init(context, config);
    }

    /**
     * A session starts when the first activity starts and ends when the last one stops.
     */
    public static void trackSessions(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;
            private long sessionStart;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    sessionStart = System.currentTimeMillis();
                    data.traceSessionStart();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    data.traceSessionEnd((System.currentTimeMillis() - sessionStart) / 1000);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static IObteRexData getData() {
        return data;
    }

    public static ObteRexData getFpidData() {
        return data;
    }

    public static ObteRexData getRumData() {
        return data;
    }

    public static void setTimeOffset(long timeOffset) {
        data.setTimeOffset(timeOffset);
    }
}
