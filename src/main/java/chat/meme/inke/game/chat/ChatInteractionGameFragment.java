/*
 * Shows the chat's interaction games in a four-column grid and turns a tapped game into an invite
 * message for the host's click listener. The host passes the list to setInteractionList, which
 * also asks the download manager to fill positionMap from game id to row. onViewCreated builds the
 * grid and gives that list to the adapter, so a list set after the view exists never reaches the
 * adapter. Download callbacks registered with the shared download manager use positionMap to
 * redraw only the affected row, and onDestroyView unregisters them.
 */
package chat.meme.inke.game.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.feedhot.ui.HotItemGridDecoration;
import chat.meme.inke.home.game.HomeGameBean;
import chat.meme.inke.home.game.download.HomeGameDownloadListener;
import chat.meme.inke.home.game.download.HomeGameDownloadManager;
import chat.meme.inke.home.game.download.OnCocosAdapterListener;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

public class ChatInteractionGameFragment extends Fragment {
    RecyclerView recyclerView;

    private ChatGameInteractionAdapter adapter = null;
    private List<HomeGameBean.InteractionListInfo> gameList;
    /**
     * Filled by fillIndexMap from gameList and read by all three download callbacks; an id missing
     * from it means the event is ignored for this screen.
     */
    private Map<Integer, Integer> positionMap = new ConcurrentHashMap<>();//游戏id -> 列表位置
    private HotItemGridDecoration gridDecoration;
    private OnChatGameClickListener clickListener;
    private HomeGameDownloadListener downloadListener;

    /**
     * The uid goes into the arguments bundle so it survives fragment re-creation; onViewCreated
     * reads it back under the same "oppUid" key.
     */
    public static ChatInteractionGameFragment newInstance(long oppUid) {
        ChatInteractionGameFragment fragment = new ChatInteractionGameFragment();
        Bundle data = new Bundle();
        data.putLong("oppUid", oppUid);
        fragment.setArguments(data);
        return fragment;
    }

    private OnCocosAdapterListener adapterListener = new OnCocosAdapterListener() {
        @Override
        public void onAdapterCompeteGameClick(HomeGameBean.InteractionListInfo item) {
            if (clickListener != null && item != null) {
                ImGameMessageModel model = JsonUtils.fromJson(item.toString(), ImGameMessageModel.class);
                model.status = ImGameConstants.GAME_STATUS_INVITE;
                model.endTime = DateUtils2.getUtcTimeMillis() + ImGameConstants.COUNT_DOWN_TIME;
                clickListener.onGameClick(model);
            }
        }
    };

    //注册下载监听
    private void registerDownloadListener() {
        // Drops any listener from an earlier onViewCreated so the singleton manager does not hold
        // two, which would redraw each row twice per event.
        if (downloadListener != null) {
            HomeGameDownloadManager.getInstance().removeListener(downloadListener);
        }
        downloadListener = new HomeGameDownloadListener() {
            @Override
            public void downloadFail(int id, int type) {
                // Clears the manager's downloading mark for this type and id before asking the
                // adapter to redraw the row.
                HomeGameDownloadManager.getInstance().unmarkDownloading(type, id);
                // containsKey runs before get so a missing id never unboxes null. The position is
                // also checked against gameList's size, so a row past the end of the list is not
                // passed to the adapter.
                if (positionMap.containsKey(id) && positionMap.get(id) >= 0 && adapter != null) {
                    int position = positionMap.get(id);
                    if (gameList != null && !gameList.isEmpty() && position < gameList.size()) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void downloadSuccess(int id, int type) {
                HomeGameDownloadManager.getInstance().unmarkDownloading(type, id);
                if (positionMap.containsKey(id) && positionMap.get(id) >= 0 && adapter != null) {
                    int position = positionMap.get(id);
                    if (gameList != null && !gameList.isEmpty() && position < gameList.size()) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void updateDownload(int id, int type, int progress) {
                // Progress goes through adapter.updateProgress by game id rather than
                // notifyItemChanged; the position is used only for the range check.
                if (positionMap.containsKey(id) && positionMap.get(id) >= 0 && adapter != null) {
                    int position = positionMap.get(id);
                    if (gameList != null && !gameList.isEmpty() && position < gameList.size()) {
                        adapter.updateProgress(id, progress);
                    }
                }
            }
        };
        HomeGameDownloadManager.getInstance().addListener(downloadListener);
    }

    /**
     * Only stores the list and rebuilds the id-to-row map; it does not push the list to an adapter
     * that already exists.
     */
    public void setInteractionList(List<HomeGameBean.InteractionListInfo> mData) {
        this.gameList = mData;
        HomeGameDownloadManager.getInstance().fillIndexMap(positionMap, gameList);
    }

    public void setOnGameClickListener(OnChatGameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clickListener = null;
        // The download manager is a singleton, so without this it would keep calling into this
        // fragment's adapter after the view is gone.
        HomeGameDownloadManager.getInstance().removeListener(downloadListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        Bundle bundle = getArguments();
        // getArguments() is assumed non-null, which holds when the fragment is made through
        // newInstance.
        long roomId = bundle.getLong("oppUid");

        // The decoration's column count of 4 must match the span count given to the
        // GridLayoutManager below, or the 18dp spacing is applied to the wrong columns.
        gridDecoration = new HotItemGridDecoration(DisplayUtils.dpToPxDefault(18), 4, 0);
        gridDecoration.setEdgeSpacingEnabled(false);
        recyclerView.addItemDecoration(gridDecoration);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ChatGameInteractionAdapter(adapterListener);
        recyclerView.setAdapter(adapter);
        adapter.setGames(gameList);

        // Registered last, once the adapter exists, so the callbacks find a non-null adapter.
        registerDownloadListener();
    }

}
