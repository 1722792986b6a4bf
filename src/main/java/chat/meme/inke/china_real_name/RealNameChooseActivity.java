/*
 * Screen where the user enters a name and an ID card number, accepts an agreement, and starts
 * Alipay-based identity verification. Text edits and the agreement checkbox both call
 * refreshSubmitState, which only changes how the submit button looks; onClick checks everything
 * again and shows a toast for the first check that fails. submitIdCard sends the request through
 * AliPayIdCardPresenter, and its results come back asynchronously in onCallBackInit (an auth URL
 * that is opened in Alipay) and onCallBackStatus (a result code). A DualFlagEvent on the EventBus
 * is what closes this screen once verification is done.
 */
package chat.meme.inke.china_real_name;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.china_real_name.model.RealNameRequest;
import chat.meme.inke.china_real_name.presenter.AliPayIdCardInterface;
import chat.meme.inke.china_real_name.presenter.AliPayIdCardPresenter;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.DualFlagEvent;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.AlipayInstallUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import java.net.URLEncoder;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameChooseActivity extends BaseActivity implements View.OnClickListener, AliPayIdCardInterface.AliPayViewCallback {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.renzheng_ali_button)
    View realNameAliButton;

    @BindView(R.id.renzheng_alipay_text)
    TextView realNameAliPayText;

    @BindView(R.id.renzheng_agreement_icon)
    ImageView realNameAgreementIcon;

    @BindView(R.id.renzheng_agreement_text)
    TextView realNameAgreementText;

    @BindView(R.id.idcard_edit)
    EditText idCardEt;

    @BindView(R.id.nickname_edit)
    EditText nickNameEt;

    /**
     * Toggled by onClickAgreeIcon and required both for the button's selected look and by the
     * submit check in onClick.
     */
    private boolean agreementAccepted = false;

    private AliPayIdCardPresenter idCardPresenter;
    /**
     * Last URL from onCallBackInit; an empty value there triggers a retry instead of a launch.
     */
    private String authUrl;
    /**
     * Counts automatic resubmits after empty auth URLs; capped at 2 and reset to 0 only when a
     * non-empty URL arrives.
     */
    private int retryCount = 0;

    /**
     * One shared watcher is attached to both edit texts, so a change in either field reevaluates
     * the whole form.
     */
    private InputWatcher textWatcher = new InputWatcher();

    /**
     * Computed once per activity instance when fields are initialised; it is the page opened by
     * tapping the agreement text.
     */
    private final String certifiedUrl = FlavorConfig.getWebBaseHost() + "/v2/misc/certified";

    private class InputWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSubmitState();
        }
        @Override
        public void afterTextChanged(Editable s) {}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    }

    /**
     * The selected state is visual only: the button still receives clicks when unselected, so
     * onClick repeats these checks. Example: a name, a valid ID and an unticked agreement leave it
     * unselected.
     */
    private void refreshSubmitState() {
        if(!TextUtils.isEmpty(nickNameEt.getText()) && !TextUtils.isEmpty(idCardEt.getText()) &&
                CommonUtils.isValidIdCard(idCardEt.getText().toString()) && agreementAccepted) {
            realNameAliButton.setSelected(true);
        } else {
            realNameAliButton.setSelected(false);
        }
    }

    /**
     * Reads both fields at call time, so a retry from onCallBackInit sends whatever the user has
     * typed by then. The request does nothing if the presenter has not been created in onCreate
     * yet.
     */
    private void submitIdCard() {
        if(idCardPresenter != null) {
            RealNameRequest request = new RealNameRequest();
            request.bizCode = "FACE";
            request.identityType = "CERT_INFO";
            request.certType = "IDENTITY_CARD";
            request.certName = nickNameEt.getText().toString();
            request.certNo = idCardEt.getText().toString();

            idCardPresenter.doIdCardInit(request);
        }
    }

    private void onClickBack() {
        CommonUtils.hideKeyboard(nickNameEt);
        finish();
    }

    /**
     * The 100 ms delay posts the request to the view's message queue, so it runs after the current
     * layout pass rather than during onCreate.
     */
    private void showKeyboardDelayed(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (editText == null)
                    return;
                InputMethodManager inputManager = (InputMethodManager)
                        editText.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * The caller gets its result through onActivityResult with reqCode; the JSON string travels
     * under the "extra_notification" extra.
     */
    public static void start(Activity activity, String extraJson, int reqCode) {
        Intent intent = new Intent(activity, RealNameChooseActivity.class);
        intent.putExtra("extra_notification", extraJson);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Runs on the main thread and closes the screen only when flagB is set; onCallBackStatus and
     * RealNameResultActivity.finishWithResult both post a DualFlagEvent with true as the second
     * argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayRenzhengEvent(DualFlagEvent event) {
        if (event.flagB)
            finish();
    }

    /**
     * An empty URL is retried through submitIdCard while retryCount is below 2, so one tap makes
     * at most three init requests. After that, empty results are dropped silently until a URL
     * arrives and resets the counter.
     */
    @Override
    public void onCallBackInit(String s) {
        authUrl = s;
        if(TextUtils.isEmpty(authUrl)) {
            if (retryCount < 2) {
                retryCount += 1;
                submitIdCard();
            }
        } else {
            // The auth URL is percent-encoded so it can sit as one query value inside the Alipay
            // scheme URI; URLEncoder.encode(String) uses the platform default charset.
            String URI = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(authUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(URI));
            startActivity(intent);
            retryCount = 0;
        }
    }

    /**
     * Code 100007 is handled as success and the others as failures with a specific message. For
     * example, 100004 shows reason2, and any code not listed here falls back to reason1.
     */
    @Override
    public void onCallBackStatus(int statusCode) {
        if(statusCode == 100007) {
            CommonUtils.hideKeyboard(idCardEt);
            // Success does not call finish directly; the screen closes through the posted event
            // reaching onAlipayRenzhengEvent.
            EventBus.getDefault().post(new DualFlagEvent(false, true));
        } else {
            String msg;
            if(statusCode == 100002)
                msg = getResources().getString(R.string.alipay_verified_failed_reason3);
            else if(statusCode == 100004)
                msg = getResources().getString(R.string.alipay_verified_failed_reason2);
            else if(statusCode == 100008)
                msg = getResources().getString(R.string.alipay_verified_failed_reason4);
            else
                msg = getResources().getString(R.string.alipay_verified_failed_reason1);

            CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.renzheng_ali_button:

                // Checks run in this order and the first failure wins. Example: a missing Alipay
                // app is reported even when both fields are empty.
                if (!AlipayInstallUtils.isAlipayInstalled(this)) {
                    CustomToast.makeText(this, R.string.alipay_verified_no_alipay_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(nickNameEt.getText())) {
                    CustomToast.makeText(this, R.string.alipay_verified_name_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idCardEt.getText())) {
                    CustomToast.makeText(this, R.string.alipay_verified_IDcard_account_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils.isValidIdCard(idCardEt.getText().toString())) {
                    CustomToast.makeText(this, R.string.alipay_verified_IDcard_account_toast2, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!agreementAccepted) {
                    CustomToast.makeText(this, R.string.alipay_verified_broadcast_request_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                submitIdCard();
                break;

            case R.id.renzheng_agreement_text:
                startActivity(BannerNotificationActivity.createIntent(this, certifiedUrl));
                break;
        }
    }

    @OnClick
    public void onClickAgreeIcon() {
        agreementAccepted = !agreementAccepted;
        realNameAgreementIcon.setImageResource(agreementAccepted ? R.drawable.cmn_checkbox_s : R.drawable.cmn_checkbox_n);
        // Re-evaluated here because ticking the box changes no text, so the text watcher would not
        // fire.
        refreshSubmitState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_choose);

        ButterKnife.bind(this);
        // The toolbar's back action hides the keyboard before finishing, which the system back key
        // does not do here.
        setupToolbarWithListener(toolbar, getResources().getString(R.string.alipay_verified_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        // The callback must be set before any click can reach submitIdCard, or results would have
        // nowhere to go.
        idCardPresenter = new AliPayIdCardPresenter();
        idCardPresenter.setCallback(this);
        realNameAliButton.setSelected(false);
        // Both clickable views go through ClickThrottleListener with this activity as its
        // listener, which leads to onClick.
        realNameAliButton.setOnClickListener(new ClickThrottleListener(this));
        realNameAgreementText.setOnClickListener(new ClickThrottleListener(this));

        nickNameEt.addTextChangedListener(textWatcher);
        idCardEt.addTextChangedListener(textWatcher);
        showKeyboardDelayed(nickNameEt);

        if(LocaleUtils.isChinese())
            realNameAliPayText.setTypeface(Typeface.DEFAULT_BOLD);
        // Setting the flags to UNDERLINE_TEXT_FLAG alone also replaces any other paint flags
        // already set on this text.
        realNameAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
