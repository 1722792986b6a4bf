/*
 * Response model whose JSON "data" object holds a "list" of items, each with an integer id, an
 * image URL, a code, a name and a target URL; Gson fills the fields marked with Expose.
 */
package chat.meme.inke.profile.request;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PWindowResp extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    private PData pageData;

    /**
     * Wraps the list payload; items stays null when the JSON has no "list" key.
     */
    public class PData {
        @Expose
        @SerializedName("list")
        private List<PWindowItem> items;
    }

    public class PWindowItem {
        @Expose
        @SerializedName("id")
        private int itemId;

        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;

        @Expose
        @SerializedName("code")
        private String code;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("targetUrl")
        private String targetUrl;
    }
}
