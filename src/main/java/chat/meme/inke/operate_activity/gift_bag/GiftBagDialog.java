/*
 * Shows a gift-bag purchase offer in a top-aligned dialog as wide as the screen's short side, and
 * hands the purchase off to the payment screen. Data arrives through showWithInfo or the presenter
 * callback and goes to bindInfo, which fills the title and button and then starts a product lookup
 * for the first pay way. The lookup callback sets the price, the original price and mcoin, then
 * calls bindPrize to build the prize rows. EventBus links the dialog to the rest of the app: it
 * posts RoomNameEvent and FlagUpdateEvent, and it listens for LeaveEvent and TotalCountEvent.
 */
package chat.meme.inke.operate_activity.gift_bag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import chat.meme.inke.event.RoomNameEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.event.FlagUpdateEvent;
import chat.meme.inke.event.TotalCountEvent;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.operate_activity.room_view.new_giftbag.IGiftBagPresenter;
import chat.meme.inke.operate_activity.room_view.new_giftbag.GiftBagPresenterImpl;
import chat.meme.inke.operate_activity.room_view.new_giftbag.bean.GiftBagInfoResponse;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.simple_pay.PaymentFinder;
import chat.meme.inke.pay.simple_pay.SimpleProductInfo;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.drawable.ScalingUtils;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftBagDialog extends Dialog
        implements View.OnClickListener, IGiftBagPresenter.OnViewCallBackListener {
    View parentView;
    MeMeDraweeView webpView;
    ProgressBar loadingView;
    IGiftBagPresenter presenter;
    /**
     * Set by bindInfo and null until then; the close, back and pay paths all read it.
     */
    GiftBagInfoResponse info;
    LinearLayout priceParent;
    TextView payView, priceView, oldPriceView, titleView, joinView, timeView, saleView, saleOffView;
    ImageView topIconView;
    ImageButton closeView;

    /**
     * Makes only the first tap on the close button ask for confirmation; it is cleared before the
     * confirmation opens.
     */
    boolean showCloseConfirm = true;

    /**
     * 支付商品对应的 mcoin
     */
    String mcoin = "0";

    /**
     * Builds the presenter, inflates and binds the views and registers on EventBus all at
     * construction, so the views exist before any bindInfo call.
     */
    public GiftBagDialog(Context context, int themeResId) {
        super(context, themeResId);
        presenter = new GiftBagPresenterImpl();
        initWindow();
    }

    private void initWindow() {
        try {
            // Edits the window's attribute object: width is the screen's short side, the
            // background is dimmed to 60% and the dialog is pinned to the top centre.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DisplayUtils.getScreenShortSide();
            params.dimAmount = 0.6f;
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_follow_v2_gift_bag_view, null, false);

            setContentView(rootView);
            bindViews(rootView);
            setCanceledOnTouchOutside(false);
            // EventBus throws if the same subscriber is registered twice, so registration is
            // checked first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View rootView) {
        parentView = rootView.findViewById(R.id.follow_v2_gift_bag_parent_view);
        closeView = (ImageButton) rootView.findViewById(R.id.follow_v2_gift_bag_close_view);
        topIconView = (ImageView) rootView.findViewById(R.id.follow_v2_gift_bag_top_icon);
        titleView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_title_view);
        priceView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_price_view);
        oldPriceView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_old_price_2_view);
        saleView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_sale_view);
        saleOffView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_sale_off_view);
        webpView = (MeMeDraweeView) rootView.findViewById(R.id.follow_v2_gift_bag_webp);
        joinView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_join_view);
        timeView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_time_view);
        priceParent = (LinearLayout) rootView.findViewById(R.id.follow_v2_gift_bag_prize_panel);
        payView = (TextView) rootView.findViewById(R.id.follow_v2_gift_bag_pay_view);
        loadingView = (ProgressBar) rootView.findViewById(R.id.follow_v2_gift_bag_loading_view);
        // Both buttons go through ClickThrottleListener, which wraps this dialog, so their clicks
        // reach onClick.
        closeView.setOnClickListener(new ClickThrottleListener(this));
        payView.setOnClickListener(new ClickThrottleListener(this));
        parentView.getLayoutParams().width = DisplayUtils.getScreenShortSide();
    }

    private boolean isCurrentUser() {
        // Compares the logged-in uid with the uid RtmConnectionManager holds; the pay click is
        // refused when they match.
        return LoginSessionManager.getUid() == RtmConnectionManager.getCurrentUid();
    }


    private void postLeaveEvent() {
        if (info != null) {
            // Posts only once data is bound, carrying the bundle's leftTime and depositId.
            EventBus.getDefault().post(new RoomNameEvent(info.leftTime, info.depositId));
        }
    }

    private void bindPayInfo(final GiftBagInfoResponse info) {
        if (info == null) {
            return;
        }
        if (info.channelPay != null && !info.channelPay.isEmpty()) {
            PaymentFinder paymentFinder = new PaymentFinder();

            // 默认第一个支付方式
            final String payWay = PayManager.getPayWays().get(0);
            // channelPay is keyed by pay-way name, so this picks the product entry for that first
            // pay way.
            SimpleProductInfo simpleProductInfo = info.channelPay.get(payWay);
            paymentFinder.findProduct(simpleProductInfo, payWay, new PaymentFinder.PaymentFinderListener() {
                @Override
                public void onProductFind(int errorCode, String message, SimpleProductInfo productInfo) {
                    // Price, mcoin and the prize rows are bound only when the lookup returns a
                    // product; otherwise the loading view stays visible.
                    if (productInfo != null) {
                        // 设置 价格
                        if (!TextUtils.isEmpty(info.detail2)) {
                            String price = "";
                            try {
                                // When the amount does not parse as a long, the catch falls back
                                // to joining the currency and the raw amount string.
                                String amountStr = CommonUtils.formatLong(Long.valueOf(productInfo.getAmount()));
                                price = productInfo.getCurrency() + amountStr;
                            } catch (Exception e) {
                                price = productInfo.getCurrency() + productInfo.getAmount();
                                e.printStackTrace();
                            }
                            // mcoin is stored before bindPrize runs, so type-five prize counts
                            // include this product's value.
                            mcoin = productInfo.getMcoin();
                            // detail2 is used as a format pattern that takes the price string as
                            // its single argument.
                            priceView.setText(String.format(info.detail2, price));
                            priceView.setVisibility(View.VISIBLE);
                            bindPrize(info);
                        }

                        if (info.price == null || info.price.isEmpty()) {
                            // This return leaves only the callback; the diamond text below is
                            // bound outside it.
                            return;
                        }
                        try {
                            String currency = productInfo.getCurrency();
                            // 这几个渠道的币种 key 加 "A-" 前缀
                            if (TextUtils.equals(payWay, "paytm") || TextUtils.equals(payWay, "alipay") || TextUtils.equals(payWay, "weixin")) {
                                // For example, a currency of "INR" through paytm becomes the
                                // lookup key "A-INR".
                                currency = "A" + "-" + currency;
                            }

                            if (TextUtils.isEmpty(currency)) {
                                oldPriceView.setVisibility(View.GONE);
                                return;
                            }
                            // The original price is looked up by currency key; a missing or empty
                            // entry hides the old-price view.
                            String priceStr = info.price.get(currency);
                            if (TextUtils.isEmpty(priceStr)) {
                                oldPriceView.setVisibility(View.GONE);
                            } else {
                                oldPriceView.setVisibility(View.VISIBLE);
                                oldPriceView.setText(priceStr);
                                oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // Bound straight away, without waiting for the product lookup; saleOffView is shown only
        // outside simplified-Chinese locales.
        if (!TextUtils.isEmpty(info.diamond)) {
            saleView.setText(info.diamond);
            if (LocaleUtils.isSimplifiedChinese()) {
                saleOffView.setVisibility(View.GONE);
            } else {
                saleOffView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Fills the header and prize rows; it runs only from the product callback.
     */
    private void bindPrize(GiftBagInfoResponse info) {
        if (info == null) {
            return;
        }
        if (info.prize != null && !info.prize.isEmpty()) {
            // 找到需要单独显示的奖励
            for (int i = 0; i < info.prize.size(); i++) {
                GiftBagInfoResponse.Prize prize = info.prize.get(i);
                // Only the first type-one prize feeds the animated icon, join text and time text;
                // the loop stops after it.
                if (prize != null && prize.isTypeOne()) {
                    // 设置动画图标
                    if (!TextUtils.isEmpty(prize.iconUrl)) {
                        ImageLoader.with(webpView).load(prize.iconUrl);
                    }
                    // tertiaryName is a format pattern that takes the user's nickname.
                    joinView.setText(String.format(prize.tertiaryName, PersonalInfoHandler.getUserInfo().getNickName()));
                    // 设置 剩余时间的格式
                    ColorStateList cs = ColorStateList.valueOf(Color.parseColor("#ff3980"));
                    TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, DisplayUtils.dpToPxDefault(12), cs, null);
                    String primaryName = prize.primaryName + " " + prize.secondaryName;
                    int primaryNameLength = prize.primaryName.length();
                    int end = primaryName.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(primaryName);
                    // The span starts right after primaryName, so the space and secondaryName get
                    // 12dp pink text. For example, "Ends in" + " " + "2h" gives primaryNameLength = 7 and end =
                    // 10, so the span covers 7 to 10.
                    builder.setSpan(tas, primaryNameLength, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    timeView.setText(builder);
                    // 数组移除 一个数据
                    info.prize.remove(i);
                    break;
                }
            }
            // 未移除的 循环
            priceParent.removeAllViews();
            for (int i = 0; i < info.prize.size(); i++) {
                GiftBagInfoResponse.Prize prize = info.prize.get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_follow_v2_gift_bag_dialog_prize, null);

                MeMeDraweeView iconImageView = (MeMeDraweeView) view.findViewById(R.id.item_gift_bag_iv);
                TextView textView = (TextView) view.findViewById(R.id.item_gift_bag_name_view);
                TextView textView1 = (TextView) view.findViewById(R.id.item_gift_bag_name1_view);
                ImageView plusView = (ImageView) view.findViewById(R.id.item_ic_plus_view);

                // Prizes without an icon URL show the default cover, centred without scaling.
                if (TextUtils.isEmpty(prize.iconUrl)) {
                    ImageLoader imageLoader = ImageLoader.with(iconImageView);
                    imageLoader.setScaleType(ScalingUtils.ScaleType.CENTER);
                    imageLoader.loadResource(R.drawable.default_cover);
                } else {
                    ImageLoader.with(iconImageView).load(prize.iconUrl);
                }

                textView.setText(prize.primaryName);
                // 该类奖励的数量 = 固定数量 + 商品的 mcoin
                if (prize.isTypeFive()) {
                    try {
                        // For example, a secondaryName of "100" and an mcoin of "50" show "X150";
                        // before any product is found, mcoin is "0".
                        Integer amount = Integer.parseInt(prize.secondaryName) + Integer.parseInt(mcoin);
                        textView1.setText("X" + amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        textView1.setText("");
                    }
                } else {
                    textView1.setText("X" + prize.secondaryName);
                }

                // The plus sign joins a row to the next one, so the last row hides it; with three
                // prizes, only the first two show a plus.
                if (i == (info.prize.size() - 1)) {
                    plusView.setVisibility(View.GONE);
                }
                priceParent.addView(view);
            }
            // The loading view is hidden only here, after the rows are built; with an empty prize
            // list it stays visible.
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showCloseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.package_recharge_closecopy)
                .setTitle("");
        builder.setPositiveButton(R.string.package_recharge_closebutton_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Closes the confirmation and then this dialog; this path posts no
                    // RoomNameEvent.
                    dialog.dismiss();
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // "No" only closes the confirmation; since showCloseConfirm is already false, the next
        // close tap posts the leave event and dismisses.
        builder.setNegativeButton(R.string.package_recharge_closebutton_no, null);
        builder.show();
    }

    /**
     * 绑定数据到界面上
     */
    private void bindInfo(GiftBagInfoResponse info) {
        if (info == null) {
            return;
        }
        // Stored for the pay and close paths before the async product lookup starts.
        this.info = info;
        titleView.setText(info.title);
        payView.setText(info.button);
        // 显示 加载中 的view
        loadingView.setVisibility(View.VISIBLE);
        // Any prize rows appear only after the lookup callback calls bindPrize.
        bindPayInfo(info);
    }

    @Override
    public void dismiss() {
        try {
            if (presenter != null) {
                presenter.onDestroy();
            }
            super.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 dialog，忽略显示时的异常
     */
    public void showDialog() {
        try {
            // show can throw when the window cannot be attached, and such failures are only logged
            // here.
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 并定义数据来源
     */
    public void showWithInfo(GiftBagInfoResponse info) {
        // Binding comes first so the title, button text and loading view are set before the window
        // appears.
        bindInfo(info);
        showDialog();
    }

    @Override
    public void onCallBackGiftBag(GiftBagInfoResponse dataInfo) {
        if (dataInfo != null) {
            bindInfo(dataInfo);
        }
    }

    @Override
    public void onCallError(long errorCode) {
        // If the dialog is not showing, errors are ignored and the dialog is not dismissed.
        if (!isShowing()) {
            return;
        }
        try {
            // Four codes each map to their own toast; any other code shows nothing, but the dialog
            // is still dismissed below.
            if (errorCode == 300010) {
                CustomToast.makeText(getContext(), R.string.package_error_expired, Toast.LENGTH_SHORT).show();
            } else if (errorCode == 300011) {
                CustomToast.makeText(getContext(), R.string.package_error_noevent, Toast.LENGTH_SHORT).show();
            } else if (errorCode == 300012) {
                CustomToast.makeText(getContext(), R.string.package_error_received, Toast.LENGTH_SHORT).show();
            } else if (errorCode == 300013) {
                CustomToast.makeText(getContext(), R.string.package_error_notnewuser, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * 收到 离开直播间事件 则隐藏弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent leaveEvent) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.follow_v2_gift_bag_close_view) {     // 点击 关闭按钮
            // The first tap only opens the confirmation.
            if (showCloseConfirm) {
                showCloseConfirm = false;
                showCloseDialog();
                return;
            }
            // Later taps skip the confirmation, post RoomNameEvent and close.
            postLeaveEvent();
            dismiss();
        } else if (id == R.id.follow_v2_gift_bag_pay_view) {  // 点击 去支付按钮
            // Payment is refused with a tip when the logged-in uid equals the RTM current uid.
            if (isCurrentUser()) {
                CustomToast.makeText(getContext(), R.string.tip_cant_leave_live, Toast.LENGTH_SHORT).show();
                return;
            }
            if (info == null) {
                return;
            }
            // With no pay channels there is nothing to pay for, so the click does nothing.
            if (info.channelPay == null || info.channelPay.isEmpty()) {
                return;
            }
            IntentUtil.startSimplePayment(getContext(), info.channelPay, info.depositId, info.depositKey);
            // The button stays disabled until a TotalCountEvent arrives, which keeps a second
            // payment from starting in the meantime.
            payView.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TotalCountEvent event) {
        if (event.count == 1 || event.count == -1) {
            // 结果为 1 或 -1 时 通知并关闭弹窗，否则恢复支付按钮
            EventBus.getDefault().post(new FlagUpdateEvent(true));
            dismiss();
        } else {
            payView.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The leave event is posted before the default back handling closes the dialog, and it is
        // skipped when no data is bound.
        postLeaveEvent();
        super.onBackPressed();
    }
}
