/*
 * Shows a bottom-sheet panel of pet dress items for one category, where tabType 1, 2 or 3 picks
 * the category, and lets the user save or buy a selection. setDressData stores the server model
 * and tab type, keeps the saved ids that belong to that type and indexes the server dress list by
 * id. buildTabs joins that list with the preloaded dress metadata from PrettyPreloader, groups the
 * items into pager pages by sub_type, and pushes items already in use into the shared
 * MePetDressPresenter singleton. Selection changes arriving through the activity-scoped
 * MePetSelectVM decide whether the action button is enabled; a click on it either saves through
 * MePetPresenter or opens the MePetProductCarFragment cart. onDismiss detaches the observer and
 * the EventBus subscription and clears the presenter singleton.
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.EnabledStateEvent;
import chat.meme.inke.me_pet.action.MePetEnterModel;
import chat.meme.inke.me_pet.action.MePetEnterRoomFragment;
import chat.meme.inke.me_pet.buy_car.MePetProductCarFragment;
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
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.indicator.MePetWrapPagerIndicator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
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

public class MePetDressPanelFragment extends BaseBottomSheet implements View.OnClickListener {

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

    MePetFragmentStateAdapter<Fragment> pagerAdapter;
    CommonNavigator navigator;
    /**
     * Stays 0 unless setDressData runs; with 0, buildTabs adds no pages and onViewCreated applies
     * no per-type title or indicator setup.
     */
    int tabType = 0;

    DialogInterface.OnDismissListener dismissListener;

    /**
     * While this is null, onBuySelectChanged returns early, so the action button never becomes
     * enabled.
     */
    MePetDressInfoModel dressInfoModel;
    /**
     * Keyed by dress_id and filled from dressInfoList; toProductModel reads buy/use flags from it.
     */
    HashMap<Integer, MePetDressInfoModel.DressInfo> dressInfoById = new HashMap<>();
    /**
     * Saved dress ids limited to the current tabType; onBuySelectChanged compares them with the
     * presenter's save list.
     */
    List<Integer> selectedDressIds = new ArrayList<>();
    List<MePetDressInfoModel.DressInfo> dressInfoList = new ArrayList<>();
    /**
     * Created with this fragment's lifecycle when the fragment is constructed; onClick uses it
     * only for the save request.
     */
    IMePetPresenter presenter = new MePetPresenter(getLifecycle());

    /**
     * Adds one product page, then seeds the presenter with that page's in-use items so the
     * starting selection matches what is already worn.
     */
    private void addProductTab(List<MePetProductModel> models, int subType, int titleId) {
        MePetProductFragment fragment = MePetProductFragment.newInstance(tabType, subType);
        fragment.setProducts(models);
        pagerAdapter.addFragment(fragment, getResources().getString(titleId));
        applyUsedDresses(models, subType);
    }

    /**
     * Unlike addProductTab, this never calls applyUsedDresses, so entry items are not pushed into
     * the presenter here.
     */
    private void addEnterRoomTab(List<MePetProductModel> models, int subType, int titleId) {
        MePetEnterRoomFragment fragment = MePetEnterRoomFragment.newInstance();
        fragment.setProducts(models);
        pagerAdapter.addFragment(fragment, getResources().getString(titleId));
    }

    /**
     * A null or empty list returns before clearing, so the map keeps whatever entries it already
     * had.
     */
    private void rebuildDressMap() {
        if (dressInfoList == null || dressInfoList.isEmpty()) {
            return;
        }
        // Cleared first so ids from earlier data do not linger; if two entries share a dress_id,
        // the later one wins.
        dressInfoById.clear();
        for (MePetDressInfoModel.DressInfo dressInfo : dressInfoList) {
            dressInfoById.put(dressInfo.dress_id, dressInfo);
        }
    }

    /**
     * Builds the pages for the current tabType and adds them to pagerAdapter, in an order that
     * differs from sub_type order.
     */
    private void buildTabs() {
        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> dressMap = PrettyPreloader.getInstance().getMePetDressMap();
        // Without preload metadata no page is added at all, and the pager stays empty.
        if (dressMap == null || dressMap.isEmpty()) {
            return;
        }

        List<MePetProductModel> models01 = new ArrayList<>();
        List<MePetProductModel> models02 = new ArrayList<>();
        List<MePetProductModel> models03 = new ArrayList<>();
        List<MePetProductModel> models04 = new ArrayList<>();
        List<MePetProductModel> models05 = new ArrayList<>();
        List<MePetProductModel> models06 = new ArrayList<>();
        List<MePetProductModel> models07 = new ArrayList<>();
        // If the server list is null or empty, the lists stay empty, yet the pages for the tab
        // type are still added as empty pages.
        if (dressInfoModel != null && dressInfoModel.dressList != null && !dressInfoModel.dressList.isEmpty()) {
            // 按返回数据去分组
            for (MePetDressInfoModel.DressInfo dressInfo : dressInfoModel.dressList) {
                final PrettyPreLoadData.MePetDressInfo preloadDressInfo = dressMap.get(dressInfo.dress_id);
                // Server items that have no preloaded metadata are skipped.
                if (preloadDressInfo == null) {
                    continue;
                }
                // Tab 1 keeps type 1 items with sub_type 1..7; for example, sub_type 4 goes to
                // models04, which becomes the third page (shoes).
                if (tabType == 1 && preloadDressInfo.type == 1 && preloadDressInfo.sub_type >= 1 && preloadDressInfo.sub_type <= 7) {
                    MePetProductModel model = toProductModel(preloadDressInfo);
                    int subType = preloadDressInfo.sub_type;
                    if (subType == 1) {
                        models01.add(model);
                    } else if (subType == 2) {
                        models02.add(model);
                    } else if (subType == 3) {
                        models03.add(model);
                    } else if (subType == 4) {
                        models04.add(model);
                    } else if (subType == 5) {
                        models05.add(model);
                    } else if (subType == 6) {
                        models06.add(model);
                    } else if (subType == 7) {
                        models07.add(model);
                    }
                } else if (tabType == 2 && preloadDressInfo.type == 2) {
                    if (preloadDressInfo.sub_type >= 1 && preloadDressInfo.sub_type <= 3) {
                        if (preloadDressInfo.sub_type == 1) {
                            models01.add(toProductModel(preloadDressInfo));
                        } else if (preloadDressInfo.sub_type == 2) {
                            models02.add(toProductModel(preloadDressInfo));
                        } else if (preloadDressInfo.sub_type == 3 && dressInfo.isSaleShow()) {
                            MePetEnterModel model = new MePetEnterModel();

                            model.dress_id = preloadDressInfo.dress_id;
                            model.setDressResourceInfo(preloadDressInfo);
                            // For entry items, buy and use come from expireTime on the server
                            // item, not from dressInfoById; an expireTime of 0 or less marks the
                            // item as not owned and not in use.
                            model.buy = dressInfo.expireTime > 0;
                            model.use = dressInfo.expireTime > 0;
                            model.eid = dressInfo.eid;

                            model.expireTime = dressInfo.expireTime;

                            // Looked up by the server item's eid, so enterResourceData stays null
                            // when the map is missing or has no entry for that eid.
                            if (PrettyPreloader.getInstance().getBigFansEnterMap() != null) {
                                model.enterResourceData = (PrettyPreLoadData.BigFansEnters) PrettyPreloader.getInstance().getBigFansEnterMap().get(dressInfo.eid);
                            }
                            models03.add(model);
                        }
                    }

                } else if (tabType == 3) {
                    MePetProductModel model = toProductModel(preloadDressInfo);

                    if (preloadDressInfo.type == 3) {
                        models01.add(model);
                    }
                }
            }
        }

        // Tab 1 page order is jacket, bottoms, shoes, hat, head, back, props, so sub_types 3 and 4
        // are swapped relative to their numbers.
        if (tabType == 1) {
            addProductTab(models01, 1, R.string.mepet_jacket);
            addProductTab(models02, 2, R.string.mepet_bottoms);
            addProductTab(models04, 4, R.string.mepet_shoes);
            addProductTab(models03, 3, R.string.mepet_hat);

            addProductTab(models05, 5, R.string.mepet_classification_head);
            addProductTab(models06, 6, R.string.mepet_classification_back);
            addProductTab(models07, 7, R.string.mepet_classification_props);
        } else if (tabType == 2) {
            // Tab 2 puts the entry page first, then send-gift and challenge; onViewCreated's index
            // values 8, 9 and 10 pick these pages 0, 1 and 2.
            addEnterRoomTab(models03, 3, R.string.mepet_enterroom_entry);
            addProductTab(models01, 1, R.string.mepet_action_sendgift);
            addProductTab(models02, 2, R.string.mepet_action_challenge);
        } else if (tabType == 3) {
            addProductTab(models01, 1, R.string.mepet_action_sendgift);
        }
    }

    /**
     * Builds a product model from preload metadata; when dressInfoById has no entry for the id,
     * buy and use keep the model's defaults.
     */
    private MePetProductModel toProductModel(PrettyPreLoadData.MePetDressInfo info) {
        MePetProductModel model = new MePetProductModel();

        model.dress_id = info.dress_id;
        model.setDressResourceInfo(info);

        MePetDressInfoModel.DressInfo dressInfo = dressInfoById.get(info.dress_id);
        if (dressInfo != null) {
            model.buy = dressInfo.buy;
            model.use = dressInfo.use;
        }
        return model;
    }

    /**
     * For each in-use model, calls applyDress with the page's tab and sub-tab type and no
     * callback.
     */
    private void applyUsedDresses(List<MePetProductModel> models, int subTabType) {
        if (models == null || models.isEmpty()) {
            return;
        }

        for (MePetProductModel model : models) {
            if (model.use) {
                MePetDressPresenter.getInstance().applyDress(model.dress_id, model.buy, tabType, subTabType, null);
            }
        }
    }

    /**
     * Both colours are the same, so only the background swap in onSelected/onDeselected shows
     * which title is selected; a click moves the pager to that title's index.
     */
    IPagerTitleView buildTitleView(Context context, int index) {
        MePetTitleView titleView = new MePetTitleView(context) {
            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setBackground(null);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                setBackgroundResource(R.drawable.bg_trans);
            }
        };

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setNormalColor(Color.parseColor("#5abdff"));
        titleView.setSelectedColor(Color.parseColor("#5abdff"));
        titleView.setText(pagerAdapter.getPageTitle(index));
        // Fixed 102dp width per title; tab 1 turns adjust mode off, so its seven titles scroll
        // instead of being squeezed to fit.
        titleView.setWidth(DisplayUtils.dpToPxDefault(102.0f));

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    /**
     * The count is read from pagerAdapter, so the tabTitleAdapter.notifyDataSetChanged call in
     * setDressData refreshes the titles after a rebuild.
     */
    CommonNavigatorAdapter tabTitleAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return pagerAdapter.getCount();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The indicator draws the tab background bitmap behind the selected title with 8dp
            // vertical padding; the bitmap is decoded again on each call.
            MePetWrapPagerIndicator indicator = new MePetWrapPagerIndicator(context);
            indicator.setVerticalPadding(DisplayUtils.dpToPxDefault(8.0f));
            indicator.setBgBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mepet_nav_bg_tab));

            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            return buildTitleView(context, index);
        }
    };

    public static MePetDressPanelFragment newInstance() {
        return new MePetDressPanelFragment();
    }

    /**
     * The "index" argument picks the starting page in onViewCreated; its meaning depends on
     * tabType: 1..7 for tab 1 and 8..10 for tab 2.
     */
    public static MePetDressPanelFragment newInstanceWithIndex(int index) {
        MePetDressPanelFragment fragment = new MePetDressPanelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_pet_dress, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before any view field is used below.
        ButterKnife.bind(this, view);

        // Uses the child fragment manager, so this fragment owns the page fragments.
        pagerAdapter = new MePetFragmentStateAdapter<>(getChildFragmentManager());

        // Pages are built before the navigator is set up, so getCount already reflects them when
        // the indicator first lays out.
        buildTabs();

        navigator = new CommonNavigator(getContext());

        // 定位到那个位置
        int index = -1;
        if (getArguments() != null && getArguments().containsKey("index")) {
            index = getArguments().getInt("index");
        }

        if (tabType == 1) {
            titleView.setText(R.string.mepet_skin);

            indicatorView.setVisibility(View.VISIBLE);
            navigator.setAdjustMode(false);
            // Keeps all seven tab 1 pages alive while swiping; tab 2 keeps its three pages in the
            // same way.
            viewPager.setOffscreenPageLimit(7);
        } else if (tabType == 2) {
            titleView.setText(R.string.mepet_action);
            subTitleView.setVisibility(View.VISIBLE);

            navigator.setAdjustMode(true);
            navigator.setScrollPivotX(0.65f);
            viewPager.setOffscreenPageLimit(3);
        } else if (tabType == 3) {
            titleView.setText(R.string.mepet_stage);
            subTitleView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }

        // The navigator gets its adapter before it is attached to the indicator and the pager is
        // bound.
        navigator.setAdapter(tabTitleAdapter);

        indicatorView.setNavigator(navigator);
        ViewPagerHelper.bind(indicatorView, viewPager);
        viewPager.setAdapter(pagerAdapter);

        // Starts disabled; onBuySelectChanged enables it only once the selection differs from the
        // saved one.
        actionView.setEnabled(false);
        // The throttle wraps this fragment, so accepted clicks reach onClick below.
        actionView.setOnClickListener(new ClickThrottleListener(this));

        if (tabType == 1) {
            // sub types 1..7 map to pages 0..6
            if (index >= 1 && index <= 7) {
                if (index >= 1) {
                    index = index - 1;
                }
                viewPager.setCurrentItem(index);
            }
        } else if (tabType == 2) {
            // For tab 2, index values 8, 9 and 10 open the entry, send-gift and challenge pages;
            // any other value leaves page 0.
            if (index == 8) {
                viewPager.setCurrentItem(0);
            } else if (index == 9) {
                viewPager.setCurrentItem(1);
            } else if (index == 10) {
                viewPager.setCurrentItem(2);
            }
        }

        // Runs last because the observer and event callbacks touch actionView.
        bindSelectViewModel();
    }

    MePetSelectVM selectVM;
    Observer<MePetDressBuySelectModel> selectObserver;

    private void bindSelectViewModel() {
        // The ViewModel is scoped to the activity, so pages and this panel share it; the observer
        // lives on the activity's lifecycle and therefore has to be removed in onDismiss.
        selectVM = ViewModelProviders.of(getActivity()).get(MePetSelectVM.class);
        selectObserver = (MePetDressBuySelectModel model) -> {
            onBuySelectChanged(model);
        };
        selectVM.getBuySelectLiveData().observe(getActivity(), selectObserver);
        // Guarded so that a recreated view does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        behavior.setHideable(false);
        try {
            int height = DisplayUtils.getScreenLongSide();
            if (tabType != 1) {
                behavior.setPeekHeight((int) (height * 0.375f));
            } else {
                if (DisplayUtils.hasNavigationBar(getResources())) {
                    height -= DisplayUtils.dpToPxDefault(25.0f);
                }
                behavior.setPeekHeight((int) (height * 0.4f));
            }

            int peekHeight = behavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldRemoveImmediately() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The caller's listener runs first, then the activity-scoped observer and EventBus
     * subscription are removed, and the presenter singleton is cleared so the next panel starts
     * empty.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        if (selectVM != null) {
            selectVM.getBuySelectLiveData().removeObserver(selectObserver);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        MePetDressPresenter.getInstance().clear();
    }

    /**
     * The model and type are always stored, but if preload metadata is missing the method returns
     * before selectedDressIds and dressInfoList are updated.
     */
    public void setDressData(MePetDressInfoModel dressModel, int tabType) {
        this.dressInfoModel = dressModel;
        this.tabType = tabType;

        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> dressMap = PrettyPreloader.getInstance().getMePetDressMap();
        if (dressMap == null || dressMap.isEmpty()) {
            return;
        }

        if (dressModel != null) {
            // selectedDressIds is reset only when a model is given; a null model keeps the old
            // ids.
            selectedDressIds.clear();
            if (dressModel.dress_ids != null && !dressModel.dress_ids.isEmpty()) {
                for (int dressId : dressModel.dress_ids) {
                    // Ids without metadata or of another type are dropped; for example, dress_ids
                    // [10, 20] with 10 of type 1 and 20 of type 2 give [10] on tab 1.
                    if (!dressMap.containsKey(dressId)) {
                        continue;
                    }

                    // 过滤保存的数据， 过滤属于这个type的装扮
                    PrettyPreLoadData.MePetDressInfo dressInfo = dressMap.get(dressId);
                    if (dressInfo != null && dressInfo.type == this.tabType) {
                        selectedDressIds.add(dressInfo.dress_id);
                    }
                }
            }
            dressInfoList = dressModel.dressList;
            rebuildDressMap();
        }

        // pagerAdapter is null before onViewCreated, which builds the tabs itself. After that,
        // pages are cleared, the presenter is reset so applyUsedDresses starts fresh, and both
        // adapters are notified; title and indicator settings chosen in onViewCreated are not
        // redone.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();

            MePetDressPresenter.getInstance().clear();
            buildTabs();
            pagerAdapter.notifyDataSetChanged();
            tabTitleAdapter.notifyDataSetChanged();
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The incoming model is only null-checked; the decision uses presenter state. All ids in the
     * presenter's save list are gathered first.
     */
    public void onBuySelectChanged(MePetDressBuySelectModel model) {
        if (model == null) {
            return;
        }

        if (actionView == null || dressInfoModel == null) {
            return;
        }

        List<MePetDressSaveModel.MePetSaveModel> saveList = MePetDressPresenter.getInstance().getDressBuyModel().save_dress_list;
        List<Integer> saveDressIds = new ArrayList<>();
        if (saveList != null) {
            for (MePetDressSaveModel.MePetSaveModel saveModel : saveList) {
                if (saveModel.dress_ids != null && !saveModel.dress_ids.isEmpty()) {
                    saveDressIds.addAll(saveModel.dress_ids);
                }
            }
        }

        boolean enabledToSave = false;
        // Enabled when the counts differ or the presenter holds an expired item. Otherwise, any
        // selected id missing from the save list enables it: selected [10, 11] against saved [10,
        // 12] enables the button, while [10] against [10] leaves it disabled.
        if ((selectedDressIds == null && !saveDressIds.isEmpty()) || (selectedDressIds.size() != saveDressIds.size() || MePetDressPresenter.getInstance().getDressBuyModel().isHasExpireModel())) {
            enabledToSave = true;
        } else {
            for (int dressId : selectedDressIds) {
                if (!saveDressIds.contains(dressId)) {
                    enabledToSave = true;
                }
            }
        }

        setActionEnabled(enabledToSave);
    }

    /**
     * The background follows the enabled state: pink when enabled, gray when disabled.
     */
    private void setActionEnabled(boolean enabledToSave) {
        actionView.setEnabled(enabledToSave);
        actionView.setBackgroundResource(enabledToSave ? R.drawable.mepet_btn_bg_pink : R.drawable.mepet_btn_bg_gray);
    }

    /**
     * Delivered on the main thread because it touches actionView; any EnabledStateEvent disables
     * the button whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccessEvent(final EnabledStateEvent event) {
        setActionEnabled(false);
    }
    
    @Override
    public void onClick(View v) {
        // 先判断是否要存储的是过期物品
        if (v.getId() == R.id.me_pet_dialog_action_view) {
            // Expired items go to the cart first, ahead of both the save path and the buy path.
            if (MePetDressPresenter.getInstance().getDressBuyModel().buy_expire_dress != null) {
                MePetProductCarFragment productCarFragment = MePetProductCarFragment.newInstance(tabType);
                productCarFragment.show(getChildFragmentManager(), "me_pet_car");
                return;
            }
            // 点击保存， 判断是购物还是保存装扮
            if (MePetDressPresenter.getInstance().getDressBuyModel().buy_dress_ids == null || MePetDressPresenter.getInstance().getDressBuyModel().buy_dress_ids.isEmpty()) {
                // 直接保存
                if (tabType == 1) {
                    // Tab 1 makes one extra applyDress call with these fixed arguments before the
                    // save request reads the buy model.
                    MePetDressPresenter.getInstance().applyDress(0, true, 5, 1, null);
                }

                presenter.doSaveDressInfo(MePetDressPresenter.getInstance().getDressBuyModel(), new IMePetPresenter.MePetViewCallBackListener() {
                    @Override
                    public void callBackBuyDressInfo(MePetBuyDressInfoResponse response) {
                        // Code 0 posts the event, pushes the returned ids into the shared
                        // ViewModel, shows a toast and disables the button. Code 600025 shows the
                        // save-failed toast, and the posted event disables the button. Any other
                        // code leaves the button enabled.
                        if (response != null && response.code == 0) {
                            EventBus.getDefault().post(new EnabledStateEvent(false));
                            selectVM.getDressIdsLiveData().setValue(response.dress_ids);
                            CustomToast.makeText(getContext(), R.string.mepet_saved, Toast.LENGTH_SHORT).show();
                            setActionEnabled(false);
                        } else if (response != null && response.code == 600025) {
                            CustomToast.makeText(getContext(), R.string.mepet_savefailed, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EnabledStateEvent(false));
                        } else {
                            CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void callBackError(int errorCode) {
                        // A transport error shows the same toast as an unknown response code and
                        // leaves the button enabled.
                        CustomToast.makeText(getContext(), R.string.mepet_purchase_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // 购买，需要启动购物车
                MePetProductCarFragment productCarFragment = MePetProductCarFragment.newInstance(tabType);
                productCarFragment.show(getChildFragmentManager(), "me_pet_car");
            }
        }
    }
}
