/*
 * Declares the analytics contract for tracing events: custom events, new users, payments and
 * session start and end, plus extra properties that can be set or erased, and a listener whose
 * type is nested in ObteRexData.
 */
package com.obterex.sdk;

import org.json.JSONObject;

/**
 * Contract for tracing events and setting extra properties; the listener type for
 * registerEventTracedListener is declared in ObteRexData.
 */
public interface IObteRexData {

    public void eraseExtraProperty(String name);

    public void registerEventTracedListener(ObteRexData.EventTracedListener eventTracedListener);

    public void setExtraProperty(String name, String value);

    /**
     * Takes the whole event as one JSON object, while traceCustomEventWithNameAndProperties takes
     * the event name apart from its properties.
     */
    public void traceCustom(JSONObject java);

    public void traceCustomEventWithNameAndProperties(String eventName, JSONObject properties);

    public void traceNewUser();

    public void traceNewUser(JSONObject props);

    public void tracePayment(double amountOfDollars, String currentType, String itemId, String itemName, String itemType,
            String iapTransactionId, String productId, String gameOrderId, String extra);

    public void traceSessionEnd(long duration);

    public void traceSessionStart();
}
