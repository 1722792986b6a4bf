/*
 * Runs a two-step phone sign-in screen: the user enters a number, asks for a verification code by
 * SMS or by call, then submits the code. sendSms takes the endpoint, token and parameters from the
 * cached system config. It posts the request on an IO thread and handles the reply on the main
 * thread, where it shows a toast, shows a captcha dialog, or switches panels and starts a resend
 * countdown. Each countdown tick goes to updateCountDown, which swaps the countdown label for the
 * resend button and sets canResend so the next wait is longer. confirmButton passes the number,
 * country code, typed code and the sequence id saved from the last send to AccountHandler. The
 * outcome comes back over EventBus as a LoginEvent or an ErrorStatusEvent.
 */
package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.infrastructure.ui.alert.AlertListAdapter;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.SendSmsNoBrushRequestBuilder;
import chat.meme.inke.bean.response.HostInfo;
import chat.meme.inke.bean.response.SendSmsNoBrushResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.LoginEvent;
import chat.meme.inke.event.ErrorStatusEvent;
import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.login.utils.MeMeRxCountDown;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DialCodeUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LogPointUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.SimpleTextWatcher;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.VerifyCodeInputDialog;

import java.net.URLEncoder;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own View.OnClickListener only so that onCreate can wrap it in a
 * ClickThrottleListener for verifyButton; onClick then sends that click to verifyCodeClicked.
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_title_view)
    TextView loginTitleView;
    @BindView(R.id.country_code)
    TextView countryCodeText;
    @BindView(R.id.phone_num)
    EditText phoneNumText;
    /**
     * Dial code of the chosen country, set in onCreate and onActivityResult. It stays 0 when no
     * country could be found, and it is narrowed to int whenever it is passed to
     * DialCodeUtils.formatNumber.
     */
    private long countryCode;
    @BindView(R.id.verify_btn)
    TextView verifyButton;
    @BindView(R.id.clear_phone)
    ImageView clearPhoneButton;
    @BindView(R.id.verify_code)
    EditText verifyCodeText;
    @BindView(R.id.confirm_button)
    TextView loginButton;
    @BindView(R.id.verify_count_down)
    TextView countDownView;
    @BindView(R.id.verify_repeat_button)
    TextView repeatVerifyButton;
    @BindView(R.id.phone_verify_title_view)
    TextView verifyTitleView;
    @BindView(R.id.phone_verify_panel)
    View verifyPanelView;
    @BindView(R.id.phone_login_panel)
    View loginPanelView;

    @BindColor(R.color.cyan)
    int cyan;
    @BindColor(R.color.white)
    int whiteColor;

    /**
     * Set only in onCreate, from the saved login info or from the context's default country.
     */
    private DialCodeUtils.CountryInfo countryInfo;
    /**
     * Selects the countdown length in sendSms: false gives 20, true gives 60. updateCountDown sets
     * it when a countdown runs out, and showLoginPanel resets it.
     */
    private boolean canResend = false;
    /**
     * At most one countdown is kept. startCountDown cancels the previous one before creating the
     * next, so two timers never write to countDownView at once.
     */
    private MeMeRxCountDown countDown;
    /**
     * Kept so that onLoginResult can tell whether the ban dialog is on screen and skip the generic
     * failure dialog.
     */
    private Dialog bannedDialog;
    /**
     * Cleared on every send reply and filled only when the reply has error code 0 and a parsable
     * smsRet. confirmButton passes whatever it holds at that moment to phoneLogIn.
     */
    private String smsSeqId;

    /**
     * Posts the keyboard request 100 ms later on the view's queue, so it runs after the
     * requestFocus that each caller makes just before this call.
     */
    private void showKeyboard(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == editText) {
                    return;
                }

                Context context = editText.getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * Starts a fresh countdown from timer and registers it as a lifecycle observer of the
     * activity, so the countdown object receives the activity's lifecycle callbacks.
     */
    private void startCountDown(long timer) {
        if (countDown != null) {
            countDown.cancelCountDown();
            countDown = null;
        }
        // Each tick hands the remaining value to updateCountDown, which draws the label or, at
        // zero, the resend button.
        countDown = new MeMeRxCountDown(this::updateCountDown);
        countDown.startCountDown(timer);
        getLifecycle().addObserver(countDown);
    }

    /**
     * Hides the keyboard, then offers two choices. Index 0 sends with type "sms" and index 1 with
     * type "call"; any other index only re-enables verifyButton so the user can try again.
     */
    private void showVerifyMethodDialog() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneNumText.getWindowToken(), 0);

        int titleTextColor = getResources().getColor(R.color.new_text_main_color);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertItem[] items = new AlertItem[2];
        AlertItem smsItem = AlertItem.create();
        smsItem.withText(getString(R.string.sms_verify));
        smsItem.withTextColor(titleTextColor);
        items[0] = smsItem;
        AlertItem callItem = AlertItem.create();
        callItem.withText(getString(R.string.phone_verify));
        callItem.withTextColor(titleTextColor);
        items[1] = callItem;
        builder.setAdapter(AlertListAdapter.of(items),
                (dialog, which) -> {
                    switch (which) {
                        case 0:
                            sendSms("sms");
                            break;
                        case 1:
                            sendSms("call");
                            break;
                        default:
                            verifyButton.setEnabled(true);
                    }
                }).show();
    }

    /**
     * When the config, its data or the SMS check host is missing, no request is sent. A config
     * fetch is started and the button is re-enabled so the user can press it again once the config
     * is there.
     */
    private void sendSms(String messageType) {
        SystemConfig config = SettingsHandler.getSystemConfig();
        if (config == null || config.configData == null || config.getSmsCheckApi() == null) {
            AccountHandler.fetchConfig();
            verifyButton.setEnabled(true);
            return;
        }

        // Formats the raw text of the number field together with the country code; the same
        // formatting decides validity in verifyCodeClicked.
        String number = DialCodeUtils.formatNumber(phoneNumText.getText().toString(), (int) countryCode);
        SendSmsNoBrushRequestBuilder requestBuilder = SendSmsNoBrushRequestBuilder.newBuilder()
                .setCountryCode(String.valueOf(countryCode))
                .setNumber(number)
                .setSmsToken(config.configData.smsToken)
                .setSmsParam(config.configData.smsParam)
                .setSmsType(messageType);
        // The builder is kept after build() because the captcha branch hands it to
        // VerifyCodeInputDialog, which can then repeat the same request.
        Map<String, Object> params = requestBuilder.build();

        HostInfo hostInfo = config.getSmsCheckApi();

        ConfigClient.getInstance()
                .sendSmsNoBrush(SendSmsNoBrushRequestBuilder.getRequestUrl(hostInfo), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SendSmsNoBrushResponse>(null) {
                    @Override
                    public void onNext(SendSmsNoBrushResponse sendSmsNoBrushResponse) {
                        super.onNext(sendSmsNoBrushResponse);
                        // Clears any id from an earlier send first, so a failed or refused send
                        // cannot leave an old id to be passed with the next login.
                        smsSeqId = "";
                        verifyButton.setEnabled(true);
                        // Codes 100201 and 100025 stop any running countdown, keep the current
                        // panel and show their own toast. Every other code, including the error
                        // codes handled below, switches panels and starts a countdown.
                        switch (sendSmsNoBrushResponse.errorCode) {
                            case 100201:
                                if (countDown != null) {
                                    countDown.cancelCountDown();
                                }
                                CustomToast.makeText(PhoneLoginActivity.this, R.string.phone_num_not_correct, Toast.LENGTH_SHORT).show();
                                break;
                            case 100025:
                                if (countDown != null) {
                                    countDown.cancelCountDown();
                                }
                                CustomToast.makeText(PhoneLoginActivity.this, R.string.india_log_limit, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                showVerifyPanel();
                                // Example: the first send has canResend false, so the countdown
                                // starts at 20. When it reaches zero, updateCountDown sets
                                // canResend, so a resend starts at 60. Going back to the number
                                // step resets it to 20.
                                startCountDown(canResend ? 60 : 20);
                                switch (sendSmsNoBrushResponse.errorCode) {
                                    case 0:
                                        // smsRet is itself a JSON string and is parsed into
                                        // SmsRetData. A parse failure is only printed, which
                                        // leaves smsSeqId empty.
                                        if (sendSmsNoBrushResponse.data != null && !TextUtils.isEmpty(sendSmsNoBrushResponse.data.smsRet)) {
                                            try {
                                                SendSmsNoBrushResponse.SmsRetData smsRetData = JsonUtils.fromJson(sendSmsNoBrushResponse.data.smsRet, SendSmsNoBrushResponse.SmsRetData.class);
                                                if (smsRetData != null) {
                                                    smsSeqId = smsRetData.seqId;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    case 100011:
                                    case 100010:
                                        CustomToast.makeText(PhoneLoginActivity.this, R.string.multi_toast6, Toast.LENGTH_SHORT).show();
                                        break;
                                    case 100014: {
                                        CustomToast.makeText(PhoneLoginActivity.this, R.string.verification_times, Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    // With a captcha image in the reply, the dialog shows it and
                                    // can repeat the request through the saved builder. Without an
                                    // image, only the generic toast is shown.
                                    case 100012: {
                                        if (sendSmsNoBrushResponse.data != null && !TextUtils.isEmpty(sendSmsNoBrushResponse.data.verifyCode)) {
                                            VerifyCodeInputDialog inputDialog = new VerifyCodeInputDialog(PhoneLoginActivity.this);
                                            inputDialog.setCaptchaImage(sendSmsNoBrushResponse.data.verifyCode);
                                            inputDialog.setSmsRequestBuilder(requestBuilder);
                                            inputDialog.show();
                                        } else {
                                            CustomToast.makeText(PhoneLoginActivity.this, R.string.multi_toast6, Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    }
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        verifyButton.setEnabled(true);
                        CustomToast.makeText(PhoneLoginActivity.this, R.string.multi_toast6, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called from Back and from the toolbar button. If verifyPanelView is already visible, the
     * activity simply finishes. Otherwise it resets canResend, slides verifyPanelView in from the
     * left and slides loginPanelView out to the right.
     */
    private void showLoginPanel() {
        if (verifyPanelView.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        canResend = false;
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.hs__slide_in_from_left);
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.hs__slide_out_to_right);
        verifyPanelView.setVisibility(View.VISIBLE);
        loginPanelView.setVisibility(View.GONE);
        verifyPanelView.startAnimation(inAnim);
        loginPanelView.startAnimation(outAnim);
    }

    /**
     * Runs the reverse of showLoginPanel: it hides verifyPanelView, shows loginPanelView sliding
     * in from the right and hides the keyboard of the number field. Once the slide-in ends, it
     * moves focus to the code field and opens the keyboard there.
     */
    private void showVerifyPanel() {
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.hs__slide_in_from_right);
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.hs__slide_out_to_left);

        verifyPanelView.setVisibility(View.GONE);
        loginPanelView.setVisibility(View.VISIBLE);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                verifyCodeText.requestFocus();
                showKeyboard(verifyCodeText);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        verifyPanelView.startAnimation(outAnim);
        loginPanelView.startAnimation(inAnim);
        CommonUtils.hideKeyboard(phoneNumText);
    }

    /**
     * A positive value shows the formatted countdown and hides the resend button. Zero or less
     * hides the label, shows the resend button and sets canResend, so the next send waits 60.
     */
    private void updateCountDown(long timer) {
        if (timer > 0) {
            countDownView.setText(String.format(getString(R.string.count_down), Long.toString(timer)));
            countDownView.setVisibility(View.VISIBLE);
            repeatVerifyButton.setVisibility(View.GONE);
        } else {
            canResend = true;
            countDownView.setVisibility(View.GONE);
            repeatVerifyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bold faces are applied only when LocaleUtils reports a Chinese locale; other locales keep
     * the layout's faces.
     */
    private void applyBoldTypeface() {
        if (LocaleUtils.isChinese()) {
            loginTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            verifyButton.setTypeface(Typeface.DEFAULT_BOLD);
            verifyTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            repeatVerifyButton.setTypeface(Typeface.DEFAULT_BOLD);
            loginButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Not shown once the activity is finishing. show() is wrapped because showing a dialog can
     * throw if the window is no longer valid; the exception is printed and the dialog is dropped.
     */
    private void showLoginFailedDialog() {
        if (isFinishing()) return;

        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_login_failed);
        View confirmView = dialog.findViewById(R.id.btn_ok);
        confirmView.setOnClickListener(v -> dialog.dismiss());
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.clear_phone)
    public void clearPhoneNumber() {
        phoneNumText.setText("");
    }

    /**
     * Checks, in order, the network, a non-empty formatted number (trimmed first) and a non-empty
     * code, and stops with a toast at the first failure. The login itself runs asynchronously and
     * reports back through onLoginResult or onBannedEvent.
     */
    @OnClick(R.id.confirm_button)
    public void confirmButton() {
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.cast_network_state))
                    .show();
            return;
        }
        String phoneNum = DialCodeUtils.formatNumber(phoneNumText.getText().toString().trim(), (int) countryCode);
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, getText(R.string.illegal_num), Toast.LENGTH_LONG).show();
            return;
        }
        String verifyCode = verifyCodeText.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, getText(R.string.verrify_fail), Toast.LENGTH_LONG).show();
            return;
        }

        AccountHandler.phoneLogIn(phoneNum, countryCode, verifyCode, smsSeqId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is the one selectCountryCode uses. Only an OK result that carries a
        // serializable "extra_code" CountryInfo changes countryCode and its label.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null && data.hasExtra("extra_code")) {
                DialCodeUtils.CountryInfo countryInfo = (DialCodeUtils.CountryInfo) data.getSerializableExtra("extra_code");
                countryCode = countryInfo.countryCode;
                countryCodeText.setText(countryInfo.getShortDisplayName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When loginPanelView is visible, Back goes through showLoginPanel, which returns to the
        // number step, instead of closing the screen.
        if (loginPanelView != null && loginPanelView.getVisibility() == View.VISIBLE) {
            showLoginPanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the error message as JSON, key by key. If a key is missing or the text is not JSON,
     * the values read before the failure are kept and the rest stay at 0 or null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannedEvent(ErrorStatusEvent event) {
        if (isFinishing()) return;

        long uid = 0;
        String mail = null;
        String reason = null;
        long remain = 0;
        try {
            final JSONObject jobj = new JSONObject(event.error.getErrorMessage());
            uid = jobj.getLong("uid");
            mail = jobj.getString("appealMail");
            reason = jobj.getString("reason");
            remain = jobj.getLong("remain");
        } catch (Exception ee) {
            // 异常则使用默认值
        }

        // An empty appeal address falls back to the built-in default. An address without the
        // scheme gets "mailto:" put in front, so Uri.parse yields a mail URI.
        if (TextUtils.isEmpty(mail)) {
            mail = "mailto:customer_service@support.example";
        }
        if (!mail.startsWith("mailto:")) {
            mail = "mailto:" + mail;
        }

        String subject = getString(R.string.accout_appeal) + " " + uid;
        // The body carries the uid together with fixed version values; %d requires uid to be
        // numeric, which it is as a long.
        String text = String.format("MeMe ID: %d\nVersion: %s (%d)", uid, "1.0.1", 100002);

        // Subject and body are percent-encoded into the query. With uid 42 the subject is the appeal
        // string followed by " 42".
        final String uri = mail + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(text);

        AlertDialog.Builder builder = new AlertDialog.Builder(PhoneLoginActivity.this);
        // Only the positive button opens a mail app through ACTION_VIEW. If no app can handle the
        // URI, the exception is swallowed and the dialog simply closes.
        DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    try {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(uri));
                        startActivity(it);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        };

        // The message fills in the server's reason and the remaining time, turned into a localized
        // duration by DateUtils2.
        builder.setTitle(null)
                .setMessage(String.format(getString(R.string.block_permission1), reason,
                        DateUtils2.formatLocalizedDuration(StreamingApplication.getMultiLangContext(), remain)))
                .setPositiveButton(R.string.accout_ban1, btnListener)
                .setNegativeButton(android.R.string.ok, null);

        // Stored so that the LoginEvent that follows does not stack a failure dialog on top of
        // this one.
        bannedDialog = builder.show();
    }

    @Override
    public void onClick(View v) {
        // Only verify_btn is routed here, through the throttle listener set in onCreate; other
        // views use @OnClick bindings.
        int id = v.getId();
        if (id == R.id.verify_btn) {
            verifyCodeClicked();
        }
    }

    @OnClick(R.id.verify_repeat_button)
    public void onClickRepeatVerify() {
        // Offers the SMS or call choice again only when the network is up; otherwise a centered
        // toast is shown instead.
        if (NetworkUtils.isNetworkConnected()) {
            showVerifyMethodDialog();
        } else {
            new CustomToast(this, getString(R.string.cast_network_state), Gravity.CENTER, 0, 0)
                    .show();
        }
    }

    /**
     * Binds the views, points the toolbar button at showLoginPanel and attaches watchers that turn
     * the buttons on and off. It then fills the country and number from saved login info when
     * there is any, falling back to the context's country.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        setupToolbarWithListener(toolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginPanel();
            }
        });

        // The phone watcher controls the clear icon and verifyButton; the code watcher controls
        // loginButton. Each button is enabled only while its field is non-empty.
        phoneNumText.addTextChangedListener(new PhoneTextWatcher(true));
        verifyCodeText.addTextChangedListener(new PhoneTextWatcher(false));

        SettingsHandler.LoginInfo loginInfo = SettingsHandler.getLoginInfo();
        // With saved info, the saved country code is looked up and the context's country is used
        // if it is unknown. Without saved info, the code field is also cleared.
        if (loginInfo != null) {
            countryInfo = DialCodeUtils.getCountryByCode(loginInfo.getCountryCode());
            if (countryInfo == null) {
                countryInfo = DialCodeUtils.getCountryForContext(this);
            }
            phoneNumText.setText(loginInfo.getPhoneNumber());
        } else {
            countryInfo = DialCodeUtils.getCountryForContext(this);
            verifyCodeText.setText(null);
        }
        // If no country is found at all, countryCode stays 0 and the label keeps its layout text.
        if (countryInfo != null) {
            countryCode = countryInfo.countryCode;
            countryCodeText.setText(countryInfo.getShortDisplayName());
        }

        loginTitleView.setText(R.string.phone_login);

        // Focus and keyboard go to the number field only when it was not prefilled from saved
        // info.
        if (TextUtils.isEmpty(phoneNumText.getText())) {
            phoneNumText.requestFocus();
            showKeyboard(phoneNumText);
        }

        applyBoldTypeface();

        // verifyButton gets its listener here rather than through @OnClick, so its clicks pass
        // through ClickThrottleListener before reaching onClick.
        verifyButton.setOnClickListener(new ClickThrottleListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops any slide animation still running on the two panels when the activity is
        // destroyed.
        super.onDestroy();
        verifyPanelView.clearAnimation();
        loginPanelView.clearAnimation();
    }

    /**
     * 登录结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(LoginEvent loginEvent) {
        // Events can arrive after finish(), so a finishing activity ignores them.
        if (isFinishing()) return;

        // 隐藏键盘
        CommonUtils.hideKeyboard(verifyCodeText);

        // A non-null response counts as success. New users have their login data cached and a
        // named event reported; then pay data is checked, the IM layer is told about the login and
        // the screen closes. A null response leads to the failure branch.
        if (loginEvent.loginResponse != null) {
            if (loginEvent.loginResponse.isNewUser()) {
                LoginSessionManager.cacheLoginData(loginEvent.loginResponse);
                LogPointUtil.reportNamedEvent("y2af26");
            }
            PayManager.checkPayDataForUserLogin();
            ImNetworkManager.onUserLogin(LoginSessionManager.getUid(), loginEvent.loginResponse.isNewUser());
            finish();
        } else {
            // 封号弹窗未显示时提示登录失败
            if (bannedDialog == null || !bannedDialog.isShowing()) {
                showLoginFailedDialog();
            }
        }
    }

    @OnClick(R.id.country_code)
    public void selectCountryCode() {
        // Starts the country picker with request code 1001; the choice comes back through
        // onActivityResult.
        Intent intent = new Intent(this, CountryCodeActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * One watcher class serves both input fields; isPhoneField, fixed at construction, chooses
     * which button it controls.
     */
    private class PhoneTextWatcher extends SimpleTextWatcher {

        private boolean isPhoneField = true;

        public PhoneTextWatcher(boolean isPhone) {
            super();
            this.isPhoneField = isPhone;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isPhoneField) {
                clearPhoneButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                verifyButton.setEnabled(!TextUtils.isEmpty(s));
            } else {
                loginButton.setEnabled(!TextUtils.isEmpty(s));
            }
        }
    }

    // 获取验证码前检查手机号是否合法
    public void verifyCodeClicked() {
        // Checks the network first, then rejects any number that DialCodeUtils.formatNumber turns
        // into an empty string for the current country code.
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.cast_network_state))
                    .show();
            return;
        }
        if (TextUtils.isEmpty(DialCodeUtils.formatNumber(phoneNumText.getText().toString(), (int) countryCode))) {
            Toast.makeText(this, getText(R.string.illegal_num), Toast.LENGTH_LONG).show();
            return;
        }

        // Disabled to block a second request while one is pending. sendSms re-enables it on each
        // of its exits: missing config, any reply and any error.
        verifyButton.setEnabled(false);
        sendSms("sms");
    }
}
