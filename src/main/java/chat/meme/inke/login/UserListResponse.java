/*
 * Gson model of a response that holds a list of users. Each entry maps JSON keys named in
 * SerializedName to profile, status and verification fields. Every field carries Expose, so all of
 * them are read and written when Gson is set to honour that annotation. Only description, nick,
 * portrait and uid have getters. The other fields are private, and Gson fills them by reflection.
 */
package chat.meme.inke.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserListResponse {
    /**
     * Stays null when the "list" key is missing from the JSON.
     */
    @Expose
    @SerializedName("list")
    public ArrayList<UserInfo2> list;

    /**
     * Static, so Gson can create entries without an outer UserListResponse.
     */
    public static class UserInfo2 {
        @Expose
        @SerializedName("birthday")
        private String birthday;
        /**
         * Numeric fields stay at 0 when their key is missing, so a 0 cannot be told apart from an
         * absent value.
         */
        @Expose
        @SerializedName("channel")
        private int channel;
        @Expose
        @SerializedName("cover")
        private String cover;
        @Expose
        @SerializedName("country")
        private String country;
        /**
         * ctime and mtime are kept as raw strings; this class does not parse them.
         */
        @Expose
        @SerializedName("ctime")
        private String ctime;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("emotion")
        private int emotion;
        @Expose
        @SerializedName("facebookSharedImage")
        private String facebookSharedImage;
        @Expose
        @SerializedName("fp_verified")
        private int fpVerified;
        @Expose
        @SerializedName("gender")
        private int gender;
        @Expose
        @SerializedName("hometown")
        private String hometown;
        @Expose
        @SerializedName("is_robot")
        private int isRobot;
        @Expose
        @SerializedName("language")
        private String language;
        @Expose
        @SerializedName("level")
        private int level;
        @Expose
        @SerializedName("live_forbidden")
        private int liveForbidden;
        @Expose
        @SerializedName("mtime")
        private String mtime;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("nick")
        private String nick;
        @Expose
        @SerializedName("perform_level")
        private int performLevel;
        @Expose
        @SerializedName("platform")
        private String platform;
        @Expose
        @SerializedName("portrait")
        private String portrait;
        @Expose
        @SerializedName("profession")
        private String profession;
        @Expose
        @SerializedName("sesameCert")
        private int sesameCert;
        /**
         * Read as a long; a missing key leaves 0.
         */
        @Expose
        @SerializedName("uid")
        private long uid;
        @Expose
        @SerializedName("verified")
        private int verified;
        @Expose
        @SerializedName("verified_reason")
        private String verifiedReason;
        @Expose
        @SerializedName("roleMask")
        private int roleMask;

        public String getDescription() {
            return this.description;
        }

        public String getNick() {
            return this.nick;
        }

        public String getPortrait() {
            return this.portrait;
        }

        public long getUid() {
            return this.uid;
        }
    }
}
