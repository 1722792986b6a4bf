/*
 * Gson model of a grab result holding a code, an id and a count, with helpers that test the code.
 */
package chat.meme.inke.operate_activity.redpackege.bean;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CereGrapResp extends JavaBaseResponse implements Serializable {

    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {

        @Expose
        @SerializedName("grabCode")
        public int grabCode;
        @Expose
        @SerializedName("pid")
        public long pid;
        @Expose
        @SerializedName("count")
        public int count;

        /**
         * Each helper is true only for its one exact grabCode. Any other value, including 0 when
         * the field is absent, makes both helpers false.
         */
        public boolean isMissed() {
            return grabCode == 200612;
        }

        public boolean isWishLimit() {
            return grabCode == 100014;
        }
    }

}
