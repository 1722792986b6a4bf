/*
 * Extends RTMMessage with an emoji URL and a fixed operate value, and serializes the whole object
 * to JSON through JsonUtils. @Keep stops code shrinking from removing or renaming its fields.
 */
package chat.meme.inke.party.live.emoji;

import androidx.annotation.Keep;

import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.JsonUtils;

@Keep
public class EmojiRtmMessage extends RTMMessage {
    public String chatEmojiUrl;
    public String operate;

    public EmojiRtmMessage(long uid, String nickName, long level, String customId, int userRole, String content, String chatEmojiUrl) {
        super(uid, nickName, level, customId, userRole, content);
        this.chatEmojiUrl = chatEmojiUrl;
        this.operate = "emoji_client";
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
