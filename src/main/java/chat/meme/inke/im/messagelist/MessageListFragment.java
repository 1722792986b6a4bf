package chat.meme.inke.im.messagelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.NIMRecentContact;
import chat.meme.inke.im.model.IRecentContact;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.moments.notification.NotificationFragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversation list (message tab): the interaction notifications entry, the conversations
 * with followed users and official accounts, and one entry that gathers the conversations with
 * users not followed (UnFollowMessageListFragment).
 */
public class MessageListFragment extends BaseListFragment {

    /**
     * Types of the two entry rows (NotifyRecentContact.getLastMessageType()).
     */
    public static final String ENTRY_NOTIFY = "notify";
    public static final String ENTRY_UNFOLLOW = "unfollow";

    private final List<IRecentContact> contacts = new ArrayList<>();
    private final ContactAdapter adapter = new ContactAdapter();

    @Override
    protected void initData(FragmentState holder, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewReady() {
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerView().setAdapter(adapter);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    @Override
    protected void onVisible() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Reloads the recent contacts from IM.
     */
    public void refresh() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallback<List<RecentContact>>() {
                    @Override
                    public void onSuccess(List<RecentContact> result) {
                        showContacts(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        showContacts(null);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showContacts(null);
                    }
                });
    }

    /**
     * Whether this list shows a conversation of the given relationship (1 followed, 2 official,
     * 0 not followed, 3 nearby greeting).
     */
    protected boolean acceptsRelationShip(int relationShip) {
        return relationShip == 1 || relationShip == 2;
    }

    /**
     * Whether the interaction and not-followed entries head the list.
     */
    protected boolean showsEntries() {
        return true;
    }

    private void showContacts(List<RecentContact> result) {
        if (getView() == null) {
            return;
        }
        List<IRecentContact> shown = new ArrayList<>();
        int unfollowUnread = 0;
        int unfollowCount = 0;
        if (result != null) {
            for (RecentContact recentContact : result) {
                NIMRecentContact contact = new NIMRecentContact(recentContact);
                int relationShip = contact.getRelationShip();
                if (acceptsRelationShip(relationShip)) {
                    shown.add(relationShip == 2 ? new SuperUserRecentContact(recentContact) : contact);
                } else if (relationShip == 0 || relationShip == 3) {
                    unfollowCount++;
                    unfollowUnread += Math.max(0, contact.getUnreadCount());
                }
            }
        }
        Collections.sort(shown, new RecentContactCompare());
        contacts.clear();
        if (showsEntries()) {
            NotifyRecentContact notifyEntry = new NotifyRecentContact();
            notifyEntry.setLastMessageType(ENTRY_NOTIFY);
            notifyEntry.setLastMessage(getString(R.string.interact_notification));
            notifyEntry.setUnreadMsgCount(NotifyMessageManager.getInstance().getUnreadCount());
            contacts.add(notifyEntry);
            if (unfollowCount > 0) {
                NotifyRecentContact unfollowEntry = new NotifyRecentContact();
                unfollowEntry.setLastMessageType(ENTRY_UNFOLLOW);
                unfollowEntry.setLastMessage(getString(R.string.unfollow_message));
                unfollowEntry.setUnreadMsgCount(unfollowUnread);
                contacts.add(unfollowEntry);
            }
        }
        contacts.addAll(shown);
        adapter.notifyDataSetChanged();
        if (contacts.isEmpty()) {
            showEmptyTips();
        } else {
            showRecyclerView();
        }
    }

    /**
     * Opens the chat with userInfo; type is the relationship of the conversation.
     */
    public void onConversationClick(MeMeUserInfo userInfo, int type) {
        ChatActivity.startChatWithType(getContext(), userInfo.getAccount(), type);
    }

    protected void gotoNotifyMessageList(String pageName) {
        Bundle arguments = new Bundle();
        arguments.putString("extra_page_name", pageName);
        MeMeGoTo.launch(getContext(), arguments, NotificationFragment.class.getName());
    }

    protected void gotoUnFollowMessageList() {
        MeMeGoTo.launchSimple(getContext(), UnFollowMessageListFragment.class.getName());
    }

    private void onItemClick(MessageItemHolder holder, IRecentContact contact) {
        if (contact instanceof NotifyRecentContact) {
            if (ENTRY_UNFOLLOW.equals(((NotifyRecentContact) contact).getLastMessageType())) {
                gotoUnFollowMessageList();
            } else {
                gotoNotifyMessageList(null);
            }
        } else if (holder.getUserInfo() != null) {
            onConversationClick(holder.getUserInfo(), contact.getRelationShip());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactDeleted(ImReflectionUtils.RecentContactHolder holder) {
        if (contacts.remove(holder.recentContact)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(ImReflectionUtils.UnreadMsgEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyChanged(ImReflectionUtils.RefreshUnreadEvent event) {
        refresh();
    }

    /**
     * An entry row has no contact to look up: it shows its label and unread count.
     */
    private void bindEntry(View row, NotifyRecentContact entry) {
        ((TextView) row.findViewById(R.id.title)).setText(entry.getContent());
        ((TextView) row.findViewById(R.id.content)).setText(null);
        ((TextView) row.findViewById(R.id.timestamp)).setText(null);
        row.findViewById(R.id.gender).setVisibility(View.GONE);
        row.findViewById(R.id.tag_icon).setVisibility(View.GONE);
        row.findViewById(R.id.msg_progress).setVisibility(View.GONE);
        TextView unread = row.findViewById(R.id.unread_msg_num);
        unread.setVisibility(entry.getUnreadCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        unread.setText(entry.getUnreadCount() > 99 ? "99+" : String.valueOf(entry.getUnreadCount()));
    }

    private class ContactAdapter extends RecyclerView.Adapter<MessageItemHolder> {

        @NonNull
        @Override
        public MessageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
            return new MessageItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MessageItemHolder holder, int position) {
            final IRecentContact contact = contacts.get(position);
            if (contact instanceof NotifyRecentContact) {
                bindEntry(holder.itemView, (NotifyRecentContact) contact);
            } else {
                holder.onBind(contact, position);
            }
            holder.itemView.setOnClickListener(v -> onItemClick(holder, contact));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }
}
