/*
 * Request body for a medal lookup, carrying the medal id, the creation time and the language tag.
 * It has no session token.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.utils.LocaleUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedalParams {
    public MedalParams(int medalId) {
        this.medalId = medalId;
        // Milliseconds since the epoch, captured when the object is built.
        timestamp = System.currentTimeMillis();
        language = LocaleUtils.getLanguageTag();
    }

    @SerializedName(value = "medalId")
    @Expose
    private int medalId;

    @SerializedName(value = "timestamp")
    @Expose
    private long timestamp;

    @SerializedName(value = "language")
    @Expose
    private String language;
}
