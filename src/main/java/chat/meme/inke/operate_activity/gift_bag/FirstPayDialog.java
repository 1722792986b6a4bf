/*
 * Shows a first-deposit offer dialog in a live room and starts the purchase. updateAndShow stores
 * the payment model and the live and master ids, then rebuilds the grid from one coin item plus
 * the preloaded reward items. It sets the price title and the highlighted subtitle, attaches the
 * Google Play client for the googleplayiab key, records the show time and shows the dialog. The
 * pay button either goes through Google Play, whose result arrives in onPaySucceed or onPayFailed,
 * or opens FirstDepositChinaDialog and waits for its onDismiss. EventBus and pay-listener
 * registrations are removed in dismiss, and a LeaveEvent closes the dialog.
 */
package chat.meme.inke.operate_activity.gift_bag;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.FlagUpdateEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.firstcharge.FirstPayAdapter;
import chat.meme.inke.pay.firstcharge.FirstPayDataModel;
import chat.meme.inke.pay.firstcharge.FirstPayPaymentModel;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.pay.simple_pay.FirstDepositChinaDialog;
import chat.meme.inke.pay.simple_pay.PaymentFinder;
import chat.meme.inke.pay.simple_pay.SimpleProductInfo;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPayDialog extends Dialog implements View.OnClickListener, OnPayResultListener {
    private TextView titleView;
    private TextView subTitleView;
    private ImageButton closeButton;
    private TextView goPayButton;
    private RecyclerView recyclerView;
    private FirstPayAdapter adapter;
    /**
     * Reused across updateAndShow calls: it is created once and cleared before items are added
     * again.
     */
    private List<FirstPayDataModel> dataList;
    private ProgressBar loadingView;
    /**
     * Set by updateAndShow. While it is null, pressing pay does nothing.
     */
    private FirstPayPaymentModel paymentModel;

    /**
     * masterUid and liveId come from updateAndShow. Google Play payment will not start while
     * either one is zero.
     */
    private long masterUid;
    private long liveId;
    /**
     * Fetched only for the googleplayiab key and then kept. payWithGooglePlay casts it to
     * GooglePlayClient.
     */
    private PayClient payClient;

    public FirstPayDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Views are built here so they exist before updateAndShow. If initWindow fails,
        // loadingView stays null, and updateAndShow retries.
        initWindow();
    }

    /**
     * Each early return re-enables the button, because onClick disabled it before calling this
     * method and no pay result will come back to re-enable it.
     */
    private void payWithGooglePlay(String productIdentify) {
        if (!PayManager.isGooglePlayAvailable()) {
            setPayButtonEnabled(true);
            CustomToast.makeShortText(getContext(), getContext().getResources().getString(R.string.iap_error)).show();
            return;
        }
        if (masterUid == 0 || liveId == 0) {
            setPayButtonEnabled(true);
            CustomToast.makeShortText(getContext(), getContext().getResources().getString(R.string.iap_error)).show();
            return;
        }
        // The JSON extra payload carries the action, the paying uid, masterUid and liveId. A
        // JSONException is only printed, so a partly filled object is still passed on.
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "firstDeposite");
            obj.put("depositeUid", LoginSessionManager.getUid());
            obj.put("masterUid", masterUid);
            obj.put("liveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((GooglePlayClient) payClient).pay(ContextUtils.getFragmentActivity(getContext()), productIdentify, 0,
                true, obj.toString());
    }

    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.first_pay_title_2_view);
        subTitleView = rootView.findViewById(R.id.first_pay_sub_title_view);
        closeButton = rootView.findViewById(R.id.first_pay_close_view);
        goPayButton = rootView.findViewById(R.id.first_pay_go_pay_view);
        recyclerView = rootView.findViewById(R.id.first_pay_recycler_view);
        loadingView = rootView.findViewById(R.id.first_pay_loading_view);
        // Both buttons are wrapped in ClickThrottleListener around this dialog, so their clicks
        // reach onClick.
        closeButton.setOnClickListener(new ClickThrottleListener(this));
        goPayButton.setOnClickListener(new ClickThrottleListener(this));
    }

    /**
     * Picks the coin amount to display. If attributes has a line1 key, only the bundle's DIAMOND
     * value is used. Otherwise the first base_mcoin value takes priority over DIAMOND. For
     * example, no line1 and base_mcoin ["1200"] gives formatLong(1200). A null package or no match
     * gives "". Long.valueOf needs the chosen value to parse as a number.
     */
    private String formatAmount(GetProductResponse.GatewaysPackage gatewaysPackage) {
        if (gatewaysPackage == null) {
            return "";
        }
        if (gatewaysPackage.attributes != null && gatewaysPackage.attributes.containsKey("line1")) {
            if (gatewaysPackage.bundle != null && gatewaysPackage.bundle.containsKey("DIAMOND")) {
                return CommonUtils.formatLong(Long.valueOf((String) gatewaysPackage.bundle.get("DIAMOND")));
            }
        } else {
            if (gatewaysPackage.attributes != null && gatewaysPackage.attributes.containsKey("base_mcoin")
                    && gatewaysPackage.attributes.get("base_mcoin") != null && gatewaysPackage.attributes.get("base_mcoin").size() > 0) {
                return CommonUtils.formatLong(Long.valueOf(gatewaysPackage.attributes.get("base_mcoin").get(0)));
            }
            if (gatewaysPackage.bundle != null && gatewaysPackage.bundle.containsKey("DIAMOND")) {
                return CommonUtils.formatLong(Long.valueOf((String) gatewaysPackage.bundle.get("DIAMOND")));
            }
        }

        return "";
    }

    /**
     * Builds the grid: first the coin item labelled "x" plus the formatted amount, then one item
     * per preloaded reward in list order, three per row. It appends to dataList, so the caller
     * clears the list first. An empty amount shows just "x".
     */
    private void setupPayItems(FirstPayPaymentModel paymentModel) {
        FirstPayDataModel mCoinModel = new FirstPayDataModel();
        FirstPayDataModel.FirstPayMCoinData mCoinData = new FirstPayDataModel.FirstPayMCoinData();
        mCoinData.picResourceId = R.drawable.first_pay_item_mcoin;
        mCoinData.nameResourceId = R.string.m_coin_bb;
        mCoinData.expireStr = "x" + formatAmount(paymentModel.gatewaysPackage);
        mCoinModel.mCoinData = mCoinData;
        dataList.add(mCoinModel);

        // A null or empty reward list leaves only the coin item. updateAndShow has already checked
        // that getFirstDepositeInfo is non-null.
        if (PrettyPreloader.getInstance().getFirstDepositeInfo().firstDepositeRes == null
                || PrettyPreloader.getInstance().getFirstDepositeInfo().firstDepositeRes.isEmpty()) {
            //do nothing
        } else {
            for (int i = 0; i < PrettyPreloader.getInstance().getFirstDepositeInfo().firstDepositeRes.size(); i++) {
                FirstPayDataModel itemModel = new FirstPayDataModel();
                itemModel.firstDepositRes = PrettyPreloader.getInstance().getFirstDepositeInfo().firstDepositeRes.get(i);
                dataList.add(itemModel);
            }
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new FirstPayAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the window width to the screen's short side, a 0.6 dim and centred gravity, then
     * inflates the layout. Any exception is printed and swallowed, which can leave the view fields
     * null.
     */
    private void initWindow() {
        try {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = DisplayUtils.getScreenShortSide();
            attributes.dimAmount = 0.6f;
            attributes.gravity = Gravity.CENTER;
            View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_first_pay_view, null, false);
            setContentView(root);
            initViews(root);
            setCanceledOnTouchOutside(true);
            // Checked first because EventBus throws when the same subscriber registers twice, and
            // updateAndShow registers again after dismiss has unregistered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares RtmConnectionManager's current uid with the logged-in uid. When they match, onClick
     * blocks payment.
     */
    private boolean isOwnLive() {
        long curAnchorUid = RtmConnectionManager.getCurrentUid();
        long ownUid = LoginSessionManager.getUid();
        return (curAnchorUid == ownUid);
    }

    /**
     * Looks up the store product by the package's product_id. When a result comes back, its amount
     * replaces the title and the spinner is hidden. If no result arrives, the spinner stays
     * visible over the currency-plus-amount title set earlier.
     */
    private void queryProductInfo() {
        if (paymentModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(paymentModel.key) && paymentModel.gatewaysPackage != null) {
            PaymentFinder finder = new PaymentFinder();
            SimpleProductInfo productInfo = new SimpleProductInfo();
            productInfo.setProduct_id(paymentModel.gatewaysPackage.product_id);
            finder.findProduct(productInfo, new PaymentFinder.PaymentFinderListener() {
                @Override
                public void onProductFind(int type, String productId, SimpleProductInfo result) {
                    if (result != null) {
                        titleView.setText(result.getAmount());
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Sets both enabled and clickable. The null check matters because the views may be missing if
     * inflation failed.
     */
    private void setPayButtonEnabled(boolean enabled) {
        if (goPayButton != null) {
            goPayButton.setEnabled(enabled);
            goPayButton.setClickable(enabled);
        }
    }

    /**
     * Unregisters from EventBus and the pay client before closing, so no events or pay results
     * reach a closed dialog. updateAndShow registers both again on its next call. Exceptions from
     * super.dismiss are printed.
     */
    @Override
    public void dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (payClient != null) {
            payClient.removePayResultListener(this);
        }
        try {
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Entry point. A null model, or missing preloaded deposit info, dismisses the dialog instead
     * of showing it; the missing-info case also logs a resource tag. The model and ids are stored
     * before any view work so later clicks use them.
     */
    public void updateAndShow(FirstPayPaymentModel paymentModel, long liveId, long masterUid) {
        if (paymentModel == null) {
            dismiss();
            return;
        }

        if (PrettyPreloader.getInstance().getFirstDepositeInfo() == null) {
            LogBuilder logBuilder = LogBuilder.create("FirstPayDialog");
            logBuilder.putTag("resource", "not has init");
            logBuilder.send();
            dismiss();
            return;
        }
        this.paymentModel = paymentModel;
        this.masterUid = masterUid;
        this.liveId = liveId;

        // setupPayItems only appends and builds a new adapter each time, so clearing here keeps
        // items from repeating on a second call.
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        // Retries inflation if the constructor's attempt failed. If the views are still missing,
        // the dialog gives up and dismisses.
        if (loadingView == null) {
            initWindow();
        }
        if (loadingView == null) {
            dismiss();
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The spinner stays up until the Google Play price lookup answers. Other gateways hide it
        // straight away in the else branch.
        loadingView.setVisibility(View.VISIBLE);
        setupPayItems(paymentModel);
        // Provisional title made by joining currency and amount, e.g. "USD" and "0.99" give
        // "USD0.99". queryProductInfo may overwrite it with the store price.
        if (paymentModel.gatewaysPackage != null) {
            String content = paymentModel.gatewaysPackage.currency +
                    paymentModel.gatewaysPackage.amount;
            titleView.setText(content);
        }
        if (TextUtils.equals(paymentModel.key, "googleplayiab")) {
            if (PayManager.isGooglePlayAvailable()) {
                queryProductInfo();
            }
            if (payClient == null) {
                payClient = PayManager.getPayClient("GooglePay");
            }
            // Removing before adding keeps a repeated updateAndShow from adding this dialog as a
            // listener twice.
            payClient.removePayResultListener(this);
            payClient.addOnPayResultListener(this);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        // The localized title is split on '#' into at most three parts. With exactly three, the
        // middle is formatted as a number when it parses, and it is coloured. For example, "Get
        // #5000# coins" gives "Get ", "5000" and " coins". Any other count shows the raw title.
        String subTitle = CommonUtils.getLocalizedValue(PrettyPreloader.getInstance().getFirstDepositeInfo().title);
        String[] splitStrArr = subTitle.split("#", 3);
        if (splitStrArr != null && splitStrArr.length == 3) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(splitStrArr[0]);
            try {
                builder.append(CommonUtils.formatLong(Long.valueOf(splitStrArr[1])));
            } catch (Exception e) {
                builder.append(splitStrArr[1]);
                e.printStackTrace();
            }
            builder.append(splitStrArr[2]);

            // The span runs from the first part's length to the total length minus the last part's
            // length. That covers the middle even if formatting changes its length. In the
            // example, it runs from 4 to length minus 6.
            try {
                builder.setSpan(new ForegroundColorSpan(
                                getContext().getResources().getColor(R.color.color_fffc38)),
                        splitStrArr[0].length(),
                        builder.length() - splitStrArr[2].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            subTitleView.setText(builder);
        } else {
            subTitleView.setText(subTitle);
        }
        // The show time is recorded just before show(), even if show() then fails and the
        // exception is swallowed.
        PrefsManager.getInstance("sp_logout_not_clear").putLong("LIVE_FIRST_DEPOSIT_TIME",
                System.currentTimeMillis());
        AnalyticsTracker.traceEventDetailed("first_recharge_show",
                0,
                0,
                "",
                "",
                0,
                "");

        show();
    }

    /**
     * Closes the dialog on a LeaveEvent delivered on the main thread, but only while it is
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent leaveEvent) {
        if (this.isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.first_pay_close_view) {
            dismiss();
        } else if (v.getId() == R.id.first_pay_go_pay_view) {
            // Checks run in order: own live, then network, then a non-empty product_id. Each one
            // returns with the button still enabled, because the button is disabled only after all
            // three pass.
            if (isOwnLive()) {
                CustomToast.makeText(getContext(), R.string.tip_cant_leave_live, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast.makeTextFromResource(getContext(), R.string.network_connection_failed).show();
                return;
            }
            if (paymentModel == null || paymentModel.gatewaysPackage == null
                    || TextUtils.isEmpty(paymentModel.gatewaysPackage.product_id)) {
                return;
            }
            // Disabled to prevent a second purchase. It is re-enabled by payWithGooglePlay's early
            // returns, by onPayFailed or onPaySucceed, or by the China dialog's onDismiss.
            setPayButtonEnabled(false);
            AnalyticsTracker.traceEventDetailed("first_recharge_confirm",
                    0,
                    0,
                    "",
                    "",
                    0,
                    "");
            if (TextUtils.equals(paymentModel.key, "googleplayiab")) {
                payWithGooglePlay(paymentModel.gatewaysPackage.product_id);
            } else {
                // Other gateways hand off to FirstDepositChinaDialog. On success this dialog
                // tracks the event, posts FlagUpdateEvent(true) and closes. On failure it only
                // re-enables the button.
                FirstDepositChinaDialog dialog = FirstDepositChinaDialog.newInstance(paymentModel, masterUid, liveId);
                dialog.setOnFirstPayChinaListener(new FirstDepositChinaDialog.OnFirstPayChinaListener() {
                    @Override
                    public void onDismiss(boolean success) {
                        setPayButtonEnabled(true);
                        if(success) {
                            AnalyticsTracker.traceEventDetailed("first_recharge_confirm_success",
                                    0,
                                    0,
                                    "",
                                    "",
                                    0,
                                    "");
                            EventBus.getDefault().post(new FlagUpdateEvent(true));
                            dismiss();
                        }

                    }
                });

                dialog.show(ContextUtils.getFragmentActivity(getContext()).getSupportFragmentManager(), "first_pay_china_dialog");
            }
        }
    }

    /**
     * Only re-enables the button. The dialog stays open so the user can try again.
     */
    @Override
    public void onPayFailed(String errorMsg, int code) {
        setPayButtonEnabled(true);
    }

    /**
     * Order matters: the button is re-enabled, FlagUpdateEvent(true) is posted, success is
     * tracked, and then dismiss removes this dialog's listeners.
     */
    @Override
    public void onPaySucceed(String result) {
        setPayButtonEnabled(true);
        EventBus.getDefault().post(new FlagUpdateEvent(true));
        AnalyticsTracker.traceEventDetailed("first_recharge_confirm_success",
                0,
                0,
                "",
                "",
                0,
                "");
        dismiss();
    }

    /**
     * Wrapped the same way as dismiss, so a failing super.show() is printed instead of
     * propagating.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
