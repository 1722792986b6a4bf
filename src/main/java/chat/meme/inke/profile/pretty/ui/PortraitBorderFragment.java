/*
 * Lists the user's owned portrait borders (type 6) through PortraitBorderAdapter. onViewReady
 * builds the list and asks the presenter, created in initData, for the owned items.
 * onCallBackDressUpList stores the response and fills each item's description and image from
 * PrettyPreloader's border map before handing the list to the adapter. A chosen border goes from
 * the adapter's listener to presenter.doSelectDressUp, and onCallBackSelectDressUp updates both
 * the stored response and the adapter's mark. A ReconnectEvent reapplies the last stored response.
 */
package chat.meme.inke.profile.pretty.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.inke.event.ReconnectEvent;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.IPrettyPresenter;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.Iterator;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortraitBorderFragment extends BaseListFragment implements IPrettyPresenter.OnPrettyViewCallBack {
    private PortraitBorderAdapter adapter;
    private PrettyPresenter presenter;

    /**
     * Keeps requestPreload to one call per fragment instance, however many times applyResponse
     * runs.
     */
    private boolean preLoadRequested = false;

    /**
     * 上一次请求的数据
     */
    private PrettyCanUseResponse canUseResponse;

    /**
     * The choice is only sent here. Success or failure arrives later in onCallBackSelectDressUp.
     */
    private OnEnterAdapterListener enterListener = new OnEnterAdapterListener() {
        @Override
        public void onClickUseToChange(int id) {
            // 6: portrait border
            presenter.doSelectDressUp(6, id);
        }
    };

    public PortraitBorderFragment() {
    }

    public static PortraitBorderFragment newInstance() {

        PortraitBorderFragment fragment = new PortraitBorderFragment();
        return fragment;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData(BaseFragment.FragmentState fragmentState, Bundle bundle) {
        presenter = new PrettyPresenter();
        presenter.setViewCallBack(this);
    }

    private void showEmptyState() {
        showEmptyTips();
        getEmptyRootView().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.dressup_notice_empty));
        getRecyclerView().setVisibility(View.GONE);
    }

    private void applyResponse(PrettyCanUseResponse data) {
        // Without preloaded border data the empty state is shown, even when the response lists
        // owned items.
        if (data == null || PrettyPreloader.getInstance().getPortraitBorderMap() == null || PrettyPreloader.getInstance().getPortraitBorderMap().isEmpty()) {
            showEmptyState();
            return;
        }

        // Read before the merge, so the selection is kept even if the loop below throws.
        int selectedId = data.selectedId;

        try {
            // 用户拥有的 id
            Iterator<PrettyCanUseResponse.PortraitBorderResourceData> iterator = data.dressUseList.iterator();
            while (iterator.hasNext()) {
                PrettyCanUseResponse.PortraitBorderResourceData portraitBorderData = iterator.next();


                // The preload map is looked up by item id. A hit copies the display name and image
                // URL onto the owned item.
                PrettyPreLoadData.PortraitBorderData targetData = PrettyPreloader.getInstance().getPortraitBorderMap().get(portraitBorderData.id);

                if (targetData != null) {
                    portraitBorderData.description = targetData.description;
                    portraitBorderData.pic3 = targetData.pic3;
                } else {
                    // Items missing from the map keep whatever description and pic3 they had,
                    // which hides the border image when pic3 is empty. A fresh preload is
                    // requested only the first time.
                    if (!preLoadRequested) {
                        preLoadRequested = true;
                        PrettyPreloader.getInstance().requestPreload(true);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in the merge is only printed. Items merged before it keep their data,
            // and the list is still shown.
            e.printStackTrace();
        }

        if (data.dressUseList != null && !data.dressUseList.isEmpty()) {
            showRecyclerView();
            adapter.setData(data.dressUseList, selectedId);
        } else {
            showEmptyState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderEvent(ReconnectEvent event) {
        // The adapter exists only after onViewReady, and a finishing activity is skipped. A null
        // stored response leads to the empty state.
        if (adapter != null && getActivity() != null && !getActivity().isFinishing()) {
            applyResponse(canUseResponse);
        }
    }

    @Override
    public void onCallBackDressUpList(int type, PrettyCanUseResponse data) {
        // 只监听头像边框
        if (type != 6) {
            return;
        }
        // Stored so a reconnect, or a later selection result, can reuse it without a new request.
        this.canUseResponse = data;
        applyResponse(data);
    }

    @Override
    public void onCallBackSelectDressUp(int type, int resultCode, int dressUpId) {
        // 只监听头像边框
        if (type != 6) {
            return;
        }

        // Only resultCode 0 counts as success. Updating the stored response as well as the adapter
        // keeps the new selection if the response is applied again after a reconnect.
        if (resultCode == 0) {
            CustomToast.makeText(getContext(), R.string.dressup_notice_change, Toast.LENGTH_SHORT).show();
            if (canUseResponse != null)
                canUseResponse.selectedId = dressUpId;
            if (adapter != null)
                adapter.setSelectedId(dressUpId);
        } else {
            CustomToast.makeText(getContext(), R.string.dressup_notice_change_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onViewReady() {
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PortraitBorderAdapter();
        getRecyclerView().setAdapter(adapter);
        // The view type is set before the list request, so rows created from its result use the
        // portrait-border layout.
        adapter.setViewType(6);
        presenter.doGetMyDressUpList(6);
        adapter.setEnterListener(enterListener);
    }
}
