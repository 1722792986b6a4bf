/* Stand-in for the PugNotification library (not served): builds and posts a plain local notification. */
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/** A plain text notification; build() posts it. */
public class Simple {
    private static int nextId = 1;
    private final Load load;

    Simple(Load load) {
        this.load = load;
    }

    public void build() {
        Context context = load.context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(Load.CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(Load.CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        try {
            NotificationManagerCompat.from(context).notify(nextId++, load.builder.build());
        } catch (SecurityException ignored) {
            // notification permission not granted
        }
    }
}
