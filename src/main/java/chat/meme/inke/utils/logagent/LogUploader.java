/*
 * Batches log records on a background Looper thread and uploads each batch as one gzip-compressed
 * POST of newline-separated JSON objects. log and enqueueRecord post records to the handler, and
 * pendingRecords is read and changed only on that handler's thread. A flush check runs after each
 * enqueued record and re-arms itself 60 seconds after each check. It uploads only when the network
 * is connected and either 60 seconds have passed since the last upload or five records are
 * waiting. Each record's tags become top-level fields and its details go under "detail", and
 * shared device, user and time fields are added at flush time.
 */
package chat.meme.inke.utils.logagent;

import android.annotation.SuppressLint;
import android.location.Address;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseSettingActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DeviceIdUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    private static LogUploader instance;
    /**
     * Random UUID made once when the class loads, so every record sent in one run carries the same
     * session-id.
     */
    private static final String sessionId  = UUID.randomUUID().toString();

    /**
     * Millis of the last completed POST, or of the first log call. The flush check compares
     * against it for the 60-second threshold.
     */
    private long lastUploadTime = 0;
    private final OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Records waiting for upload, in arrival order. The list is cleared only after flushRecords
     * returns normally, so a failed batch is retried whole later.
     */
    private final List<LogRecord> pendingRecords = new LinkedList<>();
    private final Calendar calendar = Calendar.getInstance();
    public static String clientIp;

    /**
     * One event with string tags and details. timestamp is the creation time in millis, and it is
     * the time that gets reported, not the upload time.
     */
    public static class LogRecord {
        public final String eventName;
        public final Map<String, String> tags = new HashMap<>();
        public final Map<String, String> details = new HashMap<>();

        public final long timestamp;

        public LogRecord(String eventName) {
            this.eventName = eventName;
            timestamp = System.currentTimeMillis();
        }

        public void putDetail(String key, String value) {
            details.put(key, value);
        }

        public void putTag(String key, String value) {
            tags.put(key, value);
        }
    }

    private LogUploader() {
        handler.sendEmptyMessageDelayed(ID_FLUSH_RECORDS, 60 * 1000);
    }

    /**
     * Adds the fields shared by every record: fixed app identifiers, device, network, user,
     * session and IP values, country, memory use, the record's timestamp in millis and as readable
     * local time, build mode, location and address country. Apart from the timestamp, these are
     * read at flush time, so they show the state when the batch is sent.
     */
    @SuppressLint("MissingPermission")
    private void addCommonFields(LogRecord logRecord, JSONObject item) throws Exception {
        StreamingApplication context = StreamingApplication.getInstance();
        item.put("app", "meme");
        item.put("app-version", "1.0.1");
        item.put("app-package-name", "ludoking.chat");
        item.put("app-build", 100002);
        item.put("device", Build.FINGERPRINT);
        String deviceId = DeviceIdUtils.getDeviceId();
        item.put("device-id", deviceId);
        item.put("X-MeMe-DeviceToken",DeviceIdUtils.getCharFrequencyDigest(deviceId));
        item.put("device-id-step",DeviceIdUtils.getIdSource());
        item.put("channel", AppHelper.getClientTypeId());
        item.put("package-channel", AppHelper.getChannel());
        item.put("os", "android");
        item.put("language", LocaleUtils.getCurrentLanguage());
        item.put("env", "proc");
        item.put("os-version", Build.VERSION.SDK_INT);
        item.put("carrier", NetworkUtils.getCarrierName(context));
        item.put("network", NetworkUtils.getNetworkType(context));
        item.put("uid", LoginSessionManager.getUidWithRefresh(false));

        item.put("session-id", LogUploader.sessionId);
        item.put("ip", TextUtils.isEmpty(clientIp) ? "" : clientIp);

        if (RtmConnectionManager.getCurrentUid() != 0) {
            item.put("anchor-id", RtmConnectionManager.getCurrentUid());
        }

        item.put("country", PersonalInfoHandler.getCountry());
        item.put("ram", CommonUtils.getMemUsagePercent());

        long timestamp = logRecord.timestamp;
        item.put("timestamp", timestamp);
        if (calendar != null) {
            calendar.setTimeInMillis(timestamp);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int ms = calendar.get(Calendar.MILLISECOND);
            // Calendar.MONTH is zero-based, hence month + 1. Milliseconds are not padded, so
            // 09:07:03 and 5 ms reads "09:07:03 5".
            String readableTime = String.format("%d-%02d-%02d %02d:%02d:%02d %d", year, month + 1, date,hour, minute, second, ms);
            item.put("timestamp2",readableTime);
        }

        int env = SettingsHandler.getEnvironment();
        if (env >= BaseSettingActivity.environments.length || env < 0) {
            env = 0;
        }
        item.put("build-mode", BaseSettingActivity.environments[env]);

        double latitude  = LocationUtils.getLatitude();
        double longitude = LocationUtils.getLongitude();
        // Both coordinates are sent only when neither is exactly 0.0, which is taken as no
        // location.
        if (Double.compare(latitude, 0.0) != 0 && Double.compare(longitude, 0.0) != 0) {
            item.put("latitude", latitude);
            item.put("longitude", longitude);
        }

        Address address = LocationUtils.getLastAddress();
        if (address != null) {
            item.put("state", address.getCountryName());
        } else {
            item.put("state", "");
        }
    }

    /**
     * Stores the value as the first type that parses: "42" becomes long 42, "4.2" becomes double
     * 4.2, and "abc" stays a string. A null key or value adds nothing.
     */
    private void putParsedValue(JSONObject json, String key, String value) throws JSONException {
        if (value == null || key == null) {
            return;
        }

        try {
            long longValue = Long.valueOf(value);
            json.put(key, longValue);
        } catch (Exception e) {
            try {
                double doubleValue = Double.valueOf(value);
                json.put(key, doubleValue);
            } catch (Exception e2) {
                json.put(key, value);
            }
        }
    }

    /**
     * Signs the request with an MD5 hex digest of the tag, the current time in seconds and a fixed
     * key, joined by colons. num carries the batch size.
     */
    private String buildUrl(int number) {
        String tag = "meme.android.global";
        String secret = "YOUR_LOGAGENT_SECRET";
        long timestamp = System.currentTimeMillis() / 1000;
        String s = tag + ":" + timestamp + ":" + secret;
        String signature = CommonUtils.md5Hex(s.getBytes());

        return "https://logagent.example/log" +
                "?tag=" + tag +
                "&timestamp=" + timestamp +
                "&num=" + number +
                "&signature=" + signature;
    }

    /**
     * Serializes all pending records in order into one request body but does not remove them; the
     * caller clears the list. Any exception from JSON building, compression or the call propagates
     * out.
     */
    private void flushRecords() throws Throwable {
        CommonUtils.noOp(false);
        if (pendingRecords.isEmpty()) {
            return;
        }

        int size = pendingRecords.size();
        StringBuffer content = new StringBuffer();
        for (int i = 0; i < size; ++i) {
            LogRecord logRecord = pendingRecords.get(i);
            JSONObject json = new JSONObject();
            json.put("event", logRecord.eventName);
            // Tags go at the top level before the common fields are added. A tag with the same
            // name as a common field, such as uid, is therefore overwritten by addCommonFields.
            if (!logRecord.tags.isEmpty()) {
                for (String key : logRecord.tags.keySet()) {
                    String value = logRecord.tags.get(key);
                    putParsedValue(json, key, value);
                }
            }

            JSONObject details = new JSONObject();
            for (String key : logRecord.details.keySet()) {
                String value = logRecord.details.get(key);
                putParsedValue(details, key, value);
            }
            json.put("detail", details);

            addCommonFields(logRecord, json);
            content.append(json.toString());
            if (i != size - 1) {
                content.append('\n');
            }
        }

        Response response = null;
        try {
            String messageContent = content.toString();
            String url = buildUrl(size);
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            // Closing the gzip stream before toByteArray writes the gzip trailer; without it the
            // body would be truncated.
            GZIPOutputStream gzip = new GZIPOutputStream(compressed);
            gzip.write(messageContent.getBytes("UTF-8"));
            gzip.close();
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), compressed.toByteArray());
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .header("Content-Encoding", "gzip")
                    .build();

            response = client.newCall(request).execute();

            // Set once execute returns, whatever the HTTP status. Only an exception leaves the old
            // time and keeps the records.
            lastUploadTime = System.currentTimeMillis();
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static final int ID_ENQUEUE_RECORD = 1020;
    private static final int ID_FLUSH_RECORDS = 1010;

    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    /**
     * Uses the application's background looper. It starts a dedicated LogAgent-Thread only if that
     * lookup returns null or throws.
     */
    private Looper createLooper() {
        Looper looper = null;
        try {
            StreamingApplication streamingApplication = StreamingApplication.getInstance();
            looper = streamingApplication.getBackThreadLooper();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (looper == null) {
            HandlerThread thread = new HandlerThread("LogAgent-Thread");
            thread.start();
            looper = thread.getLooper();
        }

        return looper;
    }

    private void handleLogMessage(Message msg) throws Throwable {
        if (msg.what == ID_ENQUEUE_RECORD) {
            LogRecord record = (LogRecord)msg.obj;
            pendingRecords.add(record);
            // Each new record triggers an immediate check, which uploads only if a threshold is
            // already met.
            handler.sendEmptyMessage(ID_FLUSH_RECORDS);
        } else if (msg.what == ID_FLUSH_RECORDS) {
            handler.removeMessages(ID_FLUSH_RECORDS);

            long now = System.currentTimeMillis();
            // A last upload time in the future counts as expired. Example: last upload at 100 s,
            // now 130 s and four records waiting gives no flush; a fifth record flushes at once.
            boolean hitTimeThreshold = (lastUploadTime > now) || (now - lastUploadTime > 60 * 1000);
            boolean doFlush = hitTimeThreshold;
            if (!hitTimeThreshold) {
                doFlush = pendingRecords.size() >= 5;
            }

            if (doFlush) {
                // While offline, nothing is sent and the records stay queued.
                if (NetworkUtils.isNetworkConnected()) {
                    try {
                        flushRecords();
                        pendingRecords.clear();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

            // Removing queued flush messages above and re-arming here keeps a single periodic
            // check pending.
            handler.sendEmptyMessageDelayed(ID_FLUSH_RECORDS, 60 * 1000);
        }
    }

    /**
     * Routes every message to handleLogMessage and swallows any throwable, so one failure does not
     * stop later messages.
     */
    private Handler handler = new Handler(createLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                handleLogMessage(msg);
            } catch (Throwable t) {
                // don't care
            }
        }
    };

    // 带状态的日志：uid 和 status 作为 tag 上报
    public void logWithStatus(String eventName, String status) {
        // This map is passed as the tags argument of log, so a null or empty status is dropped
        // rather than sent.
        Map<String, String> details = new HashMap<>();
        long uid = LoginSessionManager.getUid();
        details.put("uid", String.valueOf(uid));
        details.put("status", status);
        log(eventName, details, null);
    }

    void enqueueRecord(LogRecord record) {
        Message msg = handler.obtainMessage(ID_ENQUEUE_RECORD);
        msg.obj = record;
        handler.sendMessage(msg);
    }

    public void log(String eventName, Map<String, String> tags, Map<String, String> details) {
        // Starting the clock at the first log call keeps the time threshold from firing at once.
        // Otherwise now minus zero would always exceed 60 seconds, and the first record would
        // upload alone.
        if (lastUploadTime == 0) {
            lastUploadTime = System.currentTimeMillis();
        }

        LogRecord record = new LogRecord(eventName);
        if (tags != null) {
            for (String name : tags.keySet()) {
                String value = tags.get(name);
                if (!TextUtils.isEmpty(value)) {
                    record.putTag(name, value);
                }
            }
        }

        if (details != null) {
            for (String name : details.keySet()) {
                String value = details.get(name);
                if (!TextUtils.isEmpty(value)) {
                    record.putDetail(name, value);
                }
            }
        }

        enqueueRecord(record);
    }

    /**
     * Sends the current counts from getRtmLogger as one rtm.recv.counter event, with each type as
     * a detail key and its count as the value. A count of 7 for type 3 uploads as "3": 7 after
     * putParsedValue. With no counts nothing is sent, errors are ignored, and the counts are not
     * reset here.
     */
    public void reportRtmCounters(long streamId, long uid) {
        Map<Integer, Integer> counts = RtmConnectionManager.getRtmLogger().getCounts();
        if (counts.isEmpty()) {
            return;
        }

        try {
            Map<String, String> tags = new HashMap<>();
            tags.put("stream-id", String.valueOf(streamId));
            tags.put("stream-uid", String.valueOf(uid));

            Map<String, String> details = new HashMap<>();
            for (Integer type : counts.keySet()) {
                int count = counts.get(type);
                details.put(String.valueOf(type), String.valueOf(count));
            }

            log("rtm.recv.counter", tags, details);
        } catch (Throwable t) {
            // ignore
        }
    }
}
