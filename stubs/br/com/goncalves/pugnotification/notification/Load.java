/* Stand-in for the PugNotification library (not served): builds and posts a plain local notification. */
package br.com.goncalves.pugnotification.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

/** Collects the notification's texts, icons and flags. */
public class Load {
    static final String CHANNEL_ID = "pugnotification";

    final Context context;
    final NotificationCompat.Builder builder;

    Load(Context context) {
        this.context = context;
        builder = new NotificationCompat.Builder(context, CHANNEL_ID).setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }

    public Load title(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public Load message(int messageRes) {
        builder.setContentText(context.getString(messageRes));
        return this;
    }

    public Load smallIcon(int iconRes) {
        builder.setSmallIcon(iconRes);
        return this;
    }

    public Load largeIcon(int iconRes) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes));
        return this;
    }

    /** Notification.DEFAULT_* flags: sound, vibration, lights. */
    public Load flags(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public Simple simple() {
        return new Simple(this);
    }
}
