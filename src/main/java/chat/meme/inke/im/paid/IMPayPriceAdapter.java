/*
 * Shows integer prices as selectable rows and remembers the chosen price by value. Tapping a row,
 * when the network is connected, stores its price in the shared selectedPrice, rebinds all rows so
 * only rows equal to it look selected, and then calls the OnPayModifyListener, which can read the
 * result through getSelectedPrice. setEnabled flips a shared flag that every bind reads to dim the
 * row, its text and its icon.
 */
package chat.meme.inke.im.paid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class IMPayPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Prices shown one per row; getItemCount treats a null list as empty.
     */
    private List<Integer> prices = new ArrayList<>();

    /**
     * Matched by value, so a price absent from the list, say 30 against [10, 20, 50], highlights
     * no row, and duplicate prices highlight each copy.
     */
    private int selectedPrice;

    private boolean enabled = true;

    private OnPayModifyListener modifyListener;

    public IMPayPriceAdapter(List<Integer> prices, int selectedPrice) {
        this.prices = prices;
        this.selectedPrice = selectedPrice;
        notifyDataSetChanged();
    }

    public void setModifyListener(OnPayModifyListener listener) {
        this.modifyListener = listener;
    }

    public int getSelectedPrice() {
        return selectedPrice;
    }

    @Override
    public int getItemCount() {
        return prices == null ? 0 : prices.size();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // A full rebind is needed because the flag is only read inside bind.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PriceViewHolder)holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_paid_price, parent, false));
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView priceText;
        ImageView iconView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.item_pay_chat_price_txt_view);
            iconView = itemView.findViewById(R.id.item_pay_chat_price_icon_view);
        }

        public void bind(int position) {
            final int price = prices.get(position);
            priceText.setText(CommonUtils.formatInt(price));
            // Disabled rows never look selected, though selectedPrice is left as it was.
            if (!enabled) {
                itemView.setSelected(false);
            } else {
                if (price == selectedPrice) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
            }
            itemView.setEnabled(enabled);
            priceText.setEnabled(enabled);
            // The icon swaps between two drawables on the flag rather than following the item's
            // enabled state.
            iconView.setImageResource(enabled ? R.drawable.src_paid_chat_price : R.drawable.cmn_bbmoney_middle_d);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection the tap only shows a toast; the selection and the
                    // listener stay unchanged.
                    if (!NetworkUtils.isNetworkConnected()) {
                        CustomToast.makeText(BaseApplication.getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedPrice = price;
                    // Rebinding every row clears the old highlight, since selection lives in the
                    // adapter rather than in the views.
                    notifyDataSetChanged();
                    if (modifyListener != null) {
                        modifyListener.onModifyPayChatConfig();
                    }
                }
            });
        }
    }

}
