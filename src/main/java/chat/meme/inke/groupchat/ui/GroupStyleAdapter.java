/*
 * Lets the user pick one topic from a list of fixed-width cells, highlighting the cell whose
 * numeric key equals selectedKey. Tapping a cell first asks the listener whether taps are allowed.
 * It then updates selectedKey and selectedPosition, redraws every cell and reports the new key to
 * the listener. configKind picks between the chat-topic layout and drawables and the group-style
 * ones. canDeselect lets a tap on the selected topic clear the selection back to key 0.
 */
package chat.meme.inke.groupchat.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.bean.request.FetchConfigRequest;
import chat.meme.inke.groupchat.model.TopicBean;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * 主题选择适配器
 */

public class GroupStyleAdapter extends RecyclerView.Adapter {
    /**
     * A value of 0 means nothing is selected. It is compared with each topic key parsed as a
     * number.
     */
    private int selectedKey = 0;
    /**
     * Changed only by taps; setSelectedKey leaves it as it is.
     */
    private int selectedPosition = 0;
    private List<TopicBean> topics;
    private GroupChatTopicView.OnTopicClickListener listener;
    private boolean canDeselect;
    private FetchConfigRequest.ConfigKind configKind;

    public GroupStyleAdapter(boolean canDeselect, FetchConfigRequest.ConfigKind configKind) {
        this.canDeselect = canDeselect;
        this.configKind = configKind;
    }

    private boolean isChatTopic() {
        return configKind == FetchConfigRequest.ConfigKind.KIND_CHAT_TOPIC;
    }

    public void setTopics(List<TopicBean> topics) {
        if (this.topics == null) {
            this.topics = new ArrayList<>();
        }

        if (!this.topics.isEmpty()) {
            this.topics.clear();
        }

        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public long getSelectedKey() {
        return selectedKey;
    }

    /**
     * Compares the key text with the decimal form of the int. For example, key 5 matches "5" but
     * not "05".
     */
    public TopicBean getTopicByKey(int key) {
        if (topics == null) {
            return null;
        }

        for (int i = 0; i < topics.size(); i++) {
            if (TextUtils.equals(topics.get(i).key, String.valueOf(key))) {
                return topics.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public void setOnTopicClickListener(GroupChatTopicView.OnTopicClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedKey(int selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TopicBean topicBean = topics.get(position);
        // Every topic key must be a decimal number; a non-numeric key throws NumberFormatException
        // here.
        long key = Long.valueOf(topicBean.key);
        if (key == selectedKey) {
            // Chat topics only swap the drawable, while style cells also set the alpha. Selected
            // cells get 1 and the others 0.2.
            if (isChatTopic()) {
                ((StyleHolder) holder).backgroundTv.setBackgroundResource(R.drawable.bg_party_topic_select);
            } else {
                ((StyleHolder) holder).backgroundTv.setBackgroundResource(R.drawable.bg_group_chat_style_select);
                ((StyleHolder) holder).backgroundTv.setAlpha(1);
            }
        } else {
            if (isChatTopic()) {
                ((StyleHolder) holder).backgroundTv.setBackgroundResource(R.drawable.bg_party_topic_normal);
            } else {
                ((StyleHolder) holder).backgroundTv.setBackgroundResource(R.drawable.bg_group_chat_style_normal);
                ((StyleHolder) holder).backgroundTv.setAlpha(0.2f);
            }
        }

        TopicBean.TopicContentBean roomTopicInfo = topicBean.roomTopicInfo;
        // Without topic info, the label keeps whatever text the reused holder showed before.
        if (roomTopicInfo != null) {
            ((StyleHolder) holder).styleTv.setText(roomTopicInfo.name);
        }

        ((StyleHolder) holder).styleTv.setOnClickListener(v -> {
            //是否可以点击topic
            boolean canClickTopic = true;
            // With no listener, taps are always allowed.
            if (listener != null) {
                canClickTopic = listener.isCanClickTopic();
                if (!canClickTopic) {
                    return;
                }
            }

            try {
                // Example: selectedKey 3 and a tap on topic "3" clear the selection to 0 when
                // canDeselect is set. Without canDeselect, the same topic stays selected.
                if (TextUtils.equals(String.valueOf(selectedKey), topicBean.key) && canDeselect) {
                    selectedKey = 0;
                    selectedPosition = 0;
                } else {
                    selectedKey = Integer.valueOf(topicBean.key);
                    selectedPosition = position;
                }
            } catch (NumberFormatException e) {
                // A key that cannot be parsed resets the selection to nothing.
                selectedKey = 0;
                selectedPosition = 0;
            }

            // A full refresh is needed so the previously selected cell loses its highlight as
            // well.
            notifyDataSetChanged();
            //回调选中或者取消选中
            if (listener != null) {
                // Reports 0 after a deselect or a failed parse.
                listener.onTopicClick(selectedKey);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isChatTopic() ? R.layout.item_party_topical : R.layout.item_group_chat_style, parent, false);
        return new StyleHolder(view);
    }

    class StyleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_style_tv)
        TextView styleTv;
        @BindView(R.id.item_topic_background_tv)
        TextView backgroundTv;

        public StyleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (isChatTopic()) {
                // Fits three cells after taking 76dp off the short screen side. For example, 1080
                // px minus 228 px is 852, giving 284 px per cell.
                int width = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(76.0F)) / 3;
                itemView.getLayoutParams().width = width;
            } else {
                // Three cells per short screen side, with no margin taken off.
                itemView.getLayoutParams().width = DisplayUtils.getScreenShortSide() / 3;
            }
        }
    }

}
