/*
 * Shows a three-column grid of chat topics loaded from a config fetch and lets the user change the
 * room's topic. loadTopics sets the mode and adapter and asks the presenter for the topic config;
 * bindTopicList parses it, fills the adapter and only then requests room info, whose answer in
 * bindChatRoomInfo marks the current topic. Clicks go through topicClickListener to the
 * presenter's changeTopic, and changeTopicResult selects the new key on success. configKind
 * decides the JSON shape, the grid height and scrolling, and the registered OnGetTopicListener
 * hears each selected topic.
 */
package chat.meme.inke.groupchat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.FetchConfigResponse;
import chat.meme.inke.groupchat.listeners.OnGetTopicListener;
import chat.meme.inke.groupchat.model.TopicBean;
import chat.meme.inke.groupchat.presenter.GroupChatTopicPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatTopicListener$IGroupChatTopicViewListener;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatTopicListener$ITopicListener;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ludoking.chat.R;

import org.json.JSONObject;

public class GroupChatTopicView extends FrameLayout implements IGroupChatTopicListener$IGroupChatTopicViewListener {
    @BindView(R.id.group_chat_style_recyclerview)
    RecyclerView chatStyleView;
    GroupStyleAdapter styleAdapter;
    IGroupChatTopicListener$ITopicListener topicPresenter;
    /**
     * Both are set by loadTopics; topicSelectable also decides how a click on key 0 and the click
     * check are handled.
     */
    boolean topicSelectable, useSavedTopic;
    OnGetTopicListener topicListener;
    FetchConfigRequest.ConfigKind configKind;
    /**
     * Read by the grid's canScrollVertically only when configKind is not KIND_RADIO.
     */
    boolean canScroll = false;

    public GroupChatTopicView(Context context) {
        super(context);
        initView();
    }

    public GroupChatTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupChatTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_group_chat_style, this, true);
        ButterKnife.bind(this);
        topicPresenter = new GroupChatTopicPresenter(null, getContext(), this);
    }

    /**
     * Height is 44dp per row plus 12dp, so 3 rows give 144dp in pixels.
     */
    private void setViewHeight(int rows) {
        int height = DisplayUtils.dpToPx(getContext(), 44.0f) * rows + DisplayUtils.dpToPx(getContext(), 12.0f);
        chatStyleView.getLayoutParams().height = height;
    }

    /**
     * Must run before the presenter's answers arrive, because bindTopicList and bindChatRoomInfo
     * use the adapter created here.
     */
    public void loadTopics(String chatRoomId, boolean selectable, boolean useSavedTopic, FetchConfigRequest.ConfigKind configKind) {
        this.topicSelectable = selectable;
        this.useSavedTopic = useSavedTopic;
        this.configKind = configKind;
        chatStyleView.setLayoutManager(gridLayoutManager);
        styleAdapter = new GroupStyleAdapter(selectable, configKind);
        chatStyleView.setAdapter(styleAdapter);
        styleAdapter.setOnTopicClickListener(topicClickListener);
        topicPresenter.getChatTopic(chatRoomId, configKind);
    }

    @Override
    public void bindChatRoomInfo(ChatRoomResp chatRoomResp) {
        // Chat-topic mode skips this step because bindTopicList already selects its first topic.
        if (chatRoomResp != null && configKind != FetchConfigRequest.ConfigKind.KIND_CHAT_TOPIC) {
            int topicId = chatRoomResp.topic;
            // A saved topic replaces the room's only when the room has none and useSavedTopic is
            // set, e.g. room topic 0 with saved 5 selects 5.
            if (SettingsHandler.getGroupChatTopicId() != 0 && chatRoomResp.topic == 0) {
                if (useSavedTopic) {
                    topicId = SettingsHandler.getGroupChatTopicId();
                }
            }
            styleAdapter.setSelectedKey(topicId);
            if (topicListener != null) {
                topicListener.onGetTopic(styleAdapter.getTopicByKey(topicId));
            }
        }
    }

    @Override
    public void bindTopicList(FetchConfigResponse response) {
        if (response != null) {
            try {
                List<TopicBean> topics = new ArrayList<>();
                // The content is a JSON object keyed by topic key; in chat-topic mode each value
                // is an object with name and url, otherwise it is the name string.
                JSONObject jsonObject = new JSONObject(response.getContent());
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    TopicBean topicBean = new TopicBean();
                    topicBean.key = key;
                    TopicBean.TopicContentBean contentBean = new TopicBean.TopicContentBean();
                    if (configKind == FetchConfigRequest.ConfigKind.KIND_CHAT_TOPIC) {
                        JSONObject content = jsonObject.getJSONObject(key);
                        contentBean.name = content.optString("name");
                        contentBean.url = content.optString("url");
                    } else {
                        contentBean.name = jsonObject.getString(key);
                    }
                    topicBean.roomTopicInfo = contentBean;
                    topics.add(topicBean);
                }
                styleAdapter.setTopics(topics);
                // Room info is requested only after the adapter has the topics, so
                // bindChatRoomInfo can find the room's topic by key.
                topicPresenter.getChatRoomInfo();

                if (configKind == FetchConfigRequest.ConfigKind.KIND_RADIO) {
                    int spanCount = 3; // 3 columns
                    // Rows round up, so 7 topics give 7 / 3 = 2 plus 1 for the remainder, 3 rows.
                    int rows = topics.size() / spanCount;
                    if (topics.size() % spanCount != 0) rows++;
                    setViewHeight(rows);
                } else if (configKind == FetchConfigRequest.ConfigKind.KIND_CHAT_TOPIC && topicListener != null) {
                    topicListener.changeCover(response.isChangeImg(), topics.size());
                    if (!topics.isEmpty()) {
                        // The first topic's key must parse as an int; a failure throws into the
                        // catch below after the adapter already holds the list.
                        setSelectTopic(Integer.parseInt(topics.get(0).key));
                        topicListener.onGetTopic(topics.get(0));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void changeTopicResult(CodeFpnnResponse response, int key) {
        if (response != null && response.code == 0) {
            styleAdapter.setSelectedKey(key);
            if (topicListener != null) {
                topicListener.onGetTopic(styleAdapter.getTopicByKey(key));
            }
        }
    }


    /**
     * Key 0 only tells the listener that nothing is selected, and only in selectable mode; any
     * other key asks the presenter, which answers in changeTopicResult.
     */
    private OnTopicClickListener topicClickListener = new OnTopicClickListener() {
        @Override
        public void onTopicClick(int key) {
            if (key == 0) {
                if (topicSelectable && topicListener != null) {
                    topicListener.onGetTopic(null);
                }
            } else {
                topicPresenter.changeTopic(key);
            }
        }

        @Override
        public boolean isCanClickTopic() {
            if (topicSelectable && topicListener != null) {
                return topicListener.isCanClickTopic();
            }
            // Clicks are allowed unless the view is selectable and has a listener, which then
            // decides.
            return true;
        }
    };

    /**
     * 选中主题下表
     */
    public int getSelectTopicPosition() {
        // Returns 0 when called before loadTopics creates the adapter.
        if (styleAdapter == null) {
            return 0;
        }
        return styleAdapter.getSelectedPosition();
    }

    public void setSelectTopic(int topicId) {
        // Does nothing before loadTopics; otherwise it marks the key and redraws every item.
        if (styleAdapter == null) {
            return;
        }
        styleAdapter.setSelectedKey(topicId);
        styleAdapter.notifyDataSetChanged();
    }

    public long getSelectTopicId() {
        if (styleAdapter == null) {
            return 0;
        }
        return styleAdapter.getSelectedKey();
    }


    public int getViewHeight() {
        return chatStyleView.getLayoutParams().height;
    }

    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
        chatStyleView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Three columns, the same span count bindTopicList uses to size radio mode; radio mode can
     * always scroll, other modes follow canScroll.
     */
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
        @Override
        public boolean canScrollVertically() {
            if (configKind == FetchConfigRequest.ConfigKind.KIND_RADIO) {
                return true;
            }
            return canScroll;
        }
    };

    public void setOnGetTopicListener(OnGetTopicListener listener) {
        topicListener = listener;
    }

    public interface OnTopicClickListener {
        void onTopicClick(int id);

        boolean isCanClickTopic();
    }
}
