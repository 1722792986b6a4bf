/*
 * Shows the user's entrance effects and lets them switch which one is in use. initData creates the
 * presenter, and onViewReady sends it a list request for category 2. The answer arrives in
 * onCallBackDressUpList, which merges it with the preloaded effect catalogue, puts usable items
 * first and hands the adapter the rows, the selected id and a map of usable entries. Clicks on a
 * row come back through adapterListener, which either opens a full-size preview or asks the
 * presenter to select an item. The selection result arrives in onCallBackSelectDressUp, which
 * shows a toast and moves the adapter's in-use marker.
 */
package chat.meme.inke.profile.pretty.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.profile.pretty.BigWebPActivity;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.IPrettyPresenter;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ludoking.chat.R;

/**
 *  进场动效
 */
@SuppressLint("ValidFragment")
public class EnterAnimFragment extends BaseListFragment implements IPrettyPresenter.OnPrettyViewCallBack {

    /**
     * Created in onViewReady; onCallBackSelectDressUp checks it for null before using it.
     */
    private EnterAnimAdapter adapter;

    /**
     * Set in initData and used by onViewReady and the use-to-change click; this fragment is its
     * view callback, so both presenter callbacks land here.
     */
    private PrettyPresenter presenter;

    public static EnterAnimFragment newInstance(){
        return new EnterAnimFragment();
    }

    /**
     * Receives row clicks from the adapter; it is attached to the adapter in onViewReady.
     */
    private OnEnterAdapterListener adapterListener = new OnEnterAdapterListener() {
        @Override
        public void onClickEnterWebp(String webpUrl, String name, boolean hasTag, long currentTimeMillis, String iconUrl, int level, int enterMsgDuration) {
            BigWebPActivity.start2(getContext(), webpUrl, name, hasTag, currentTimeMillis, iconUrl, level, enterMsgDuration);
        }

        @Override
        public void onClickUseToChange(int id) {
            // Runs initData to create the presenter if it does not exist yet, before the select
            // request goes out.
            if (presenter == null) {
                initData(null, null);
            }
            // Category 2 is the value both presenter callbacks filter on, so the result is handled
            // by this fragment.
            presenter.doSelectDressUp(2, id);
        }
    };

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
        // Responses for any other category are ignored; only 2 matches the request sent from
        // onViewReady.
        if (type == 2) {
            String region = PersonalInfoHandler.getUserInfo().region;
            // Keyed by eid so each item is stored once; LinkedHashMap keeps the catalogue order.
            LinkedHashMap<Integer,PrettyPreLoadData.BigFansEnters> totalList = new LinkedHashMap<>();
            List<PrettyPreLoadData.BigFansEnters> listAll = PrettyPreloader.getInstance().getBigFansEnters();
            if (listAll != null && !listAll.isEmpty()) {
                //分成两部分，一部分使用中，一部分未使用
                int usingId = 0;
                List<PrettyPreLoadData.BigFansEnters> usingList = null;
                LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> canUseMap = null;
                try {
                    // An item the user can use is kept whatever its region or visibility; any
                    // other item is kept only if it matches the user's region and is visible.
                    for (PrettyPreLoadData.BigFansEnters big : listAll) {
                        if (canUseResponse != null && canUseResponse.bigFansEnterUseList != null
                                && PrettyPreloader.getInstance().containsUseId(big.eid,canUseResponse.bigFansEnterUseList)) {
                            totalList.put(big.eid, big);
                            continue;
                        }

                        if (TextUtils.equals(region, big.region) && big.isVisible()) {
                            totalList.put(big.eid, big);
                        }
                    }
                    usingList = new ArrayList<>();
                    // Stays -1 when the response or its use list is null; otherwise it takes the
                    // response's selectedId.
                    usingId = -1;
                    canUseMap = new LinkedHashMap<>();
                    if (canUseResponse != null && canUseResponse.bigFansEnterUseList != null) {
                        usingId = canUseResponse.selectedId;
                        // Walks the use list in its own order and moves each kept item into
                        // usingList, so usable items lead in response order and the rest follow in
                        // catalogue order. Example: kept eids 5, 7, 9 with use list 9, 5 give 9,
                        // 5, 7. Every use entry goes into canUseMap, even one whose item was not
                        // kept.
                        for (PrettyCanUseResponse.PrettyUseData item : canUseResponse.bigFansEnterUseList) {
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

                // The list is empty when no item is usable and none passes the region and
                // visibility test.
                if (usingList != null && !usingList.isEmpty()) {
                    adapter.setData(usingList, usingId, canUseMap);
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
        if (type == 2) {
            if (result == 0) {
                CustomToast.makeText(getContext(), R.string.dressup_notice_change, Toast.LENGTH_SHORT).show();
                if (adapter != null) {
                    adapter.setUsingId(dressId);
                }
            } else {
                CustomToast.makeText(getContext(), R.string.dressup_notice_change_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onViewReady() {
        // The adapter is created before the list request is sent, because onCallBackDressUpList
        // writes to it.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EnterAnimAdapter();
        getRecyclerView().setAdapter(adapter);
        presenter.doGetMyDressUpList(2);
        adapter.setListener(adapterListener);
    }
}
