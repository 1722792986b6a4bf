/*
 * Lists shop entrance-effect items and opens a purchase dialog for them. initData registers this
 * fragment for the presenter callbacks and creates the adapter; onViewReady attaches the adapter
 * and asks the presenter for the mall list. onCallBackGameMallList then joins each server entry to
 * the preloaded effect map by pid and hands the rows to the adapter. A shared cursor is set from
 * the list's orderId, from the dialog callback, or from GameMallBalanceManager on resume; it is
 * passed to the dialog and is also written back to the manager as the play id. onViewReady uses
 * adapter without a null check, so initData must run first.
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
import chat.meme.inke.profile.pretty.BigWebPActivity;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.shop.bean.GameMallListAdapterBean;
import chat.meme.inke.shop.bean.GameMallListResponse;
import chat.meme.inke.shop.bean.GameMallOrder;
import chat.meme.inke.shop.bean.GameMallBalance;
import chat.meme.inke.shop.buy.ShopCardBuyDialog;
import chat.meme.inke.shop.presenter.IShopPresenter;
import chat.meme.inke.shop.presenter.OnAdapterListener;
import chat.meme.inke.shop.presenter.OnShopBuyListener;
import chat.meme.inke.shop.presenter.ShopPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

public class ShopFragment extends BaseListFragment implements IShopPresenter.OnViewCallBack,
        IShopPresenter.OnGameMallBalanceCallBack, OnEnterAdapterListener, OnAdapterListener {

    private IShopPresenter presenter = new ShopPresenter(getLifecycle());
    private ShopListAdapter adapter;
    private ShopCardBuyDialog buyDialog;
    /**
     * Order or play id that is shared between the list response, the buy dialog and
     * GameMallBalanceManager.
     */
    private String cursor;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }


    /**
     * Empty state with a white background and blank text; the list itself is hidden.
     */
    private void resetView() {
        showEmptyTips();
        getEmptyRootView().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText("");
        getRecyclerView().setVisibility(View.GONE);
    }

    @Override
    public void onCallBackGameMallList(GameMallListResponse response) {
        // The response and the preloaded map must both be non-empty, or only the empty state is
        // shown. Entries whose pid has no match in the map are dropped. Example: response pids 1,
        // 2, 3 and a map holding 1 and 3 give two rows; if pid 3 maps to enterType 8, that row
        // gets view type 8 (newcomer layout) and the other gets 112.
        HashMap<Integer, PrettyPreLoadData.BigFansEnters> bigFansEnterMap = PrettyPreloader.getInstance().getBigFansEnterMap();

        if (response == null || response.bigFansEnters == null || response.bigFansEnters.isEmpty() || bigFansEnterMap == null
                || bigFansEnterMap.isEmpty()) {
            resetView();
            return;
        }
        List<GameMallListAdapterBean> list = new ArrayList<>();
        for (int i = 0; i < response.bigFansEnters.size(); i++) {
            GameMallListResponse.GameMallEnters gmes = response.bigFansEnters.get(i);

            GameMallListAdapterBean bean = new GameMallListAdapterBean();
            bean.itemType = 112;
            bean.fansEnters = bigFansEnterMap.get(gmes.pid);

            if (bean.fansEnters != null) {
                if (bean.fansEnters.enterType == 8){
                    bean.itemType = 8;
                }
                bean.shopInfo = gmes;
                list.add(bean);
            }
        }
        // When the adapter doesn't exist yet, the built list is discarded and neither cursor nor
        // the play id changes.
        if (adapter != null) {
            cursor = response.orderId;
            adapter.setItems(list);
            GameMallBalanceManager.getInstance().setPlayId(cursor);
        }
    }

    @Override
    public void onCallBackBuyError(long num) {

    }

    /**
     * Passes the tapped effect's parameters unchanged to the full-screen preview activity.
     */
    @Override
    public void onClickEnterWebp(String url, String nickName, boolean isBigFansEntry, long showDate, String bubbleUrl, int enterType, int wordShowDuration) {
        BigWebPActivity.start2(getContext(), url, nickName, isBigFansEntry, showDate, bubbleUrl, enterType, wordShowDuration);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reloaded on every resume. While the buy dialog is open, a non-empty play
        // id from the manager replaces cursor and becomes the dialog's source; an empty id leaves
        // both as they were.
        GameMallBalanceManager.getInstance().loadBalance();
        if (buyDialog != null && buyDialog.isShowing()) {
            if (TextUtils.isEmpty(GameMallBalanceManager.getInstance().getPlayId())) {
                return;
            }
            cursor = GameMallBalanceManager.getInstance().getPlayId();
            buyDialog.setSource(cursor);
        }
    }

    @Override
    public void onClickUseToChange(int type) {

    }

    @Override
    public void onCallBackMallBalance(GameMallBalance bean) {

    }

    @Override
    public void onCallBackBuy(GameMallOrder order) {

    }

    /**
     * 购买弹窗
     */
    @Override
    public void onShowBuyDialog(GameMallListAdapterBean curShopItem) {
        // A new dialog is created on each tap, and the reference is kept so onResume can update
        // its source. getContext() is cast to Activity when the dialog is shown.
        buyDialog = new ShopCardBuyDialog(getContext(), R.style.Theme_Dialog);

        buyDialog.showWithItem(curShopItem,cursor,new OnShopBuyListener() {

            @Override
            public void onCallBackShopDialog(String myCursor) {
                // The dialog reports a new cursor. The item is marked in use so that its rebound
                // row shows the renewal label instead of buy.
                cursor = myCursor;
                //修改使用状态
                if (curShopItem != null && curShopItem.shopInfo != null) {
                    curShopItem.shopInfo.isUse = true;
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }, (Activity) getContext(),1);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onViewReady() {
        // This fragment is both the preview listener and the buy listener.
        adapter.setListeners(this, this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);
        presenter.doGetGameMallList(1);

    }

    @Override
    protected void initData(BaseFragment.FragmentState viewCreator, Bundle savedInstanceState) {
        // Creates the adapter that onViewReady depends on.
        presenter.setOnViewCallBack(this);
        presenter.setOnGameMallBalanceCallBack(this);
        adapter = new ShopListAdapter();
    }


}
