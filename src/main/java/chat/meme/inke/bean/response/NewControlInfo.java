/*
 * Models a lookup of control entries by code. NewControlInfoReq sends the requested codes as
 * "codeList". The reply's data maps keys to ControlInfo entries, each holding an id, name, image
 * and target URLs, a region and an enable flag.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NewControlInfo extends JavaBaseResponse {

    public static class NewControlInfoReq {
        @Expose
        @SerializedName("codeList")
        private String[] codeList;

        /**
         * Stores the given array itself, so changes made to it before serialization show in the
         * request.
         */
        public NewControlInfoReq(String[] keys) {
            this.codeList = keys;
        }
    }

    @Expose
    @SerializedName("data")
    public Map<String, ControlInfo> data;

    public static class ControlInfo {

        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("code")
        public String code;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("imageUrl")
        public String imageUrl;

        @Expose
        @SerializedName("targetUrl")
        public String targetUrl;

        @Expose
        @SerializedName("region")
        public String region;

        @Expose
        @SerializedName("enable")
        public int enable; // 1 表示enable

        /**
         * Only exactly 1 counts; 0, 2 or any other value reads as disabled.
         */
        public boolean enabled() {
            return enable == 1;
        }
    }
}
