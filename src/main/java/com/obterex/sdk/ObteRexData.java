// Stand-in for the data SDK's reporting service (an analytics backend, not rebuilt): events are
// built as JSON and handed to the registered listeners and to the log, nothing is sent anywhere.
package com.obterex.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tracer behind ObteRexSdk: keeps the device's FPID (made once and stored in the SDK's preferences),
 * the extra properties added to every event, and the clock offset applied to event times.
 */
public class ObteRexData implements IObteRexData {
    private static final String TAG = "ObteRexData";

    /** Told about every event after it is built. */
    public interface EventTracedListener {
        void onEventTraced(JSONObject event);
    }

    /**
     * Merged into the properties of every traced event. ConcurrentHashMap rejects null keys and
     * values, which is why setExtraProperty drops nulls.
     */
    private final Map<String, String> extraProperties = new ConcurrentHashMap<String, String>();
    /**
     * Copy-on-write lets trace loop over a snapshot while other threads register listeners.
     * Duplicates are kept, so a listener added twice is told twice.
     */
    private final List<EventTracedListener> listeners = new CopyOnWriteArrayList<EventTracedListener>();
    /**
     * Stays "" until init runs, and events traced before that carry an empty fpid.
     */
    private volatile String fpid = "";
    /**
     * Added to every event time; with an offset of 2000 and a device clock at 1000000, ts becomes
     * 1002000.
     */
    private volatile long timeOffset;
    /**
     * Null until init; readers copy it into a local so the check and the later use see the same
     * object.
     */
    private volatile ObteRexSdkConfig config;

    /**
     * The stored id is reused, so the FPID survives restarts; a second call keeps the id but
     * replaces config.
     */
    void init(Context context, ObteRexSdkConfig config) {
        this.config = config;
        SharedPreferences prefs = context.getSharedPreferences("obterex_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("fpid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes asynchronously, but fpid is set in memory below, so events right
            // after init already carry it.
            prefs.edit().putString("fpid", id).apply();
        }
        fpid = id;
    }

    void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    /** Empty until ObteRexSdk.install has started the SDK. */
    public String getCurrentFPID() {
        return fpid;
    }

    /**
     * One service call's outcome; dropped unless the config turned service monitoring on.
     */
    public void traceServiceMonitoring(String apiName, String endpoint, String status, int type, int statusCode,
            int durationMillis, long startTime, long endTime, String traceId, String uid, String extra) {
        ObteRexSdkConfig c = config;
        // Before install, or without enableRum, the call returns before anything is built.
        if (c == null || !c.rumEnabled) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            // Both timestamps are shifted by timeOffset but duration is not: start 1000, end 1500,
            // offset 200 give 1200 and 1700 with duration unchanged.
            props.put("api", apiName).put("endpoint", endpoint).put("status", status).put("type", type)
                    .put("status_code", statusCode).put("duration", durationMillis)
                    .put("start_ts", startTime + timeOffset).put("end_ts", endTime + timeOffset)
                    .put("trace_id", traceId).put("uid", uid).put("extra", extra);
        } catch (JSONException e) {
            // A failed put drops the whole event without notice.
            return;
        }
        trace("service_monitoring", props);
    }

    @Override
    public void eraseExtraProperty(String name) {
        // Only later events lose the property; removing a name that is absent does nothing.
        extraProperties.remove(name);
    }

    @Override
    public void registerEventTracedListener(EventTracedListener eventTracedListener) {
        listeners.add(eventTracedListener);
    }

    @Override
    public void setExtraProperty(String name, String value) {
        // A null name or value is ignored; an existing name gets its value replaced.
        if (name != null && value != null) {
            extraProperties.put(name, value);
        }
    }

    @Override
    public void traceCustom(JSONObject event) {
        trace("custom", event);
    }

    @Override
    public void traceCustomEventWithNameAndProperties(String eventName, JSONObject properties) {
        // The name goes out exactly as given, with no check against the fixed names used
        // elsewhere.
        trace(eventName, properties);
    }

    @Override
    public void traceNewUser() {
        trace("new_user", null);
    }

    @Override
    public void traceNewUser(JSONObject props) {
        trace("new_user", props);
    }

    @Override
    public void tracePayment(double amountOfDollars, String currentType, String itemId, String itemName, String itemType,
            String iapTransactionId, String productId, String gameOrderId, String extra) {
        JSONObject props = new JSONObject();
        try {
            // put(double) throws for NaN or infinite amounts, and the payment event is then
            // dropped.
            props.put("amount", amountOfDollars).put("currency", currentType).put("item_id", itemId)
                    .put("item_name", itemName).put("item_type", itemType).put("iap_transaction_id", iapTransactionId)
                    .put("product_id", productId).put("game_order_id", gameOrderId).put("extra", extra);
        } catch (JSONException e) {
            return;
        }
        trace("payment", props);
    }

    @Override
    public void traceSessionEnd(long duration) {
        JSONObject props = new JSONObject();
        try {
            // trackSessions passes whole seconds here.
            props.put("duration", duration);
        } catch (JSONException e) {
            return;
        }
        trace("session_end", props);
    }

    @Override
    public void traceSessionStart() {
        trace("session_start", null);
    }

    /**
     * Builds {event, fpid, ts, properties}, logs it when debug is on, then calls each listener on
     * the caller's thread in registration order.
     */
    private void trace(String name, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name).put("fpid", fpid).put("ts", System.currentTimeMillis() + timeOffset);
            // The string round-trip copies the caller's object, so the extras added below never
            // change it.
            JSONObject props = properties != null ? new JSONObject(properties.toString()) : new JSONObject();
            for (Map.Entry<String, String> e : extraProperties.entrySet()) {
                // The event's own keys win over an extra property of the same name.
                if (!props.has(e.getKey())) {
                    props.put(e.getKey(), e.getValue());
                }
            }
            event.put("properties", props);
        } catch (JSONException e) {
            return;
        }
        ObteRexSdkConfig c = config;
        if (c != null && c.debug) {
            Log.d(TAG, event.toString());
        }
        // Every listener gets the same event object; an exception thrown by one reaches the caller
        // and skips the later listeners.
        for (EventTracedListener l : listeners) {
            l.onEventTraced(event);
        }
    }
}
