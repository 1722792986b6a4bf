/*
 * A transparent share sheet launched with JSON in the "data" extra. When "from" is 1001 the JSON
 * is parsed as a UserMoment; otherwise it is parsed as a WebShareBean, and an empty or unparsable
 * payload closes the screen at once. Each ShareWithTextEvent takes the url, image, title and
 * description from whichever object was parsed and calls the ShareBottomView method for the chosen
 * destination. Results come back three ways: through onActivityResult, through the ShareUtil
 * callback, and through onResume for destinations recorded in pendingDestination. finishShare
 * reports each outcome to the web page held in activeCallback and closes the screen.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.event.ShareWithTextEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.web.JsBridgeHandler;

import com.facebook.CallbackManager;

import java.lang.ref.WeakReference;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;

public class ShareActivity extends BaseActivity {
    /**
     * A weak reference, so this static field does not keep the handler alive. When it is null or
     * has been cleared, results are silently dropped.
     */
    public static WeakReference<JsBridgeHandler> activeCallback;
    
    // Reports the share outcome back to the web page that requested it
    public static void notifyShareResult(String channel, boolean success) {
        JsBridgeHandler jsBridgeHandler = activeCallback == null ? null : activeCallback.get();
        if (jsBridgeHandler != null) {
            // For channel "qq" with success true, this produces {"channel":"qq", "success": true}.
            String format = String.format("{\"channel\":\"%s\", \"success\": %s}", channel, success);
            jsBridgeHandler.invokeJsCallback(format);
        }
    }
    
    @BindView(R.id.bottom_share_view)
    ShareBottomView bottom_share_view;
    UserMoment moment;
    @BindView(R.id.root_view)
    View root_view;
    WebShareBean shareInfo;
    private ShareBottomViewManager.ShareDestination pendingDestination;
    private ShareResultCallback shareCallback = new ShareResultCallback() {
        // Only QQ and WeiBo results are handled here, and only a result of 1 counts as success.
        // These calls pass status false, so no toast is shown.
        public void onShareResult(ShareBottomViewManager.ShareDestination destination, int result) {
            switch (destination) {
                case QQ:
                    finishShare("qq", result == 1, false);
                    break;
                case WeiBo:
                    finishShare("weibo", result == 1, false);
                    break;
            }
        }
    };
    
    @Subscribe
    public void OnEvent(ShareWithTextEvent event) {
        try {
            
            // These stay empty when neither moment nor shareInfo was parsed, so the share then
            // goes out with blank values.
            String url = "";
            String img = "";
            String description = "";
            String title = "";
            
            if (moment != null) {
                long momentId = moment.getMomentId();
                long uid = moment.getUid();
                url = PrettyPreloader.getInstance().getShareDynamicUrl(uid, momentId, LoginSessionManager.getUid());
                // For a moment, the image is the first photo or empty. When mtype is 1, the video
                // cover replaces it.
                img = moment.getPhotoUrls() == null || moment.getPhotoUrls().isEmpty() ? "" : moment.getPhotoUrls().get(0);
                if (moment.getMtype() == 1) {
                    img = moment.getVideoCovers();
                }
                description = moment.getContent();
            } else if (null != shareInfo) {
                if (shareInfo.getWxshare() != null) {
                    // wxurl is used when it is present; otherwise the general url is used.
                    url = TextUtils.isEmpty(shareInfo.getWxshare().getWxurl()) ? shareInfo.getUrl() : shareInfo.getWxshare().getWxurl();
                    img = shareInfo.getWxshare().img;
                    // mtitle is used only for WeChatTimeline, and only when it is non-empty. For
                    // example, a WeChatSession share always gets title.
                    if (TextUtils.isEmpty(shareInfo.getWxshare().mtitle) || event.destination != ShareBottomViewManager.ShareDestination.WeChatTimeline) {
                        title = shareInfo.getWxshare().title;
                    } else {
                        title = shareInfo.getWxshare().mtitle;
                    }
                    description = shareInfo.getWxshare().getDescription();
                } else {
                    // Without wxshare data, the title is the app name, and the image and
                    // description stay empty.
                    url = shareInfo.getUrl();
                    title = AppHelper.getAppName();
                }
            }
            // Reset before every share so that a destination from an earlier tap cannot make
            // onResume close the screen.
            pendingDestination = null;
            switch (event.destination) {
                // Only Facebook, LINE, Instagram, both WeChat scenes and WeiBo record a
                // pendingDestination. The other cases leave it null, so onResume does nothing for
                // them and only onActivityResult can close the screen.
                case Facebook:
                    bottom_share_view.shareToFacebook(PersonalInfoHandler.getUserInfo().getUid(), url, ShareActivity.this);
                    pendingDestination = ShareBottomViewManager.ShareDestination.Facebook;
                    break;
                case LINE:
                    bottom_share_view.shareToLine(PersonalInfoHandler.getUserInfo().getUid(), url, ShareActivity.this, description);
                    pendingDestination = ShareBottomViewManager.ShareDestination.LINE;
                    break;
                case Messenger:
                    bottom_share_view.shareToMessenger(PersonalInfoHandler.getUserInfo().getUid(), img, url, ShareActivity.this);
                    break;
                case Instagram:
                    bottom_share_view.shareToInstagram(PersonalInfoHandler.getUserInfo().getUid(), img, ShareActivity.this);
                    pendingDestination = ShareBottomViewManager.ShareDestination.Instagram;
                    break;
                case Twitter:
                    bottom_share_view.shareToTwitter(ShareActivity.this, "", url, img);
                    break;
                case WeChatSession:
                    bottom_share_view.shareToWechatImage(ShareUtil.WechatScene.SESSION, PersonalInfoHandler.getUserInfo().getUid(), title, description, img, url);
                    pendingDestination = ShareBottomViewManager.ShareDestination.WeChatSession;
                    break;
                case WeChatTimeline:
                    bottom_share_view.shareToWechatImage(ShareUtil.WechatScene.TIMELINE, PersonalInfoHandler.getUserInfo().getUid(), title, description, img, url);
                    pendingDestination = ShareBottomViewManager.ShareDestination.WeChatTimeline;
                    break;
                case QQ:
                    bottom_share_view.shareToQq(ShareActivity.this, url, AppHelper.getAppName(), img, description, true);
                    break;
                case WeiBo:
                    bottom_share_view.shareToWeibo(ShareActivity.this, AppHelper.getAppName(), description, url, img, true);
                    pendingDestination = ShareBottomViewManager.ShareDestination.WeiBo;
                    break;
                case Whatsapp:
                    bottom_share_view.shareToWhatsApp(ShareActivity.this, img, description, url, true);
                    break;
                default:
                    bottom_share_view.copyLink(ShareActivity.this, url);
                    break;
            }
        } catch (Exception ex) {
            // Any failure here, such as a null user info, is only logged. The screen stays open
            // and nothing is reported to the web page.
            Logger.e(ex);
        }
    }
    
    /**
     * status decides whether a toast is shown, and success decides which message it shows. The
     * result is always sent to the web page.
     */
    private void finishShare(String channel, boolean success, boolean status) {
        if (status) {
            new CustomToast(this, getString(success ? R.string.share_success : R.string.share_failure)).show();
        }
        ShareActivity.notifyShareResult(channel, success);
        
        // This check avoids a second finish call when two result routes fire for the same share.
        if (!isFinishing()) {
            finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts as success; cancelled or any other code counts as failure.
        boolean success = resultCode == RESULT_OK;
        
        // Every result is passed to the Facebook callback manager first, whatever its request
        // code, before the code-specific handling below.
        CallbackManager fbcbm = bottom_share_view.getFbcbm();
        if (fbcbm != null) {
            fbcbm.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 7001) {
            finishShare("Whatsapp", success, true);
        } else if (requestCode == 7002) {
            finishShare("Twitter", success, true);
        } else {
            // Any other request code goes to ShareUtil, which reports back through shareCallback.
            ShareUtil.onActivityResult(requestCode, resultCode, data, shareCallback);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String shareText = intent.getStringExtra("data");
        
        // A missing "from" defaults to 0, which takes the web-share path below.
        int from = intent.getIntExtra("from", 0);
        
        // A missing or empty payload logs a failed share flow, including "from", and closes the
        // screen before any layout is set.
        if (TextUtils.isEmpty(shareText)) {
            LogBuilder logBuilder = LogBuilder.create("share");
            logBuilder.putTag("sub-flow", "ShareActivity");
            logBuilder.putDetail("flow-result", "failed");
            logBuilder.putDetail("flow-msg", "shareText is empty");
            logBuilder.putDetail("from", from);
            logBuilder.send();
            finish();
            return;
        }
        Logger.log("onCreate %s", shareText);
        // 1001 marks the payload as a moment. A JSON parse that returns null closes the screen
        // without logging.
        if (from == 1001) {
            moment = JsonUtils.fromJson(shareText, UserMoment.class);
            if (moment == null) {
                Logger.d("finish");
                finish();
                return;
            }
        } else {
            shareInfo = JsonUtils.fromJson(shareText, WebShareBean.class);
            if (shareInfo == null) {
                Logger.d("finish");
                LogBuilder logBuilder = LogBuilder.create("share");
                logBuilder.putTag("sub-flow", "ShareActivity");
                logBuilder.putDetail("flow-result", "failed");
                logBuilder.putDetail("flow-msg", "mWebShareInfo is null");
                logBuilder.putDetail("from", from);
                logBuilder.send();
                finish();
                return;
            }
        }
        // Turns off the transition animation so the sheet appears over the previous screen without
        // one.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        
        // A touch anywhere on the root view closes the sheet. Returning true consumes the touch.
        root_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
        // Web shares show the channel buttons parsed from shareInfo, while moments show the
        // photo-album option.
        if (from != 1001) {
            bottom_share_view.showWithButtons(true, false, ShareBottomViewManager.parseChannelButtons(shareInfo));
        } else {
            bottom_share_view.showPhotoAlbum(true);
        }
        bottom_share_view.setTitle(getString(R.string.share_with_friends));
        // shareInfo is non-null only on the web path, so moment shares skip the WeChat info and
        // the HQ text.
        if (shareInfo != null) {
            bottom_share_view.setWxShareInfo(shareInfo);
            if (shareInfo.isHqShare) {
                bottom_share_view.setMomentContent(getString(R.string.hq_share));
            }
        }
        setStatusBarPadding(false);
        
        String sourcePage = intent.getStringExtra("biShareClickEvent");
        String resultPage = intent.getStringExtra("biShareSuccessEvent");
        // When the result page is missing, both page names become "photo_share", even if a source
        // page was given.
        if (TextUtils.isEmpty(resultPage)) {
            sourcePage = "photo_share";
            resultPage = "photo_share";
        }
        bottom_share_view.sourcePage = sourcePage;
        bottom_share_view.resultPage = resultPage;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler comes from the base class. Clearing its queue stops pending callbacks from
        // running after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A non-null pendingDestination means a share was started through an outside app and the
        // user has now come back to this screen.
        if (pendingDestination != null) {
            switch (pendingDestination) {
                // Facebook and the WeChat shares just close, without a toast and without a message
                // to the web page.
                case Facebook:
                case WeChatSession:
                case WeChatTimeline:
                    finish();
                    break;
                // LINE, Instagram and WeiBo count as successful once the user returns, and a
                // success toast is shown.
                case LINE:
                    finishShare("LINE", true, true);
                    break;
                case Instagram:
                    finishShare("Instagram", true, true);
                    break;
                case WeiBo:
                    finishShare("weibo", true, true);
                    break;
            }
        }
    }
}
