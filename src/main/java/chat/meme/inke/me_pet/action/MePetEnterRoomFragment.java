/*
 * Bottom sheet that lists enter-room products from an activity-scoped view model through
 * MePetEnterRoomAdapter. The list must be given through setProducts before the view is created:
 * only a non-empty list builds the adapter and starts observing the view model; an empty or null
 * list shows the empty state and never observes. Later product updates replace the adapter's list,
 * clear its selection and redraw all rows. The sheet cannot be hidden by dragging, and its height
 * is fixed to the peek height.
 */
package chat.meme.inke.me_pet.action;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.List;

import ludoking.chat.R;

public class MePetEnterRoomFragment extends BaseBottomSheet {

    private RecyclerView recyclerView;
    private TextView noGoodsView;

    private List<MePetProductModel> products;
    private MePetEnterRoomAdapter adapter;
    private MePetSelectVM selectViewModel;
    private Observer<List<MePetProductModel>> productsObserver;

    /**
     * The view model is taken from the activity, so this sheet sees the same product list as other
     * screens of that activity.
     */
    private void observeProducts() {

        selectViewModel = ViewModelProviders.of(getActivity()).get(MePetSelectVM.class);
        // The observer is kept in a field so that onDestroyView can remove the same instance.
        productsObserver = d-> this.onProductsChanged(d);
        // This observes with the context's lifecycle owner, not the fragment view's lifecycle,
        // which is why onDestroyView removes the observer explicitly.
        selectViewModel.getProductsLiveData().observe(ContextUtils.getLifecycleOwner(getContext()), productsObserver);
    }

    public static MePetEnterRoomFragment newInstance() {
        MePetEnterRoomFragment fragment = new MePetEnterRoomFragment();
        return fragment;
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        // Not hideable, so the user cannot drag the sheet away; it closes by other means only.
        behavior.setHideable(false);

        try {
            int screenHeight = DisplayUtils.getScreenDimension(false);
            // With a navigation bar, 25dp is subtracted from the screen height; for example,
            // 2000px with 25dp = 75px gives 1925, and 1925 × 0.258 gives a peek of 496px.
            int statusbarHeight = DisplayUtils.hasNavigationBar(getResources()) ? screenHeight - DisplayUtils.dpToPxDefault(25.0F) : screenHeight;
            int peekHeight = (int) ((statusbarHeight) * 0.258f);
            behavior.setPeekHeight(peekHeight);

            // The root view height is set to the peek height so the sheet never grows past it; any
            // failure here, such as a missing view, is only logged.
            getView().getLayoutParams().height = behavior.getPeekHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProducts(List<MePetProductModel> products) {
        this.products = products;
    }

    /**
     * Before the adapter exists only the field is updated, and that value is used if the view is
     * created later.
     */
    public void onProductsChanged(List<MePetProductModel> data) {

        setProducts(data);
        if (adapter != null) {
            adapter.setProducts(data);
            // Selection is cleared because old selected ids may not match the new products; counts
            // keyed by dress id are kept.
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // selectViewModel is only set when the list was non-empty, so this check skips removal
        // when observation never started.
        if(selectViewModel != null) {
            selectViewModel.getProductsLiveData().removeObserver(productsObserver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        noGoodsView = view.findViewById(R.id.me_pet_no_goods_view);

        // Observation starts only in this branch, so a sheet that opens empty does not pick up
        // products that arrive later.
        if (products != null && !products.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new MePetEnterRoomAdapter(null);
            adapter.setProducts(products);
            recyclerView.setAdapter(adapter);

            observeProducts();
        } else {
            noGoodsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
