/*
 * Parses a reply listing letters. Its data holds a LetterData whose "list" key becomes a list of
 * LetterInfo, each with an id, content, creation time and read flag. The outer response and both
 * inner levels render themselves as JSON through JsonUtils in toString.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    private LetterData data;

    public LetterData getData() {
        return data;
    }

    public void setData(LetterData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code outside can create one only through a MessagesResponse
     * instance.
     */
    public class LetterData {
        @Expose
        @SerializedName("list")
        private List<LetterInfo> letterInfoList;

        public List<LetterInfo> getLetterInfoList() {
            return letterInfoList;
        }

        public void setLetterInfoList(List<LetterInfo> letterInfoList) {
            this.letterInfoList = letterInfoList;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    public static class LetterInfo {
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("content")
        private String content;

        /**
         * The JSON key is "created_at", while the field and its accessors use the name ctime.
         */
        @Expose
        @SerializedName("created_at")
        private long ctime;

        /**
         * Kept as an int from the "is_read" key rather than a boolean, so callers compare it to
         * numbers themselves.
         */
        @Expose
        @SerializedName("is_read")
        private int isRead;

        /**
         * Lets client code build a letter directly, outside JSON parsing, with all four values set
         * at once.
         */
        public LetterInfo(String id, String content, long ctime, int isRead) {
            this.id = id;
            this.content = content;
            this.ctime = ctime;
            this.isRead = isRead;
        }

        public String getContent() {
            return content;
        }

        public long getCtime() {
            return ctime;
        }

        public String getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
