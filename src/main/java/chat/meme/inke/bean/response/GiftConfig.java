/*
 * Decodes a gift resource config: GiftData under "data" carries the string from the "url" key plus
 * a numeric version. GiftUrl is a separate holder for default, high and low entries, each with a
 * plain and a zip variant, read only through getters.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftConfig extends JavaBaseResponse {
    @SerializedName("data")
    @Expose
    public GiftData giftData;


    public static class GiftData {
        @SerializedName("url")
        @Expose
        public String urlJson;

        /**
         * version is a long and stays 0 if the key is absent.
         */
        @SerializedName("version")
        @Expose
        public long version;
    }

    /**
     * Its fields are package-private with no setters. Outside this package they are set only by
     * decoding under keys such as "default_zip" and "high_zip".
     */
    public class GiftUrl {
        @SerializedName("default")
        @Expose
        String defaultUrl;

        @SerializedName("default_zip")
        @Expose
        String defaultZip;

        @SerializedName("high")
        @Expose
        String high;

        @SerializedName("high_zip")
        @Expose
        String highZip;

        @SerializedName("low")
        @Expose
        String low;

        @SerializedName("low_zip")
        @Expose
        String lowZip;

        public String getDefaultUrl() {
            return defaultUrl;
        }

        public String getDefaultZip() {
            return defaultZip;
        }

        public String getHigh() {
            return high;
        }

        public String getHighZip() {
            return highZip;
        }

        public String getLow() {
            return low;
        }

        public String getLowZip() {
            return lowZip;
        }
    }

}
