/*
 * One text in three language variants keyed by the JSON tags "zh-tw", "en" and "zh-cn", plus an id
 * and an optional icon URL. getString picks the variant for the current language tag from
 * LocaleUtils; the other getters each return one variant.
 */
package chat.meme.inke.bean;

import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MultipleLanguageTextData {
    @Expose
    @SerializedName(value = "id")
    private long id;
    @Expose
    @SerializedName(value = "zh-tw")
    private String twString;
    @Expose
    @SerializedName(value = "en")
    private String enString;
    @Expose
    @SerializedName(value = "zh-cn")
    private String cnString;
    /**
     * Starts as null, so a payload without "leftIconUrl" leaves getLeftIconUrl returning null.
     */
    @Expose
    @SerializedName(value = "leftIconUrl")
    private String leftIconUrl = null;

    public MultipleLanguageTextData(long id, String twString, String enString, String cnString) {
        this.id = id;
        this.twString = twString;
        this.enString = enString;
        this.cnString = cnString;
    }

    public String getCnString() {
        return cnString;
    }

    public String getEnString() {
        return enString;
    }

    public long getId() {
        return id;
    }

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    /**
     * Only the exact tags "zh-tw", "en" and "zh-cn" select their own text. Any other tag, such as
     * "ja", falls back to the English string.
     */
    public String getString() {
        switch (LocaleUtils.getLanguageTag()){
            case "zh-tw":
                return twString;
            case "en":
                return enString;
            case "zh-cn":
                return cnString;

            default:
                return enString;
        }
    }

    public String getTwString() {
        return twString;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
