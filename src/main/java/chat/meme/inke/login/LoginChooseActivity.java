/*
 * Presents the login-method screen. It picks a region channel (china, japan, party or global) to
 * build the extra login buttons, binds a LoginObject over the root view for the common buttons,
 * and sends each tap to startLogin with a numeric login type. Where the terms checkbox is shown,
 * isLoginBlocked refuses to log in until it is ticked, and it shakes the terms row and vibrates
 * instead. Results of started logins return through onActivityResult to the LoginObject. Login and
 * ban outcomes arrive as main-thread event bus events that open the next screen or a ban dialog.
 * Registration follows onStart and onStop.
 */
package chat.meme.inke.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.activity.RecommendPerformersActivity;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.clause.PrivateDialogFragment;
import chat.meme.inke.event.ErrorStatusEvent;
import chat.meme.inke.event.LoginEvent;
import chat.meme.inke.fragment.LoginBase;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.login.factory.ChannelFactory;
import chat.meme.inke.login.factory.ILoginChannel;
import chat.meme.inke.login.factory.LoginBackgroundManager;
import chat.meme.inke.login.utils.LogoResourceUtils;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import com.obterex.sdk.ObteRexSdk;
import com.fenvonor.meme.common.utils.AppUtils;

import java.net.URLEncoder;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import zendesk.support.guide.ArticleUiConfig;
import zendesk.support.guide.ViewArticleActivity;

public class LoginChooseActivity extends BaseActivity implements LifecycleOwner {

    @BindView(R.id.channel_container)
    LinearLayout channel_container;

    @BindView(R.id.logo)
    ImageView logoView;

    @BindView(R.id.ll_login_bg)
    LinearLayout loginBgLayout;
    @BindView(R.id.ll_login_bg_video)
    FrameLayout loginBgVideoLayout;

    @BindView(R.id.privacy_policy_checkbox)
    AppCompatCheckBox checkBoxTerms;

    @BindView(R.id.rl_bottom)
    RelativeLayout legalTermsLayout;

    @BindView(R.id.root_view)
    View rootView;

    /**
     * Created in onCreate after the layout is bound. It receives forwarded activity results and
     * handles event bus registration.
     */
    private LoginObject loginObject;

    /**
     * Set by createChannelView, which onCreate calls before creating loginObject, so it is already
     * set when the LoginObject exists.
     */
    private ILoginChannel loginChannel;

    /**
     * Starts true and is false only between onStart and onStop. Ban events that arrive while it is
     * true are ignored.
     */
    private boolean isStopped = true;

    /**
     * Built on the first ban event and kept. Later events show the same instance.
     */
    private Dialog bannedDialog;

    /**
     * Kept so a shake that is already running is not restarted, and so onDestroy can cancel it.
     */
    private AnimatorSet shakeAnimator;

    /**
     * 创建渠道view
     */
    private View createChannelView() {
        // The region checks run in order, so a China build wins over the Japan and party settings.
        // Anything else stays global.
        String channel = "global";
        if (AppHelper.isChina()) {
            channel = "china";
        } else if (AppHelper.isJapan()) {
            channel = "japan";
        } else if (AppHelper.isPartyApp() || AppHelper.isPartyRegion()) {
            channel = "party";
        }

        // The channel builds its own view and then init receives that same view, so createView
        // must come before init.
        ILoginChannel mChannel = ChannelFactory.createChannel(channel);
        loginChannel = mChannel;
        View channelView = mChannel.createView(LoginChooseActivity.this);
        mChannel.init(channelView);
        return channelView;
    }

    /**
     * Vibrates for 340 ms; the vibrate call needs the VIBRATE permission.
     */
    private void vibrateDevice() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(340);
    }

    private void updateLogoVisibility() {
        // A party app or party region hides the logo entirely. Otherwise the image comes from
        // LogoResourceUtils.
        if (AppHelper.isPartyApp() || AppHelper.isPartyRegion()) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageResource(LogoResourceUtils.getLogoRes());
        }
    }

    private void updateTermsVisibility() {
        if (AppHelper.isChina()) {
            SharedPreferences preferences = SettingsHandler.getPersistPreferences();
            checkBoxTerms.setVisibility(View.VISIBLE);
            // A missing key counts as true, so the privacy dialog appears on each launch until
            // false is stored under this key.
            if (preferences.getBoolean("IS_SHOW_PRIVATE_DIALOG", true)) {
                new PrivateDialogFragment().showDialog(this);
            }
        } else {
            checkBoxTerms.setVisibility(View.GONE);
        }
    }

    private void playShakeAnimation() {
        // The call is skipped while a shake is running, so repeated blocked taps neither stack
        // animations nor vibrate again mid-shake.
        if (shakeAnimator == null || !shakeAnimator.isRunning()) {
            int i = 16;
            // Worked values with scrollX 0 and i = 16 px: the row moves from 0 to -16 to 32 over
            // 240 ms, then from -32 back to 0 over 100 ms.
            float x = legalTermsLayout.getScrollX();
            ObjectAnimator animator = ObjectAnimator.ofFloat(legalTermsLayout, "translationX", x, x - i, x + 2.0f * i);
            animator.setDuration(240);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(legalTermsLayout, "translationX", x - 2.0f * i, x);
            animator2.setDuration(100);

            shakeAnimator = new AnimatorSet();
            // before() makes the 100 ms return leg start only after the 240 ms swing ends.
            shakeAnimator.play(animator).before(animator2);
            shakeAnimator.start();

            vibrateDevice();
        }
    }


    /**
     * Holds the common login buttons and the last-login row. The handleActivityResult and
     * registerEventBus calls made on it from the activity resolve through LoginBase. Each click
     * handler passes one fixed login type.
     */
    public class LoginObject extends LoginBase {

        @BindView(R.id.mobile_channel_layout)
        RelativeLayout mobileChannelLayout;

        @BindView(R.id.login_mobile)
        AppCompatImageView loginMobile;

        @BindView(R.id.login_facebook)
        View login_fb;

        @BindView(R.id.login_line)
        View login_line;

        @BindView(R.id.login_wechat)
        View login_wechat;

        @BindView(R.id.login_twitter)
        View login_twitter;

        @BindView(R.id.login_phone)
        View login_phone;

        @BindView(R.id.login_qq)
        View login_qq;

        @BindView(R.id.login_weibo)
        View login_weibo;

        @BindView(R.id.nickname_container)
        View nickNameContainer;

        @BindView(R.id.tv_nick)
        TextView tv_nick;

        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        @BindView(R.id.portrait)
        MeMeDraweeView portrait;

        @BindView(R.id.legal_terms)
        TextView legal_terms;

        /**
         * Both fields come from the same resource. setLegalTermsText uses the first for the hint
         * and the second for the underlined link.
         */
        @BindColor(R.color.color_bcbcbc)
        int firstColor;
        @BindColor(R.color.color_bcbcbc)
        int secondColor;

        public LoginObject(BaseActivity activity, View root) {
            super(activity, root);
        }


        /**
         * Visibility is settled in two passes. The first depends on whether saved login info
         * exists, and the second applies region overrides. The background drawable chosen along
         * the way is applied only at the end.
         */
        @Override
        protected void initViews() {
            // Clickable bracketed links are used only for China builds in Simplified Chinese.
            // Every other case gets styled plain text, and taps reach onClickTerms through the
            // view listener.
            if (AppHelper.isChina() && LocaleUtils.isSimplifiedChinese()) {
                setLegalTermsLinks();
            } else {
                setLegalTermsText();
            }

            if (LocaleUtils.isChinese()) {
                tv_nick.setTypeface(Typeface.DEFAULT_BOLD);
            }

            SettingsHandler.LoginInfo info = SettingsHandler.getLoginInfo();

            Drawable drawable = null;
            // With saved info, the row shows the last account and the separate mobile row is
            // hidden. The background follows the saved login type.
            if (info != null) {
                if (!TextUtils.isEmpty(info.getPortraitURL())) {
                    ImageLoader.with(portrait).load(info.getPortraitURL());
                    portrait.setVisibility(View.VISIBLE);
                } else {
                    portrait.setVisibility(View.GONE);
                }

                tv_nick.setText(info.getNickName());

                // createIconBackground also sets iv_icon, and it may rewrite an unknown saved type
                // to 1.
                drawable = createIconBackground(info, info.getLoginType());

                mobileChannelLayout.setVisibility(View.GONE);
            } else {
                // With no saved info, the mobile row appears except in party builds or regions.
                if (AppHelper.isPartyApp() || AppHelper.isPartyRegion()) {
                    mobileChannelLayout.setVisibility(View.GONE);
                } else {
                    mobileChannelLayout.setVisibility(View.VISIBLE);
                }
            }

            if (AppHelper.isChina()) {
                // In China with WeChat installed and nothing saved, the nickname row itself
                // becomes the type 4 button, so the separate WeChat button is hidden.
                if (ShareUtil.isWeChatInstalled()) {
                    if (info == null) {
                        login_wechat.setVisibility(View.GONE);
                        tv_nick.setText(R.string.log_in_with_wechat);
                        drawable = createIconBackground(null, 4);
                    } else {
                        login_wechat.setVisibility(View.VISIBLE);
                    }
                } else {
                    login_wechat.setVisibility(View.GONE);
                    // When WeChat is missing and the last login was type 4, the row and portrait
                    // are hidden. The drawable is dropped so no background is set.
                    if (info != null && info.getLoginType() == 4) {
                        portrait.setVisibility(View.GONE);
                        nickNameContainer.setVisibility(View.GONE);
                        drawable = null;
                    } else {
                        if (info != null) {
                            portrait.setVisibility(View.VISIBLE);
                            nickNameContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (AppHelper.isJapan()) {
                // Japan shows the row only for a returning account and sets no default text or
                // background.
                if (info == null) {
                    nickNameContainer.setVisibility(View.GONE);
                } else {
                    nickNameContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // In other regions with no saved info, the row defaults to type 2 with matching
                // text and color.
                if (info == null) {
                    tv_nick.setText(R.string.log_in_with_facebook);
                    drawable = createIconBackground(null, 2);
                }
            }

            if (loginChannel != null) {
                loginChannel.updateOtherChannel(info);
            }

            // Null keeps the layout's own background, for example in Japan with no saved info.
            if (drawable != null) {
                nickNameContainer.setBackground(drawable);
            }
        }

        /**
         * Maps a login type to the row's icon and a rounded background with 25 dp corners. Types
         * 2, 4, 5, 6, 7, 8 and 9 each have their own icon and color. Any other value, such as 0 or
         * 3, falls back to the phone icon and stores type 1 through setLoginType2. When info is
         * given, the same value is also written onto it.
         */
        private Drawable createIconBackground(SettingsHandler.LoginInfo info, int loingType) {
            ShapeDrawable drawable;
            int corner = DisplayUtils.dpToPxDefault(25.0f);
            if (5 == loingType) {
                iv_icon.setImageResource(R.drawable.login_ic_ins);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#ff508a"), corner);
            } else if (4 == loingType) {
                iv_icon.setImageResource(R.drawable.login_ic_wechat_white);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#33f08b"), corner);
            } else if (6 == loingType) {
                iv_icon.setImageResource(R.drawable.login_ic_line_white);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#64ef64"), corner);
            } else if (2 == loingType) {
                iv_icon.setImageResource(R.drawable.login_ic_facebook_white);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#1678f2"), corner);
            } else if (7 == loingType) {
                iv_icon.setImageResource(R.drawable.login_ic_twitter_white);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#1aa9ff"), corner);
            } else if (8 == loingType) {
                iv_icon.setImageResource(R.drawable.login_qq_white);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#0aceff"), corner);
            } else if (9 == loingType) {
                iv_icon.setImageResource(R.drawable.login_ic_weibo_white);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#ff851a"), corner);
            } else {
                if (info != null) {
                    info.setLoginType(1);
                }
                SettingsHandler.setLoginType2(1);
                iv_icon.setImageResource(R.drawable.login_ic_phone_white);
                drawable = AppUtils.createRoundRectDrawable(Color.parseColor("#9395b2"), corner);
            }

            return drawable;
        }

        /**
         * Builds non-clickable text: the hint in firstColor and the link text underlined in
         * secondColor. A tap anywhere on the view reaches onClickTerms.
         */
        private void setLegalTermsText() {
            String prefix = activity.getString(R.string.legal_hint);
            String terms = activity.getString(R.string.legal_link);

            SpanBuilder legalBuilder = new SpanBuilder();
            legalBuilder.openSpan(new ForegroundColorSpan(firstColor));
            legalBuilder.appendString(prefix);
            legalBuilder.closeSpan();
            legalBuilder.openSpan(new ForegroundColorSpan(secondColor));
            legalBuilder.openSpan(new UnderlineSpan());
            legalBuilder.appendString(terms);
            legalBuilder.closeSpan();


            legal_terms.setText(legalBuilder.build());
        }


        /**
         * The combined text must contain both bracket characters looked up below. If either is
         * absent, indexOf returns -1 and setSpan throws.
         */
        private void setLegalTermsLinks() {
            String prefix = activity.getString(R.string.legal_hint);
            String terms = activity.getString(R.string.legal_link);
            String fullString = prefix + terms;

            // Only the first closing bracket is found. For example, brackets at 5 and 10 make the
            // first link cover characters 5 to 10 and the second cover 12 to 17.
            int terms_end = fullString.indexOf("》");

            SpannableString spannableString = new SpannableString(fullString);

            // Each link opens a help article by a fixed id. A failure to open it is only logged.
            ClickableSpan service = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        CommonUtils.setZendeskIdentity();
                        final ArticleUiConfig.Builder builder = ViewArticleActivity.builder(Long.valueOf("900000301846"));
                        builder.withContactUsButtonVisible(true);
                        builder.withDeflectionEnabled(true);
                        builder.show(LoginChooseActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            spannableString.setSpan(service, fullString.indexOf("《"), terms_end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(LoginChooseActivity.this.getResources().getColor(R.color.color_2a95ff)),
                    fullString.indexOf("《"), terms_end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan policy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        CommonUtils.setZendeskIdentity();
                        final ArticleUiConfig.Builder builder = ViewArticleActivity.builder(Long.valueOf("900000301826"));
                        builder.withContactUsButtonVisible(true);
                        builder.withDeflectionEnabled(true);
                        builder.show(LoginChooseActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // the second link starts right after the first closing bracket and its separator
            int terms_start = terms_end + 2;
            // The second link is a fixed six characters long, so the text needs at least terms_end
            // + 8 characters.
            spannableString.setSpan(policy, terms_start, terms_start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(LoginChooseActivity.this.getResources().getColor(R.color.color_2a95ff)),
                    terms_start, terms_start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            legal_terms.setText(spannableString);
            // Without LinkMovementMethod, the ClickableSpans would receive no taps.
            legal_terms.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Returning true stops the login attempt. It passes the activity's checkbox, which only
         * China builds show.
         */
        @Override
        protected boolean isLoginBlocked() {
            if (!isTermsAccepted(checkBoxTerms)) {
                playShakeAnimation();
                CustomToast.makeText(LoginChooseActivity.this,
                        LoginChooseActivity.this.getString(R.string.select_Privacy_Policy), Toast.LENGTH_LONG).show();

                return true;
            }

            return false;
        }

        /**
         * Facebook uses type 2. The mobile row, mobile icon and phone button below all use type 1.
         */
        @OnClick({R.id.login_facebook})
        @Optional
        public void onClickFaceBook() {
            startLogin(2);
        }

        @OnClick({R.id.mobile_channel_layout})
        @Optional
        public void onClickMobile() {
            startLogin(1);
        }

        @OnClick({R.id.login_mobile})
        @Optional
        public void onClickLoginMobile() {
            startLogin(1);
        }

        @OnClick({R.id.login_line})
        @Optional
        public void onClickLine() {
            startLogin(6);
        }

        @OnClick({R.id.login_wechat})
        @Optional
        public void onClickWeChat() {
            startLogin(4);
        }

        @OnClick({R.id.login_twitter})
        @Optional
        public void onClickTwitter() {
            startLogin(7);
        }

        @OnClick({R.id.login_phone})
        @Optional
        public void onClickPhone() {
            startLogin(1);
        }

        @OnClick({R.id.login_qq})
        @Optional
        public void onClickQQ() {
            startLogin(8);
        }

        @OnClick({R.id.login_weibo})
        @Optional
        public void onClickWeiBo() {
            startLogin(9);
        }

        /**
         * Used only when no login was saved: type 4 in China and type 2 elsewhere.
         */
        private void loginDefaultChannel() {
            if (AppHelper.isChina()) {
                startLogin(4);
            } else {
                startLogin(2);
            }
        }

        @OnClick({R.id.nickname_container, R.id.portrait})
        @Optional
        public void onClickLastInfo() {
            // The saved info is read again at tap time, so it reflects a type that
            // createIconBackground may have rewritten to 1.
            SettingsHandler.LoginInfo loginInfo = SettingsHandler.getLoginInfo();
            if (null == loginInfo) {
                loginDefaultChannel();
                return;
            }
            int loginType = loginInfo.getLoginType();
            startLogin(loginType);
        }

        /**
         * Opens the same article as the first link in setLegalTermsLinks. Errors are logged and
         * swallowed.
         */
        @OnClick({R.id.legal_terms})
        public void onClickTerms() {
            try {
                CommonUtils.setZendeskIdentity();
                final ArticleUiConfig.Builder builder = ViewArticleActivity.builder(Long.valueOf("900000301846"));
                builder.withContactUsButtonVisible(true);
                builder.withDeflectionEnabled(true);
                builder.show(LoginChooseActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A hidden checkbox counts as accepted, so only layouts that show it can block login.
     */
    public boolean isTermsAccepted(AppCompatCheckBox termsCheckBox) {
        if (termsCheckBox.getVisibility() == View.VISIBLE) {
            return termsCheckBox.isChecked();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK for request 1002, recreate reruns onCreate so the region and login views
        // are set up again. Every other request goes to the LoginObject's login flow.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                recreate();
            }
        } else {
            loginObject.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A signed-in non-guest account skips this screen. Returning right after finish leaves the
        // layout and loginObject unset.
        if (!LoginSessionManager.isGuest() && LoginSessionManager.getUid() > 0L) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        DisplayUtils.setFullScreen(true, this);
        DisplayUtils.setImmersiveMode(this);
        setContentView(R.layout.activity_choose_login);
        // Views are bound before the channel view is added, and the channel view is added before
        // LoginObject is created, so loginChannel is already set for it.
        ButterKnife.bind(this);
        channel_container.addView(createChannelView());
        loginObject = new LoginObject(this, rootView);

        // Tags the analytics session as full_screen before the window event is logged.
        AnalyticsTracker.pendingSession = "full_screen";
        AnalyticsTracker.traceEventDetailed("app_login_window", 0L, 0L, "full_screen", "",
                0L, "full_screen");

        // This is only a notice; the screen still loads without a network.
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(this, getString(R.string.cast_network_state)).show();
        }

        updateLogoVisibility();
        setStatusBarPadding(true);

        // The background is tied to this activity's lifecycle through getLifecycle.
        LoginBackgroundManager.getInstance().attachBackground(this, getLifecycle(), loginBgLayout, 2);

        // Runs after binding because it reads the bound checkbox and may open the privacy dialog.
        updateTermsVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running shake so it stops animating views of a destroyed activity.
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannedEvent(ErrorStatusEvent event) {
        // Keeps the dialog to a started, non-finishing screen.
        if (isStopped || isFinishing()) {
            return;
        }

        String appealMail = null;
        long uid = 0;
        JSONObject jsonObject;
        try {
            // The error message is parsed as JSON. If uid or appealMail is missing or unparsable,
            // the object is dropped. uid then keeps whatever was read, reason stays null and
            // duration stays 0.
            jsonObject = new JSONObject(event.error.getErrorMessage());
            uid = jsonObject.getLong("uid");
            appealMail = jsonObject.getString("appealMail");
        } catch (Exception ignored) {
            jsonObject = null;
        }

        String reason = null;
        long duration = 0;
        // reason and remaining time are read only when uid and appeal mail were present
        if (jsonObject != null) {
            try {
                reason = jsonObject.getString("reason");
                duration = jsonObject.getLong("remain");
            } catch (Exception ignored) {
            }
        }

        // Falls back to a fixed address, then makes sure the value is a mailto URI before the
        // query parts are appended.
        if (TextUtils.isEmpty(appealMail)) {
            appealMail = "mailto:appeal@support.example";
        }

        if (!appealMail.startsWith("mailto:")) {
            appealMail = "mailto:" + appealMail;
        }

        // For example, uid 42 puts 42 after the appeal label in the subject and on the body's
        // first line, next to a fixed version string and code.
        String subject = getString(R.string.accout_appeal) + " " + uid;
        String body = String.format("MeMe ID: %d\nVersion: %s (%d)", uid, "1.0.1", 100002);

        // Uri.encode percent-encodes the text, so spaces become "%20" in the subject and body.
        final String mailUri = appealMail + "?subject=" + Uri.encode(subject) + "&" + "body=" + Uri.encode(body);

        // The positive button opens the mail link through ACTION_VIEW, and a missing handler is
        // swallowed. After a failed parse, the message shows a null reason and a zero duration.
        if (bannedDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mailUri));
                            startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            builder.setTitle(null).setMessage(String.format(getString(R.string.block_permission1), reason,
                    DateUtils2.formatLocalizedDuration(LoginChooseActivity.this, duration)))
                    .setPositiveButton(R.string.accout_ban1, listener)
                    .setNegativeButton(android.R.string.ok, null);
            bannedDialog = builder.show();
        } else {
            // Later events show the dialog built first again, without updating its message or mail
            // link.
            bannedDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not passed to setIntent, so getIntent in onResume keeps returning the
        // launch intent.
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a foreground event on each resume, with the launch intent's msgid extra (null when
        // absent) and the current FPID.
        AnalyticsTracker.traceEventFull("app_enter_foreground", 0L, 0L, "notification",
                "", 0L, getIntent().getStringExtra("msgid"), "", "",
                ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "",
                "", "", "", 0, 0, 0, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so events are received only while
        // the screen is started.
        loginObject.registerEventBus();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        loginObject.unregisterEventBus();
        isStopped = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Events without a login response are ignored.
        if (event.loginResponse == null) {
            return;
        }

        LoginResponse response = SettingsHandler.loadLoginResponse();
        // New non-guest accounts go to the main screen in party builds or regions or in the B test
        // group, and otherwise to RecommendPerformersActivity. Existing accounts go to the main
        // screen. In the main-screen branches, saved info with isShowChooseLogin set makes the
        // method return early, so nothing starts and this activity stays open.
        if (LoginSessionManager.isNewUser() && !LoginSessionManager.isGuest()) {
            if (AppHelper.isPartyApp() || AppHelper.isPartyRegion() || (response != null && response.isAbTestB())) {
                SettingsHandler.LoginInfo loginInfo = SettingsHandler.getLoginInfo();
                if (loginInfo != null && loginInfo.isShowChooseLogin()) {
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, RecommendPerformersActivity.class);
                startActivity(intent);
            }
        } else {
            SettingsHandler.LoginInfo loginInfo = SettingsHandler.getLoginInfo();
            if (loginInfo != null && loginInfo.isShowChooseLogin()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // Reached only after another activity was started, so this screen leaves the back stack.
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is applied again each time the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            DisplayUtils.setImmersiveMode(this);
        }
    }
}
