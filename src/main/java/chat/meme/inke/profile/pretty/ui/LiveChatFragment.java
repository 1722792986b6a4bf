/*
 * Shows the user's owned live-chat bubble styles (dress-up type 5) and lets the user switch the
 * one in use. initData creates the PrettyPresenter with this fragment as its callback, and
 * onViewReady builds a LiveChatBorderAdapter and requests the type-5 list. onCallBackDressUpList
 * caches the result, and bindResponse turns each owned entry into a LiveChatResourceData using the
 * LiveRoomResourceHelper border config. A confirmed use tap reaches doSelectDressUp through
 * enterListener, and onCallBackSelectDressUp updates both the cached and the displayed selection.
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
import chat.meme.inke.profile.pretty.model.LiveChatResourceData;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.presenter.IPrettyPresenter;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveChatFragment extends BaseListFragment implements IPrettyPresenter.OnPrettyViewCallBack {
    public static LiveChatFragment newInstance() {
        return new LiveChatFragment();
    }

    /**
     * Last list the presenter delivered, kept so onBorderEvent can rebind it and a successful
     * selection can be recorded in it.
     */
    private PrettyCanUseResponse response;
    private PrettyPresenter presenter;
    private LiveChatBorderAdapter adapter;
    /**
     * Limits requestBorderConfig(true) to the first config miss for the lifetime of this fragment
     * instance.
     */
    private boolean borderLoadRequested = false;

    private void showEmptyState() {
        showEmptyTips();
        getContentContainer().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.dressup_notice_empty));
        getRecyclerView().setVisibility(View.GONE);
    }

    /**
     * Builds a new list rather than changing the response, copying endTime and id for every entry
     * but the style fields only when the config has an entry for that id. An entry with no config
     * stays in the list with only the type's defaults for its style fields. A null response or an
     * empty config shows the empty state. If the loop throws, the entries built so far are still
     * shown as long as dressUseList is non-empty.
     */
    private void bindResponse(PrettyCanUseResponse response) {
        if (response == null || LiveRoomResourceHelper.getInstance().isBorderInfoEmpty()) {
            showEmptyState();
            return;
        }
        int selectedId = response.selectedId;
        List<LiveChatResourceData> dressUseList = new ArrayList<>();
        try {
            for (PrettyCanUseResponse.PortraitBorderResourceData data : response.dressUseList) {
                LiveRoomResourceHelper.BorderConfigResponse.BorderInfo borderInfo = LiveRoomResourceHelper.getInstance().getBorderInfo(data.id);
                if (borderInfo == null && !borderLoadRequested) {
                    // The local border config lacks this entry: request it once
                    borderLoadRequested = true;
                    LiveRoomResourceHelper.getInstance().requestBorderConfig(true);
                }
                LiveChatResourceData resourceData = new LiveChatResourceData();
                resourceData.endTime = data.endTime;
                resourceData.id = data.id;
                if (borderInfo != null) {
                    resourceData.bgColor = borderInfo.bgColor;
                    resourceData.borderColor = borderInfo.borderColor;
                    resourceData.language = borderInfo.language;
                    resourceData.pic1 = borderInfo.pic1;
                    resourceData.pic2 = borderInfo.pic2;
                    resourceData.type = borderInfo.type;
                    resourceData.sub_type = borderInfo.sub_type;
                }
                dressUseList.add(resourceData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.dressUseList != null && !response.dressUseList.isEmpty()) {
            // Brings the list back in case an earlier bind had switched to the empty state.
            showRecyclerView();
            adapter.setItems(dressUseList, selectedId);
        } else {
            showEmptyState();
        }
    }

    /**
     * Rebinds the cached response whenever a VisibleEvent arrives on the main thread, but only
     * once the adapter exists and while the activity is not finishing.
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
            presenter.doSelectDressUp(5, id);
        }

    };

    @Override
    public void onCallBackDressUpList(int type, PrettyCanUseResponse response) {
        // Callbacks for other dress-up types share this interface and are ignored here.
        if (type != 5) {
            return;
        }
        this.response = response;
        bindResponse(response);
    }

    @Override
    public void onCallBackSelectDressUp(int type, int response, int id) {
        if (type != 5) return;
        // A result of 0 is success. The new id goes into the cached response as well, so later
        // rebinds keep it.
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
        // Needs initData to have run first, because the list request below uses presenter.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new LiveChatBorderAdapter();
        getRecyclerView().setAdapter(adapter);
        presenter.doGetMyDressUpList(5);
        adapter.setListener(enterListener);
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle bundle) {
        presenter = new PrettyPresenter();
        presenter.setViewCallBack(this);
    }

    @Override
    protected void onVisible() {

    }
}
