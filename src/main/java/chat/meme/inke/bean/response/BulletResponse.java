package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BulletResponse extends JavaBaseResponse implements Serializable {

    @Expose
    @SerializedName("data")
    public ResponseData data;

    public class ResponseData implements Serializable {
        @Expose
        @SerializedName("props")
        List<BulletData> props;

        public List<BulletData> getProps() {
            return props;
        }

        public void setProps(List<BulletData> props) {
            this.props = props;
        }
    }

    public static class BulletData implements Serializable {
        @Expose
        @SerializedName("propname")
        public String propname;
        @Expose
        @SerializedName("proppic")
        public String proppic;
        @Expose
        @SerializedName("vdiamond")
        public int vdiamond;
        @Expose
        @SerializedName("limit")
        public int limit;
        /**
         * The JSON key is spelled expriences; renaming it would stop this field from being filled.
         */
        @Expose
        @SerializedName("expriences")
        public int expriences;
        @Expose
        @SerializedName("propid")
        public int propid;
        @Expose
        @SerializedName("diamond")
        public int diamond;
    }

}
