/*
 * Keeps a floating picture-in-picture panel, run by the PipManager singleton, alive as a started
 * service. start packs its arguments into an Intent with command 1, and onStartCommand sends
 * commands 1, 2 and 3 to show, change or close the panel. While the panel is shown, pushed
 * messages adjust the Agora voice role, the mute state and the PipManager source type, and a
 * stream-finish status closes the panel. BackgroundDetectManager callbacks swap the panel for a
 * foreground-service notification when the app goes to the background and restore it when the app
 * returns. onCreate must run first because it creates the notification manager and the handler
 * that the other paths use.
 */
package chat.meme.inke.pip;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.LiveStreamSummary;
import chat.meme.inke.bean.response.LiveStreamSummary2;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.rtm.RTMTextCache;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.fenvonor.meme.common.BaseApplication;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import ludoking.chat.R;

import org.json.JSONObject;

public class PictureInPictureService extends Service implements PipPanel.OnPipLifeCycleListener, BackgroundDetectManager.OnBackgroundListener {

    private NotificationManager notificationManager;
    private long streamId;
    /**
     * Panel scene type from the start intent; only type 1 reacts to "quit" interaction messages.
     */
    private int pipType;
    private ServiceHandler handler;
    private NoOpPushHandler listener;
    /**
     * When true, the panel stays visible while the app is in the background.
     */
    private boolean alwaysTop;
    private MediaSessionCompat mediaSession;
    /**
     * Set in onBackground and cleared in onForeground or onDestroy; the async large-icon callback
     * re-posts the notification only while this is true.
     */
    private boolean backgroundNotificationShown;

    /**
     * Does nothing when context is null. Each argument is stored under a fixed key that
     * startFromIntent reads back by that key; the keys follow argument position, so mediaTitle
     * goes under "cover_url", subTitle under "title" and coverUrl under "nick_name".
     */
    public static void start(Context context, int pipType, boolean alwaysTop, long streamId,
                             String coverImageUrl, String mediaTitle, String subTitle, String coverUrl,
                             Intent intent, HashMap<String, String> extra) {
        if (context == null) {
            return;
        }
        Intent startIntent = new Intent(context, PictureInPictureService.class);
        startIntent.putExtra("pip_type", pipType);
        startIntent.putExtra("command", 1);
        startIntent.putExtra("stream_id", streamId);
        startIntent.putExtra("thumbnail_url", coverImageUrl);
        startIntent.putExtra("cover_url", mediaTitle);
        startIntent.putExtra("title", subTitle);
        startIntent.putExtra("nick_name", coverUrl);
        startIntent.putExtra("activity_intent", intent);
        startIntent.putExtra("extra_data", extra);
        startIntent.putExtra("always_top", alwaysTop);
        context.startService(startIntent);
    }

    /**
     * Reads the request written by start, with type and stream id defaulting to 0 and alwaysTop to
     * false. Any panel already shown is hidden before the new one is shown. The service then
     * registers for panel lifecycle callbacks, subscribes to pushes and asks the server whether
     * the stream has already ended. Any exception, including a TException from subscribing, is
     * printed and swallowed, so a failure leaves the service running.
     */
    private void startFromIntent(Intent intent) {
        pipType = intent.getIntExtra("pip_type", 0);
        streamId = intent.getLongExtra("stream_id", 0);
        alwaysTop = intent.getBooleanExtra("always_top", false);
        if (PipManager.getInstance().isPanelShown()) {
            PipManager.getInstance().hide();
        }
        try {
            HashMap<String, String> extraData = null;
            if (intent.hasExtra("extra_data")) {
                Serializable s = intent.getSerializableExtra("extra_data");
                // The extra map is passed on only when it deserializes as a HashMap; otherwise
                // null is passed.
                if (s instanceof HashMap) {
                    //noinspection unchecked
                    extraData = (HashMap<String, String>) s;
                }
            }
            PipManager.getInstance().show(getApplicationContext(), pipType, streamId,
                    intent.getStringExtra("thumbnail_url"),
                    intent.getStringExtra("cover_url"),
                    intent.getStringExtra("title"),
                    intent.getStringExtra("nick_name"),
                    (Intent) intent.getParcelableExtra("activity_intent"),
                    extraData);
            PipManager.getInstance().setLifeCycleListener(this);
            registerMessageListener();
            stopIfStreamEnded(streamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private void handleStreamChange(Intent intent) {
        boolean hadStream = streamId != intent.getLongExtra("stream_id", 0);
        if (hadStream) {
            // 直接关闭
            PipManager.getInstance().close();
        } else {
            PipManager.getInstance().hide();
        }
        streamId = 0;
        PipManager.getInstance().setStartTime(0);
    }

    /**
     * Command 3 closes the panel and stops the service at once, without waiting for onPipDestroy.
     */
    private void closePip() {
        PipManager.getInstance().close();
        stopSelf();
    }

    @Override
    public void onPipDestroy() {
        unregisterMessageListener();
        stopSelf();
    }

    @Override
    public void onPipHide() {
        unregisterMessageListener();
    }

    @Override
    public void onBackground() {
        if (PipManager.getInstance().isPanelShown()) {
            View pipContainerView = PipManager.getInstance().getContainerView();
            if (pipContainerView != null && pipContainerView.getVisibility() == View.VISIBLE) {
                if (!alwaysTop) {
                    pipContainerView.setVisibility(View.GONE);
                }
            }
            backgroundNotificationShown = true;
            startForeground(1902, buildNotification());
        }
    }

    @Override
    public void onForeground() {
        // The flag is cleared first so that a pending icon load will not re-post the notification
        // that stopForeground removes.
        backgroundNotificationShown = false;
        stopForeground(true);
        if (PipManager.getInstance().isPanelShown()) {
            View pipContainerView = PipManager.getInstance().getContainerView();
            if (pipContainerView != null && pipContainerView.getVisibility() != View.VISIBLE) {
                pipContainerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The string is resolved now and its text is posted to the handler, so the Toast is shown on
     * the handler's thread. The call is dropped after onDestroy has nulled the handler.
     */
    private void showToast(int id) {
        if (handler != null) {
            Message msg = handler.obtainMessage(ServiceHandler.TOAST_MSG);
            Bundle data = new Bundle();
            data.putString("msg_text", getString(id));
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform passes a null intent when it restarts the service after its process was
        // killed; that case only takes the default return.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Command 0, the default, and any unknown value do nothing.
        int command = intent.getIntExtra("command", 0);
        if (command == 1) {
            startFromIntent(intent);
        } else if (command == 2) {
            handleStreamChange(intent);
        } else if (command == 3) {
            closePip();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // onCreate runs on the main thread, so this Handler is tied to the main looper and its
        // messages run there.
        handler = new ServiceHandler(this);
        // Registers for app background and foreground callbacks; onDestroy unregisters.
        BackgroundDetectManager.getInstance().setLegacyListener(this);
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: background callbacks, the media session, the push
        // subscription, then any queued CLOSE_PIP or toast messages, which are discarded so they
        // cannot run after destroy.
        super.onDestroy();
        BackgroundDetectManager.getInstance().setLegacyListener(null);
        backgroundNotificationShown = false;
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        unregisterMessageListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Builds a new anonymous push handler and adds it to the RTM push dispatcher; its callbacks
     * read the service's pipType and call back into the service.
     */
    private void registerMessageListener() throws TException {
        listener = new NoOpPushHandler() {
            private void setAudioMuted(boolean muted) {
                AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteAudioStream(muted);
            }

            // Passes the same flag both to setClientRole and to adjustRecordingSignalVolume.
            private void setAgoraClientRole(boolean uper) {
                AgoraVoiceLiveEngine.getVoiceLiveEngine(PictureInPictureService.this.getApplication()).setClientRole(uper);
                AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).adjustRecordingSignalVolume(uper);
            }

            // Handles only "chat" and "video" actions, for the current user. "accept" turns the
            // role on and sets source type 1. "block", "quit" (panel type 1 only) and "refuse" set
            // source type 2; "quit" also turns the role off and logs, and "refuse" shows a toast.
            // getString and getLong throw when a key is missing, and the calling push method
            // catches that.
            public void handleInteractionMessage(String action, String content) throws Exception {
                if (!"chat".equals(action) && !"video".equals(action)) {
                    return;
                }
                JSONObject object = new JSONObject(content);
                final String operate = object.getString("operate");
                final long uid = object.optLong("uid");
                if ("accept".equals(operate)) {
                    if (object.getLong("uid") == PersonalInfoHandler.getUserInfo().getUid()) {
                        setAgoraClientRole(true);
                        PipManager.getInstance().setSourceType(1);
                    }
                } else if ("mute".equals(operate)) {
                    long guestUid = object.getLong("guestUid");
                    // A guestUid of 0 applies the mute to everyone; for example
                    // {"guestUid":0,"status":1} mutes, and any status other than 1 unmutes.
                    if (guestUid == 0 || guestUid == PersonalInfoHandler.getUserInfo().getUid()) {
                        boolean muted = object.getInt("status") == 1;
                        setAudioMuted(muted);
                    }
                } else if ("block".equals(operate)) {
                    long guestUid = object.getLong("guestUid");
                    if (guestUid == PersonalInfoHandler.getUserInfo().getUid()) {
                        PipManager.getInstance().setSourceType(2);
                    }
                } else if ("quit".equals(operate)) {
                    if (pipType == 1) {
                        long guestUid = object.getLong("guestUid");
                        if (guestUid == PersonalInfoHandler.getUserInfo().getUid()) {
                            setAgoraClientRole(false);
                            PipManager.getInstance().setSourceType(2);
                            LogBuilder logBuilder = LogBuilder.create("agora_voicer");
                            logBuilder.putDetail("isUpper", false);
                            logBuilder.putDetail("uid", object.optLong("guestUid"));
                            logBuilder.putDetail("mid", PersonalInfoHandler.getUserInfo().getUid());
                            logBuilder.putDetail("streamID", "");
                            logBuilder.putDetail("channel", "pip");
                            logBuilder.send();
                        }
                    }
                } else if ("refuse".equals(operate)) {
                    long fromUid = object.getLong("uid");
                    if (fromUid == PersonalInfoHandler.getUserInfo().getUid()) {
                        PipManager.getInstance().setSourceType(2);
                        showToast(R.string.multi_toast4);
                    }
                }
            }

            @Override
            public void push_group_msg(long uid, long from, byte event, String body, long cid, int level) throws TException {
                super.push_group_msg(uid, from, event, body, cid, level);
                try {
                    switch (event) {
                        case 103:
                            RTMTextCache.getInstance().putText(event, body);
                            break;
                        case 106:
                            JSONObject chatJson = new JSONObject(body);
                            final String action = chatJson.optString("action");
                            // optString gives "" for a missing action, so the switch cannot throw
                            // on null; actions other than chat and video are ignored.
                            switch (action) {
                                case "chat":
                                case "video":
                                    handleInteractionMessage(action, body);
                                    break;
                            }
                            break;
                        case 120:
                            LiveStatusMessage statusMessage = JsonUtils.fromJson(body, LiveStatusMessage.class);
                            if (statusMessage == null) {
                                return;
                            }
                            String statusAction = statusMessage.getAction();
                            if (TextUtils.isEmpty(statusAction)) {
                                return;
                            }
                            // On stream finish the service unsubscribes at once so no further
                            // messages arrive, and the close is posted to the handler so
                            // PipManager.close runs on the main thread.
                            if (statusAction.equals("streamFinish")) {
                                unregisterMessageListener();
                                sendHandlerMessage(ServiceHandler.CLOSE_PIP);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void push_msg(long uid, byte event, String body, long cid, int level) throws TException {
                super.push_msg(uid, event, body, cid, level);
                try {
                    if (event == 106) {
                        JSONObject chatJson = new JSONObject(body);
                        final String action = chatJson.getString("action");
                        switch (action) {
                            case "chat":
                            case "video":
                                handleInteractionMessage(action, body);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RtmConnectionManager.getPushDispatcher().addListener(listener);
    }

    private void unregisterMessageListener() {
        if (listener != null) {
            RtmConnectionManager.getPushDispatcher().removeListener(listener);
        }
    }

    /**
     * No-op once onDestroy has nulled the handler.
     */
    private void sendHandlerMessage(int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.sendToTarget();
        }
    }

    /**
     * Builds the foreground notification. The channel id is the same on every API level, but the
     * channel and the MediaStyle are created only on Android O and later, so older versions get
     * setStyle(null). The media session is created once and reused until onDestroy releases it.
     * The title comes from PipManager.getCoverUrl, and the text from getSubtitle when that is
     * non-empty. The bundled large icon is shown until loadLargeIcon replaces it.
     */
    private Notification buildNotification() {
        final NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notificationBuilder = new NotificationCompat.Builder(this, "chat.meme.inke.FM_CHANNEL_ID");
        } else {
            notificationBuilder = new NotificationCompat.Builder(this, "chat.meme.inke.FM_CHANNEL_ID");
        }
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            try {
                mediaStyle.setShowCancelButton(true);
                if (mediaSession == null) {
                    mediaSession = new MediaSessionCompat(this, "PIPService");
                }
                mediaStyle.setMediaSession(mediaSession.getSessionToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notificationBuilder.setStyle(mediaStyle)
                .setColorized(true)
                .setSmallIcon(R.drawable.ic_logo_white)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setContentTitle(PipManager.getInstance().getCoverUrl())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notifaction_logo))
                .setOngoing(true);
        String contentText = PipManager.getInstance().getSubtitle();
        if (!TextUtils.isEmpty(contentText)) {
            notificationBuilder.setContentText(contentText);
        }
        Intent startIntent = PipManager.getInstance().getIntent();
        if (startIntent != null) {
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 100, so
            // tapping the notification opens the current activity intent.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 100, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.setContentIntent(contentIntent);
        }
        loadLargeIcon(notificationBuilder);
        return notificationBuilder.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel channel = notificationManager.getNotificationChannel("chat.meme.inke.FM_CHANNEL_ID");
        if (channel == null) {
            channel = new NotificationChannel("chat.meme.inke.FM_CHANNEL_ID", "MEME_FM_Channel_ID", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Chanel ID for MEME FM");
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The image URL is the value from PipManager.getOwnerName, or getRoomName when that is empty;
     * when both are empty no load is made. Glide loads the image asynchronously and updates the
     * notification in its callback.
     */
    private void loadLargeIcon(NotificationCompat.Builder notificationBuilder) {
        String bitmapUrl = PipManager.getInstance().getOwnerName();
        if (TextUtils.isEmpty(bitmapUrl)) {
            bitmapUrl = PipManager.getInstance().getRoomName();
        }
        if (!TextUtils.isEmpty(bitmapUrl)) {
            try {
                com.bumptech.glide.Glide.with(BaseApplication.getContext())
                        .load(ImageLoader.fromUrl(bitmapUrl))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                try {
                                    if (!backgroundNotificationShown) {
                                        return;
                                    }
                                    notificationBuilder.setLargeIcon(bitmap);
                                    // Re-posts under 1902 and replaces the foreground notification
                                    // in place. Skipped if the app has come back to the foreground
                                    // in the meantime.
                                    notificationManager.notify(1902, notificationBuilder.build());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                super.onLoadCleared(placeholder);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the stream summary on the io scheduler and delivers it on the main thread. The panel
     * is closed only when the response data reports the stream as not alive; a null response or
     * null data leaves the panel open.
     */
    private void stopIfStreamEnded(long streamId) {
        ConfigClient.getInstance()
                .getSummary2(streamId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new OldResponseSubscriber<LiveStreamSummary2>() {
                    @Override
                    public void onResponseSucceed(LiveStreamSummary2 response) {
                        super.onResponseSucceed(response);
                        LiveStreamSummary liveStreamEndInfo = response != null ? response.data : null;
                        if (liveStreamEndInfo != null && !liveStreamEndInfo.isAlive()) {
                            PipManager.getInstance().close();
                        }
                    }
                });
    }

    /**
     * A static class holding only a WeakReference, so queued messages do not keep a destroyed
     * service alive. CLOSE_PIP needs no service instance; TOAST_MSG needs one as its Toast context
     * and is skipped once the service has been collected.
     */
    private static class ServiceHandler extends Handler {

        private static final int CLOSE_PIP = 1;

        private static final int TOAST_MSG = 2;
        private final WeakReference<PictureInPictureService> serviceRef;

        public ServiceHandler(PictureInPictureService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CLOSE_PIP:
                    PipManager.getInstance().close();
                    break;
                case TOAST_MSG:
                    PictureInPictureService service = serviceRef.get();
                    if (service != null) {
                        String text = msg.getData().getString("msg_text");
                        if (text != null) {
                            Toast.makeText(service, text, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }


}
