/*
 * A purchase dialog for one product, set up by newInstance arguments plus the start/end setters.
 * initViews builds the title text. On alpha builds the "%1" placeholder becomes a local ￥ price;
 * otherwise it becomes a Google Play SKU price. initViews also picks one of two looks by type.
 * initData chooses WeChat or Google Play as the pay client and subscribes to its results. clickPay
 * disables the pay button until onPayFailed re-enables it, and onPaySucceed posts EventBus events
 * that depend on the origin string. For type 1, the first close in a start/end window becomes a
 * confirm dialog and is recorded in OneWallCacheUtils, which changes how outside touch and back
 * behave.
 */
package chat.meme.inke.onewall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.event.FlagSetEvent;
import chat.meme.inke.event.FlagUpdateEvent;
import chat.meme.inke.event.IndexEvent;
import chat.meme.inke.event.SelectedIndexEvent;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.pay.wechat.WeChatPayClient;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/*
 * 小规格流水弹框
 * */
public class OneWallDialogFragment extends BaseDialogFragment implements OnPayResultListener {

    @BindView(R.id.one_wall_webp)
    MeMeDraweeView webpIv;
    @BindView(R.id.one_wall_tips_tv)
    TextView tipsTv;
    @BindView(R.id.one_wall_pay_tv)
    TextView payView;
    @BindView(R.id.constraint_root)
    ConstraintLayout constraintLayout;
    @BindView(R.id.head_adorn_icon_view)
    ImageView headAdornIconView;
    @BindView(R.id.one_wall_sub_tips_tv)
    TextView oneWallSubTipsTv;
    @BindView(R.id.adorn_text_view)
    TextView adornTextView;
    @BindView(R.id.one_wall_background_view)
    MeMeDraweeView backgroundView;
    @BindView(R.id.bg_adorn_view)
    ImageView bgAdornView;
    private String productId;
    private double productPrice;
    /**
     * Compared against 0 and 1: 1 selects the support style and the close confirmation, and 0
     * always counts as pay-required.
     */
    private int type;
    /**
     * Cached in initViews; toasts and alert dialogs use it even after the fragment detaches.
     */
    private Context context;
    private PayClient payClient;
    /**
     * Origin string that selects the branch in onPaySucceed and in the go-to-room dialog.
     */
    private String from;
    private String title;
    /**
     * startTime and endTime serve only as the key for OneWallCacheUtils close records.
     */
    private long startTime;
    private long endTime;

    /**
     * Everything is carried in the arguments Bundle, so the values are read back in initViews and
     * initData rather than held in fields at creation.
     */
    public static OneWallDialogFragment newInstance(int type, String productId, double productPrice, String from, String title) {
        OneWallDialogFragment dialogFragment = new OneWallDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("productId", productId);
        bundle.putDouble("productPrice", productPrice);
        bundle.putString("from", from);
        bundle.putString("title", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    //格式化%1
    private String formatPriceText(String orgText, String price) {
        // Null or empty templates give "", and every "%1" is replaced. For example, "Only %1" with
        // "￥6.0" gives "Only ￥6.0"; String.valueOf on a double prints 6 as "6.0".
        if (TextUtils.isEmpty(orgText)) {
            return "";
        }
        return orgText.replace("%1", price);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_wall;
    }

    @Override
    protected int getMaskColor() {
        // ARGB with alpha 0x99, about 60% opaque black.
        return Color.parseColor("#99000000");
    }

    @Override
    protected View getTouchView() {
        return constraintLayout;
    }

    @Override
    protected void initViews() {
        context = getContext();
        productId = getArguments().getString("productId");
        productPrice = getArguments().getDouble("productPrice");
        from = getArguments().getString("from");
        title = getArguments().getString("title");

        // Alpha builds show the local price at once. On other builds a template with "%1" waits
        // for the asynchronous SKU lookup, so tipsTv stays empty until that callback fills it.
        if (AppHelper.isAlphaBuild()) {
            tipsTv.setText(formatPriceText(title, String.valueOf("￥" + productPrice)));
        } else {
            if (title.contains("%1")) {
                loadSkuPrice(title);
            } else {
                tipsTv.setText(title);
            }
        }

        // Type 1 uses a support style: a horn icon, a subtitle and description, a fixed background
        // drawable and a restyled pay button.
        if (type == 1) {
            bgAdornView.setVisibility(View.GONE);
            headAdornIconView.setImageResource(R.drawable.yy_pop_ic_horn);
            oneWallSubTipsTv.setVisibility(View.VISIBLE);
            oneWallSubTipsTv.setText(getResources().getString(R.string.act_yingyuan_description));

            adornTextView.setVisibility(View.VISIBLE);
            adornTextView.setText(getResources().getString(R.string.act_yingyuan_subtitle));

            ImageLoader.with(webpIv).
                    load(BodyResourceManager.getInstance().getImageValue("yy_yingguangbang"));
            backgroundView.setBackgroundResource(R.drawable.bg_support_activity);
            backgroundView.setImageResource(R.drawable.ic_username_border_nobility_c);

            payView.setBackgroundResource(R.drawable.yy_btn_bg);
            payView.setTextColor(Color.parseColor("#fed94d"));
            payView.setText(getResources().getString(R.string.act_yingyuan_button));
        } else {
            String bgUrl = BodyResourceManager.getInstance().getWebpPath("bidong_bg_new");
            String bgImage;
            // Uses the local webp file path when that file exists, and otherwise falls back to the
            // image value for the same key.
            if (!BodyResourceManager.getInstance().isFileExists(bgUrl)) {
                bgImage = BodyResourceManager.getInstance().getImageValue("bidong_bg_new");
            } else {
                bgImage = bgUrl;
            }
            ImageLoader.with(webpIv).
                    load(BodyResourceManager.getInstance().getImageValue("bidong_ani_new"));
            ImageLoader.with(backgroundView).load(bgImage);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the same alpha test as initViews, so the displayed price and the payment go through
        // the same channel.
        if (AppHelper.isAlphaBuild()) {
            payClient = PayManager.getPayClient("WeChatPay");
        } else {
            payClient = PayManager.getPayClient("GooglePay");
        }
        payClient.addOnPayResultListener(this);
        type = getArguments().getInt("type");
    }

    @Override
    protected void onContentAdded() {
        // Outside touch can cancel only when isPayRequired is true, that is, type 0, or type 1
        // after its close has been recorded.
        setCanceledOnTouchOutside(isPayRequired());
    }

    @Override
    protected boolean interceptBackPress() {
        // Back is intercepted whenever isPayRequired is false, for example type 1 before the first
        // close in its window.
        return !isPayRequired();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (payClient != null) {
            // Detaches from the pay client so results no longer reach this destroyed fragment.
            payClient.removePayResultListener(this);
        }
    }

    @Override
    public void onPayFailed(String orderId, int errorCode) {
        // Null checks guard against the result arriving after unbind has cleared the views or the
        // context was lost.
        if (payView != null) {
            payView.setEnabled(true);
        }
        if (context != null) {
            CustomToast.makeShortText(context, context.getString(R.string.payment_back_failed)).show();
        }

    }

    @Override
    public void onPaySucceed(String orderId) {
        // "from_audience" refreshes a flag and closes. "from_coin" and any other origin show the
        // go-to-room prompt and select index 0; they differ in whether a flag or the selected type
        // is also posted.
        if (TextUtils.equals(from, "from_audience")) {
            EventBus.getDefault().post(new FlagUpdateEvent(true));
            dismiss();
        } else if (TextUtils.equals(from, "from_coin")) {
            showGoLivingRoomDialog();
            EventBus.getDefault().post(new FlagSetEvent(false));
            EventBus.getDefault().post(new IndexEvent(0));
        } else {
            showGoLivingRoomDialog();
            EventBus.getDefault().post(new IndexEvent(0));
            EventBus.getDefault().post(new SelectedIndexEvent(type));
        }

        // Only the Google Play listener is removed on success; a WeChat listener stays attached
        // until onDestroy.
        if (payClient instanceof GooglePlayClient) {
            payClient.removePayResultListener(this);
        }
    }

    @Override
    public void onBeforeCallPayClient() {

    }

    @OnClick
    public void clickClose() {
        // For type 1, the first close in a window opens the buy-now prompt instead of closing;
        // later closes dismiss directly.
        if (type == 1 && !OneWallCacheUtils.isSupportClosed(startTime, endTime)) {
            showBuyNowDialog();
        } else {
            dismissAllowingStateLoss();
        }
    }


    @OnClick
    public void clickPay() {
        // 禁用掉支付按钮，支付失败后恢复
        payView.setEnabled(false);
        if (payClient instanceof GooglePlayClient) {
            if (!PayManager.isGooglePlayAvailable()) {
                CustomToast.makeShortText(context, getContext().getString(R.string.invalid_iap)).show();
                return;
            }
            ((GooglePlayClient) payClient).pay(getActivity(), productId, 0, false, null);
        } else if (payClient instanceof WeChatPayClient) {
            // WeChat is charged in cents, rounded: 6.99 becomes 699, because 6.99 * 100 is
            // slightly below 699 in floating point.
            if (!PayManager.isWeChatInstalled()) {
                CustomToast.makeShortText(context, getContext().getString(R.string.pay_text4,
                        getContext().getString(R.string.wechat_name))).show();
                return;
            }
            ((WeChatPayClient) payClient).pay(context, productId, Math.round(productPrice * 100), 0,
                    2,
                    formatPriceText(title, String.valueOf("￥" + productPrice)), null);
        }
    }

    private boolean isPayRequired() {
        // Type 0 → true; type 1 → true only after its close is recorded for this window; any other
        // type → false.
        return type == 0 || (type == 1 && OneWallCacheUtils.isSupportClosed(startTime, endTime));
    }

    /**
     * Queries only this product and uses the first result; an empty list leaves the title
     * unchanged.
     */
    private void loadSkuPrice(final String titleTemplate) {
        if (payClient == null) {
            return;
        }
        ((GooglePlayClient) payClient).querySkuDetailsAsync(Collections.singletonList(productId),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (skuDetailsList.size() > 0) {
                            SkuDetails skuDetail = skuDetailsList.get(0);
                            tipsTv.setText(formatPriceText(titleTemplate, skuDetail.getPrice()));
                        }
                    }
                });
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Records the close before showing, so the next clickClose dismisses directly, and enables
     * outside touch. The prompt cannot be cancelled: Buy now starts payment, and Give up closes
     * the fragment.
     */
    private void showBuyNowDialog() {
        setCanceledOnTouchOutside(true);
        OneWallCacheUtils.markSupportClosed(startTime, endTime);

        new AlertDialog.Builder(context, R.style.MaterialThemeDialog)
                .setTitle("")
                .setMessage(R.string.act_yingyuan_tip1)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.act_yingyuan_button_buynow), (dialog, which) -> {
                    clickPay();
                })
                .setNegativeButton(R.string.act_yingyuan_button_giveup,
                        (dialog, which) -> dismissAllowingStateLoss()
                )
                .create()
                .show();
    }

    /**
     * Its dismiss listener also dismisses the fragment, so either button closes both dialogs. Only
     * "from_coin" and "from_home" open a room; "from_coin" also posts a flag event for each
     * choice.
     */
    private void showGoLivingRoomDialog() {
        new AlertDialog
                .Builder(context, R.style.MaterialThemeDialog)
                .setTitle("")
                .setMessage(R.string.go_livingroomtitle)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.go_livingroombutton), (dialog, which) -> {
                    if (TextUtils.equals(from, "from_coin")) {
                        openHotFeedRoom();
                        EventBus.getDefault().post(new FlagSetEvent(true));
                    } else if (TextUtils.equals(from, "from_home")) {
                        openHotFeedRoom();
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (TextUtils.equals(from, "from_coin")) {
                        EventBus.getDefault().post(new FlagSetEvent(false));
                    }
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    private void openHotFeedRoom() {
        List<StreamFeed> feedList = FeedCacheManager.getInstance().buildFeedList("hot");
        if (feedList == null || feedList.isEmpty()) {
            return;
        }
        // 首个是新版直播间且还有其他直播间时，取第二个
        StreamFeed feed;
        // The list [A with newLiveRoomType 1, B] opens B; the list [A with type 1] alone opens A.
        if (feedList.get(0).newLiveRoomType == 1 && feedList.size() >= 2) {
            feed = feedList.get(1);
        } else {
            feed = feedList.get(0);
        }
        if (feed != null) {
            CommonUtils.openStream(context, feed, "hot", 0, "hot", false);
        }
    }
}
