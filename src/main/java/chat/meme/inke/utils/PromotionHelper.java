/*
 * Shows a web page in a full-screen PopupWindow over an Activity that is held by a weak reference.
 * show or showWithUrl first builds the popup in showPopup, which inflates a layout sized to an
 * optional aspect ratio, binds the views with ButterKnife and wires a WebViewController to the JS
 * bridge. The page is then loaded, and run() shows the popup at once or two seconds later through
 * the main handler. The close button, the back key, the page's closeWindow call and the WebView's
 * own close request all go to dismiss, which cancels a pending run, closes the popup and destroys
 * the WebView.
 */
package chat.meme.inke.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.PromotionInfo;
import chat.meme.inke.web.JsBridgeHandler;
import chat.meme.inke.web.WebViewController;

import util.log.Logger;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

/**
 * Implements Runnable so that the delayed show can be posted and cancelled on
 * StreamingApplication.mainHandler using this same object.
 */
public class PromotionHelper implements Runnable {

  /**
   * Created anew on each showPopup call; protected so that subclasses can reach it.
   */
  protected WebViewController webController;
  @BindView(R.id.btn_close_promotion)
  ImageView closeButton;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.web_view_promotion)
  public WebView webView;
  private PopupWindow popupWindow;
  private PopupWindow.OnDismissListener dismissListener;
  /**
   * Each use checks get() for null, because the Activity may be gone while the helper lives on.
   */
  private WeakReference<Activity> activityRef;
  /**
   * closeWindow dismisses and commonHandler goes to onCommonEvent. goTo routes the schema through
   * SchemaRouter using the bound WebView's context, so it relies on showPopup having run.
   */
  private final JsBridgeHandler jsBridge;

  public PromotionHelper(Activity activity) {
    activityRef = new WeakReference<>(activity);
    jsBridge = new JsBridgeHandler(activityRef.get()) {
      @Override
      public void closeWindow() {
        PromotionHelper.this.dismiss();
      }

      @Override
      public void commonHandler(String action, String data) {
        PromotionHelper.this.onCommonEvent(action, data);
      }

      @Override
      public void goTo(String schema, String productId,WebView webView) {
        SchemaRouter.handleSchema(PromotionHelper.this.webView.getContext(), schema);
      }
    };

  }

  /**
   * An imageRadio above 0.0001 is taken as width over height. The web area's width is the screen's
   * short side minus twice the vip_viewer_height dimension, and its height is that width divided
   * by the ratio. Example: a short side of 1080 px, a dimension of 60 px and a ratio of 0.8 give
   * 960 by 1200. Otherwise the popup_promotion layout is used as it is.
   */
  private void showPopup(final float imageRadio) {
    if (activityRef.get() == null) {
      return;
    }

    int screenWidth = DisplayUtils.getScreenShortSide();
    DisplayUtils.getScreenLongSide();

    View view;
    if (imageRadio > 0.0001f ) {
      view = activityRef.get().getLayoutInflater().inflate(R.layout.popup_promotion2, null, false);
      View webViewWarp = view.findViewById(R.id.web_view);
      ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) webViewWarp.getLayoutParams();
      int width = (int) (screenWidth -( activityRef.get().getResources().getDimensionPixelSize(R.dimen.vip_viewer_height)) * 2);
      linearLayoutParams.width = width;
      linearLayoutParams.height = (int) (width / imageRadio);
      webViewWarp.setLayoutParams(linearLayoutParams);
    } else {
      view = activityRef.get().getLayoutInflater().inflate(R.layout.popup_promotion, null, false);
    }

    // Binding must come first, because the next lines use progressBar and webView.
    ButterKnife.bind(this, view);
    progressBar.setVisibility(View.GONE);
    webController = new WebViewController(webView, null, jsBridge);
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        PromotionHelper.this.dismiss();
      }

      @Override
      public void onProgressChanged(WebView webView, int progress) {
        // Progress is ignored while no controller exists.
        WebViewController controller = webController;
        if (controller == null) {
          return;
        } else {
          controller.updateProgress(webView, progress);
        }
      }
    });

    webView.setOnKeyListener(keyListener);

    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Focusable so that the popup receives key events and the back key can reach keyListener;
    // outside touches do not dismiss it.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(false);
    // Forwards the dismissal to dismissListener when one is set.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (dismissListener != null) {
          dismissListener.onDismiss();
        }
      }
    });

    // The listener is set on both the WebView and the root view so that back works whichever of
    // them holds focus.
    view.setFocusableInTouchMode(true);
    view.setOnKeyListener(keyListener);
  }

  /**
   * Dismisses when the back key is released and consumes the event; other keys fall through.
   */
  private View.OnKeyListener keyListener = (v, keyCode, event) -> {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      PromotionHelper.this.dismiss();
      return true;
    }
    return false;
  };

  /**
   * Does nothing once the Activity is gone. The work runs on the UI thread: the pending delayed
   * show is removed so it cannot reopen the popup. The null check on popupWindow makes a second
   * call a no-op, so the WebView is destroyed only once.
   */
  public void dismiss() {
    if (activityRef.get() == null) {
      return;
    }

    activityRef.get().runOnUiThread(() -> {
      StreamingApplication.mainHandler.removeCallbacks(PromotionHelper.this);
      if (popupWindow != null) {
        popupWindow.dismiss();
        popupWindow = null;
        releaseWebView();
      }
    });
  }


  /**
   * Destroys the page through the controller and drops the view; it is called from dismiss after
   * the popup closes.
   */
  protected void releaseWebView() {
    webController.destroyWebView();
    webView = null;
  }


  public boolean isShowing() {
    return popupWindow != null && popupWindow.isShowing();
  }

  /**
   * Passes the result to the bridge's callback manager and returns false if there is none or it
   * throws, so the caller can handle the result itself.
   */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (jsBridge.getCallbackManager() == null) {
      return false;
    }
    try {
      return jsBridge.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Always loads PromotionInfo.getBaseUrl(), since it passes isVIP as true.
   */
  public void show(PromotionInfo promotionInfo, boolean runNow, float imageRadio) {
    showWithUrl(promotionInfo,runNow,imageRadio,true);
  }

  /**
   * With isVIP false, the promotion's own URL is loaded instead. Any earlier pending show is
   * removed first, so only one is queued. runNow shows the popup at once; otherwise it shows after
   * 2000 ms. Any failure is logged and not rethrown, so the popup may stay unshown.
   */
  public void showWithUrl(PromotionInfo promotionInfo, boolean runNow, float imageRadio,boolean isVIP) {
    try {
      showPopup(imageRadio);

      String url = isVIP? PromotionInfo.getBaseUrl() :promotionInfo.getPromotionUrl();
      webController.loadPage(url);
      StreamingApplication.mainHandler.removeCallbacks(this);
      if (runNow) {
        run();
      } else {
        StreamingApplication.mainHandler.postDelayed(this, 2000);
      }
    } catch (Throwable e) {
      Logger.e(e);
    }

  }

  @OnClick(R.id.btn_close_promotion)
  void onClose(View view) {
    dismiss();
  }

  /**
   * Shows the popup centred over the Activity's decor view, but only if the Activity is alive and
   * the popup was not dismissed in the meantime.
   */
  @Override
  public void run() {
    final Activity activity = activityRef == null ? null : activityRef.get();
    if (activity != null && popupWindow != null) {
      try {
        View rootView = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
      } catch (Throwable e) {
        Logger.e(e);
      }
    }
  }

  /**
   * Empty hook for subclasses; it receives the action and data from the bridge's commonHandler.
   */
  protected void onCommonEvent(String action, String data) {
  }
}
