/*
 * Runs a dialog-styled activity where the user picks a payment gateway and buys one product.
 * onCreate reads the product map, deposit key and id, and pack type from the intent, preselects
 * the first gateway from PayManager, and looks up that gateway's product; picking another gateway
 * from the list repeats the lookup. The pay button hands the looked-up product to the Alipay,
 * WeChat or Google Play client, or opens a web payment page, and this activity listens for the
 * client's result. Results are posted as a TotalCountEvent on EventBus as the activity closes.
 */
package chat.meme.inke.pay.simple_pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.alipay.AliPayClient;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.pay.ptm.WebPaymentActivity;
import chat.meme.inke.pay.wechat.WeChatPayClient;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SimplePaymentDialog extends AppCompatActivity implements View.OnClickListener, OnPayResultListener {

    // region - Private Fields -

    private final PaymentFinder paymentFinder = new PaymentFinder();

    /**
     * Client of the last started payment; this activity registers as its result listener and
     * unregisters before another client is chosen and in onDestroy.
     */
    private PayClient payClient;

    /**
     * Product stored by the latest gateway lookup; it is cleared when the user switches gateway,
     * so startPay refuses to pay until the new lookup completes.
     */
    private SimpleProductInfo selectedProduct;

    /**
     * Current gateway key such as weixin, alipay, googleplayiab, spgateway or paytm; it drives
     * startPay's switch and filters out stale lookup results.
     */
    private String paymentKey;

    /**
     * Filled from the deposit_key and deposit_id extras and sent with every payment as a single
     * pass-through key/value pair.
     */
    private String depositKey;

    private String depositId;

    /**
     * Products keyed by gateway key, read from the product_map extra; a null map leaves the
     * gateway list without an adapter.
     */
    private Map<String, SimpleProductInfo> productMap;

    /**
     * Read from pack_type: 1 switches to the birthday titles and a price-only label, while 0 shows
     * coins plus price.
     */
    private int packType = 0;

    private TextView title;

    private TextView priceTitle;

    private TextView priceText;

    private View splitTwo;

    private View splitThree;

    private View paymentRoot;

    private TextView paymentChoose;

    private TextView payButton;

    private ListView paymentList;

    private View closeButton;

    private View backButton;

    private ProgressBar loadingBar;

    private TextView paymentTitle;


    // endregion

    private Pair<String, Object> getDepositPair() {
        // Either half may be null when the intent lacks that extra.
        return Pair.create(depositKey, depositId);
    }

    // region - Private - 构建Adapter

    /**
     * 单个支付方式项目
     *
     * @param payment 支付方式
     * @return Map
     */
    private Map<String, String> buildPaymentItem(String payment) {
        // The click handler reads the payment key and the list row shows payment_name;
        // getPaymentName returns null for an unknown key.
        Map<String, String> map = new HashMap<>(1, 1.0f);
        map.put("payment", payment);
        map.put("payment_name", getPaymentName(payment));
        return map;
    }

    /**
     * 创建支付方式列表Adapter
     *
     * @return {@link SimpleAdapter}
     */
    private SimpleAdapter createPaymentAdapter() {

        // 初始化数据
        if (productMap == null)
            return null;


        // Alpha builds list weixin then alipay; other builds list paytm first for users whose
        // cached country is IN, then googleplayiab. The rows do not depend on which keys
        // productMap holds.
        final List<Map<String, String>> dataList = new ArrayList<>();

        // Alpha包使用这些支付方式
        if (AppHelper.isAlphaBuild()) {
            dataList.add(buildPaymentItem("weixin"));
            dataList.add(buildPaymentItem("alipay"));
        }
        // 其他包使用这些支付方式
        else {
            final UserLiteInfo userInfo = PersonalInfoHandler.getCachedUserInfo();
            if (userInfo != null && "IN".equalsIgnoreCase(userInfo.country)) {
                dataList.add(buildPaymentItem("paytm"));
            }
            dataList.add(buildPaymentItem("googleplayiab"));
        }
        // Only payment_name is bound to the row's text view.
        return new SimpleAdapter(getApplicationContext(), dataList, R.layout.item_simple_text, new String[]{"payment_name"}, new int[]{R.id.simple_text});
    }

    // endregion

    private void startPay() {
        // Checks run in order, network first and then a looked-up product; each failure shows a
        // toast and leaves the dialog open.
        if (!NetworkUtils.isNetworkConnected()) {
            final CustomToast toast = CustomToast.makeShortText(this, getResources().getString(R.string.network_connection_failed));
            toast.show();
            return;
        }
        if (selectedProduct == null) {
            final CustomToast toast = CustomToast.makeShortText(this, getResources().getString(R.string.package_recharge_failed));
            toast.show();
            return;
        }
        // Unregisters from the previous client so results of an earlier attempt no longer reach
        // this activity.
        if (payClient != null) {
            payClient.removePayResultListener(this);
        }

        // region - 根据支付方式选择支付客户端 -

        final Pair<String, Object> depositPair = getDepositPair();

        final String productId = selectedProduct.getProduct_id();
        // 正式支付
        switch (paymentKey) {
            // region * 支付宝 *
            case "alipay": {
                payClient = PayManager.getPayClient("AliPay");
                if (payClient != null) {
                    payClient.addOnPayResultListener(this);
                    int amount = 0;
                    try {
                        // The amount string is scaled by 100 and rounded, e.g. "6.00" gives
                        // Math.round(600.0) = 600 and is sent as "600"; an unparseable amount
                        // leaves 0.
                        amount = (int) Math.round(Double.parseDouble(selectedProduct.getAmount()) * 100);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ((AliPayClient) payClient).pay(this, productId, String.valueOf(amount), Long.parseLong(selectedProduct.getMcoin()), 0, new Pair[]{depositPair});
                }
                break;
            }
            // endregion

            // region * 微信 *
            case "weixin": {
                payClient = PayManager.getPayClient("WeChatPay");
                // The WeChat client is fetched first, but payment stops with a toast when WeChat
                // is not installed, before the listener is registered.
                if (!PayManager.isWeChatInstalled()) {
                    final CustomToast toast = CustomToast.makeShortText(this, getResources().getString(R.string.pay_text4, getResources().getString(R.string.wechat_name)));
                    toast.show();
                    return;
                }
                if (payClient != null) {
                    payClient.addOnPayResultListener(this);
                    long amount = 0;
                    try {
                        // Same ×100 rounding as Alipay but kept as a long; the price label
                        // currently shown is passed along as text.
                        amount = Math.round(Double.parseDouble(selectedProduct.getAmount()) * 100);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ((WeChatPayClient) payClient).pay(this, productId, amount, Long.parseLong(selectedProduct.getMcoin()), 0, priceText.getText().toString(), depositPair);
                }
                break;
            }
            // endregion

            // region * GooglePay *
            case "googleplayiab": {
                if (!PayManager.isGooglePlayAvailable()) {
                    final CustomToast toast = CustomToast.makeShortText(this, getResources().getString(R.string.iap_error));
                    toast.show();
                    return;
                }
                payClient = PayManager.getPayClient("GooglePay");
                // The deposit pair goes as a JSON object string, e.g. {"k":"d"} for key k and id
                // d; an empty object is sent as null instead.
                final JSONObject obj = new JSONObject();
                try {
                    obj.put(depositPair.first, depositPair.second);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payClient.addOnPayResultListener(this);
                ((GooglePlayClient) payClient).pay(this, productId, Long.parseLong(selectedProduct.getMcoin()), false, obj.length() > 0 ? obj.toString() : null);
                break;
            }
            // endregion

            // region * WEB *
            case "spgateway":
                // Web gateways open a page in another activity; no client listener is involved,
                // and completion arrives through onActivityResult.
                openWebPayment("spgateway", selectedProduct, depositPair);
                break;
            case "paytm":
                openWebPayment("paytm", selectedProduct, depositPair);
                break;
            // endregion
        }
        // endregion
    }

    // region - Private - 使用指定的支付方式查询产品信息

    /**
     * 使用某一个支付方式查询产品信息
     *
     * @param payment 支付方式
     */
    private void queryProductForPayment(String payment, SimpleProductInfo product) {
        if (payment == null) {
            return;
        }
        payButton.setEnabled(false);
        loadingBar.setVisibility(View.VISIBLE);
        // Lookups are asynchronous; the pay button stays disabled and the spinner visible until a
        // callback for the current gateway arrives.
        paymentFinder.findProduct(product, payment, (resultCode, payment1, productResult) -> {
            // Activity在查询之后被销毁
            if (isFinishing()) {
                return;
            }
            if (paymentKey != null && !TextUtils.equals(payment, paymentKey)) {
                // The user has since picked another gateway, whose own lookup will complete.
                return;
            }
            payButton.setEnabled(true);
            loadingBar.setVisibility(View.GONE);

            // 保存信息
            selectedProduct = productResult;
            // 切换支付方式
            if (paymentKey == null || TextUtils.equals(payment1, paymentKey)) {
                paymentChoose.setText(getPaymentName(payment1));
                updatePrice(payment1, packType);
            }
        });
    }

    // endregion

    /**
     * 通过支付方式Key获取支付方式显示名称
     *
     * @param key 支付方式Key
     * @return 支付名称
     */
    private String getPaymentName(String key) {
        // Unknown keys yield null, which shows as empty text in the chooser.
        switch (key) {
            case "weixin":
                return getResources().getString(R.string.payment_wechat);
            case "alipay":
                return getResources().getString(R.string.payment_alipay);
            case "googleplayiab":
                return getResources().getString(R.string.payment_googlepay);
            case "spgateway":
                return getResources().getString(R.string.payment_spgateway);
            case "paytm":
                return getResources().getString(R.string.payment_paytm);
            default:
                return null;
        }
    }

    /**
     * 打开网页支付页面(spgateway 与 paytm)
     *
     * @param paymentName 支付方式
     * @param product     产品信息
     * @param depositPair 附加信息Pair(key & value)
     */
    @SuppressLint("DefaultLocale")
    private void openWebPayment(String paymentName, SimpleProductInfo product, @Nullable Pair<String, Object> depositPair) {
        // For key k and id d, passThrough becomes &passthrough=%7B%22k%22%3A%22d%22%7D, the
        // URL-encoded JSON object.
        final JSONObject obj = new JSONObject();
        String passThrough = null;
        if (depositPair != null) {
            try {
                obj.put(depositPair.first, depositPair.second);
                passThrough = "&passthrough=" + URLEncoder.encode(obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String url = null;
        // Both gateways call the deposit-initial endpoint on the FunbankClient base URL; paytm
        // adds channel=mobile, and spgateway sends the product's profile attribute, or null when
        // it has no attributes.
        if ("spgateway".equals(paymentName) || "paytm".equals(paymentName)) {
            final String baseUrl = FunbankClient.getBaseUrl();
            if ("paytm".equals(paymentName)) {
                url = baseUrl + String.format("/api/v1/vendor/gateway/%s/deposit/initial?channel=mobile&uid=%d&amount=%s&product_id=%s", paymentName, LoginSessionManager.getUid(), product.getAmount(), product.getProduct_id());
            } else {
                final Map<String, String> attributes = product.getAttributes();
                url = baseUrl + String.format("/api/v1/vendor/gateway/spgateway/deposit/initial?uid=%d&amount=%s&profile=%s&product_id=%s", LoginSessionManager.getUid(), product.getAmount(), (attributes == null ? null : attributes.get("profile")), product.getProduct_id());
            }
            if (passThrough != null) {
                url += passThrough;
            }
            final Intent intent = WebPaymentActivity.createIntent(this, url);
            // Request code 1 is the one onActivityResult matches to report completion.
            startActivityForResult(intent, 1);
        }
    }

    // region - Private - 更新价格标签

    private void updatePrice(String payment, int packType) {
        // Type 0 shows the coin text followed by currency plus amount in parentheses; with no
        // product the label is emptied.
        if (packType == 0) {
            if (selectedProduct == null) {
                priceText.setText("");
            } else {
                final String coin = getResources().getString(R.string.profile_mcoin_bb, selectedProduct.getMcoin());
                priceText.setText(String.format("%s(%s)", coin, selectedProduct.getCurrency() + selectedProduct.getAmount()));
            }

        } else {
            updatePriceForType(payment, packType);
        }
    }

    /**
     * Only type 1 is handled, showing currency plus amount; any other type leaves the label
     * unchanged.
     */
    private void updatePriceForType(String payment, int packType) {
        if (packType == 1) {
            if (selectedProduct == null) {
                priceText.setText("");
            } else {
                priceText.setText(String.format("%s", selectedProduct.getCurrency() + selectedProduct.getAmount()));
            }

        }
    }

    // endregion

    // region - Private - finish方法

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation, matching the zero transition set in onCreate.
        overridePendingTransition(0, 0);
    }

    // endregion

    // region - Private - 通知充值结果

    /**
     * 通过EventBus通知充值结果
     *
     * @param resultCode -1：充值完成
     *                   1：充值成功
     *                   2：充值失败
     *                   3：用户取消充值
     */
    private void finishWithResult(int resultCode) {
        // Posts before finishing so subscribers still receive the code; -1 follows the web page's
        // return, 1 success, 2 failure, and 3 the close button.
        EventBus.getDefault().post(new TotalCountEvent(resultCode));
        finish();
    }

    // endregion

    // region - Private - 支付列表，支付信息切换

    private void showPayPanel() {
        // The pay panel and the gateway list share one window; both show methods set the same
        // group of views, so the two states never mix.
        title.setText(R.string.pay_title);
        priceTitle.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        splitTwo.setVisibility(View.VISIBLE);
        splitThree.setVisibility(View.VISIBLE);
        paymentRoot.setVisibility(View.VISIBLE);
        paymentChoose.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);

        paymentList.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    private void showPaymentList() {
        title.setText(R.string.package_recharge_androidchannel);
        priceTitle.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        splitTwo.setVisibility(View.GONE);
        splitThree.setVisibility(View.GONE);
        paymentRoot.setVisibility(View.GONE);
        paymentChoose.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        paymentList.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    // endregion

    // region - Lifecycle -

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(0, 0);
        // setContentView comes after requestWindowFeature, which Android requires to be called
        // before content is added.
        setContentView(R.layout.dialog_simple_payment);

        title = findViewById(R.id.simple_pay_title);
        priceTitle = findViewById(R.id.simple_pay_price_title);
        priceText = findViewById(R.id.simple_pay_price_tv);
        splitTwo = findViewById(R.id.simple_pay_split_2);
        splitThree = findViewById(R.id.simple_pay_split_3);
        paymentRoot = findViewById(R.id.simple_payment_root);
        paymentChoose = findViewById(R.id.simple_payment_choose);
        payButton = findViewById(R.id.simple_pay_btn);
        paymentList = findViewById(R.id.simple_payment_list);
        closeButton = findViewById(R.id.simple_pay_close);
        backButton = findViewById(R.id.simple_pay_back);
        loadingBar = findViewById(R.id.simple_pay_loading);
        paymentTitle = findViewById(R.id.simple_pay_payment_title);


        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The pay button reaches onClick through a ClickThrottleListener wrapper, while the other
        // views call this activity directly.
        payButton.setOnClickListener(new ClickThrottleListener(this));
        paymentRoot.setOnClickListener(this);

        // 没有Intent
        // 中断充值
        final Intent intent = getIntent();
        // Without an intent there is nothing to pay, so the activity closes before any extra is
        // read.
        if (intent == null) {
            finish();
            return;
        }

        // 获取充值信息
        productMap = (Map<String, SimpleProductInfo>) intent.getSerializableExtra("product_map");
        // productMap comes from an unchecked cast of the serialized extra; missing deposit extras
        // stay null.
        depositId = intent.getStringExtra("deposit_id");
        depositKey = intent.getStringExtra("deposit_key");
        packType = intent.getIntExtra("pack_type", 0);

        paymentList.setDivider(getResources().getDrawable(R.drawable.divider_ededed));
        // createPaymentAdapter returns null when productMap is null, which leaves the list empty.
        final SimpleAdapter adapter = createPaymentAdapter();
        paymentList.setAdapter(adapter);

        // 点击支付项
        paymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the HashMaps built by buildPaymentItem, so the cast matches them.
                HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
                // 点击的支付方式与当前的支付方式相同
                if (TextUtils.equals(item.get("payment"), paymentKey)) {
                    showPayPanel();
                    return;
                }

                // 更新显示内容并查询产品
                paymentKey = item.get("payment");
                paymentChoose.setText(item.get("payment_name"));
                selectedProduct = null;
                // A gateway absent from productMap passes a null product to the lookup.
                SimpleProductInfo product = productMap.get(paymentKey);
                showPayPanel();
                queryProductForPayment(paymentKey, product);
            }
        });
        // The first entry of PayManager.getPayWays() becomes the initial gateway; its lookup runs
        // only when productMap has entries.
        paymentKey = PayManager.getPayWays().get(0);

        if (null != productMap && !productMap.isEmpty()) {
            queryProductForPayment(paymentKey, productMap.get(paymentKey));
        }
        // Birthday titles are applied last, over the title text set by the layout.
        setBirthdayTitles(packType);
    }

    /**
     * 是否为生日礼包
     *
     * @param type 礼包类型，1 为生日礼包
     */
    public void setBirthdayTitles(int type) {
        // Only type 1 changes the texts; showPayPanel and showPaymentList later overwrite the
        // title with their own strings.
        if (type == 1) {
            final String title = getString(R.string.birthday_giftpackage_buy1);
            final String price = getString(R.string.birthday_giftpackage_buy2);
            final String payment = getString(R.string.birthday_giftpackage_buy3);
            this.title.setText(title);
            priceTitle.setText(price);
            paymentTitle.setText(payment);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除支付结果监听
        if (payClient != null) {
            // Unregisters so a late client result cannot call finishWithResult on a destroyed
            // activity.
            payClient.removePayResultListener(this);
        }
    }

    // endregion

    // region - Interface View.OnClickListener -

    @Override
    public void onClick(View v) {
        // The chooser opens the list, back returns to the panel, close reports code 3, and pay
        // starts payment.
        switch (v.getId()) {
            // 显示支付方式列表
            case R.id.simple_payment_root:
                showPaymentList();
                break;
            // 返回
            case R.id.simple_pay_back:
                showPayPanel();
                break;
            // 关闭
            case R.id.simple_pay_close:
                finishWithResult(3);
                break;
            // 去支付
            case R.id.simple_pay_btn:
                startPay();
                break;
            default:
        }
    }

    // endregion

    // region - Interface PayResultListener -

    @Override
    public void onBeforeCallPayClient() {

    }

    @Override
    public void onPaySucceed(String cpOrderId) {
        // Success and failure both close the dialog; the order id and error code are not passed
        // on.
        finishWithResult(1);
    }

    @Override
    public void onPayFailed(String cpOrderId, int errorCode) {
        finishWithResult(2);
    }

    // endregion


    // region - onBackPressed

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then cancel code 3 is posted, the same code as the
        // close button.
        super.onBackPressed();
        EventBus.getDefault().post(new TotalCountEvent(3));
    }

    // endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the web page, including a cancel, reports -1 whatever resultCode the
        // page set.
        if (requestCode == 1) {
            finishWithResult(-1);
        }
    }
}
