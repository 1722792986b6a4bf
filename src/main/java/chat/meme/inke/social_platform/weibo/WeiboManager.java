/*
 * Wraps the Sina Weibo SDK as a lazily created singleton that installs the SDK once, starts
 * single-sign-on authorization and shares a message made of text and an optional image.
 * Authorization and sharing each store the SDK handler they create in a field, because the result
 * comes back later through a different entry point. The hosting activity must forward
 * onActivityResult here for authorization and pass the returned intent to handleShareResult for
 * sharing. Each new authorize or share call replaces the stored handler, so only the latest
 * request can receive its result.
 */
package chat.meme.inke.social_platform.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.social_platform.ShareResultCallback;

import com.fenvonor.meme.common.BaseApplication;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import ludoking.chat.R;

public class WeiboManager {
    /**
     * Created on the first getInstance call and kept from then on, so the SDK install in the
     * constructor runs once.
     */
    private static WeiboManager instance;
    private SsoHandler ssoHandler;
    private WbShareHandler shareHandler;

    private WeiboManager() {
        // Registers the auth settings with the SDK before any SsoHandler or WbShareHandler can be
        // created, since those are only made from instance methods.
        AuthInfo authInfo = new AuthInfo(BaseApplication.getContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        WbSdk.install(BaseApplication.getContext(), authInfo);
    }

    public static WeiboManager getInstance() {
        if (instance == null) {
            instance = new WeiboManager();
        }
        return instance;
    }

    /**
     * A null listener makes this return without starting authorization. Otherwise a fresh
     * SsoHandler bound to the given activity replaces the previous one, so a later
     * onActivityResult delivers the outcome to this listener only.
     */
    public void authorize(Activity activity, final WbAuthListener listener) {

        if (listener == null) {
            return;
        }

        ssoHandler = new SsoHandler(activity);
        if (ssoHandler == null) {
            listener.onFailure(new WbConnectErrorMessage());
        }

        ssoHandler.authorize(listener);
    }

    /**
     * Appends the link to the body, separated by one space, when the body is non-empty and does
     * not already contain it. Text "Hi" with url "L" becomes "Hi L", while "Hi L" stays unchanged.
     * An empty or null body is passed through as is. The link is always set as the action URL as
     * well.
     */
    private TextObject createTextObject(String title, String text, String url) {
        String finalText;
        if (!TextUtils.isEmpty(text) && !text.contains(url)) {
            finalText = text + " " + url;
        } else {
            finalText = text;
        }

        TextObject textObj = new TextObject();
        textObj.text = finalText;
        textObj.title = title;
        textObj.actionUrl = url;
        return textObj;
    }

    private ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * This reports once per share(), after it has created shareHandler. Before that, or
     * with a null intent, nothing happens. The callback codes are 1 for success, 2 for failure and
     * 3 for cancel. A toast shows in every case, even with no callback.
     */
    public void handleShareResult(Intent intent, final ShareResultCallback resultCallback) {
        if (shareHandler != null && intent != null) {
            shareHandler.doResultIntent(intent, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    if (resultCallback != null) {
                        resultCallback.onShareResult(ShareBottomViewManager.ShareDestination.WeiBo, 1);
                    }
                    Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onWbShareCancel() {
                    if (resultCallback != null) {
                        resultCallback.onShareResult(ShareBottomViewManager.ShareDestination.WeiBo, 3);
                    }
                    Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onWbShareFail() {
                    if (resultCallback != null) {
                        resultCallback.onShareResult(ShareBottomViewManager.ShareDestination.WeiBo, 2);
                    }
                    Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.share_failure, Toast.LENGTH_SHORT).show();
                }
            });
            shareHandler = null;
        }
    }

    /**
     * Replaces any earlier share handler, so a result for a previous share is no longer delivered.
     * The image is attached only for a non-null bitmap, while the text part is always set. The
     * outcome is reported only when the caller later passes the returned intent to
     * handleShareResult.
     */
    public void share(Activity activity, String title, String text, String url, Bitmap bitmap) {
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xFFFF1E76);

        WeiboMultiMessage weiboMsg = new WeiboMultiMessage();

        if (bitmap != null) {
            weiboMsg.imageObject = createImageObject(bitmap);
        }

        weiboMsg.textObject = createTextObject(title, text, url);
        shareHandler.shareMessage(weiboMsg, false);
    }

    /**
     * Forwards the activity result to the handler from the latest authorize call. Before any
     * authorize call it does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
