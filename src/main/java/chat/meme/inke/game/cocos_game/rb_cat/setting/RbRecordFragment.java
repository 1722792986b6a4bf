/*
 * Fills the shared bet-record screen with round results for one of two games, chosen by gameId.
 * Game 1 uses the cat record request and row layout; any other id uses the dt request and layout.
 * createAdapter keeps the adapter it returns, so onRecordsLoaded can hand it each loaded list.
 */
package chat.meme.inke.game.cocos_game.rb_cat.setting;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseWrapper;

import java.util.List;

import ludoking.chat.R;

import rx.Observable;

public class RbRecordFragment extends BaseBetRecordFragment<String> {

    private RbRecordAdapter adapter;

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter() {
        adapter = new RbRecordAdapter(gameId == 1);
        return adapter;
    }

    @Override
    protected int getBackgroundRes() {
        if (gameId == 1) return R.drawable.hlcat_bg_set;
        else if (gameId == 2) return R.drawable.cq_bg_set;
        // Ids other than 1 and 2 return 0.
        return 0;
    }

    @Override
    protected Observable<ListResponseWrapper<String>> createRecordObservable() {
        return gameId == 1 ? ConfigClient.getInstance().rbCatRecord() : ConfigClient.getInstance().dtGameRecord();
    }

    @Override
    protected void onRecordsLoaded(List<String> itemList) {
        // Guards against records arriving before createAdapter has run.
        if (adapter != null) {
            adapter.setRecords(itemList);
        }
    }
}
