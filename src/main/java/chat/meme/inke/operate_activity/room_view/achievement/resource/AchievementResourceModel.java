/*
 * Wraps an achievement resource payload from a JavaBaseResponse and makes it Parcelable so it can
 * be passed in a Parcel. The inner data holds text strings, and getContentByKey pulls a banner or
 * chat string out of the JSON kept in timeContent. Only the data field is written to the parcel,
 * so fields inherited from JavaBaseResponse are not carried across.
 */
package chat.meme.inke.operate_activity.room_view.achievement.resource;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementResourceModel extends JavaBaseResponse implements Parcelable {
    @SerializedName("data")
    @Expose
    public AchievementResourceData data;

    /**
     * Reads data back from the slot that writeToParcel filled. The class loader of
     * AchievementResourceData is needed to rebuild the nested Parcelable.
     */
    protected AchievementResourceModel(Parcel in) {
        data = in.readParcelable(AchievementResourceData.class.getClassLoader());
    }

    public static final Creator<AchievementResourceModel> CREATOR = new Creator<AchievementResourceModel>() {
        @Override
        public AchievementResourceModel createFromParcel(Parcel in) {
            return new AchievementResourceModel(in);
        }

        @Override
        public AchievementResourceModel[] newArray(int size) {
            return new AchievementResourceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public static class AchievementResourceData implements Parcelable {

        @SerializedName("collectComplete")
        @Expose
        public String collectComplete;
        @SerializedName("timeContent")
        @Expose
        public String timeContent;
        @SerializedName("collectBeginContentChat")
        @Expose
        public String collectBeginContentChat;

        /**
         * Treats timeContent as a JSON object whose value under key is itself JSON text, then
         * returns that inner object's contentBanner or contentChat string. For example,
         * timeContent {"a":"{\"contentChat\":\"hi\"}"} with key "a" and isBanner false gives "hi".
         * Every failure path returns "" instead of null: empty timeContent, a missing key, a
         * missing inner field, or malformed JSON.
         */
        public String getContentByKey(String key, boolean isBanner) {
            if (!TextUtils.isEmpty(timeContent)) {
                try {
                    JSONObject jsonObject = new JSONObject(timeContent);
                    // optString yields "" for a missing key, so an absent key reaches the else
                    // branch instead of throwing.
                    if (!TextUtils.isEmpty(jsonObject.optString(key))) {
                        JSONObject jsonObjectKey = new JSONObject(jsonObject.optString(key));
                        return jsonObjectKey.optString(isBanner ? "contentBanner" : "contentChat");
                    } else {
                        return "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            } else
                return "";

        }

        /**
         * The fields are read in the same order writeToParcel writes them, because Parcel reads
         * values by position.
         */
        protected AchievementResourceData(Parcel in) {
            collectComplete = in.readString();
            timeContent = in.readString();
            collectBeginContentChat = in.readString();
        }

        public static final Creator<AchievementResourceData> CREATOR = new Creator<AchievementResourceData>() {
            @Override
            public AchievementResourceData createFromParcel(Parcel in) {
                return new AchievementResourceData(in);
            }

            @Override
            public AchievementResourceData[] newArray(int size) {
                return new AchievementResourceData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.collectComplete);
            dest.writeString(this.timeContent);
            dest.writeString(this.collectBeginContentChat);
        }
    }

}
