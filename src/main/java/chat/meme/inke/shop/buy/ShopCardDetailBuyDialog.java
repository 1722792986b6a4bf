/*
 * Shows the shared purchase layout for one card background described by a buyCardBackGroundSource
 * and buys it through the shop presenter. showWithCard must run first: it stores the card, source,
 * listener and a weak activity reference, fills the title, picture and price views, and shows the
 * dialog. A buy click checks the cached mcoin balance, opens a non-cancelable progress dialog and
 * requests the purchase. Results return through the OnViewCallBack methods, which hide the
 * progress dialog and toast the outcome; a returned order also closes the dialog.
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
import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.shop.GameMallBalanceManager;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;
import chat.meme.inke.shop.bean.buyCardBackGroundSource;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.shop.presenter.OnShopBuyListener;
import chat.meme.inke.shop.presenter.ShopPresenter;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.view.CustomToast;

import java.lang.ref.WeakReference;

import ludoking.chat.R;

public class ShopCardDetailBuyDialog extends CenteredDialog implements IShopPresenter.OnViewCallBack {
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

    IShopPresenter presenter = new ShopPresenter(null);
    ProgressDialog progressDialog;

    buyCardBackGroundSource cardItem;
    String source;
    OnShopBuyListener buyListener;
    /**
     * Weak so the dialog does not keep the activity alive; onClickBuy does nothing once it is null
     * or its activity is gone.
     */
    WeakReference<Activity> activityRef;

    public ShopCardDetailBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();

    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_shop_card_buy, null, false);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        this.presenter.setOnViewCallBack(this);
        setFullWidthLayout();
    }



    /**
     * Returns true only when a cached balance exists and its mcoin covers the card's mcoin.
     * Without a cached balance it requests one and returns false, so onClickBuy dismisses; the
     * later answer opens the account screen if the price is higher. Example: a card costing 120
     * with a cached mcoin of 100 opens the account screen and returns false.
     */
    private boolean hasEnoughBalance() {
        if (this.cardItem == null) {
            return false;
        }
        if (this.activityRef == null || this.activityRef.get() == null) {
            return false;
        }



        if (GameMallBalanceManager.getInstance().getBalance() == null) {
            // Captured copies let the callback run after dismiss has cleared activityRef; clearing
            // callbackRef on the first answer makes later answers return early.
            final WeakReference<Activity> callbackRef = new WeakReference<Activity>(this.activityRef.get());
            final buyCardBackGroundSource callbackItem = this.cardItem;
            GameMallBalanceManager.getInstance().requestBalance(new IShopPresenter.OnGameMallBalanceCallBack() {
                @Override
                public void onCallBackMallBalance(GameMallBalance balance) {
                    if (balance == null) {
                        return;
                    }
                    // The manager keeps this listener for later loads; only this answer counts.
                    Activity activity = callbackRef.get();
                    callbackRef.clear();
                    if (activity == null) {
                        return;
                    }
                    if (callbackItem.mcoin > balance.mcoin) {
                        IntentUtil.startAccountForResult(activity, 5, 0, false);
                    }
                }
            });
            return false;
        } else {
            if (this.cardItem.mcoin > GameMallBalanceManager.getInstance().getBalance().mcoin) {
                IntentUtil.startAccountForResult(this.activityRef.get(), 5, 0, false);
                return false;
            }
            return true;
        }





    }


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
        // super.dismiss runs first so the dialog closes even if clearing the progress dialog or
        // activityRef throws; the exception is printed.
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


    /**
     * The type argument is not read: title, picture, tag, price and time all come from the card
     * itself. source is stored but only gates onClickBuy, and the order is placed with the card's
     * orderId.
     */
    public void showWithCard(buyCardBackGroundSource model, String source, OnShopBuyListener listener, Activity activity, int type) {

        if (model == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        this.cardItem = model;
        this.source = source;
        this.buyListener = listener;
        this.activityRef = new WeakReference<Activity>(activity);


        boolean isUse = this.cardItem.isUse;
        // A card already in use gets the renewal title, any other the buy title.
        this.titleTextView.setText(isUse ? R.string.game_renewal : R.string.game_buy);

        ImageLoader.with(mCoinIv).load(this.cardItem.pic);

        // 展示 mcoin 文本数据， 包括：价格 + 时间 + 折扣 tag
        bindPriceViews(this.mCoinText, mCoinTime, mCoinTag,
                model.mtag,
                CommonUtils.formatInt(model.mcoin),
                model.time);

        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBackGameMallList(GameMallListResponse response) {

    }

    /**
     * Every non-null order reaches the listener first, whatever its code. Code 0 stores a new
     * cached balance built from the order's mcoin alone and confirms the purchase; each of the
     * three listed failure codes shows its own toast, other codes show nothing, and the dialog
     * closes in all cases.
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
     * Hides the progress dialog and toasts a failure but leaves the buy dialog open.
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
     * Needs a card, a showing dialog, a live activity and a non-empty source. A negative price or
     * a short or unknown balance dismisses the dialog without buying.
     */
    @OnClick(R.id.dialog_shop_mall_buy_view)
    public void onClickBuy() {
        if (this.cardItem == null || !isShowing()) {
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (cardItem.mcoin < 0) {
            dismiss();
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
        // Passes 2, as ShopCardBuyDialog does for a shopCardInfo item, and sends the card's
        // orderId as text in the third argument where that dialog sends source.
        this.presenter.doBuyGameProductNew(2, cardItem.buyId, String.valueOf(cardItem.orderId));

        // Sent right after the request is made, before any result is known.
        AnalyticsTracker.traceEventDetailed("mall_confirm_button",
                0,
                0,
                "",
                "",
                0,
                "");


    }
}
