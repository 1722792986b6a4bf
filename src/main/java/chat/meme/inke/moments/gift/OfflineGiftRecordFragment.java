/*
 * Bottom-sliding dialog listing the gifts sent to one moment, paging through
 * OfflineGiftRecordPresenter. onCreate sets the dialog style and reads the moment id.
 * onViewCreated wires the empty view, the load-more layout and the list, then creates the
 * presenter and an adapter wrapping the presenter's record list before requesting the first page.
 * Each presenter success hands back the whole accumulated list, and lastCount lets the fragment
 * notify only the newly appended rows. No gift bundle is passed to the presenter, so no
 * highlighted notification record appears here.
 */
package chat.meme.inke.moments.gift;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.moments.gift.model.IOfflineGiftRecord;
import chat.meme.inke.view.EmptyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import ludoking.chat.R;

public class OfflineGiftRecordFragment extends DialogFragment implements
        BaseContract.BaseLifecycleListView<IOfflineGiftRecord>,
        OnLoadMoreListener {

    private OfflineGiftRecordPresenter presenter;
    private OfflineGiftRecordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private EmptyView emptyView;

    private long momentId;
    /**
     * List size at the last successful callback, used to work out which rows were appended.
     */
    private int lastCount;

    /**
     * Called from onStart, when the dialog window exists: dims the background, pins the dialog to
     * the bottom and clears the host activity's translucent navigation flag, coloring the
     * navigation bar on API 21 and above; any exception, such as a missing dialog or activity, is
     * printed and ignored.
     */
    private void setupWindow() {
        try {
            Window window = getDialog().getWindow();
            window.setDimAmount(0.6f);  // 背景变暗程度
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;// 底部显示
            window.setAttributes(params);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().getWindow().setNavigationBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBusinessFailed(String msg) {
        // Stops the spinner for both request errors and the presenter's no-more-data signal.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the full-width bottom slide theme; it has to be set in onCreate,
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Translucent_BottomSlideDialog_FullWidth);
        Bundle args = getArguments();
        if (args != null) {
            momentId = args.getLong("moment_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_gift_record, container, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadRecords(momentId);
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.offline_gift_empty_view);
        emptyView.setEmptyText(R.string.gift_offline_video_norecord);

        refreshLayout = view.findViewById(R.id.offline_gift_refresh);
        // Refresh is disabled, so only load-more triggers further presenter page requests.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView giftList = view.findViewById(R.id.offline_gift_list);

        // The presenter comes first because the adapter holds the presenter's own list.
        presenter = new OfflineGiftRecordPresenter(this);
        adapter = new OfflineGiftRecordAdapter(presenter.getBaseData());
        giftList.setLayoutManager(new LinearLayoutManager(getContext()));
        giftList.setAdapter(adapter);

        presenter.loadRecords(momentId);
    }

    @Override
    public void onBusinessSuccess(List<IOfflineGiftRecord> result) {
        refreshLayout.finishLoadMore();
        if (result == null) {
            return;
        }
        int currentCount = result.size();
        // Example: lastCount 0 and 20 records gives notifyItemRangeInserted(0, 20); a next call
        // with 35 gives (20, 15); if the count did not grow, the whole list is redrawn.
        if (lastCount >= currentCount) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(lastCount, currentCount - lastCount);
        }
        lastCount = currentCount;
        // The empty view shows only when the accumulated list has no records.
        emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Adapter that only reads the presenter's list; row changes are announced by
     * onBusinessSuccess.
     */
    private static class OfflineGiftRecordAdapter
            extends RecyclerView.Adapter<OfflineGiftRecordAdapter.OfflineGiftRecordViewHolder> {

        private final List<IOfflineGiftRecord> records;

        OfflineGiftRecordAdapter(List<IOfflineGiftRecord> records) {
            this.records = records;
        }

        @Override
        public void onBindViewHolder(OfflineGiftRecordViewHolder holder, int position) {
            holder.bind(records.get(position));
        }

        @Override
        public OfflineGiftRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OfflineGiftRecordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offline_gift_record, parent, false));
        }

        @Override
        public int getItemCount() {
            return records == null ? 0 : records.size();
        }

        private static class OfflineGiftRecordViewHolder extends RecyclerView.ViewHolder {

            private final MeMeDraweeView thumb;
            private final MeMeDraweeView userAvatar;
            private final TextView infoText;

            public OfflineGiftRecordViewHolder(View itemView) {
                super(itemView);
                userAvatar = itemView.findViewById(R.id.offline_gift_user_iv);
                infoText = itemView.findViewById(R.id.offline_gift_info_tv);
                thumb = itemView.findViewById(R.id.offline_gift_thumb);
            }

            @SuppressLint("SetTextI18n")
            public void bind(IOfflineGiftRecord record) {
                if (record == null) {
                    return;
                }
                infoText.setText(itemView.getResources().getString(R.string.gift_offline_video_record,
                        record.getNick(), record.getGiftName(), String.valueOf(record.getCount())));
                ImageLoader.with(userAvatar).load(record.getPortraitUrl());
                ImageLoader.with(thumb).load(record.getGiftIcon());
            }
        }
    }
}
