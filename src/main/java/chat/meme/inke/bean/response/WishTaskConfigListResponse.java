/*
 * Wraps the wish-task configuration reply. The tasks are reached through three levels: getData()
 * returns WishTaskConfigData, its getList() returns the "configs" object, and that object's
 * getTasks() returns the WishTaskConfigInfo list. Gson leaves a field null when its key is absent,
 * so callers should check each level before walking the chain. The data level also carries
 * version, id, enabled and record metadata. Every toString renders JSON through JsonUtils.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WishTaskConfigListResponse extends JavaBaseResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private WishTaskConfigData data;

    public WishTaskConfigData getData() {
        return data;
    }

    public void setData(WishTaskConfigData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class WishTaskConfigData {

        @Expose
        @SerializedName("version")
        private int version;

        /**
         * The JSON key is "configs", but the field and its accessors are named list, and the value
         * is an object wrapping tasks rather than an array.
         */
        @Expose
        @SerializedName("configs")
        private WishTaskConfigList list;

        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("enabled")
        private boolean enabled;

        /**
         * Maps the snake_case key "record_id" onto recordId. record_type below is mapped the same
         * way.
         */
        @Expose
        @SerializedName("record_id")
        private long recordId;

        @Expose
        @SerializedName("record_type")
        private String recordType;


        public int getId() {
            return id;
        }

        public WishTaskConfigList getList() {
            return list;
        }

        public long getRecordId() {
            return recordId;
        }

        public String getRecordType() {
            return recordType;
        }

        public int getVersion() {
            return version;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setList(WishTaskConfigList list) {
            this.list = list;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }

        /**
         * Nested two levels deep and non-static. Its only content is the tasks array.
         */
        public class WishTaskConfigList {

            @Expose
            @SerializedName("tasks")
            private List<WishTaskConfigInfo> tasks;

            public List<WishTaskConfigInfo> getTasks() {
                return tasks;
            }

            public void setTasks(List<WishTaskConfigInfo> tasks) {
                this.tasks = tasks;
            }

            @Override
            public String toString() {
                return JsonUtils.toJson(this);
            }
        }
    }

}
