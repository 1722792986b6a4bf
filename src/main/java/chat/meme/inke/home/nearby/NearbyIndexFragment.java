/*
 * Shows a nearby screen as one RecyclerView list built from a shared nearbyItems list: an optional
 * banner row, rows of live streams, and a user section with a title item and paging. A
 * pull-to-refresh, started from onSetup, onLoopRefresh or the user, calls loadNearbyIndex, which
 * fetches everything and rebuilds the list with DiffUtil. Filter changes and location clearing
 * call loadNearbyUsers, which rebuilds only the user part and reuses the banner and the cached
 * liveGroups. Load-more appends users. Every request reads filterStore, and every reply writes a
 * response key back into it, which the next page request sends. The fragment also asks for fine
 * location permission at most once per instance, when it becomes visible after its view exists.
 */
package chat.meme.inke.home.nearby;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.EmptyHolder;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.home.nearby.holder.NearByBannerHolder;
import chat.meme.inke.home.nearby.holder.NearbyLiveHolder;
import chat.meme.inke.home.nearby.holder.NearbyLiveTitleHolder;
import chat.meme.inke.home.nearby.holder.NearbyUserHolder;
import chat.meme.inke.home.nearby.holder.NearbyUserTitleHolder;
import chat.meme.inke.home.nearby.model.BaseNearby;
import chat.meme.inke.home.nearby.model.NearbyBannerList;
import chat.meme.inke.home.nearby.model.NearbyEmptyItem;
import chat.meme.inke.home.nearby.model.NearbyFeedResponse;
import chat.meme.inke.home.nearby.model.NearbyLive;
import chat.meme.inke.home.nearby.model.NearbyLiveList;
import chat.meme.inke.home.nearby.model.NearbyTitleItem;
import chat.meme.inke.home.nearby.model.NearbyUnusedItem;
import chat.meme.inke.home.nearby.model.NearbyUserListResponse;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

import rx.Observable;
import rx.functions.Action1;

/**
 * Receives refresh and load-more events from the SmartRefreshLayout and filter results from
 * NearbyFilterDialog, and drives all list loading from those callbacks.
 */
public class NearbyIndexFragment extends FeedSubFragment implements OnRefreshListener, OnLoadMoreListener, NearbyFilterDialog.OnFilterCallback {
    private NearbyAdapter adapter;
    private NearbyFilterDialog filterDialog;
    /**
     * Request parameters (age range, gender, response key, clear flag). The load methods create it
     * on first use, so onLoadMore and clearLocation assume a load has already run.
     */
    private NearbyRequestParams filterStore;
    /**
     * The exact list object the adapter shows. Each load replaces it, and both item decorations
     * also read it by adapter position.
     */
    private List<BaseNearby> nearbyItems;
    /**
     * Live rows from the last index load. loadNearbyUsers reinserts them, and gotoLiveRoom
     * flattens them. It is null when that load returned no lives.
     */
    private List<NearbyLiveList> liveGroups;
    @BindView(R.id.rv_nearby_content)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.sticky_head_view)
    View stickyHeadView;
    private ImageView clearLocationButton;
    /**
     * Becomes true only after the server confirms a clear. It drives the title item's selected
     * flag, the clear button drawable and which branch clearLocation takes.
     */
    private boolean locationCleared;

    /**
     * Passed when opening a user profile or a chat room. onActivityResult matches it to suppress
     * the next automatic refresh.
     */
    private int locationRequestCode = 11102;

    @Override
    protected boolean isLoopEnabled() {
        return false;
    }

    /**
     * Runs from onCreateView right after ButterKnife binding, so the bound views are set.
     * Load-more starts disabled, and a load response enables it once it contains users.
     */
    private void setupViews() {
        filterDialog = new NearbyFilterDialog();
        filterDialog.setFragmentManager(getFragmentManager());
        filterDialog.setFilterCallback(this);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        // The header slides in without pushing the list content down.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setThicknessPx(1);
        builder.setColor(getResources().getColor(R.color.new_cutting_line_color));
        // The divider is 1 px thick and indented 69 dp from the left.
        builder.setPaddingLeftDp(69);
        builder.setHiddenFilter(new DividerDecoration.HiddenItemFilter() {
            @Override
            public boolean isItemHidden(int position, View itemview) {
                // Out-of-range or empty cases return hidden, so a decoration pass that runs while
                // the list is being swapped never indexes outside nearbyItems.
                if (nearbyItems == null || nearbyItems.size() == 0 || position < 0 || position >= nearbyItems.size()) {
                    return true;
                }
                BaseNearby baseNearby = nearbyItems.get(position);
                // No divider is drawn under the user title, the live header item or a live row.
                // Dividers remain under the banner, user rows and the no-user placeholder.
                return baseNearby instanceof NearbyTitleItem ||
                        baseNearby instanceof NearbyEmptyItem ||
                        baseNearby instanceof NearbyLiveList;
            }
        });
        DividerDecoration divider = builder.build();
        stickyHeadView.setBackgroundColor(Color.WHITE);
        this.clearLocationButton = (ImageView) stickyHeadView.findViewById(R.id.clear_location_view);
        clearLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLocation();            }
        });

        View filterView = stickyHeadView.findViewById(R.id.filter_view);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.showDialog();
            }
        });
        TextView titleView = (TextView) stickyHeadView.findViewById(R.id.title);

        // The sticky title is bold for every locale except English.
        if(!LocaleUtils.isEnglish()){
            titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        recyclerView.addItemDecoration(new StickTitleDecoration(new StickTitleDecoration.StickyInterface() {
            @Override
            public boolean isHeader(int position) {
                // The title item and every user row count as header positions. The decoration
                // reports through onVisibleChange, and INVISIBLE keeps the head's layout space.
                return nearbyItems != null && nearbyItems.size() != 0 && position >= 0 && position < nearbyItems.size() && (nearbyItems.get(position) instanceof NearbyTitleItem || nearbyItems.get(position) instanceof NearbyUserListResponse.NearbyUser);
            }

            @Override
            public void onVisibleChange(boolean isVisible) {
                stickyHeadView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }));
        // With no item animator, DiffUtil dispatches and single-item notifies apply without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearbyAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * setUserVisibleHint can be called before the view exists. This flag keeps showLocationDialog
     * from running until onViewCreated.
     */
    private boolean viewCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags reset per instance, so the permission dialog can appear again only after the
        // fragment is recreated.
        viewCreated = false;
        locationDialogShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * Finds the first NearbyTitleItem, copies locationCleared into its selected flag and rebinds
     * only that position. It does nothing if the list has no title item.
     */
    private void refreshUserTitle() {
        if (nearbyItems == null || nearbyItems.size() == 0) {
            return;
        }
        int index = -1;
        for (int i = 0, size = nearbyItems.size(); i < size; i++) {
            BaseNearby item = nearbyItems.get(i);
            if (item instanceof NearbyTitleItem) {
                ((NearbyTitleItem) item).selected = locationCleared;
                index = i;
                break;
            }
        }
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }

    }

    private AlertDialog locationDialog;
    private boolean locationDialogShown;

    /**
     * The guards run in order: the dialog was already offered in this instance, there is no
     * activity, it is showing now, or permission is already granted. The flag is set before
     * showing, so a cancel also counts as the one attempt.
     */
    private void showLocationDialog() {
        if (locationDialogShown) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (locationDialog != null && locationDialog.isShowing()) {
            return;
        }
        if (PermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationDialogShown = true;
        locationDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.near_prompt)
                .setMessage(R.string.near_positioning)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.near_open, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() == null) {
                            return;
                        }
                        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                        // shouldShowRequestPermissionRationale returns true only after an earlier
                        // denial that can still be asked again. Then the system prompt is
                        // requested with code 1000. In every other case the app's details page in
                        // system Settings opens instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission[0])) {
                            requestPermissions(permission, 1000);
                        } else {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri;
                            uri = Uri.fromParts("package", requireContext().getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                }).create();
        // AlertDialog buttons exist only once the dialog is shown, so the colours are applied in
        // the show listener rather than right after create.
        locationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                locationDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#9a9bab"));
                locationDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ff1e76"));
            }
        });

        if (!isDetached()) {
            locationDialog.show();
        }
    }


    /**
     * Splits lives into rows so that every row after the first one or two holds three items. For
     * size up to 2 there is one row. For 3 the rows are 1+2. Otherwise size % 3 picks the head:
     * remainder 0 gives 1+2 then threes (9 → 1,2,3,3), remainder 1 gives 1 then threes (7 →
     * 1,3,3), and remainder 2 gives 2 then threes (8 → 2,3,3).
     */
    private List<NearbyLiveList> buildLiveGroups(List<NearbyLive> liveList) {
        int size = liveList.size();
        // Filled from inside subscribe callbacks, so it is final. Observable.from over a list with
        // no scheduler emits synchronously, so all rows are added before the return.
        final List<NearbyLiveList> groups = new ArrayList<>();
        if (size <= 2) {
            groups.add(new NearbyLiveList(liveList));
        } else if (size == 3) {
            // subList returns views backed by liveList, so the rows share the response's list
            // rather than copies.
            groups.add(new NearbyLiveList(liveList.subList(0, 1)));
            groups.add(new NearbyLiveList(liveList.subList(1, size)));
        } else {
            int sub = size % 3;
            if (sub == 0) {
                groups.add(new NearbyLiveList(liveList.subList(0, 1)));
                groups.add(new NearbyLiveList(liveList.subList(1, 3)));
                Observable.from(liveList.subList(3, size))
                        .buffer(3)
                        .subscribe(new Action1<List<NearbyLive>>() {
                            @Override
                            public void call(List<NearbyLive> nearbyLives) {
                                groups.add(new NearbyLiveList(nearbyLives));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            } else if (sub == 1) {
                groups.add(new NearbyLiveList(liveList.subList(0, 1)));
                Observable.from(liveList.subList(1, size))
                        .buffer(3)
                        .subscribe(new Action1<List<NearbyLive>>() {
                            @Override
                            public void call(List<NearbyLive> nearbyLives) {
                                groups.add(new NearbyLiveList(nearbyLives));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            } else {
                groups.add(new NearbyLiveList(liveList.subList(0, 2)));
                Observable.from(liveList.subList(2, size))
                        .buffer(3)
                        .subscribe(new Action1<List<NearbyLive>>() {
                            @Override
                            public void call(List<NearbyLive> nearbyLives) {
                                groups.add(new NearbyLiveList(nearbyLives));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }
        return groups;
    }

    /**
     * The title goes into the arguments, and getTitle reads it back with an empty default.
     */
    public static NearbyIndexFragment newInstance(String title) {
        NearbyIndexFragment fragment = new NearbyIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps each model class to a view type: banner 6, NearbyTitleItem 2, NearbyEmptyItem 1 (live
     * title layout), user 4, live row 3, NearbyUnusedItem 5. It forwards holder callbacks to the
     * fragment.
     */
    class NearbyAdapter extends BaseRecyclerViewAdapter<BaseNearby> implements NearbyUserTitleHolder.NearbyUserOperationCallback, NearbyUserHolder.OnNearbyUserClickCallback, NearbyLiveClickCallback {
        /**
         * Holds the same list reference the fragment assigns through setItems, so changes to
         * nearbyItems are visible here after a notify.
         */
        private List<BaseNearby> items;

        public NearbyAdapter(Context context) {
            super(context);
        }

        @Override
        public List<?> getDataList() {
            return items;
        }

        @Override
        public BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            View rootView;
            switch (viewType) {
                case 1:
                    rootView = inflater.inflate(R.layout.item_nearby_live_title, parent, false);
                    return new NearbyLiveTitleHolder(rootView);
                case 2:
                    rootView = inflater.inflate(R.layout.item_nearby_user_title, parent, false);
                    NearbyUserTitleHolder userTitleHolder = new NearbyUserTitleHolder(rootView);
                    userTitleHolder.setOperationCallback(this);
                    return userTitleHolder;
                case 3:
                    rootView = inflater.inflate(R.layout.item_nearby_live, parent, false);
                    NearbyLiveHolder liveHolder = new NearbyLiveHolder(rootView);
                    liveHolder.setClickCallback(this);
                    return liveHolder;
                case 4:
                    rootView = inflater.inflate(R.layout.item_nearby_user, parent, false);
                    NearbyUserHolder userHolder = new NearbyUserHolder(rootView);
                    userHolder.setCallback(this);
                    return userHolder;
                case 5:
                    rootView = inflater.inflate(R.layout.item_nearby_user_non_data, parent, false);
                    return new EmptyHolder(rootView);
                case 6:
                    rootView = inflater.inflate(R.layout.item_banner, parent, false);
                    return new NearByBannerHolder(rootView);
                // Any other view type gets a bare EmptyHolder.
                default:
                    return EmptyHolder.create(NearbyIndexFragment.this.context);
            }
        }

        @Override
        public int getItemViewType(int position) {
            BaseNearby item = items.get(position);
            if (item instanceof NearbyBannerList) {
                return 6;
            }else if (item instanceof NearbyTitleItem) {
                return 2;
            } else if (item instanceof NearbyEmptyItem) {
                return 1;
            } else if (item instanceof NearbyUserListResponse.NearbyUser) {
                return 4;
            } else if (item instanceof NearbyLiveList) {
                return 3;
            } else if (item instanceof NearbyUnusedItem) {
                return 5;
            }
            // Models outside the six known classes fall back to the base adapter's view type.
            return super.getItemViewType(position);
        }

        @Override
        public void gotoUserProfile(Intent intent) {
            if (isDetached()) {
                return;
            }
            // Both launches use locationRequestCode, so returning from a profile or a chat room
            // suppresses the next auto-refresh.
            startActivityForResult(intent, locationRequestCode);
        }

        @Override
        public void gotoChatRoom(Intent intent) {
            if (isDetached()) {
                return;
            }
            startActivityForResult(intent, locationRequestCode);
        }

        @Override
        public BaseNearby getItem(int position) {
            return items.get(position);
        }

        @Override
        public void gotoLiveRoom(StreamFeed target) {
            // Collects every live from liveGroups in row order into FeedCacheManager, then opens
            // the tapped stream with the nearby source tags. This relies on liveGroups being
            // non-null whenever a live row can be tapped.
            ArrayList<StreamFeed> feeds = new ArrayList<>();
            for (NearbyLiveList liveList : liveGroups) {
                feeds.addAll(liveList.getLives());
            }
            FeedCacheManager.getInstance().setFeeds(feeds);
            CommonUtils.openStreamFromFeed(getContext(), target, "nearby_live", 0, "nearby");
        }

        @Override
        public void onFilterClick() {
            filterDialog.showDialog();
        }

        @Override
        public void onLocationClick(ImageView imageView) {
            NearbyIndexFragment.this.clearLocation();
        }

        public void setItems(List<BaseNearby> items) {
            this.items = items;
        }
    }

    /**
     * Acts as a toggle. When cleared, it resets the response key and clear flag, restores the
     * button and reloads users at once. Otherwise it asks for confirmation, calls the server, and
     * on success only marks the state, sets clear flag 1 and updates the button and title without
     * reloading.
     */
    private void clearLocation() {
        if (locationCleared) {
            locationCleared = false;
            // An empty key makes the following user request start from the first page.
            filterStore.setRKey("");
            filterStore.setClearFlag(0);
            clearLocationButton.setImageResource(R.drawable.home_btn_clearlocation_n);
            refreshUserTitle();
            loadNearbyUsers();
        } else {
            final AlertDialog tipDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.near_eliminate)
                    .setMessage(R.string.near_news)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ConfigClient.getInstance().clearNearby()
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new ResponseSubscriber<Object>() {
                                        @Override
                                        public void onResponseSucceed(Object bean) {
                                            // The state changes only on a successful reply, so a
                                            // failed request leaves the UI and filterStore
                                            // unchanged.
                                            locationCleared = true;
                                            CustomToast.makeTextFromResource(getActivity(), R.string.near_successful).show()     ;
                                            filterStore.setClearFlag(1);
                                            clearLocationButton.setImageResource(R.drawable.home_btn_clearlocation_d);
                                            refreshUserTitle();
                                        }
                                    });
                        }
                    }).create();
            tipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    tipDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#9a9bab"));
                    tipDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ff1e76"));
                }
            });
            tipDialog.show();
        }
    }

    @Override
    public void onFilterCompleted(int ageMin, int ageMax, int gender) {
        filterStore.setAgeMin(ageMin);
        filterStore.setAgeMax(ageMax);
        filterStore.setGender(gender);
        filterStore.setRKey("");
        loadNearbyUsers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == locationRequestCode) {
            // Coming back from a profile or chat room sets a one-shot flag that makes the next
            // onLoopRefresh return without refreshing.
            skipAutoRefresh = true;
        }
        timber.log.Timber.e("UFree-> onActivityResult: requestCode: " + requestCode + ".resultCode: " + resultCode);
    }

    /**
     * Full reload behind pull-to-refresh. It always starts from an empty key and adds top=8 to the
     * built parameters. The reply's key is saved for later pages.
     */
    private void loadNearbyIndex() {
        if (filterStore == null) {
            filterStore = NearbyRequestParams.create();
        }
        filterStore.setRKey("");
        Map<String, Object> params = filterStore.build();
        params.put("top", 8);
        ConfigClient.getInstance().getNearbyIndex(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<NearbyFeedResponse>() {
                    // Stops the refresh header, and shows the empty view only when nothing was
                    // displayed before, so a failed refresh keeps the old list on screen.
                    private void finishFailedLoad() {
                        if (smartRefreshLayout != null) {
                            if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                                smartRefreshLayout.finishRefresh(100);
                            }
                        }
                        if (nearbyItems == null || nearbyItems.size() == 0) {
                            showEmptyState();
                        }
                    }

                    @Override
                    public void onResponseSucceed(NearbyFeedResponse bean) {
                        if (smartRefreshLayout != null) {
                            if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                                smartRefreshLayout.finishRefresh(100);
                            }
                        }
                        // Saves the reply's key so onLoadMore asks for the page after this one.
                        filterStore.setRKey(bean.responseKey);
                        // The list order is: banner row, then the live header item and live rows,
                        // then the user title with users. When there are lives but no users, the
                        // placeholder follows the title. With neither, the list stays empty.
                        List<BaseNearby> items = new ArrayList<>();
                        // banner列表
                        boolean banners = (bean.banners != null  && !bean.banners.isEmpty());
                        if (banners) {
                            final NearbyBannerList bannerList = new NearbyBannerList();
                            bannerList.banners = bean.banners;
                            items.add(bannerList);
                        }
                        // 附近的直播
                        boolean hasLive = (bean.liveList != null && bean.liveList.size() > 0);
                        // Cleared first, so a reply without lives leaves no stale rows for
                        // loadNearbyUsers or gotoLiveRoom.
                        liveGroups = null;
                        if (hasLive) {
                            liveGroups = buildLiveGroups(bean.liveList);
                            items.add(new NearbyEmptyItem());
                            items.addAll(liveGroups);
                        }
                        boolean hasUsers = (bean.userList != null && bean.userList.size() > 0);
                        //附近的用户
                        if (hasUsers) {
                            // Load-more is enabled here and in loadNearbyUsers, and nothing shown
                            // turns it back off.
                            smartRefreshLayout.setEnableLoadMore(true);
                            items.add(new NearbyTitleItem(locationCleared));
                            items.addAll(bean.userList);
                        } else if (hasLive) {
                            items.add(new NearbyTitleItem(locationCleared));
                            items.add(new NearbyUnusedItem());
                        }

                        // The old list is kept only to diff against. The adapter gets the new list
                        // before dispatch, so rebinds read the new items.
                        List<BaseNearby> oldList = nearbyItems;
                        NearbyIndexFragment.this.nearbyItems = items;
                        if (items.size() > 0) {
                            showListState();
                            adapter.setItems(nearbyItems);
                            final NearbyDiffCallback diffCallback = new NearbyDiffCallback(oldList, items);
                            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
                        } else {
                            // An empty reply hides the list and forces a full rebind.
                            showEmptyState();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        finishFailedLoad();
                    }
                });
    }

    /**
     * One-shot flag read and cleared by onLoopRefresh.
     */
    private boolean skipAutoRefresh = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the page is already visible when its view is created.
        // setUserVisibleHint covers it becoming visible later.
        if (getUserVisibleHint()) {
            showLocationDialog();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated && isVisibleToUser) {
            showLocationDialog();
        }
    }

    /**
     * Reloads only the user part with the current filterStore, whose key was just reset by the
     * callers here. It rebuilds the list as the old banner (if it was first), the cached live
     * rows, a title, then users or a placeholder. Then it rebinds everything rather than diffing.
     */
    private void loadNearbyUsers() {
        if (filterStore == null) {
            filterStore = NearbyRequestParams.create();
        }
        ConfigClient.getInstance().getNearbyUser(filterStore.build())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<NearbyUserListResponse>() {
                    @Override
                    public void onResponseSucceed(NearbyUserListResponse response) {
                        filterStore.setRKey(response.key);
                        if (smartRefreshLayout != null) {
                            if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                                smartRefreshLayout.finishRefresh(100);
                            }
                        }
                        List<BaseNearby> oldItems = nearbyItems;
                        nearbyItems = new ArrayList<>();
                        // The banner is kept only when it was the first item, which is where
                        // loadNearbyIndex puts it.
                        if (oldItems != null && oldItems.size() > 0 && oldItems.get(0) instanceof NearbyBannerList) {
                            nearbyItems.add(oldItems.get(0));
                        }
                        // 附近的直播
                        if (liveGroups != null) {
                            nearbyItems.add(new NearbyEmptyItem());
                            nearbyItems.addAll(liveGroups);
                        }
                        nearbyItems.add(new NearbyTitleItem(locationCleared));
                        if (response.isValidList()) {
                            nearbyItems.addAll(response.list);
                            smartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            nearbyItems.add(new NearbyUnusedItem());
                        }
                        showListState();
                        adapter.setItems(nearbyItems);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (smartRefreshLayout != null) {
                            if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                                smartRefreshLayout.finishRefresh(100);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the empty view in place of the list. The two state methods each switch exactly one of
     * the two views visible.
     */
    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showListState() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * First setup goes through the same path as a loop refresh, so a pending skip flag applies
     * here too.
     */
    @Override
    public void onSetup() {
        onLoopRefresh();
    }

    @Override
    public CharSequence getTitle() {
        return getArguments().getString("title", "");
    }

    /**
     * Consumes the skip flag once. Otherwise it starts the header refresh programmatically unless
     * one is running, and that reaches onRefresh and loadNearbyIndex.
     */
    @Override
    public void onLoopRefresh() {
        if (skipAutoRefresh) {
            skipAutoRefresh = false;
            return;
        }
        if (smartRefreshLayout != null && smartRefreshLayout.getState() != RefreshState.Refreshing) {
            smartRefreshLayout.autoRefresh(100);
        }
    }

    /**
     * Requests the next page with the key saved by the last reply. Users are appended to
     * nearbyItems, which is the adapter's own list, so a notify is enough. The key is updated even
     * when the page is not a valid list.
     */
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        ConfigClient.getInstance().getNearbyUser(filterStore.build())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<NearbyUserListResponse>() {
                    @Override
                    public void onResponseSucceed(NearbyUserListResponse response) {
                        refreshLayout.finishLoadMore(100);
                        filterStore.setRKey(response.key);
                        if (response.isValidList()) {
                            nearbyItems.addAll(response.list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        refreshLayout.finishLoadMore(100);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Loads only while the layout reports the Refreshing state, which both user pulls and
        // autoRefresh reach.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
            loadNearbyIndex();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 comes from the permission request in the location dialog. On a grant it starts
        // location updates and triggers a refresh, which the skip flag can still suppress.
        if (requestCode == 1000) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getContext() == null) {
                    return;
                }
                LocationUtils.startLocationUpdates(getContext().getApplicationContext());
                onLoopRefresh();
            }
        }
    }
}
