/*
 * Collects profile edits in one string-keyed map that Gson sends under "values", so the map holds
 * only the keys whose setters were called. Each public setter turns its input into text and stores
 * it through setStringProperty: dates become yyyy-MM-dd, and enums become their ordinal number.
 * toBIJSON reads the same map back to build a separate flat JSON string, with a few counters
 * fixed.
 */
package chat.meme.inke.bean.parameter;

import android.text.TextUtils;

import chat.meme.inke.schema.Gender;
import chat.meme.inke.schema.Relationship;
import chat.meme.inke.utils.DateUtils2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class UpdateUserParams extends SecureParams {
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_RELATIONSHIP = "relationship";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_HOMETOWN = "hometown";
    private static final String KEY_PROFESSION = "profession";
    private static final String KEY_DESCRIPTION = "description";

    /**
     * Keys are the KEY_ constants. The gender key is present only after setGender got a non-null
     * value; the relationship key is present after any setRelationship call.
     */
    @Expose
    @SerializedName("values")
    private HashMap<String, Object> values = new HashMap<>();

    private void setIntegerProperty(String key, Integer value) {
        values.put(key, value);
    }

    private void setStringProperty(String key, String value) {
        // Null and empty text both become "", so the string setters never store null and a caller
        // can clear a field with either.
        if (TextUtils.isEmpty(value)) {
            values.put(key, "");
        } else {
            values.put(key, value);
        }
    }

    public void setBirthday(Date value) {
        setStringProperty(KEY_BIRTHDAY, DateUtils2.formatDateWithPattern(value, "yyyy-MM-dd"));
    }

    public void setDescription(String description) {
        setStringProperty(KEY_DESCRIPTION, description);
    }

    public void setGender(Gender value) {
        if (value == null) {
            return;
        }

        // Sends the ordinal as decimal text, e.g. the third Gender constant is sent as "2".
        // Reordering the enum therefore changes what is sent.
        setStringProperty(KEY_GENDER, Integer.toString(value.ordinal()));
    }

    public void setHometown(String value) {
        setStringProperty(KEY_HOMETOWN, value);
    }

    public void setNickname(String value) {
        setStringProperty(KEY_NICKNAME, value);
    }

    public void setProfession(String value) {
        setStringProperty(KEY_PROFESSION, value);
    }

    public void setRelationship(Relationship value) {
        if (value == null) {
            // A null relationship is sent as the ordinal of RELATIONSHIP_SECRET instead of being
            // skipped as gender is.
            value = Relationship.RELATIONSHIP_SECRET;
        }

        setStringProperty(KEY_RELATIONSHIP, Long.toString(value.ordinal()));
    }

    public String toBIJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so a field never set, such as
            // gender after setGender(null), is left out rather than written as null.
            jsonObject.put("nickname", values.get(KEY_NICKNAME));
            jsonObject.put("birthday", values.get(KEY_BIRTHDAY));
            // level, followed and fans are constants here and are not read from the map.
            jsonObject.put("level", 1);
            jsonObject.put("gender", values.get(KEY_GENDER));
            jsonObject.put("relationship", values.get(KEY_RELATIONSHIP));
            jsonObject.put("hometown", values.get(KEY_HOMETOWN));
            jsonObject.put("followed", 0);
            jsonObject.put("fans", 0);
            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure gives an empty string instead of an exception.
            return "";
        }
    }
}
