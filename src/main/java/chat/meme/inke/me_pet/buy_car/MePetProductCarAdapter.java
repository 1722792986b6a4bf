/*
 * Backs the cart list of the pet dress purchase sheet by binding each cart row's picture, title
 * and price, and tracking which rows are selected. The selection lives in selectedDressIds, keyed
 * by dress id, and setData refills it with every row's id. A tap on a row flips its id in that
 * list and redraws the row. It then reports the change to the shared MePetDressPresenter: through
 * updateExpireDress for renewal rows, or through toggleDress otherwise.
 */
package chat.meme.inke.me_pet.buy_car;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class MePetProductCarAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order, shared by reference with the caller; getItemCount treats null as an
     * empty list.
     */
    List<MePetProductCarModel> models = new ArrayList<>();
    /**
     * Dress ids currently selected; a row shows the selected icon when its dress id is in this
     * list.
     */
    List<Integer> selectedDressIds = new ArrayList<>();

    public void setData(List<MePetProductCarModel> cartItems) {

        // The list is kept, not copied, so later changes the caller makes to it show up on the
        // next rebind.
        this.models = cartItems;
        selectedDressIds.clear();
        // Every item in the cart starts out selected.
        if (cartItems != null && !cartItems.isEmpty()) {
            for (MePetProductCarModel m : cartItems) {
                if (m.dressInfo != null) {
                    selectedDressIds.add(m.dressInfo.dress_id);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (models == null) return 0;

        return models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProductCarHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_pet_product_car, parent, false);

        return new ProductCarHolder(view);
    }

    public class ProductCarHolder extends RecyclerView.ViewHolder {

        MeMeDraweeView picView;
        TextView titleView;
        TextView priceView;
        ImageView selectView;

        public ProductCarHolder(View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.item_view_me_pet_car_pic_view);
            titleView = itemView.findViewById(R.id.item_view_me_pet_car_title_view);
            priceView = itemView.findViewById(R.id.item_view_me_pet_car_price_view);
            selectView = itemView.findViewById(R.id.item_view_me_pet_car_select_view);
        }

        public void bind(int position) {

            // Rows are assumed to carry dressInfo, because it is read here without a null check.
            MePetProductCarModel model = models.get(position);
            PrettyPreLoadData.MePetDressInfo dressInfo = model.dressInfo;

            // Uses the "pic1" resource URL when it is present and non-empty; otherwise the default
            // cover is shown.
            if (!dressInfo.resource.isEmpty() && dressInfo.resource.containsKey("pic1") && !TextUtils.isEmpty(dressInfo.resource.get("pic1"))) {
                ImageLoader.with(picView).loadUrl(dressInfo.resource.get("pic1"));
            } else {
                ImageLoader.with(picView).loadResource(R.drawable.default_cover);
            }

            // Renewal rows have a positive eid and at least one unit. With enterNum 3 the title
            // reads enterTitle, then the expire-day text, then " *3".
            if (dressInfo.eid > 0 && model.enterNum >= 1) {
                titleView.setText(model.enterTitle + " " + itemView.getContext().getString(R.string.mepet_enterroom_day, dressInfo.expire_day) + " *" + model.enterNum);
            } else {
                titleView.setText(dressInfo.getTitle());
            }

            priceView.setText(CommonUtils.formatInt(dressInfo.price));

            if (selectedDressIds.contains(dressInfo.dress_id)) {
                selectView.setImageResource(R.drawable.btn_sel_s);
            } else {
                selectView.setImageResource(R.drawable.btn_sel_n);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Boxed as Integer so that remove below takes the remove(Object) overload and
                    // drops the value, not the element at that index.
                    Integer dressId = dressInfo.dress_id;
                    boolean onoff;
                    if (selectedDressIds.contains(dressId)) {
                        selectedDressIds.remove(dressId);
                        onoff = false;
                    } else {
                        selectedDressIds.add(dressId);
                        onoff = true;
                    }

                    // Rebinds this row so its select icon matches the new state.
                    notifyItemChanged(position);

                    // Uses the same renewal test as the title, so the presenter update matches the
                    // kind of row the user sees.
                    if (dressInfo.eid > 0 && model.enterNum >= 1) {
                        MePetDressPresenter.getInstance().updateExpireDress(dressId, model.enterNum, onoff, dressInfo.type, dressInfo.sub_type, ContextUtils.findActivity(itemView.getContext()));
                    } else {
                        MePetDressPresenter.getInstance().toggleDress(dressId, onoff, dressInfo.type, dressInfo.sub_type, ContextUtils.findActivity(itemView.getContext()));
                    }

                }
            });
        }
    }
}
