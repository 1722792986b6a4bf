/*
 * Shows the cricket bet record tab. It fetches results from ConfigClient.cricketRecord through the
 * base class's loadRecords. The list is padded with null entries so the visible area always fills
 * with rows. The row count is the RecyclerView's measured height divided by a 25 dp cell, or 6
 * before the first layout. onViewCreated wires the list and shows padding rows at once, then
 * starts the load.
 */
package chat.meme.inke.game.cocos_game.cricket.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class CricketRecordFragment extends BaseBetRecordFragment<String> {

    /**
     * Stays 0 until the first global layout, then holds the measured RecyclerView height.
     */
    private int recyclerHeight;
    private CricketRecordAdapter adapter;
    private int cellSize;

    @Override
    protected int getBackgroundRes() {
        return R.drawable.dice_bg_set_history;
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter() {
        adapter = new CricketRecordAdapter();
        return adapter;
    }

    @Override
    protected Observable<ListResponseWrapper<String>> createRecordObservable() {
        return ConfigClient.getInstance().cricketRecord();
    }

    @Override
    protected void onRecordsLoaded(List<String> records) {
        if (adapter != null) {
            int size = records == null ? 0 : records.size();
            // fill the visible rows with empty entries
            int needShowSize = recyclerHeight > 0 ? recyclerHeight / cellSize : 6;
            if (size < needShowSize) {
                int needNum = needShowSize - size;
                if (records == null) {
                    records = new ArrayList<>();
                }
                for (int i = 0; i < needNum; i++) {
                    // Appends to the passed list itself; a null argument is first replaced with a
                    // new list.
                    records.add(null);
                }
            }
            adapter.setRecords(records);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if an already registered subscriber registers again, so registration
        // only happens once, even when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_cricket_bet_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cellSize = DisplayUtils.dpToPxDefault(25);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cricket_record_rv);

        DividerDecoration.Builder spaceBuilder = new DividerDecoration.Builder(getContext());
        spaceBuilder.setThicknessDp(1);
        spaceBuilder.setIncludeLast(false);
        spaceBuilder.setColor(0x28CDE5FF);

        // The listener removes itself on its first call, so the height is captured once, after the
        // first layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerHeight = recyclerView.getHeight();
            }
        });
        recyclerView.addItemDecoration(spaceBuilder.build());
        // createAdapter also stores the adapter field, which onRecordsLoaded needs just below.
        recyclerView.setAdapter(createAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With null records this shows empty placeholder rows, 6 when no height is measured yet,
        // until loadRecords delivers data.
        onRecordsLoaded(null);
        loadRecords();
    }
}
