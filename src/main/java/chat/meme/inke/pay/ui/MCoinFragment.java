/*
 * Runs the coin recharge screen as a two-column grid: a header with the balance, game coins, a
 * freeze notice and the pay-way chooser; one cell for each package of the selected pay way; and a
 * footer. MCoinPresent loads account info and products, which come back through
 * callbackAccountInfo and onGotData. onGotData orders the pay ways, builds one PayMethodHolder per
 * gateway and selects one of them. Tapping a package calls that holder's pay2, which starts either
 * a native pay client or a web payment activity. Results arrive through the holder's pay callbacks
 * or onActivityResult, and both reload the data. EventBus registration made in onViewCreated is
 * paired with unregistration in onDestroyView.
 */
package chat.meme.inke.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.response.GetProductResponse;
import chat.meme.inke.bind.BindPhoneDialog;
import chat.meme.inke.event.FlagSetEvent;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.game.h5_game.GameBusinessContract;
import chat.meme.inke.game.h5_game.GameData;
import chat.meme.inke.game.h5_game.GameStartPresenter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.FunbankClient;
import chat.meme.inke.onewall.SmallChargeCoinEntranceView;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.pay.AccountInfo;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayClient;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.PayWayModel;
import chat.meme.inke.pay.alipay.AliPayClient;
import chat.meme.inke.pay.google.GooglePlayClient;
import chat.meme.inke.pay.present.MCoinPresent;
import chat.meme.inke.pay.ptm.WebPaymentActivity;
import chat.meme.inke.pay.ui.iView.IMCoinView;
import chat.meme.inke.pay.wechat.WeChatPayClient;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.GameMallBalanceManager;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.shop.presenter.ShopPresenter;
import chat.meme.inke.utils.AlipayInstallUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.wxapi.WXApiHolder;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the view for MCoinPresent, the shop balance callback, the game-session callback and the
 * header's pay-way listener, so each of these reports back into the shared fields below.
 */
public class MCoinFragment extends Fragment
        implements BackPressHandler, ReloadInterface,
        IShopPresenter.OnGameMallBalanceCallBack,
        GameBusinessContract.GameBusiness, OnMCoinPayWayListener, IMCoinView {
    /**
     * Seven days in milliseconds (604,800,000); showOfficialAccountDialog uses it as the minimum
     * gap between two showings for the same uid.
     */
    private static final long WEEK = 24 * 60 * 60 * 1000L * 7;
    /**
     * When the configured app is "line", this package must be installed before the
     * official-account dialog is shown.
     */
    private static final String KLINE_PACKAGENAME = "jp.naver.line.android";
    @BindView(R.id.listview)
    RecyclerView listView;

    private MCoinAdapter adapter;
    /**
     * The holder whose packages fill the grid. It is the only holder registered with its pay
     * client. selectPayMethod and SkuDetailsListener compare it by identity.
     */
    private PayMethodHolder selectedPayMethod;
    private int selectedPosition;
    /**
     * Read from the "KEY_LAST_PAY_WAY" preference on the first onGotData, set by pay2 before each
     * payment, and written back in onDestroyView. onGotData uses it to put that way first.
     */
    private String lastPayWay;
    private MCoinPresent presenter;
    /**
     * Becomes true after onPaySucceed, or in onDestroyView when the balance has grown. It controls
     * first-pay package filtering and the values passed to GiftBagManager.
     */
    private boolean hasPaid = false;
    private AccountInfo accountInfo;
    private AccountInterface accountListener;
    private ConfirmDialog officialAccountDialog;
    /**
     * Full ordered list of pay ways, rebuilt by every onGotData. displayedPayWays is the subset
     * the header shows.
     */
    private List<PayWayModel> payWays = new LinkedList<>();
    private List<PayWayModel> displayedPayWays = new LinkedList<>();
    /**
     * Only the first onGotData that finds lastPayWay moves it to the front. After that, reloads
     * keep the gateways_order order.
     */
    private boolean defaultPayWayPending = true;

    /**
     * 冻结游戏币时应该展示的布局
     */
    private int freezeStatus = 0;
    /**
     * Updated only when the mall balance reports a positive status. The header shows it only while
     * freezeStatus is 1.
     */
    private long freezeGameCoin = 0;

    private GameStartPresenter gameStartPresenter;
    /**
     * Created at field initialisation and bound to this fragment's lifecycle. onViewCreated
     * attaches the balance callback before onResume requests a balance.
     */
    private IShopPresenter shopPresenter = new ShopPresenter(getLifecycle());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mymcoin, container, false);
    }

    /**
     * 结束游戏会话
     */
    public void exitGameSession() {
        if (gameStartPresenter != null) {
            gameStartPresenter.exitGame();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated calls reloadData through it.
        presenter = new MCoinPresent(this, getLifecycle());
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, getActivity());
        // Must be balanced by the unregister in onDestroyView, because a recreated view registers
        // again.
        EventBus.getDefault().register(MCoinFragment.this);
        shopPresenter.setOnGameMallBalanceCallBack(this);
        this.gameStartPresenter = new GameStartPresenter(this);
        // Reset on every view creation, so payment detection starts fresh for each view.
        hasPaid = false;
        adapter = new MCoinAdapter();
        GridLayoutManager manager = new GridLayoutManager(this.getContext(), 2);
        // Package cells (type 1) take one of the two columns, while the header and footer span
        // both. For example, 5 packages fill rows of 2, 2 and 1 cells, and the footer gets a full
        // row below them.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter.getItemViewType(i) != 1) {
                    return 2;
                }
                return 1;
            }
        });
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        view.findViewById(R.id.touch_process).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press anywhere on this area hides the keyboard of the header's input.
                // Returning false lets the event continue to the views underneath.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adapter != null && adapter.getHeaderView() != null) {
                        CommonUtils.hideKeyboard(adapter.getHeaderView().et_input);
                    }
                }
                return false;
            }
        });
        // Starts both loads. onMoneyChanged(null) only rebinds the header, because a null event
        // skips the auto-finish branch.
        reloadData();
        onMoneyChanged(null);
        PayManager.prepare();
    }

    @Override
    public void callbackAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        // The header may not be bound yet. In that case HeaderViewHolder.bind reads the stored
        // accountInfo later.
        if (adapter.getHeaderView() != null) {
            adapter.getHeaderView().setGameCoin(accountInfo);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that implements AccountInterface is told to reload after a payment.
        // Otherwise the listener stays null.
        if (context instanceof AccountInterface) {
            accountListener = (AccountInterface) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        accountListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(FlagSetEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A true flag closes the screen. A false flag refreshes the footer's entrance view,
            // unless the launching intent set show_one_wall to false (it defaults to true).
            if (event.flag) {
                getActivity().finish();
            } else {
                //刷新onewall
                Intent intent = getActivity().getIntent();
                if (intent != null && intent.getBooleanExtra("show_one_wall", true)) {
                    if (adapter != null && adapter.getOneWallEntranceView() != null) {
                        adapter.getOneWallEntranceView().refresh();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requested on every resume, so the freeze state is current after returning from other
        // screens. The result arrives in onCallBackMallBalance.
        GameMallBalanceManager.getInstance().requestBalance(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes 1 when a payment was detected and 2 otherwise. A gift-bag type of 1 is moved to 2
        // once paid.
        GiftBagManager.getInstance().setPayStatus(hasPaid ? 1 : 2);
        if (GiftBagManager.getInstance().getType() == 1 && hasPaid) {
            GiftBagManager.getInstance().setType(2);
        }
    }

    @Override
    public void onCallBackMallBalance(GameMallBalance balance) {
        // A null balance or a status of 0 or less clears the freeze. freezeGameCoin keeps its old
        // value, but it is no longer shown.
        if (balance != null && balance.gameStatus > 0) { //返回值不为null
            freezeStatus = balance.gameStatus;
            freezeGameCoin = balance.gcoin;
        } else {
            freezeStatus = 0;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(MCoinFragment.this);
        if (officialAccountDialog != null && officialAccountDialog.isShowing()) {
            officialAccountDialog.dismiss();
        }
        if (selectedPayMethod != null) {
            selectedPayMethod.unregisterListener();
        }
        // Fallback payment detection. If the account info loaded earlier reported 100 coins and
        // the user's balance is now 150, hasPaid becomes true, even without a success callback.
        if (!hasPaid) {
            long balance = PersonalInfoHandler.getUserInfo().getBalance();
            if (accountInfo != null && balance > accountInfo.getmCoin()) {
                hasPaid = true;
            }
        }
        // Stores the way used last, so the next screen starts with it in front.
        if (!TextUtils.isEmpty(lastPayWay)) {
            SharedPreferences sp = SettingsHandler.getStreamingPreferences();
            if (sp != null) {
                sp.edit().putString("KEY_LAST_PAY_WAY", lastPayWay).apply();
            }
        }

        // Repeats the gift-bag transition from onPause, because hasPaid may only have turned true
        // a few lines above.
        if (GiftBagManager.getInstance().getType() == 1 && hasPaid) {
            GiftBagManager.getInstance().setType(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11122 is the request code used by every web payment start in this class. On return,
        // products, account info and user info are reloaded, and the host activity is told to
        // reload.
        if (requestCode == 11122) {
            reloadData();
            PersonalInfoHandler.fetchUserInfo();
            if (accountListener != null) {
                accountListener.onReloadOther();
            }
        } else if (requestCode == 6) {
            if (data == null) return;
            String base = data.getStringExtra("url");
            String token = data.getStringExtra("token");
            String url = String.format(base, token);
            startActivityForResult(WebPaymentActivity.createIntent(getActivity(), url), 11122);
        }
    }

    @Override
    public boolean onActivityBackPressed() {
        // The back press is consumed only when the footer exists and its entrance view shows its
        // dialog.
        return adapter != null && adapter.getOneWallEntranceView() != null &&
                adapter.getOneWallEntranceView().tryShowDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoneyChanged(MoneyChangeEvent event) {
        if (adapter != null) {
            try {
                // Position 0 is the header, so rebinding it shows the new balance. Any exception
                // raised here is printed and ignored.
                adapter.notifyItemChanged(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs only for real events. When the activity was opened on tab 0 with auto_finish set, a
        // balance change closes it with RESULT_OK.
        if (event != null && getActivity() != null && getActivity().getIntent().getIntExtra("select_tab", 0) == 0) {
            if (getActivity().getIntent().getBooleanExtra("auto_finish", false)) {
                getActivity().setResult(Activity.RESULT_OK, new Intent());
                getActivity().finish();
            }
        }
    }

    @Override
    public void onSelectPayWay(PayMethodHolder payMethod) {
        selectPayMethod(payMethod);
    }

    @Override
    public void onGotData(GetProductResponse.GetProductBody data) {
        // A response without gateways_order leaves the current pay ways and selection unchanged.
        if (data == null || data.gateways_order == null) return;
        payWays.clear();

        // The preference is read only while lastPayWay is still null. Once pay2 or a stored value
        // sets it, later reloads keep the in-memory value.
        if (lastPayWay == null) {
            SharedPreferences sp = SettingsHandler.getStreamingPreferences();
            lastPayWay = sp == null ? null : sp.getString("KEY_LAST_PAY_WAY", null);
        }

        List<PayWayModel> list = new ArrayList<>();
        PayMethodHolder selected = null;
        PayMethodHolder defSelected = null;
        // Remembers the way currently selected, so a reload after a payment keeps that way
        // selected if the new response still offers it.
        String lastPayName = selectedPayMethod == null ? null : selectedPayMethod.payWay;
        // 解析支付渠道列表
        for (String name : data.gateways_order) {
            GetProductResponse.GatewaysInfo info = data.gateways.get(name);
            // Names listed in gateways_order but missing from gateways are skipped.
            if (info == null) continue;

            PayWayModel pwm = new PayWayModel(info.logoUrl, name);
            list.add(pwm);
            final PayMethodHolder holder = new PayMethodHolder(name, info);

            pwm.setHolder(holder);

            // 尝试替换Google的商品价格
            if ("googleplayiab".equals(pwm.payWay)) {
                Logger.tag("").info("有gplay，需要获取gplay的sku替换缺省值");
                List<String> skus = new LinkedList<>();
                Map<String, GetProductResponse.GatewaysPackage> map = new HashMap<>();
                for (GetProductResponse.GatewaysPackage pack : info.packages) {
                    skus.add(pack.product_id);
                    map.put(pack.product_id, pack);
                }
                GooglePlayClient googlePlayClient = (GooglePlayClient) PayManager.getPayClient("GooglePay");
                googlePlayClient.querySkuDetailsAsync(skus, new SkuDetailsListener(this, map, holder));
            }

            // 找到缺省支付渠道
            if (defaultPayWayPending && TextUtils.equals(pwm.payWay, lastPayWay)) {
                defaultPayWayPending = false;
                defSelected = holder;
                payWays.add(0, pwm);
            } else {
                if (defSelected == null) {
                    defSelected = holder;
                }
                payWays.add(pwm);
            }

            // The earlier selection takes priority. If it is gone, defSelected is used, and that
            // may be null when no gateway was parsed.
            if (selected == null && TextUtils.equals(lastPayName, holder.payWay)) {
                selected = holder;
            }
        }
        if (selected == null) {
            selected = defSelected;
        }

        // The header's list is built only on the first response. After that it changes only
        // through onClickMorePay.
        if (morePayWaysPending) {
            buildDisplayedPayWays();
        }
        selectPayMethod(selected);
    }

    @Override
    public void onClickMorePay(boolean isMore) {
        // Rebuilds the header's list. Expanding shows every way followed by a "more" entry.
        // Collapsing six ways shows the first three plus "more", four entries in total; with four
        // or fewer ways, nothing is added.
        if (displayedPayWays != null) {
            displayedPayWays.clear();
        } else {
            displayedPayWays = new ArrayList<>();
        }

        if (isMore) {
            displayedPayWays.addAll(payWays);
            displayedPayWays.add(new PayWayModel("", "more"));
        } else {
            if (payWays.size() > 4) {
                displayedPayWays.addAll(payWays.subList(0, 3));
                displayedPayWays.add(new PayWayModel("", "more"));
            }
        }
        // Only the header at position 0 shows pay ways, so only it is rebound.
        if (adapter != null)
            adapter.notifyItemChanged(0);
    }

    public PayMethodHolder getSelectedPayMethod() {
        return selectedPayMethod;
    }

    public int getSelectedTab() {
        return selectedPosition;
    }

    @Override
    public void onReload() {
        onMoneyChanged(null);
    }

    private void reloadData() {
        // The two loads are independent. Their results arrive separately through
        // callbackAccountInfo and onGotData.
        presenter.loadAccountInfo();
        presenter.loadProducts();
    }

    private void selectPayMethod(PayMethodHolder holder) {
        // Re-selecting the same holder returns early, which avoids registering it twice and
        // resetting the scroll.
        if (selectedPayMethod == holder) return;
        // Moves pay-result listening from the old holder to the new one, so only the selected
        // way's callbacks show toasts.
        if (selectedPayMethod != null) {
            selectedPayMethod.setListening(false);
        }
        selectedPayMethod = holder;
        if (holder != null) {
            holder.setListening(true);
        }
        // Filtering runs before the notify, so first-pay packages of a paid user are never drawn.
        filterFirstPayPackages();
        adapter.notifyDataSetChanged();
        listView.scrollToPosition(0);
    }

    private void filterFirstPayPackages() {
        // 首充后过滤掉首充套餐
        if (!hasPaid | selectedPayMethod == null) return;
        if (selectedPayMethod.gatewaysInfo == null || selectedPayMethod.gatewaysInfo.packages == null) return;

        List<GetProductResponse.GatewaysPackage> list = new LinkedList<>();
        for (GetProductResponse.GatewaysPackage pack : selectedPayMethod.gatewaysInfo.packages) {
            if (pack.attributes.containsKey("is_first")) {
                Logger.tag("").info("skip first pay: " + pack.currency + " " + pack.amount);
                continue;
            }
            list.add(pack);
        }
        selectedPayMethod.gatewaysInfo.packages = list;
    }

    /**
     * Holds the fragment, the package map and the holder through weak references, so a late
     * billing callback does not keep them in memory. If the map has already been collected, no
     * prices are replaced.
     */
    private static class SkuDetailsListener implements SkuDetailsResponseListener {
        private WeakReference<MCoinFragment> fragmentRef;
        private WeakReference<Map<String, GetProductResponse.GatewaysPackage>> packagesRef;
        private WeakReference<PayMethodHolder> payMethodRef;

        public SkuDetailsListener(MCoinFragment fragment, Map<String, GetProductResponse.GatewaysPackage> map, PayMethodHolder holder) {
            fragmentRef = new WeakReference<>(fragment);
            packagesRef = new WeakReference<>(map);
            payMethodRef = new WeakReference<>(holder);
        }

        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            Logger.tag("").info("开始替换gplay的缺省值");
            Map<String, GetProductResponse.GatewaysPackage> map = packagesRef.get();
            // Each returned sku whose id is in the map gets its currency cleared and the store's
            // formatted price as its amount. PackageViewHolder then shows that amount on its own.
            for (SkuDetails result : skuDetailsList) {
                String productId = result.getSku();
                if (map != null) {
                    GetProductResponse.GatewaysPackage pack = map.get(productId);
                    if (pack == null) {
                        Logger.tag("").warn("无对应的pid: " + productId);
                    } else {
                        pack.currency = null;
                        pack.amount = result.getPrice();
                    }
                }
            }
            // Redraws only when the fragment still exists and the priced holder is still the
            // selected one, because otherwise the grid shows other packages.
            if (fragmentRef.get() != null && payMethodRef.get() != null &&
                    fragmentRef.get().selectedPayMethod == payMethodRef.get()) {
                fragmentRef.get().adapter.notifyDataSetChanged();
            }
        }
    }

    private class MCoinAdapter extends RecyclerView.Adapter {
        /**
         * Eight dp converted to pixels, used for the package cell margins in onBindViewHolder.
         */
        private final int margin = DisplayUtils.dpToPxDefault(8.0F);
        // 游戏币
        private MCoinHeaderView headerView;

        private FooterViewHolder footerHolder;
        /**
         * Written by getItemCount and read by getItemViewType to find the footer position.
         */
        private int itemCount;

        public MCoinAdapter() {
        }

        MCoinHeaderView getHeaderView() {
            return headerView;
        }

        SmallChargeCoinEntranceView getOneWallEntranceView() {
            if (footerHolder != null) {
                return footerHolder.oneWallView;
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Layout: position 0 is the header, positions 1 to pay are packages, and position pay
            // + 1 is the footer. For example, 4 packages give 6 items, with the footer at 5. With
            // no selection, only the header and the footer remain.
            int pay = selectedPayMethod == null ? 0 :
                    (selectedPayMethod.gatewaysInfo.packages == null ? 0 : selectedPayMethod.gatewaysInfo.packages.size());
            itemCount = pay + 2;
            return pay + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 2 is the header, 3 the last item (the footer) and 1 a package. The span lookup
            // relies on these values.
            if (position == 0) {
                return 2;
            } else if (itemCount - 1 == position) {
                return 3;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == 1) {
                // The package index is the position minus the header. An even index sits in the
                // left column with a 16 dp outer and 8 dp inner margin. An odd index sits in the
                // right column with 0 dp inner and 16 dp outer margin, so the gap between the
                // columns is 8 dp.
                int index = position - 1;
                GetProductResponse.GatewaysPackage pack = selectedPayMethod.gatewaysInfo.packages.get(index);
                ((PackageViewHolder) holder).bind(selectedPayMethod, pack);
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (index % 2 == 0) {
                    layoutParams.leftMargin = margin * 2;
                    layoutParams.rightMargin = margin;
                } else {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = margin * 2;
                }
            } else if (holder.getItemViewType() == 2) {
                ((HeaderViewHolder) holder).bind();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The created footer and header are kept in fields, so getHeaderView and
            // getOneWallEntranceView return the latest instances.
            if (viewType == 1) {
                return new PackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_list, parent, false));
            } else if (viewType == 3) {
                footerHolder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_list_footer, parent, false));
                return footerHolder;
            } else {
                // The header reports pay-way taps and "more" toggles back to the fragment through
                // OnMCoinPayWayListener.
                headerView = new MCoinHeaderView(MCoinFragment.this.getContext(), MCoinFragment.this);
                headerView.setOnMCoinPayWayListener(MCoinFragment.this);
                return new HeaderViewHolder(headerView);
            }
        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final MCoinHeaderView headerWidget;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                this.headerWidget = (MCoinHeaderView) this.itemView;
            }

            public void bind() {
                // The balance comes from PersonalInfoHandler's user info, not from accountInfo.
                headerWidget.tv_mcoin.setText(CommonUtils.formatLong(PersonalInfoHandler.getUserInfo().getBalance()));
                headerWidget.updatePayWays(displayedPayWays, selectedPayMethod);
                // The freeze layout appears only for status 1. Other positive statuses hide it
                // even though freezeStatus keeps them.
                if (freezeStatus == 1) {
                    headerWidget.setVisibleFreezeLayout(true);
                    headerWidget.setFreezeCurrentGameCoin(freezeGameCoin);
                } else {
                    headerWidget.setVisibleFreezeLayout(false);
                }
                // The game coin area stays hidden until callbackAccountInfo has stored account
                // info.
                if (accountInfo != null) {
                    headerWidget.setGameCoin(accountInfo);
                } else {
                    headerWidget.setVisibleGCoin(View.GONE);
                }
            }
        }

        private class FooterViewHolder extends RecyclerView.ViewHolder {
            private final SmallChargeCoinEntranceView oneWallView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                oneWallView = (SmallChargeCoinEntranceView) itemView.findViewById(R.id.one_wall_root_view);
                itemView.findViewById(R.id.item_charge_faq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the FAQ is delegated to the presenter with the current activity.
                        presenter.openFaq(getActivity());
                    }
                });
                // The entrance view is refreshed on creation unless the launching intent sets
                // show_one_wall to false.
                if (getActivity() != null && getActivity().getIntent().getBooleanExtra("show_one_wall", true)) {
                    oneWallView.refresh();
                }
            }
        }

        private class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView coinText;
            private final TextView priceText;
            private final TextView rewardText;
            private final TextView firstTagText;
            private final ViewGroup hotBadge;
            PayMethodHolder payMethod;
            GetProductResponse.GatewaysPackage packageItem;

            public PackageViewHolder(View itemView) {
                super(itemView);
                this.itemView.setOnClickListener(this);
                coinText = (TextView) itemView.findViewById(R.id.item_charge_coin);
                priceText = (TextView) itemView.findViewById(R.id.item_charge_price);
                rewardText = (TextView) itemView.findViewById(R.id.item_charge_reward);
                firstTagText = (TextView) itemView.findViewById(R.id.item_charge_first_tag_tv);
                hotBadge = (ViewGroup) itemView.findViewById(R.id.item_charge_hot);
            }

            void bind(PayMethodHolder holder, GetProductResponse.GatewaysPackage packageItem) {
                this.payMethod = holder;
                this.packageItem = packageItem;

                //Google IAP的Currency为null, 可直接获取amount作为售价
                if (packageItem.currency == null && "googleplayiab".equals(payMethod.payWay)) {
                    priceText.setText(packageItem.amount);
                } else {
                    priceText.setText(packageItem.currency + " " + packageItem.amount);
                    if (packageItem.currency.equals("TWD")) {
                        priceText.setText(packageItem.currency + " " + CommonUtils.formatLong(Long.valueOf(packageItem.amount).longValue()));
                    }
                }
                // The "hot_desc" attribute shows the hot badge. The "is_first" attribute shows the
                // first-pay tag; INVISIBLE rather than GONE keeps the cell height the same.
                if (packageItem.attributes.containsKey("hot_desc")) {
                    hotBadge.setVisibility(View.VISIBLE);
                } else {
                    hotBadge.setVisibility(View.GONE);
                }
                if (packageItem.attributes.containsKey("is_first")) {
                    firstTagText.setVisibility(View.VISIBLE);
                } else {
                    firstTagText.setVisibility(View.INVISIBLE);
                }
                // Packages with "line1" take the coin count from the bundle's DIAMOND entry. The
                // reward text comes from a JSON object keyed by language tag, and "en" is used
                // when the device's tag has no text. Parse errors are printed and leave the texts
                // as they were.
                if (packageItem.attributes.containsKey("line1")) {
                    /**如果有line1的字段，走line的逻辑**/
                    try {
                        if (packageItem.bundle.containsKey("DIAMOND"))
                            coinText.setText(CommonUtils.formatLong((Long.valueOf((String) packageItem.bundle.get("DIAMOND")).longValue())));
                        if (packageItem.attributes.get("line1") != null && !packageItem.attributes.get("line1").isEmpty()) {
                            JSONObject object = new JSONObject(packageItem.attributes.get("line1").get(0));
                            String key = LocaleUtils.getLanguageTag();
                            key = TextUtils.isEmpty(object.optString(key)) ? "en" : key;
                            rewardText.setText(object.optString(key));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without "line1", "base_mcoin" gives the coin count and "bonus_mcoin" is
                    // shown with a plus sign, for example "50" becomes "+50". Without a bonus, the
                    // reward text is cleared.
                    if (packageItem.attributes.containsKey("base_mcoin")) {
                        coinText.setText(CommonUtils.formatLong(Long.valueOf(packageItem.attributes.get("base_mcoin").get(0)).longValue()));
                        rewardText.setText(packageItem.attributes.containsKey("bonus_mcoin")
                                ? "+" + packageItem.attributes.get("bonus_mcoin").get(0) : null);
                    } else {
                        if (packageItem.bundle.containsKey("DIAMOND"))
                            coinText.setText(CommonUtils.formatLong((Long.valueOf((String) packageItem.bundle.get("DIAMOND")).longValue())));
                        rewardText.setText(null);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    // Any exception from starting the payment is logged, and the tap has no
                    // further effect.
                    payMethod.pay2(packageItem);
                } catch (Exception e) {
                    Logger.tag("").error(e);
                }
            }
        }
    }

    public class PayMethodHolder implements OnPayResultListener {
        final GetProductResponse.GatewaysInfo gatewaysInfo;
        final String payWay;
        final PayClient payClient;

        public PayMethodHolder(String name, GetProductResponse.GatewaysInfo info) {
            this.gatewaysInfo = info;
            this.payWay = name;
            String payClientName = getPayClientName();
            // Only "googleplayiab", "weixin" and "alipay" get a pay client. Every other way has a
            // null client and is paid through a web flow in pay2.
            this.payClient = payClientName == null ? null : PayManager.getPayClient(payClientName);
        }

        String getPayClientName() {
            if ("googleplayiab".equals(payWay)) {
                return "GooglePay";
            } else if ("weixin".equals(payWay)) {
                return "WeChatPay";
            } else if ("alipay".equals(payWay)) {
                return "AliPay";
            }
            return null;
        }

        /**
         * Called from onDestroyView, so the selected holder stops receiving results after the view
         * is gone.
         */
        void unregisterListener() {
            if (this.payClient != null) {
                this.payClient.removePayResultListener(PayMethodHolder.this);
            }
        }

        void setListening(boolean onOff) {
            Logger.tag("").info("Select PayMethod " + payWay);
            if (this.payClient != null) {
                if (onOff) {
                    this.payClient.addOnPayResultListener(PayMethodHolder.this);
                } else {
                    this.payClient.removePayResultListener(PayMethodHolder.this);
                }
            }
        }

        /**
         * Dispatches by way name. "spgateway" and unknown ways open a web payment with request
         * code 11122. "checkout" opens the checkout form with request code 6 and leaves a literal
         * %s for the token. The three native ways go to their pay clients.
         */
        void pay2(GetProductResponse.GatewaysPackage packageItem) {
            // Recorded before dispatch, so even an attempt that fails is remembered as the last
            // way used.
            lastPayWay = payWay;
            if ("spgateway".equals(payWay)) {
                String url = FunbankClient.getBaseUrl() + String.format("/api/v1/vendor/gateway" +
                                "/spgateway/deposit/initial?uid=%d&amount=%s&profile=%s&product_id=%s",
                        LoginSessionManager.getUid(), packageItem.amount, gatewaysInfo.attributes.get("profile"),
                        packageItem.product_id);
                Intent intent = WebPaymentActivity.createIntent(MCoinFragment.this.getActivity(), url);
                startActivityForResult(intent, 11122);
            } else if ("checkout".equals(payWay)) {
                String url = FunbankClient.getBaseUrl() + String.format("/api/v1/vendor/gateway" +
                                "/checkout/deposit/initial?token=%s&channel=mobile&uid=%s&amount=%s&product_id=%s",
                        "%s", LoginSessionManager.getUid(), packageItem.amount, packageItem.product_id);

                IntentUtil.startCheckoutForm(MCoinFragment.this, 6, url);

            } else if ("googleplayiab".equals(payWay) ||
                    "alipay".equals(payWay) ||
                    "weixin".equals(payWay)) {
                if (payClient == null) {
                    new CustomToast(getActivity(), getString(R.string.invalid_iap)).show();
                    return;
                }

                // The coin count comes from "base_mcoin", with "bonus_mcoin" read only alongside
                // it, or else from the bundle's DIAMOND entry. A bad DIAMOND value only zeroes the
                // coin count, while any other exception clears amount and stops with a toast.
                long baseMcoin = 0;
                long bonusMcoin = 0;
                String amount = null;
                try {
                    amount = packageItem.amount;
                    if (packageItem.attributes.containsKey("base_mcoin")) {
                        baseMcoin = Long.valueOf(packageItem.attributes.get("base_mcoin").get(0));
                        if (packageItem.attributes.containsKey("bonus_mcoin")) {
                            bonusMcoin = Long.valueOf(packageItem.attributes.get("bonus_mcoin").get(0));
                        }
                    } else {
                        try {
                            if (packageItem.bundle.containsKey("DIAMOND"))
                                baseMcoin = Long.valueOf((String) packageItem.bundle.get("DIAMOND"));
                        } catch (Exception e) {
                            baseMcoin = 0;
                        }
                    }
                } catch (Exception e) {
                    amount = null;
                }

                if (amount == null) {
                    new CustomToast(getActivity(), getString(R.string.invalid_iap)).show();
                    Logger.tag("").warn("Bad amount: " + packageItem.amount);
                    return;
                }

                if (payClient instanceof GooglePlayClient) {
                    // Google Play purchases are refused with a toast until PayManager reports that
                    // it is ready.
                    if (!PayManager.isReady()) {
                        CustomToast.create(getActivity(), getActivity().getString(R.string.no_ready_to_purchase)).show();
                        return;
                    }

                    ((GooglePlayClient) payClient).pay(getActivity(), packageItem.product_id,
                            baseMcoin, false, null);
                } else if (payClient instanceof WeChatPayClient || payClient instanceof AliPayClient) {
                    double financialAmount = 0;
                    try {
                        financialAmount = Double.valueOf(amount);
                    } catch (Exception e) {
                        new CustomToast(getActivity(), getString(R.string.invalid_iap)).show();
                        Logger.tag("").warn("Bad amount: " + packageItem.amount);
                        return;
                    }
                    // convert the amount to cents, e.g. 19.99 -> 1999
                    int centAmount = (int) Math.round(financialAmount * 100.0);
                    if (payClient instanceof WeChatPayClient) {
                        // If the WeChat app is not installed, a toast naming it is shown instead
                        // of a payment.
                        if (!WXApiHolder.getWxApi().isWXAppInstalled()) {
                            CustomToast.create(getActivity(), getActivity().getString(R.string.pay_text4, getActivity().getString(R.string.wechat_name)))
                                    .show();
                            return;
                        }
                        ((WeChatPayClient) payClient).pay(
                                getActivity(), packageItem.product_id, centAmount, baseMcoin, 0,
                                getString(R.string.pay_text6_bb, baseMcoin + (bonusMcoin > 0 ? "+" + bonusMcoin : "")),
                                null);
                    } else {
                        ((AliPayClient) payClient).pay(getActivity(), packageItem.product_id,
                                String.valueOf(centAmount), baseMcoin, 0, null);
                    }
                }
            } else {
                // The way name goes into the URL path. For example, a way "foo" leads to
                // /api/v1/vendor/gateway/foo/deposit/initial with uid, amount and product_id.
                String url = FunbankClient.getBaseUrl() + String.format("/api/v1/vendor/gateway/%s/deposit/initial" +
                                "?channel=mobile&uid=%d&amount=%s&product_id=%s",
                        payWay, LoginSessionManager.getUid(), packageItem.amount, packageItem.product_id);
                Intent intent = WebPaymentActivity.createIntent(MCoinFragment.this.getActivity(), url);
                startActivityForResult(intent, 11122);
            }
        }

        @Override
        public void onPayFailed(String sdkCode, int reason) {
            // The failure toast is shown only while the fragment is attached and its activity is
            // not finishing.
            if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                new CustomToast(getActivity(), getString(R.string.payment_back_failed)).show();
            }
        }

        @Override
        public void onPaySucceed(String signedOrder) {
            new CustomToast(getActivity(), getString(R.string.iap_success)).show();
            Logger.tag("").info("Pay OK: " + signedOrder);
            // Marks the payment before reloadData, so the products that come back have their
            // first-pay packages filtered out.
            MCoinFragment.this.hasPaid = true;
            reloadData();
            if (accountListener != null) {
                accountListener.onReloadOther();
            }

            PersonalInfoHandler.fetchUserInfo();

            // The official-account dialog is offered only after Google Play payments. The
            // bind-phone dialog is offered after every successful payment.
            if ("googleplayiab".equals(payWay)) {
                showOfficialAccountDialog();
            }
            showBindPhoneDialog();
        }

        private void showBindPhoneDialog() {
            if (!BindPhoneDialog.promptEnabled) {
                BindPhoneDialog.newInstance().showIfNeeded(getActivity());
            }
        }
    }

    /**
     * True until buildDisplayedPayWays runs once from the first onGotData.
     */
    private boolean morePayWaysPending = true;
    /**
     * Appends to displayedPayWays without clearing it. Six ways give the first three plus "more";
     * four ways are all shown.
     */
    private void buildDisplayedPayWays() {
        morePayWaysPending = false;
        if (payWays != null && !payWays.isEmpty()) {
            if (payWays.size() > 4) {
                displayedPayWays.addAll(payWays.subList(0, 3));
                displayedPayWays.add(new PayWayModel("", "more"));
            } else {
                displayedPayWays.addAll(payWays);
            }
        }
    }

    private void showOfficialAccountDialog() {
        // Skipped when the fragment is not yet created, already destroyed, or has no context.
        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED || getContext() == null) {
            return;
        }
        if (officialAccountDialog != null && officialAccountDialog.isShowing()) {
            return;
        }
        // Requires the "DepositFollow" switch to be open and at least WEEK since the last showing
        // for this uid. For example, a showing three days ago blocks it; one eight days ago allows
        // it. A missing timestamp reads as 0, so the first showing is allowed.
        boolean open = ControlConfigManager.getInstance().isOpen("DepositFollow");
        long lastTime = PrefsManager.getInstance().getLong("open_official_account_" + LoginSessionManager.getUid(), 0L);
        long intervalTime = System.currentTimeMillis() - lastTime;
        if (open && intervalTime >= WEEK) {
            Map<String, Object> entityMap = ControlConfigManager.getInstance().getPayload("DepositFollow");
            if (entityMap == null) {
                return;
            }
            // Both "app" and "account" must be present in the payload. For "line" or "whatsapp",
            // the matching package must also be installed.
            final String app = (String) entityMap.get("app");
            final String account = (String) entityMap.get("account");
            if (TextUtils.isEmpty(app) || TextUtils.isEmpty(account)) {
                return;
            }
            if ("line".equalsIgnoreCase(app) && !AlipayInstallUtils.isPackageInstalled(getContext(), KLINE_PACKAGENAME)) {
                return;
            }
            if ("whatsapp".equalsIgnoreCase(app) && !AlipayInstallUtils.isPackageInstalled(getContext(), "com.whatsapp")){
                return;
            }
            officialAccountDialog = new ConfirmDialog(getContext(), false, R.string.line_pop_title,
                    R.string.line_pop_word, R.string.line_pop_join, R.string.line_pop_giveup);
            officialAccountDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    // Only "line" has an action. Its account deep link is opened if some activity
                    // can resolve it. For other apps, OK just closes the dialog.
                    if ("line".equalsIgnoreCase(app)) {
                        if (getContext() == null) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("line://ti/p/" + account));
                        PackageManager manager = getContext().getPackageManager();
                        if (manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivity(intent);
                        }
                    }
                }
            });
            officialAccountDialog.show();
            // The time is saved under a key that includes the uid, so each account gets its own
            // weekly limit.
            PrefsManager.getInstance().putLong("open_official_account_" + LoginSessionManager.getUid(), System.currentTimeMillis());
        }
    }

    @Override
    public void onBusinessSuccess(GameData gameData) {

    }

    @Override
    public void onBusinessFailed(String errorMsg) {

    }


    @Override
    public void onExitGameSuccess() {
        // A successful game exit clears the freeze, and the grid redraws the header without the
        // freeze layout.
        freezeStatus = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onExitGameFailed(String exceptionMsg) {

    }

}
