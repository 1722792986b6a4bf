/*
 * Shows a small payment-method dialog for a paid sign-in prize and starts the payment.
 * showPayDialog stores the activity, prize and autoSignIn flag, sets PayView as content, sizes the
 * window and shows it. Tapping a method shows a progress dialog, marks the choice and calls
 * startPay. startPay binds DaySignInManager's shared SignInPayListener to the chosen pay client
 * together with this dialog's dismissListener, then charges the prize price in hundredths. That
 * listener later hides the progress before the client runs and closes this dialog when payment
 * completes.
 */
package chat.meme.inke.day_signin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.alipay.AliPayClient;
import chat.meme.inke.pay.wechat.WeChatPayClient;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.wxapi.WXApiHolder;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class PaySignInDialog extends Dialog {

    private WeakReference<Activity> activityRef;
    private DaySignInBean.SignPrizeInfo prizeInfo;
    private boolean autoSignIn;
    private PayClient payClient;
    /**
     * At most one at a time: showProgress dismisses any earlier one before creating a new one.
     */
    private ProgressDialog progressDialog;

    /**
     * Content view of the dialog. setupView inflates the layout into this view before binding, so
     * the bound fields are ready once the constructor returns.
     */
    public class PayView extends LinearLayout {
        @BindView(R.id.view_pay_ali_sel_view)
        ImageView aliPaySelView;
        @BindView(R.id.view_pay_wechat_sel_view)
        ImageView wechatSelView;
        @BindView(R.id.view_pay_wechat_view)
        View wechatPayView;
        @BindView(R.id.view_pay_ali_view)
        View aliPayView;

        Context context;

        public PayView(Context context) {
            super(context);
            setupView();
        }

        private void setupView() {
            context = this.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.view_pay_dialog, this, true);
            ButterKnife.bind(this);
        }


        @OnClick(R.id.view_pay_ali_view)
        public void onClickAliPay() {
            // Progress is shown before startPay, so each early return in startPay calls
            // hideProgress.
            showProgress();
            wechatPayView.setSelected(false);
            aliPayView.setSelected(true);
            wechatSelView.setVisibility(View.GONE);
            aliPaySelView.setVisibility(View.VISIBLE);
            startPay("AliPay");
        }

        @OnClick(R.id.view_pay_close_iv)
        public void onClickClose() {
            dismissIfActive();
        }

        @OnClick(R.id.view_pay_wechat_view)
        public void onClickWechatPay() {
            showProgress();
            wechatPayView.setSelected(true);
            aliPayView.setSelected(false);
            wechatSelView.setVisibility(View.VISIBLE);
            aliPaySelView.setVisibility(View.GONE);
            startPay("WeChatPay");
        }

    }
    public PaySignInDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Dismisses only while the activity still exists and is not finishing.
     */
    private void dismissIfActive() {
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            PaySignInDialog.this.dismiss();
        }
    }

    /**
     * Sizes the window to 300 by 166 dp and dims what lies behind it to 0.6.
     */
    private void applyWindowLayout() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.6f;
        params.width = DisplayUtils.dpToPxDefault(300.0f);
        params.height = DisplayUtils.dpToPxDefault(166.0f);
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.ScaleFadeInAnim);
    }

    private void hideProgress() {
        if (activityRef != null && activityRef.get() != null) {
            if (progressDialog != null)
                progressDialog.dismiss();
        }

    }

    private void startPay(String payWay) {
        // Without a price entry, an error toast is shown and no pay client is chosen.
        if (prizeInfo == null || prizeInfo.extra == null || prizeInfo.extra.get("price") == null) {
            if (activityRef != null && activityRef.get() != null)
                CustomToast.makeShortText(activityRef.get(), activityRef.get().getString(R.string.qrcode_login_unknow_error)).show();

            hideProgress();
            return;
        }
        // The string is either "AliPay" or "WeChatPay", matching the button pressed.
        payClient = PayManager.getPayClient(payWay);
        // Each call rebinds the shared listener, replacing whatever prize and activity it held
        // before.
        DaySignInManager.getInstance().getPayResultListener().bindPayInfo(prizeInfo, activityRef.get(), payClient, autoSignIn);
        DaySignInManager.getInstance().getPayResultListener().setDismissListener(dismissListener);
        payClient.addOnPayResultListener(DaySignInManager.getInstance().getPayResultListener());

        if (activityRef != null && activityRef.get() != null) {
            double price;
            try{
                 // The price must be stored as a Double. Any other type, such as an Integer,
                 // throws ClassCastException and ends in the invalid-purchase toast.
                 price = (Double) prizeInfo.extra.get("price");
            } catch (Exception e) {
                new CustomToast(activityRef.get(), activityRef.get().getString(R.string.invalid_iap)).show();
                hideProgress();
                return;
            }
            // Converts to the smallest currency unit, rounding to the nearest unit. For example, 6.5
            // becomes 650.
            int priceMoney = (int) Math.round(price * 100);
            if (payClient instanceof WeChatPayClient) {
                // If the WeChat app is not installed, a toast naming it is shown and no payment is
                // started.
                if (!WXApiHolder.getWxApi().isWXAppInstalled()) {
                    CustomToast.makeShortText(activityRef.get(), activityRef.get().getString(R.string.pay_text4, activityRef.get().getString(R.string.wechat_name))).show();
                    hideProgress();
                    return;
                }
                ((WeChatPayClient) payClient).pay(activityRef.get(), "", priceMoney, 0L, 3, prizeInfo.title, null);
            } else {
                ((AliPayClient) payClient).pay(activityRef.get(), "", String.valueOf(priceMoney), 0L, 3, null);
            }
        }

    }

    private void showProgress() {
        if (activityRef != null && activityRef.get() != null) {
            if (progressDialog != null)
                progressDialog.dismiss();

            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("loading...");
            progressDialog.setTitle("");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * The activity is held weakly. If it has already been collected, nothing is shown.
     */
    public void showPayDialog(Activity activity,  DaySignInBean.SignPrizeInfo prizeInfo, boolean autoSignIn) {
        WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        activityRef = weakReference;

        this.autoSignIn = autoSignIn;
        this.prizeInfo = prizeInfo;

        if (activityRef != null && activityRef.get() != null) {
            setContentView(new PayView(activityRef.get()));
            setCanceledOnTouchOutside(false);
            applyWindowLayout();
            show();
        }

    }

    /**
     * Passed to the shared pay listener: hideDialog removes only the progress indicator, while
     * onDismiss closes this dialog.
     */
    OnDayDialogPayDismissListener dismissListener = new OnDayDialogPayDismissListener() {

        @Override
        public void hideDialog() {
            hideProgress();
        }

        @Override
        public void onDismiss() {
            dismissIfActive();
        }

    };

}
