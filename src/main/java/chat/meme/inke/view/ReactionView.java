/*
 * Shows chat messages in a vertical list, feeding them to a ReactionAdapter in batches instead of
 * one at a time. addMessage, addMessages and addMessagesDelayed collect messages in
 * pendingMessages and schedule the shared scrollToBottomTask. That task runs flushPendingMessages,
 * which marks the batch as new and hands it to the adapter. It then either scrolls to the newest
 * item or updates an attached "show more" indicator with the number of unread messages. Adapter
 * refreshes and clears go through postIfLayouting, which puts them off while RecyclerView is
 * computing a layout. onFinishInflate must run before any flush, because it creates layoutManager.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.adapter.ReactionAdapter;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.rtm.RTMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReactionView extends RecyclerView {

    /**
     * True while setMessageListVisible(false) has hidden the list; updateShowMore then records
     * showMorePending instead of changing the indicator's visibility.
     */
    private boolean hidden = false;
    /**
     * Whether the indicator should come back when the list is shown again.
     */
    private boolean showMorePending = false;
    private ShowMoreViewInfo showMoreView;
    private LinearLayoutManagerWithSmoothScroller layoutManager;
    private ReactionAdapter adapter;
    /**
     * Read by scrollToBottomTask only when it runs, so the last add call before a flush decides
     * the scroll style for the whole batch.
     */
    private volatile boolean instantScroll = false; //是否直接滚动（不使用平滑滚动）

    /**
     * Contract for the "show more" indicator; update receives the adapter's current count of
     * messages flagged as new.
     */
    public interface ShowMoreViewInfo {
        int getVisibility();
        void setVisibility(int visibility);
        void update(int newMessageCount);
    }

    public ReactionView(Context context) {
        this(context, null);
    }

    public ReactionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the adapter here, but it is attached only in onFinishInflate. The control manager
     * passed in is null unless the host context implements ILiveControlCallback, and the last
     * argument is true only when the host is a CastActivity.
     */
    public ReactionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ILiveControlManager controlManager = null;
        if (context instanceof ILiveControlCallback) {
            controlManager = ((ILiveControlCallback) context).getLiveControlManger();
        }

        adapter = new ReactionAdapter(this, controlManager, context instanceof CastActivity);
    }

    /**
     * Buffer between the add calls and the adapter; it is emptied right after being handed to
     * adapter.addMessages, and also by clearTask.
     */
    private List<RTMMessage> pendingMessages = new ArrayList<>();
    /**
     * A single shared runnable, so calling removeCallbacks before each post collapses repeated
     * schedules into one pending flush.
     */
    private final Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            flushPendingMessages(instantScroll);
        }
    };

    /**
     * With an empty adapter, itemCount - 1 is -1 and LinearLayoutManager reports no visible
     * position as -1, so this returns true.
     */
    private boolean isLastItemVisible() {
        int lastItemPosition = ((LinearLayoutManager) this.getLayoutManager()).findLastVisibleItemPosition();
        return lastItemPosition >= adapter.getItemCount() - 1;
    }

    /**
     * Clears the new-message flags both in the adapter and in the buffer, so a jump to the end
     * leaves nothing counted as unread.
     */
    private void scrollToLatest(boolean instantScroll) {
        adapter.clearNewFlags();
        Iterator<RTMMessage> it = pendingMessages.iterator();
        while (it.hasNext()) {
            final RTMMessage cur = it.next();
            cur.isNewMsg = false;
        }

        int itemCount = adapter.getItemCount();
        if (itemCount > 0) {
            if (instantScroll) {
                scrollToPosition(itemCount - 1);
            } else {
                smoothScrollToPosition(itemCount - 1);
            }
            // The arguments differ by 1, which is at most 2, so updateShowMore always takes its
            // hide branch here.
            updateShowMore(itemCount - 1, itemCount);
        }

        // Schedules another flush 500 ms later; flushPendingMessages returns at once when the
        // buffer is empty, so this only matters if messages arrived during the scroll.
        removeCallbacks(scrollToBottomTask);
        postDelayed(scrollToBottomTask, 500L);
    }

    private void flushPendingMessages(boolean instantScroll) {
        // This run handles the current buffer, so any other scheduled run is cancelled.
        removeCallbacks(scrollToBottomTask);

        if (pendingMessages.isEmpty()) {
            return;
        }

        int last = layoutManager.findLastVisibleItemPosition();
        int itemCount = adapter.getItemCount();

        // Scrolls unless the user is more than 3 items above the end, measured before the batch is
        // added. For example, with 20 items and the last visible at 15, the gap is 5, so the
        // indicator is shown instead; with the last visible at 17, the list scrolls.
        boolean shouldScroll = !(last <= itemCount && (itemCount - last) > 3);


        // Flags each message as new so adapter.countNewMessages includes it until scrollToLatest
        // or updateShowMore clears the flags.
        Iterator<RTMMessage> it = pendingMessages.iterator();
        while (it.hasNext()) {
            final RTMMessage cur = it.next();
            cur.isNewMsg = true;
        }


        synchronized (adapter) {
            // While a layout is being computed, the flush is retried in 500 ms and the buffer is
            // left untouched.
            if (!postIfLayouting(scrollToBottomTask, 500L)) {
                adapter.addMessages(pendingMessages, instantScroll);
                pendingMessages.clear();
                Context context = getContext();
                if (context instanceof LiveShowActivity) {
                    LiveShowActivity liveShowActivity = (LiveShowActivity) context;
                    // Only a LiveShowActivity host supplies user ranks, and they are applied only
                    // when that host returns a non-null value.
                    if (liveShowActivity.getUserRanks() != null) {
                        adapter.setIronCounts(liveShowActivity.getUserRanks());
                    }
                }
                // Switched on once the list reaches 10 items; nothing here ever switches it back
                // off.
                if (adapter.getItemCount() >= 10 && !hasFixedSize()) {
                    setHasFixedSize(true);
                }
                if (shouldScroll) {
                    scrollToLatest(instantScroll);
                } else {
                    refreshShowMore();
                }
            }
        }

    }


    /**
     * Counts delayed schedules since the last reset, shared by addMessage and addMessages; a flush
     * does not reset it.
     */
    private int pendingBatchCount = 0;


    /**
     * Hides the indicator and clears the new flags, returning true, when there are at most 10
     * items, no new messages, or the last visible item is within 2 of lastPosition. Otherwise it
     * shows the indicator with the count and returns false. For example, 30 items, 4 new, last
     * visible 25 and lastPosition 30 give a gap of 5, so the indicator shows 4.
     */
    private boolean updateShowMore(int lastVisiblePosition, int lastPosition) {
        int itemCount = adapter.getItemCount();
        int newMsgCount = adapter.countNewMessages();

        boolean dropMessageList = itemCount <= 10 || newMsgCount == 0 || lastVisiblePosition > lastPosition || (lastPosition - lastVisiblePosition) <= 2;
        if (dropMessageList) {
            if (showMoreView != null && (hidden || showMoreView.getVisibility() == View.VISIBLE)) {
                // While the list is hidden the indicator is already invisible, so only the flag
                // that would restore it is cleared.
                if (hidden) {
                    showMorePending = false;
                } else {
                    showMoreView.setVisibility(GONE);
                }
            }
            // Resets the unread count, so the next batch counts from zero.
            if (newMsgCount > 0) {
                adapter.clearNewFlags();
            }
            return true;

        } else {
            if (showMoreView != null) {
                if (showMoreView.getVisibility() != View.VISIBLE) {
                    if (hidden) {
                        showMorePending = true;
                    } else {
                        showMoreView.setVisibility(View.VISIBLE);
                    }
                }
                // Refreshes the count even when the indicator was already visible or is held back
                // because the list is hidden.
                showMoreView.update(newMsgCount);
            }
            return false;
        }
    }

    /**
     * Null is ignored. Each message restarts the 500 ms wait. Once the counter exceeds 5, on the
     * seventh call since the last reset, the flush is posted for the next loop instead, so a
     * steady stream cannot delay it forever.
     */
    public void addMessage(RTMMessage msg) {
        if (msg == null) {
            return;
        }
        instantScroll = false;
        pendingMessages.add(msg);
        removeCallbacks(scrollToBottomTask);
        //聊天信息增加时滚动到最新位置
        if(pendingBatchCount > 5){
            pendingBatchCount = 0;
            post(scrollToBottomTask);
        } else {
            pendingBatchCount++;
            postDelayed(scrollToBottomTask, 500L);
        }

    }

    /**
     * Same batching as addMessage; null or empty lists are ignored.
     */
    public void addMessages(List<RTMMessage> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        pendingMessages.addAll(msgs);
        instantScroll = false;
        if(pendingBatchCount > 5){
            pendingBatchCount = 0;
            post(scrollToBottomTask);
        } else {
            removeCallbacks(scrollToBottomTask);
            pendingBatchCount++;
            postDelayed(scrollToBottomTask, 500L);
        }
    }

    /**
     * Returns the adapter's own messages list, not a copy.
     */
    public ArrayList<RTMMessage> getCacheList(){
        return adapter.messages;
    }

    /**
     * Sets the scroll style for this batch. It neither cancels earlier scheduled runs nor changes
     * pendingBatchCount. A delay of zero or less posts the flush for the next loop.
     */
    public void addMessagesDelayed(List<RTMMessage> msgs, boolean instantScroll, long delay) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        this.instantScroll = instantScroll;
        pendingMessages.addAll(msgs);
        if (delay > 0) {
            postDelayed(scrollToBottomTask, delay);
        } else {
            post(scrollToBottomTask);
        }
    }

    /**
     * Empties the buffer as soon as it runs. During a layout it retries every 100 ms, and the
     * adapter list is cleared in place and redrawn only when it is non-empty.
     */
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            pendingMessages.clear();
            if (!postIfLayouting(this, 100L)) {
                ArrayList<RTMMessage> currents = adapter.messages;
                if (currents != null && !currents.isEmpty()) {
                    currents.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private final Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            if (!postIfLayouting(this, 100L)) { //屏蔽布局中的刷新，避免 crash
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Returns true when the runnable was put off; removing it first keeps a single copy queued.
     */
    private boolean postIfLayouting(Runnable runnable, long delay) {
        if (isComputingLayout()) {
            removeCallbacks(runnable);
            postDelayed(runnable, delay);
            return true;
        }
        return false;
    }

    /**
     * Posted, so messages added before it runs are dropped too.
     */
    public void clearMessages() {
        post(clearTask);
    }

    public void postRefresh() {
        post(notifyTask);
    }

    public void refresh() {
        postRefresh();
    }

    @Deprecated
    public void scrollToBottomIfAtEnd() {
        boolean isEnd = isLastItemVisible();
        if (isEnd) {
            instantScroll = false;
            scrollToLatest(false);
        }
    }

    /**
     * Scrolls even if the user has moved away from the end, with animation.
     */
    public void scrollToBottom() {
        instantScroll = false;
        scrollToLatest(false);
    }

    /**
     * layoutManager is null until this runs; flushPendingMessages and refreshShowMore read it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext());
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        // Without an item animator, items appear and change with no animation.
        setItemAnimator(null);
    }

    /**
     * Hiding uses INVISIBLE, so the list keeps its space. A visible indicator is hidden as well
     * and remembered in showMorePending, and showing the list brings it back.
     */
    public void setMessageListVisible(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
            hidden = false;
            if (showMoreView != null && showMorePending) {
                showMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.INVISIBLE);
            hidden = true;
            if (showMoreView != null) {
                showMorePending = showMoreView.getVisibility() == View.VISIBLE;
                if (showMorePending) {
                    showMoreView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 更新消息字体
     */
    public void updateStatus(int status) {
        // Redraws through notifyTask, so a change made during a layout is put off rather than
        // applied at once.
        adapter.setChatFontSize(status);
        postRefresh();
    }

    /**
     * 图片消息过程状态更新
     */
    public void updateMessageStatus(String messageUUIDNumber, int messageStatus) {
        try {
            // Only a CastActivity host is handled. The adapter's list is searched first, and only
            // its first matching image message is updated and redrawn. If nothing matches there,
            // the buffer is searched; those messages are not on screen yet, so no redraw is
            // needed. Any exception is printed and ignored.
            if (getContext() instanceof CastActivity) {
                boolean haveChange = false;
                ArrayList<RTMMessage> currents = adapter.messages;
                if (currents != null && currents.size() > 0) {
                    for (RTMMessage information : currents) {
                        if ("msg_type_image".equals(information.action) || "msg_type_image".equals(information.extensionType)) {
                            if (TextUtils.equals(messageUUIDNumber, information.messageUUID)) {
                                haveChange = true;
                                information.messageStatus = messageStatus;
                                postRefresh();
                                break;
                            }
                        }
                    }
                }
                if (!haveChange && pendingMessages != null && pendingMessages.size() > 0) {
                    for (RTMMessage information : pendingMessages) {
                        if ("msg_type_image".equals(information.action) || "msg_type_image".equals(information.extensionType)) {
                            if (TextUtils.equals(messageUUIDNumber, information.messageUUID)) {
                                information.messageStatus = messageStatus;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * May be null; every use checks for null.
     */
    public void setAttachedShowMoreView(ShowMoreViewInfo showMore) {
        showMoreView = showMore;
    }

    public void setRoomType(int roomType) {
        adapter.setDisplayMode(roomType);
    }

    /**
     * Uses the item count as the last position, so with 30 items and the last visible at 27 the
     * gap is 3, more than 2; the indicator shows if any messages are new.
     */
    public void refreshShowMore() {
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = adapter.getItemCount();
        updateShowMore(lastVisiblePosition, itemCount);
    }

    /**
     * Vertical, non-reversed layout whose smooth scroll uses PositionSmoothScroller.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            PositionSmoothScroller positionSmoothScroller = new PositionSmoothScroller(recyclerView.getContext());
            positionSmoothScroller.setTargetPosition(position);
            startSmoothScroll(positionSmoothScroller);
        }

        private class PositionSmoothScroller extends LinearSmoothScroller {

            public PositionSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Takes the scroll direction from the outer layout manager.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target item's top with the list's top once it is reached.
                return SNAP_TO_START;
            }
        }
    }


}
