/*
 * Fills a noble panel with a three-column privilege grid in one of two modes. Intro mode, built by
 * newIntroInstance, shows a given medal, hides the state and shoulder views, and asks the
 * presenter to fetch the whole privilege configuration. Otherwise the fragment receives privilege
 * ids and items, shows an owned/total count and a level-based medal, and has the presenter split
 * the items into owned and not owned. The presenter keeps the lists and owned flags that the grid
 * adapter reads, and calls onSuccess to refresh it. Tapping an owned item outside intro mode opens
 * PrivilegeDialog on the owned list.
 */
package chat.meme.inke.nobility.privilege;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.nobility.model.NobleConfigResponse.NobleItem;
import chat.meme.inke.nobility.privilege.PrivilegeContract.IPresenter;
import chat.meme.inke.nobility.privilege.PrivilegeContract.IView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;

import ludoking.chat.R;

import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterUiConfig;

public class PrivilegeFragment extends BasePanelFragment implements IView {
    /**
     * Created together with the fragment, so its lists already exist when onContainerReady hands
     * them to the adapter.
     */
    private final IPresenter<NobleItem> presenter = new PrivilegePresenter(this);
    private ArrayList<NobleItem> privilegeList, ownedPrivileges;
    /**
     * Ids of the privileges the user holds; processData sorts this array in place.
     */
    private int[] privilegeIds;
    private int nobleLevel;
    private int userLevel;
    private int nobleId = -1;

    private int medal;
    private int nobleIndex;
    /**
     * Set only from the arguments or by updateData; most display choices in onViewCreated branch
     * on it.
     */
    private boolean introMode;
    private PrivilegeAdapter adapter;

    public static PrivilegeFragment newIntroInstance(int userLevel, int nobleInitResId) {
        Bundle bundle = new Bundle();
        bundle.putInt("noble_user_level", userLevel);
        bundle.putInt("noble_medal", nobleInitResId);
        bundle.putBoolean("intro_mode", true);
        PrivilegeFragment fragment = new PrivilegeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PrivilegeFragment newInstance(int index, int noble, int userlevel, int becomeNeed, int level, int[] rights, ArrayList<NobleItem> items) {
        PrivilegeFragment fragment = new PrivilegeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("noble_index", index);
        bundle.putInt("noble_id", noble);
        bundle.putInt("noble_level", level);
        bundle.putInt("noble_user_level", userlevel);
        bundle.putInt("noble_become_level", becomeNeed);
        bundle.putIntArray("privilege_ids", rights);
        bundle.putParcelableArrayList("privilege_list", items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isFixedLayout() {
        return introMode;
    }

    @Override
    protected void onBottomClickDefault() {
        // Sets the help desk identity first, then opens the Zendesk help center with the articles
        // of one section; any error is printed rather than thrown.
        try {
            CommonUtils.setZendeskIdentity();
            HelpCenterUiConfig.Builder builder = HelpCenterActivity.builder();
            builder.withArticlesForSectionIds(900000065806L);
            builder.show(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onContainerReady(@Nullable RecyclerView container) {
        if (container != null) {
            try {
                // The adapter gets the presenter's own list and flag objects, so presenter updates
                // appear after notifyDataSetChanged.
                adapter = new PrivilegeAdapter(getContext(), presenter.getBaseData(), presenter.getOwnedStates());
                container.setLayoutManager(new GridLayoutManager(getContext(), 3));
                container.setAdapter(adapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onMedalReady(@Nullable View medal) {
        super.onMedalReady(medal);
        // The intro medal is drawn smaller: 130 instead of 180.
        setMedalSize(introMode ? 130 : 180);
    }

    @Override
    public boolean isIntroMode() {
        return introMode;
    }

    @Override
    protected void onBackgroundReady(ViewGroup background) {
        if (introMode) {
            double longSide = DisplayUtils.getScreenLongSide();
            // In intro mode the panel takes 80% of the screen's longer side, for example 1600 px
            // on a 2000 px screen.
            adjustPanelHeight((int) (longSide * 0.8));
        }
    }

    @Override
    protected boolean onTouchIntercept(View view) {
        // A touch intercepted here also closes the enclosing dialog fragment, if there is one,
        // before the base class handles it.
        Fragment parent = getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismiss();
        }
        return super.onTouchIntercept(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            introMode = bundle.getBoolean("intro_mode", false);
            nobleIndex = bundle.getInt("noble_index");
            nobleId = bundle.getInt("noble_id");
            nobleLevel = bundle.getInt("noble_level");
            // -1 when not given; only newIntroInstance supplies a medal.
            medal = bundle.getInt("noble_medal", -1);
            userLevel = bundle.getInt("noble_user_level", 0);
            bundle.getInt("noble_become_level", 0);
            privilegeIds = bundle.getIntArray("privilege_ids");
            privilegeList = bundle.getParcelableArrayList("privilege_list");
        }
    }

    @Override
    @SuppressWarnings("unused")
    public void onFailed(@Nullable String msg) {

    }

    @Override
    public void onItemClick(int position) {
        // Positions missing from the owned states count as owned through the true default. Intro
        // mode never opens the dialog.
        if (!introMode && presenter.getOwnedStates().get(position, true)) {
            // Passes the owned-only list, so the dialog pages through the privileges the user
            // holds.
            PrivilegeDialog dialog = PrivilegeDialog.newInstance(nobleLevel, nobleId, nobleIndex, position, ownedPrivileges);
            dialog.show(getChildFragmentManager(), "privilege_dialog");
        }
    }

    @Override
    public void onSuccess() {
        // Relies on onContainerReady having built the adapter, because processData calls back here
        // synchronously from onViewCreated.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShoulderVisible(!introMode);
        setBottomText(getString(introMode ? R.string.noble_how : R.string.noble_description));
        setFlashVisible(!introMode);
        if (introMode) {
            setTopText(getString(R.string.noble_live_all));
        } else {
            // Counts come from the raw inputs: with 3 ids and 10 items, the top text ends in
            // "3/10".
            int obtainCount = privilegeIds == null ? 0 : privilegeIds.length;
            int totalCount = privilegeList == null ? 0 : privilegeList.size();
            setTopText(getString(R.string.noble_own_now) + " " + obtainCount + "/" + totalCount);
        }

        if (introMode) {
            setStateVisibility(View.GONE);
        } else if (userLevel > 0 && userLevel == nobleLevel) {
            String contain = getString(R.string.noble_contain);
            setStateText(contain);
            setStateVisibility(View.VISIBLE);
        } else {
            setStateVisibility(View.INVISIBLE);
        }

        int useResId;
        // The medal is the passed drawable in intro mode, copper for level 1 or below, the
        // "sliver" image for level 2, and gold for level 3 and above.
        if (introMode) {
            useResId = medal;
        } else if (nobleLevel > 0) {
            if (nobleLevel == 1) {
                useResId = R.drawable.noble_image_copper;
            } else if (nobleLevel == 2) {
                useResId = R.drawable.noble_image_sliver;
            } else {
                useResId = R.drawable.noble_image_gold;
            }
        } else {
            useResId = R.drawable.noble_image_copper;
        }
        setMedalBackground(useResId);
        if (introMode) {
            presenter.getAllPrivilege();
        } else {
            // Must run before the owned list is read, because processData rebuilds it.
            presenter.processData(privilegeIds, privilegeList);
            ownedPrivileges = presenter.getOwnedPrivileges();
        }
    }

    @Override
    protected boolean shouldAnimateMedal() {
        return !introMode;
    }

    public int getNobleId() {
        return nobleId;
    }

    @SuppressWarnings("unused")
    public void updateData(int index, int noble, int userlevel, int becomeNeed, int level, int[] rights, ArrayList<NobleItem> items) {
        nobleLevel = level;
        nobleIndex = index;
        nobleId = noble;
        introMode = false;
        medal = -1;
        userLevel = userlevel;
        privilegeIds = rights;
        privilegeList = items;
    }
}
