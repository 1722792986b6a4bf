/*
 * Shows a bottom-sheet panel with two tabbed pages of the pet's owned dresses, "my look" and "my
 * suit", and lets the user save the current outfit. setDressInfo stores the server dress model and
 * charm value, drops entries missing from the preloaded local dress map, and records which dresses
 * are worn. setupPages builds both pages and re-applies worn dresses through the shared
 * MePetDressPresenter singleton; onViewCreated calls it, and so does setDressInfo when the pager
 * adapter already exists. An activity-scoped MePetSelectVM reports selection changes, and
 * onBuySelectChanged compares the presenter's save list with the worn IDs to enable the save
 * button. Clicking the button sends the presenter's buy model to be saved, and dismissal detaches
 * the observers and clears the presenter.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.EnabledStateEvent;
import chat.meme.inke.me_pet.model.MePetBuyDressInfoResponse;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetDressInfoModel;
import chat.meme.inke.me_pet.model.MePetDressSaveModel;
import chat.meme.inke.me_pet.model.MePetProductModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;
import chat.meme.inke.me_pet.presenter.IMePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.me_pet.presenter.MePetPresenter;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.indicator.MePetWrapPagerIndicator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MePetAllDressPanelFragment extends BaseBottomSheet implements View.OnClickListener {
    @BindView(R.id.me_pet_dialog_title_view)
    TextView titleView;

    @BindView(R.id.me_pet_dialog_sub_title_view)
    TextView subTitleView;

    @BindView(R.id.me_pet_dialog_action_view)
    TextView actionView;

    @BindView(R.id.me_pet_tab_indicator_view)
    MagicIndicator indicatorView;

    @BindView(R.id.me_pet_view_pager)
    ViewPager viewPager;
    /**
     * Holds the pages in tab order; it is created in onViewCreated, so it is null until the view
     * exists.
     */
    MePetFragmentStateAdapter<Fragment> pagerAdapter;

    CommonNavigator navigator;
    DialogInterface.OnDismissListener dismissListener;
    /**
     * The server model last passed to setDressInfo; while it is null, no pages are built and
     * selection changes are ignored.
     */
    MePetDressInfoModel dressInfo;
    int charmValue;
    /**
     * Maps dress ID to the owned entry, which gives toProductModel its buy and use flags; it is
     * refilled on each setDressInfo.
     */
    HashMap<Integer, MePetDressInfoModel.DressInfo> ownDressMap = new HashMap<>();
    /**
     * Dress IDs that were worn when the data arrived; onBuySelectChanged compares them with the
     * pending save list.
     */
    List<Integer> selectedDressIds = new ArrayList<>();

    IMePetPresenter presenter = new MePetPresenter(getLifecycle());
    MePetSelectVM selectVM;
    /**
     * Kept as a field so onDismiss can remove this exact observer from the activity-scoped live
     * data.
     */
    Observer<MePetDressBuySelectModel> buySelectObserver;

    /**
     * Appends a product only for dresses that have local resource data, and only when eid <= 0 or
     * the dress is marked for sale display. For example, an entry with eid 3 that is not
     * sale-shown is dropped. Suit entries are always marked bought and keep their own use flag and
     * suit data.
     */
    private void addDressProduct(HashMap<Integer, PrettyPreLoadData.MePetDressInfo> localDressMap,
            List<MePetProductModel> products,
            MePetDressInfoModel.DressInfo dress) {
        PrettyPreLoadData.MePetDressInfo preloadDressInfo = localDressMap.get(dress.dress_id);
        if (preloadDressInfo == null) {
            return;
        }
        if (dress.eid <= 0 || dress.isSaleShow()) {
            MePetProductModel product = toProductModel(preloadDressInfo);
            product.eid = dress.eid;
            product.expireTime = dress.expireTime;
            if (dress instanceof MePetDressInfoModel.SuitListInfo) {
                product.buy = true;
                product.use = dress.use;
                product.setSuitListInfo((MePetDressInfoModel.SuitListInfo) dress);
            }
            products.add(product);
        }
    }

    /**
     * Adds the two pages in order, "my look" and then "my suit", to an adapter that must already
     * exist. If there is no dress model or the local map is empty, it adds no pages, and the pager
     * and tabs stay empty.
     */
    private void setupPages() {
        if (dressInfo == null) {
            return;
        }

        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> localDressMap = PrettyPreloader.getInstance()
                .getMePetDressMap();

        if (localDressMap == null || localDressMap.isEmpty()) {
            return;
        }

        ArrayList<MePetProductModel> myDresses = new ArrayList<>();
        if (dressInfo.getMyDressList() != null && !dressInfo.getMyDressList().isEmpty()) {
            for (MePetDressInfoModel.DressInfo dressInfo : dressInfo.getMyDressList()) {
                addDressProduct(localDressMap, myDresses, dressInfo);
            }
        }
        ArrayList<MePetProductModel> myDress = new ArrayList<>();
        List<MePetDressInfoModel.SuitListInfo> mySuits = dressInfo.suitList;
        if (mySuits != null && !mySuits.isEmpty()) {
            for (MePetDressInfoModel.DressInfo dressInfo : dressInfo.suitList) {
                addDressProduct(localDressMap, myDress, dressInfo);
            }
        }


        // Entries from the owned dress list go to the "my look" page, and suit entries go to the
        // suit page.
        MePetMyDressAdapterFragment myLook = MePetMyDressAdapterFragment.newInstance();
        myLook.setProducts(myDresses);

        MePetProductFragment mySuit = MePetProductFragment.newInstance(5, 1);
        mySuit.setProducts(myDress);
        pagerAdapter.addFragment(myLook, getResources().getString(R.string.mepet_mylook));
        pagerAdapter.addFragment(mySuit, getResources().getString(R.string.mepet_mysuit_title));


        // Runs after the pages are filled so the presenter starts out holding the dresses the pet
        // already wears.
        applyDressUsage(myDresses);
        applyDressUsage(myDress);
    }

    /**
     * Builds a product from local resource data; buy and use stay at their defaults unless
     * ownDressMap has an entry for that ID.
     */
    private MePetProductModel toProductModel(PrettyPreLoadData.MePetDressInfo info) {
        MePetProductModel product = new MePetProductModel();
        product.dress_id = info.dress_id;
        product.setDressResourceInfo(info);
        MePetDressInfoModel.DressInfo dressInfo = ownDressMap.get(info.dress_id);
        if (dressInfo != null) {
            product.buy = dressInfo.buy;
            product.use = dressInfo.use;
        }
        return product;
    }

    /**
     * The tab count mirrors pagerAdapter, so whenever the pages change, this adapter must be
     * notified as well, as setDressInfo does.
     */
    CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return pagerAdapter.getCount();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The tab highlight is a bitmap background with 8dp of vertical padding.
            MePetWrapPagerIndicator res = new MePetWrapPagerIndicator(context);
            res.setVerticalPadding(DisplayUtils.dpToPxDefault(8.0F));
            res.setBgBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mepet_nav_bg_tab));
            return res;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            MePetTitleView titleView = new MePetTitleView(context) {
                @Override
                public void onDeselected(int index, int totalCount) {
                    super.onDeselected(index, totalCount);
                    // Only the selected tab keeps a background; deselection clears it.
                    setBackground(null);
                }

                @Override
                public void onSelected(int index, int totalCount) {
                    super.onSelected(index, totalCount);
                    setBackgroundResource(R.drawable.bg_trans);
                }
            };
            // Normal and selected colors are the same, so only the background shows which tab is
            // selected.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setNormalColor(Color.parseColor("#5abdff"));
            titleView.setSelectedColor(Color.parseColor("#5abdff"));
            titleView.setText(pagerAdapter.getPageTitle(index));
            titleView.setWidth(DisplayUtils.dpToPxDefault(102.0F));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured tab index moves the pager; ViewPagerHelper then keeps the
                    // indicator in step.
                    viewPager.setCurrentItem(index);
                }
            });
            return titleView;
        }
    };

    /**
     * Sends each worn product to the presenter with its type and sub-type from the local map.
     * Products with both eid > 0 and expireTime > 0 are skipped. For example, eid 0 with use true
     * is applied, while eid 7 with expireTime 100 is not.
     */
    private void applyDressUsage(List<MePetProductModel> products) {
        if (products == null || products.isEmpty()) {
            return;
        }
        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> localDressMap = PrettyPreloader.getInstance()
                .getMePetDressMap();
        if (localDressMap != null && !localDressMap.isEmpty()) {
            for (Iterator<MePetProductModel> iterator = products.iterator(); iterator.hasNext(); ) {
                MePetProductModel product = iterator.next();
                if (product.eid > 0 && product.expireTime > 0) {
                    continue;
                }
                if (product.use) {
                    MePetDressPresenter.getInstance().applyDress(product.dress_id, product.buy,
                            localDressMap.get(product.dress_id).type,
                            localDressMap.get(product.dress_id).sub_type, null);
                }
            }
        }
    }

    private void initViewModel() {
        // Scoped to the activity, so every fragment in the same activity shares the same selection
        // state.
        selectVM = ViewModelProviders.of(getActivity()).get(MePetSelectVM.class);
        buySelectObserver = this::onBuySelectChanged;
        // Observed with the activity as owner, so it outlives this sheet unless onDismiss removes
        // it.
        selectVM.getBuySelectLiveData().observe(getActivity(), buySelectObserver);
        // The check keeps a second call to initViewModel from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static MePetAllDressPanelFragment newInstance() {
        return new MePetAllDressPanelFragment();
    }

    public MePetAllDressPanelFragment() {
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_pet_dress, container, false);
    }

    private void updateTitle() {
        if (titleView != null) {
            titleView.setText(getResources().getString(R.string.mepet_charm) + " " + CommonUtils.formatInt(charmValue));
        }
    }

    /**
     * Keeps the button's background in step with its enabled state: pink when enabled, gray when
     * disabled.
     */
    private void setActionEnabled(boolean enabled) {
        actionView.setEnabled(enabled);
        actionView.setBackgroundResource(enabled ? R.drawable.mepet_btn_bg_pink : R.drawable.mepet_btn_bg_gray);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Uses the child fragment manager so the page fragments belong to this sheet.
        pagerAdapter = new MePetFragmentStateAdapter<>((getChildFragmentManager()));

        // Must run after the adapter exists and before the navigator and pager read the page
        // count.
        setupPages();

        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(navigatorAdapter);
        indicatorView.setNavigator(navigator);

        // Keeps every page alive at once. With zero pages this limit is zero.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        ViewPagerHelper.bind(indicatorView, viewPager);
        viewPager.setAdapter(pagerAdapter);

        updateTitle();
        subTitleView.setVisibility(View.GONE);
        //默认为不可点击, 只有切换了至少换了一件才可以点击
        actionView.setEnabled(false);
        // Clicks go through the throttle wrapper before they reach onClick.
        actionView.setOnClickListener(new ClickThrottleListener(this));
        initViewModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Runs on the main thread. It also receives the event this fragment posts itself after a
     * successful save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccessEvent(EnabledStateEvent event) {
        setActionEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.me_pet_dialog_action_view:
            // When the presenter's buy model still lists dress IDs to buy, the click does nothing,
            // so only requests with no pending purchases reach doSaveDressInfo.
            if (MePetDressPresenter.getInstance().getDressBuyModel().buy_dress_ids != null
                    && !MePetDressPresenter.getInstance().getDressBuyModel().buy_dress_ids.isEmpty()) {
                break;
            }
            presenter.doSaveDressInfo(MePetDressPresenter.getInstance().getDressBuyModel(),
                    new IMePetPresenter.MePetViewCallBackListener() {
                        @Override
                        public void callBackBuyDressInfo(MePetBuyDressInfoResponse obj) {
                            // Only a non-null response with code 0 counts as saved; anything else
                            // shows the failure toast.
                            if (obj != null && obj.code == 0) {//保存成功
                                // Broadcasts the disabled state to every subscriber, this fragment
                                // included, and passes the saved IDs to observers of the shared
                                // view model.
                                EventBus.getDefault().post(new EnabledStateEvent(false));
                                selectVM.getDressIdsLiveData().setValue(obj.dress_ids);
                                CustomToast.makeText(getContext(), R.string.mepet_saved, Toast.LENGTH_SHORT).show();
                                MePetAllDressPanelFragment.this.setActionEnabled(false);
                            } else {
                                CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void callBackError(int code) {
                            CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
            break;
        default:
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        if (selectVM != null) {
            selectVM.getBuySelectLiveData().removeObserver(buySelectObserver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MePetDressPresenter.getInstance().clear();
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        behavior.setHideable(false);
        try {
            int longSide = DisplayUtils.getScreenLongSide();
            int peekHeight = (int) (0.375 * longSide);
            behavior.setPeekHeight(peekHeight);
            peekHeight = behavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be called before the view exists: it then updates only the fields and clears the
     * presenter, and onViewCreated builds the pages later. If the local map is empty, it returns
     * after storing the model and charm, and the maps and title stay unchanged.
     */
    public void setDressInfo(MePetDressInfoModel dressInfo, int charm) {
        this.dressInfo = dressInfo;
        this.charmValue = charm;

        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> localDressMap = PrettyPreloader.getInstance()
                .getMePetDressMap();

        if (localDressMap == null || localDressMap.isEmpty()) {
            return;
        }

        if (dressInfo != null) {
            selectedDressIds.clear();
            ownDressMap.clear();
            if (!dressInfo.getMyDressList().isEmpty()) {
                for (MePetDressInfoModel.DressInfo _info : dressInfo.getMyDressList()) {
                    //去除脏数据
                    if (!localDressMap.containsKey(_info.dress_id)) {
                        continue;
                    }
                    // An owned dress counts as worn only if it is in use and isEnterProduct is
                    // false; suit entries below count whenever they are in use.
                    if (_info.use && !_info.isEnterProduct()) {
                        selectedDressIds.add(_info.dress_id);
                    }
                    ownDressMap.put(_info.dress_id, _info);
                }
            }
            if (dressInfo.suitList != null && !dressInfo.suitList.isEmpty()) {
                for (MePetDressInfoModel.SuitListInfo _info : dressInfo.suitList) {
                    if (!localDressMap.containsKey(_info.dress_id)) {
                        continue;
                    }
                    if (_info.use) {
                        selectedDressIds.add(_info.dress_id);
                    }
                    ownDressMap.put(_info.dress_id, _info);
                }
            }
        }
        // If the view exists, it clears the old pages and the presenter state before rebuilding,
        // then notifies both the pager and the tab adapters so their counts match.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
            MePetDressPresenter.getInstance().clear();
            setupPages();
            pagerAdapter.notifyDataSetChanged();
            navigatorAdapter.notifyDataSetChanged();
        } else {
            MePetDressPresenter.getInstance().clear();
        }
        updateTitle();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Ignores updates that arrive before data is set or after the view is gone. Otherwise it
     * gathers every dress ID from the presenter's save list and enables the button only when that
     * set differs from the worn IDs.
     */
    public void onBuySelectChanged(MePetDressBuySelectModel buySelectModel) {
        if (buySelectModel == null || isDetached() || getContext() == null || actionView == null
                || dressInfo == null) {
            return;
        }
        List<MePetDressSaveModel.MePetSaveModel> saveDressList =
                MePetDressPresenter.getInstance().getDressBuyModel().save_dress_list;
        // 保存的穿扮列表
        List<Integer> savedDressIds = new ArrayList<>();
        if (saveDressList != null) {
            for (MePetDressSaveModel.MePetSaveModel saveModel : saveDressList) {
                if (saveModel.dress_ids == null || saveModel.dress_ids.isEmpty()) {
                    continue;
                }
                savedDressIds.addAll(saveModel.dress_ids);
            }
        }
        //当前保存的穿扮列表
        boolean isDiff = false;
        if (selectedDressIds != null || savedDressIds.isEmpty()) {
            // A different count means something changed; for equal counts, each worn ID must be in
            // the saved list. For example, worn [1,2] against saved [2,1] gives no difference, but
            // against saved [1,3] the 2 is missing and the button is enabled.
            if (selectedDressIds.size() != savedDressIds.size()) {
                isDiff = true;
            } else {
                //数量相同 有可能顺序不同 也有可能数据不同
                for (int selectDressId : selectedDressIds) {
                    if (!savedDressIds.contains(selectDressId)) {
                        isDiff = true;
                    }
                }
            }
        } else {
            isDiff = true;
        }
        setActionEnabled(isDiff);
    }
}
