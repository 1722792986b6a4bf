package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlInfo extends JavaBaseResponse {
    @Expose
    @SerializedName("data")
    private ControlDataList data;

    public ControlDataList getData() {
        return data;
    }

    public static class ControlData {
        @Expose
        @SerializedName("code")
        public String               code;
        @Expose
        @SerializedName("url")
        public String               url;
        /**
         * Starts as an empty HashMap, so getPayload returns a map and not null when the JSON omits
         * payload. Gson fills it with values of mixed runtime types, such as strings, doubles,
         * lists and nested maps.
         */
        @Expose
        @SerializedName("payload")
        private Map<String, Object> payload = new HashMap<>();
        @Expose
        @SerializedName("name")
        public String               name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public Map<String, Object> getPayload() {
            return payload;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
        }

        /**
         * Renders the entry as JSON through JsonUtils.
         */
        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    public static class ControlDataList {
        @Expose
        @SerializedName("code")
        public  String         code;
        @Expose
        @SerializedName("list")
        public  List<ControlData> list;
        @Expose
        @SerializedName("icon")
        public   String        icon;
        @Expose
        @SerializedName("Poke")
        private ControlData    poke;
        @Expose
        @SerializedName("PrivMsg")
        private ControlData    privMsg;
        /**
         * The entry under the JSON key ActivityGift is stored in leakActivityGift; the JSON key,
         * not the field name, decides the mapping.
         */
        @Expose
        @SerializedName("ActivityGift")
        private ControlData    leakActivityGift;
        @Expose
        @SerializedName("PropInfo")
        private ControlData    propInfo;
        @Expose
        @SerializedName("SexyCover")
        private ControlData    sexyCover;
        @Expose
        @SerializedName("VIP")
        private ControlData    vip;

        public List<ControlData> getList() {
            return list;
        }

        public ControlData getPoke() {
            return poke;
        }

        public ControlData getPrivMsg() {
            return privMsg;
        }

        public ControlData getPropInfo() {
            return propInfo;
        }

        public ControlData getSexyCover() {
            return sexyCover;
        }

        public ControlData getVip() {
            return vip;
        }
    }
}
