/*
 * RecyclerView adapter that owns the list of chat items. It maps each item's class to a text or
 * image row and notifies the view of appends and status changes. Status updates also reach the
 * message cache in TextRTMManager, so image messages keep their status there as well as on screen.
 */
package chat.meme.inke.p2pchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.p2pchat.holder.ImageMessageHolder;
import chat.meme.inke.p2pchat.holder.TextMessageHolder;
import chat.meme.inke.p2pchat.model.ChatItem;
import chat.meme.inke.p2pchat.model.IconItem;
import chat.meme.inke.p2pchat.model.SelectableItem;
import chat.meme.inke.p2pchat.model.TextItem;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class P2PChatMessageAdapter extends BaseRecyclerViewAdapter<SelectableItem> {

    /**
     * Items are only ever appended here; the positions used in notifications are indices into this
     * list.
     */
    private List<SelectableItem> messages = new ArrayList<>();

    public P2PChatMessageAdapter(Context c) {
        super(c);
    }

    @Override
    public List<?> getDataList() {
        return messages;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view;
        // 1: text message, 2: image message
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.p2p_chat_item_text_message, parent, false);
                return new TextMessageHolder(view);
            case 2:
                view = inflater.inflate(R.layout.p2p_chat_item_image_message, parent, false);
                return new ImageMessageHolder(view);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        SelectableItem item = getItem(position);
        // Icon and text items are tested before ChatItem, so an item matching both tests gets the
        // text row.
        if (item instanceof IconItem || item instanceof TextItem) {
            return 1;
        } else if (item instanceof ChatItem) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void addMessage(SelectableItem data) {
        // The old size is the index of the new row. For example, with 4 rows before the add, the
        // call is notifyItemInserted(4).
        int positionStart = messages.size();
        messages.add(data);
        notifyItemInserted(positionStart);
    }

    public void addMessages(List<SelectableItem> dataList) {
        int positionStart = messages.size();
        messages.addAll(dataList);
        notifyItemRangeInserted(positionStart, dataList.size());
    }

    @Override
    public SelectableItem getItem(int position) {
        // A negative or out-of-range position returns null instead of throwing.
        if (messages == null || position < 0 || position >= messages.size()) {
            return null;
        } else {
            return messages.get(position);
        }
    }

    /**
     * Marks the first ChatItem whose non-empty title equals the UUID: it writes the status into
     * that item's position field and refreshes the row. It then sets the same status on every
     * cached image message that has the UUID.
     */
    public void updateMessageStatus(String messageUUID, int messageStatus) {
        int size = messages.size();
        if (size > 0) {
            // i counts every item, not only ChatItems, so it stays equal to the adapter position.
            // For example, updating 'u1' in [TextItem, ChatItem titled 'u1'] refreshes row 1.
            int i = 0;
            for (SelectableItem item : messages) {
                if (item instanceof ChatItem) {
                    ChatItem data = (ChatItem) item;
                    if (!TextUtils.isEmpty(data.title) && TextUtils.equals(data.title, messageUUID)) {
                        data.position = messageStatus;
                        notifyItemChanged(i);
                        break;
                    }
                }
                i++;
            }
        }
        // The cache is updated even when no visible row matched.
        List<RTMMessage> rtmMessages = TextRTMManager.getInstance().getMessages();
        if (rtmMessages != null) {
            for (RTMMessage rtmMessage : rtmMessages) {
                if ("msg_type_image".equals(rtmMessage.action) && TextUtils.equals(messageUUID, rtmMessage.messageUUID)) {
                    rtmMessage.messageStatus = messageStatus;
                }
            }
        }
    }
}
