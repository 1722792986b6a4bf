/*
 * Gson model for the viewer list reply: a list under the "list" key whose items implement
 * UserInfoInterface, so the adapter can show them directly. Items store numeric fields as int, and
 * the getters widen them or map them to richer types.
 */
package chat.meme.inke.live.viewer.model;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.schema.Gender;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewerListResponse extends CodeFpnnResponse {

    @SerializedName("list")
    @Expose
    private List<ViewerItem> viewerList;

    public List<ViewerItem> getViewerList() {
        return viewerList;
    }

    public static class ViewerItem implements UserInfoInterface {

        @SerializedName("uid")
        @Expose
        private int uid;
        @SerializedName("nick")
        @Expose
        private String nickName;
        @SerializedName("portrait")
        @Expose
        private String portraitUrl;
        @SerializedName("level")
        @Expose
        private int level;
        @SerializedName("gender")
        @Expose
        private int gender;
        @SerializedName("medalId")
        @Expose
        private int medalId;
        @SerializedName("invisible")
        @Expose
        private int invisible;
        /**
         * Has no serialization annotations. The presenter fills it after parsing through setAgent.
         */
        private boolean isAgent;

        public void setAgent(boolean agent) {
            isAgent = agent;
        }

        @Override
        public Gender getGender() {
            // The stored int is turned into a Gender by index.
            return Gender.getGenderFromIndex(gender);
        }

        @Override
        public int getInvisible() {
            return invisible;
        }

        @Override
        public long getLevel() {
            return level;
        }

        @Override
        public int getMedalId() {
            return medalId;
        }

        @Override
        public String getNickName() {
            return nickName;
        }

        @Override
        public long getUid() {
            return uid;
        }

        @Override
        public String getPortraitUrl() {
            return portraitUrl;
        }

        @Override
        public boolean isAgent() {
            return isAgent;
        }

        @Override
        public String getDescription() {
            // No description field is parsed, so every viewer gets the same empty text.
            return "";
        }
    }
}
