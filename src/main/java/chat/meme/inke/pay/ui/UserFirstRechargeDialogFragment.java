/*
 * Shows a dialog offering a first-recharge bonus and starts the purchase of one configured SKU.
 * The bonus config and stream ids arrive as fragment arguments, and initViews uses them to fill
 * the title, tips and two gift slots. initData picks a WeChat or Google Play pay client by build
 * type and registers the fragment for pay results until onDestroy. Clicking buy validates state
 * and calls that client. The pay client and selected SKU are shared fields, so the buy label and
 * the purchase follow the same choice. Success closes the dialog and broadcasts the recharge.
 */
package chat.meme.inke.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseDialogFragment;
import chat.meme.inke.bean.response.FetchConfigAndroidSKUReponse;
import chat.meme.inke.bean.response.FetchConfigFirstPayResponse;
import chat.meme.inke.event.RechargeEvent;
import chat.meme.inke.gift.panel.bag.BagUpdateNotifier;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.pay.google.SkuConfigParser;
import chat.meme.inke.pay.wechat.WeChatPayClient;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;
import chat.meme.inke.view.CustomToast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class UserFirstRechargeDialogFragment extends BaseDialogFragment implements OnPayResultListener {

    @BindView(R.id.first_recharge_top_title_iv)
    public ImageView headBgView;
    @BindView(R.id.first_recharge_title_tv)
    public TextView titleView;
    @BindView(R.id.first_recharge_tips_tv)
    public TextView tipsView;
    @BindView(R.id.first_recharge_gift_iv1)
    public MeMeDraweeView gift1ImageView;
    @BindView(R.id.first_recharge_gift_name_tv1)
    public TextView gift1NameView;
    @BindView(R.id.first_recharge_gift_iv2)
    public MeMeDraweeView gift2ImageView;
    @BindView(R.id.first_recharge_gift_name_tv2)
    public TextView gift2NameView;
    @BindView(R.id.first_recharge_buy_tv)
    public TextView buyView;

    /**
     * Bonus config read from the "data" argument; null when absent, which leaves the dialog with
     * its layout defaults.
     */
    private FetchConfigFirstPayResponse firstPayConfig;
    private PayClient payClient;
    /**
     * SKU chosen in showFirstPayBonus and reused by clickBuy; stays null when no SKU matches.
     */
    private FetchConfigAndroidSKUReponse selectedSku;
    /**
     * One builder reused for the gift name and the buy label, so each use clears it first.
     */
    private SpanBuilder spanBuilder = new SpanBuilder();
    protected long streamUid;
    protected long streamId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_recharge;
    }

    @Override
    protected int getMaskColor() {
        // Color.parseColor reads this as #AARRGGBB, giving a translucent black mask.
        return Color.parseColor("#c2000000");
    }

    @Override
    protected void initViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headBgView.getLayoutParams();
        // Header width is getScreenDimension(true) less 60dp in pixels; height keeps a 300:113
        // ratio in integer math, e.g. width 900 gives height 339.
        layoutParams.width = DisplayUtils.getScreenDimension(true) - DisplayUtils.dpToPxDefault(60.0F);
        layoutParams.height = layoutParams.width * 113 / 300;

        Bundle arguments = getArguments();
        // Ids are read only with the config; otherwise streamId and streamUid stay 0, and clickBuy
        // then does nothing.
        if (arguments != null && arguments.getParcelable("data") != null) {
            firstPayConfig = arguments.getParcelable("data");
            streamId = arguments.getLong("streamId");
            streamUid = arguments.getLong("streamUid");
        }

        showFirstPayBonus();
    }

    @Override
    protected void onContentAdded() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Alpha builds pay through WeChat, all others through Google Play; the listener registered
        // here receives onPaySucceed and onPayFailed.
        if (AppHelper.isAlphaBuild()) {
            payClient = PayManager.getPayClient("WeChatPay");
        } else {
            payClient = PayManager.getPayClient("GooglePay");
        }
        payClient.addOnPayResultListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payClient != null) {
            payClient.removePayResultListener(this);
        }
    }

    private void showFirstPayBonus() {
        if (null == firstPayConfig) {
            return;
        }
        titleView.setText(firstPayConfig.getBonusTitle());
        tipsView.setText(firstPayConfig.getBonusSubTitle());
        ImageLoader.with(gift2ImageView).load(firstPayConfig.getBonusUrl());
        gift2NameView.setText(firstPayConfig.getBonus());

        // Empty content leaves the list empty, so selectedSku stays null and only the bonus texts
        // are shown.
        ArrayList<FetchConfigAndroidSKUReponse> skuList = new ArrayList<>();
        if (!TextUtils.isEmpty(firstPayConfig.getContent())) {
            skuList.addAll(SkuConfigParser.parse(firstPayConfig.getContent()));
        }
        if (skuList.size() > 0) {
            // The WeChat channel only offers the "wx" SKU; otherwise the first one is used
            if (AppHelper.isAlphaBuild()) {
                // The first "wx" entry wins; if none exists, selectedSku stays null.
                for (FetchConfigAndroidSKUReponse config : skuList) {
                    if ("wx".equals(config.getType())) {
                        selectedSku = config;
                        break;
                    }
                }
            } else {
                selectedSku = skuList.get(0);
            }
        }
        if (null == selectedSku) {
            return;
        }

        ImageLoader.with(gift1ImageView).load(selectedSku.getIconUrl());
        spanBuilder.clear();
        spanBuilder.appendInt(selectedSku.getTitle());
        // Only the text appended between openSpan and closeSpan takes this color, here the bonus
        // after the title.
        spanBuilder.openSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ff596a)));
        spanBuilder.appendString(" " + selectedSku.getBonus());
        spanBuilder.closeSpan();
        gift1NameView.setText(spanBuilder.build());

        // A payClient that is not a GooglePlayClient, including a null one, takes the else branch
        // and shows the configured price.
        if (payClient instanceof GooglePlayClient) {
            ((GooglePlayClient) payClient).querySkuDetailsAsync(Collections.singletonList(selectedSku.getProductId()), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            if (list != null && list.size() > 0) {
                                SkuDetails skuDetails = list.get(0);
                                spanBuilder.clear();
                                spanBuilder.appendString("" + skuDetails.getPrice());
                                spanBuilder.openSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ffcc00)));
                                spanBuilder.appendString(" " + getString(R.string.firstprize_go));
                                spanBuilder.closeSpan();
                                buyView.setText(spanBuilder.build());
                            }
                        }
                    }
            );
        } else {
            spanBuilder.clear();
            spanBuilder.appendString("" + selectedSku.getPrice());
            spanBuilder.openSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ffcc00)));
            spanBuilder.appendString(" " + getString(R.string.firstprize_go));
            spanBuilder.closeSpan();
            buyView.setText(spanBuilder.build());
        }
    }

    @OnClick
    public void clickClose() {
        // Logs a "quit" click with the stream ids before closing.
        AnalyticsTracker.traceEventDetailed("charge_page_click", streamUid, streamId, "quit", "", 0, "");
        dismiss();
    }

    @OnClick
    public void clickGift2View() {
        if (null != firstPayConfig) {
            // Toast text formats the bonus name into the string resource.
            CustomToast.makeShortText(getContext(), getString(R.string.fristprize_gify, firstPayConfig.getBonus())).show();
        }
    }

    /**
     * Argument keys must match those read in initViews; "streamUid" takes the uid parameter.
     */
    public static UserFirstRechargeDialogFragment newInstance(long streamId, long uid, FetchConfigFirstPayResponse bonus) {
        UserFirstRechargeDialogFragment instance = new UserFirstRechargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bonus);
        bundle.putLong("streamId", streamId);
        bundle.putLong("streamUid", uid);
        instance.setArguments(bundle);

        return instance;
    }


    @Override
    public void onPaySucceed(String productId) {
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved,
        // unlike dismiss.
        dismissAllowingStateLoss();
        // Refreshes the gift bag and posts a successful RechargeEvent to other EventBus
        // subscribers.
        BagUpdateNotifier.getInstance().postUpdate();
        EventBus.getDefault().post(new RechargeEvent(true));
    }

    @Override
    public void onPayFailed(String message, int responseCode) {
        // Without a context the failure is dropped silently.
        if (getContext() != null) {
            CustomToast.makeShortText(getContext(), getContext().getString(R.string.payment_back_failed)).show();
        }
    }

    @Override
    public void onBeforeCallPayClient() {
    }

    @OnClick
    public void clickBuy() {
        // A purchase needs both nonzero stream ids and a selected SKU.
        if (streamUid == 0 || streamId == 0) return;
        if (selectedSku == null) return;
        if (payClient instanceof GooglePlayClient) {
            // Stops with a toast when Google Play billing is unavailable, before any pay call.
            if (!PayManager.isGooglePlayAvailable()) {
                CustomToast.makeShortText(getContext(), getContext().getString(R.string.invalid_iap))
                        .show();
                return;
            }
            ((GooglePlayClient) payClient).pay(getActivity(), selectedSku.getProductId(), selectedSku.getTitle(), true, null);
        } else if (payClient instanceof WeChatPayClient) {

            // Stops with a toast naming WeChat when it is not installed.
            if (!PayManager.isWeChatInstalled()) {
                CustomToast.makeShortText(getContext(), getContext().getString(R.string.pay_text4, getContext().getString(R.string.wechat_name)))
                        .show();
                return;
            }

            // The fee is in hundredths of the price, rounded, e.g. price 6.0 gives 600.
            long fee = Math.round(selectedSku.getPrice() * 100.0);
            // Title is the SKU title plus the bonus text, or else "+extra" when the bonus is empty
            // and extra is positive, e.g. title 60 with extra 6 gives "60+6".
            String title = "";
            title += selectedSku.getTitle();
            if (!TextUtils.isEmpty(selectedSku.getBonus())) {
                title += selectedSku.getBonus();
            } else if (selectedSku.getExtra() > 0) {
                title += "+" + selectedSku.getExtra();
            }
            // Body formats the built title into a string resource; the title argument to pay is
            // the plain SKU title.
            String body = getContext().getString(R.string.pay_text6_bb, title);
            ((WeChatPayClient) payClient).pay(getContext(), selectedSku.getProductId(), fee, selectedSku.getTitle(), 1, body, null);
        }
        // Logs a "charge" click only when no earlier return fired, also when the client is neither
        // type.
        AnalyticsTracker.traceEventDetailed("charge_page_click", streamUid, streamId, "charge", "", 0, "");
    }
}
