/*
 * Shows and edits two paid-chat settings on one screen: paid messaging, with a grid of prices and
 * a grid of free-message counts, and paid calls, which depend on a certification status. The
 * paid-message config comes from the launching Intent or from PayChatPresenter and is bound into
 * the two adapters. Switch changes and adapter picks reported through payModifyListener go back
 * out through submitPayChatConfig, and finish returns that call's latest reply as the activity
 * result. Certification state is refetched on each resume, cached in PersonalInfoHandler and
 * redrawn by refreshCertifyState, while the price dialog, coupon count and unanswered-history
 * count run through their own presenters. The PayChat and 1V1 control flags decide which of the
 * two sections is visible.
 */
package chat.meme.inke.im.paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bind.PhoneBindActivity;
import chat.meme.inke.event.ToggleEvent;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.paid.model.PayChatConfigResp;
import chat.meme.inke.im.paid.presenter.IPayChatPresenter;
import chat.meme.inke.im.paid.presenter.PayChatPresenter;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.p2pchat.coupon.list.P2pCouponListFragment;
import chat.meme.inke.p2pchat.coupon.list.P2pCouponListPresenter;
import chat.meme.inke.p2pchat.history.HistoryCountPresenter;
import chat.meme.inke.p2pchat.history.HistoryHomeFragment;
import chat.meme.inke.p2pchat.history.model.UnAnswerCountResponse;
import chat.meme.inke.p2pchat.model.CertifyInfoResponse;
import chat.meme.inke.p2pchat.presenter.OnP2PPriceEditListener;
import chat.meme.inke.p2pchat.presenter.P2PCertifyPresenter;
import chat.meme.inke.p2pchat.ui.DirectionDialog;
import chat.meme.inke.p2pchat.ui.P2PAuthRecordActivity;
import chat.meme.inke.p2pchat.ui.P2PAuthenticationContributionActivity;
import chat.meme.inke.p2pchat.ui.P2PPriceEditDialog;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class IMPaySettingActivity extends BaseActivity {

    @BindView(R.id.switch_compat_im_pay)
    SwitchCompat switchImPayCompat;
    @BindView(R.id.priceRecyclerView)
    RecyclerView priceRecyclerView;
    @BindView(R.id.freeRecyclerView)
    RecyclerView freeRecyclerView;
    @BindView(R.id.imPayHelpIcon)
    ImageView imPayHelpIcon;
    @BindView(R.id.tv_price_title)
    TextView priceTitleView;
    @BindView(R.id.tv_free_title)
    TextView freeTitleView;
    @BindView(R.id.tv_note)
    TextView noteView;
    @BindView(R.id.p2pHelpIcon)
    ImageView p2pHelpIcon;
    @BindView(R.id.switch_compat)
    SwitchCompat switchCompat;
    @BindView(R.id.edit_view)
    ImageView editView;
    @BindView(R.id.tv_price_value)
    TextView priceView;
    @BindView(R.id.certify_view)
    View certifyView;
    @BindView(R.id.tv_certify_status)
    TextView certifyStatusView;
    @BindView(R.id.tv_level_value)
    TextView currentLevelView;
    @BindView(R.id.tv_experience_value)
    TextView needExperiencesView;
    @BindView(R.id.bind_phone_container)
    View bindContainerView;
    @BindView(R.id.tv_bind_phone)
    TextView bindPhoneView;
    @BindView(R.id.iv_phone_bined)
    ImageView bindedPhoneIv;
    @BindView(R.id.tv_certify)
    TextView certifyButton;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.count_logo)
    TextView unreadHistoryCountTv;
    @BindView(R.id.coupon_count)
    TextView couponCountTv;
    /**
     * Last unanswered count from HistoryCountPresenter, which onHistoryClick reads. It keeps its
     * previous value when a reply or the badge view is null.
     */
    private int unreadHistoryCount;

    private IMPayPriceAdapter priceAdapter;
    private IMPayFreeAdapter freeAdapter;

    /**
     * Read from PersonalInfoHandler in refreshCertifyState and null whenever that cache holds
     * nothing; clickContinueAuth and clickEdit return early while it is null.
     */
    private CertifyInfoResponse certifyInfo;
    private P2PCertifyPresenter certifyPresenter;

    private P2pCouponListPresenter couponPresenter;

    private HistoryCountPresenter historyCountPresenter;

    IPayChatPresenter payChatPresenter;
    /**
     * Holds only the reply from the latest successful modifyPayChatConfig call; finish hands it
     * back, so it is null if no modification reply arrived.
     */
    private PayChatConfigResp payChatConfig;

    {
        // Created with the instance rather than in onCreate, so it already exists for onResume and
        // for every listener below.
        certifyPresenter = new P2PCertifyPresenter();
    }

    /**
     * Four columns with 4 dp spacing; the adapter is built from the server's price items and the
     * current price, and reports picks through payModifyListener.
     */
    private void setupPriceList(@NonNull PayChatConfigResp config, int selectedPrice) {
        priceRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        priceRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPxDefault(4.0f)));
        this.priceAdapter = new IMPayPriceAdapter(config.priceItem, selectedPrice);
        priceRecyclerView.setAdapter(priceAdapter);
        priceAdapter.setModifyListener(payModifyListener);
    }

    /**
     * Same layout as the price grid but with six columns, built from the free-count items and the
     * current free count.
     */
    private void setupFreeList(@NonNull PayChatConfigResp config, int selectedCount) {
        freeRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        freeRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dpToPxDefault(4.0f)));
        this.freeAdapter = new IMPayFreeAdapter(config.freeCntItem, selectedCount);
        freeRecyclerView.setAdapter(freeAdapter);
        freeAdapter.setModifyListener(payModifyListener);
    }

    /**
     * Redraws the certification section from the cached info and returns without touching any view
     * when nothing is cached. Each certStatus branch sets the status text and color, the level,
     * the price text and the certify view.
     */
    private void refreshCertifyState() {
        certifyInfo = PersonalInfoHandler.getCertifyInfo();
        if (certifyInfo == null) {
            return;
        }
        updateEditButton(certifyInfo.isOpen());
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(certifyInfo.isOpen());

        // Hidden for every status and shown again only in the certStatus 2 branch; a status
        // outside 0 to 3 leaves it hidden while the other views keep their earlier content.
        editView.setVisibility(View.GONE);
        if (certifyInfo.certStatus == 0) { // 未认证
            certifyStatusView.setText(R.string.chat_call_renzheng);
            certifyStatusView.setTextColor(Color.parseColor("#f05161"));
            currentLevelView.setText(R.string.chat_auditl_none);
            priceView.setText(R.string.chat_auditl_free);
            // The certPhone check below sets the bind container for every status, so with a stored
            // phone it is shown again despite this line.
            bindContainerView.setVisibility(View.GONE);
            needExperiencesView.setVisibility(View.GONE);
            certifyView.setVisibility(View.VISIBLE);
        } else if (certifyInfo.certStatus == 1) { // 审核中
            certifyStatusView.setText(R.string.chat_call_middle);
            certifyStatusView.setTextColor(Color.parseColor("#a0a0a0"));
            currentLevelView.setText(R.string.chat_auditl_none);
            priceView.setText(R.string.chat_auditl_free);
            certifyView.setVisibility(View.GONE);
            needExperiencesView.setVisibility(View.GONE);
        } else if (certifyInfo.certStatus == 3) { // 认证失败
            certifyStatusView.setText(R.string.chat_call_failure);
            certifyStatusView.setTextColor(Color.parseColor("#f05161"));
            currentLevelView.setText(R.string.chat_auditl_none);
            priceView.setText(R.string.chat_auditl_free);
            needExperiencesView.setVisibility(View.GONE);
            certifyView.setVisibility(View.VISIBLE);
        } else if (certifyInfo.certStatus == 2) { // 认证通过
            certifyStatusView.setText(R.string.chat_auditl_through);
            certifyStatusView.setTextColor(Color.parseColor("#3c3c3c"));
            // An empty chatLevel falls back to the same none text the other statuses show.
            if (TextUtils.isEmpty(certifyInfo.chatLevel)) {
                currentLevelView.setText(R.string.chat_auditl_none);
            } else {
                currentLevelView.setText(String.valueOf(certifyInfo.chatLevel));
            }
            needExperiencesView.setText(getResources().getString(R.string.chat_auditl_upgrade_bb, CommonUtils.formatLong(certifyInfo.needExperiences)));
            needExperiencesView.setVisibility(View.VISIBLE);
            // Two lines, radioPrice on the first and videoPrice on the second, each formatted by
            // CommonUtils.formatInt.
            priceView.setText(getResources().getString(R.string.chat_auditl_speak_bb, CommonUtils.formatInt(certifyInfo.radioPrice)) + "\n" +
                    getResources().getString(R.string.chat_auditl_todo_bb, CommonUtils.formatInt(certifyInfo.videoPrice)));
            certifyView.setVisibility(View.GONE);

            editView.setVisibility(View.VISIBLE);
        }
        // With a certified phone the masked number and the check icon are shown and the certify
        // button takes the other label; without one the container and icon stay hidden.
        if (!TextUtils.isEmpty(certifyInfo.certPhone)) {
            bindContainerView.setVisibility(View.VISIBLE);
            bindPhoneView.setText(maskPhone(certifyInfo.certPhone));
            certifyButton.setText(R.string.chat_auditl_immediately);
            bindedPhoneIv.setVisibility(View.VISIBLE);
        } else {
            bindContainerView.setVisibility(View.GONE);
            bindedPhoneIv.setVisibility(View.GONE);
            certifyButton.setText(R.string.chat_auditl_continue);
        }

        // No listener is attached when the setChecked above runs, so that sync sends nothing. On
        // later calls the listener from the previous call is detached before that sync runs.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Offline, the switch is flipped back and nothing is sent, so the switch keeps the
            // state the server last reported.
            if (!NetworkUtils.isNetworkConnected()) {
                switchCompat.setChecked(!isChecked);
                CustomToast.makeText(this, R.string.network_state_broken, Toast.LENGTH_SHORT).show();
                return;
            }

            // setStatus gets 1 for on and 0 for off, and its reply is handled by certifyListener.
            if (certifyPresenter != null)
                certifyPresenter.setStatus(isChecked ? 1 : 0, certifyListener);

            // The edit icon follows the switch at once, before the server answers.
            updateEditButton(isChecked);
        });
    }

    /**
     * Resubmits both current selections with the paid-message switch state, but only when a
     * network is available; offline it just shows a toast.
     */
    private OnPayModifyListener payModifyListener = new OnPayModifyListener() {
        @Override
        public void onModifyPayChatConfig() {
            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast.makeText(IMPaySettingActivity.this, R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            boolean state = switchImPayCompat.isChecked();
            submitPayChatConfig(state);
        }
    };

    /**
     * A -1 from either source, including an adapter that is not yet built, stops the method before
     * anything is shown or sent.
     */
    private void submitPayChatConfig(boolean state) {
        int price = -1;
        if (priceAdapter != null) {
            price = priceAdapter.getSelectedPrice();
        }
        int freeNum = -1;
        if (freeAdapter != null) {
            freeNum = freeAdapter.getSelectedCount();
        }
        if (price == -1 || freeNum == -1) {
            return;
        }

        // Titles change before the request; on error only a toast appears and the titles keep the
        // submitted values.
        showPrices(price, freeNum);
        payChatPresenter.modifyPayChatConfig(state, price, freeNum, new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackConfig(PayChatConfigResp config) {
                // Used only for the activity result built in finish.
                payChatConfig = config;
            }

            @Override
            public void callBackError(int errorCode) {
                CustomToast.makeText(IMPaySettingActivity.this, R.string.chat_price_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * onCallCertifyResponse caches the reply in PersonalInfoHandler and redraws from that cache.
     * onCallOpenCertify, on success, marks the cached info with updateOpen and syncs the switch to
     * certifyInfo.isOpen().
     */
    private P2PCertifyPresenter.OnP2pCertifyListener certifyListener = new P2PCertifyPresenter.OnP2pCertifyListener() {
        @Override
        public void onCallCertifyResponse(CertifyInfoResponse response) {
            PersonalInfoHandler.setCertifyInfo(response);
            refreshCertifyState();
        }

        @Override
        public void onCallOpenCertify(boolean success) {
            if (success) {
                PersonalInfoHandler.getCertifyInfo().updateOpen();
                switchCompat.setChecked(certifyInfo.isOpen());
            }
        }
    };

    /**
     * onEditPrice swaps the edit icon for the spinner and starts setPrice with this same listener
     * as its callback; onEditComplete swaps them back whatever the outcome. Both return early
     * while the activity is finishing.
     */
    private OnP2PPriceEditListener priceEditListener = new OnP2PPriceEditListener() {
        @Override
        public void onEditPrice(int radioPrice, int videoPrice) {
            if (certifyPresenter == null) return;
            if (isFinishing()) return;
            loadingView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
            certifyPresenter.setPrice(radioPrice, videoPrice, priceEditListener);
        }

        @Override
        public void onEditComplete(boolean success, int radioPrice, int videoPrice) {
            if (isFinishing()) return;
            if (success) {
                // The local copy is updated so a later clickEdit opens the dialog with the new
                // prices without a refetch.
                certifyInfo.radioPrice = radioPrice;
                certifyInfo.videoPrice = videoPrice;
                priceView.setText(getResources().getString(R.string.chat_auditl_speak_bb, CommonUtils.formatInt(radioPrice)) + "\n" +
                        getResources().getString(R.string.chat_auditl_todo_bb, CommonUtils.formatInt(videoPrice)));

                CustomToast.makeText(IMPaySettingActivity.this, R.string.chat_price_done, Toast.LENGTH_SHORT).show();
            } else {
                CustomToast.makeText(IMPaySettingActivity.this, R.string.chat_price_fail, Toast.LENGTH_SHORT).show();
            }
            loadingView.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Opens the screen for a result with request code 12321. The config travels under the args
     * extra, which onCreate binds without a fetch, and finish returns the latest modified config
     * under data.
     */
    public static void launchWithConfig(@NonNull Activity activity, @NonNull PayChatConfigResp config) {
        final Intent intent = new Intent(activity, IMPaySettingActivity.class);
        intent.putExtra("args", config);
        activity.startActivityForResult(intent, 12321);
    }

    /**
     * A null context does nothing. No args extra is set, so onCreate fetches the config through
     * PayChatPresenter.
     */
    public static void launch(@Nullable Context context) {
        if (context == null) return;
        final Intent intent = new Intent(context, IMPaySettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both titles embed the formatted values; for example price 10 and freeNum 3 fill the
     * Paid_private_price and Paid_private_free strings with 10 and 3.
     */
    private void showPrices(int price, int freeNum) {
        priceTitleView.setText(getResources().getString(R.string.Paid_private_price, CommonUtils.formatInt(price)));
        freeTitleView.setText(getResources().getString(R.string.Paid_private_free, CommonUtils.formatInt(freeNum)));
    }

    /**
     * When state is true the icon uses the normal drawable and accepts clicks; when false it uses
     * the _d drawable and is disabled.
     */
    private void updateEditButton(boolean state) {
        editView.setImageResource(state ? R.drawable.prof_private_btn_edit : R.drawable.prof_private_btn_edit_d);
        editView.setEnabled(state);
    }

    /**
     * Both titles and both grids switch together; the adapter calls are skipped until the lists
     * exist.
     */
    private void setPayEnabled(boolean state) {
        priceTitleView.setEnabled(state);
        freeTitleView.setEnabled(state);
        if (freeAdapter != null) {
            freeAdapter.setEnabled(state);
        }
        if (priceAdapter != null) {
            priceAdapter.setEnabled(state);
        }
    }

    /**
     * Empty input gives an empty string, and four characters or fewer come back unchanged.
     * Otherwise the first three characters, four asterisks and the last four are joined, so an
     * 11-character number keeps 7 visible characters, and with 5 characters the head and tail
     * overlap.
     */
    private String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() <= 4) return phone;
        String s = "";
        if (phone.length() - 4 > 0) {
            s = phone.substring(phone.length() - 4);
        }
        String mask = phone.substring(0, 3);

        return mask + "****" + s;
    }

    /**
     * The presenter is created once with a null view and reused on each resume. A count above zero
     * fills the coupon label, while zero, a lower count or a failure clears it.
     */
    private void loadCouponCount() {
        if (couponPresenter == null) {
            couponPresenter = new P2pCouponListPresenter(null);
        }
        couponPresenter.loadCoupons(new BaseContract.BaseView<Integer>() {
            @Override
            public void onBusinessSuccess(Integer count) {
                if (couponCountTv != null) {
                    if (count > 0) {
                        couponCountTv.setText(getResources().getString(R.string.free_voucher_personal_entrance_msg, String.valueOf(count)));
                    } else {
                        couponCountTv.setText(null);
                    }
                }
            }

            @Override
            public void onBusinessFailed(String errMsg) {
                if (couponCountTv != null) {
                    couponCountTv.setText(null);
                }
            }
        });
    }

    /**
     * The presenter is created once, tied to this activity's lifecycle through getLifecycle, and
     * every call asks it for the unanswered count. A positive count shows the badge with the
     * number, and zero or a failure hides it.
     */
    private void loadUnreadHistoryCount() {
        if (historyCountPresenter == null) {
            historyCountPresenter = new HistoryCountPresenter(new BaseContract.BaseLifecycleView<UnAnswerCountResponse>() {
                @Override
                public Lifecycle getLifecycle() {
                    return IMPaySettingActivity.this.getLifecycle();
                }

                @Override
                public void onBusinessSuccess(UnAnswerCountResponse unAnswerCountResponse) {
                    if (unAnswerCountResponse == null) return;
                    if (unreadHistoryCountTv == null) return;
                    unreadHistoryCount = unAnswerCountResponse.getCount();
                    if (unreadHistoryCount > 0) {
                        unreadHistoryCountTv.setText(String.valueOf(unreadHistoryCount));
                        unreadHistoryCountTv.setVisibility(View.VISIBLE);
                    } else {
                        unreadHistoryCountTv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBusinessFailed(String errMsg) {
                    if (unreadHistoryCountTv != null) {
                        unreadHistoryCountTv.setVisibility(View.GONE);
                    }
                }
            });
        }
        historyCountPresenter.fetchUnAnswerCount();
    }

    /**
     * Only callBackConfig is overridden here, and its reply goes straight to bindPayChatConfig.
     */
    private void fetchPayChatConfig() {
        payChatPresenter.getPayChatConfig(new IPayChatPresenter.ViewCallBack() {
            @Override
            public void callBackConfig(PayChatConfigResp config) {
                bindPayChatConfig(config);
            }
        });
    }

    /**
     * The switch is disabled first, so a null config leaves it disabled. Without payChat, price
     * and free count default to 0, the switch keeps its state and the pay controls stay disabled;
     * otherwise the server values pick the grid entries and payStatus sets both the switch and
     * whether the grids accept input.
     */
    private void bindPayChatConfig(@Nullable PayChatConfigResp config) {
        switchImPayCompat.setEnabled(false);
        if (config == null) return;
        switchImPayCompat.setEnabled(true);

        int price = 0;
        int freeNum = 0;
        if (config.payChat != null) {
            price = config.payChat.price;
            freeNum = config.payChat.freeCnt;
            switchImPayCompat.setChecked(config.payChat.payStatus);
        }
        setupPriceList(config, price);
        setupFreeList(config, freeNum);
        showPrices(price, freeNum);
        setPayEnabled(config.payChat != null && config.payChat.payStatus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.new_background_color);
        setContentView(R.layout.activity_p2p_authentication);
        // Views must be bound before any setup below touches them.
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.makefriend_setting));
        // Stays disabled until bindPayChatConfig receives a non-null config.
        switchImPayCompat.setEnabled(false);
        // Created before the config is bound or fetched, because the fetch and every later
        // submission go through it.
        payChatPresenter = new PayChatPresenter(getLifecycle());
        PayChatConfigResp config = getIntent().getParcelableExtra("args");
        if (config == null) {
            fetchPayChatConfig();
        } else {
            // On this path the binding runs before the listener below is attached, so setting the
            // switch there sends nothing.
            bindPayChatConfig(config);
        }
        // A user toggle enables or disables the grids and submits both current selections with the
        // new state; offline it shows a toast and flips the switch back.
        switchImPayCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast.makeText(IMPaySettingActivity.this, R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                switchImPayCompat.setChecked(!isChecked);
                return;
            }
            setPayEnabled(isChecked);
            submitPayChatConfig(isChecked);
        });
        // Each section is shown only when its control flag is open.
        if (ControlConfigManager.getInstance().isOpen("PayChat")) {
            findViewById(R.id.im_pay_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.im_pay_layout).setVisibility(View.GONE);
        }

        if (ControlConfigManager.getInstance().isOpen("1V1")) {
            findViewById(R.id.p2p_authentication_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.p2p_authentication_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The posted ToggleEvent is false only when both the paid-call and the paid-message
        // switches are off.
        if (!switchCompat.isChecked() && !switchImPayCompat.isChecked()) {
            EventBus.getDefault().post(new ToggleEvent(false));
        } else {
            EventBus.getDefault().post(new ToggleEvent(true));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Certify info is requested on each resume, so the section is redrawn from a fresh reply
        // whenever the screen comes back to the foreground.
        if (certifyPresenter != null)
            certifyPresenter.getCertifyInfo(LoginSessionManager.getUid(), certifyListener);

        // The coupon and unanswered counts are refreshed on each resume as well.
        loadCouponCount();
        loadUnreadHistoryCount();
    }

    @OnClick(R.id.tv_contribution)
    public void onContributionClick() {
        P2PAuthenticationContributionActivity.start(this);
    }

    @OnClick(R.id.tv_certify)
    public void clickContinueAuth() {
        // Nothing happens until certify info has been loaded.
        if (certifyInfo == null) return;

        //第一次的绑定 直接绑定认证手机号码
        if (TextUtils.isEmpty(certifyInfo.certPhone)) {
            PhoneBindActivity.startPhoneBind(this, 1);
        } else {
            //如果不是第一次 则可以增加了历史记录的显示
            P2PAuthRecordActivity.start(this);
        }
    }

    @OnClick(R.id.tv_rebind_phone)
    public void clickReBindPhone() {
        // Opens phone binding with 2, while the first binding in clickContinueAuth passes 1.
        PhoneBindActivity.startPhoneBind(this, 2);
    }

    @OnClick(R.id.edit_view)
    public void clickEdit() {
        // The dialog gets the current voice and video prices with their limits and reports back
        // through priceEditListener.
        if (certifyInfo == null) return;
        P2PPriceEditDialog dialog = new P2PPriceEditDialog(this, R.style.Theme_Dialog);
        dialog.showWithPrices(certifyInfo.radioPrice, certifyInfo.videoPrice, certifyInfo.radioPriceLimit, certifyInfo.videoPriceLimit, priceEditListener);
    }

    @OnClick(R.id.imPayHelpIcon)
    public void clickImPayHelp() {
        // Help for paid messages; showDirection gets 0 here and 1 in the call-help handler below.
        DirectionDialog dialog = new DirectionDialog(this, R.style.Theme_Dialog);
        dialog.showDirection(0, R.string.makefriend_paidmessage_rule);
    }

    @OnClick(R.id.p2pHelpIcon)
    public void clickP2pAuthenticationHelp() {
        DirectionDialog dialog = new DirectionDialog(this, R.style.Theme_Dialog);
        dialog.showDirection(1, R.string.makefriend_1v1_rule);
    }

    @OnClick(R.id.history_view)
    public void onHistoryClick(View view) {
        // History opens with createArguments(2) only when unanswered entries were counted;
        // otherwise the arguments are null.
        Bundle args = null;
        if (unreadHistoryCount > 0) {
            args = HistoryHomeFragment.createArguments(2);
        }
        IntentUtil.startWrapperFragment(this, HistoryHomeFragment.class.getName(), args, "CallHistoryFragment");
    }

    @OnClick(R.id.coupon_view)
    public void onCouponClick(View view) {
        IntentUtil.startWrapperFragment(this, P2pCouponListFragment.class.getName(), null, "P2pCouponListFragment");
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every finish, including the back press, with the last modification
        // reply under data, or null if none arrived.
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", payChatConfig));
        super.finish();
    }
}
