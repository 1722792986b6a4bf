/*
 * Binds a phone number to the signed-in account in two steps: the user picks a dial code and
 * number and requests an SMS code, then submits that code. verifyCodeClicked checks the input and
 * switches to the code-entry panel. It then runs sendVerifyCode, whose reply stores a sequence id
 * in verifySeqId and starts a 60-second countdown. confirmButton later sends that id with the code
 * through FpnnClient.bindPhone. The fromType extra, read once in onCreate, selects the request
 * type, the analytics events and what happens after a successful bind.
 */
package chat.meme.inke.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.CountryCodeActivity;
import chat.meme.inke.bean.request.PhoneBindRequest;
import chat.meme.inke.bean.request.PhoneVerifyBindRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bind.bean.AccountBindRes;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.ContentEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.paid.IMPaySettingActivity;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.presenter.P2PCertifyPresenter;
import chat.meme.inke.p2pchat.ui.P2PAuthRecordActivity;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DialCodeUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.clear_phone)
    ImageView clearPhoneButton;
    @BindView(R.id.verify_btn)
    TextView verifyButton;
    @BindView(R.id.phone_num)
    EditText phoneNumText;
    @BindView(R.id.country_code)
    TextView countryCodeText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_title_view)
    TextView loginTitleView;
    @BindView(R.id.verify_code)
    EditText verifyCodeText;
    @BindView(R.id.confirm_button)
    TextView loginButton;
    @BindView(R.id.phone_login_panel)
    View loginPanelView;
    @BindView(R.id.phone_verify_panel)
    View verifyPanelView;
    @BindColor(R.color.cyan)
    int cyan;
    @BindColor(R.color.white)
    int whiteColor;
    @BindView(R.id.verify_count_down)
    TextView countDownView;
    @BindView(R.id.verify_repeat_button)
    TextView repeatVerifyButton;
    @BindView(R.id.toolbar_right_text)
    TextView rightTextView;

    /**
     * Dial code taken from the device's country in onCreate or from the picker result; it stays 0
     * if neither supplies one. It is cast to int for DialCodeUtils.formatNumber and sent as text
     * in both requests.
     */
    private long countryCode;
    private DialCodeUtils.CountryInfo countryInfo;
    /**
     * Sequence id from the last code request. It is null until a reply arrives and "" when the
     * reply carries no AccountBindRes, and confirmButton sends it unchanged.
     */
    private String verifySeqId;
    /**
     * Launch mode from the "from_type" extra. Modes 1 and 2 both select request type 1 and the
     * link_test analytics; only 2 enables the skip action and locks the right toolbar text during
     * a bind; 0 posts a ContentEvent on success.
     */
    private int fromType = 0;
    private P2PCertifyPresenter certifyPresenter = new P2PCertifyPresenter();
    /**
     * Kept so that a new countdown can cancel the running one.
     */
    private Subscription countDownSubscription;

    /**
     * Opens the binding screen in a new task; fromType is passed on as the "from_type" extra.
     */
    public static void startPhoneBind(Context context, int fromType) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    /**
     * Toggle used by the toolbar arrow and the back key. When verifyPanelView is already showing,
     * the activity finishes; otherwise verifyPanelView slides in from the left and loginPanelView
     * slides out to the right.
     */
    private void showVerifyPanel() {
        if (verifyPanelView.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        Animation slideInLeft = AnimationUtils.loadAnimation(this, R.anim.hs__slide_in_from_left);
        Animation slideOutRight = AnimationUtils.loadAnimation(this, R.anim.hs__slide_out_to_right);
        verifyPanelView.setVisibility(View.VISIBLE);
        loginPanelView.setVisibility(View.GONE);
        verifyPanelView.startAnimation(slideInLeft);
        loginPanelView.startAnimation(slideOutRight);
    }

    /**
     * Reverse slide to the panel that holds verifyCodeText, then asks for the soft keyboard on
     * that field.
     */
    private void showLoginPanel() {
        Animation slideInRight = AnimationUtils.loadAnimation(this, R.anim.hs__slide_in_from_right);
        Animation slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.hs__slide_out_to_left);
        verifyPanelView.setVisibility(View.GONE);
        loginPanelView.setVisibility(View.VISIBLE);
        verifyPanelView.startAnimation(slideOutLeft);
        loginPanelView.startAnimation(slideInRight);
        showKeyboard(verifyCodeText);
    }

    /**
     * Called for each countdown value. A positive value shows the formatted remaining seconds and
     * hides the resend button; 0 or less hides the text and shows repeatVerifyButton.
     */
    private void updateCountDown(long second) {
        if (second > 0) {
            countDownView.setText(String.format(getString(R.string.count_down), Long.toString(second)));
            countDownView.setVisibility(View.VISIBLE);
            repeatVerifyButton.setVisibility(View.GONE);
        } else {
            countDownView.setVisibility(View.GONE);
            repeatVerifyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the soft keyboard 100 ms later through the view's postDelayed, so it runs on the UI
     * thread rather than at once.
     */
    private void showKeyboard(EditText input) {
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (input == null) return;
                InputMethodManager inputMethodManager =
                        (InputMethodManager) input.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(input, 0);
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is absent.
        fromType = getIntent().getIntExtra("from_type", 0);

        // Toolbar navigation goes through showVerifyPanel: from the code panel it returns to the
        // number panel, and from the number panel it closes the screen.
        setupToolbarWithListener(toolbar, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVerifyPanel();
            }
        });

        loginTitleView.setText(R.string.account_binding_iphone);
        loginButton.setText(R.string.account_binding_on);

        // If no country is found, countryCode stays 0 and the label keeps its layout text.
        countryInfo = DialCodeUtils.getCountryForContext(this);
        verifyCodeText.setText(null);
        if (countryInfo != null) {
            countryCode = countryInfo.countryCode;
            countryCodeText.setText(countryInfo.getShortDisplayName());
        }

        // One watcher class serves both fields; its flag decides which buttons it enables.
        phoneNumText.addTextChangedListener(new PhoneInputWatcher(true));
        verifyCodeText.addTextChangedListener(new PhoneInputWatcher(false));

        showKeyboard(phoneNumText);
        // verify_btn is wired here rather than by the generated binding. ClickThrottleListener
        // wraps this activity, whose onClick forwards to verifyCodeClicked.
        verifyButton.setOnClickListener(new ClickThrottleListener(this));
    }

    @OnClick
    public void selectCountryCode() {
        // 1001 is the request code that onActivityResult matches.
        startActivityForResult(new Intent(this, CountryCodeActivity.class), 1001);
    }

    @OnClick
    public void clearPhoneNumber() {
        phoneNumText.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks, other request codes and results without "extra_code" leave the current
        // dial code unchanged.
        if (Activity.RESULT_OK == resultCode && 1001 == requestCode) {
            if ((data != null) && data.hasExtra("extra_code")) {
                // This local shadows the field, so only countryCode and the label change; the
                // countryInfo field keeps the value from onCreate.
                DialCodeUtils.CountryInfo countryInfo = (DialCodeUtils.CountryInfo) data.getSerializableExtra("extra_code");
                countryCode = countryInfo.countryCode;
                countryCodeText.setText(countryInfo.getShortDisplayName());
            }
        }
    }

    /**
     * Runs on a throttled verify_btn click. It checks connectivity and that the number formats to
     * something non-empty. It then disables the button until sendVerifyCode gets a reply or an
     * error, and moves focus to the code field.
     */
    public void verifyCodeClicked() {
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
            return;
        }
        String phoneNum = DialCodeUtils.formatNumber(phoneNumText.getText().toString(), (int) countryCode);
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, getText(R.string.illegal_num),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Typing in the number field re-enables the button too, since PhoneInputWatcher sets its
        // enabled state from the text.
        verifyButton.setEnabled(false);

        showLoginPanel();
        verifyCodeText.requestFocus();

        sendVerifyCode();
    }

    /**
     * Skip action on the right toolbar text, active only when fromType is 2. It records the skip,
     * opens the paid-chat setting screen, logs skip_link_test and closes this screen.
     */
    @OnClick
    public void clickGoNext(){
        if (fromType == 2) {
            certifyPresenter.setSkipStatus();
            IMPaySettingActivity.launch(PhoneBindActivity.this);
            AnalyticsTracker.traceEventDetailed("skip_link_test",0,0,"","",
                    0,"");
            PhoneBindActivity.this.finish();
        }
    }

    private void sendVerifyCode() {
        // Same formatting as in verifyCodeClicked, but the input is not trimmed.
        String phoneNum = DialCodeUtils.formatNumber(phoneNumText.getText().toString(), (int) countryCode);
        PhoneBindRequest phoneBindRequest = new PhoneBindRequest(String.valueOf(countryCode), phoneNum);

        // Launch modes 1 and 2 share request type 1; every other value, 0 included, sends 0.
        if (fromType == 2 || fromType == 1) {
            phoneBindRequest.setType(1);
        } else {
            phoneBindRequest.setType(0);
        }

        FpnnClient.verifyBindCode(phoneBindRequest, new SimpleSubscriber<ObjectReturn<AccountBindRes>>(this) {
            @Override
            public void onNext(ObjectReturn<AccountBindRes> accountBindResObjectReturn) {
                super.onNext(accountBindResObjectReturn);
                // Cleared before parsing, so a reply without an AccountBindRes leaves "" rather
                // than an earlier id.
                verifySeqId = "";
                verifyButton.setEnabled(true);
                AccountBindRes accountBindRes = accountBindResObjectReturn.getReturnObject(AccountBindRes.class);
                if (accountBindRes == null) {
                    return;
                }

                verifySeqId = accountBindRes.seqId;
                // Codes 1 and 2 show the same account_binding_replace toast and start no
                // countdown; any other code starts a 60-second countdown.
                if (accountBindRes.code == 1) {
                    CustomToast.makeText(PhoneBindActivity.this, R.string.account_binding_replace, Toast.LENGTH_SHORT).show();
                } else if (accountBindRes.code == 2) {
                    CustomToast.makeText(PhoneBindActivity.this, R.string.account_binding_replace, Toast.LENGTH_SHORT).show();
                } else {
                    startCountDown(60);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                verifyButton.setEnabled(true);
                // Reads the errorStatus field that SimpleSubscriber holds after super.onError.
                // Code 100025 gets a limit message; other errors only re-enable the button here.
                if (errorStatus.code == 100025) {
                    CustomToast.makeText(PhoneBindActivity.this, getString(R.string.india_log_limit), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void receiveErrorStatus(ErrorStatus status) {
                super.receiveErrorStatus(status);
                verifyButton.setEnabled(true);

                // Code 100014 gets the too-many-attempts message; every other status code gets the
                // generic failure toast.
                if (errorStatus.code == 100014) {
                    CustomToast.makeText(PhoneBindActivity.this, R.string.verification_times, Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(PhoneBindActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Emits once a second, counting from second down to 0.
    private void startCountDown(long second) {
        // Cancels a running countdown, so a repeated request does not leave two timers writing to
        // the same views.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }

        // interval emits 0, 1, 2 … once a second starting now; map turns each into second - i, and
        // take keeps second + 1 values. With 60 this gives 60, 59 … 0 over 60 seconds, and the
        // final 0 makes updateCountDown show the resend button. The subscription is passed to
        // bindSubscriptionEvent with ON_DESTROY.
        bindSubscriptionEvent(countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map(i -> second - i)
                        .take((int) second + 1)
                        .subscribe(new SimpleSubscriber<Long>(null) {
                            @Override
                            public void onNext(Long aLong) {
                                super.onNext(aLong);
                                updateCountDown(aLong);
                            }
                        }),

                LifeCycleEvent.ON_DESTROY);
    }

    /**
     * Submit handler for confirm_button; its enabled state follows whether the code field has
     * text.
     */
    @OnClick
    public void confirmButton() {
        if (!NetworkUtils.isNetworkConnected()) {
            new CustomToast(StreamingApplication.getInstance(),
                    StreamingApplication.getInstance().getString(R.string.cast_network_state)).show();
            return;
        }
        // Trimmed before formatting; an input that formats to empty stops here with the
        // illegal-number toast.
        final String phone = DialCodeUtils.formatNumber(phoneNumText.getText().toString().trim(), (int)countryCode);
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getText(R.string.illegal_num),
                    Toast.LENGTH_LONG).show();
            return;
        }
        String verifyCode = verifyCodeText.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, getText(R.string.verrify_fail),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // For launch mode 2, the skip text is disabled while the bind request runs and re-enabled
        // in onNext and receiveErrorStatus.
        if (fromType == 2 && rightTextView != null) {
            rightTextView.setEnabled(false);
        }

        PhoneVerifyBindRequest phoneVerifyBindRequest = new PhoneVerifyBindRequest();
        phoneVerifyBindRequest.verifyCode = verifyCode;
        phoneVerifyBindRequest.number = phone;
        phoneVerifyBindRequest.countryCode = String.valueOf(countryCode);
        // Null if no code request has replied yet; the request is sent anyway.
        phoneVerifyBindRequest.seqId = verifySeqId;
        if (fromType == 2 || fromType == 1) {
            phoneVerifyBindRequest.type = 1;
        } else {
            phoneVerifyBindRequest.type = 0;
        }
        FpnnClient.bindPhone(phoneVerifyBindRequest, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(this) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                super.onNext(codeFpnnResponseObjectReturn);

                CodeFpnnResponse codeFpnnResponse = codeFpnnResponseObjectReturn.getReturnObject(CodeFpnnResponse.class);

                if (fromType == 2 && rightTextView != null) {
                    rightTextView.setEnabled(true);
                }
                // A reply without a CodeFpnnResponse logs a failure for launch modes 1 and 2 and
                // leaves the screen open.
                if (codeFpnnResponse == null) {
                    if (fromType == 2 || fromType == 1) {
                        AnalyticsTracker.traceEventDetailed("link_test_step",0,0,"1","fail",
                                0,"");
                    }
                    return;
                }

                // 绑定失败
                if (codeFpnnResponse.code != 0) {
                    CustomToast.makeText(PhoneBindActivity.this, R.string.account_binding_fair, Toast.LENGTH_SHORT).show();
                    if (fromType == 2 || fromType == 1) {
                        AnalyticsTracker.traceEventDetailed("link_test_step",0,0,"1","fail",
                                codeFpnnResponse.code,"");
                    }
                    return;
                }
                // 绑定成功
                CustomToast.makeText(PhoneBindActivity.this, R.string.account_binding_successful, Toast.LENGTH_SHORT).show();
                if (fromType == 2 || fromType == 1) {
                    AnalyticsTracker.traceEventDetailed("link_test_step",0,0,"1",phone,
                            0,"");
                    // After a bind from launch mode 1 or 2, P2PAuthRecordActivity opens only when
                    // certify info exists and certStatus is 0 or 3.
                    if (PersonalInfoHandler.getCertifyInfo() != null && (PersonalInfoHandler.getCertifyInfo().certStatus == 0
                            || PersonalInfoHandler.getCertifyInfo().certStatus == 3
                    )) {
                        P2PAuthRecordActivity.start(PhoneBindActivity.this);
                    }
                } else if(fromType == 0){
                    // Received by PhoneRebindActivity.onPhoneBindSuccess, which shows this
                    // formatted number.
                    EventBus.getDefault().post(new ContentEvent(phone));
                }
                // Reached after every successful bind, whatever fromType is; a fromType other than
                // 0, 1 or 2 gets only the toast.
                PhoneBindActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void receiveErrorStatus(ErrorStatus status) {
                super.receiveErrorStatus(status);

                // The branch reads the inherited errorStatus field, while the analytics event
                // below uses the status argument. Code 100015 means a wrong code; any other status
                // gets the generic failure toast.
                if (errorStatus.code == 100015) {
                    CustomToast.makeText(PhoneBindActivity.this, R.string.verify_code_error, Toast.LENGTH_SHORT).show();
                    if (fromType == 2 && rightTextView != null) {
                        rightTextView.setEnabled(true);
                    }
                } else {
                    CustomToast.makeText(PhoneBindActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    if (fromType == 2 && rightTextView != null) {
                        rightTextView.setEnabled(true);
                    }
                }

                if (fromType == 2 || fromType == 1) {
                    AnalyticsTracker.traceEventDetailed("link_test_step",0,0,"1","fail",
                            status.getCode(),"");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only verify_btn is routed here; this listener is reached through the
        // ClickThrottleListener set in onCreate.
        if (v.getId() == R.id.verify_btn) {
            verifyCodeClicked();
        }
    }

    /**
     * TextWatcher whose onTextChanged drives the button states; beforeTextChanged and
     * afterTextChanged do nothing.
     */
    private class PhoneInputWatcher implements TextWatcher {

        private boolean isPhoneField = true;

        public PhoneInputWatcher(boolean isPhoneField) {
            this.isPhoneField = isPhoneField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Number field: the clear icon shows and the verify button is enabled only while text
            // is present.
            if (isPhoneField) {    //手机号
                clearPhoneButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                verifyButton.setEnabled(!TextUtils.isEmpty(s));
            } else {    //验证码
                // Code field: confirm is enabled only while a code is typed.
                loginButton.setEnabled(!TextUtils.isEmpty(s));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        // From the code panel, back swaps to the number panel instead of leaving; otherwise
        // default back handling closes the activity.
        if (loginPanelView != null && loginPanelView.getVisibility() == View.VISIBLE) {
            showVerifyPanel();
            return;
        }
        super.onBackPressed();
    }
}
