/*
 * Holds the reply to grabbing a red envelope. The "data" key becomes a GrabRedEnvelopeData
 * carrying a status string, an integer amount and a code. Callers read these through the getters,
 * and the setters let code change the values after parsing.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrabRedEnvelopeResponse extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    private GrabRedEnvelopeData data;

    public GrabRedEnvelopeData getData() {
        return data;
    }

    public void setData(GrabRedEnvelopeData data) {
        this.data = data;
    }

    public static class GrabRedEnvelopeData {
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("amount")
        private int amount;
        @Expose
        @SerializedName("code")
        private String code;

        public int getAmount() {
            return amount;
        }

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Renders the object as JSON through JsonUtils instead of listing fields by hand, so new
         * fields appear without touching this method.
         */
        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }
}
