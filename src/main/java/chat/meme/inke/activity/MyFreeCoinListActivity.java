/*
 * Shows a paged list of free-coin transactions and loads more pages as the user scrolls to the
 * bottom. While the end has not been reached, the adapter adds one extra progress row after the
 * loaded items. Drawing that row calls loadTransactions, which requests the page at the current
 * offset. The response appends items, replaces the offset, sets or clears reachedEnd and refreshes
 * the list. The `loading` flag allows only one request at a time, and updateEmptyState swaps the
 * list for the empty view once loading has stopped with no items.
 */
package chat.meme.inke.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.TransactionRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.TransactionResponse;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.CommonUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import ludoking.chat.R;

public class MyFreeCoinListActivity extends BaseActivity {

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private View progressView;

    private boolean loading = false;
    /**
     * Items are only ever appended, in the order pages arrive; the subscriber observes on the main
     * thread, so the adapter reads and writes this list on that thread.
     */
    private List<TransactionResponse.TransactionInfo> transactions = new LinkedList<>();
    /**
     * Sent with each request and then replaced by the server's response.offset, not counted up
     * locally.
     */
    private int offset = 0;
    /**
     * Becomes true when a page comes back with a null or empty list, which removes the trailing
     * progress row.
     */
    private boolean reachedEnd = false;

    /**
     * Medium-length date with a short time, in the device's default locale.
     */
    private DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            final int size = transactions.size();
            // Example: 20 loaded items with more pending gives 21 rows, and row 20 is the progress
            // row. At start there are 0 items, so there is 1 row, and drawing it triggers the
            // first load.
            return reachedEnd ? size : size + 1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from transactions by position in getView, so item lookup and ids are
            // not used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The trailing progress row requests the next page when it is shown
            if (position >= transactions.size()) {
                // One progress view is inflated lazily and then reused every time that row is
                // drawn.
                if (progressView==null) {
                    LayoutInflater inflater = LayoutInflater.from(MyFreeCoinListActivity.this);
                    progressView = inflater.inflate(R.layout.freecoin_list_item_progress, null);
                }
                progressView.setVisibility(View.VISIBLE);
                // The row can be redrawn many times, and the loading guard turns the extra calls
                // into no-ops until a response or error arrives.
                loadTransactions();
                return progressView;
            }

            View viewItem;
            // A recycled progress view has no holder tag, so the cast below would fail on it; a
            // fresh item view is inflated instead.
            if (convertView==null || convertView==progressView) {
                viewItem = LayoutInflater.from(MyFreeCoinListActivity.this).inflate(R.layout.freecoin_list_item, null);
                // The holder attaches itself to the view as its tag, which is how it is found
                // again on reuse.
                new FreeCoinItemHolder(viewItem);
            } else {
                viewItem = convertView;
            }
            FreeCoinItemHolder holder = (FreeCoinItemHolder) viewItem.getTag();
            TransactionResponse.TransactionInfo transactionInfo = transactions.get(position);
            // Only positive amounts get a "+" prefix. For example, an amount of 50 shows as "+"
            // followed by formatLong(50), and zero gets no prefix.
            holder.amountView.setText((transactionInfo.amount > 0 ? "+" : "") + CommonUtils.formatLong(transactionInfo.amount));
            // Negative amounts use one color; zero and positive amounts share the other.
            if (transactionInfo.amount < 0) {
                holder.amountView.setTextColor(getResources().getColor(R.color.new_sub_color_blue));
            } else {
                holder.amountView.setTextColor(getResources().getColor(R.color.wish_mbean_heart_color));
            }
            holder.reasonView.setText(transactionInfo.reason);
            // The date is in seconds. Multiplying by 1000L turns it into milliseconds using long
            // arithmetic, so large values cannot overflow int.
            holder.dateView.setText(dateFormat.format(new Date(transactionInfo.date * 1000L)));
            return viewItem;
        }
    };

    private void loadTransactions() {
        // Stops a second request for the same offset while one is still pending.
        if (loading) {
            return;
        }
        loading = true;
        TransactionRequest request = new TransactionRequest(offset);
        FpnnClient.getInstance()
                .transactionList(new FpnnSecureRequest<>(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<TransactionResponse>>(null) {
                    void handleResponse(TransactionResponse response) {
                        loading = false;
                        // With a null response, offset, reachedEnd and the list stay as they were,
                        // so the progress row remains.
                        if (response != null) {
                            offset = response.offset;
                            if (response.list == null || response.list.isEmpty()) {
                                reachedEnd = true;
                            } else {
                                transactions.addAll(response.list);
                                reachedEnd = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Called after loading is cleared, so an empty first result can show the
                        // empty view.
                        updateEmptyState();
                    }

                    @Override
                    public void onNext(ObjectReturn<TransactionResponse> objectReturn) {
                        super.onNext(objectReturn);
                        // A null wrapper is treated the same as a null response.
                        TransactionResponse response = objectReturn==null? null: objectReturn.getReturnObject(TransactionResponse.class);
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The offset is left unchanged, so the next time the progress row is drawn
                        // it retries the same page.
                        loading = false;
                        updateEmptyState();
                    }
                });
    }

    private void updateEmptyState() {
        final int size = transactions.size();
        // While the first request is in flight, the list stays visible with only its progress row.
        if (!loading && size<1) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.new_background_color);
        setContentView(R.layout.activity_freecoin_list);
        ButterKnife.bind(this);
        // Nothing loads here directly: attaching the adapter shows the single progress row, and
        // drawing it starts the first request.
        listView.setAdapter(adapter);
        setupToolbar(toolbar, getString(R.string.free_coin_list));
    }

    /**
     * Caches the three text views of an item row so they are not looked up again on reuse.
     */
    static class FreeCoinItemHolder {
        final View rootView;
        final TextView amountView;
        final TextView reasonView;
        final TextView dateView;

        FreeCoinItemHolder(View rootView) {
            this.rootView = rootView;
            this.amountView = rootView.findViewById(R.id.tv_amount);
            this.reasonView = rootView.findViewById(R.id.tv_reason);
            this.dateView = rootView.findViewById(R.id.tv_date);
            rootView.setTag(this);
        }
    }
}
