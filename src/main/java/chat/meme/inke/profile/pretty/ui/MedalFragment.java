/*
 * Shows the current user's medals in a two-column grid and lets them choose which medals to wear
 * and which single medal to pin. initData creates the presenter and registers this fragment as its
 * callback; onViewReady then builds the grid and adapter and asks the presenter for the list.
 * onCallBackDressUpList merges the preloaded medal catalog with the server response into the
 * adapter's data. Taps on a cell go through the listener to the presenter, and its results come
 * back through onCallBackSelectDressUp and onCallBackTopDressUp, which update the adapter.
 */
package chat.meme.inke.profile.pretty.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.profile.pretty.model.PrettyCanUseResponse;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.IPrettyPresenter;
import chat.meme.inke.profile.pretty.presenter.OnEnterAdapterListener;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

@SuppressLint("ValidFragment")
public class MedalFragment extends BaseListFragment implements IPrettyPresenter.OnPrettyViewCallBack {
    /**
     * Created in onViewReady, so the callbacks that touch it rely on the view having been set up
     * first.
     */
    private MyMedalAdapter adapter;

    /**
     * Created in initData; onViewReady and the listener dereference it.
     */
    private PrettyPresenter presenter;
    /**
     * Passed to the adapter, which calls it when a cell's use or pin button is tapped; each
     * request is sent to the presenter with type 1, the only type the callbacks below act on.
     */
    private OnEnterAdapterListener listener = new OnEnterAdapterListener() {
        @Override
        public void onClickTop(int id, boolean add) {
            // initData ignores both arguments, so passing nulls is enough to create the presenter
            // and register this fragment if no presenter exists yet.
            if (presenter == null) {
                initData(null, null);
            }
            presenter.doTopDressUp(1, id, add);
        }

        @Override
        public void onClickUseToChange(int id) {
            // The single-argument form always asks to start using the medal (canUse true).
            onClickUseToChange(id, true);
        }

        @Override
        public void onClickUseToChange(int id, boolean canUse) {
            if (presenter == null) {
                initData(null, null);
            }
            // The result arrives in onCallBackSelectDressUp, which flips the medal's state in the
            // adapter.
            presenter.doSelectDressUp(1, id, canUse);
        }

        @Override
        public void onClickEnterWebp(String content, String webpUrl, boolean isWebp, long userid, String webpName, int count, int stareColor) {

        }
    };

    public static MedalFragment newInstance() {
        return new MedalFragment();
    }

    /**
     * Hides the grid and shows the empty-notice text on a white container; used when the catalog
     * is empty or no medal survives the filtering.
     */
    private void showEmpty(){
        showEmptyTips();
        getContainerLayout().setBackgroundColor(Color.parseColor("#ffffff"));
        getEmptyTipsText().setText(BaseApplication.getContext().getResources().getString(R.string.dressup_notice_empty));
        getRecyclerView().setVisibility(View.GONE);
    }
    @Override
    public void onCallBackDressUpList(int type, PrettyCanUseResponse result) {
        switch (type) {
            case 1:
                // Compared with each medal's region through TextUtils.equals, so two null regions
                // count as equal.
                String country = PersonalInfoHandler.getUserInfo().region;
                List<PrettyPreLoadData.MedalInfo> list = PrettyPreloader.getInstance().getMedalList();
                // Without the preloaded catalog nothing can be shown, even if the server response
                // lists owned medals.
                if (list == null || list.isEmpty()) {
                    showEmpty();
                    return;
                }

                // Keyed by medalId in catalog order, so a duplicate id in the catalog keeps its
                // first position but holds the later entry.
                Map<Integer, PrettyPreLoadData.MedalInfo> medals = new LinkedHashMap<>();

                // medals already owned are always shown; others only when they belong to the user's region
                for (PrettyPreLoadData.MedalInfo medalInfo : list) {
                    // A medal that appears in medalUseList is kept even when its region differs or
                    // isVisible() is false.
                    if (result != null && result.medalUseList != null && PrettyPreloader.getInstance().containsUseId(medalInfo.medalId, result.medalUseList)) {
                        medals.put(medalInfo.medalId, medalInfo);
                    } else if (TextUtils.equals(country, medalInfo.region) && medalInfo.isVisible()) {
                        medals.put(medalInfo.medalId, medalInfo);
                    }
                }

                List<PrettyPreLoadData.MedalInfo> showList = new ArrayList<>();
                List<Integer> showIdList = new ArrayList<>();
                LinkedHashMap<Integer, PrettyCanUseResponse.PrettyUseData> useDataMap = new LinkedHashMap<>();
                try {
                    if (result != null && result.medalUseList != null && !result.medalUseList.isEmpty()) {
                        for (PrettyCanUseResponse.PrettyUseData useData : result.medalUseList) {
                            if (medals.containsKey(useData.id)) {
                                showList.add(medals.remove(useData.id));
                            }
                            // Every entry goes into useDataMap, even one missing from the catalog;
                            // the adapter marks a medal as usable only if its id is in this map.
                            useDataMap.put(useData.id, useData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Whatever was not removed above (catalog medals for the user's region that the
                // user does not own) follows the owned ones in catalog order.
                showList.addAll(medals.values());

                // These ids are the medals currently being worn; the adapter shares this list and
                // edits it in toggleUse.
                if (result != null && result.selectedIds != null && !result.selectedIds.isEmpty()) {
                    showIdList.addAll(result.selectedIds);
                }
                if (result!=null){
                    // setTopMedal does not refresh the list; the setData call below triggers the
                    // redraw.
                    adapter.setTopMedal(result.top);
                }

                if (showList.isEmpty()) {
                    showEmpty();
                } else {
                    adapter.setData(showList, showIdList, useDataMap);
                }

                break;
            default:

                break;
        }
    }

    @Override
    public void onCallBackSelectDressUp(int type, int code, int id) {
        // A zero code means success; the adapter toggles the medal's worn state locally instead of
        // reloading the list.
        switch (type) {
            case 1:
                if (code == 0) {
                    if (adapter != null) {
                        adapter.toggleUse(id);
                    }
                } else {
                    CustomToast.makeText(getContext(), R.string.dressup_notice_change_fail, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallBackTopDressUp(int type, int code, int id, boolean topStatus) {
        // On success, topStatus true pins the given id and false clears the pin with -1.
        // notifyDataSetChanged is needed because setTopMedal only stores the value.
        switch (type) {
            case 1:
                if (code == 0) {
                    if (adapter != null) {
                        if (topStatus) {
                            adapter.setTopMedal(id);
                            CustomToast.makeText(getContext(), getResources().getString(R.string.pin_bagde), Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.setTopMedal(-1);
                        }
                        adapter.notifyDataSetChanged();

                    }
                } else if (code == 200804) {
                    // Code 200804 gets its own message; every other non-zero code shows
                    // pin_bagde3.
                    CustomToast.makeText(getContext(), getResources().getString(R.string.pin_bagde2), Toast.LENGTH_SHORT).show();
                }else {
                    CustomToast.makeText(getContext(), getResources().getString(R.string.pin_bagde3), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewReady() {
        // Two spans per row, matching the two-column layout the decoration below is built for.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        getRecyclerView().addItemDecoration(new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(8), 2, DisplayUtils.dpToPxDefault(16)));

        adapter = new MyMedalAdapter();
        getRecyclerView().setAdapter(adapter);
        // The listener must be attached before the data arrives, because every cell's buttons call
        // it.
        adapter.setListener(listener);

        // The list arrives in onCallBackDressUpList with type 1.
        presenter.doGetMyDressUpList(1);
    }

    @Override
    protected void initData(BaseFragment.FragmentState fragmentState, Bundle bundle) {
        // A new presenter replaces any earlier one each time this runs, including the lazy calls
        // from the listener.
        presenter = new PrettyPresenter();
        presenter.setViewCallBack(this);
    }

    @Override
    protected void onVisible() {

    }
}
