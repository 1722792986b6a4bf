/*
 * Shows the user's entry-card backgrounds and lets them view one or switch to it. initData creates
 * the presenter, onViewReady requests the usable list with category 3, and onCallBackDressUpList
 * builds the adapter's rows from the preloaded background catalogue. Unlike the entrance-effect
 * list, it keeps only backgrounds that appear in the response's use list, so a missing or empty
 * use list leads to the empty state. Switching first asks for confirmation in a dialog and then
 * calls the presenter, and the result comes back through onCallBackSelectDressUp. Clicking a
 * picture opens a card detail screen with that row's data.
 */
package chat.meme.inke.profile.pretty.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.profile.pretty.BigWebPActivity;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.IPrettyPresenter;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.shop.ShopCardDetail;
import chat.meme.inke.shop.bean.buyCardBackGroundSource;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ludoking.chat.R;

/**
 * 进场卡片
 */
@SuppressLint("ValidFragment")
public class EnterCardAnimFragment extends BaseListFragment implements IPrettyPresenter.OnPrettyViewCallBack {
    /**
     * Set in initData; both the list request and the confirmed switch go through it.
     */
    private PrettyPresenter presenter;
    private EnterCardAnimAdapter adapter;

    public static EnterCardAnimFragment newInstance(){
        return new EnterCardAnimFragment();
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle args) {
        presenter = new PrettyPresenter();
        presenter.setViewCallBack(this);

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void onCallBackDressUpList(int type, PrettyCanUseResponse canUseResponse) {
        // Only category 3 matches the request sent from onViewReady; other responses are ignored.
        if (type == 3) {
            LinkedHashMap<Integer,PrettyPreLoadData.UserBackgrounds> totalList = new LinkedHashMap<>();
            List<PrettyPreLoadData.UserBackgrounds> listAll = PrettyPreloader.getInstance().getUserBackgrounds();
            if (listAll != null &&
                    !listAll.isEmpty()) {
                //分成两部分，一部分使用中，一部分未使用
                int selectId = 0;
                List<PrettyPreLoadData.UserBackgrounds> usingList = null;
                LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> canUseMap = null;

                try {
                    for (PrettyPreLoadData.UserBackgrounds big : listAll) {
                        // A background is kept only if the use list contains its id; region and
                        // visibility are not checked here.
                        if (canUseResponse != null && canUseResponse.backgroundUseList != null && PrettyPreloader.getInstance().containsUseId(big.id,canUseResponse.backgroundUseList)) {
                            totalList.put(big.id, big);
                        }

                    }
                    usingList = new ArrayList<>();
                    // Stays -1 when the response or its use list is null; otherwise it takes the
                    // response's selectedId.
                    selectId = -1;
                    canUseMap = new LinkedHashMap<>();
                    if (canUseResponse != null && canUseResponse.backgroundUseList != null) {
                        selectId = canUseResponse.selectedId;
                        // Moves kept items into usingList in use-list order, and anything still in
                        // totalList is appended below. Example: kept ids 4, 8 with use list 8, 4
                        // give 8, 4. Every use entry goes into canUseMap, which the adapter uses
                        // to show dates and enable buttons.
                        for (PrettyCanUseResponse.PrettyUseData item : canUseResponse.backgroundUseList) {
                            if (totalList.containsKey(item.id)) {
                                usingList.add(totalList.remove(item.id));
                            }
                            canUseMap.put(item.id, item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (totalList.values() != null) {
                    usingList.addAll(totalList.values());
                }

                // The list is empty when no catalogue background appears in the use list.
                if (usingList != null && !usingList.isEmpty()) {
                    adapter.setData(usingList, selectId, canUseMap);
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Replaces the list with the empty-list tip on a white background and hides the RecyclerView.
     */
    private void showEmptyState() {
        showEmptyTips();
        getEmptyRootView().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.dressup_notice_empty));
        getRecyclerView().setVisibility(View.GONE);
    }

    @Override
    public void onCallBackSelectDressUp(int type, int result, int dressId) {
        if (type == 3) {
            if (result == 0) {
                CustomToast.makeText(getContext(), R.string.dressup_notice_change, Toast.LENGTH_SHORT).show();
                if (adapter != null) {
                    adapter.setSelectedId(dressId);
                }
            } else {
                CustomToast.makeText(getContext(), R.string.dressup_notice_change_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onViewReady() {
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before the list request is sent, because onCallBackDressUpList
        // writes to it.
        adapter = new EnterCardAnimAdapter();
        getRecyclerView().setAdapter(adapter);
        presenter.doGetMyDressUpList(3);
        adapter.setListener(adapterListener);
    }

    /**
     * Handles row clicks from EnterCardAnimAdapter; it is attached to the adapter in onViewReady.
     */
    private OnEnterAdapterListener adapterListener = new OnEnterAdapterListener() {

        @Override
        public void onClickEnterWebp(String webpUrl, String name, boolean hasTag, long currentTimeMillis, String iconUrl, int level, int enterMsgDuration) {
            BigWebPActivity.start2(getContext(), webpUrl, name, hasTag, currentTimeMillis, iconUrl, level,enterMsgDuration);
        }


        @Override
        public void onClickUseToChange(int id) {
            // Runs initData to create the presenter if it does not exist yet, so the dialog's
            // confirm action has one to call.
            if (presenter == null) {
                initData(null, null);
            }

            // The request is sent only from the positive button; cancel just closes the dialog.
            new android.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.app_name)
                    .setPositiveButton(R.string.rechage, (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                        // Category 3 matches the filter in onCallBackSelectDressUp.
                        presenter.doSelectDressUp(3, id);
                    }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            }).setMessage(R.string.mall_use_this_background)
                    .show();
        }

        @Override
        public void onClickEnterCardBackground(buyCardBackGroundSource source) {

            // Passes the row's source to ShopCardDetail under the key "data" through MeMeGoTo.
            Bundle bundle = new Bundle();
            bundle.putParcelable("data",source);
            MeMeGoTo.launch(getActivity(), bundle, ShopCardDetail.class.getName());

        }
    };
}
