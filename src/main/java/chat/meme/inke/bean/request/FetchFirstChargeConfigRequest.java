/*
 * Secure request for the first-charge config of a given kind, timestamp, language and identifier.
 * kind here is a raw string, not a ConfigKind.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.log.Logger;

public class FetchFirstChargeConfigRequest extends SecureParams {

    public FetchFirstChargeConfigRequest(String kind, long timeStamp, String language, String identifier) {
        this.kind = kind;
        this.timeStamp = timeStamp;
        // lang is not declared in this class; it is inherited from SecureParams, so how it is
        // serialized is decided there.
        this.lang = language;
        this.identifier = identifier;
        // byCountry is public, so a caller can set it to true after construction.
        this.byCountry = false;
        Logger.debug("getAndroidFirstPaySKU language:" + language);
    }

    @Expose
    @SerializedName("kind")
    private String kind;
    @Expose
    @SerializedName("timestamp")
    private long timeStamp;
    @Expose
    @SerializedName("identifier")
    private String identifier;
    @Expose
    @SerializedName("byCountry")
    public boolean byCountry;

    public String getKind() {
        return kind;
    }

    public String getLanguage() {
        return lang;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        // Leaves out identifier and byCountry.
        return "kind: " + kind + "timeStamp: " + timeStamp + "language: " + lang;
    }
}
