/*
 * Shows the VIP or SVIP benefit screen in a two-column grid. refreshState picks the tab from the
 * user's role and may queue an expiry reminder. setupBackground then sizes and skins the header,
 * starts the SVIP state request in the SVIP tab, and queues the list build that populateList
 * performs on the handler. The SVIP state goes to the adapter and the purchase lists to vipInfo,
 * which the buy listener reads when it opens the shop dialog. Views must be bound before
 * initRecyclerView and refreshState run, and onDestroy cancels both subscriptions.
 */
package chat.meme.inke.svip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.svip.bean.BuyOption;
import chat.meme.inke.svip.bean.SVipState;
import chat.meme.inke.svip.bean.TierInfo;
import chat.meme.inke.svip.bean.VipInfoResp;
import chat.meme.inke.svip.dialog.SVipExpireDialog;
import chat.meme.inke.svip.dialog.SVipShopListDialog;
import chat.meme.inke.svip.services.OnSVipBuyClickListener;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import rx.Subscription;

public class SVipDetailActivity extends BaseActivity {

    @BindView(R.id.svip_top_background_iv)
    View titleBarView;
    @BindView(R.id.svip_title_vip_tv)
    TextView titleTv;
    @BindView(R.id.svip_bottom_background_view)
    ImageView backgroundView;
    @BindView(R.id.svip_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.svip_detail_seat_view)
    View seatView;

    SVipDetailAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * True for non-SVIP users; set in refreshState and read by setupBackground and populateList.
     */
    boolean inVipTab = true;
    /**
     * Null until loadVipInfo succeeds; until then the buy dialog gets a null list.
     */
    VipInfoResp vipInfo;
    /**
     * Cleared in onPause so a delayed expiry reminder is skipped while the screen is in the
     * background.
     */
    boolean resumed = true;
    Subscription vipInfoSubscription;
    Subscription svipStateSubscription;
    // 11: show the expiry reminder, 12: fill the list
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 11:
                    // A reminder that arrives while paused or finishing is dropped, not
                    // rescheduled.
                    if (!resumed || isFinishing()) {
                        return;
                    }
                    SVipExpireDialog dialog = new SVipExpireDialog(SVipDetailActivity.this, R.style.Theme_Dialog);
                    dialog.showExpire(SVipDetailActivity.this, false);

                    break;
                case 12:
                    // Only the finishing check applies here, so the list is still rebuilt while
                    // paused.
                    if (isFinishing()) {
                        return;
                    }
                    populateList();
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, SVipDetailActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.svip_back_ib)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so it already holds false there.
        toolbarVisible = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svip_detail);
        // Binding must come before initRecyclerView and refreshState, which both use the bound
        // views.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(R.color.white);
        enableImmersive();

        initRecyclerView();
        // The title bar starts transparent; the scroll listener makes it opaque once the list
        // moves.
        titleBarView.setAlpha(0.0F);
        refreshState();
    }

    private void loadSvipState() {
        svipStateSubscription =
                GiftRequestDispatcher.getInstance().getVipState2(new SecureParams(),
                        new SimpleSubscriber<ObjectReturn<SVipState>>(null) {
                            @Override
                            public void onNext(ObjectReturn<SVipState> o) {
                                super.onNext(o);

                                // A null state object is ignored, leaving the adapter's previous
                                // state in place.
                                SVipState result = o.getReturnObject(SVipState.class);
                                if (result == null) {
                                    return;
                                }
                                adapter.setState(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only passed to the base subscriber; the adapter keeps
                                // whatever state it had.
                                super.onError(e);
                            }
                        });
    }

    private void loadVipInfo() {
        vipInfoSubscription =
                GiftRequestDispatcher.getInstance().getVipList2(new SecureParams(),
                        new SimpleSubscriber<ObjectReturn<VipInfoResp>>(null) {
                            @Override
                            public void onNext(ObjectReturn<VipInfoResp> o) {
                                super.onNext(o);

                                VipInfoResp result = o.getReturnObject(VipInfoResp.class);
                                if (result == null) {
                                    return;
                                }
                                // Stored for the buy dialog; a non-null value also stops onResume
                                // from requesting it again.
                                vipInfo = result;
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Asks the adapter to pause its header before teardown.
            adapter.pauseHeader();
        }

        // Cancelling both requests stops callbacks into the adapter or fields of a destroyed
        // screen. Messages still queued on the handler are stopped by its isFinishing checks.
        if (svipStateSubscription != null) {
            svipStateSubscription.unsubscribe();
        }

        if (vipInfoSubscription != null) {
            vipInfoSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-checks the tab and expiry when the activity is reused, which queues another list
        // rebuild.
        refreshState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // Retried on every resume until a response with a non-null object arrives.
        if (vipInfo == null) {
            loadVipInfo();
        }
    }

    void refreshState() {
        boolean isVip = VipUtils.isSvip(PersonalInfoHandler.getUserInfo().getUserRole());
        inVipTab = !isVip;
        boolean almostExpire = false;
        if (isVip) {
            // Remaining days of 3 or less, including 0 or negative values, count as almost
            // expired; 4 days does not.
            almostExpire = PersonalInfoHandler.getUserInfo().getSvipRemainDays() <= 3;
        } else {
            almostExpire = PersonalInfoHandler.getUserInfo().getVipRemainDays() <= 3;
        }

        if (almostExpire) {
            // Shown 1.5 s later through the handler, which skips it if the screen is paused by
            // then.
            handler.sendEmptyMessageDelayed(11, 1500);
        }
        setupBackground();
    }

    private void setupBackground() {
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenShortSide();
        params.width = screenWidth;
        // Keeps a 360:200 ratio to the short side; a 1080 px side gives 600 px.
        params.height = (int) (screenWidth * 200.0F / 360.0F);

        if (inVipTab) {
            backgroundView.setBackgroundResource(R.drawable.icon_vip_bg);
            titleBarView.setBackgroundResource(R.drawable.bg_svip_vip_titlebar);
        } else {
            // A null region fails equalsIgnoreCase and falls through to the non-India artwork.
            String region = PersonalInfoHandler.getUserInfo().region;
            if (!SVipBenefitProvider.REGION_INDIA.equalsIgnoreCase(region)) {
                backgroundView.setBackgroundResource(R.drawable.icon_svip_tw_bg);
                titleBarView.setBackgroundResource(R.drawable.bg_svip_svip_tw_titlebar);
            } else {
                backgroundView.setBackgroundResource(R.drawable.icon_svip_ind_bg);
                titleBarView.setBackgroundResource(R.drawable.bg_svip_svip_normal_titlebar);
            }

            // SVIP state is requested only in the SVIP tab; the VIP tab never calls it.
            loadSvipState();
        }

        // The list is filled 200 ms later through the handler, not directly.
        handler.sendEmptyMessageDelayed(12, 200);
    }

    private void populateList() {
        titleTv.setText(inVipTab ? R.string.vip_entry_me : R.string.vip_tab_beforebought);

        String country = PersonalInfoHandler.getUserInfo().country;
        List<BuyOption> options = new ArrayList<>();
        // Entries are typed 1 to 6. In both tabs, type 1 opens the list and types 5 and 6 close
        // it.
        options.add(new BuyOption(1, null));

        List<TierInfo> vipPreBenefits = SVipBenefitProvider.getInstance().buildPreviewBenefits();
        List<TierInfo> benefitsMe = SVipBenefitProvider.getInstance().buildBenefits(country);
        if (inVipTab) {
            for (int i = 0; i < vipPreBenefits.size(); i++) {
                options.add(new BuyOption(2, vipPreBenefits.get(i)));
            }
            // An odd count is padded with an empty type-2 entry to keep benefits in pairs for the
            // two-column grid; 5 benefits give 6 entries.
            if (vipPreBenefits.size() % 2 != 0) {
                options.add(new BuyOption(2, null));
            }

            // Types 3 and 4 separate the preview benefits from the country-based benefits, in the
            // VIP tab only.
            options.add(new BuyOption(3, null));
            options.add(new BuyOption(4, null));

            for (int i = 0; i < benefitsMe.size(); i++) {
                options.add(new BuyOption(2, benefitsMe.get(i)));
            }
            if (benefitsMe.size() % 2 != 0) {
                options.add(new BuyOption(2, null));
            }
        } else {
            // The SVIP tab lists only the country-based benefits, padded the same way.
            for (int i = 0; i < benefitsMe.size(); i++) {
                options.add(new BuyOption(2, benefitsMe.get(i)));
            }
            if (benefitsMe.size() % 2 != 0) {
                options.add(new BuyOption(2, null));
            }
        }

        options.add(new BuyOption(5, null));
        options.add(new BuyOption(6, null));
        adapter.setItems(options, inVipTab);
    }

    private void initRecyclerView() {
        adapter = new SVipDetailAdapter(this);
        // Two columns; the scroll listener below uses this manager to find the first visible row.
        layoutManager = new GridLayoutManager(SVipDetailActivity.this, 2);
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
                int lfirst = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(lfirst);
                // Estimates the scrolled distance by assuming every row before the first visible
                // one has that row's height. At position 0 with a top of -50, offset is 50.
                int offset = firstView.getHeight() * lfirst - firstView.getTop();

                // The seat view follows the scroll only for offsets under 120 px, then stays where
                // it last moved.
                if (offset < 120) {
                    seatView.setTranslationY(-offset);
                }

                // On the first row the title bar turns opaque at 10 dp of scroll and transparent
                // below that; past the first row it stays opaque. The alpha checks avoid repeated
                // setAlpha calls.
                if (lfirst == 0) {
                    if (offset >= DisplayUtils.dpToPxDefault(10.0F)) {
                        if (titleBarView.getAlpha() != 1) {
                            titleBarView.setAlpha(1);
                        }
                    } else {
                        if (titleBarView.getAlpha() == 1) {
                            titleBarView.setAlpha(0);
                        }
                    }
                } else {
                    if (titleBarView.getAlpha() != 1) {
                        titleBarView.setAlpha(1);
                    }
                }
            }
        });

        adapter.setOnBuyClickListener(new OnSVipBuyClickListener() {
            @Override
            public void onClick(boolean svipIfVip) {
                // Any exception while building or showing the dialog is printed and swallowed, so
                // the tap shows nothing.
                try {
                    SVipShopListDialog dialog = new SVipShopListDialog(SVipDetailActivity.this, R.style.Theme_Dialog);
                    // svipIfVip picks the SVIP purchase list and flag, otherwise the VIP list. If
                    // vipInfo has not loaded yet, the dialog gets null.
                    if (!svipIfVip) {
                        dialog.setup(vipInfo == null ? null : vipInfo.getVipList(), null, false, false);
                    } else {
                        dialog.setup(vipInfo == null ? null : vipInfo.getSvipList(), null, true, false);
                    }
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
