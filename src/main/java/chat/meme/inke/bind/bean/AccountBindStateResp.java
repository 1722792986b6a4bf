/*
 * Gson-mapped response extending FpnnResponse with a list of bind entries, each holding an int
 * type, an int primary flag and a string parameter read from the keys named in @SerializedName.
 */
package chat.meme.inke.bind.bean;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 绑定信息返回结果
 *
 */
public class AccountBindStateResp extends FpnnResponse {


    @Expose
    @SerializedName("list")
    private List<BindEntry> list;

    public List<BindEntry> getList() {
        return list;
    }



    public static class BindEntry {

        @Expose
        @SerializedName("type")
        public int type;

        @Expose
        @SerializedName("isPrimary")
        public int isPrimary;

        @Expose
        @SerializedName("param")
        public String param;

    }
}
