/*
 * Shows the user's owned portrait borders (dress-up type 4) in a vertical list and lets the user
 * switch the one in use. initData creates the PrettyPresenter and registers this fragment as its
 * callback. onViewReady then builds the PortraitBorderAdapter and asks the presenter for the
 * type-4 list. The list comes back in onCallBackDressUpList, is cached in response and merged with
 * the LiveRoomResourceHelper border config before it reaches the adapter. A tap on use goes
 * through enterListener to doSelectDressUp, and onCallBackSelectDressUp updates both the cached
 * and the displayed selection.
 */
package chat.meme.inke.profile.pretty.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.inke.event.VisibleEvent;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.IPrettyPresenter;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveBorderFragment extends BaseListFragment implements IPrettyPresenter.OnPrettyViewCallBack {
    public static LiveBorderFragment newInstance() {
        return new LiveBorderFragment();
    }

    /**
     * Last list the presenter delivered, kept so onBorderEvent can rebind it and
     * onCallBackSelectDressUp can record a new selection in it.
     */
    private PrettyCanUseResponse response;
    private PrettyPresenter presenter;
    private PortraitBorderAdapter adapter;
    /**
     * Set the first time a listed id has no border config entry, so requestBorderConfig(true) is
     * issued at most once per fragment instance, however many times bindResponse runs.
     */
    private boolean borderLoadRequested = false;

    private void showEmptyState() {
        showEmptyTips();
        getContentContainer().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.dressup_notice_empty));
        getRecyclerView().setVisibility(View.GONE);
    }

    /**
     * Copies the description and picture of each owned border from the local border config, then
     * hands the list and the selected id to the adapter. A null response or an empty border config
     * goes straight to the empty state. Entries are changed in place, so the cached response keeps
     * the merged fields too. A null dressUseList makes the loop throw; the catch swallows that,
     * and the check below then shows the empty state.
     */
    private void bindResponse(PrettyCanUseResponse response) {
        if (response == null || LiveRoomResourceHelper.getInstance().isBorderInfoEmpty()) {
            showEmptyState();
            return;
        }
        int selectedId = response.selectedId;
        try {
            for (PrettyCanUseResponse.PortraitBorderResourceData data : response.dressUseList) {
                PrettyPreLoadData.PortraitBorderData borderData = data;
                LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo = LiveRoomResourceHelper.getInstance().getBorderInfo(borderData.id);
                if (borderInfo != null) {
                    borderData.description = borderInfo.language;
                    borderData.pic3 = borderInfo.pic2;
                } else if (!borderLoadRequested) {
                    // The local border config lacks this entry: request it once
                    borderLoadRequested = true;
                    LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.dressUseList != null && !response.dressUseList.isEmpty()) {
            adapter.setData(response.dressUseList, selectedId);
        } else {
            showEmptyState();
        }
    }

    /**
     * Rebinds the cached response whenever a VisibleEvent is delivered on the main thread. It is
     * ignored until onViewReady has created the adapter, and while the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBorderEvent(VisibleEvent event) {
        if (adapter != null && getActivity() != null && !getActivity().isFinishing()) {
            bindResponse(response);
        }
    }

    private OnEnterAdapterListener enterListener = new OnEnterAdapterListener() {
        @Override
        public void onClickUseToChange(int id) {
            presenter.doSelectDressUp(4, id);
        }
    };

    @Override
    public void onCallBackDressUpList(int type, PrettyCanUseResponse response) {
        // The presenter reports every dress-up type through this callback; only type 4 belongs to
        // this list.
        if (type != 4) {
            return;
        }
        this.response = response;
        bindResponse(response);
    }

    @Override
    public void onCallBackSelectDressUp(int type, int response, int id) {
        if (type != 4) {
            return;
        }
        // A result of 0 counts as success. The selection is stored in the cached response as well,
        // so a later rebind from onBorderEvent keeps the new choice.
        if (response == 0) {
            CustomToast.makeText(getContext(), R.string.dressup_notice_change, Toast.LENGTH_SHORT).show();
            if (this.response != null) {
                this.response.selectedId = id;
            }
            if (adapter != null) {
                adapter.setSelectedId(id);
            }
        } else {
            CustomToast.makeText(getContext(), R.string.dressup_notice_change_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onViewReady() {
        // Needs initData to have created presenter already, because the list request below goes
        // through it.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new PortraitBorderAdapter();
        getRecyclerView().setAdapter(adapter);
        adapter.setViewType(4);
        presenter.doGetMyDressUpList(4);
        adapter.setEnterListener(enterListener);
    }

    @Override
    protected void initData(BaseFragment.FragmentState paramFragmentState, Bundle paramBundle) {
        presenter = new PrettyPresenter();
        presenter.setViewCallBack(this);
    }

    @Override
    protected void onVisible() {

    }

}
