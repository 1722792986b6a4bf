/*
 * Builds the field map for the sendSmsNoBrush endpoint. newBuilder presets channel to the client
 * type id, the chained setters fill the rest, and build copies them into a new map. getRequestUrl
 * appends the endpoint path to the host. build writes its own keys, including type = "mobile",
 * which has no field.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.response.HostInfo;
import chat.meme.inke.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class SendSmsNoBrushRequestBuilder {

    public static String getRequestUrl(HostInfo hostInfo) {
        // Plain concatenation: the path is appended right after whatever getHost returns, and a
        // null hostInfo throws.
        return hostInfo.getHost() + "/rest/system/sendSmsNoBrush";
    }

    public static SendSmsNoBrushRequestBuilder newBuilder() {
        SendSmsNoBrushRequestBuilder builder = new SendSmsNoBrushRequestBuilder();
        // channel is set here, so a builder from the plain constructor sends 0 unless setChannel
        // is called.
        builder.setChannel(AppHelper.getClientTypeId());
        return builder;
    }

    @Expose
    @SerializedName("verifyCode")
    private String verifyCode;

    @Expose
    @SerializedName("smsToken")
    private String smsToken;

    @Expose
    @SerializedName("smsParam")
    private String smsParam;

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("smsType")
    private String smsType;

    @Expose
    @SerializedName("channel")
    private int channel;

    @Expose
    @SerializedName("newStatus")
    private int newStatus;

    public Map<String, Object> build() {
        Map<String, Object> fields =  new HashMap<>();
        // Only verifyCode is replaced by "" when null; the other unset strings go in as null
        // values.
        fields.put("verifyCode", verifyCode == null ? "" : verifyCode);
        fields.put("smsToken", smsToken);
        fields.put("smsParam", smsParam);
        // type is fixed here and cannot be changed through the builder.
        fields.put("type", "mobile");
        fields.put("number", number);
        fields.put("countryCode", countryCode);
        fields.put("smsType", smsType);
        fields.put("channel", channel);
        // channel and newStatus go in as boxed ints; newStatus is 0 unless it was set.
        fields.put("newStatus", newStatus);
        // Each call returns a new map, so changing the builder afterwards does not alter maps
        // already returned.
        return fields;
    }

    /**
     * Returns this for chaining; calling it after newBuilder replaces the preset client type id.
     */
    public SendSmsNoBrushRequestBuilder setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public SendSmsNoBrushRequestBuilder setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }


    public SendSmsNoBrushRequestBuilder setNewStatus(int newStatus) {
        this.newStatus = newStatus;
        return this;
    }

    public SendSmsNoBrushRequestBuilder setNumber(String number) {
        this.number = number;
        return this;
    }

    public SendSmsNoBrushRequestBuilder setSmsParam(String smsParam) {
        this.smsParam = smsParam;
        return this;
    }

    public SendSmsNoBrushRequestBuilder setSmsToken(String smsToken) {
        this.smsToken = smsToken;
        return this;
    }

    public SendSmsNoBrushRequestBuilder setSmsType(String smsType) {
        this.smsType = smsType;
        return this;
    }

    public SendSmsNoBrushRequestBuilder setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }
}
