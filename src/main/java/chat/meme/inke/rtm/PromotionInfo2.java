/*
 * Gson-mapped promotion record whose raw string fields are turned into enums and localized text
 * when read. getApplicable and getPromotionType scan their enum's values for a matching
 * description string, falling back to TYPE_EVERYONE and TYPE_UNKNOWN. getLocalizedDescription
 * looks up a language key and falls back to "en".
 */
package chat.meme.inke.rtm;

import android.text.TextUtils;

import chat.meme.inke.schema.PromotionApplicable;
import chat.meme.inke.schema.PromotionType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PromotionInfo2 {
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("iconUrl")
    private String iconUrl;
    @Expose
    @SerializedName("activityId")
    private String activityId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("applicable")
    private String applicable;
    @Expose
    @SerializedName("description")
    private HashMap<String, String> description;

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("payload")
    private String payload;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Gson calls this no-argument constructor before filling fields. A payload without description
     * therefore still leaves an empty map rather than null, so description.get cannot throw for
     * that reason.
     */
    public PromotionInfo2() {
        description = new HashMap<>();
    }

    public PromotionApplicable getApplicable() {
        PromotionApplicable result = PromotionApplicable.TYPE_EVERYONE;
        for (PromotionApplicable promotionApplicable : PromotionApplicable.values()) {
            // equals is called on the enum's description, so a null applicable string simply
            // matches nothing and the default is returned.
            if (promotionApplicable.getDescription().equals(applicable)) {
                result = promotionApplicable;
                break;
            }
        }
        return result;
    }

    public String getLocalizedDescription(String language) {
        String result = description.get(language);
        // TextUtils.isEmpty treats a missing key and an empty string alike. If "en" is also
        // missing, the method returns null.
        if (TextUtils.isEmpty(result)) {
            result = description.get("en");
        }
        return result;
    }

    public String getUrl() {
        return url;
    }

    public PromotionType getPromotionType() {
        PromotionType result = PromotionType.TYPE_UNKNOWN;
        for (PromotionType promotionType : PromotionType.values()) {
            if (promotionType.getDescription().equals(type)) {
                result = promotionType;
                break;
            }
        }
        return result;
    }
}
