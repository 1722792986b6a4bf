/* Stand-in for the PugNotification library (not served): builds and posts a plain local notification. */
package br.com.goncalves.pugnotification.notification;

import android.content.Context;

/** Entry point: PugNotification.with(context).load() starts a notification builder. */
public class PugNotification {
    private final Context context;

    private PugNotification(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public Load load() {
        return new Load(context);
    }
}
