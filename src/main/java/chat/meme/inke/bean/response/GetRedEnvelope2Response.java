/*
 * Decodes a ranking payload whose "data" object holds one RedEventRankData entry under "my" and a
 * list of them under "list". The wrapper and the inner class each print through JsonUtils.toJson.
 */
package chat.meme.inke.bean.response;

import chat.meme.inke.bean.RedEventRankData;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRedEnvelope2Response extends JavaBaseResponse {

    /**
     * 排行榜数据
     */
    @SerializedName("data")
    @Expose
    private RedEventRankOutData data;

    public RedEventRankOutData getData() {
        return data;
    }

    public void setData(RedEventRankOutData data) {
        this.data = data;
    }

    /**
     * Only getters are exposed, so myData and list change only through JSON decoding.
     */
    public static class RedEventRankOutData {
        @SerializedName("my")
        @Expose
        private RedEventRankData myData;
        @SerializedName("list")
        @Expose
        private List<RedEventRankData> list;

        public List<RedEventRankData> getList() {
            return list;
        }

        public RedEventRankData getMyData() {
            return myData;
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
