/*
 * Decodes a paged photo album list: the response wrapper holds one PhotoAlbumDataList under the
 * JSON key "data". The nested list carries the albums, the pid for the next request, an end flag
 * and a total count. Its defaults make a missing page read as finished. Both classes print
 * themselves through JsonUtils.toJson.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPhotoListResponse extends JavaBaseResponse {
    @SerializedName("data")
    @Expose
    private PhotoAlbumDataList mData;

    public PhotoAlbumDataList getmData() {
        return mData;
    }

    public void setmData(PhotoAlbumDataList data) {
        this.mData = data;
    }

    /**
     * Gson builds this static nested class through its implicit no-argument constructor, so the
     * field initializers run first. Any key missing from the JSON keeps its default: an empty
     * list, nextPid -1 and isEnd true. For example, a payload of {} yields zero albums, no next
     * pid and the end flag set.
     */
    public static class PhotoAlbumDataList implements Serializable{
        /**
         * 相册列表
         */
        @SerializedName("list")
        @Expose
        public List<PhotoAlbumInfo> list = new ArrayList<>();
        /**
         * 下次相册请求的 pid
         */
        @SerializedName("next")
        @Expose
        private long nextPid = -1;
        /**
         * 是否是结尾
         */
        @SerializedName("end")
        @Expose
        private boolean isEnd = true;// 默认为 true

        /**
         * 总相册数
         */
        @SerializedName("total")
        @Expose
        public int totalNum;


        public List<PhotoAlbumInfo> getList() {
            return list;
        }

        public long getNextPid() {
            return nextPid;
        }

        /**
         * Returns 0 when "total" was absent, because totalNum has no initializer.
         */
        public int getTotalNum() {
            return totalNum;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        /**
         * Stores the given reference as is. Later changes to the caller's list show through here,
         * and null is not rejected.
         */
        public void setList(List<PhotoAlbumInfo> list) {
            this.list = list;
        }

        public void setNextPid(long nextPid) {
            this.nextPid = nextPid;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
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
