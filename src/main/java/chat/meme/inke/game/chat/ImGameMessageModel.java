/*
 * Message body shared by chat games: it extends the game list item with invite status, the other
 * user's uid, the countdown end time and result fields, and its toString produces JSON through
 * JsonUtils.
 */
package chat.meme.inke.game.chat;

import androidx.annotation.Keep;

import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.utils.JsonUtils;

import java.io.Serializable;

/**
 * 聊天游戏：公用消息体
 **/
@Keep
public class ImGameMessageModel extends HomeGameBean.InteractionListInfo implements Cloneable, Serializable {
    public int status; // 请求状态
    public long oppUid; // 发送者对应的对方uid
    public long endTime; // 倒计时结束时间
    public String recordScore; // 服务器回的体现在聊天中的结果，客户端本地修改展示
    public boolean isWin; // 针对不同游戏的结果
    public String revokeMessageUuid; //撤回消息的uuid

    @Override public String toString() {
        return JsonUtils.toJson(this);
    }

    /**
     * Object.clone makes a shallow copy, so the String fields are shared with the original.
     * Because the class implements Cloneable, the catch branch, which would return null, is not
     * reached.
     */
    @Override public ImGameMessageModel clone() {
        ImGameMessageModel newModel = null;
        try {
            newModel = (ImGameMessageModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newModel;
    }

}
