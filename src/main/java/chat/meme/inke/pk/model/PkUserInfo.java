package chat.meme.inke.pk.model;

/**
 * The two sides of a PK as the room shows them: this room's streamer and the opponent.
 */
public class PkUserInfo {

    public String nickName;
    public String avatarUrl;
    public long userId;

    public String otherNickName;
    public String otherAvatarUrl;
    public long otherUserId;

    public PkUserInfo(String nickName, String avatarUrl, long userId,
                      String otherNickName, String otherAvatarUrl, long otherUserId) {
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.otherNickName = otherNickName;
        this.otherAvatarUrl = otherAvatarUrl;
        this.otherUserId = otherUserId;
    }
}
