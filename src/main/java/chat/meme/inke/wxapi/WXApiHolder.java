/*
 * Lazily creates one IWXAPI on the application context and registers the app id on first use.
 * Later calls return the same instance.
 */
package chat.meme.inke.wxapi;

import chat.meme.inke.StreamingApplication;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * description: 微信 api 单例管理
 */

public class WXApiHolder {
  private static IWXAPI api;

  /**
   * 获取实例
   */
  public static IWXAPI getWxApi() {
    if (api == null) {
      api = WXAPIFactory.createWXAPI(StreamingApplication.getInstance(), "YOUR_WECHAT_APP_ID",
          true);
      api.registerApp("YOUR_WECHAT_APP_ID");
    }
    return api;
  }
}
