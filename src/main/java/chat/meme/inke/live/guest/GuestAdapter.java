/*
 * Feeds the live-room guest strip in one of two layouts, chosen by whether the guests list is
 * empty. With guests, every row is a LandGuestViewHolder bound to one ChatRoomData. Without them,
 * the rows are an optional noble entry, an optional guard entry, three top-rank slots and a
 * trailing more button. getItemCount caches the entry counts that getItemViewType and
 * onBindViewHolder read, so it must run before them, as RecyclerView does. Change notifications go
 * through helpers that defer work while the attached RecyclerView is computing a layout,
 * re-posting until it is free.
 */
package chat.meme.inke.live.guest;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.UserItemClickInterceptor;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.knight.GiftAnimState;
import chat.meme.inke.knight.GuardEntryViewHolder;
import chat.meme.inke.nobility.entry.NobleEntryInfo;
import chat.meme.inke.nobility.entry.NobleEntryViewHolder;
import chat.meme.inke.ranks.model.RankUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ludoking.chat.R;

public class GuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of ranked slots that setTopThree fills; initTopThree and getItemCount also assume
     * three slots.
     */
    private static final int BASIC_ITEM_COUNT = 3;          //top three
    private static final int TYPE_ADD = 2;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_NOBLE_ENTRY = 3;
    private static final int TYPE_GUARD_ENTRY = 4;
    private static final int TYPE_NORMAL_LAND = 5;
    private final OnGuestClickListener guestClickListener;

    private final OnItemClickListener moreClickListener;
    private final OnItemClickListener nobleClickListener;
    private final OnItemClickListener guardClickListener;
    /**
     * Null when built through the size-only constructor, as are the more, noble and guard
     * listeners; GuestViewHolder then ignores clicks.
     */
    private final UserItemClickInterceptor userClickInterceptor;
    /**
     * Maps rank slot 0 to 2 to its user. Keys 0 to 2 are kept present with null values for empty
     * slots, so size() stays 3, except after the size-only constructor clears the map.
     */
    private final HashMap<Integer, RankUserInfo> topThree = new HashMap<>(3);
    private final NobleEntryInfo nobleEntry;
    private final GiftAnimState guardEntry;
    /**
     * The same instance is handed to every NobleEntryViewHolder created in onCreateViewHolder.
     */
    private final SparseBooleanArray nobleFlags;
    private final LayoutInflater inflater;
    /**
     * Non-empty means land mode. The adapter keeps its own list, and setGuests copies elements
     * into it rather than keeping the caller's list.
     */
    private List<ChatRoomResp.ChatRoomData> guests = new ArrayList<>();
    /**
     * These three counts are written only by getItemCount in entry mode and read by position math
     * elsewhere. In land mode they keep their last entry-mode values.
     */
    private int guardEntryCount;
    private int nobleEntryCount;
    private int totalCount;
    private RecyclerView recyclerView;


    /**
     * Single shared full-refresh task. notifyDataChanged removes it before posting so at most one
     * copy is queued, and it re-posts itself every 100 ms while a layout is in progress.
     */
    private final Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            if (postIfLayoutBusy(this, 100)) {
                return;
            }
            notifyDataSetChanged();
        }

    };

    /**
     * Builds an adapter without click interceptor or item listeners, pre-filled with size blank
     * guests, so it starts in land mode when size is positive.
     */
    public GuestAdapter(Context context, int size, OnGuestClickListener clickListener) {
        this(context, null, null, null, null, clickListener);
        resetGuests(size);
        // Empties the rank map that the delegated constructor filled, so rankSize is 0 in
        // onBindViewHolder and every top slot binds as empty until setTopThree or reset refills
        // it.
        topThree.clear();
    }

    public GuestAdapter(Context context, UserItemClickInterceptor userClickInterceptor,
                        OnItemClickListener moreClick,
                        OnItemClickListener nobleEntryClick, OnItemClickListener guardEntryClick, OnGuestClickListener clickListener) {
        this.userClickInterceptor = userClickInterceptor;
        guestClickListener = clickListener;
        this.moreClickListener = moreClick;
        this.nobleClickListener = nobleEntryClick;
        this.guardClickListener = guardEntryClick;
        initTopThree();
        inflater = LayoutInflater.from(context);
        nobleEntry = new NobleEntryInfo();
        guardEntry = new GiftAnimState();
        nobleFlags = new SparseBooleanArray(1);
    }

    /**
     * 当前recycleview正在layout时，排队等待本方法参数runnable去处理可能会被触发的连续多次的refresh。
     *
     * @param runnable 准备去处理 onbind 或 ondata变化的 runnable
     * @param later    排队等待的时间粒度
     * @return 如果已经进队等待则true
     */
    private boolean postIfLayoutBusy(Runnable runnable, long later) {
        // RecyclerView throws if an adapter notifies while it computes a layout, so the call is
        // delayed instead. Removing the pending copy first keeps repeated requests from piling up
        // into several runs.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.removeCallbacks(runnable);
            recyclerView.postDelayed(runnable, later);
            return true;
        }
        return false;
    }

    /**
     * The guard row is shown when guardEntry.done is true, as set by setGuardEntryOpen or
     * setGuardEntryOpenAnimated.
     */
    private boolean hasGuardEntry() {
        return guardEntry != null && guardEntry.done;
    }

    private boolean hasNobleEntry() {
        return nobleEntry != null && nobleEntry.enabled;
    }

    private boolean hasGuests() {
        return guests != null && !guests.isEmpty();
    }

    /**
     * Runs the task now, or posts it when a layout is in progress; the tasks posted here are
     * DelayedTasks that check again before acting. Any exception from a fine-grained notify falls
     * back to a full refresh.
     */
    private void runSafely(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            if (recyclerView != null && recyclerView.isComputingLayout()) {
                recyclerView.post(runnable);
            } else {
                runnable.run();
            }
        } catch (Exception ex) {
            notifyDataSetChanged();
            ex.printStackTrace();
        }
    }

    /**
     * inserted true inserts a row at the position and false removes it. A non-null fetcher
     * overrides pos when the task actually runs.
     */
    private void notifyEntryChanged(boolean inserted, int pos, PositionFetcher fetcher) {
        runSafely(new EntryChangeTask(inserted, pos, fetcher));
    }

    /**
     * Full refresh: it is immediate when no layout is running or the adapter is detached, and
     * otherwise deferred through refreshTask.
     */
    private void notifyDataChanged() {
        try {
            if (recyclerView != null) {
                recyclerView.removeCallbacks(refreshTask);
                if (recyclerView.isComputingLayout()) {
                    recyclerView.post(refreshTask);
                } else {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            notifyDataSetChanged();
            ex.printStackTrace();
        }
    }

    private void notifyRangeChanged(int pos, int cnt, PositionFetcher fetcher) {
        runSafely(new RangeChangeTask(pos, cnt, fetcher));
    }

    /**
     * Replaces the list with count blank entries. A count of zero or less clears the list
     * and switches back to the entry layout.
     */
    private void resetGuests(int count) {
        if (guests == null) {
            guests = new ArrayList<>();
        }
        guests.clear();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                guests.add(new ChatRoomResp.ChatRoomData());
            }
        } else {
            guests.clear();
        }
    }

    /**
     * Keeps keys 0 to 2 present with null values, so bindings see empty slots rather than a
     * smaller map.
     */
    private void initTopThree() {
        topThree.put(0, null);
        topThree.put(1, null);
        topThree.put(2, null);
    }

    @Override
    public int getItemCount() {
        // Land mode: one row per guest, with no entry, rank or more rows.
        if (guests != null && !guests.isEmpty()) {
            return guests.size();
        } else {
            // Side effect: refreshes the cached counts used by getItemViewType, onBindViewHolder,
            // setGuardInfo and setNobleInfo. With noble and guard both on, this gives 1 + 1 + 3 +
            // 1 = 6 rows.
            nobleEntryCount = hasNobleEntry() ? 1 : 0;
            guardEntryCount = hasGuardEntry() ? 1 : 0;
            return totalCount = nobleEntryCount + guardEntryCount + 3 /*top3*/ + 1 /*more*/;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (guests != null && !guests.isEmpty()) {
            return TYPE_NORMAL_LAND;
        }
        // With both entries on and 6 rows: 0 is noble, 1 is guard (nobleEntryCount +
        // guardEntryCount - 1), 2 to 4 are ranked and 5 is more. With only guard on, the guard row
        // sits at 0.
        if (hasNobleEntry() && position == 0) {
            return TYPE_NOBLE_ENTRY;
        } else if (hasGuardEntry() && position == nobleEntryCount + guardEntryCount - 1) {
            return TYPE_GUARD_ENTRY;
        } else if (position < totalCount - 1) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ADD;
        }
    }

    /**
     * Clears both entries and the ranked slots, replaces the guest list (with size blank guests if
     * size is positive), then does a full refresh.
     */
    public void reset(int size) {
        resetGuests(size);
        if (guardEntry != null) {
            guardEntry.reset();
        }
        if (nobleEntry != null) {
            nobleEntry.reset();
        }
        initTopThree();

        notifyDataChanged();
    }

    /**
     * @param enabled true 为显示
     * @see #setGuardEntryOpenAnimated(boolean)
     */
    public void setGuardEntryOpen(boolean enabled) {
        // Only flips the flag and sends no notification, so the caller must trigger a refresh for
        // the row to appear or vanish.
        if (guardEntry != null) {
            guardEntry.done = enabled;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the notify helpers can detect layout passes. Until the adapter is attached, they
        // notify immediately.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_NORMAL) {
            // A holder of an unexpected class only logs the error instead of failing the bind.
            try {
                int rankSize = topThree.size();
                // Strips the entry rows off to get rank 0 to 2. For example, with both entries
                // shown, position 2 becomes rank 0.
                final int realPos = position - nobleEntryCount - guardEntryCount;
                // rankSize is 0 only after the size-only constructor cleared the map, and then
                // every slot binds empty.
                if (rankSize > 0 && realPos < rankSize) {
                    ((GuestViewHolder) holder).bindGuest(topThree.get(realPos), realPos);
                } else {
                    ((GuestViewHolder) holder).bindGuest(null, realPos);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (type == TYPE_NOBLE_ENTRY) {
            try {
                ((NobleEntryViewHolder) holder).bind(nobleEntry);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (type == TYPE_GUARD_ENTRY) {
            try {
                ((GuardEntryViewHolder) holder).bind(guardEntry);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (type == TYPE_NORMAL_LAND) {
            ((LandGuestViewHolder) holder).bind(guests.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click listeners for the more, noble and guard rows are set once here at creation; a null
        // listener leaves the row without one.
        if (viewType == TYPE_NORMAL) {
            return new GuestViewHolder(inflater.inflate(R.layout.item_live_room_guest, parent, false), userClickInterceptor);
        } else if (viewType == TYPE_ADD) {
            View view = inflater.inflate(R.layout.item_more_viewer, parent, false);
            view.setOnClickListener(moreClickListener);
            return new MoreViewHolder(view);
        } else if (viewType == TYPE_NOBLE_ENTRY) {
            View view = inflater.inflate(R.layout.view_nobility_enter, parent, false);
            view.setOnClickListener(nobleClickListener);
            return new NobleEntryViewHolder(view, nobleFlags);
        } else if (viewType == TYPE_GUARD_ENTRY) {
            View view = inflater.inflate(R.layout.item_guard_entry, parent, false);
            view.setOnClickListener(guardClickListener);
            return new GuardEntryViewHolder(view);
        } else if (viewType == TYPE_NORMAL_LAND) {
            View view = inflater.inflate(R.layout.item_landroom_guest, parent, false);
            // Land rows forward contribution clicks to guestClickListener after the holder's own
            // handling.
            return new LandGuestViewHolder(view) {
                @Override
                protected void onContributionClicked(long uid, String nick) {
                    super.onContributionClicked(uid, nick);
                    if (guestClickListener != null) {
                        guestClickListener.onGuestClick(uid, nick);
                    }
                }
            };
        } else {
            return null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Like setGuardEntryOpen, this changes only the flag and sends no notification.
     */
    public void setNobleEntryOpen(boolean opened) {
        if (nobleEntry != null) {
            nobleEntry.enabled = opened;
        }
    }

    /**
     * Reads a position when a deferred task finally runs, since the entry counts may have changed
     * after it was queued.
     */
    private interface PositionFetcher {
        int getPosition();
    }

    /**
     * Ignored in land mode and when the state is unchanged. Otherwise it inserts or removes the
     * guard row at nobleEntryCount, which is read again when the task runs and is the value cached
     * by the last getItemCount call.
     */
    @Deprecated
    public void setGuardEntryOpenAnimated(boolean opened) {
        if (hasGuests())
            return;

        boolean change = false;
        if (guardEntry != null) {
            change = guardEntry.done != opened;
            guardEntry.done = opened;
        }
        if (change) {
            notifyEntryChanged(opened, nobleEntryCount, new PositionFetcher() {
                @Override
                public int getPosition() {
                    return nobleEntryCount;
                }
            });
        }
    }

    /**
     * Same as the guard variant, but the noble row is always at position 0, so no fetcher is
     * needed.
     */
    public void setNobleEntryOpenAnimated(boolean opened) {
        if (hasGuests())
            return;
        boolean change = false;
        if (nobleEntry != null) {
            change = nobleEntry.enabled != opened;
            nobleEntry.enabled = opened;
        }
        if (change) {
            notifyEntryChanged(opened, 0, null);
        }
    }

    /**
     * Copies the animation state into guardEntry and redraws just the guard row when the last
     * getItemCount counted it. Ignored in land mode.
     */
    public void setGuardInfo(boolean isShowing, long id, int count, String tag) {
        if (hasGuests())
            return;
        if (guardEntry != null) {
            guardEntry.started = isShowing;
            guardEntry.timestamp = id;
            guardEntry.repeatCount = count;
            guardEntry.tag = tag;
        }
        if (guardEntryCount > 0) {
            notifyRangeChanged(nobleEntryCount, 1, new PositionFetcher() {
                @Override
                public int getPosition() {
                    return nobleEntryCount;
                }
            });
        }
    }

    /**
     * Fills slots 0 to 2 from the head of the list, and missing entries become null. A two-user
     * list leaves slot 2 empty, a null list empties all three, and entries past the third are
     * ignored.
     */
    public void setTopThree(List<RankUserInfo> rankUserInfos) {
        if (hasGuests())
            return;
        int rankSize = rankUserInfos != null ? rankUserInfos.size() : 0;
        for (int i = 0; i < BASIC_ITEM_COUNT; i++) {
            topThree.put(i, rankSize > i ? rankUserInfos.get(i) : null);
        }
        notifyDataChanged();
    }

    /**
     * Only the first guest with a matching uid is updated. In land mode the row index equals the
     * list index, so i is the adapter position.
     */
    public void setContributors(long uid, List<ChatRoomResp.ContributorData> contributorList) {
        try {
            if (guests != null && !guests.isEmpty()) {
                for (int i = 0; i < guests.size(); i++) {
                    if (guests.get(i).uid == uid) {
                        guests.get(i).contributorList = contributorList;
                        notifyRangeChanged(i, 1, null);
                        break;
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the row of the first guest with this uid without changing any data.
     */
    public void refreshGuestItem(long uid) {
        try {
            if (guests != null && !guests.isEmpty()) {
                for (int i = 0; i < guests.size(); i++) {
                    if (guests.get(i).uid == uid) {
                        notifyRangeChanged(i, 1, null);
                        break;
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored, but an empty list switches to the entry layout.
     */
    public void setGuests(List<ChatRoomResp.ChatRoomData> chatRoomDataList) {
        if (chatRoomDataList == null) return;
        if (guests == null) {
            guests = new ArrayList<>();
        }
        guests.clear();
        guests.addAll(chatRoomDataList);
        notifyDataChanged();
    }

    /**
     * Updates the stored ticket of the first guest with this uid and redraws that row.
     */
    public void setTicket(long uid, long ticket) {
        try {
            if (guests != null && !guests.isEmpty()) {
                for (int i = 0; i < guests.size(); i++) {
                    if (guests.get(i).uid == uid) {
                        guests.get(i).ticket = ticket;
                        notifyRangeChanged(i, 1, null);
                        break;
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares values null-safely with TextUtils.equals. The noble row at position 0 is redrawn
     * only if a field changed and the last getItemCount counted the row.
     */
    public void setNobleInfo(String badgeText, String imageUrl) {
        if (hasGuests())
            return;
        boolean change = false;
        if (nobleEntry != null) {
            if (!TextUtils.equals(nobleEntry.badgeText, badgeText)) {
                change = true;
                nobleEntry.badgeText = badgeText;
            }
            if (!TextUtils.equals(nobleEntry.imageUrl, imageUrl)) {
                change = true;
                nobleEntry.imageUrl = imageUrl;
            }
        }
        if (nobleEntryCount > 0 && change) {
            notifyRangeChanged(0, 1, null);
        }
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Extends View.OnClickListener so that instances can be handed straight to
     * View.setOnClickListener in onCreateViewHolder.
     */
    public interface OnItemClickListener extends View.OnClickListener {
    }

    public interface OnGuestClickListener {
        void onGuestClick(long id, String nick);
    }

    /**
     * Adds an optional PositionFetcher. Its implicit super call picks DelayedTask's 50 ms default,
     * which both subclasses inherit.
     */
    private abstract class FetchTask extends DelayedTask {
        private final PositionFetcher fetcher;

        protected FetchTask(PositionFetcher fetcher) {
            this.fetcher = fetcher;
        }

        public PositionFetcher getFetcher() {
            return fetcher;
        }
    }

    private class RangeChangeTask extends FetchTask {
        private final int count;
        private int posi;

        private RangeChangeTask(int pos, int cnt, PositionFetcher fetcher) {
            super(fetcher);
            this.posi = pos;
            count = cnt;
        }

        @Override
        public void execute() {
            // When a fetcher is present, its value replaces the position given at construction.
            if (getFetcher() != null) {
                posi = getFetcher().getPosition();
            }

            notifyItemRangeChanged(posi, count);
        }
    }

    private class EntryChangeTask extends FetchTask {
        private final boolean inserted;
        private int posi;

        private EntryChangeTask(boolean inserted, int pos, PositionFetcher fetcher) {
            super(fetcher);
            this.inserted = inserted;
            this.posi = pos;
        }

        @Override
        public void execute() {
            if (getFetcher() != null) {
                posi = getFetcher().getPosition();
            }

            if (inserted) {
                notifyItemInserted(posi);
            } else {
                notifyItemRemoved(posi);
            }
        }
    }

    /**
     * Runnable that keeps re-posting itself every delayMillis while the RecyclerView computes a
     * layout, and calls execute only once it is free.
     */
    private abstract class DelayedTask implements Runnable {
        private final long delayMillis;

        public DelayedTask() {
            this(50);
        }

        public DelayedTask(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        @Override
        public final void run() {
            if (postIfLayoutBusy(this, delayMillis)) {
                return;
            }
            execute();
        }

        public abstract void execute();
    }
}
