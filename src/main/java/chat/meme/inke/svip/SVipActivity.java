/*
 * Shows the membership screen with two tabs, VIP and SVIP, each with its own benefit list, price
 * block and title-bar background. The isVip field records which tab is on display and drives every
 * branch. The tab click handlers flip it, refill the adapter from SVipBenefitProvider and refresh
 * the title, while updatePrices and onClickGoBuy read it to pick the matching list from the server
 * response. Prices come from an asynchronous getVipList request stored in vipInfo, so the tabs can
 * be switched before it arrives and the prices fill in once it does.
 */
package chat.meme.inke.svip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.svip.bean.TierInfo;
import chat.meme.inke.svip.bean.VipInfoResp;
import chat.meme.inke.svip.dialog.SVipShopListDialog;
import chat.meme.inke.svip.services.OnBuySVipListener;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

public class SVipActivity extends BaseActivity {
    /**
     * Read in onCreate: true opens the SVIP tab, while false or absent opens the VIP tab.
     */
    public static String EXTRA_SHOW_SVIP = "show_svip";
    /**
     * Handed unchanged to the buy dialog's setup.
     */
    public static String EXTRA_FROM_H5 = "from_h5";

    @BindView(R.id.svip_title_vip_tv)
    TextView vipTitleView;
    @BindView(R.id.svip_title_svip_tv)
    TextView svipTitleView;

    @BindView(R.id.svip_top_background_iv)
    View titleBarView;

    @BindView(R.id.svip_price1_tv)
    TextView price1Tv;
    @BindView(R.id.svip_price2_tv)
    TextView price2Tv;
    @BindView(R.id.svip_price3_tv)
    TextView price3Tv;
    @BindView(R.id.svip_recycler_view)
    RecyclerView recyclerView;


    SVipAdapter adapter;
    LinearLayoutManager layoutManager;

    VipInfoResp vipInfo;

    /**
     * True while the VIP tab is shown. It starts false so that the first onClickVip is not stopped
     * by its own guard.
     */
    boolean isVip = false;
    boolean fromH5 = false;

    private SVipShopListDialog shopListDialog;
    /**
     * Closes this screen after a successful purchase in the shop dialog, unless it is already
     * finishing.
     */
    private OnBuySVipListener buySuccessListener = new OnBuySVipListener() {
        @Override
        public void onSuccess() {
            if (!SVipActivity.this.isFinishing()) {
                SVipActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        toolbarVisible = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svip);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        enableImmersive();

        initRecyclerView();

        // To open the SVIP tab, isVip is first set to true, because onClickSVip returns early
        // while isVip is false; that method then flips it back to false. Without the extra, isVip
        // is still false and onClickVip proceeds.
        boolean showSvip = getIntent().getBooleanExtra(EXTRA_SHOW_SVIP, false);
        fromH5 = getIntent().getBooleanExtra(EXTRA_FROM_H5, false);
        if (showSvip) {
            isVip = true;
            onClickSVip();
        } else {
            onClickVip();
        }

        loadVipList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores true under the provider's POINT_KEY each time this screen is destroyed, whichever
        // tab was shown.
        PrefsManager.getInstance().putBoolean(SVipBenefitProvider.POINT_KEY, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries when no usable response has been stored yet. Because the request from onCreate
        // is asynchronous, the first resume can start a second request.
        if (vipInfo == null) {
            loadVipList();
        }
    }

    private void loadVipList() {
        FpnnClient.getVipList(new SimpleSubscriber<ObjectReturn<VipInfoResp>>(null) {
            @Override
            public void onNext(ObjectReturn<VipInfoResp> obj) {
                super.onNext(obj);
                // A null payload keeps any earlier vipInfo and leaves the price text as it was.
                VipInfoResp data = obj.getReturnObject(VipInfoResp.class);
                if (data == null) {
                    return;
                }
                vipInfo = data;
                updatePrices();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new SVipAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For the first item, offset is minus its top, which is how far the list has
                // scrolled. With a top of -40 px and 32 dp equal to 32 px, offset is 40 and the
                // bar turns opaque. Past the first item the bar is always opaque. The alpha checks
                // write only when the state changes, and the fade-out runs only from exactly 1.
                int pos = layoutManager.findFirstVisibleItemPosition();
                View v = layoutManager.findViewByPosition(pos);
                int offset = v.getHeight() * pos - v.getTop();
                if (pos == 0) {
                    if (offset >= DisplayUtils.dpToPxDefault(32.0F)) {
                        if (titleBarView.getAlpha() != 1) {
                            titleBarView.setAlpha(1f);
                        }
                    } else {
                        if (titleBarView.getAlpha() == 1) {
                            titleBarView.setAlpha(0f);
                        }
                    }
                } else {
                    if (titleBarView.getAlpha() != 1) {
                        titleBarView.setAlpha(1f);
                    }
                }
            }
        });
    }

    @OnClick
    public void onClickBack() {
        finish();
    }

    @OnClick
    public void onClickGoBuy() {
        // Errors while building or showing the dialog are printed and swallowed, and the analytics
        // event below is still sent.
        try {
            shopListDialog = new SVipShopListDialog(this, R.style.Theme_Dialog);
            // The VIP tab offers the VIP list with false as the third argument, and the SVIP tab
            // offers the SVIP list with true. If the price request has not returned yet, the list
            // passed is null.
            if (isVip) {
                shopListDialog.setup(vipInfo == null ? null : vipInfo.getVipList(), buySuccessListener, false, fromH5);
            } else {
                shopListDialog.setup(vipInfo == null ? null : vipInfo.getSvipList(), buySuccessListener, true, fromH5);
            }
            shopListDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String region = PersonalInfoHandler.getUserInfo().region;
        AnalyticsTracker.traceEventDetailed("vip_ensure_button", 0L, 0L, isVip ? "vip" : "svip", region, 0L, null);
    }

    @OnClick
    public void onClickSVip() {
        if (!isVip) {
            return;
        }
        isVip = false;
        recyclerView.scrollToPosition(0);

        // Benefits are built from the user's country, but the title-bar background is chosen by
        // region. The India region gets the normal variant and every other region the other one.
        String currentRegion = PersonalInfoHandler.getUserInfo().country;
        List<TierInfo> benefits = SVipBenefitProvider.getInstance().buildBenefits(currentRegion);
        adapter.setData(benefits, isVip);

        String region = PersonalInfoHandler.getUserInfo().region;
        if (!SVipBenefitProvider.REGION_INDIA.equalsIgnoreCase(region)) {
            titleBarView.setBackgroundResource(R.drawable.bg_svip_svip_tw_titlebar);
        } else {
            titleBarView.setBackgroundResource(R.drawable.bg_svip_svip_normal_titlebar);
        }
        updateTitleState(false);
    }

    @OnClick
    public void onClickVip() {
        if (isVip) {
            return;
        }
        isVip = true;
        recyclerView.scrollToPosition(0);

        List<TierInfo> benefits = SVipBenefitProvider.getInstance().buildPreviewBenefits();
        adapter.setData(benefits, isVip);
        titleBarView.setBackgroundResource(R.drawable.bg_svip_vip_titlebar);
        updateTitleState(true);
    }

    /**
     * The parameter shadows the field. The inactive tab's title is dimmed to 0.6, and the bar is
     * reset to transparent because the list was just scrolled to the top. The prices are then
     * redrawn for the new tab.
     */
    private void updateTitleState(boolean isVip) {
        vipTitleView.setAlpha(isVip ? 1f : 0.6f);
        svipTitleView.setAlpha(isVip ? 0.6f : 1f);
        titleBarView.setAlpha(0);
        updatePrices();

    }

    /**
     * Does nothing until vipInfo is loaded, and leaves the old text when the active list is empty.
     * Only the first plan in the active list is shown.
     */
    private void updatePrices() {
        if (vipInfo == null) {
            return;
        }
        VipInfoResp.VipInfo info = null;
        if (isVip) {
            if (vipInfo.getVipList() != null && !vipInfo.getVipList().isEmpty()) {
                info = vipInfo.getVipList().get(0);
            }
        } else {
            if (vipInfo.getSvipList() != null && !vipInfo.getSvipList().isEmpty()) {
                info = vipInfo.getSvipList().get(0);
            }
        }

        if (info != null) {
            // With no return value, price1 shows the full price, price3 shows a fixed prompt and
            // price2 is hidden. Otherwise, for a price of 300 and a return of 50, price1 shows
            // 250, price2 is made visible and shows 300 struck through, and price3 shows 50.
            if (info.getReturnValue() == 0) {
                price1Tv.setText(getResources().getString(R.string.chat_prompt_svippay4_bb, CommonUtils.formatInt(info.getPrice())));
                price3Tv.setText(getResources().getString(R.string.chat_prompt_pay3));
                price3Tv.setTextColor(Color.parseColor("#ffb722"));
                price2Tv.setVisibility(View.GONE);
            } else {
                price1Tv.setText(getResources().getString(R.string.chat_prompt_svippay4_bb, CommonUtils.formatInt(info.getPrice() - info.getReturnValue()))
                        + getResources().getString(R.string.chat_prompt_svippay31));
                price2Tv.setText(getResources().getString(R.string.chat_prompt_svippay4_bb, CommonUtils.formatInt(info.getPrice()))
                        + getResources().getString(R.string.chat_prompt_svippay31));
                price2Tv.getPaint().setFlags(price2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                price2Tv.setVisibility(View.VISIBLE);
                price3Tv.setText(getResources().getString(R.string.chat_dynamic_details7_bb, CommonUtils.formatInt(info.getReturnValue())));
                price3Tv.setTextColor(Color.parseColor("#a0a0a0"));
            }
        }
    }


    /**
     * Opens the VIP tab, since no extras are set.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SVipActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing true opens the SVIP tab.
     */
    public static void startShowVip(Context context, boolean showVip) {
        Intent intent = new Intent(context, SVipActivity.class);
        intent.putExtra(EXTRA_SHOW_SVIP, showVip);
        context.startActivity(intent);
    }

    public static void startWithOptions(Context context, boolean showVip, boolean fromH5) {
        Intent intent = new Intent(context, SVipActivity.class);
        intent.putExtra(EXTRA_SHOW_SVIP, showVip);
        intent.putExtra(EXTRA_FROM_H5, fromH5);
        context.startActivity(intent);
    }
}
