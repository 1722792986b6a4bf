/*
 * Holds a share payload (title, content, image URL) and a host activity set through setters, and
 * sends each ShareWithTextEvent delivered to its @Subscribe method to the matching ShareUtil call
 * for that platform. The event's extra replaces the stored link before dispatch. Facebook first
 * runs a login asking for publish_actions, then either posts the link directly or opens the share
 * dialog. Facebook and Messenger flows share one lazily created CallbackManagerImpl, which
 * receives results only when the host forwards them to handleActivityResult. Several destinations
 * record a "me_share_button" analytics event before sharing.
 */
package chat.meme.inke.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.util.UriUtil;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.zendesk.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

public class ShareHandler {
    /**
     * Share payload read by every share path; shareUrl has no setter and is overwritten by each
     * incoming event's extra.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String imageUrl;
    /**
     * Host for toasts, logins and every ShareUtil call that takes one; it must be set before an
     * event arrives, because the callbacks and toasts call methods on it directly.
     */
    private Activity activity;

    /**
     * Stays null until the first Facebook or Messenger flow creates it, and is then reused by
     * every later flow; handleActivityResult skips it while it is null.
     */
    private CallbackManagerImpl callbackManager;

    /**
     * Builds a fresh callback for each Facebook share. On success it shows a toast and reports the
     * share with code 0 under "Facebook". Any exception from that work is caught and printed, so a
     * failing toast cannot escape into the SDK. A cancel is ignored and an error is only printed.
     */
    private FacebookCallback<Sharer.Result> createShareCallback() {
        return new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                try {
                    CustomToast.makeText(activity, activity.getResources().getString(R.string.share_success),
                            Toast.LENGTH_LONG).show();
                    ShareUtil.reportShareEvent(0, "Facebook");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (error != null)
                    error.printStackTrace();
            }
        };
    }

    private void ensureCallbackManager() {
        if(callbackManager == null) {
            callbackManager = new CallbackManagerImpl();
        }
    }

    /**
     * Posts the link directly, without a dialog; reached only after login reports that
     * publish_actions is granted.
     */
    private void shareToFacebook() {
        if (LocaleUtils.isChinese() || LocaleUtils.isJapanese()) {
            ShareUtil.shareFacebookLink(shareUrl, createShareCallback());
        } else {
            ShareUtil.shareFacebookLink(shareUrl, createShareCallback());
        }
    }

    /**
     * Starts a Facebook login asking for the single publish_actions permission, registered on the
     * shared callbackManager. A cancel does nothing and an error is only printed, so the user gets
     * no feedback in either case.
     */
    private void requestPublishPermission() {
        Collection<String> permission = new ArrayList<>();
        permission.add("publish_actions");
        ensureCallbackManager();
        ShareUtil.loginWithFacebook(activity, permission, callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // 判断permission有没有被授权：如果允许，直接分享，否则用分享面板（shareDialog）分享
                if(ShareUtil.hasFacebookPermission("publish_actions")) {
                    shareToFacebook();
                } else {
                    showFacebookShareDialog();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fallback when publish_actions was not granted: it opens the share dialog for the current
     * link and uses the same success toast and report as the direct share.
     */
    private void showFacebookShareDialog() {
        ensureCallbackManager();
        ShareUtil.shareLinkToFacebook(activity, shareUrl, null, null, callbackManager, createShareCallback());
    }

    /**
     * Passes the fields in link, title, image, content order, with no fallback for null values.
     */
    private void shareToQQ() {
        ShareUtil.shareViaSocialPlatform(activity, shareUrl, shareTitle, imageUrl, shareContent);
    }

    private void shareToTwitter() {
        // When StringUtils.isEmpty(imageUrl) holds, a non-empty link is required; otherwise only a failure toast
        // is shown.
        if (StringUtils.isEmpty(imageUrl)) {
            if (!TextUtils.isEmpty(shareUrl)) {
                ShareUtil.shareToTwitter(getActivity(), shareContent == null ? shareTitle : shareContent, shareUrl, imageUrl);
            } else {
                new CustomToast(activity, activity.getResources().getString(R.string.share_failure)).show();
            }
        } else {
            // When UriUtil.isNetworkUri holds, the image is saved and shared later by its local Uri. This
            // handler has no lifecycle check, so the share uses whatever activity is set when the
            // save completes.
            if (UriUtil.isNetworkUri(UriUtil.parseUriOrNull(imageUrl))) {
                ImageUtils.saveImageForShare(imageUrl, new Observer<Uri>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Uri uri) {
                        ShareUtil.shareToTwitterByUri(getActivity(), shareContent == null ? shareTitle : shareContent, shareUrl, uri);
                    }
                });
            } else {
                ShareUtil.shareToTwitter(getActivity(), shareContent == null ? shareTitle : shareContent, shareUrl, imageUrl);
            }
        }
    }

    /**
     * Both WeChat scenes share this path; only the scene argument differs between chat and
     * timeline.
     */
    private void shareToWechat(ShareUtil.WechatScene scene) {
        ShareUtil.shareLinkToWeChatWithImageUrl(shareTitle, shareContent, shareUrl, imageUrl, scene);
    }

    /**
     * Unlike Twitter and LINE, the text falls back to the title when content is empty as well as
     * when it is null: for content "", the title is sent as the text.
     */
    private void shareToWeibo() {
        ShareUtil.shareImageToPlatform(activity, shareTitle, TextUtils.isEmpty(shareContent) ? shareTitle : shareContent, shareUrl, imageUrl);
    }

    /**
     * Always takes the link from the event; the title, content and image must already be set. The
     * handler never closes or resets itself, so the same payload serves any number of events.
     */
    @Subscribe
    public void OnEvent(ShareWithTextEvent event) {
        if (event != null) {
            shareUrl = event.extra;
        }

        // Twitter, Weibo, QQ and WhatsApp are sent without an analytics event; destinations with
        // no case fall to default and do nothing.
        switch (event.destination) {
            case Facebook:
                logShareClick("fb");
                // Only the tracking happens here; the actual share waits for the login callback.
                requestPublishPermission();
                break;
            case Twitter:
                shareToTwitter();
                break;
            case WeiBo:
                shareToWeibo();
                break;
            case QQ:
                shareToQQ();
                break;
            case LINE:
                logShareClick("line");
                // The text is the content, or the title only when the content is null.
                ShareUtil.shareToLineWithText(activity, shareTitle, shareUrl, shareContent == null ? shareTitle : shareContent);
                break;
            case WeChatSession:
                logShareClick("wechat");
                shareToWechat(ShareUtil.WechatScene.SESSION);
                break;
            case WeChatTimeline:
                logShareClick("wechat_moments");
                shareToWechat(ShareUtil.WechatScene.TIMELINE);
                break;
            case Instagram:
                logShareClick("Instagram");
                ShareUtil.shareImageUrlToInstagram(activity, imageUrl);
                break;
            case Whatsapp:
                // Passes the current field values as arguments; the method then works only with
                // those parameters.
                shareViaWhatsapp(activity, shareTitle, shareUrl);
                break;
            case CopyLink:
                logShareClick("link");
                ShareUtil.copyToClipboard(activity, shareUrl);
                break;
            case Messenger:
                logShareClick("fb_msg");
                // Messenger reuses the shared callbackManager but has its own callback. It toasts
                // on success and reports under "Messenger", ignores a cancel and prints errors.
                ensureCallbackManager();
                ShareUtil.shareLinkToMessenger(activity, shareUrl, callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        new CustomToast(activity, activity.getResources().getString(R.string.share_success)).show();
                        ShareUtil.reportShareEvent(0, "Messenger");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                    }
                });
                break;
            default:
                break;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Must be called from the host's activity-result path. The callback manager gets the result
     * first, and only when a Facebook or Messenger flow has created it; ShareUtil always gets it
     * afterwards.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        ShareUtil.onActivityResult(requestCode, resultCode, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void shareViaWhatsapp(Activity activity, String shareTitle, String shareUrl) {
        // The parameters shadow the fields, so only the passed values are used. A false return
        // from shareTextToWhatsApp shows a failure toast.
        if (!ShareUtil.shareTextToWhatsApp(activity, shareTitle + "\n" + shareTitle, shareUrl)) {
            new CustomToast(activity, activity.getString(R.string.share_failure)).show();
        }
    }

    /**
     * Logs a fixed event name with the platform label as the only varying value; the numeric
     * fields are zero and the other strings are empty.
     */
    private void logShareClick(String platform) {
        AnalyticsTracker.traceEventDetailed("me_share_button", 0L, 0L, platform, "", 0L, "");
    }
}
