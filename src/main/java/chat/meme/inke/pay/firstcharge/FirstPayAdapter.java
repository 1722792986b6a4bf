/*
 * Binds a list of first-pay rewards into rows of icon, name, expiry and description. Each
 * FirstPayDataModel row is drawn from its bundled coin data when present, otherwise from the
 * server deposit resource, whose text is localized through CommonUtils.
 */
package chat.meme.inke.pay.firstcharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.CommonUtils;

import java.util.List;

import ludoking.chat.R;

public class FirstPayAdapter extends RecyclerView.Adapter {

    /**
     * Public and assigned directly, so callers that replace or change it must notify the adapter
     * themselves.
     */
    public List<FirstPayDataModel> items;

    public FirstPayAdapter(List<FirstPayDataModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bind(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_first_pay_view, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView descView;
        MeMeDraweeView icon;
        TextView expireView;
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_first_pay_icon_view);
            expireView = itemView.findViewById(R.id.item_first_pay_expire_view);
            nameView = itemView.findViewById(R.id.item_first_pay_name_view);
            descView = itemView.findViewById(R.id.item_first_pay_desc_view);
        }

        public void bind(int position) {
            FirstPayDataModel model = items.get(position);
            // Coin items use local drawable and string resource ids; when mCoinData is null,
            // firstDepositRes must be non-null or binding fails.
            if (model.mCoinData != null) {
                ImageLoader.load(icon).resource(model.mCoinData.picResourceId);
                expireView.setText(model.mCoinData.expireStr);
                nameView.setText(model.mCoinData.nameResourceId);
                // Cleared explicitly because recycled holders may still show a previous deposit
                // item's bottom tip.
                descView.setText("");
            } else {
                // Server items load the icon from a URL and pass each text field through
                // getLocalizedValue.
                ImageLoader.load(icon).url(model.firstDepositRes.pic);
                expireView.setText(CommonUtils.getLocalizedValue(model.firstDepositRes.expireStr));
                nameView.setText(CommonUtils.getLocalizedValue(model.firstDepositRes.name));
                descView.setText(CommonUtils.getLocalizedValue(model.firstDepositRes.bottomTip));
            }
        }
    }
}
