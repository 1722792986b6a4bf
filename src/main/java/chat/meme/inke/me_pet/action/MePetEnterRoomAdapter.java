/*
 * Shows enter-room products as rows that each have a quantity stepper, a selection toggle and a
 * preview button. Quantities and selections live in the adapter, keyed by dress id, not in the
 * holders, so they survive row recycling and rebinding. Each quantity change or selection toggle
 * for a selected dress is sent to the shared dress presenter with the current count. The owner
 * supplies the list through setProducts and must call notifyDataSetChanged itself; clearSelection
 * empties only the selected ids and leaves the counts as they are.
 */
package chat.meme.inke.me_pet.action;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.model.MePetScreenWebpModel;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

public class MePetEnterRoomAdapter extends RecyclerView.Adapter {

    /**
     * Every entry must be a MePetEnterModel, because bindData casts each item to that type.
     */
    private List<MePetProductModel> products;

    /**
     * Chosen quantity per dress, keyed by the dress id as a string; after a row has been bound its
     * dress always has an entry of at least 1.
     */
    private HashMap<String, Integer> dressCounts;
    /**
     * Dress ids the user has toggled on; they are compared by value with the Integer dress ids.
     */
    private List<Integer> selectedDressIds;

    /**
     * Only read in bindData, where a holder found in this list hides its expiry line.
     */
    private List<EnterHolder> holders;

    public MePetEnterRoomAdapter(OnEnterRoomAdapterListener listener) {
        new Handler();
        dressCounts = new HashMap<>();
        selectedDressIds = new ArrayList<>();
        holders = new ArrayList<>();
    }

    /**
     * Counts stay in dressCounts, so a dress selected again later keeps its last quantity.
     */
    public void clearSelection() {
        if (selectedDressIds != null) {
            selectedDressIds.clear();
        }
    }

    public void setProducts(List<MePetProductModel> products) {
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EnterHolder)holder).bindData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enter_room_mepet, parent, false));
    }

    /**
     * Row holder whose state (model, price, enter resource) is replaced on every bindData, because
     * RecyclerView reuses one holder for different positions.
     */
    public class EnterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.enter_room_resource_view)
        MeMeDraweeView picView;
        @BindView(R.id.enter_room_price_view)
        TextView priceView;
        @BindView(R.id.enter_room_count_view)
        TextView countView;
        @BindView(R.id.enter_room_sub_button)
        ImageView subButtonView;

        @BindView(R.id.enter_room_title_view)
        TextView titleView;
        @BindView(R.id.enter_room_desc_view)
        TextView descView;
        @BindView(R.id.enter_room_time_view)
        TextView expireTimeViw;
        @BindView(R.id.enter_room_select_view)
        ImageView selectView;

        private int price;
        private MePetEnterModel model;
        PrettyPreLoadData.BigFansEnters enterResourceData;

        public EnterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Central update for a quantity: it refreshes the label, enables subtract only above 1,
         * and stores or drops the map entry. For example, count 3 stores "id"→3 and enables
         * subtract, while count 1 stores 1 and disables it.
         */
        private void updateCount(int count) {
            subButtonView.setEnabled(count > 1);
            countView.setText(String.valueOf(count));
            // A count below 1 removes the entry, so the dress no longer has a stored quantity.
            if (count < 1) {
                dressCounts.remove(String.valueOf(model.dress_id));
            } else {
                dressCounts.put(String.valueOf(model.dress_id), count);
            }
            // Only a selected dress is pushed to the presenter again, so the server-side selection
            // follows the new quantity.
            if (selectedDressIds.contains(model.dress_id)) {
                MePetDressPresenter.getInstance().selectDress(model.dress_id, dressCounts.get(String.valueOf(model.dress_id)), 2, 3, ContextUtils.getLifecycleOwner(itemView.getContext()));
            }
        }

        public void bindData(int position) {

            MePetEnterModel dress = (MePetEnterModel) products.get(position);

            // Rows without a model or resource info are left as they were, which can leave the
            // views from a previous position in place.
            if (dress == null || dress.getDressResourceInfo() == null) {
                return;
            }

            model = dress;

            price = model.getDressResourceInfo().price;
            priceView.setText(CommonUtils.formatInt(price));

            PrettyPreLoadData.MePetDressInfo resourceInfo = model.getDressResourceInfo();
            // The "pic1" entry must exist and be non-empty; otherwise the default cover is loaded
            // so a recycled row never keeps another product's image.
            if (!resourceInfo.resource.isEmpty() && resourceInfo.resource.containsKey("pic1") &&
                    !TextUtils.isEmpty(resourceInfo.resource.get("pic1"))) {
                ImageLoader.with(picView)
                        .load(resourceInfo.resource.get("pic1"));
            } else {
                ImageLoader.with(picView)
                        .loadResource(R.drawable.default_cover);
            }

            enterResourceData = model.enterResourceData;

            // Title and validity text are only set when enter data exists, so without it the row
            // keeps any earlier text.
            if (enterResourceData != null) {

                titleView.setText(CommonUtils.getLocalizedName(enterResourceData.name));
                descView.setText(itemView.getContext().getResources().getString(R.string.mepet_enterroom_validity, model.getDressResourceInfo().expire_day));
            }

            if (selectedDressIds.contains(model.dress_id)) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }

            // A dress seen for the first time starts at 1, and updateCount also stores that 1,
            // which is the count later sent on select.
            updateCount(dressCounts.containsKey(String.valueOf(model.dress_id)) ? dressCounts.get(String.valueOf(model.dress_id)) : 1);

            // The countdown is shown only for a holder not in holders whose model has a positive
            // expireTime.
            if (holders.contains(this) || isExpired()) {
                expireTimeViw.setVisibility(View.GONE);
            } else {
                expireTimeViw.setVisibility(View.VISIBLE);
                String countTime = DateUtils2.formatCountdownDays(model.expireTime - 1, itemView.getContext().getString(R.string.mepet_enterroom_day), false);
                expireTimeViw.setText(countTime);
            }

            // A new listener is set on each bind, and it reads the holder's current model at click
            // time, so after recycling it acts on the dress now shown.
            picView.setOnClickListener(new View.OnClickListener() {

                // Select sends the quantity stored for this dress; bindData has already stored at
                // least 1, so the count is present.
                private void select(Integer dress_id) {

                    selectedDressIds.add(dress_id);
                    selectView.setVisibility(View.VISIBLE);
                    MePetDressPresenter.getInstance().selectDress(model.dress_id, dressCounts.get(String.valueOf(model.dress_id)), 2, 3, ContextUtils.getLifecycleOwner(itemView.getContext()));
                }

                private void deselect(Integer dress_id) {
                    // The argument is an Integer, so List.remove(Object) runs and removes the id
                    // value, not the element at that index.
                    selectedDressIds.remove(dress_id);
                    selectView.setVisibility(View.GONE);
                    MePetDressPresenter.getInstance().unselectDress(dress_id, 2, 3, ContextUtils.getLifecycleOwner(itemView.getContext()));
                }

                @Override
                public void onClick(View v) {
                    Integer dress_id = model.dress_id;
                    if (selectedDressIds.contains(dress_id)) {

                        deselect(dress_id);
                    } else {

                        select(dress_id);
                    }
                }
            });

        }

        /**
         * A missing model also counts as expired, so the countdown stays hidden for rows that were
         * never bound.
         */
        public boolean isExpired() {
            return model == null || model.expireTime <= 0;
        }

        @OnClick(R.id.enter_room_add_button)
        public void onAddButtonClick() {

            if (model == null) {
                return;
            }

            // With no stored entry the count starts at 0, so the first tap yields 1; for example a
            // stored 2 becomes 3.
            int count = 0;
            if (dressCounts.containsKey(String.valueOf(model.dress_id))) {
                count = dressCounts.get(String.valueOf(model.dress_id));
            }

            count++;

            updateCount(count);
        }

        @OnClick(R.id.enter_room_play_view)
        public void onPlayButtonClick() {

            // A product without enter data has nothing to preview, so the tap does nothing.
            if (enterResourceData == null) {
                return;
            }
            // The preview opens with source "play", which the screen fragment treats as a
            // replayable animation with a close button.
            MePetScreenFragment.newInstance("play", new MePetScreenWebpModel(0, enterResourceData.flashScreenAnim)).showDialog((FragmentActivity) itemView.getContext());
        }

        @OnClick(R.id.enter_room_sub_button)
        public void onSubButtonClick() {

            if (model == null) {
                return;
            }

            // Subtract stops at 1: a missing entry or a count of 1 returns early, so the stored
            // quantity never drops below 1 through this button.
            if (!dressCounts.containsKey(String.valueOf(model.dress_id))) {
                return;
            }

            if (dressCounts.get(String.valueOf(model.dress_id)) == 1) {
                return;
            }

            updateCount(dressCounts.get(String.valueOf(model.dress_id)) - 1);
        }
    }
}
