/*
 * Request body for fetching the config list of one kind. ConfigKind maps each kind to the string
 * sent as "kind". Both constructors also fill channel from AppHelper.getClientTypeId and uid from
 * LoginSessionManager at the time of construction. Unlike the secure requests here, it does not
 * extend SecureParams.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchConfigRequest {

    /**
     * KIND_CHAT_TITLE：聊天室标题
     * KIND_CHAT_TOPIC：聊天室话题
     * KIND_CHANGE_BK_IMG：聊天室背景图片
     * KIND_RADIO：电台话题
     */
    public enum ConfigKind {
        KIND_CHAT_TITLE("mutiChatTitle"),
        KIND_CHAT_TOPIC("mutiChatTopic"),
        KIND_CHANGE_BK_IMG("mutiChatBkImg"),
        KIND_RADIO("radioTopic"),
        /**
         * p2pChatTopic is sent for this kind.
         */
        KIND_P2P_CHAR_TOPIC("p2pChatTopic");

        /**
         * The wire value, which differs from Enum.name(): for KIND_RADIO, name() returns
         * "KIND_RADIO" while this field holds "radioTopic".
         */
        public final String name;

        ConfigKind(String name) {
            this.name = name;
        }
    }

    public FetchConfigRequest(ConfigKind kind, long timeStamp, String language) {
        // A null kind throws NullPointerException here, unlike setKind, which ignores null.
        this.kind = kind.name;
        this.timeStamp = timeStamp;
        this.language = language;
        channel = AppHelper.getClientTypeId();
        uid = LoginSessionManager.getUid();
    }

    /**
     * Same as the first constructor plus identifier; with the first constructor identifier stays
     * null.
     */
    public FetchConfigRequest(ConfigKind kind, long timeStamp, String language, String identifier) {
        this.kind = kind.name;
        this.timeStamp = timeStamp;
        this.language = language;
        this.identifier = identifier;
        channel = AppHelper.getClientTypeId();
        // uid is the session's value at construction and is not refreshed later.
        uid = LoginSessionManager.getUid();
    }

    @Expose
    @SerializedName("kind")
    public String kind;
    @Expose
    @SerializedName("timestamp")
    public long timeStamp;
    @Expose
    @SerializedName("language")
    public String language;
    @Expose
    @SerializedName("identifier")
    private String identifier;
    @Expose
    @SerializedName("channel")
    private int channel;
    @Expose
    @SerializedName("uid")
    private long uid;

    public String getKind() {
        return kind;
    }

    public String getLanguage() {
        return language;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setKind(ConfigKind kind) {
        // A null kind leaves the current kind unchanged.
        if (kind != null) {
            this.kind = kind.name;
        }
    }

    @Override
    public String toString() {
        // Includes identifier, channel and uid as well, for logging.
        return "FetchConfigRequest{" +
                "kind='" + kind + '\'' +
                ", timeStamp=" + timeStamp +
                ", language='" + language + '\'' +
                ", identifier='" + identifier + '\'' +
                ", channel=" + channel +
                ", uid=" + uid +
                '}';
    }
}
