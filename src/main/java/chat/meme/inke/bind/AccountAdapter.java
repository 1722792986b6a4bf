/*
 * Shows a list of BindInfo entries as account-binding rows in a RecyclerView. onCreateViewHolder
 * inflates one row layout per holder, and onBindViewHolder hands the entry to AccountHolder.bind.
 * bind fills in the icon, name, button text and color, then tags both the row and its button with
 * the entry. The single click listener from setItemClickListener goes either to the whole row, for
 * the primary phone entry, or to the button, for every other entry. The listener therefore reads
 * the entry from the clicked view's tag. The list passed in is stored as given, so callers that
 * change entries must notify the adapter.
 */
package chat.meme.inke.bind;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bind.bean.BindInfo;

import java.util.Collections;
import java.util.List;

import ludoking.chat.R;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountHolder> {

    private List<BindInfo> items;

    private Context context;

    private View.OnClickListener clickListener;

    AccountAdapter(Context context, List<BindInfo> items) {
        this.context = context;
        // A null list becomes an empty list, so getItemCount returns 0 and getItems never returns
        // null.
        if (null == items) {
            this.items = Collections.emptyList();
        } else {
            this.items = items;
        }
    }

    /**
     * Returns the same list the adapter draws from; the fragment edits entries in place and then
     * calls notifyDataSetChanged.
     */
    public List<BindInfo> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int pos) {
        BindInfo info = items.get(pos);
        holder.bind(info);
        // Holders are recycled, so the else branch clears the row listener; otherwise a row reused
        // from the primary phone entry would keep its row click.
        if (info.bindType == BindDataFactory.BindType.PHONE && info.isPrimary) {
            holder.rootView.setOnClickListener(clickListener);
        } else {
            holder.rootView.setOnClickListener(null);
            holder.itemBind.setOnClickListener(clickListener);
        }
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(context).inflate(R.layout.item_account_bind, parent, false));
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class AccountHolder extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R.id.item_icon)
        ImageView itemIcon;

        @BindView(R.id.item_name)
        TextView itemName;

        @BindView(R.id.item_bind_btn)
        TextView itemBind;
        @BindView(R.id.bind_num)
        TextView bindNum;

        @BindColor(R.color.color_a0a0a0)
        int bindColor;

        @BindColor(R.color.color_ff1e76)
        int unBindColor;

        AccountHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

        private String maskPhone(String phone) {
            if (TextUtils.isEmpty(phone)) {
                return "";
            }
            // Keeps at most the last four characters. For "13812345678" the suffix starts at 7 and
            // the result is "*******5678". For "12" the negative start is clamped to 0, so the
            // whole string follows the asterisks.
            int startIndex = phone.length() - 4;
            startIndex = startIndex > 0 ? startIndex : 0;
            return "*******" + phone.substring(startIndex);
        }

        void bind(BindInfo info) {
            itemIcon.setImageResource(info.type);
            itemName.setText(info.bindValue);
            itemBind.setVisibility(View.VISIBLE);
            itemBind.setSelected(!info.isPrimary);
            // The default label comes from isPrimary. The next line replaces it with binding_in
            // when bound is true, and otherwise writes the same text back.
            itemBind.setText(info.isPrimary ? R.string.binding_off : R.string.account_binding_on);
            itemBind.setText(info.bound ? context.getString(R.string.binding_in) : itemBind.getText());
            itemBind.setTextColor(info.isPrimary ? bindColor : unBindColor);
            // The primary phone entry hides the button and shows the masked number instead. Every
            // other entry hides the number field, which matters because holders are reused.
            if (info.isPrimary && info.bindType == BindDataFactory.BindType.PHONE) {
                itemBind.setVisibility(View.GONE);
                bindNum.setVisibility(View.VISIBLE);
                bindNum.setText(maskPhone(info.param));
            } else {
                bindNum.setVisibility(View.GONE);
            }
            // These tags let the shared click listener recover the clicked entry, whether the row
            // or the button fired.
            rootView.setTag(info);
            itemBind.setTag(info);
        }
    }
}
