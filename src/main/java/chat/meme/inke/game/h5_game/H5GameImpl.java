/*
 * A Fragment that runs an HTML5 game in a WebView. It appends user identity, locale and a
 * timestamp to the game URL and exposes a JavaScript bridge named "MeMeApp" for the page to call
 * back. Page-facing callbacks post their work to the UI thread before touching views or the
 * activity. A coin-exchange toggle is tracked in inGame: tapping the coin layout asks
 * GameStartPresenter to start or exit, its success callbacks push the play id into the page
 * through transformCoins and swap icons, and balance results from GameMallBalanceManager resync
 * the same state. The host is taken from the Context or the parent fragment in onAttach and
 * cleared in onDetach; setCornerRadii only takes effect if called before onViewCreated.
 */
package chat.meme.inke.game.h5_game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.click.ClickCooldownListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.shop.GameMallBalanceManager;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.ElasticInterpolator;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.view.CornerFrameLayout;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.ConfirmDialog;

import java.net.URLEncoder;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5GameImpl extends Fragment implements H5JsBridge.JSInterface,
        GameBusinessContract.GameBusiness, IShopPresenter.OnGameMallBalanceCallBack,
        View.OnClickListener {

    /**
     * Base game URL read from the "url" argument in onCreate; buildUrl appends query parameters to
     * it.
     */
    private String url;
    /**
     * True after a successful start or a balance whose gameStatus is non-zero; decides whether a
     * coin-layout tap exits or starts.
     */
    private boolean inGame = false;
    private View coinLayout;
    private WebView webView;
    private H5GameCommunication communication;
    private TextView coinTip;
    private TextView bubbleTip;
    private ImageView coinIcon;
    private ImageView coinIconPortBb;
    private ImageView coinIconPortSilver;
    /**
     * Created in onViewCreated. onCharge and listenClick call it without a null check, so they
     * rely on the view having been created.
     */
    private GameStartPresenter startPresenter;
    private View convertLayout;
    /**
     * Reused across coin animations; cancelled and set to null in onDestroy.
     */
    private AnimatorSet animatorSet;

    /**
     * These default to 0f and are read once in onViewCreated, so values set afterwards are not
     * applied to the current view.
     */
    private float cornerRadiusTopLeft;
    private float cornerRadiusTopRight;
    private float cornerRadiusBottomLeft;
    private float cornerRadiusBottomRight;

    /**
     * Stores the URL in the arguments Bundle so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static H5GameImpl newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        H5GameImpl fragment = new H5GameImpl();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments (constructed without newInstance), url stays null.
        if (args != null) {
            url = args.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_h5_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.h5_game_webview);
        this.coinLayout = view.findViewById(R.id.game_coin_layout);
        bubbleTip = view.findViewById(R.id.bubble_tip);
        coinTip = view.findViewById(R.id.game_coin_tip);
        coinIcon = view.findViewById(R.id.game_coin_icon);
        coinIconPortBb = view.findViewById(R.id.game_coin_icon_port_bb);
        coinIconPortSilver = view.findViewById(R.id.game_coin_icon_port_silver);
        convertLayout = view.findViewById(R.id.convert_layout);

        // Applies the radii stored by setCornerRadii to the container holding the WebView.
        CornerFrameLayout cornerFrameLayout = view.findViewById(R.id.h5_game_corner_container);
        cornerFrameLayout.setRadius(this.cornerRadiusTopLeft, this.cornerRadiusTopRight,
                this.cornerRadiusBottomLeft, this.cornerRadiusBottomRight);

        // The presenter receives this fragment as its GameBusiness, so start and exit results come
        // back to onStartGameSuccess, onExitGameSuccess and the failure callbacks.
        startPresenter = new GameStartPresenter(this);

        initWebView(url);

        // Needed so posted CloseGameEvent objects reach onCloseGame(CloseGameEvent); the
        // registration is removed in onDestroy.
        EventBus.getDefault().register(this);

        // Taps reach onClick, and from there listenClick, only through the ClickCooldownListener
        // wrapper.
        this.coinLayout.setOnClickListener(new ClickCooldownListener(this));
    }

    /**
     * Only stores the values; call before the view is created.
     */
    public void setCornerRadii(float topLeft, float topRight,
                               float bottomLeft, float bottomRight) {
        this.cornerRadiusTopLeft = topLeft;
        this.cornerRadiusTopRight = topRight;
        this.cornerRadiusBottomRight = bottomRight;
        this.cornerRadiusBottomLeft = bottomLeft;
    }

    /**
     * Uses getActivity() unchecked; the only caller, onDidStartup, checks for a null activity
     * first.
     */
    public void hideSystemUi() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        StatusBarUtils.setTransparentStatusBar(getActivity().getWindow(), true);
    }

    /**
     * Every parameter is joined with "&", so the given url must already carry a query. Example:
     * "game.html?g=1" becomes "game.html?g=1&uid=…&lang=…&time=…". Nickname and avatar are added
     * only when user info exists and the values are non-empty.
     */
    private String buildUrl(String url) {

        StringBuilder params = new StringBuilder(url);

        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();

        params.append("&uid=").append(LoginSessionManager.getUid());

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                params.append("&nickname=").append(URLEncoder.encode(userInfo.getNickName()));
            }
            if (!TextUtils.isEmpty(userInfo.getPortraitUrl())) {
                params.append("&avatar=").append(URLEncoder.encode(userInfo.getPortraitUrl()));
            }
        }

        params.append("&lang=").append(LocaleUtils.getDefaultLocaleTag());
        // The current time in milliseconds makes every built URL distinct.
        params.append("&time=").append(System.currentTimeMillis());
        return params.toString();
    }

    /**
     * The order is settings, then bridge, then client, then load. The bridge must be added before
     * loadUrl so the page sees MeMeApp when it loads.
     */
    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setBuiltInZoomControls(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDatabaseEnabled(true);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(false);
            settings.setSupportZoom(false);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        H5JsBridge bridge = new H5JsBridge(this);
        // "MeMeApp" is the global name the page script calls; renaming it cuts off every page
        // callback.
        webView.addJavascriptInterface(bridge, "MeMeApp");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Immersive mode is reapplied after every page finishes loading.
                DisplayUtils.setImmersiveMode(getActivity());
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) {
                // super is not called, so the load waits on the handler until the dialog decides.
                showSslErrorDialog(sslHandler);
            }
        });

        webView.loadUrl(buildUrl(url));

    }

    private void showSslErrorDialog(final SslErrorHandler sslHandler) {
        // When detached or without a handler, no dialog is shown.
        if (sslHandler == null || this.getContext() == null) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setMessageTextRes(R.string.game_alert);
        dialog.setOkTextRes(R.string.confirm);
        dialog.setCancelTextRes(R.string.cancel);
        // Both buttons call cancel, so either choice stops the load; exceptions from the handler
        // are only printed.
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {
                try {
                    sslHandler.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOkClick() {
                try {
                    sslHandler.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

    }

    /**
     * Forwards the page's close request to the host on the UI thread; nothing happens when no host
     * is attached.
     */
    @Override
    public void onCloseGame() {
        postToUiThread(() -> {
            if (H5GameImpl.this.communication != null) {
                H5GameImpl.this.communication.onGameClose();
            }
        });
    }

    /**
     * Opens the account screen with request code 5, exits the game through the presenter, then
     * finishes the activity. It does nothing if detached or if the host's enableJumpOut returns
     * false; with no host it proceeds.
     */
    @Override
    public void onCharge() {
        postToUiThread(() -> {
            if (getActivity() == null || getView() == null) {
                return;
            }
            if (communication != null && !communication.enableJumpOut()) {
                return;
            }

            IntentUtil.startAccountForFragment(H5GameImpl.this, 5, 1, true);

            startPresenter.exitGame();

            getActivity().finish();
        });
    }

    /**
     * "portrait" switches to portrait only from landscape; any other non-null value switches to
     * landscape only from portrait. Other requested orientations are left alone, and a null
     * gravity skips orientation but still hides the system UI.
     */
    @Override
    public void onDidStartup(final String gravity) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                if (gravity != null) {
                    if ("portrait".equals(gravity)) {
                        if (getActivity().getRequestedOrientation() ==
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else {
                        if (getActivity().getRequestedOrientation() ==
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
                hideSystemUi();
            }
        });

    }

    /**
     * Sends the play id to the page; for example, play id 123 evaluates
     * "javascript:transformCoins(123);". It then shows the in-game icon set and marks inGame.
     */
    @Override
    public void onStartGameSuccess(GameData data) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:transformCoins(" + data.getPlayId() + ");", null);
            updateCoinIcons(false);
            inGame = true;
            CustomToast.createToast(StreamingApplication.getInstance(),
                    getString(R.string.game_exchange_to_game_toast)).show();
        }
    }

    /**
     * Passes 0 in place of a play id, restores the out-of-game icons and clears inGame.
     */
    @Override
    public void onExitGameSuccess() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:transformCoins(0);", null);
            updateCoinIcons(true);
            inGame = false;
            CustomToast.makeText(StreamingApplication.getInstance(),
                    getString(R.string.game_exchange_to_bb_toast), 0).show();
        }
    }

    /**
     * gameStatus 0 means not in game (icons true, inGame false); any other value means in game.
     * Both branches send balance.playId to the page, then show the convert layout and restart the
     * tip timer. A null balance is ignored.
     */
    @Override
    public void onCallBackMallBalance(GameMallBalance balance) {
        if (balance != null) {
            if (balance.gameStatus == 0) {
                if (webView != null) {
                    webView.evaluateJavascript("javascript:transformCoins(" + balance.playId + ");", null);
                    updateCoinIcons(true);
                    inGame = false;
                }
            } else {
                if (webView != null) {
                    webView.evaluateJavascript("javascript:transformCoins(" + balance.playId + ");", null);
                    updateCoinIcons(false);
                    inGame = true;
                }
            }
            if (this.convertLayout != null) {
                this.convertLayout.setVisibility(View.VISIBLE);
                scheduleTipHide();
            }
        }
    }

    /**
     * true selects the out-of-game set (silver icon, "exchange to game" tip); false swaps each
     * image and the tip text. Each view is null-checked independently.
     */
    private void updateCoinIcons(boolean exchangeToGame) {
        if (exchangeToGame) {
            if (coinIcon != null) {
                coinIcon.setImageResource(R.drawable.game_silverbean_middle);
            }
            if (coinTip != null) {
                coinTip.setText(getString(R.string.game_exchange_to_game));
            }
            if (this.coinIconPortBb != null) {
                this.coinIconPortBb.setImageResource(R.drawable.game_bbmoney_middle);
            }
            if (this.coinIconPortSilver != null) {
                this.coinIconPortSilver.setImageResource(R.drawable.game_silverbean_middle);
            }
        } else {
            if (coinIcon != null) {
                coinIcon.setImageResource(R.drawable.game_bbmoney_middle);
            }
            if (coinTip != null) {
                coinTip.setText(getString(R.string.game_exchange_to_bb));
            }
            if (this.coinIconPortBb != null) {
                this.coinIconPortBb.setImageResource(R.drawable.game_silverbean_middle);
            }
            if (this.coinIconPortSilver != null) {
                this.coinIconPortSilver.setImageResource(R.drawable.game_bbmoney_middle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        this.listenClick(v);
    }

    /**
     * In game, a tap exits. Otherwise a balance of exactly 0 opens the account screen with request
     * code 5. Missing user info or any other balance starts the game.
     */
    private void listenClick(View v) {
        if (v.getId() == R.id.game_coin_layout) {
            if (inGame) {
                //exit game
                startPresenter.exitGame();
            } else {
                // start game
                if (PersonalInfoHandler.getUserInfo() != null
                        && PersonalInfoHandler.getUserInfo().getBalance() == 0) {
                    IntentUtil.startAccountForFragment(H5GameImpl.this, 5, 1, true);
                } else {
                    startGame();
                }
            }
        }
    }

    private void startGame() {
        startPresenter.startGame();
    }

    /**
     * No-op.
     */
    @Override
    public void onBusinessSuccess(GameData data) {

    }

    /**
     * No-op.
     */
    @Override
    public void onBusinessFailed(String msg) {

    }

    /**
     * Has the same effect as the bridge onCloseGame; ThreadMode.MAIN already delivers on the main
     * thread, so no postToUiThread is needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseGame(CloseGameEvent event) {
        if (communication != null) {
            communication.onGameClose();
        }
    }

    /**
     * A zero balance opens the account screen. Otherwise the coin layout pulses and the bubble
     * shows, but only when convertLayout exists, because playCoinAnimation uses it unchecked.
     */
    @Override
    public void onLackPlayId() {
        this.postToUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                if (PersonalInfoHandler.getUserInfo() != null
                        && PersonalInfoHandler.getUserInfo().getBalance() == 0) {
                    IntentUtil.startAccountForFragment(H5GameImpl.this, 5, 1, true);
                } else {
                    if (convertLayout != null) {
                        playCoinAnimation(coinLayout);
                    }
                }
            }
        });
    }

    @Override
    public void onTransformCoins() {
        // The balance result comes back through onCallBackMallBalance.
        this.postToUiThread(() -> GameMallBalanceManager.getInstance().requestBalance(H5GameImpl.this));
    }

    /**
     * Shows the convert layout and bubble, then scales the coin view from 0.7 to 1.0. With
     * repeatCount 1 each axis runs twice, and the set's 3000 ms duration applies to each child
     * run, so the pulse lasts about 6 s.
     */
    private void playCoinAnimation(View coinView) {
        convertLayout.setVisibility(View.VISIBLE);
        this.bubbleTip.setVisibility(View.VISIBLE);
        scheduleTipHide();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(coinView, View.SCALE_X, 0.7f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(coinView, View.SCALE_Y, 0.7f, 1.0f);
        scaleXAnimator.setRepeatCount(1);
        scaleYAnimator.setRepeatCount(1);

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setInterpolator(new ElasticInterpolator(0.3f));
        animatorSet.setDuration(3000);
        animatorSet.start();
    }

    /**
     * Removing before reposting means repeated calls restart the 5000 ms countdown instead of
     * stacking. With no view yet, nothing is scheduled.
     */
    private void scheduleTipHide() {
        if (getView() != null && hideTipRunnable != null) {
            getView().removeCallbacks(hideTipRunnable);
            getView().postDelayed(hideTipRunnable, 5000);
        }
    }

    /**
     * Set at construction, so it is never null. INVISIBLE hides the bubble but keeps its layout
     * space.
     */
    Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (H5GameImpl.this.bubbleTip != null) {
                    H5GameImpl.this.bubbleTip.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * When the fragment is detached, the runnable is dropped silently, so page callbacks arriving
     * then are lost.
     */
    private void postToUiThread(Runnable r) {
        if (this.getActivity() != null && r != null) {
            this.getActivity().runOnUiThread(r);
        }
    }

    @Override
    public void onExitGameFailed(String msg) {
    }

    @Override
    public void onStartGameFailed(String msg) {
    }

    /**
     * Closes the PiP panel if it is showing when the game opens.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (PipManager.getInstance().isPanelShown()) {
            PipManager.getInstance().close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clearing the host stops later close or jump-out callbacks from reaching a host that is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.communication = null;
    }

    /**
     * The attaching Context is preferred as host, then the parent fragment. If neither implements
     * H5GameCommunication, the field keeps its previous value, which is null after onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof H5GameCommunication) {
            this.communication = (H5GameCommunication) context;
        } else if (getParentFragment() != null &&
                getParentFragment() instanceof H5GameCommunication) {
            this.communication = (H5GameCommunication) getParentFragment();
        }
    }

    /**
     * Destroys the WebView, cancels any animation, removes the pending tip hide when a view still
     * exists, and unregisters from EventBus. The isRegistered check covers the case where
     * onViewCreated never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        if (getView() != null && hideTipRunnable != null) {
            getView().removeCallbacks(hideTipRunnable);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Request code 5 matches every account-screen launch in this class. On return the page is told
     * to refresh coins, whatever the resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            refreshCoin();
        }
    }

    private void refreshCoin() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:JYXUpdateCoin();", null);
        }
    }
}
