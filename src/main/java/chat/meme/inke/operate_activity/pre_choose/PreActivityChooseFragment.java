/*
 * Lets the user pick an activity from a two-column grid and exposes the pick to its host. The
 * arguments supply the expandable flag, owner uid and stream type. onViewCreated builds the grid,
 * makes this fragment the adapter's listener and starts ActChoosePresenter, whose result arrives
 * in onBusinessSuccess or onBusinessFailed. chosenActs mirrors the checked items: it is seeded on
 * load from items already selected and updated by every onChooseChanged. It drives the header
 * text, the refusal in onInterceptCheck, getSelectedIds and validateSelection. An empty or failed
 * load hides the whole view.
 */
package chat.meme.inke.operate_activity.pre_choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.pre_choose.model.ActInfo;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ludoking.chat.R;

public class PreActivityChooseFragment extends Fragment implements View.OnClickListener, BaseContract.BaseLifecycleListView<ActInfo>, ActChooseAdapter.OnActChooseListener {
    private static final String KEY_EXPANDABLE = "expandable";
    private static final String KEY_STREAM_TYPE = "stream_type";
    private ActChooseAdapter adapter;
    private View arrowView;
    /**
     * ActInfo objects in the order they were chosen; the adapter's selectedPositions tracks the
     * same picks by index.
     */
    private final ArrayList<ActInfo> chosenActs = new ArrayList<>();
    private boolean expandable;
    /**
     * Read before each toggle: true means the next header click shows the list and the line.
     */
    private boolean expanded = true;
    /**
     * Set once a non-empty list loads; validateSelection returns it.
     */
    private boolean hasActivities;
    private View line;
    private TextView nameTextView;
    private RecyclerView recyclerView;
    private int streamType;
    private long userId;

    public static PreActivityChooseFragment newInstance(boolean expandable, long ownerUid, int streamType) {
        Bundle args = new Bundle();
        writeArguments(args, expandable, ownerUid, streamType);
        PreActivityChooseFragment fragment = new PreActivityChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static void writeArguments(Bundle args, boolean expandable, long userId, int streamType) {
        args.putBoolean(KEY_EXPANDABLE, expandable);
        args.putLong("uid", userId);
        args.putInt(KEY_STREAM_TYPE, streamType);
    }

    private void readArguments(Bundle args) {
        this.expandable = args.getBoolean(KEY_EXPANDABLE);
        this.userId = args.getLong("uid");
        this.streamType = args.getInt(KEY_STREAM_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved state overrides the arguments read in onCreate. onSaveInstanceState writes the
        // same keys, so the layout choice survives recreation.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        }
        return inflater.inflate(this.expandable ? R.layout.fragment_pre_activity_choose_expandable : R.layout.fragment_pre_activity_choose_normal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emptied here because each new view fetches the list again and reseeds it with the items
        // already selected.
        this.chosenActs.clear();
        this.nameTextView = (TextView) view.findViewById(R.id.act_choose_name_tv);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.act_choose_list);
        if (this.expandable) {
            view.findViewById(R.id.act_choose_expandable_click_placeholder).setOnClickListener(this);
            this.arrowView = view.findViewById(R.id.act_choose_arrow_iv);
            this.line = view.findViewById(R.id.act_choose_line);
        }
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.adapter = new ActChooseAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // The presenter is not kept; it reports back to this fragment through the list-view
        // interface.
        new ActChoosePresenter(this).loadActivities(this.userId, this.streamType);
    }

    @Override
    public void onClick(View v) {
        // arrowView and the click placeholder's listener are set only for the expandable layout,
        // so this does nothing in the normal one.
        if (v.getId() == R.id.act_choose_expandable_click_placeholder && this.arrowView != null) {
            this.recyclerView.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
            this.line.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
            // Cancelling first stops an unfinished rotation, so a fast second click starts from
            // the arrow's current angle.
            if (this.arrowView.animate() != null) {
                this.arrowView.animate().cancel();
            }
            // The arrow turns to 180 degrees when the list is shown and back to 0 when it is
            // hidden, over 200 ms. The flag flips only afterwards.
            this.arrowView.animate().rotation((float) (this.expanded ? 180 : 0)).setDuration(200).start();
            this.expanded = !this.expanded;
        }
    }

    @Override
    public void onBusinessSuccess(List<ActInfo> list) {
        // A null or empty list hides the view and leaves hasActivities false, so validateSelection
        // then returns false.
        if (list == null || list.isEmpty()) {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.hasActivities = true;
        // Preselected items are added before the adapter sees the list. setItems computes its
        // positions from the same flags, so both records of the selection start in step.
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ActInfo act = (ActInfo) i.next();
            if (act.isSelected()) {
                updateChosen(act, true);
            }
        }
        updateNameText();
        if (this.adapter != null) {
            this.adapter.setItems(list);
        }
    }

    @Override
    public void onBusinessFailed(String error) {
        if (this.adapter != null) {
            // setItems(null) leaves zero rows.
            this.adapter.setItems(null);
        }
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onChooseChanged(ActInfo actInfo, boolean isChecked) {
        if (actInfo != null) {
            updateChosen(actInfo, isChecked);
            updateNameText();
        }
    }

    @Override
    public boolean onInterceptCheck() {
        // Refuses any new check while one or more activities are already chosen. The adapter asks
        // only after clearing earlier picks, and that clearing has already reported them unchecked
        // and removed them here.
        boolean intercept = this.chosenActs.size() >= 1;
        if (intercept) {
            CustomToast.makeTextFromResource(getContext(), R.string.chooseactivity6).show();
        }
        return intercept;
    }

    private void updateNameText() {
        // The name text changes only in the expandable layout. Example: choosing A then B shows
        // "A/B", and choosing none shows the placeholder string.
        if (this.expandable) {
            int i;
            if (this.chosenActs.isEmpty()) {
                this.nameTextView.setText(R.string.chooseactivity2);
                return;
            }
            StringBuilder builder = new StringBuilder();
            int size = this.chosenActs.size();
            for (i = 0; i < size; i++) {
                builder.append(((ActInfo) this.chosenActs.get(i)).getActName());
                if (i != size - 1) {
                    builder.append("/");
                }
            }
            this.nameTextView.setText(builder.toString());
        }
    }

    private void updateChosen(ActInfo actInfo, boolean isChecked) {
        if (isChecked) {
            this.chosenActs.add(actInfo);
        } else {
            // remove matches by ActInfo.equals; an item that is not in the list is ignored.
            this.chosenActs.remove(actInfo);
        }
    }

    /**
     * Ids come in the order the activities were chosen; the array is empty when none are chosen.
     */
    public Long[] getSelectedIds() {
        Long[] resultIds = new Long[this.chosenActs.size()];
        for (int i = 0; i < resultIds.length; i++) {
            resultIds[i] = ((ActInfo) this.chosenActs.get(i)).getSeqId();
        }
        return resultIds;
    }

    public boolean validateSelection() {
        // The toast warns about zero picks or more than one, but the return value depends only on
        // whether a non-empty list loaded.
        if (this.hasActivities) {
            if (this.chosenActs.size() < 1) {
                CustomToast.makeTextFromResource(getContext(), R.string.chooseactivity3).show();
            } else if (this.chosenActs.size() > 1) {
                CustomToast.makeTextFromResource(getContext(), R.string.chooseactivity6).show();
            }
        }
        return this.hasActivities;
    }

    public int getStreamType() {
        return this.streamType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        writeArguments(outState, this.expandable, this.userId, this.streamType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running arrow rotation when the view is torn down.
        if (this.arrowView != null && this.arrowView.animate() != null) {
            this.arrowView.animate().cancel();
        }
    }
}
