/* Stand-in for the old Weibo SDK (served 11.x has another API): no Weibo client or sign-in here; sign-in and share report "cancelled". */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
