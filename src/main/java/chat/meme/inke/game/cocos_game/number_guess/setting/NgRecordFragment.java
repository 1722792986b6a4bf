/*
 * Fills the shared record screen with game-7 history: it builds an NgRecordAdapter, supplies the
 * ConfigClient history request and passes the loaded records on to that adapter.
 */
package chat.meme.inke.game.cocos_game.number_guess.setting;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.cocos_game.bet_common.setting.BaseBetRecordFragment;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ListResponseWrapper;

import java.util.List;

import ludoking.chat.R;

import rx.Observable;

public class NgRecordFragment extends BaseBetRecordFragment<List<String>> {
    private NgRecordAdapter adapter;

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter() {
        adapter = new NgRecordAdapter();
        return adapter;
    }

    @Override
    protected Observable<ListResponseWrapper<List<String>>> createRecordObservable() {
        return ConfigClient.getInstance().numberGuessRecord();
    }

    @Override
    protected void onRecordsLoaded(List<List<String>> records) {
        // The adapter exists only after createAdapter has run; records that arrive before then are
        // dropped.
        if (adapter != null) {
            adapter.setRecords(records);
        }
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.dice_bg_set_history;
    }
}
