/*
 * Receives WeChat SDK callbacks for login, account binding and sharing. onCreate and onNewIntent
 * pass the intent to an IWXAPI, which calls back onResp. onResp sends auth and share responses to
 * their handlers and then finishes the activity. A successful auth hands its code to
 * requestAccessToken, which fetches a token asynchronously and then logs in or binds, depending on
 * the state string. Failures post ToggleStateEvent(true) on EventBus, and user cancels post
 * ToggleStateEvent(false).
 */
package chat.meme.inke.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import chat.meme.inke.activity.ShareActivity;
import chat.meme.inke.bean.response.WechatResponse;
import chat.meme.inke.bind.AccountBindManager;
import chat.meme.inke.event.ToggleStateEvent;
import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.network.OkHttp;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.view.CustomToast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 微信接收Activity的基类
 */

public abstract class WXEntryBase extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;
  /**
   * Static so it outlives this short-lived activity; it holds the last share outcome and stays
   * false until a share succeeds.
   */
  private static boolean shareSucceeded;

  public static boolean isShareSucceeded() {
    return shareSucceeded;
  }

  /**
   * Only the request setup runs on the caller's thread. The callbacks below run on an OkHttp
   * worker thread, so login and bind start off the main thread. A state other than the two known
   * values parses the token but triggers nothing.
   */
  private void requestAccessToken(String code, final String state) {
    OkHttpClient httpClient = OkHttp.newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build();
    try {
      String tokenUrl = String.format(
          "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
          "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code);
      Request request = new Request.Builder().url(tokenUrl).build();
      timber.log.Timber.d("request :%s %s ", request.url().encodedPath(), request.body());
      httpClient.newCall(request).enqueue(new Callback() {
        @Override public void onFailure(Call call, IOException e) {
          EventBus.getDefault().post(new ToggleStateEvent(true));
        }

        @Override public void onResponse(Call call, Response response) throws IOException {
          try {
            // The body can be read only once; any parse or null failure in this block falls to the
            // catch, which posts ToggleStateEvent(true).
            String body = response.body().string();
            timber.log.Timber.d("onResponse :%s %s ", response.code(), response.body().toString());
            WechatResponse wechatResponse = JsonUtils.fromJson(body, WechatResponse.class);
            timber.log.Timber.d("onResponse :%s ", wechatResponse.getOpenid());
            if (TextUtils.equals(state, "wechat_meme")) {
              AccountHandler.wechatLogIn(AccountHandler.AccountAction.ACTION_WECHAT_LOG_IN,
                  wechatResponse.getAccessToken(), wechatResponse.getOpenid());
            } else if (TextUtils.equals(state, "wechat_meme_bind")) {
              AccountBindManager.getInstance(WXEntryBase.this)
                  .bindWeChat(wechatResponse.getAccessToken(), wechatResponse.getOpenid());
            }
          } catch (Exception e) {
            EventBus.getDefault().post(new ToggleStateEvent(true));
            timber.log.Timber.e(e);
          }
        }
      });
    } catch (Exception e) {
      EventBus.getDefault().post(new ToggleStateEvent(true));
      timber.log.Timber.e(e);
    }
  }

  private void handleAuthResponse(BaseResp resp) {
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        // The cast holds because onResp only routes COMMAND_SENDAUTH responses here.
        final SendAuth.Resp authResp = (SendAuth.Resp) resp;
        requestAccessToken(authResp.code, authResp.state);
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        EventBus.getDefault().post(new ToggleStateEvent(false));
        break;
      default:
        EventBus.getDefault().post(new ToggleStateEvent(true));
        break;
    }
  }

  /**
   * Every branch sets shareSucceeded and shows a toast. It reports through ShareUtil when
   * ShareUtil.facebookActive is set, and through ShareActivity.notifyShareResult otherwise. On
   * success ShareUtil gets lastShareTime; on cancel or failure it resets the share state.
   */
  private void handleShareResponse(BaseResp resp) {
    String result;
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        result = getResources().getString(R.string.share_success);
        shareSucceeded = true;
        if (ShareUtil.facebookActive) {
          ShareUtil.reportShareJava(ShareUtil.lastShareTime);
        } else {
          ShareActivity.notifyShareResult("Wechat", true);
        }
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        result = getResources().getString(R.string.share_cancel);
        shareSucceeded = false;
        if (ShareUtil.facebookActive) {
          ShareUtil.resetShareState();
        } else {
          ShareActivity.notifyShareResult("Wechat", false);
        }
        break;
      default:
        result = getResources().getString(R.string.share_failure);
        if (ShareUtil.facebookActive) {
          ShareUtil.resetShareState();
        } else {
          ShareActivity.notifyShareResult("Wechat", false);
        }
        shareSucceeded = false;
        break;
    }
    new CustomToast(this, result).show();
  }

  /**
   * Leaving without a response is reported like a user cancel, with ToggleStateEvent(false).
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    EventBus.getDefault().post(new ToggleStateEvent(false));
    finish();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wx_callback);
    // 通过WXAPIFactory工厂，获取IWXAPI的实例
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    try {
      api.handleIntent(getIntent(), this);
    } catch (Exception e) {
      timber.log.Timber.e(e);
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    try {
      // setIntent keeps getIntent current, since onResp reads its extras for logging. This path
      // uses the shared WXApiHolder instance rather than api.
      setIntent(intent);
      WXApiHolder.getWxApi().handleIntent(intent, this);
    } catch (Exception e) {
      timber.log.Timber.e(e);
    }
  }

  @Override public void onReq(BaseReq req) {
    timber.log.Timber.d("onReq");
  }

  @Override public void onResp(BaseResp resp) {

    timber.log.Timber.d("onResp, errCode=%d, respType=%d, resp=%s, Extras=%s, opid=%s, transaction=%s",
        resp.errCode, resp.getType(), resp.toString(), getIntent().getExtras().toString(),
        resp.openId, resp.transaction);

    switch (resp.getType()) {
      case ConstantsAPI.COMMAND_SENDAUTH:
        handleAuthResponse(resp);
        break;
      case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
        handleShareResponse(resp);
        break;
      case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
        //小程序出现的时候
        String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        break;
      default:
        break;
    }
    // The activity finishes after every response type, unknown ones included, so this callback
    // screen does not stay on top.
    finish();
  }
}
