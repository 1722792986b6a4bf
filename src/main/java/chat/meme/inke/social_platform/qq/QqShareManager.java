/*
 * Wraps a Tencent QQ SDK instance for login, for sharing web pages and local images, and for
 * routing activity results back to listeners. A lazily created singleton holds the Tencent object
 * and the last login listener. Share calls pass a null listener, so their outcome arrives only
 * when the caller forwards onActivityResult. Request code 10103 then goes to a ShareUiListener,
 * which shows a toast and reports 1, 2 or 3 to a ShareResultCallback; any other code goes to the
 * login listener.
 */
package chat.meme.inke.social_platform.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.social_platform.ShareResultCallback;

import com.fenvonor.meme.common.BaseApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import ludoking.chat.R;

import util.log.Logger;

import org.json.JSONObject;

public class QqShareManager {

    private static QqShareManager instance;

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static QqShareManager getInstance() {
        if (instance == null) {
            instance = new QqShareManager();
        }
        return instance;
    }

    private Tencent tencent;

    private QqShareManager() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());
    }

    /**
     * Set by login and handed every non-share activity result; it stays null until login runs.
     */
    private IUiListener listener;

    public void login(Activity activity, IUiListener loginListener) {
        this.listener = loginListener;
        // Ends any current session before the validity check, then requests the "all" scope only
        // when the SDK reports no valid session.
        logout(activity);
        if (!tencent.isSessionValid()) {
            tencent.login(activity, "all", loginListener);
        }
    }

    public void logout(Activity activity) {
        tencent.logout(activity);
    }

    public void shareWebPage(Activity activity, String url, String title, String imageUrl, String summary) {
        Bundle params = new Bundle();
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", activity.getString(R.string.app_name));

        if (tencent != null) {
            // A null listener here means the share outcome arrives only through
            // handleActivityResult.
            tencent.shareToQQ(activity, params, null);
        }
    }

    /**
     * 分享图片到QQ
     */
    public void shareImage(Activity activity, String url) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", url);
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("req_type", 5);

        if (tencent != null) {
            tencent.shareToQQ(activity, params, null);
        }
    }

    public String getOpenId() {
        return tencent.getOpenId();
    }

    public String getAccessToken() {
        return tencent.getAccessToken();
    }

    /**
     * 解析QQ登录返回的json数据
     */
    public boolean saveLoginResult(JSONObject result) {
        // getString throws when a key is missing, and the catch turns that into false. All three
        // values must also be non-empty, so a result with an empty openid returns false without
        // touching the SDK session.
        try {
            String token = result.getString("access_token");
            String expires = result.getString("expires_in");
            String openId = result.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.d("parse qq login json exception =" + e.toString());
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes no share callback, so share results that arrive here only show a toast.
        handleActivityResult(requestCode, resultCode, data, null);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, ShareResultCallback shareResultCallback) {
        // 10103: QQ share request code
        if (requestCode == 10103) {
            // A new ShareUiListener wraps the callback for each share result; other codes reuse
            // the stored login listener, which is null if login never ran.
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener(shareResultCallback));
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    /**
     * Turns each QQ share outcome into a toast and, when a callback was given, into a result type
     * reported with destination QQ.
     */
    public static class ShareUiListener implements IUiListener {

        private ShareResultCallback callback;

        public ShareUiListener(ShareResultCallback callback) {
            this.callback = callback;

        }

        @Override
        public void onComplete(Object response) {
            // A ret of 0 picks the success toast and any other value picks the failure toast.
            // The callback reports type 1 (complete) on success and type 2 (error) otherwise.
            boolean success = ((JSONObject) response).optInt("ret") == 0;
            if (success) {
                Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.share_failure, Toast.LENGTH_SHORT).show();
            }
            if (callback != null) {
                callback.onShareResult(ShareBottomViewManager.ShareDestination.QQ, success ? 1 : 2);
            }
        }

        @Override
        public void onCancel() {
            // A cancel reports type 3 after the cancel toast.
            Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onShareResult(ShareBottomViewManager.ShareDestination.QQ, 3);
            }
        }

        @Override
        public void onError(UiError e) {
            // SDK errors report type 2, the same as a non-zero ret in onComplete.
            Toast.makeText(StreamingApplication.getMultiLangContext(), R.string.share_failure, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onShareResult(ShareBottomViewManager.ShareDestination.QQ, 2);
            }
        }
    }

}
