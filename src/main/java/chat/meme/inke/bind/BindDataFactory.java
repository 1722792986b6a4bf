/*
 * Builds the default list of account-binding entries shown on the security screen. BindType pairs
 * each kind of account with the numeric code that server states are matched against, and with a
 * string resource. The two factory methods return new mutable lists and differ in which types they
 * include and under what conditions.
 */
package chat.meme.inke.bind;

import chat.meme.inke.bind.bean.BindInfo;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BindDataFactory {

    public enum BindType {
        /**
         * The codes are not consecutive and 4 is unused, so matching must compare value, not
         * ordinal.
         */
        PHONE(1, R.string.binding_er),
        FACE_BOOK(2, R.string.facebook),
        TWITTER(3, R.string.twitter),
        LINE(5, R.string.line),
        WEICHAT(6, R.string.wechat_name),
        QQ(7, R.string.qq),
        WEIBO(8, R.string.weibo),;

        int value;

        int text;

        BindType(int value, int text) {
            this.value = value;
            this.text = text;
        }
    }

    /**
     * Phone comes first. WeChat, Weibo and QQ follow only when their apps are installed, then
     * Facebook and Twitter. With none of those apps installed the list has three entries. LINE is
     * never added here.
     */
    public static List<BindInfo> createBindItems() {
        final List<BindInfo> retVal = new ArrayList<>();
        retVal.add(new BindInfo(R.drawable.ic_phone, R.string.binding_er, BindType.PHONE));

        if (ShareUtil.isWeChatInstalled()) {
            retVal.add(new BindInfo(R.drawable.ic_weixin, R.string.wechat_name, BindType.WEICHAT));
        }
        if (ShareUtil.isWeiboInstalled()) {
            retVal.add(new BindInfo(R.drawable.ic_weibo, R.string.weibo, BindType.WEIBO));
        }
        if (ShareUtil.isQqInstalled()) {
            retVal.add(new BindInfo(R.drawable.ic_qq, R.string.qq, BindType.QQ));
        }
        retVal.add(new BindInfo(R.drawable.ic_facebook_bule, R.string.facebook, BindType.FACE_BOOK));
        retVal.add(new BindInfo(R.drawable.ic_twitter, R.string.twitter, BindType.TWITTER));
        return retVal;
    }

    public static List<BindInfo> createBasicBindItems() {
        List<BindInfo> retVal = new ArrayList<>();
        retVal.add(new BindInfo(R.drawable.ic_phone, R.string.binding_er, BindType.PHONE));
        retVal.add(new BindInfo(R.drawable.ic_facebook_bule, R.string.facebook, BindType.FACE_BOOK));
        // Twitter and WeChat are added only when neither isDebugMode nor isReleaseBuild holds, and
        // WeChat also needs the app installed. Phone, Facebook and LINE always appear, so the list
        // has three to five entries.
        if (!AppHelper.isDebugMode() && !AppHelper.isReleaseBuild()) {
            retVal.add(new BindInfo(R.drawable.ic_twitter, R.string.twitter, BindType.TWITTER));
        }
        if (!AppHelper.isDebugMode() && !AppHelper.isReleaseBuild() && ShareUtil.isWeChatInstalled()) {
            retVal.add(new BindInfo(R.drawable.ic_weixin, R.string.wechat_name, BindType.WEICHAT));
        }
        retVal.add(new BindInfo(R.drawable.ic_line, R.string.line, BindType.LINE));
        return retVal;
    }
}
