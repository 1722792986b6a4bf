/*
 * Shows one tab of pet dress products as a three-column grid and keeps each row's owned, in-use
 * and selected marks in step with a view model shared across the activity. The host passes type
 * and subType through newInstance and the list through setProducts, which must happen before
 * onViewCreated or only the empty view is shown. onViewCreated builds the adapter and subscribes
 * to the view model for a non-empty list. Row taps go to DressClickListener, which edits the
 * adapter's selectedIds and calls the presenter; view-model changes come back through
 * onBuySelectChanged and updateUseState.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class MePetProductFragment extends Fragment {

    RecyclerView recyclerView;

    TextView emptyView;

    DressAdapter adapter;

    /**
     * Set by setProducts and held by reference; updateUseState edits these models in place.
     */
    List<MePetProductModel> products;

    /**
     * Read from the arguments in onAttach; the values 1, 2, 3 and 5 choose selection behavior here
     * and in DressClickListener.
     */
    int type;

    int subType;

    MePetSelectVM viewModel;

    Observer<MePetDressBuySelectModel> buySelectObserver;

    Observer<List<Integer>> useObserver;

    private void bindViewModel() {
        // Scoped to the activity, so every product fragment in it shares one MePetSelectVM and its
        // live data.
        viewModel = ViewModelProviders.of(getActivity()).get(MePetSelectVM.class);
        // Observers are kept in fields so onDestroyView can remove these same instances.
        buySelectObserver = this::onBuySelectChanged;
        useObserver = ids -> updateUseState(ids);
        viewModel.getBuySelectLiveData().observe(ContextUtils.getLifecycleOwner(getContext()), buySelectObserver);
        viewModel.getDressIdsLiveData().observe(ContextUtils.getLifecycleOwner(getContext()), useObserver);
    }

    public static MePetProductFragment newInstance(int type, int subType) {
        MePetProductFragment fragment = new MePetProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("subType", subType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks every product whose dress id is in ids as in use and also owned, and clears use on the
     * rest; null or empty ids clears use on all but leaves buy unchanged. For example ids [7] over
     * dresses 7 and 9 gives 7 buy and use true, 9 use false.
     */
    private void updateUseState(List<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            for (MePetProductModel model : products) {
                model.use = false;
            }
            adapter.notifyDataSetChanged();
            return;
        }

        for (MePetProductModel model : products) {
            if (ids.contains(model.dress_id)) {
                model.buy = true;
                model.use = true;
            } else {
                model.use = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setProducts(List<MePetProductModel> products) {
        this.products = products;
    }

    /**
     * A change for this fragment's own type and subType adds or removes that dress id in the
     * adapter; a type 5 fragment also reacts to changes from other types, dropping all its
     * selections when one adds a dress and redrawing either way.
     */
    public void onBuySelectChanged(MePetDressBuySelectModel model) {
        // Null arrives after onDestroyView resets the live data, and the adapter stays null when
        // the product list was empty.
        if (model == null || adapter == null) {
            return;
        }
        if (model.getType() == type && model.getSubType() == subType) {
            adapter.updateSelection(model.getDressId(), model.isAdd());
        }
        if (type == 5) {
            if (model.getType() == 5) {
                return;
            }
            if (model.isAdd()) {
                adapter.clearSelected();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // Arguments are set by newInstance.
        this.type = args.getInt("type");
        this.subType = args.getInt("subType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // viewModel is set only when a non-empty list led to bindViewModel.
        if (viewModel != null) {
            viewModel.getBuySelectLiveData().removeObserver(buySelectObserver);
            viewModel.getDressIdsLiveData().removeObserver(useObserver);
            // LiveData hands its last value to new observers, so resetting it to null keeps a
            // later fragment from replaying this change; onBuySelectChanged ignores null.
            viewModel.getBuySelectLiveData().setValue(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.me_pet_no_goods_view);

        // An empty or missing list shows the empty view and skips adapter and view-model setup;
        // type 5 gets its own tip text.
        if (products == null || products.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (this.type == 5) {
                emptyView.setText(R.string.mepet_mysuit_tips);
            }
        } else {
            // Spacing of 30dp and 16dp for three columns, matching the grid's span count below.
            HotItemGridDecoration itemGridDecoration = new HotItemGridDecoration(
                    DisplayUtils.dpToPxDefault(30.0F), 3, DisplayUtils.dpToPxDefault(16.0F));
            itemGridDecoration.setEdgeSpacingEnabled(false);
            recyclerView.addItemDecoration(itemGridDecoration);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

            adapter = new DressAdapter();
            recyclerView.setAdapter(adapter);

            // Bound after the adapter exists, since both observers call into it.
            bindViewModel();
        }
    }

    public class DressAdapter extends RecyclerView.Adapter {

        // outer fragment, reached by the click listener classes
        final MePetProductFragment fragment = MePetProductFragment.this;

        /**
         * Dress ids shown with the select mark; seeded from products in use, then changed by
         * clicks and updateSelection.
         */
        List<Integer> selectedIds = new ArrayList<>();

        /**
         * Position of the last bound row whose product is in use, for types 1, 3 and 5; -1 until
         * such a row is bound, and DressClickListener reapplies that product after a deselect.
         */
        int selectedPosition = -1;

        public DressAdapter() {
            super();
            refreshSelectedIds();
        }

        /**
         * Needs products set; adds one id per product with use true, in list order.
         */
        private void refreshSelectedIds() {
            selectedIds.clear();
            for (MePetProductModel model : products) {
                if (model.use) {
                    selectedIds.add(model.dress_id);
                }
            }
        }

        public void clearSelected() {
            selectedIds.clear();
        }

        /**
         * Changes and redraws only when the state differs, so a repeated event adds no duplicate
         * id and causes no extra refresh.
         */
        public void updateSelection(Integer dressId, boolean add) {
            if (selectedIds.contains(dressId) && !add) {
                selectedIds.remove(dressId);
                this.notifyDataSetChanged();
            } else if (!selectedIds.contains(dressId) && add) {
                selectedIds.add(dressId);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new DressViewHolder(inflater.inflate(R.layout.item_me_pet_product, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DressViewHolder dressViewHolder = (DressViewHolder) holder;
            dressViewHolder.bind(position);
        }

        public class DressViewHolder extends RecyclerView.ViewHolder {

            // outer adapter, reached by the click listener classes
            final DressAdapter adapter = DressAdapter.this;

            @BindView(R.id.item_view_me_pet_pic_view)
            MeMeDraweeView picView;

            @BindView(R.id.item_view_me_pet_select_view)
            ImageView selectView;

            @BindView(R.id.item_view_me_pet_title_view)
            TextView titleView;

            @BindView(R.id.item_view_me_pet_price_view)
            TextView priceView;

            @BindView(R.id.item_view_me_pet_price_icon)
            ImageView priceIcon;

            @BindView(R.id.item_view_me_pet_badge_view)
            TextView badgeView;

            @BindView(R.id.item_view_me_pet_suit_count)
            TextView suitCountView;

            public DressViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(int position) {
                // Later blocks can override earlier ones: a suit (info.type 5) hides the price
                // icon even when not owned and replaces the price with its charm value.
                final MePetProductModel model = products.get(position);
                PrettyPreLoadData.MePetDressInfo info = model.getDressResourceInfo();
                // initialize the common parts
                titleView.setText(info.getTitle());
                titleView.setSelected(true);
                if (model.buy) {
                    priceIcon.setVisibility(View.GONE);
                    priceView.setText(R.string.mepet_owned);
                } else {
                    priceIcon.setVisibility(View.VISIBLE);
                    priceView.setText(CommonUtils.formatInt(info.price));
                }
                if (model.use) {
                    if (type == 1 || type == 3 || type == 5) {
                        // Updated during binding so a later deselect can fall back to this row's
                        // product.
                        selectedPosition = position;
                    }
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }

                // initialize the special parts
                if (info.type == 5) {
                    final MePetDressInfoModel.SuitListInfo suitListInfo = model.getSuitListInfo();
                    int num = suitListInfo.num;
                    // The count shows only above one; a count of 1 or 0 hides it.
                    if (num > 1) {
                        suitCountView.setText(String.valueOf(num));
                        suitCountView.setVisibility(View.VISIBLE);
                    } else {
                        suitCountView.setVisibility(View.GONE);
                    }
                    priceIcon.setVisibility(View.GONE);
                    priceView.setTextColor(Color.parseColor("#fe73b7"));
                    priceView.setText(itemView.getResources().getString(R.string.mepet_charm) + " "
                            + CommonUtils.formatLong(suitListInfo.fashionVal));
                } else {
                    suitCountView.setVisibility(View.GONE);
                }

                // load picture
                if (!info.resource.isEmpty() && info.resource.containsKey("pic1")
                        && !TextUtils.isEmpty(info.resource.get("pic1"))) {
                    ImageLoader.with(picView)
                            .load(info.resource.get("pic1"));
                } else {
                    ImageLoader.with(picView)
                            .loadResource(R.drawable.default_cover);
                }

                // handle selection state
                if (!selectedIds.isEmpty() && selectedIds.contains(model.dress_id)) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }

                // A new listener on each bind carries the current model, info and position.
                View.OnClickListener clickListener = new DressClickListener(this, model, info, position);
                itemView.setOnClickListener(clickListener);
            }
        }
    }

}
