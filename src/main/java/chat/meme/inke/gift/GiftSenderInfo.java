/*
 * Immutable, Serializable record of who sent which gift: the gift id and title, sender uid, name
 * and portrait, target name, an invisible flag and a fan border, also usable as a NodeExtension.
 * toString prints only the name, title, uid and gift id.
 */
package chat.meme.inke.gift;

import chat.meme.inke.bean.FansBorderInfo;
import chat.meme.inke.gift.show.NodeExtension;

import java.io.Serializable;

public class GiftSenderInfo implements Serializable, NodeExtension
{
    public final long giftId;
    public final long uid;
    public final String giftTitle;
    public final String userPortrait;
    public final String userName;
    public final String targetName;
    public final int invisible;
    public final FansBorderInfo border;

    /**
     * Argument order differs from field order: invisible and targetName come before userName, and
     * giftTitle follows userPortrait, so positional calls must follow this signature.
     */
    public GiftSenderInfo(long giftId, long uid, int invisible,String targetName, String userName, String userPortrait, String giftTitle, FansBorderInfo border)
    {
        this.giftId = giftId;
        this.uid = uid;
        this.giftTitle = giftTitle;
        this.border = border;
        this.userPortrait = userPortrait;
        this.userName = userName;
        this.targetName= targetName;
        this.invisible = invisible;
    }

    @Override
    public String toString()
    {
        return "GiftSenderInfo{" +
                "userName='" + userName + '\'' +
                ", giftTitle='" + giftTitle + '\'' +
                ", uid=" + uid +
                ", giftId=" + giftId +
                '}';
    }
}
