/*
 * Shows one game's bet records in a RecyclerView, while subclasses supply the data source,
 * adapter, background and handling of the loaded list. Creating the view registers the fragment on
 * the default EventBus. Once the view exists, the list is decorated, wired up and loaded, and any
 * Common event posted while the view lives reloads it. Each load cancels the previous request
 * first, so only the latest response reaches onRecordsLoaded. Tearing down the view cancels the
 * request and unregisters the fragment.
 */
package chat.meme.inke.game.cocos_game.bet_common.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.cocos_game.rb_cat.common.Common;
import chat.meme.inke.network.response.DataList;
import chat.meme.inke.network.response.ListResponseSubscriber;
import chat.meme.inke.network.response.ListResponseWrapper;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseBetRecordFragment<Record> extends Fragment {

    /**
     * Read from the "game_id" argument in onCreate and left at 0 when no arguments were set, so
     * subclasses can use it when building their request.
     */
    protected int gameId;
    /**
     * Holds the in-flight records request so that a new load or view teardown can cancel it.
     */
    protected Subscription subscription;

    public static Bundle createArguments(int gameId) {
        Bundle args = new Bundle();
        args.putInt("game_id", gameId);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getInt("game_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView means events arrive only while the
        // view exists, and EventBus throws if the same subscriber is registered twice, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_bet_record, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unsubscribeRecords();
    }

    /**
     * Delivered on the main thread, and any Common event reloads the list whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Common flag) {
        loadRecords();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root of fragment_bet_record must itself be the RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) view;

        // A value of -1 keeps whatever background the layout declares.
        int backgroundRes = getBackgroundRes();
        if (backgroundRes != -1) {
            view.setBackgroundResource(backgroundRes);
        }
        int transparentWidth = DisplayUtils.dpToPxDefault(8.0F);
        final int transparentHeight = DisplayUtils.dpToPxDefault(6.0F);
        DividerDecoration.Builder builder = new DividerDecoration.Builder(getContext());
        builder.setThicknessDp(6);
        builder.setColor(Color.TRANSPARENT);
        // Only position 0 gets a divider, with a top of 8dp (transparentWidth) and a bottom of
        // 6dp, both converted to pixels, in the builder's transparent colour.
        builder.setProvider(new DividerDecoration.DividerProvider() {
            @Override
            public boolean hasDivider(int position) {
                return position == 0;
            }

            @Override
            public DividerDecoration.Divider getDivider(int position) {
                DividerDecoration.Divider divider = new DividerDecoration.Divider();
                divider.setTop(transparentWidth);
                divider.setBottom(transparentHeight);
                return divider;
            }
        });
        recyclerView.addItemDecoration(builder.build());
        recyclerView.setAdapter(createAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        loadRecords();
    }

    /**
     * Runs on view creation and on each Common event, and subclasses may call it to refresh.
     */
    protected void loadRecords() {
        unsubscribeRecords();

        Observable<ListResponseWrapper<Record>> tObservable = createRecordObservable();
        // A subclass returns null when it has nothing to request; the old request has already been
        // cancelled above, so the list keeps its current contents.
        if (tObservable == null) {
            return;
        }

        // The request runs on an IO thread and the result arrives on the main thread, so
        // onRecordsLoaded may touch views.
        subscription = tObservable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResponseSubscriber<Record>("latestBetGameInfoList") {
                    @Override
                    public void onResponseSucceed(ListResponseWrapper<Record> result) {
                        super.onResponseSucceed(result);
                        DataList data = result.getData();
                        // A success without a data payload leaves the list unchanged; otherwise
                        // data.list is passed on as it is.
                        if (data != null) {
                            List<Record> records = data.list;
                            onRecordsLoaded(records);
                        }
                    }
                });
    }

    protected abstract int getBackgroundRes();

    protected abstract Observable<ListResponseWrapper<Record>> createRecordObservable();

    protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter();

    protected abstract void onRecordsLoaded(List<Record> records);

    /**
     * Does nothing when there is no request or it has already finished or been cancelled.
     */
    private void unsubscribeRecords() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
