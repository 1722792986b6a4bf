/*
 * Record tab for Teen Patti built on BaseBetRecordFragment. It supplies the adapter, the network
 * observable that fetches the records and a callback that hands the loaded list to the adapter.
 * onViewCreated adds padding and installs a transparent divider that adds space only after the
 * first and last rows.
 */
package chat.meme.inke.game.cocos_game.teen_patti.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiRecord;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

import rx.Observable;

public class TeenPattiRecordFragment extends BaseBetRecordFragment<TeenPattiRecord> {
    private TeenPattiRecordAdapter adapter;

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter() {
        // Created once and reused, so onRecordsLoaded and the divider provider act on the same
        // instance this method returned; onRecordsLoaded relies on this having run first.
        if (adapter == null) {
            adapter = new TeenPattiRecordAdapter();
        }
        return adapter;
    }

    @Override
    protected Observable<ListResponseWrapper<TeenPattiRecord>> createRecordObservable() {
        return ConfigClient.getInstance().teenPattiRecord();
    }

    @Override
    protected void onRecordsLoaded(List<TeenPattiRecord> teenPattiRecords) {
        adapter.setRecords(teenPattiRecords);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Top padding grows by paddingOff and bottom by half of it, e.g. 16 px gives +16 on
            // top and +8 at the bottom.
            int paddingOff = DisplayUtils.dpToPxDefault(8.0F);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + paddingOff, view.getPaddingRight(), view.getPaddingBottom() + paddingOff / 2);
            // The root view is assumed to be the RecyclerView itself; any other root type fails
            // this cast.
            RecyclerView recyclerView = (RecyclerView) view;
            int decorationCount = recyclerView.getItemDecorationCount();
            for (int i = 0; i < decorationCount; i++) {
                recyclerView.removeItemDecorationAt(i);
            }
            DividerDecoration.Builder builder = new DividerDecoration.Builder(getContext());
            builder.setThicknessDp(6);
            // Colour 0 is fully transparent, so the divider only adds space.
            builder.setColor(0);
            DividerDecoration.DividerProvider provider = new DividerDecoration.DividerProvider() {
                @Override
                public DividerDecoration.Divider getDivider(int itemPosition) {
                    DividerDecoration.Divider divider = new DividerDecoration.Divider();
                    divider.setTop(0);
                    // Position 0 gets the full paddingOff below it and the last row gets half;
                    // with 16 px and five rows, row 0 gets 16 px and row 4 gets 8 px.
                    divider.setBottom(itemPosition == 0 ? paddingOff : paddingOff / 2);
                    return divider;
                }

                @Override
                public boolean hasDivider(int itemPosition) {
                    // With one row both tests match position 0; with no rows the second test
                    // compares against -1 and never matches.
                    return itemPosition == 0 || itemPosition == adapter.getItemCount() - 1;
                }
            };
            builder.setProvider(provider);
            recyclerView.addItemDecoration(builder.build());
        }
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.teen_patti_setting_bg;
    }

}
