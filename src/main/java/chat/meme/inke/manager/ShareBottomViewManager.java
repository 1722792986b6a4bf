/*
 * Builds the ordered list of buttons shown in a share sheet. Lists depend on the build type
 * reported by AppHelper and on which apps ShareUtil reports as installed, or are parsed from a
 * channel string carried by a web share request. The boolean constructor builds the list and then
 * moves a previously saved favourite destination to the front, reading the JSON that saveTopButton
 * stores. The list constructor uses the caller's list unchanged.
 */
package chat.meme.inke.manager;

import android.text.TextUtils;

import chat.meme.inke.bean.ShareButtonBean;
import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.share.ShareUtil;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ShareBottomViewManager {

    /**
     * Destinations a button can target; applyButtonOrder matches saved and built buttons by this
     * value alone.
     */
    public enum ShareDestination {
        MOMENT,
        Facebook,
        WeChatSession,
        WeChatTimeline,//微信朋友圈
        LINE,
        Messenger,
        Instagram,
        Twitter,
        Whatsapp,
        CopyLink,
        QQ,
        WeiBo,
        More
    }

    /**
     * Returned by reference from getShareButtons, so callers that modify it change the manager's
     * own list.
     */
    private ArrayList<ShareButtonBean> shareButtons = new ArrayList<>();

    public ShareBottomViewManager(boolean shareChannelAllowed) {
        applyButtonOrder(shareChannelAllowed);
    }

    /**
     * Takes the caller's list as is, with no filtering, reordering or copy link button added.
     */
    public ShareBottomViewManager(ArrayList<ShareButtonBean> shareButtons) {
        this.shareButtons = shareButtons;
    }

    /**
     * Adds the WeChat pair, QQ and Weibo only in alpha builds and only for installed apps; every
     * other build gets nothing from here.
     */
    private static void addPlatformButtons(List<ShareButtonBean> shareButtons) {
        if (!AppHelper.isAlphaBuild()) {
            return;
        }
        if (ShareUtil.isWeChatInstalled()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.WeChatSession, R.drawable.ic_weixin, R.string.wechat_friend));
            shareButtons.add(new ShareButtonBean(ShareDestination.WeChatTimeline, R.drawable.ic_friends, R.string.wechat_timeline));
        }
        if (ShareUtil.isQqInstalled()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.QQ, R.drawable.ic_qq, R.string.qq));
        }
        if (ShareUtil.isWeiboInstalled()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.WeiBo, R.drawable.ic_weibo, R.string.weibo));
        }
    }

    /**
     * Order: alpha-only platforms, Facebook always, then LINE, Messenger, Twitter, WhatsApp,
     * Instagram, the non-alpha WeChat pair, and copy link last. The WeChat pair cannot appear
     * twice, because the later block excludes alpha builds while addPlatformButtons requires one.
     */
    private ArrayList<ShareButtonBean> buildButtons(boolean shareInstagramAllowed) {
        ArrayList<ShareButtonBean> shareButtons = new ArrayList<>();
        addPlatformButtons(shareButtons);
        shareButtons.add(new ShareButtonBean(ShareDestination.Facebook, R.drawable.ic_facebook_bule, R.string.facebook));
        if (!AppHelper.isAlphaBuild() && ShareUtil.isLineInstalled()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.LINE, R.drawable.ic_line, R.string.line));
        }
        if (ShareUtil.isMessengerInstalled()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.Messenger, R.drawable.ic_messenger, R.string.messenger));
        }
        // Twitter is added only when the build is neither debug mode nor a release build.
        if (!AppHelper.isDebugMode() && !AppHelper.isReleaseBuild())
            shareButtons.add(new ShareButtonBean(ShareDestination.Twitter, R.drawable.ic_twitter, R.string.twitter));

        if (ShareUtil.isWhatsAppInstalled() && !AppHelper.isAlphaBuild()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.Whatsapp, R.drawable.ic_whatsup, R.string.whatsapp));
        }

        // Instagram is added only when the flag is false, the build is not alpha and the app is
        // installed.
        if (!AppHelper.isAlphaBuild() && ShareUtil.isInstagramInstalled() && !shareInstagramAllowed) {
            shareButtons.add(new ShareButtonBean(ShareDestination.Instagram, R.drawable.ic_instagram, R.string.instagram));
        }

        if (!AppHelper.isAlphaBuild() && ShareUtil.isWeChatInstalled() && !AppHelper.isBetaBuild() && !AppHelper.isDebugMode() && !AppHelper.isReleaseBuild()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.WeChatSession, R.drawable.ic_weixin, R.string.wechat_friend));
            shareButtons.add(new ShareButtonBean(ShareDestination.WeChatTimeline, R.drawable.ic_friends, R.string.wechat_timeline));
        }

        shareButtons.add(new ShareButtonBean(ShareDestination.CopyLink, R.drawable.ic_link, R.string.copy_link));
        return shareButtons;
    }

    /**
     * Same sequence as buildButtons, except that Instagram ignores any flag and no copy link
     * button is appended.
     */
    public static ArrayList<ShareButtonBean> getDefaultButtons() {
        ArrayList<ShareButtonBean> shareButtons = new ArrayList<>();
        addPlatformButtons(shareButtons);
        shareButtons.add(new ShareButtonBean(ShareDestination.Facebook, R.drawable.ic_facebook_bule, R.string.facebook));
        if (ShareUtil.isLineInstalled() && !AppHelper.isAlphaBuild()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.LINE, R.drawable.ic_line, R.string.line));
        }
        if (ShareUtil.isMessengerInstalled()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.Messenger, R.drawable.ic_messenger, R.string.messenger));
        }
        if (!AppHelper.isDebugMode() && !AppHelper.isReleaseBuild())
            shareButtons.add(new ShareButtonBean(ShareDestination.Twitter, R.drawable.ic_twitter, R.string.twitter));

        if (ShareUtil.isWhatsAppInstalled() && !AppHelper.isAlphaBuild()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.Whatsapp, R.drawable.ic_whatsup, R.string.whatsapp));
        }
        if (ShareUtil.isInstagramInstalled() && !AppHelper.isAlphaBuild()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.Instagram, R.drawable.ic_instagram, R.string.instagram));
        }
        if (!AppHelper.isAlphaBuild() && ShareUtil.isWeChatInstalled() && !AppHelper.isBetaBuild() && !AppHelper.isDebugMode() && !AppHelper.isReleaseBuild()) {
            shareButtons.add(new ShareButtonBean(ShareDestination.WeChatSession, R.drawable.ic_weixin, R.string.wechat_friend));
            shareButtons.add(new ShareButtonBean(ShareDestination.WeChatTimeline, R.drawable.ic_friends, R.string.wechat_timeline));
        }
        return shareButtons;
    }

    // Builds buttons from the bean's comma-separated channel list; null when no channel matches.
    public static ArrayList<ShareButtonBean> parseChannelButtons(WebShareBean shareBean) {
        if (shareBean == null || TextUtils.isEmpty(shareBean.channel)) {
            return null;
        }
        ArrayList<ShareButtonBean> shareButtons = new ArrayList<>();
        try {
            String toParse = shareBean.channel;
            // Names are matched case-sensitively after trimming, so 'Facebook, qq ,foo' yields
            // Facebook, QQ and then copy link. Unknown names such as 'foo' or 'facebook' are
            // skipped, and repeated names add repeated buttons.
            String split[] = toParse.split(",");
            for (String channel : split) {
                channel = channel.trim();
                if ("Facebook".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.Facebook, R.drawable.ic_facebook_bule, R.string.facebook));
                } else if (ShareUtil.isWeChatInstalled() && "Wechat".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.WeChatSession, R.drawable.ic_weixin, R.string.wechat_friend));
                } else if (ShareUtil.isWeChatInstalled() && "Moments".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.WeChatTimeline, R.drawable.ic_friends, R.string.wechat_timeline));
                } else if ("qq".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.QQ, R.drawable.ic_qq, R.string.qq));
                } else if ("weibo".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.WeiBo, R.drawable.ic_weibo, R.string.weibo));
                } else if ("Messenger".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.Messenger, R.drawable.ic_messenger, R.string.messenger));
                }else if ("LINE".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.LINE, R.drawable.ic_line, R.string.line));
                }else if ("Twitter".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.Twitter, R.drawable.ic_twitter, R.string.twitter));
                }else if ("Whatsapp".equals(channel)) {
                    shareButtons.add(new ShareButtonBean(ShareDestination.Whatsapp, R.drawable.ic_whatsup, R.string.whatsapp));
                }
            }
        } catch (Throwable e) {
            // Any failure while parsing discards partial results, and the method then returns
            // null.
            shareButtons = null;
        }
        // A string with no recognised channel also gives null, so copy link is never returned on
        // its own.
        if (shareButtons == null || shareButtons.isEmpty()) {
            return null;
        }
        shareButtons.add(new ShareButtonBean(ShareDestination.CopyLink, R.drawable.ic_link, R.string.copy_link));
        return shareButtons;
    }

    /**
     * If the saved JSON names Messenger and the built list is Facebook, Messenger, copy link, the
     * result is Messenger, Facebook, copy link. When the saved destination is absent, for instance
     * because its app is no longer installed, the order is left as built.
     */
    private void applyButtonOrder(boolean shareInstagramAllowed) {
        shareButtons = buildButtons(shareInstagramAllowed);
        String json = SettingsHandler.getShareButtonOrder();
        Timber.d("shareButtonOrder :%s", json);
        if (!TextUtils.isEmpty(json)) {
            ShareButtonBean localBean = JsonUtils.fromJson(json, ShareButtonBean.class);
            ShareButtonBean topBean = null;
            // The loop does not stop at the first match, so with duplicate destinations the last
            // one found is moved.
            for (ShareButtonBean _bean : shareButtons) {
                if (localBean != null && localBean.getShareDestination() == _bean.getShareDestination()) {
                    topBean = _bean;
                }
            }
            if (topBean != null) {
                shareButtons.remove(topBean);
                shareButtons.add(0, topBean);
            }
        }
    }


    public ArrayList<ShareButtonBean> getShareButtons() {
        return shareButtons;
    }

    /**
     * Stores the whole button as JSON, though only its destination is compared when read back;
     * exceptions are logged, not rethrown.
     */
    public void saveTopButton(ShareButtonBean button) {
        try {
            SettingsHandler.setShareButtonOrder(JsonUtils.toJson(button));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

}
