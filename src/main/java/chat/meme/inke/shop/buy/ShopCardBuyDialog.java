/*
 * Shows a centered dialog for buying or renewing one mall item and places the order through the
 * shop presenter; the item carries a shopInfo entry, a shopCardInfo entry, or both. showWithItem
 * must run first: it stores the item, source, listener and a weak activity reference, fills the
 * title, icon and price views, and shows the dialog. A buy click checks the cached mcoin balance
 * through hasEnoughBalance, opens a progress dialog and asks the presenter to buy. Results come
 * back through the OnViewCallBack methods this dialog registers in initView; they hide the
 * progress dialog and report the outcome by toast. dismiss closes both dialogs and drops the
 * activity reference.
 */
package chat.meme.inke.shop.buy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.shop.GameMallBalanceManager;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.bean.GameMallListAdapterBean;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.shop.presenter.OnShopBuyListener;
import chat.meme.inke.shop.presenter.ShopPresenter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.view.CustomToast;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class ShopCardBuyDialog extends CenteredDialog implements IShopPresenter.OnViewCallBack {
    @BindView(R.id.dialog_shop_mall_mcoin_price)
    TextView mCoinText;
    @BindView(R.id.dialog_shop_mall_mcoin_time)
    TextView mCoinTime;
    @BindView(R.id.dialog_shop_mall_tag_view)
    TextView mCoinTag;
    @BindView(R.id.dialog_shop_mall_title_view)
    TextView titleTextView;
    @BindView(R.id.dialog_shop_mall_mcoin_icon)
    MeMeDraweeView mCoinIv;

    /**
     * Registered with this dialog as its view callback in initView, and rebuilt and registered
     * again in onClickBuy if it has become null.
     */
    IShopPresenter presenter = new ShopPresenter(null);
    ProgressDialog progressDialog;

    GameMallListAdapterBean mallItem;
    /**
     * Must be non-empty for onClickBuy to place an order; it is handed to the presenter with the
     * purchase.
     */
    String source;
    OnShopBuyListener buyListener;
    /**
     * Held weakly so the open dialog does not keep the activity alive; it is needed to open the
     * account screen when the balance is short, and onClickBuy does nothing once it is null or its
     * activity is gone.
     */
    WeakReference<Activity> activityRef;

    public ShopCardBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();

    }

    /**
     * Binding must follow setContentView so ButterKnife finds the views inside the inflated
     * layout; touches outside the dialog do not close it.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_shop_card_buy, null, false);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        this.presenter.setOnViewCallBack(this);
        setFullWidthLayout();
    }



    /**
     * Returns true only when a cached balance exists and its mcoin covers the price of the set
     * entry, with shopInfo checked before shopCardInfo. With no cached balance it starts a request
     * and returns false at once, so onClickBuy dismisses; when the answer arrives, the account
     * screen opens if the price exceeds the fetched mcoin. Example: a price of 300 against a
     * cached mcoin of 200 opens the account screen and returns false; against 500 it returns true.
     */
    private boolean hasEnoughBalance() {
        if (this.mallItem == null) {
            return false;
        }
        if (this.activityRef == null || this.activityRef.get() == null) {
            return false;
        }
        // A separate weak copy, because dismiss clears and nulls activityRef before the
        // asynchronous answer can arrive; clearing this copy after the first answer makes any
        // later call find null and do nothing.
        final WeakReference<Activity> hostRef = new WeakReference<Activity>(this.activityRef.get());
        final GameMallListResponse.GameMallEnters shopInfo = this.mallItem.shopInfo;
        final GameMallListResponse.GameMallUserBackgrounds shopCardInfo = this.mallItem.shopCardInfo;
        if (shopInfo != null) {
            if (GameMallBalanceManager.getInstance().getBalance() == null) {
                GameMallBalanceManager.getInstance().requestBalance(new IShopPresenter.OnGameMallBalanceCallBack() {
                    @Override
                    public void onCallBackMallBalance(GameMallBalance balance) {
                        if (balance == null) {
                            return;
                        }
                        // The manager keeps this listener for later loads; only this answer counts.
                        Activity host = hostRef.get();
                        hostRef.clear();
                        if (host != null && shopInfo.mcoin > balance.mcoin) {
                            IntentUtil.startAccountForResult(host, 5, 0, false);
                        }
                    }
                });
                return false;
            } else {
                if (shopInfo.mcoin > GameMallBalanceManager.getInstance().getBalance().mcoin) {
                    IntentUtil.startAccountForResult(this.activityRef.get(), 5, 0, false);
                    return false;
                }
                return true;
            }
        } else if (shopCardInfo != null) {
            if (GameMallBalanceManager.getInstance().getBalance() == null) {
                GameMallBalanceManager.getInstance().requestBalance(new IShopPresenter.OnGameMallBalanceCallBack() {
                    @Override
                    public void onCallBackMallBalance(GameMallBalance balance) {
                        if (balance == null) {
                            return;
                        }
                        // The manager keeps this listener for later loads; only this answer counts.
                        Activity host = hostRef.get();
                        hostRef.clear();
                        if (host != null && shopCardInfo.mcoin > balance.mcoin) {
                            IntentUtil.startAccountForResult(host, 5, 0, false);
                        }
                    }
                });
                return false;
            } else {
                if (shopCardInfo.mcoin > GameMallBalanceManager.getInstance().getBalance().mcoin) {
                    IntentUtil.startAccountForResult(this.activityRef.get(), 5, 0, false);
                    return false;
                }
                return true;
            }
        }
        // Reached only when neither entry is set, a case showWithItem already turns away.
        return false;


    }


    /**
     * The price arrives already formatted. A null or empty tag hides the tag view with GONE so it
     * takes no space; otherwise the view is shown with the tag text.
     */
    private void bindPriceViews(TextView priceTextView,
                                TextView timeTextView,
                                TextView tagTextView, String tag, String price, String time) {
        priceTextView.setText(price);
        timeTextView.setText(time);
        if (TextUtils.isEmpty(tag)) {
            tagTextView.setVisibility(View.GONE);
        } else {
            tagTextView.setVisibility(View.VISIBLE);
            tagTextView.setText(tag);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first so the dialog closes even if a later step throws; any exception
        // is caught and printed.
        try {
            super.dismiss();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            this.activityRef.clear();
            this.activityRef = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Shows nothing without a model, a context, or at least one of shopInfo and shopCardInfo. type
     * 1 reads the in-use flag, tag, price and expiry from shopInfo and any other value reads them
     * from shopCardInfo, so the caller must pass 1 only when shopInfo is set and another value
     * only when shopCardInfo is set.
     */
    public void showWithItem(GameMallListAdapterBean model, String source, OnShopBuyListener listener, Activity activity, int type) {
        if (model == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (model.shopInfo == null && model.shopCardInfo == null) {
            return;
        }
        this.mallItem = model;
        this.source = source;
        this.buyListener = listener;
        this.activityRef = new WeakReference<Activity>(activity);


        boolean isUse = type == 1 ?
                this.mallItem.shopInfo.isUse : this.mallItem.shopCardInfo.isUse;
        // An item already in use gets the renewal title, any other the buy title.
        this.titleTextView.setText(isUse ? R.string.game_renewal : R.string.game_buy);
        // The icon comes from fansEnters' iconBkgrnd when fansEnters is set, otherwise from
        // userBackgrounds' pic1 with pic2 as fallback; if the chosen source is empty, no image is
        // loaded.
        PrettyPreLoadData.BigFansEnters bigFansEnters = this.mallItem.fansEnters;
        PrettyPreLoadData.UserBackgrounds userBackgrounds = this.mallItem.userBackgrounds;
        // 展示 mcoin 图标
        if (bigFansEnters != null) {
            String iconBkgrnd = bigFansEnters.iconBkgrnd;
            if (!TextUtils.isEmpty(iconBkgrnd)) {
                ImageLoader.with(mCoinIv).load(iconBkgrnd);
            }
        } else if (userBackgrounds != null) {
            String bkgrndPic = userBackgrounds.pic1;
            if (!TextUtils.isEmpty(bkgrndPic)) {
                ImageLoader.with(mCoinIv).load(bkgrndPic);
            } else {
                bkgrndPic = userBackgrounds.pic2;
                if (!TextUtils.isEmpty(bkgrndPic)) {
                    ImageLoader.with(mCoinIv).load(bkgrndPic);
                }
            }
        }
        // 展示 mcoin 文本数据， 包括：价格 + 时间 + 折扣 tag
        bindPriceViews(this.mCoinText, mCoinTime, mCoinTag,
                type == 1 ? this.mallItem.shopInfo.mtag : this.mallItem.shopCardInfo.mtag,
                CommonUtils.formatInt(type == 1 ?
                        this.mallItem.shopInfo.mcoin : this.mallItem.shopCardInfo.mcoin),
                type == 1 ?
                        this.mallItem.shopInfo.expire : this.mallItem.shopCardInfo.expire);

        // show can throw when the window cannot be attached, for example after the host activity
        // has finished; the exception is printed and the dialog stays hidden.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mall list results are not used by this dialog.
     */
    @Override
    public void onCallBackGameMallList(GameMallListResponse response) {

    }

    /**
     * The listener hears of every non-null order, whatever its businessCode, before the result is
     * handled. Code 0 replaces the cached balance with the mcoin and gcoin returned on the order
     * and confirms the purchase; each of the three listed failure codes shows its own toast, any
     * other code shows none, and the dialog closes in every case.
     */
    @Override
    public void onCallBackBuy(GameMallOrder order) {
        if (order == null) {
            return;
        }
        if (this.buyListener != null) {
            this.buyListener.onCallBackShopDialog(order.orderId);
        }
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (order.businessCode == 0) {
                GameMallBalance balance = new GameMallBalance();
                balance.mcoin = order.mcoin;
                balance.gcoin = order.gcoin;
                GameMallBalanceManager.getInstance().setBalance(balance);
                CustomToast.makeText(getContext(), R.string.game_purchased, Toast.LENGTH_SHORT).show();
            } else if (order.businessCode == 1000110) {
                CustomToast.makeText(getContext(), R.string.game_no_money, Toast.LENGTH_SHORT).show();
            } else if (order.businessCode == 1000111) {
                CustomToast.makeText(getContext(), R.string.game_purchased_failed, Toast.LENGTH_SHORT).show();
            } else if (order.businessCode == 1000113) {
                CustomToast.makeText(getContext(), R.string.mall_purchase_failed, Toast.LENGTH_SHORT).show();
            }

            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides only the progress dialog and shows a failure toast; the buy dialog stays open.
     */
    @Override
    public void onCallBackBuyError(long bCode) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            CustomToast.makeText(getContext(), R.string.game_purchased_failed, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.dialog_shop_mall_close_view)
    public void onClickClose() {
        dismiss();
    }

    /**
     * Does nothing unless an item is set, the dialog is showing, the activity is still alive and
     * source is non-empty. A negative price returns with the dialog still open, while a short or
     * not yet known balance dismisses it without buying.
     */
    @OnClick(R.id.dialog_shop_mall_buy_view)
    public void onClickBuy() {
        if (this.mallItem == null || !isShowing()) {
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }
        final GameMallListResponse.GameMallEnters shopInfo = this.mallItem.shopInfo;
        final GameMallListResponse.GameMallUserBackgrounds shopCardInfo = this.mallItem.shopCardInfo;
        if (shopInfo != null) {
            if (shopInfo.mcoin < 0) {
                return;
            }
            if (!hasEnoughBalance()) {
                dismiss();
                return;
            }
            // Not cancelable, so it stays until onCallBackBuy, onCallBackBuyError or dismiss
            // closes it.
            progressDialog = ProgressDialog.show(getContext(), "", "loading...", false, false);
            if (this.presenter == null) {
                this.presenter = new ShopPresenter(null);
                this.presenter.setOnViewCallBack(this);
            }
            // Passes 1 for a shopInfo purchase and 2 for a shopCardInfo purchase below, the same
            // split as the type argument of showWithItem.
            this.presenter.doBuyGameProductNew(1, shopInfo.buyId, source);

            // The analytics event is sent right after the request is made, before any result is
            // known.
            AnalyticsTracker.traceEventDetailed("mall_confirm_button",
                    0,
                    0,
                    "",
                    "",
                    0,
                    "");

        } else if (shopCardInfo != null) {
            if (shopCardInfo.mcoin < 0) {
                return;
            }
            if (!hasEnoughBalance()) {
                dismiss();
                return;
            }
            progressDialog = ProgressDialog.show(getContext(), "", "loading...", false, false);
            if (this.presenter == null) {
                this.presenter = new ShopPresenter(null);
                this.presenter.setOnViewCallBack(this);
            }
            this.presenter.doBuyGameProductNew(2, shopCardInfo.buyId, source);
            AnalyticsTracker.traceEventDetailed("mall_confirm_button",
                    0,
                    0,
                    "",
                    "",
                    0,
                    "");
        }


    }
}
