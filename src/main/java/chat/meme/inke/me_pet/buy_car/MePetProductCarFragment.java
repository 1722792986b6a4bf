/*
 * Shows a bottom-sheet cart for buying pet dresses and sends the purchase. onAttach builds
 * cartModels from the presenter's shared buy model, listing renewals of expired dresses first and
 * then new purchases, each resolved through the preloaded dress map. onViewCreated shows an empty
 * state, or else wires the adapter, the buy button and an activity-scoped MePetSelectVM observer.
 * Each selection change re-runs onSelectChanged, which recomputes the total, the item count and
 * the button state from the presenter's buy model. onClick checks the network and the balance,
 * then posts the buy request; on success it clears the pending ids, publishes the bought ids and
 * dismisses.
 */
package chat.meme.inke.me_pet.buy_car;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.me_pet.model.MePetBuyDressInfoResponse;
import chat.meme.inke.me_pet.model.MePetDressBuyModel;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;
import chat.meme.inke.me_pet.presenter.IMePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.event.EnabledStateEvent;
import chat.meme.inke.click.ClickThrottleListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class MePetProductCarFragment extends BaseBottomSheet implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView countView;
    TextView totalPriceView;
    TextView buyView;
    TextView balanceView;
    TextView emptyView;

    MePetProductCarAdapter adapter;
    MePetDressBuyModel dressBuyModel;
    MePetSelectVM selectVM;
    Observer<MePetDressBuySelectModel> selectObserver;
    /**
     * Taken from the "type" argument in onAttach; it selects the dim amount, dress_now handling,
     * the analytics event and the type-1 applyDress call.
     */
    int type = 0;
    /**
     * Last computed cart total, read by onClick for the balance check.
     */
    int totalPrice = 0;

    List<MePetProductCarModel> cartModels = new ArrayList<>();
    /**
     * Built at construction with this fragment's lifecycle.
     */
    IMePetPresenter presenter = new MePetPresenter(getLifecycle());

    /**
     * Computes the total from cartModels. As an example, a renewal priced 100 with enterNum 3 adds
     * 300 and 3 items, and a new dress priced 50 adds 50 and 1 item, giving 350 for 4 items. An
     * empty cart returns early and leaves the previous values.
     */
    private void updateTotalPrice() {
        if (cartModels == null || cartModels.isEmpty()) return;

        totalPrice = 0;
        int size = 0;
        for (MePetProductCarModel m : cartModels) {
            if (m.dressInfo == null) continue;

            if (m.dressInfo.eid > 0 && m.enterNum > 0) {
                totalPrice += m.dressInfo.price * m.enterNum;
                size = size + m.enterNum;
            } else {
                totalPrice += m.dressInfo.price;
                size += 1;
            }

        }

        totalPriceView.setText(CommonUtils.formatInt(totalPrice));
        countView.setText(getResources().getString(R.string.mepet_purchase_dressup, size));
    }

    /**
     * The ViewModel and observer are scoped to the activity. The observer is kept in a field so
     * dismiss can remove it, since the activity outlives this sheet.
     */
    private void initSelectVM() {

        selectVM = ViewModelProviders.of(getActivity()).get(MePetSelectVM.class);
        selectObserver = this::onSelectChanged;
        selectVM.getBuySelectLiveData().observe(getActivity(), selectObserver);
    }

    public static MePetProductCarFragment newInstance(int type) {
        MePetProductCarFragment instance = new MePetProductCarFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Passes "0" as a string to the same format resource that otherwise receives an int count.
     */
    private void resetPriceView() {
        totalPriceView.setText("0");
        countView.setText(getResources().getString(R.string.mepet_purchase_dressup, "0"));
    }

    /**
     * Drops the buy model, which makes later buy clicks return early, and detaches the
     * activity-scoped observer.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        dressBuyModel = null;
        if (selectVM != null) {
            selectVM.getBuySelectLiveData().removeObserver(selectObserver);
        }

    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> bottomSheetBehavior) {
        // The original inline comment means that swiping down does not close the sheet.
        bottomSheetBehavior.setHideable(false); // 禁止下滑关闭.
        try {
            // Peeks at 292dp and pins the sheet view's height to the peek height; any exception
            // from either step is only printed.
            bottomSheetBehavior.setPeekHeight(DisplayUtils.dpToPx(getContext(), 292.0F));
            getView().getLayoutParams().height = bottomSheetBehavior.getPeekHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected float getDimAmount() {
        // Only this type dims the background behind the sheet, at 0.6; every other type uses no
        // dim.
        if (type == 87987) {
            return 0.6f;
        }
        return 0f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs the arguments set by newInstance; without them getArguments() is null here.
        type = getArguments().getInt("type");

        // Nothing is added unless the presenter's buy model holds new purchases or renewals.
        if (!MePetDressPresenter.getInstance().getDressBuyModel().isHasBuyModel() && !MePetDressPresenter.getInstance().getDressBuyModel().isHasExpireModel()) {
            return;
        }

        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> map = PrettyPreloader.getInstance().getMePetDressMap();

        if (map == null || map.isEmpty()) return;

        // Renewals of expired dresses come first, then new purchases.
        if (MePetDressPresenter.getInstance().getDressBuyModel().isHasExpireModel()) {
            for (MePetDressSaveModel.MePetExpireDressModel m : MePetDressPresenter.getInstance().getDressBuyModel().buy_expire_dress) {
                // Ids missing from the preloaded dress map are skipped, so they never appear as
                // rows.
                if (!map.containsKey(m.dress_id)) continue;

                MePetProductCarModel product = new MePetProductCarModel();
                product.dressInfo = map.get(m.dress_id);
                if (product.dressInfo != null) {
                    // The entry title comes from the big-fans enter map, keyed by the dress's eid.
                    PrettyPreLoadData.BigFansEnters enters = (PrettyPreLoadData.BigFansEnters) PrettyPreloader.getInstance().getBigFansEnterMap().get(product.dressInfo.eid);
                    if (enters != null) {
                        product.enterTitle = CommonUtils.getLocalizedName(enters.name);
                    }

                    product.enterNum = m.num;
                }
                cartModels.add(product);
            }
        }

        if (MePetDressPresenter.getInstance().getDressBuyModel().isHasBuyModel()) {
            // New purchases have no enterNum, so the price and the row title treat them as single
            // items.
            for (Integer id : MePetDressPresenter.getInstance().getDressBuyModel().buy_dress_ids) {
                if (!map.containsKey(id)) continue;

                MePetProductCarModel product = new MePetProductCarModel();
                product.dressInfo = map.get(id);
                cartModels.add(product);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.me_pet_car_buy_view) {
            // Stays null when the cart was empty at creation, and becomes null again after
            // dismiss.
            if (dressBuyModel == null) return;


            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast toast = new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
                toast.show();
                return;
            } else if (totalPrice > 0 && PersonalInfoHandler.getUserInfo().getBalance() < totalPrice) {
                // Not enough balance: open the recharge page instead.
                IntentUtil.startAccount(getContext(), true, 0);
                AnalyticsTracker.traceEventDetailed("pet_charge", 0L, 0L, "", "", 0L, "");
                return;
            }

            if (type == 87987) {
                // Set on the shared buy model just before it is sent.
                dressBuyModel.dress_now = false;
            }

            // Disabled until the callback runs, so a second tap cannot send a duplicate purchase.
            buyView.setEnabled(false);

            presenter.doBuyDressInfo(dressBuyModel, new IMePetPresenter.MePetViewCallBackListener() {
                @Override
                public void callBackError(int errorCode) {
                    buyView.setEnabled(true);
                    CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void callBackBuyDressInfo(MePetBuyDressInfoResponse buyDressInfoResponse) {
                    buyView.setEnabled(true);

                    if (buyDressInfoResponse == null) return;

                    if (buyDressInfoResponse.code == 0L) {
                        // Only buy_dress_ids is cleared on success; buy_expire_dress is left as it
                        // is.
                        MePetDressPresenter.getInstance().getDressBuyModel().buy_dress_ids = null;
                        EventBus.getDefault().post(new EnabledStateEvent(true));
                        // Passes the purchased ids to the other observers of the activity-scoped
                        // ViewModel.
                        selectVM.getDressIdsLiveData().setValue(buyDressInfoResponse.dress_ids);
                        CustomToast.makeText(getContext(), R.string.mepet_purchase_successful, Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // These events fire as soon as the request is sent, whatever its result.
            if (type == 1) {
                AnalyticsTracker.traceEventDetailed("pet_skin_buy", 0L, 0L, "", "", 0L, "");
            } else if (type == 2) {
                AnalyticsTracker.traceEventDetailed("action_buy", 0L, 0L, "", "", 0L, "");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_pet_product_car, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.view_me_pet_recycler_view);
        countView = view.findViewById(R.id.me_pet_car_count_view);
        totalPriceView = view.findViewById(R.id.me_pet_car_price_view);
        buyView = view.findViewById(R.id.me_pet_car_buy_view);
        balanceView = view.findViewById(R.id.me_pet_balance_value_view);
        emptyView = view.findViewById(R.id.view_me_pet_empty_view);

        balanceView.setText(CommonUtils.formatLong(PersonalInfoHandler.getUserInfo().getBalance()));

        // The empty path returns before any wiring, so the buy button gets no listener and
        // dressBuyModel stays null.
        if (cartModels == null || cartModels.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            resetPriceView();
            return;
        }

        initSelectVM();
        updateTotalPrice();
        // The fragment's own onClick handles the tap, routed through ClickThrottleListener.
        buyView.setOnClickListener(new ClickThrottleListener(MePetProductCarFragment.this));

        if (type == 1) {
            // Type 1 also calls applyDress with fixed arguments on every view creation.
            MePetDressPresenter.getInstance().applyDress(0, true, 5, 1, null);
        }

        // This is the same object the presenter holds, so edits made here and on success also
        // change the presenter's state.
        dressBuyModel = MePetDressPresenter.getInstance().getDressBuyModel();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MePetProductCarAdapter();
        // setData marks every cart row as selected.
        adapter.setData(cartModels);

        recyclerView.setAdapter(adapter);
    }

    public void onSelectChanged(MePetDressBuySelectModel model) {
        if (model == null || isDetached() || getContext() == null) return;

        // Recomputed from the presenter's current buy model rather than from cartModels, so it
        // follows the selection toggles the adapter reports.
        dressBuyModel = MePetDressPresenter.getInstance().getDressBuyModel();

        // && binds tighter than ||, so the button is disabled when the model is null or holds
        // neither purchases nor renewals.
        if (dressBuyModel == null || !dressBuyModel.isHasBuyModel() && !dressBuyModel.isHasExpireModel()) {
            buyView.setBackgroundResource(R.drawable.mepet_btn_bg_gray);
            buyView.setEnabled(false);
            resetPriceView();
            return;
        }

        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> map = PrettyPreloader.getInstance().getMePetDressMap();
        if (map == null || map.isEmpty()) return;

        totalPrice = 0;
        int size = 0;

        if (dressBuyModel.isHasBuyModel()) {
            for (int id : dressBuyModel.buy_dress_ids) {
                if (!map.containsKey(id)) continue;

                PrettyPreLoadData.MePetDressInfo info = map.get(id);
                totalPrice += info.price;
            }

            // The count uses the full list size, while the price skips ids missing from the map.
            // For example, 3 ids with one unmapped give a count of 3 and the price of only 2.
            size = dressBuyModel.buy_dress_ids.size();
        }

        if (dressBuyModel.isHasExpireModel()) {
            for (MePetDressSaveModel.MePetExpireDressModel m : dressBuyModel.buy_expire_dress) {
                if (!map.containsKey(m.dress_id)) continue;

                PrettyPreLoadData.MePetDressInfo info = map.get(m.dress_id);
                // A renewal's price is multiplied by its unit count, and its count adds m.num, as
                // in updateTotalPrice.
                totalPrice += info.price * m.num;
                size = size + m.num;
            }
        }

        totalPriceView.setText(CommonUtils.formatInt(totalPrice));

        // A total of zero or less greys out and disables the buy button.
        if (totalPrice <= 0) {
            buyView.setBackgroundResource(R.drawable.mepet_btn_bg_gray);
            buyView.setEnabled(false);
        } else {
            buyView.setBackgroundResource(R.drawable.mepet_btn_bg_pink);
            buyView.setEnabled(true);
        }

        countView.setText(getResources().getString(R.string.mepet_purchase_dressup, size));
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }
}
