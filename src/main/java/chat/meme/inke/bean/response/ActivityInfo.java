package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityInfo {
    @Expose
    @SerializedName("errorCode")
    private long             errorCode;
    @Expose
    @SerializedName("message")
    private String           message;
    @Expose
    @SerializedName("data")
    private ActivityDataList data;

    public long getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null rather than throwing when the response had no data object. An empty JSON list
     * comes back as an empty list.
     */
    public List<ActivityData> getList() {
        return data == null ? null : data.list;
    }

    public String getMessage() {
        return message;
    }


    /**
     * Renders the whole response, nested list included, as JSON through JsonUtils.
     */
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    /**
     * Mirrors the JSON nesting only; it has no accessors and is read through getList.
     */
    static class ActivityDataList {
        @Expose
        @SerializedName("list")
        private List<ActivityData> list;
    }

    public static class ActivityData {
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("desc")
        private String desc;
        @Expose
        @SerializedName("id")
        private int    id     = -1; //活动ID
        @Expose
        @SerializedName("navtype")
        private String navtype = "";
        @Expose
        @SerializedName("popup")
        private boolean popup;
        @Expose
        @SerializedName("name")
        private String name = "";
        @Expose
        @SerializedName("url")
        private String url;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
        }

        public String getNavtype() {
            return navtype;
        }

        public void setNavtype(String navtype) {
        }

        public boolean isPopup() {
            return popup;
        }

        public void setPopup(boolean popup) {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
        }
    }
}
