/*
 * One page of nearby users, read as a DataList of NearbyUser plus a response key. Each NearbyUser
 * is also a BaseNearby, so it can be placed directly in the mixed nearby list.
 */
package chat.meme.inke.home.nearby.model;

import chat.meme.inke.network.response.DataList;

import com.google.gson.annotations.SerializedName;

/**
 * Response of nearby user list
 */
public class NearbyUserListResponse extends DataList<NearbyUserListResponse.NearbyUser> {

    @SerializedName("rKey")
    public String key;

    /** Whether the page holds any users. */
    public boolean isValidList() {
        // A null list and an empty list both give false.
        return list != null && !list.isEmpty();
    }

    public static class NearbyUser implements BaseNearby {

        @SerializedName("uid")
        public long userId;

        @SerializedName("nickName")
        public String nickName;

        @SerializedName("portraitUrl")
        public String portraitUrl;

        /**
         * Index decoded through Gender.getGenderFromIndex to choose the gender icon.
         */
        @SerializedName("gender")
        public int gender;

        @SerializedName("distance")
        public String distance;

        @SerializedName("level")
        public int level;

        @SerializedName("lastVisitTime")
        public int lastVisitTime;

        /**
         * 1 marks a user already greeted; NearbyUserHolder sets it to 1 after a successful greet.
         */
        @SerializedName("call")
        public int callStatus;

        @SerializedName("userRole")
        public int userRole;
    }

}
