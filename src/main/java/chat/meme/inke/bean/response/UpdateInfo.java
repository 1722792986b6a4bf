/*
 * Holds the reply of an update check: a state code, two URL strings, a checksum, a description and
 * a release build number. Gson writes the private fields by reflection from the JSON keys named in
 * @SerializedName, and the getters read them back.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfo {
    @Expose
    @SerializedName("stateCode")
    private long stateCode;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("download")
    private String download;

    @Expose
    @SerializedName("checksum")
    private String checksum;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("releaseBuild")
    private int releaseBuild;


    public void setStateCode(long stateCode) {
    }

    public void setUrl(String url) {
    }

    public void setDownload(String download) {
    }

    public void setChecksum(String checksum) {
    }

    public void setDesc(String desc) {
    }

    public void setReleaseBuild(int releaseBuild) {
    }

    /**
     * Each getter returns what Gson wrote into the field; a key absent from the JSON leaves the
     * field at its Java default, 0 for numbers and null for strings.
     */
    public long getStateCode() {
        return stateCode;
    }

    public String getUrl() {
        return url;
    }

    public String getDownload() {
        return download;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getDesc() {
        return desc;
    }

    public int getReleaseBuild() {
        return releaseBuild;
    }
}
