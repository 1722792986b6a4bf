/*
 * Carries a login result: session token, user id, messaging tokens, a new-user flag, an A/B group,
 * and a Base64-encoded key and IV. getKey and getIv decode those two strings lazily into cached
 * byte arrays, while getOriginalKey and getOriginalIv return the encoded text. isGuest has no JSON
 * annotation and is set through setGuest.
 */
package chat.meme.inke.bean.response;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends FpnnResponse {

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("iv")
    private String iv;

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("rtmToken")
    private String rtmToken;

    @Expose
    @SerializedName("isNewUser")
    private boolean newUser;

    @SerializedName("imToken")
    private String imToken;

    @SerializedName("abTest")
    private String abTest;

    private byte[] rawKey;
    private byte[] rawIv;
    private boolean isGuest;

    /**
     * Decodes both values in one step, so the first call to either getKey or getIv fills both
     * caches.
     */
    private void decode() {
        rawKey = Base64.decode(this.key, Base64.DEFAULT);
        rawIv = Base64.decode(this.iv, Base64.DEFAULT);
    }

    public byte[] getKey() {
        if (this.rawKey == null) {
            this.decode();
        }
        return rawKey;
    }

    public byte[] getIv() {
        if (this.rawIv == null) {
            this.decode();
        }
        return rawIv;
    }

    public long getUid() {
        return uid;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public String getRtmToken() {
        return this.rtmToken;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getOriginalKey() {
        return key;
    }

    public String getOriginalIv() {
        return iv;
    }

    /**
     * TextUtils.equals tolerates null, so a missing abTest gives false, and only the exact string
     * "B" gives true.
     */
    public boolean isAbTestB() {
        return TextUtils.equals("B", abTest);
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }
}
