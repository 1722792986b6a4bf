/*
 * Shows the outcome of real-name verification from a status code that comes either from the "code"
 * intent extra or, when that extra is missing, from a status query made through
 * AliPayIdCardPresenter. showResult sets icon, title, message and button text, and records success
 * in verified. Leaving with the result button always posts a DualFlagEvent, while back navigation
 * posts one only after success, which lets the choose screen close itself.
 */
package chat.meme.inke.china_real_name;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.china_real_name.presenter.AliPayIdCardInterface;
import chat.meme.inke.china_real_name.presenter.AliPayIdCardPresenter;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.DualFlagEvent;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class RealNameResultActivity extends BaseActivity implements AliPayIdCardInterface.AliPayViewCallback, View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.renzheng_result_icon)
    ImageView resultIcon;

    @BindView(R.id.renzheng_result_title_view)
    TextView resultTitle;

    @BindView(R.id.renzheng_result_msg_view)
    TextView resultMessage;

    @BindView(R.id.renzheng_result_button)
    TextView resultButton;

    /**
     * Set only by showResult; it decides whether leaving the screen reports success.
     */
    public boolean verified = false;

    private AliPayIdCardPresenter idCardPresenter;

    /**
     * After a failure, back closes only this screen and posts no event, so the choose screen stays
     * open for another try.
     */
    private void clickBack() {
        if (verified) {
            finishWithResult(true);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        clickBack();
    }

    /**
     * 100007 is the success code, and failures use the same code-to-message mapping as
     * RealNameChooseActivity.onCallBackStatus, for example 100008 maps to reason4 and any other
     * code to reason1.
     */
    private void showResult(int statusCode) {
        if(statusCode == 100007) {
            verified = true;
            resultIcon.setImageResource(R.drawable.renzheng_ic_success);
            resultTitle.setText(R.string.alipay_verified_success);
            resultMessage.setText(R.string.alipay_verified_success_msg);
            resultButton.setText(R.string.btn_ok);
        } else {
            verified = false;
            resultIcon.setImageResource(R.drawable.renzheng_ic_fail);
            resultTitle.setText(R.string.alipay_verified_failed);

            if(statusCode == 100002)
                resultMessage.setText(R.string.alipay_verified_failed_reason3);
            else if(statusCode == 100004)
                resultMessage.setText(R.string.alipay_verified_failed_reason2);
            else if(statusCode == 100008)
                resultMessage.setText(R.string.alipay_verified_failed_reason4);
            else
                resultMessage.setText(R.string.alipay_verified_failed_reason1);

            resultButton.setText(R.string.go_main_page);
        }
        // The button is made visible only here, once a status is known.
        resultButton.setVisibility(View.VISIBLE);
    }

    private void finishWithResult(boolean renzhengSuccess) {
        // The second flag is always true and the first is the inverse of success; for example, a
        // failure posts (true, true).
        EventBus.getDefault().post(new DualFlagEvent(!renzhengSuccess, true));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.renzheng_result_button:
                finishWithResult(verified);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_result);

        ButterKnife.bind(this);

        setupToolbarWithListener(toolbar, getResources().getString(R.string.alipay_verified_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });

        idCardPresenter = new AliPayIdCardPresenter();
        idCardPresenter.setCallback(this);

        // -1 means the extra is missing; in that case the status is fetched, and showResult runs
        // later through onCallBackStatus.
        int code = getIntent().getIntExtra("code", -1);
        if (code != -1)
            showResult(code);
        else
            idCardPresenter.doIdCardGetStatus();

        if(LocaleUtils.isChinese())
            resultButton.setTypeface(Typeface.DEFAULT_BOLD);

        resultButton.setOnClickListener(new ClickThrottleListener(this));
    }

    /**
     * Left empty: this screen only requests a status and never starts an init request.
     */
    @Override
    public void onCallBackInit(String s) {
    }

    @Override
    public void onCallBackStatus(int statusCode) {
        showResult(statusCode);
    }
}
