/*
 * Fills a two-column grid with up to four kinds of rows. View type 1 is a header with the
 * game-coin balance and a horizontal button strip, and type 2 is a row showing the remaining BB
 * balance. Type 3 rows are coin packages, and type 4 is a footer that opens the support request
 * list. getItemCount recomputes the row counts and caches them in fields, and getItemViewType and
 * onBindViewHolder then read those fields, so they rely on getItemCount having run first, as
 * RecyclerView does. Tapping a coin reports its price back through OnExchangeListener.
 */
package chat.meme.inke.game.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.payment.model.GameButtonModel;
import chat.meme.inke.game.payment.model.IBalance;
import chat.meme.inke.game.payment.model.IGameCoin;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import zendesk.commonui.UiConfig;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

class GameCoinAdapter extends RecyclerView.Adapter {
    private final List<IGameCoin> coins = new ArrayList<>();
    /**
     * Converted from 8dp to pixels once; coin rows use one or two multiples of it as side margins.
     */
    private final int itemMargin;
    private OnExchangeListener listener;
    private List<GameButtonModel> buttons = new ArrayList<>();
    private IBalance balance;
    private int balanceCount;
    /**
     * Becomes 1 once a non-null balance is supplied through setBalance or setData; nothing in this
     * class sets it back to 0.
     */
    private int decorCount;
    private int footerCount;
    /**
     * Cached total from the last getItemCount call, read by getItemViewType to find the footer.
     */
    private int totalCount;

    public GameCoinAdapter(OnExchangeListener listener) {
        this.listener = listener;
        itemMargin = DisplayUtils.dpToPxDefault(8);
    }

    /**
     * Sets the support identity, then opens the request list with tags for the platform, a fixed
     * version string, a fixed numeric tag, the SDK level, the device model and the manufacturer.
     * Any exception is printed and swallowed, so if it fails the user simply stays on this screen.
     */
    void openSupport(Context aty) {
        try {
            CommonUtils.setZendeskIdentity();
            RequestUiConfig.Builder builder = RequestActivity.builder();
            builder.withFiles();
            String ut = "1.0.1";
            String sorce = "Android";
            builder.withTags(
                    sorce,
                    ut,
                    "100002",
                    Build.VERSION.SDK_INT + "", Build.MODEL, Build.MANUFACTURER
            );
            UiConfig uiConfigs = builder.config();
            RequestListActivity.builder().show(aty, uiConfigs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and refills the adapter's own list instead of replacing it, because HeaderViewHolder
     * holds this same list object; notifyItemChanged(0) then rebinds row 0 so the header picks up
     * the new contents. Passing null clears the list, which hides the button strip on the next
     * bind.
     */
    public void setButtons(List<GameButtonModel> buttons) {
        this.buttons.clear();
        if (buttons == null) {
            notifyItemChanged(0);
            return;
        }
        this.buttons.addAll(buttons);
        notifyItemChanged(0);
    }

    /**
     * Uses a full refresh because a balance can add or remove the header and balance rows, which
     * shifts every position.
     */
    public void setBalance(IBalance balance) {
        this.balance = balance;
        if (balance != null) {
            decorCount = 1;
        }
        notifyDataSetChanged();
    }

    public void setData(IBalance balance, List<? extends IGameCoin> data) {
        this.balance = balance;
        if (balance != null) {
            decorCount = 1;
        }
        this.coins.clear();
        // data must not be null; ArrayList.addAll throws a NullPointerException on a null
        // collection.
        coins.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        balanceCount = this.balance == null ? 0 : 1;
        footerCount = 1;
        // Example: with a balance and 4 coins, the total is 4 + 1 + 1 + 1 = 7 rows. With no
        // balance ever set and no coins, only the footer remains, giving 1.
        totalCount = coins.size() + balanceCount + decorCount + footerCount;
        return totalCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked trace for 7 rows with a balance: position 0 gives 1 (header), position 1 gives 2
        // (balance row), positions 2 to 5 give 3 (coins) and position 6 gives 4 (footer).
        if (position == 0) {
            if (balanceCount > 0) {
                return 1;
            }
            // Reached when the balance is null but decorCount is still 1, so the balance row moves
            // up to position 0.
            if (decorCount > 0) {
                return 2;
            }
            // When the footer is the only row, position 0 is the footer.
            if (totalCount == footerCount) {
                return 4;
            }
        } else {
            if (position == 1 && balanceCount > 0) {
                return 2;
            }
            // footerCount is always 1 here, so the last position is always the footer.
            if (position == totalCount - 1 && footerCount == 1) {
                return 4;
            }
            if (totalCount == footerCount) {
                return 4;
            }
        }

        // Without a header or balance row, position 0 falls through to here and is a coin.
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind(balance);
        } else if (viewType == 3) {
            CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
            // Subtracts the header and balance rows to get the index into coins; for example, with
            // a balance, position 2 maps to coin 0.
            int coinIndex = position - (balanceCount + decorCount);
            coinViewHolder.bind(coins.get(coinIndex));
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Coins start right after full-width rows, so even indices sit in the left column and
            // odd indices in the right. Left cells get 16dp outside and 8dp inside, and right
            // cells get 0dp inside and 16dp outside.
            if (coinIndex % 2 == 0) {
                lp.leftMargin = itemMargin * 2;
                lp.rightMargin = itemMargin;
            } else {
                lp.leftMargin = 0;
                lp.rightMargin = itemMargin * 2;
            }
        } else if (viewType == 2) {
            BalanceViewHolder balanceViewHolder = (BalanceViewHolder) holder;
            balanceViewHolder.bind(balance);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_game_coin_header,
                    parent,
                    false
            );
            // The header receives the adapter's own buttons list object, which setButtons refills
            // in place.
            return new HeaderViewHolder(v, buttons);
        } else if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_game_coin_decor,
                    parent,
                    false
            );
            return new BalanceViewHolder(v);
        } else if (viewType == 4) {
            // The footer is built in code: 36dp tall, with an 8dp top margin and centered 12sp
            // text. Tapping it opens support using the parent's context.
            TextView tx = new TextView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(parent.getContext(), 36));
            params.topMargin = DisplayUtils.dpToPx(parent.getContext(), 8);
            tx.setLayoutParams(params);
            tx.setText(R.string.contact_consumer_service);
            tx.setGravity(Gravity.CENTER);
            tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tx.setTextColor(parent.getResources().getColor(R.color.color_3c3c3c));
            tx.setText(R.string.contact_consumer_service);
            tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSupport(parent.getContext());
                }
            });
            // No subclass is needed because onBindViewHolder has no branch for type 4; the
            // footer's content is fixed at creation.
            return new RecyclerView.ViewHolder(tx) {
            };
        }

        // Any other view type, in practice 3, gets a coin grid cell.
        v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_game_coin_grid,
                parent,
                false
        );
        return new CoinViewHolder(v, listener);
    }

    private static class CoinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView priceView;
        private final TextView countView;
        private IGameCoin coin;
        /**
         * Held weakly so the row does not keep the listener alive; once the listener is collected,
         * taps do nothing.
         */
        private WeakReference<OnExchangeListener> listenerRef;

        public CoinViewHolder(View itemView, OnExchangeListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            priceView = itemView.findViewById(R.id.game_coin_price);
            countView = itemView.findViewById(R.id.game_coin_count);
            listenerRef = new WeakReference<>(listener);
        }

        public void bind(IGameCoin coin) {
            this.coin = coin;
            priceView.setText(
                    priceView.getResources().getString(R.string.chargebbb1)
                            + CommonUtils.formatLong(coin.getMCoin())
            );
            countView.setText(CommonUtils.formatLong(coin.getGameCoin()));
        }

        @Override
        public void onClick(View v) {
            if (listenerRef != null && listenerRef.get() != null) {
                // Reports the coin's BB price (getMCoin), not the number of game coins it buys.
                listenerRef.get().onExchange(coin.getMCoin());
            }
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView balanceView;
        private final List<GameButtonModel> buttons;
        private final RecyclerView buttonRecycler;
        private ButtonAdapter buttonAdapter;

        public HeaderViewHolder(View itemView, List<GameButtonModel> buttons) {
            super(itemView);
            this.buttons = buttons;
            balanceView = itemView.findViewById(R.id.game_coin_balance);
            buttonRecycler = itemView.findViewById(R.id.game_button_recycler_view);
            // Horizontal with reverseLayout set, so the first button is placed at the end edge and
            // the rest extend toward the start.
            buttonRecycler.setLayoutManager(
                    new LinearLayoutManager(
                            itemView.getContext(),
                            RecyclerView.HORIZONTAL,
                            true
                    )
            );
            buttonAdapter = new ButtonAdapter();
            buttonRecycler.setAdapter(buttonAdapter);
        }

        public void bind(IBalance balance) {
            balanceView.setText(CommonUtils.formatLong(balance.getGameCoinBalance()));

            // An empty list hides the whole strip instead of leaving blank space.
            if (buttons.isEmpty()) {
                buttonRecycler.setVisibility(View.GONE);
            } else {
                buttonAdapter.setButtons(buttons);
                buttonRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    private static class BalanceViewHolder extends RecyclerView.ViewHolder {
        private final TextView balanceView;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            balanceView = itemView.findViewById(R.id.game_mcoin_balance);
        }

        @SuppressLint("SetTextI18n")
        public void bind(IBalance balance) {
            // A null balance leaves the text and icon as they were last bound.
            if (balance != null) {
                balanceView.setText(
                        itemView.getResources().getString(R.string.game_remaining) + CommonUtils.formatLong(balance.getMCoinBalance())
                );
                balanceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cmn_bbmoney_middle, 0, 0, 0);
            }
        }
    }

    public interface OnExchangeListener {
        /**
         * 兑换金币
         *
         * @param price 需要花费的BB价格
         */
        void onExchange(long price);
    }
}
