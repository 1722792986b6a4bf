/*
 * Shows the shop's card backgrounds in a list and lets the user open a preview page or buy one.
 * onViewReady wires the adapter and asks the presenter for the list, and the presenter answers in
 * onCallBackGameMallList. That method joins each server entry with the preloaded background data
 * by pid, then hands the rows and the order id to the adapter. The order id lives in cardBackId
 * and is mirrored to GameMallBalanceManager; the buy dialog callback, onResume and the preview
 * page all read or replace it. An InviteSentEvent, which ShopCardDetail posts when it finishes,
 * triggers a fresh list request.
 */
package chat.meme.inke.shop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.event.InviteSentEvent;
import chat.meme.inke.profile.pretty.BigWebPActivity;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.bean.GameMallListAdapterBean;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;
import chat.meme.inke.shop.bean.buyCardBackGroundSource;
import chat.meme.inke.shop.buy.ShopCardBuyDialog;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.shop.presenter.OnAdapterListener;
import chat.meme.inke.shop.presenter.OnShopBuyListener;
import chat.meme.inke.shop.presenter.ShopPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCardBackFragment extends BaseListFragment implements IShopPresenter.OnViewCallBack,
        IShopPresenter.OnGameMallBalanceCallBack, OnEnterAdapterListener, OnAdapterListener {

    private IShopPresenter             presenter;
    private ShopCardBackListAdapter    adapter;
    private ShopCardBuyDialog          buyDialog;
    /**
     * Latest order id for card backgrounds. It is set from the list response, from a buy dialog
     * callback, or from GameMallBalanceManager in onResume, and it is passed to the adapter, the
     * buy dialog and the preview page.
     */
    private String                     cardBackId;

    public static ShopCardBackFragment newInstance() {
        ShopCardBackFragment fragment = new ShopCardBackFragment();
        return fragment;
    }

    public ShopCardBackFragment() {
        // Built in the constructor with the fragment's lifecycle, so the presenter already exists
        // when initData registers this fragment as its callbacks.
        presenter = new ShopPresenter(getLifecycle());
    }

    /**
     * Creates the adapter that onViewReady dereferences, so this has to run first.
     */
    @Override protected void initData(BaseFragment.FragmentState currentState, Bundle bundle) {
        presenter.setOnViewCallBack(this);
        presenter.setOnGameMallBalanceCallBack(this);
        adapter = new ShopCardBackListAdapter();
    }

    @Override protected void onViewReady() {
        adapter.setListeners(this, this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);
        // The result arrives asynchronously in onCallBackGameMallList.
        presenter.doGetGameMallList(2);
    }

    /**
     * Empty state: a white background, blank tips text and a hidden list.
     */
    private void resetViews() {
        showEmptyTips();
        getEmptyRootView().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText("");
        getRecyclerView().setVisibility(View.GONE);
    }

    @Override public void onCallBackGameMallList(GameMallListResponse gameMallListResponse) {
        HashMap<Integer, PrettyPreLoadData.UserBackgrounds> map = PrettyPreloader.getInstance()
                .getUserBackgroundMap();

        // A missing or empty response or an empty preload map gives the empty state, and the
        // adapter keeps whatever rows it had.
        if (gameMallListResponse == null || gameMallListResponse.userBackgrounds == null || gameMallListResponse.userBackgrounds.isEmpty()
                || map == null || map.isEmpty()) {
            resetViews();
            return;
        }
        List<GameMallListAdapterBean> list = new ArrayList<>();

        GameMallListAdapterBean bean = null;

        for (int i = 0; i < gameMallListResponse.userBackgrounds.size(); i++) {
            GameMallListResponse.GameMallUserBackgrounds tem = gameMallListResponse.userBackgrounds.get(i);
            bean = new GameMallListAdapterBean();
            // view type of a card background item in the list adapter
            bean.itemType = 112;
            // Entries whose pid has no preloaded background are dropped. For example, three
            // entries with one unknown pid give two rows.
            bean.userBackgrounds = map.get(tem.pid);
            if (bean.userBackgrounds == null) {
                continue;
            }
            bean.shopCardInfo = tem;
            list.add(bean);
        }
        // The order id is stored and mirrored to GameMallBalanceManager only when the adapter
        // exists, and the manager copy lets onResume restore it.
        if (adapter != null) {
            cardBackId = gameMallListResponse.orderId;
            adapter.setItems(list);
            adapter.setCardBackId(cardBackId);
            GameMallBalanceManager.getInstance().setPlayId(cardBackId);
        }
    }

    @Override public void onCallBackBuy(GameMallOrder gameMallOrder) {

    }

    @Override public void onCallBackBuyError(long orderId) {

    }

    @Override public void onCallBackMallBalance(GameMallBalance gameMallBalance) {

    }

    @Override public void onClickUseToChange(int position) {

    }

    /**
     * Overwrites the row's captured order id with the fragment's current one, so a purchase from
     * the preview page uses the newest id.
     */
    @Override public void onClickEnterCardBackground(buyCardBackGroundSource source) {
        Bundle bundle = new Bundle();
        // hand the latest order id over to the detail page
        if (source.orderId != cardBackId) {
            source.orderId = cardBackId;
        }
        bundle.putParcelable("data", source);
        MeMeGoTo.launch(getActivity(), bundle, ShopCardDetail.class.getName());
    }

    @Override
    public void onClickEnterWebp(String md5, String suffix, boolean local, long pid, String path, int isfree, int buyid) {
        BigWebPActivity.start2(getContext(), md5, suffix, local, pid, path, isfree, buyid);
    }

    @Override protected void onVisible() {

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Main-thread event handler that requests the same list again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshCardListEvent(InviteSentEvent event) {
        presenter.doGetGameMallList(2);
    }

    /**
     * Reloads the balance. If a buy dialog is open and the manager holds a non-empty id, that id
     * replaces cardBackId and is pushed into the dialog; an empty id leaves both unchanged.
     */
    @Override public void onResume() {
        super.onResume();
        GameMallBalanceManager.getInstance().loadBalance();

        if (buyDialog != null && buyDialog.isShowing()) {
            if (TextUtils.isEmpty(GameMallBalanceManager.getInstance().getPlayId())) {
                return;
            }
            cardBackId = GameMallBalanceManager.getInstance().getPlayId();
            buyDialog.setSource(cardBackId);
        }
    }

    /**
     * A new dialog is made on each call and kept in buyDialog for onResume. On success the
     * callback stores the new order id, marks the item as used (shopInfo takes priority over
     * shopCardInfo) and redraws every row so the button shows the renewal text.
     */
    @Override public void onShowBuyDialog(GameMallListAdapterBean item) {
        (buyDialog = new ShopCardBuyDialog(getContext(), R.style.Theme_Dialog))
                .showWithItem(item, cardBackId, new OnShopBuyListener() {
                    @Override public void onCallBackShopDialog(String orderId) {
                        cardBackId = orderId;
                        if (item != null && item.shopInfo != null) {
                            item.shopInfo.isUse = true;
                        } else if (item != null && item.shopCardInfo != null) {
                            item.shopCardInfo.isUse = true;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, (Activity) getContext(), 2);

    }
}
