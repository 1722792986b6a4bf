/*
 * Screen where the user spends BB balance on game-coin packages. onViewCreated sets up a
 * two-column grid, the adapter and the presenter, and onResume asks the presenter for the package
 * list and button config each time. When a coin is tapped, the cached balance is checked first;
 * the user then confirms and the presenter is asked to exchange using the cached orderId. If the
 * balance is too low, a recharge dialog switches the host to tab 0 and registers on EventBus, so
 * that a later balance-change event switches back and reloads.
 */
package chat.meme.inke.game.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.Events;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.game.payment.model.GameButtonModel;
import chat.meme.inke.game.payment.model.GameCoinExchange;
import chat.meme.inke.game.payment.model.IBalance;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.pay.ui.AccountInterface;
import chat.meme.inke.pay.ui.ReloadInterface;
import chat.meme.inke.shop.GameMallBalanceManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.dialog.ConfirmDialog;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCoinFragment extends Fragment implements GameCoinAdapter.OnExchangeListener, GameCoinContract$GameCoinView, ReloadInterface {

    private GameCoinAdapter adapter;
    private GameCoinPresenter presenter;
    private View emptyView;
    /**
     * -1 means no list has loaded yet. onBusinessFailed shows the empty view only in that state,
     * and onExchange then treats every positive price as more than the balance.
     */
    private long balance = -1;
    /**
     * Taken from the latest balance received and sent with every exchange request.
     */
    private String orderId;
    private ConfirmDialog rechargeDialog;
    private ConfirmDialog exchangeDialog;
    /**
     * Set only when the host context implements AccountInterface; while it is null, tab switching,
     * the other tab's reload and the EventBus registration are all skipped.
     */
    private AccountInterface accountInterface;

    public static GameCoinFragment newInstance() {

        return new GameCoinFragment();
    }

    @Override
    public void onBusinessSuccess(GameCoinExchange data) {
        emptyView.setVisibility(View.GONE);
        if (data != null) {
            IBalance balance = data.getBalance();
            // Caches the orderId and BB balance from the response and publishes the orderId as the
            // play id before refreshing the rows.
            this.orderId = balance.getOrderId();
            this.balance = balance.getMCoinBalance();
            GameMallBalanceManager.getInstance().setPlayId(orderId);
            adapter.setData(balance, data.getGameCoins());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AccountInterface) {
            accountInterface = (AccountInterface) context;
        }
    }

    @Override
    public void onBusinessFailed(String msg) {
        if (balance == -1) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_coin_exchange, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recharge flow may still have this fragment registered, so it is removed here to stop
        // events reaching a fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onExchange(final long mCoin) {
        // Checks against the cached balance only. For example, with a balance of 50 and a price of
        // 100, the recharge dialog shows and no request is sent.
        if (mCoin > balance) {
            onNeedCharge();
            return;
        }
        exchangeDialog = new ConfirmDialog(getContext(),
                false,
                getString(R.string.game_consume_confirm_bb, String.valueOf(mCoin)),
                null,
                getString(R.string.confirm),
                getString(R.string.cancel));

        exchangeDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                // orderId is read when OK is pressed, so a balance update that arrives while the
                // dialog is open supplies the newer id.
                presenter.doExchange(orderId, mCoin);
            }
        });
        exchangeDialog.show();
    }

    @Override
    public void onExchanged(boolean success, String msg, IBalance balance) {
        // A returned balance replaces the cached one even when the exchange failed.
        if (balance != null) {
            this.orderId = balance.getOrderId();
            this.balance = balance.getMCoinBalance();
            adapter.setBalance(balance);
        }
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.makeShortText(getContext(), msg).show();
        }

        // On success, the host's other tab is reloaded and the user info is fetched again.
        if (success) {
            if (accountInterface != null) {
                accountInterface.onReloadOther();
            }
            PersonalInfoHandler.fetchUserInfo();
        }

        // Closes the activity only when the intent's select_tab is 1 (1 is also the default when
        // the extra is absent) and auto_finish is true; the play id is set again with the updated
        // orderId before closing.
        if (success
                && getActivity() != null
                && getActivity().getIntent().getIntExtra("select_tab", 1) == 1
                && getActivity().getIntent().getBooleanExtra("auto_finish", false)
        ) {
            GameMallBalanceManager.getInstance().setPlayId(orderId);
            getActivity().finish();
        }
    }

    @Override
    public void onGameButtonConf(List<GameButtonModel> buttonModels) {
        // A null or empty config is ignored, so any buttons already shown stay in place.
        if (buttonModels == null || buttonModels.isEmpty()) {
            return;
        }

        if (adapter != null) {
            adapter.setButtons(buttonModels);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoneyChanged(MoneyChangeEvent event) {
        // Unregisters on the first event of any type, so later changes are not heard until the
        // next recharge tap registers again; only a balance change switches back to tab 1 and
        // reloads.
        EventBus.getDefault().unregister(this);
        if (event.type == Events.MoneyChangeType.blance_changed) {
            if (accountInterface != null) {
                accountInterface.onTabChanged(1);
            }
            onReload();
        }
    }

    @Override
    public void onNeedCharge() {
        rechargeDialog = new ConfirmDialog(getContext(),
                false,
                getString(R.string.game_recharge_more_bb),
                null,
                getString(R.string.game_recharge),
                getString(R.string.cancel));
        rechargeDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                if (accountInterface != null) {
                    // The check matters because EventBus throws an exception when the same
                    // subscriber is registered twice.
                    if (!EventBus.getDefault().isRegistered(GameCoinFragment.this)) {
                        EventBus.getDefault().register(GameCoinFragment.this);
                    }
                    accountInterface.onTabChanged(0);
                }
            }
        });
        rechargeDialog.show();
    }

    @Override
    public void onReload() {
        if (presenter != null) {
            presenter.getExchangeList();
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume also refreshes the list when the user returns from recharging.
        super.onResume();
        if (presenter != null) {
            presenter.getExchangeList();
            presenter.doGetGameButtonConf();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.common_recycler_view);
        emptyView = view.findViewById(R.id.common_empty_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every row except a coin spans both columns, so the header, balance row and
                // footer are full width and coins sit two per row.
                return adapter.getItemViewType(position) == 3 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameCoinAdapter(this);
        recyclerView.setAdapter(adapter);

        // Created after the adapter so that any callback finds it set; the presenter is tied to
        // this fragment's lifecycle.
        presenter = new GameCoinPresenter(this);
    }
}
