/*
 * Declares push operations that are looked up through ARouter as a provider. They take in received
 * payloads as text or as a key-value map, register and unregister, and report one or several
 * tokens as PushToken objects, which Gson writes under the names type and token.
 */
package com.fenvonor.meme.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public interface PushService extends IProvider {
    void processPushData(String data);

    void processPushData(Map<String, String> data);

    void registerPush();

    void unregisterPush();

    void updateMultiPush(List<PushToken> tokens);

    void updateSinglePush(PushToken pushToken);

    public static class PushToken {
        @SerializedName("type")
        @Expose
        String tokenType;
        @SerializedName("token")
        @Expose
        String token;

        /**
         * Package-private, so code elsewhere builds tokens through createGcmToken and withToken.
         */
        PushToken(String tokenType) {
            this.tokenType = tokenType;
        }

        public static PushToken createGcmToken() {
            return new PushToken("gcm");
        }

        public PushToken withToken(String token) {
            this.token = token;
            return this;
        }

        @Override
        public String toString() {
            return "PushToken{tokenType='" + this.tokenType + '\'' + ", token='" + this.token + '\'' + '}';
        }
    }
}
