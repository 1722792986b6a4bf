/*
 * Coin banner entry for the small-charge promotion. refresh() fetches the config through
 * FirstChargeManager and keeps it in smallChargeResponse. It then hides the view, fills its text
 * (type 0) or shows a horn banner (type 1). For type 0, "%1" in the content becomes a price: a
 * local ￥ amount in alpha builds or without a pay client, otherwise the Google Play SKU price
 * fetched asynchronously. A click, or tryShowDialog when the current start/end pair is not yet
 * recorded, opens OneWallDialogFragment and records that pair through OneWallCacheUtils.
 */
package chat.meme.inke.onewall;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.firstcharge.FirstChargeManager;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.utils.AppHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import ludoking.chat.R;

public class SmallChargeCoinEntranceView extends FrameLayout {

    @BindView(R.id.one_wall_view)
    public ViewGroup oneWallView;
    @BindView(R.id.one_wall_text_tv)
    public TextView oneWallTextTv;
    @BindView(R.id.adorn_icon)
    ImageView adornIconView;
    @BindView(R.id.one_wall_container_view)
    RelativeLayout oneWallContainerView;

    FetchSmallChargeResponse smallChargeResponse;//小额度接口数据

    private PayClient payClient;
    OneWallDialogFragment dialogFragment;

    public SmallChargeCoinEntranceView(Context context) {
        super(context);
        initView();
    }

    public SmallChargeCoinEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Asks Google Play for the configured product's SKU. When at least one result comes back, it
     * writes the content with "%1" replaced by the first result's localized price. With no pay
     * client or no config it leaves the text unchanged.
     */
    private void loadPriceText(String string) {
        if (payClient == null || smallChargeResponse == null) {
            return;
        }
        // The cast matches what initView obtains, since it only ever asks PayManager for the
        // "GooglePay" client.
        GooglePlayClient googlePlayClient = (GooglePlayClient) payClient;
        googlePlayClient.querySkuDetailsAsync(Collections.singletonList(smallChargeResponse.getProductId()), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList.size() > 0) {
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    oneWallTextTv.setText(formatContent(string, skuDetails.getPrice()));
                }
            }
        });
    }

    private void initView() {
        // Inflates with attachToRoot true so the layout's views are children of this FrameLayout
        // before ButterKnife binds the fields and the container click.
        LayoutInflater.from(getContext()).inflate(R.layout.view_one_wall_coin, this, true);
        ButterKnife.bind(this);
        // Alpha builds keep payClient null, which sends showContent down the local-amount path.
        if (!AppHelper.isAlphaBuild()) {
            payClient = PayManager.getPayClient("GooglePay");
        }
    }

    /**
     * Replaces every "%1" with the price; empty or null content yields an empty string rather than
     * the bare price.
     */
    private String formatContent(String content, String price) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content.replace("%1", price);
    }

    private void showContent(FetchSmallChargeResponse responseEntity) {
        if (payClient == null || AppHelper.isAlphaBuild()) {
            // Example: content "Only %1" with amount 6 shows "Only ￥6".
            oneWallTextTv.setText(formatContent(responseEntity.getContent(), String.valueOf("￥" + responseEntity.getAmount())));
            return;
        }

        // Content without "%1" is shown as it is; empty content leaves the previous text in place.
        if (!TextUtils.isEmpty(responseEntity.getContent())) {
            if (responseEntity.getContent().contains("%1")) {
                loadPriceText(responseEntity.getContent());
            } else {
                oneWallTextTv.setText(responseEntity.getContent());
            }
        }
    }

    private void showHornBanner() {
        oneWallContainerView.setBackgroundResource(R.drawable.yy_bg_banner);
        adornIconView.setVisibility(VISIBLE);
        adornIconView.setImageResource(R.drawable.yy_banner_ic_horn);
        oneWallTextTv.setText(getResources().getString(R.string.act_yingyuan_button));
    }

    /**
     * Has no id here; the binding class attaches it to one_wall_container_view.
     */
    @OnClick
    public void clickToShowOneWallDialog() {
        if (smallChargeResponse == null) {
            return;
        }
        // Returns while an earlier dialog is still visible, so repeated taps do not stack dialogs.
        if (dialogFragment != null && dialogFragment.isVisible()) return;
        // Any exception, including a context that is not a FragmentActivity, is printed and
        // swallowed.
        try {
            dialogFragment = OneWallDialogFragment.newInstance(
                    smallChargeResponse.getType(),
                    smallChargeResponse.getProductId(),
                    smallChargeResponse.getAmount(),
                    "from_coin",
                    smallChargeResponse.getContent());
            dialogFragment.setStartTime(smallChargeResponse.getStartTime());
            dialogFragment.setEndTime(smallChargeResponse.getEndTime());
            dialogFragment.showDialog((FragmentActivity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded outside the try, whether or not showDialog completed; from then on
        // tryShowDialog returns false for this start/end pair.
        OneWallCacheUtils.markSmallChargeRecorded(smallChargeResponse.getStartTime(), smallChargeResponse.getEndTime());
    }

    public void refresh() {
        FirstChargeManager.fetchSmallChargeConfig(null, new FirstChargeManager.OnSmallChargeConfigListener() {
            @Override
            public void onCallBack(FetchSmallChargeResponse responseEntity) {
                // Stored before the null check, so a null result also clears the config that
                // clicks and tryShowDialog rely on.
                smallChargeResponse = responseEntity;
                if (responseEntity == null) {
                    oneWallView.setVisibility(GONE);
                    return;
                }
                if (responseEntity.isEnabled()) {
                    oneWallView.setVisibility(VISIBLE);
                    // Only types 0 and 1 are displayed; any other type hides the entry even when
                    // enabled.
                    switch (responseEntity.getType()) {
                        case 0:
                            showContent(responseEntity);
                            break;
                        case 1:
                            showHornBanner();
                            break;
                        default:
                            oneWallView.setVisibility(GONE);
                            break;
                    }
                } else {
                    oneWallView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Opens the dialog only for an enabled config whose start/end pair has no record for this
     * user. Because opening records the pair, this returns true at most once per pair unless the
     * record is lost.
     */
    public boolean tryShowDialog() {
        if (smallChargeResponse != null && smallChargeResponse.isEnabled()
                && !OneWallCacheUtils.isSmallChargeRecorded(smallChargeResponse.getStartTime(), smallChargeResponse.getEndTime())) {
            clickToShowOneWallDialog();
            return true;
        }
        return false;
    }

}
