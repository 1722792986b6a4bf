/*
 * Response listing join applicants with a count; the JSON key list maps to the field data.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinApplyListResp extends FpnnResponse {

    @Expose
    @SerializedName("list")
    public List<Applicant> data;

    /**
     * number is read from its own key and is not derived from data, so it can differ from
     * data.size().
     */
    @Expose
    @SerializedName("number")
    public long number;

    public static class Applicant {
        @Expose
        @SerializedName("uid")
        public long uid;

        @Expose
        @SerializedName("gender")
        public int gender;

        @SerializedName("age")
        public int age;

        @Expose
        @SerializedName("nickname")
        public String nickname;

        @Expose
        @SerializedName("portrait")
        public String portrait;

        @Expose
        @SerializedName("description")
        public String description;      // 描述

        @Expose
        @SerializedName("level")
        public int level;
    }
}
