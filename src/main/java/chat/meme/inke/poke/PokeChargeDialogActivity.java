/*
 * Runs a small payment dialog for buying a poke. It reads a product body, a poke bean and a source
 * flag from the launching intent. It then lists the gateways this build and the user's country
 * allow, and shows the price of the first package for the chosen gateway. The pay button sends the
 * choice either to a native pay client (Alipay, WeChat, Google Play) or to a web payment page. A
 * native success callback and any return from the web page both lead to sendPoke, and the
 * presenter's success callback then posts TotalCountEvent(1) and closes. selectedGateway,
 * gatewaysMap, iapReady and payClient are shared between list clicks, the finder callbacks and
 * startPay.
 */
package chat.meme.inke.poke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.alipay.AliPayClient;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.pay.ptm.WebPaymentActivity;
import chat.meme.inke.pay.simple_pay.PaymentFinder2;
import chat.meme.inke.pay.wechat.WeChatPayClient;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.poke.proto.CPlusCommonParams;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 戳一戳充值弹框：选择支付方式并支付，支付完成后发送戳一戳
 */
public class PokeChargeDialogActivity extends AppCompatActivity implements View.OnClickListener, OnPayResultListener {
    private TextView titleView;
    private TextView priceTitleView;
    private TextView priceView;

    private View split2View;
    private View split3View;

    private View paymentRootView;
    private TextView chooseView;

    private TextView payButton;

    private ListView paymentListView;

    private View closeButton;
    private View backButton;

    private TextView paymentTitleView;

    //当前设备是否支持谷歌支付账户
    private boolean iapReady;
    //支付方式 选中的gateway
    private String selectedGateway;
    /**
     * Comes from the "data" intent extra; gatewaysMap is its gateways map, keyed by the same
     * gateway codes the list rows carry, such as "alipay" or "googleplayiab".
     */
    private GetProductResponse.GetProductBody productBody;
    private Map<String, GetProductResponse.GatewaysInfo> gatewaysMap;
    private PokeBean pokeBean;
    /**
     * Read from the "fromMsg" extra with a default of 0, and copied onto pokeBean in onCreate.
     */
    private int fromMsg;

    /**
     * 支付方式查询
     */
    private final PaymentFinder2 paymentFinder = new PaymentFinder2();

    /**
     * Built with this activity's lifecycle when the field is initialised; onCreate attaches
     * callbackListener before any poke can be sent.
     */
    private final IPokePresenter presenter = new PokeAudiencePresenter(getLifecycle());


    /**
     * 支付方式列表项
     */
    private Map<String, String> buildPaymentParams(String gateway) {
        // Each row keeps the gateway code under "payment" for lookups in gatewaysMap, and the
        // localized label under "payment_name" for display.
        final HashMap<String, String> paymentParams = new HashMap<>(1, 1f);
        paymentParams.put("payment", gateway);
        paymentParams.put("payment_name", getPaymentName(gateway));
        return paymentParams;
    }

    /**
     * 支付方式列表
     */
    private SimpleAdapter createPaymentAdapter() {

        // With no product body this returns null, and setAdapter(null) leaves the list empty.
        if (productBody == null) {
            return null;
        }
        final ArrayList<Map<String, String>> dataList = new ArrayList<>();
        // Alpha builds offer only weixin and then alipay, and only those named in gateways_order;
        // the order is fixed here, whatever their positions in gateways_order.
        if (AppHelper.isAlphaBuild()) {
            if (productBody.gateways_order != null && !productBody.gateways_order.isEmpty()) {
                if (productBody.gateways_order.contains("weixin")) {
                    dataList.add(buildPaymentParams("weixin"));
                }
                if (productBody.gateways_order.contains("alipay")) {
                    dataList.add(buildPaymentParams("alipay"));
                }

            }
        } else {

            // Other builds always list Google Play first. paytm is added only when gateways_order
            // names it and the user's country is "IN", compared without regard to case.
            dataList.add(buildPaymentParams("googleplayiab"));
            UserLiteInfo info = PersonalInfoHandler.getUserInfo();

            if (productBody.gateways_order != null && !productBody.gateways_order.isEmpty()) {
                if (info != null && "IN".equalsIgnoreCase(info.country)) {
                    if (productBody.gateways_order.contains("paytm")) {
                        dataList.add(buildPaymentParams("paytm"));
                    }
                }
            }
        }

        // Only payment_name is bound to simple_text; the gateway code stays in the row map for the
        // click handler.
        return new SimpleAdapter(this, dataList, R.layout.item_simple_text,
                new String[]{"payment_name"}, new int[]{R.id.simple_text});
    }

    private void startPay() {
        if (selectedGateway == null) {
            return;
        }
        if (gatewaysMap == null || gatewaysMap.isEmpty()) {
            return;
        }

        // The listener is removed from the previous client before a new client is picked, so
        // repeated taps do not leave this activity registered on a client it no longer uses. This
        // happens before the containsKey check, so it also runs when the method returns early.
        final PayClient previousClient = this.payClient;
        if (previousClient != null) {
            previousClient.removePayResultListener(this);
        }
        if (!gatewaysMap.containsKey(selectedGateway)) {
            return;
        }


        // Only the first package of the gateway is paid for, which is the same package that the
        // price display shows.
        List<GetProductResponse.GatewaysPackage> packages = gatewaysMap.get(selectedGateway).packages;
        GetProductResponse.GatewaysPackage gp = packages.get(0);
        String product_id = gp.product_id;

        int aliFen = 0;
        switch (selectedGateway) {
            case "alipay":
                PayClient payClient1 = PayManager.getPayClient("AliPay");
                this.payClient = payClient1;
                if (payClient1 == null) {
                    return;
                }
                payClient1.addOnPayResultListener(this);

                try {
                    // The decimal amount string is converted to fen with rounding, so "12.34"
                    // becomes 1234. An unparsable amount leaves 0, and Alipay receives the fen as
                    // a string.
                    aliFen = (int) Math.round(Double.parseDouble(gp.amount) * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                long aliDiamondAmount = computeDiamondAmount(gp);

                ((AliPayClient) payClient1).pay(this, product_id, aliFen + "", aliDiamondAmount, 0, null);
                break;
            case "weixin":
                // The field is assigned before the install check, so payClient already points at
                // the WeChat client when the method returns on the toast.
                payClient = PayManager.getPayClient("WeChatPay");

                if (!PayManager.isWeChatInstalled()) {
                    CustomToast.makeShortText(this, getResources().getString(R.string.pay_text4, getResources().getString(R.string.wechat_name))).show();
                    return;
                }
                if (payClient != null) {
                    payClient.addOnPayResultListener(this);

                    long priceFen = 0;
                    long diamond = 0;
                    try {
                        // Same fen conversion as in the Alipay case, kept as a long.
                        priceFen = Math.round(Double.parseDouble(gp.amount) * 100);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The diamond count is the first base_mcoin value plus the first bonus_mcoin
                    // value when present, so "100" and "20" give 120. Otherwise it is the bundle's
                    // DIAMOND string. Any parse failure is logged, and diamond keeps whatever
                    // value it held before the failure.
                    try {
                        if (gp.attributes.containsKey("base_mcoin")) {
                            diamond = Long.valueOf(gp.attributes.get("base_mcoin").get(0));
                            if (gp.attributes.containsKey("bonus_mcoin")) {
                                diamond += Long.valueOf(gp.attributes.get("bonus_mcoin").get(0));
                            }
                        } else {
                            if (gp.bundle.containsKey("DIAMOND")) {
                                diamond = Long.valueOf((String) gp.bundle.get("DIAMOND"));
                            }
                        }

                    } catch (Exception e) {
                        LogBuilder builder = LogBuilder.create("wechat-pay-PokeChargeDialog");
                        builder.putDetail("exception", e.getMessage());
                        builder.send();
                    }
                    ((WeChatPayClient) payClient).pay(this, product_id, priceFen, diamond, 0, priceView.getText().toString(), null);

                }

                break;
            case "googleplayiab":
                // Google Play availability is checked first, so an unavailable store only shows a
                // toast and no client is fetched.
                if (!PayManager.isGooglePlayAvailable()) {
                    CustomToast.makeShortText(this, getResources().getString(R.string.iap_error)).show();
                    return;
                }
                payClient = PayManager.getPayClient("GooglePay");

                long diamondAmount = computeDiamondAmount(gp);
                // When the finder has already confirmed the store package, payment starts at once.
                // Otherwise the package is queried first, the price is refreshed if this gateway
                // is still selected, and payment starts only if the query returns resultCode 0
                // with a googleplayiab package.
                if (iapReady) {
                    payClient.addOnPayResultListener(this);
                    ((GooglePlayClient) payClient).pay(this, product_id, diamondAmount, false, null);
                } else {
                    paymentFinder.queryGooglePlayPackage(gp, (resultCode, gateway, googlePlayPackage) -> {
                        iapReady = TextUtils.equals("googleplayiab", gateway) &&
                                googlePlayPackage != null && resultCode == 0;
                        if(TextUtils.equals(gateway,selectedGateway)) {
                            showPrice(selectedGateway, googlePlayPackage);
                        }
                        if (iapReady) {
                            payClient.addOnPayResultListener(this);
                            ((GooglePlayClient) payClient).pay(this, product_id, diamondAmount, false, null);
                        }
                    });
                }
                break;
            case "paytm":
            // Both web gateways open a payment page, and its result comes back through
            // onActivityResult with request code 1.
            case "spgateway":
                openWebPayment(selectedGateway, gp);
                break;
        }
    }

    /**
     * Every branch reads the bundle's DIAMOND string as a long, and a missing or unparsable value
     * gives 0. When a line1 attribute exists but its list is null or empty, the method returns 0
     * even if DIAMOND was set. For example, DIAMOND "300" with one line1 entry returns 300.
     */
    private long computeDiamondAmount(GetProductResponse.GatewaysPackage gp) {
        long diamondAmount = 0;


        if (gp.attributes.containsKey("line1")) {
            try {
                if (gp.bundle.containsKey("DIAMOND")) {
                    diamondAmount = Long.valueOf((String) gp.bundle.get("DIAMOND"));
                }
            } catch (Exception e) {
                diamondAmount = 0;
            }
            try {

                // An exception here is only printed, and the DIAMOND value read above is kept.
                if (gp.attributes.get("line1") == null || gp.attributes.get("line1").isEmpty()) {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (gp.attributes.containsKey("base_mcoin")) {
                try {
                    if (gp.bundle.containsKey("DIAMOND")) {
                        diamondAmount = Long.valueOf((String) gp.bundle.get("DIAMOND"));
                    }
                } catch (Exception e) {
                    diamondAmount = 0;
                }
            } else {
                try {
                    if (gp.bundle.containsKey("DIAMOND")) {
                        diamondAmount = Long.valueOf((String) gp.bundle.get("DIAMOND"));
                    }
                } catch (Exception e) {
                    diamondAmount = 0;
                }
            }
        }

        return diamondAmount;
    }

    /**
     * 获取支付名字
     */
    private String getPaymentName(String gateway) {
        // Maps gateway codes to localized labels and returns null for any other code.
        switch (gateway) {
            case "alipay":
                return getResources().getString(R.string.payment_alipay);
            case "weixin":
                return getResources().getString(R.string.payment_wechat);
            case "googleplayiab":
                return getResources().getString(R.string.payment_googlepay);
            case "paytm":
                return getResources().getString(R.string.payment_paytm);
            case "spgateway":
                return getResources().getString(R.string.payment_spgateway);
            default:
        }
        return null;
    }

    /**
     * 初始化支付方式列表和价格
     */
    private void initPaymentList() {
        paymentListView.setDivider(getResources().getDrawable(R.drawable.divider_ededed));

        final SimpleAdapter adapter = createPaymentAdapter();
        paymentListView.setAdapter(adapter);
        paymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the HashMaps built by buildPaymentParams, so this cast matches what the
                // adapter holds.
                final HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
                selectedGateway = item.get("payment");
                chooseView.setText(item.get("payment_name"));

                // Choosing a row switches the dialog back from list mode to detail mode before the
                // price is updated.
                showPaymentDetail();
                // The price is changed only when the chosen gateway has at least one package;
                // otherwise the previous price text stays.
                if (gatewaysMap.get(selectedGateway) != null
                        && gatewaysMap.get(selectedGateway).packages != null
                        && !gatewaysMap.get(selectedGateway).packages.isEmpty()) {
                    final GetProductResponse.GatewaysPackage gp = gatewaysMap.get(selectedGateway).packages.get(0);
                    // For Google Play without a confirmed package, the price comes from the
                    // asynchronous query rather than gp. It is shown only if the user has not
                    // switched to another gateway in the meantime.
                    if (!iapReady && TextUtils.equals("googleplayiab", selectedGateway)) {
                        paymentFinder.queryGooglePlayPackage(gp, (resultCode, gateway, googlePlayPackage) -> {
                            iapReady = TextUtils.equals("googleplayiab", gateway) &&
                                    googlePlayPackage != null && resultCode == 0;
                            if(TextUtils.equals(gateway,selectedGateway)){
                                showPrice(selectedGateway, googlePlayPackage);
                            }    });
                    } else {
                        showPrice(selectedGateway, gp);
                    }
                    // This warning does not stop the selection; the pay button checks availability
                    // again in startPay.
                    if (!PayManager.isGooglePlayAvailable() && TextUtils.equals(selectedGateway, "googleplayiab")) {
                        CustomToast.makeShortText(PokeChargeDialogActivity.this, getResources().getString(R.string.iap_error)).show();
                    }
                }
            }
        });

        // Each finder report sets iapReady, which becomes true only for googleplayiab with a
        // package and resultCode 0, so any other report resets it. While nothing is selected, the
        // report sets the label, the price and selectedGateway. After that, it only refreshes the
        // display when it matches the current selection.
        paymentFinder.findProduct(productBody, (resultCode, gateway, googlePlayPackage) -> {
            iapReady = TextUtils.equals("googleplayiab", gateway) &&
                    googlePlayPackage != null && resultCode == 0;
            // 初始化的时候
            if (selectedGateway == null || TextUtils.equals(gateway, selectedGateway)) {
                chooseView.setText(getPaymentName(gateway));
                showPrice(gateway, googlePlayPackage);
            }
            // 初始化的时候，无支付方式选中，自动设置支付方式
            if (selectedGateway == null) {
                selectedGateway = gateway;
            }
        });
    }

    /**
     * 打开支付页面
     */
    @SuppressLint("DefaultLocale")
    private void openWebPayment(String gateway, GetProductResponse.GatewaysPackage gp) {
        if ("spgateway".equals(gateway) || "paytm".equals(gateway)) {
            final String baseUrl = FunbankClient.getBaseUrl();
            String url = baseUrl;
            if ("paytm".equals(gateway)) {
                // With uid 42, amount "99" and product_id "p1", this appends
                // /api/v1/vendor/gateway/paytm/deposit/initial?channel=mobile&uid=42&amount=99&product_id=p1
                // to the base URL.
                url += String.format("/api/v1/vendor/gateway/%s/deposit/initial?channel=mobile&uid=%d&amount=%s&product_id=%s",
                        gateway, LoginSessionManager.getUid(), gp.amount, gp.product_id);
            } else if (gatewaysMap == null
                    || !gatewaysMap.containsKey(selectedGateway)
                    || gatewaysMap.get(selectedGateway).attributes == null
                    || gatewaysMap.get(selectedGateway).attributes.isEmpty()) {
                // spgateway needs attributes on the currently selected gateway's entry (not the
                // gateway argument); without them no page is opened.
                return;
            } else {
                // Adds the selected gateway's profile attribute to the uid, amount and product id.
                url += String.format("/api/v1/vendor/gateway/spgateway/deposit/initial?uid=%d&amount=%s&profile=%s&product_id=%s",
                        LoginSessionManager.getUid(), gp.amount, gatewaysMap.get(selectedGateway).attributes.get("profile"), gp.product_id);
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // Request code 1 must match the check in onActivityResult, which treats the return as
            // a completed payment.
            startActivityForResult(WebPaymentActivity.createIntent(this, url), 1);
        }
    }

    /**
     * A nonzero RTM group id becomes the stream id and is also written into the bean; a zero group
     * id falls back to the bean's own stream id. pokeType is fixed at 3 on both params and bean.
     * isPotentials is 1 when prefs hold no string under the current user's uid, and 0 otherwise.
     */
    private void sendPoke() {
        CPlusCommonParams params = new CPlusCommonParams(pokeBean.getPerformUid());
        if(RtmConnectionManager.getGroupId() > 0){
            pokeBean.setStreamId(RtmConnectionManager.getGroupId());
        }
        params.pokeId = pokeBean.getPokeId() + "";
        params.streamId = RtmConnectionManager.getGroupId();
        if(RtmConnectionManager.getGroupId() == 0){
            params.streamId = pokeBean.getStreamId();
        }
        params.pokeType = 3;
        pokeBean.setPokeType(3);
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(PersonalInfoHandler.getUserInfo().getUid() + ""))) {
            params.isPotentials = 1;
        } else {
            params.isPotentials = 0;
        }
        presenter.pokePerformer(params, 1, pokeBean);
    }

    /**
     * The result code is not read, so every return from the web page sends the poke.
     */
    private void onPaymentReturn(int resultCode) {
        sendPoke();
    }

    private PayClient payClient;

    /**
     * A null context is ignored. The extra keys must match those read in onCreate, and data and
     * bean are read back as Parcelable.
     */
    public static void start(Context context, GetProductResponse.GetProductBody data, PokeBean bean, int fromMsg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PokeChargeDialogActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("bean", bean);
        intent.putExtra("fromMsg", fromMsg);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from request 1 leads to sendPoke, whatever resultCode the web page set.
        if (requestCode == 1) {
            onPaymentReturn(Activity.RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press closes the dialog and posts TotalCountEvent(3); the presenter's success path
        // posts 1 instead.
        EventBus.getDefault().post(new TotalCountEvent(3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_pay_back:
                showPaymentDetail();
                break;
            case R.id.simple_pay_close:
                finish();
                break;
            case R.id.simple_payment_root:
                showPaymentList();
                break;
            case R.id.simple_pay_btn:
                startPay();

                // The tap is tracked after startPay, whether or not a payment actually started.
                AnalyticsTracker.traceEventDetailed("poke_charge_button", 0, 0, "", "", 0, "");

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Zero animations make the dialog appear without a transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.dialog_poke_payment);

        titleView = (TextView) findViewById(R.id.simple_pay_title);

        priceTitleView = (TextView) findViewById(R.id.simple_pay_price_title);
        priceView = (TextView) findViewById(R.id.simple_pay_price_tv);

        split2View = findViewById(R.id.simple_pay_split_2);

        split3View = findViewById(R.id.simple_pay_split_3);

        paymentRootView = findViewById(R.id.simple_payment_root);
        chooseView = (TextView) findViewById(R.id.simple_payment_choose);

        payButton = (TextView) findViewById(R.id.simple_pay_btn);

        paymentListView = (ListView) findViewById(R.id.simple_payment_list);

        closeButton = findViewById(R.id.simple_pay_close);
        backButton = findViewById(R.id.simple_pay_back);

        paymentTitleView = (TextView) findViewById(R.id.simple_pay_payment_title);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        paymentRootView.setOnClickListener(this);

        presenter.setOnViewCallBackListener(callbackListener);

        if (getIntent() != null && getIntent().getParcelableExtra("data") != null) {
            productBody = getIntent().getParcelableExtra("data");
        }
        if (getIntent() != null && getIntent().getParcelableExtra("bean") != null) {
            pokeBean = getIntent().getParcelableExtra("bean");
        }

        if (getIntent() != null) {
            fromMsg = getIntent().getIntExtra("fromMsg", 0);
        }

        if (pokeBean != null) {
            pokeBean.setFromMsg(fromMsg);
        }

        // This relies on the "data" extra being present. The views must be bound before
        // initPaymentList, which sets the adapter and may write price text synchronously.
        gatewaysMap = productBody.gateways;
        initPaymentList();
    }

    @Override
    public void onPaySucceed(String gateway) {
        // Native pay clients report success here, which sends the poke just like a return from the
        // web page.
        sendPoke();
    }

    @Override
    public void onPayFailed(String gateway, int resultCode) {
        // A failure only shows a toast; the dialog stays open so the user can retry or pick
        // another gateway.
        CustomToast.makeText(this, R.string.game_exchange_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBeforeCallPayClient() {

    }

    @Override
    protected void onDestroy() {
        // Detaches from the last client picked in startPay, so it no longer calls back into a
        // destroyed activity.
        if (payClient != null) {
            payClient.removePayResultListener(this);
        }
        super.onDestroy();
    }


    /**
     * 显示价格
     */
    private void showPaymentDetail() {
        // Detail and list modes are exclusive. Detail shows the title, price, chooser, pay and
        // close buttons, and hides the list and the back button.
        titleView.setText(R.string.pay_title);
        priceTitleView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        split2View.setVisibility(View.VISIBLE);

        split3View.setVisibility(View.VISIBLE);

        paymentRootView.setVisibility(View.VISIBLE);
        chooseView.setVisibility(View.VISIBLE);

        payButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        paymentListView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    private void showPaymentList() {
        // List mode is the exact opposite of showPaymentDetail and is entered by tapping the
        // chooser row.
        titleView.setText(R.string.package_recharge_androidchannel);

        priceTitleView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        split2View.setVisibility(View.GONE);

        split3View.setVisibility(View.GONE);

        paymentRootView.setVisibility(View.GONE);
        chooseView.setVisibility(View.GONE);

        payButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        paymentListView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * 商品包描述
     */
    private String describeGoods(GetProductResponse.GatewaysPackage goodsbag) {
        // With line1, the text is DIAMOND plus the first line1 JSON entry's text for the current
        // language tag, falling back to "en". DIAMOND "300" with {"en":"VIP"} gives "300 + VIP".
        // Otherwise it is base plus bonus, such as "100 + 20", or DIAMOND alone. Parse errors
        // leave whatever was built so far.
        String bag = "";
        if (goodsbag != null && goodsbag.attributes != null && !goodsbag.attributes.isEmpty()) {
            if (goodsbag.attributes.containsKey("line1")) {
                try {
                    if (goodsbag.bundle.containsKey("DIAMOND")) {
                        bag = (String) goodsbag.bundle.get("DIAMOND");
                    }

                    if(goodsbag.attributes.get("line1") == null || goodsbag.attributes.get("line1").isEmpty()){
                        return "";
                    }

                    JSONObject desc = new JSONObject(goodsbag.attributes.get("line1").get(0));

                    String languageTag = LocaleUtils.getLanguageTag();
                    if (TextUtils.isEmpty(desc.optString(languageTag))) {
                        languageTag = "en";
                    }
                    bag = bag + " + " + desc.optString(languageTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                if (goodsbag.attributes.containsKey("base_mcoin")) {
                    bag = goodsbag.attributes.get("base_mcoin").get(0);
                    if (goodsbag.attributes.containsKey("bonus_mcoin")) {
                        bag = bag + " + " + goodsbag.attributes.get("bonus_mcoin").get(0);
                    }
                } else if (goodsbag.bundle.containsKey("DIAMOND")) {
                    bag = (String) goodsbag.bundle.get("DIAMOND");
                }
            }
        }
        return bag;
    }

    /**
     * 价格
     */
    private void showPrice(String gateway, GetProductResponse.GatewaysPackage gp) {
        if (gp == null) {
            return;
        }
        String bag = describeGoods(gp);
        String mcoin = getResources().getString(R.string.m_coin_bb);
        // Only non-Google gateways get the currency prefix. Bag "100 + 20", coin label L, currency
        // "CNY" and amount "6" give "100 + 20 L(CNY6)".
        String price = ("googleplayiab".equals(gateway) ? "" : gp.currency) + gp.amount;
        String total = String.format("%s(%s)", bag + " " + mcoin, price);
        priceView.setText(total);
    }

    /**
     * Success posts TotalCountEvent(1) and closes the dialog; errors are ignored, and the dialog
     * stays open.
     */
    IPokePresenter.OnViewCallBackListener callbackListener = new IPokePresenter.OnViewCallBackListener() {
        @Override
        public void onCallBackSuccess(int event) {
            EventBus.getDefault().post(new TotalCountEvent(1));
            finish();
        }

        @Override
        public void onCallError(long errorCode) {

        }
    };

}
