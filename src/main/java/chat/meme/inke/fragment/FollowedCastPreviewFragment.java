/*
 * Shows a day-by-day schedule of upcoming live streams, split into streamers the user follows and
 * recommended ones. onRefresh fetches the preview list, converts its second-based times to
 * milliseconds, groups items into DayData by day offset from the server's current time, adds empty
 * days so offsets 0 to 9 exist, and sorts them by time. refreshWeekTabs then builds one tab per
 * day and reselects a day, and selectDay recolors the tabs and reloads listAdapter, which lists
 * the selected day's followed items before its recommended ones. While the fragment is visible,
 * refreshTask on the main handler repeats the load every two minutes; hiding or destroying the
 * fragment cancels it.
 */
package chat.meme.inke.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.cast_preview.GetLivePrevListResp;
import chat.meme.inke.utils.AppHelper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ludoking.chat.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowedCastPreviewFragment extends MeMeBaseFragment implements View.OnClickListener,
        OnRefreshListener {

    /**
     * Kept across onCreateView calls so the layout is inflated, bound and loaded only once; later
     * calls return this same view.
     */
    View rootView;
    @BindView(R.id.week_container)
    ViewGroup week_container;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresher;

    /**
     * The day whose items the list shows; null until the first successful load, and its weekHolder
     * must already be set because selectDay recolors it.
     */
    DayData selectedDay = null;
    /**
     * Server current time in milliseconds from the last response; an offline item scheduled before
     * it is labeled late.
     */
    private long baseTime;
    /**
     * Days sorted by dayMillis, one per tab in week_container, replaced whole on each successful
     * load.
     */
    private List<DayData> days;
    /**
     * Rows are the selected day's followed items followed by its recommended items; with 2
     * followed and 3 recommended, the count is 5, rows 0 and 1 are followed and row 2 is
     * recommended index 0.
     */
    BaseAdapter listAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Besides counting, this toggles empty_view, so the empty state follows every
            // notifyDataSetChanged.
            int result = selectedDay == null ? 0 : (selectedDay.followedItems.size() + selectedDay.recommendedItems.size());
            if (result == 0) {
                empty_view.setVisibility(View.VISIBLE);
            } else {
                empty_view.setVisibility(View.GONE);
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the followed list are shifted back by its size to index into
            // recommendedItems.
            if (position >= selectedDay.followedItems.size()) {
                return selectedDay.recommendedItems.get(position - selectedDay.followedItems.size());
            } else {
                return selectedDay.followedItems.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.pre_cast_list_item, null);
                // The ItemHolder constructor stores itself as the view's tag, so the getTag below
                // works for new and recycled rows alike.
                new ItemHolder(convertView);
            }
            ItemHolder holder = (ItemHolder) convertView.getTag();
            final GetLivePrevListResp.CastPreviewItem item = (GetLivePrevListResp.CastPreviewItem) getItem(position);
            // section title on the first followed and the first recommended row
            if (position == 0 || position == selectedDay.followedItems.size()) {
                holder.titleContainer.setVisibility(View.VISIBLE);
                // With no followed items, position 0 is also the first recommended row, so it gets
                // the recommended title instead of the followed one.
                if (selectedDay.followedItems.isEmpty()) {
                    holder.titleView.setText(R.string.forecast_recommend);
                } else {
                    holder.titleView.setText(position == 0 ? R.string.forecast_follow : R.string.forecast_recommend);
                }
            } else {
                holder.titleContainer.setVisibility(View.GONE);
            }
            // Followed rows never show the add button; recommended rows hide it (keeping its
            // space) when the user already follows that streamer.
            if (position < selectedDay.followedItems.size()) {
                holder.addButton.setVisibility(View.GONE);
            } else {
                if (PersonalInfoHandler.isFollowed(item.uid)) {
                    holder.addButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.addButton.setOnClickListener((v) -> {
                        // Button and list stay disabled until FollowedCastFollowListener handles
                        // the result; the day is captured now so the listener gets the day that
                        // was shown at click time.
                        holder.addButton.setEnabled(false);
                        listview.setEnabled(false);
                        DayData day = selectedDay;
                        PersonalInfoHandler.followUser(item.uid, new FollowedCastFollowListener(FollowedCastPreviewFragment.this, holder, day, item), "order", null);
                    });
                }
            }
            holder.nameView.setText(item.nick);
            ImageLoader.with(holder.portraitView).loadUrl(item.portrait);
            if (!item.online) {
                holder.liveStatusImage.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                // Rows are recycled, so a listener from an earlier use of this view is cleared
                // here.
                holder.statusContainer.setOnClickListener(null);
                // An offline item whose appointment is earlier than the last server time shows the
                // late label; otherwise the status text is blank.
                if (item.appointmentTime < baseTime) {
                    holder.statusView.setText(R.string.forecast_late);
                } else {
                    holder.statusView.setText(null);
                }
                holder.statusView.setTypeface(Typeface.DEFAULT);
            } else {
                holder.statusView.setVisibility(View.GONE);
                holder.liveStatusImage.setVisibility(View.VISIBLE);
                ImageLoader.with(holder.liveStatusImage).loadResource(R.drawable.dt_tag_live_pink);
            }
            // Offline rows open the streamer's profile; online rows go straight into the stream.
            holder.itemView.setOnClickListener((v) -> {
                if (!item.online) {
                    GeneralUserInfoActivity.start(FollowedCastPreviewFragment.this.getActivity(), item.uid);
                } else {
                    StreamServiceHelper.startStream(FollowedCastPreviewFragment.this.getActivity(), item.uid, 1005, 0L);
                }
            });
            // Appointment time is shown in the device time zone as 24-hour HH:mm, so 9:05 in the
            // evening becomes 21:05.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(item.appointmentTime);
            int minute = c.get(Calendar.MINUTE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            holder.timeView.setText(String.format("%02d:%02d", hour, minute));
            return convertView;
        }
    };

    /**
     * Reuses existing tab views by position, inflates only the extra ones needed, removes surplus
     * tabs, then restores a selection.
     */
    private void refreshWeekTabs() {
        // The callback can arrive after the fragment left its activity; inflating tabs then would
        // need a live activity.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int count = days == null ? 0 : days.size();
        Calendar c = Calendar.getInstance();
        int i = 0;
        for (; i < count; ++i) {
            View view;
            if (i >= week_container.getChildCount()) {
                view = View.inflate(getActivity(), R.layout.pre_cast_day_item, null);
                new WeekHolder(view);
                week_container.addView(view);
            } else {
                view = week_container.getChildAt(i);
            }
            WeekHolder holder = (WeekHolder) view.getTag();
            holder.rootView.setOnClickListener(this);
            DayData day = days.get(i);
            holder.day = day;
            // Links tab and day both ways: onClick finds the day from the tab, selectDay finds the
            // tab from the day.
            day.weekHolder = holder;
            c.setTimeInMillis(day.dayMillis);
            int month = c.get(Calendar.MONTH) + 1;
            int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            // Reused tabs may still carry the selected color; all start black and selectDay
            // recolors the chosen one.
            holder.dateView.setTextColor(0xFF000000);
            holder.weekDayView.setTextColor(0xFF000000);
            String weekDay = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            // Offset 0 reads as today, 1 as tomorrow, others as month/day, so March 7 shows as
            // 3/7.
            if (day.dayIndex == 0) {
                holder.dateView.setText(R.string.forecast_today);
            } else if (day.dayIndex == 1) {
                holder.dateView.setText(R.string.forecast_tomorrow);
            } else {
                holder.dateView.setText(String.format("%d/%d", month, dayOfMonth));
            }
            holder.weekDayView.setText(weekDay);
        }
        // Removing at i shifts later children down, so i stays put until the surplus tabs are
        // gone.
        while (i < week_container.getChildCount()) {
            week_container.removeViewAt(i);
        }
        // Keeps the same day offset selected across a reload, so a user viewing offset 3 still
        // sees offset 3; if it no longer exists, the first day is used.
        if (selectedDay != null) {
            int index = selectedDay.dayIndex;
            DayData newSelected = null;
            for (DayData day : days) {
                if (day.dayIndex == index) {
                    newSelected = day;
                }
            }
            // Clearing first means selectDay neither returns early nor recolors the old day's
            // holder, which may now belong to a different day.
            selectedDay = null;
            if (newSelected == null) {
                if (days != null && !days.isEmpty()) {
                    newSelected = days.get(0);
                }
            }
            selectDay(newSelected);
        } else {
            selectDay(days != null && !days.isEmpty() ? days.get(0) : null);
        }
    }

    /**
     * Returns early when the day is unchanged; otherwise turns the old tab black, the new one
     * pink, and reloads the list.
     */
    private void selectDay(DayData newSelected) {
        if (newSelected == selectedDay) {
            return;
        }
        if (selectedDay != null) {
            selectedDay.weekHolder.dateView.setTextColor(0xFF000000);
            selectedDay.weekHolder.weekDayView.setTextColor(0xFF000000);
        }
        selectedDay = newSelected;
        selectedDay.weekHolder.dateView.setTextColor(0xFFFF1E76);
        selectedDay.weekHolder.weekDayView.setTextColor(0xFFFF1E76);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Only tabs carry a WeekHolder tag, so other clicks are ignored.
        Object tag = v.getTag();
        if (tag != null && tag instanceof WeekHolder) {
            WeekHolder holder = (WeekHolder) tag;
            selectDay(holder.day);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.pre_cast_tab, null);
            ButterKnife.bind(this, rootView);
            // Only pull-to-refresh is used; loading more is switched off.
            swipeRefresher.setEnableLoadMore(false);
            swipeRefresher.setEnableLoadMoreWhenContentNotFull(true);
            swipeRefresher.setEnableHeaderTranslationContent(false);
            swipeRefresher.setOnRefreshListener(this);

            listview.setEmptyView(empty_view);
            listview.setDividerHeight(0);
            listview.setDivider(null);
            listview.setAdapter(listAdapter);

            // Initial load as soon as the views are bound.
            onRefresh(swipeRefresher);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending reload so refreshTask doesn't run after the fragment is destroyed.
        StreamingApplication.mainHandler.removeCallbacks(refreshTask);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden stops the periodic reload; becoming visible loads at once, which also reschedules
        // it.
        if (hidden) {
            StreamingApplication.mainHandler.removeCallbacks(refreshTask);
        } else {
            onRefresh(swipeRefresher);
        }
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // The argument is unused; onRefresh always works on swipeRefresher and returns early if
        // the view isn't bound yet.
        onRefresh(null);
    }

    /**
     * Posted by onRefresh two minutes ahead; it reloads only while the activity is alive, and each
     * run posts the next one.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                onRefresh(swipeRefresher);
            }
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshlayout1) {
        // Null until onCreateView binds the views, so calls before that do nothing.
        if (swipeRefresher == null) {
            return;
        }
        // Shows the refreshing state unless one is already running; finishRefresh in the callbacks
        // ends it.
        if (swipeRefresher.getState() != RefreshState.Refreshing) {
            swipeRefresher.autoRefresh();
        }
        // reload periodically while visible
        StreamingApplication.mainHandler.removeCallbacks(refreshTask);
        // Removing before posting keeps only one pending task; 120 * 1000 ms is two minutes.
        StreamingApplication.mainHandler.postDelayed(refreshTask, 120 * 1000L);
        ConfigClient.getInstance().getLivePreviewList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldResponseSubscriber<GetLivePrevListResp>() {
                    @Override
                    public void onResponseSucceed(GetLivePrevListResp rsp) {
                        super.onResponseSucceed(rsp);
                        // A late response for a detached fragment is dropped without touching
                        // views or data.
                        if (isDetached()) {
                            return;
                        }
                        if (swipeRefresher != null) {
                            swipeRefresher.finishRefresh();
                        }
                        if (null != rsp) {
                            if (null != rsp.data) {
                                // server times arrive in seconds
                                rsp.data.currTime = rsp.data.currTime * 1000;
                                Map<Integer, DayData> groups = new LinkedHashMap<>();
                                // Walks the followed map first, then the recommended map; the
                                // identity check below picks the list each item joins.
                                for (Map<String, GetLivePrevListResp.CastPreviewItem> map : new Map[]{rsp.data.appointmentList, rsp.data.appointmentRecommendList}) {
                                    for (GetLivePrevListResp.CastPreviewItem item : map.values()) {
                                        // Times are converted in place, so each response object
                                        // must be processed only once.
                                        item.appointmentTime *= 1000;
                                        // Items on a negative day offset are skipped and never
                                        // shown.
                                        int index = AppHelper.getDaysBetween(rsp.data.currTime, item.appointmentTime);
                                        if (index < 0) {
                                            continue;
                                        }
                                        DayData day = groups.get(index);
                                        if (day == null) {
                                            // A day created from an item takes that item's time as
                                            // dayMillis, used for its date label and sort order.
                                            day = new DayData(item.appointmentTime, index);
                                            groups.put(index, day);
                                        }
                                        if (rsp.data.appointmentList == map) {
                                            day.followedItems.add(item);
                                        } else {
                                            day.recommendedItems.add(item);
                                        }
                                    }
                                }
                                // fill in the days without any preview
                                for (int i = 0; i < 10; ++i) {
                                    if (groups.containsKey(i)) {
                                        continue;
                                    }
                                    // Fills a gap with current time plus whole days, e.g. offset 2
                                    // is currTime + 172800000 ms; offsets beyond 9 appear only
                                    // when they have items.
                                    long dayMillis = rsp.data.currTime + i * 24 * 60 * 60 * 1000L;
                                    groups.put(i, new DayData(dayMillis, i));
                                }
                                List<DayData> result = new LinkedList<>();
                                result.addAll(groups.values());
                                // Map order is item days first, then filler days, so sorting by
                                // dayMillis restores calendar order.
                                Collections.sort(result, new Comparator<DayData>() {
                                    @Override
                                    public int compare(DayData o1, DayData o2) {
                                        return o1.dayMillis > o2.dayMillis ? 1 : -1;
                                    }
                                });
                                // Data is swapped in before refreshWeekTabs, which reads days and
                                // reselects.
                                days = result;
                                baseTime = rsp.data.currTime;
                                refreshWeekTabs();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        // On failure only the refresh state ends; the previous days and selection
                        // stay.
                        swipeRefresher.finishRefresh();
                    }
                });
    }

    /**
     * Cached lookups of a list row's views, stored as the row's tag.
     */
    static class ItemHolder {
        final View itemView;
        final TextView nameView;
        final TextView statusView;
        final TextView timeView;
        final MeMeDraweeView portraitView;
        final MeMeDraweeView liveStatusImage;
        final View statusContainer;
        final ImageView addButton;

        final View titleContainer;
        final TextView titleView;

        ItemHolder(View view) {
            itemView = view;
            addButton = (ImageView) view.findViewById(R.id.iv_add);
            titleContainer = view.findViewById(R.id.title_container);
            titleView = view.findViewById(R.id.tv_title);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            portraitView = (MeMeDraweeView) view.findViewById(R.id.iv_portrait);
            statusContainer = view.findViewById(R.id.status_container);
            liveStatusImage = (MeMeDraweeView) view.findViewById(R.id.iv_status);
            view.setTag(this);
        }
    }

    /**
     * Views of one day tab plus the day it currently shows, stored as the tab's tag.
     */
    private static class WeekHolder {
        final View rootView;
        final TextView weekDayView;
        final TextView dateView;
        DayData day;

        private WeekHolder(View view) {
            rootView = view;
            weekDayView = (TextView) view.findViewById(R.id.tv_week_day);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            view.setTag(this);
        }
    }

    /**
     * One schedule day: dayIndex is its day offset from the server time (unique per load),
     * dayMillis a time on that day, and weekHolder the tab set by refreshWeekTabs.
     */
    static class DayData {
        final int dayIndex;
        final long dayMillis;
        final List<GetLivePrevListResp.CastPreviewItem> followedItems = new LinkedList<>();
        final List<GetLivePrevListResp.CastPreviewItem> recommendedItems = new LinkedList<>();
        WeekHolder weekHolder;

        DayData(long dayMillis, int index) {
            this.dayIndex = index;
            this.dayMillis = dayMillis;
        }
    }
}
