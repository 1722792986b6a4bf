/*
 * Same envelope as FpnnSecureRequest but typed for LocationSecureParams. It copies the session
 * token and params string at construction and logs the params string.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.LocationSecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.log.Logger;

public class LocationFpnnSecureRequest<T extends LocationSecureParams> {

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken = null;

    @Expose
    @SerializedName("params")
    private String params = null;

    private LocationFpnnSecureRequest() {
    }

    public LocationFpnnSecureRequest(T source) {
        this.sessionToken = source.getSessionToken();
        this.params = source.getParams();
        // The full params string goes to the info log on every construction.
        Logger.info("FpnnSecureRequest this.params = %s", params);
    }

    public String getParams() {
        return this.params;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }
}
