/*
 * Shows a system notification for each incoming push bundle. processPushMessage filters bundles,
 * sends analytics, and picks a notification id and a PendingIntent to PushDispatchActivity.
 * loadImageAndNotify then fetches the sender portrait, and postNotification builds and posts the
 * notification. When a URL is given, the big picture is loaded on a worker thread. The id decides
 * replacement: live-stream pushes reuse an id derived from the uid, and other pushes take the next
 * value of a static counter shared by all instances.
 */
package chat.meme.inke.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaType;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.timer.TimerManager;

import com.bumptech.glide.Glide;
import com.fenvonor.meme.common.BaseApplication;

import timber.log.Timber;

import ludoking.chat.R;

public class PushNotificationProcessor implements PushMessageProcessor {

    private Context context;
    /**
     * Shared across instances and starts at 0. Each non-live push takes the current value and then
     * bumps it, so successive non-live notifications get distinct ids.
     */
    private static int notificationId;

    public PushNotificationProcessor(Context context) {
        this.context = context;
    }

    /**
     * Reads the system notification switch through the application context, not the one passed in.
     * In this class it only decides whether push_show is reported.
     */
    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
    }

    /**
     * The request code equals the notification id, so with FLAG_UPDATE_CURRENT a later push with
     * the same id replaces the extras of the earlier PendingIntent instead of adding another. The
     * uid logged in at post time travels with the bundle.
     */
    private PendingIntent createContentIntent(PushBundle bundle, int requestCode) {
        Intent intent = new Intent(context, PushDispatchActivity.class);
        intent.putExtra("data", bundle);
        intent.putExtra("target_uid", LoginSessionManager.getUid());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Blocks the calling thread while Glide fetches the portrait at 160x160. An empty URL or any
     * load error leaves the bitmap null, and the notification is still posted with the fallback
     * icon.
     */
    private void loadImageAndNotify(final int notifyId, final String title, final String content, final String smallUrl, final String url, final PendingIntent intent) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(smallUrl)) {
                bitmap = (Bitmap) Glide.with(context)
                        .load(ImageLoader.buildUrl(smallUrl))
                        .asBitmap()
                        .into(160, 160)
                        .get();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        postNotification(notifyId, title, content, url, bitmap, intent);
    }

    private void postNotification(final int notifyId, String title, String content, final String url,
                                  Bitmap largeIcon, PendingIntent intent) {
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifaction_logo);
        }

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MEME_PUSH_CHANNEL_ID");
        // An empty title falls back to a string resource. The vibration pattern waits 100 ms, then
        // vibrates for 800 ms.
        builder.setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.start_live_notification) : title)
                .setLargeIcon(largeIcon).setContentText(content).setSound(alarmSound)
                .setVibrate(new long[]{100, 800}).setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true);

        if (intent != null) {
            builder.setContentIntent(intent);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_notifaction_logo);
        } else {
            builder.setSmallIcon(R.drawable.ic_logo_white);
        }

        if (notificationManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Called before every post, because the builder targets this channel id on
                    // Android O and later. With an id that already exists, the system keeps the
                    // channel and its user settings.
                    notificationManager.createNotificationChannel(new NotificationChannel("MEME_PUSH_CHANNEL_ID", "MeMeLive", NotificationManager.IMPORTANCE_HIGH));
                }
                // Without a big picture URL, or below Jelly Bean, the notification is posted at
                // once on the calling thread.
                if (TextUtils.isEmpty(url) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    notificationManager.notify(notifyId, builder.build());
                } else {
                    // load the big picture off the main thread, falling back to a plain notification
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            Notification notification;
                            try {
                                Bitmap bitmap = (Bitmap) Glide.with(context)
                                        .load(ImageLoader.buildUrl(url))
                                        .asBitmap()
                                        .into(566, 238)
                                        .get();
                                // A null result or any exception still posts the plain
                                // notification, so a broken image URL does not drop the push.
                                if (bitmap != null) {
                                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(builder);
                                    style.bigPicture(bitmap);
                                    notification = style.build();
                                } else {
                                    notification = builder.build();
                                }
                            } catch (Exception e) {
                                notification = builder.build();
                            }
                            notificationManager.notify(notifyId, notification);
                        }
                    };
                    // The surrounding catch covers only this thread; the worker's notify runs
                    // after this method has returned.
                    new Thread(runnable).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Uses the push's own content when present. Otherwise it fills push_msg_live with the nickname
     * and a place: bundle.location, or, when that is empty, an admin area reverse-geocoded from
     * latitude and longitude.
     */
    public String buildMessageText(PushBundle bundle) {
        String text = bundle.content;
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(bundle.location)) {
                text = String.format(context.getString(R.string.push_msg_live), bundle.nickname, LocationUtils.reverseGeocodeAdminArea(context, bundle.latitude, bundle.longitude));
            } else {
                text = String.format(context.getString(R.string.push_msg_live), bundle.nickname, bundle.location);
            }
        }
        return text;
    }

    @Override
    public void processPushMessage(PushBundle bundle) {

        // Bundles with show equal to 0 or an empty title are dropped before any analytics are
        // sent.
        if (bundle.show == 0) {
            return;
        }

        if (TextUtils.isEmpty(bundle.title)) {
            return;
        }

        // 上报 push_get
        AnalyticsTracker.traceEventFull("push_get", RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(),
                TimerManager.isInBackground() ? "backend" : "foreground",
                "", 0, "",
                bundle.type, "", "", "", "", String.valueOf(bundle.pushId), String.valueOf(bundle.streamId), "", "", "",
                0, 0, 0, 0, 0);


        Timber.d("GCM onMessageReceived, schema schemaType is %s", bundle.schemaType.name());

        // push_get is reported for every accepted bundle, but push_show only when notifications
        // are enabled. The notification is posted in both cases.
        if (isNotificationEnabled()) { // 上报
            AnalyticsTracker.traceEventFull("push_show", RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getGroupId(),
                    TimerManager.isInBackground() ? "backend" : "foreground",
                    "", 0, "",
                    bundle.type, "", "", "", "", String.valueOf(bundle.pushId), String.valueOf(bundle.streamId), "", "", "",
                    0, 0, 0, 0, 0);
        }

        if (bundle.schemaType == SchemaType.SCHEMA_WATCH_LIVE) {
            // Keeps the low 16 bits of the uid. For example, uid 0x12345 gives 0x2345, which is
            // 9029, so repeated live pushes for the same uid replace each other, and uids
            // differing only above bit 15 share one slot.
            int notifyId = (int) (bundle.uid & 0xffffL);
            PendingIntent intent = createContentIntent(bundle, notifyId);
            String text = buildMessageText(bundle);
            loadImageAndNotify(notifyId, bundle.title, text, bundle.portrait, bundle.bigUrl, intent);
        } else {
            // The counter is read for both the intent and the notification before it is
            // incremented, so both use the same id.
            PendingIntent intent = createContentIntent(bundle, notificationId);
            loadImageAndNotify(notificationId, bundle.title, bundle.content, bundle.portrait, bundle.bigUrl, intent);
            notificationId++;
        }
    }
}
