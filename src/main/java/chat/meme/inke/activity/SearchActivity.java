/*
 * Searches users by the keyword typed in et_search and lists the results. While there are no
 * results it shows a grid of up to nine recommended accounts to follow. Each text change sets
 * currentKeyword on the main thread and sends the keyword to a handler on a private HandlerThread,
 * which calls FpnnClient. Each step back checks that the activity is not finishing and that the
 * keyword is still current, so stale responses are dropped. updateViewState shows one of the
 * progress bar, result list, empty state or recommendations. Recommendations reload on every
 * resume and on refresh. onDestroy clears the handler and quits its thread.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.adapter.SearchRecommendFollowsAdapter;
import chat.meme.inke.adapter.UserListAdapter;
import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.RecommendFollowersResponse;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.manager.FollowToggleSet;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.schema.SearchResultType;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

/**
 * 搜索用户的界面
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.recommend_performers)
    View recommend_performers;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_check)
    TextView iv_check;
    @BindView(R.id.progress_bar)
    View progress_bar;
    @BindView(R.id.listview)
    RecyclerView recyclerView;
    @BindView(R.id.search_empty_state)
    View search_empty_state;

    @BindView(R.id.recommend_recyclerview)
    RecyclerView recommend_recyclerview;

    private SearchRecommendFollowsAdapter recommendAdapter;
    private UserListAdapter userAdapter;
    /**
     * The full list from the last non-empty recommendation response, passed to
     * SearchRecommendActivity by showMore; null until such a response arrives.
     */
    private List<RecommendFollowersResponse.RecommendFollowersData> recommendFollowers;

    /**
     * Runs on searchThread's looper. It is created in onCreate and emptied in onDestroy before the
     * thread quits.
     */
    private Handler searchHandler;
    private HandlerThread searchThread;
    /**
     * Written by the text watcher on the main thread. The search thread and the network callbacks
     * read it to tell whether their keyword is stale.
     */
    private String currentKeyword;

    /**
     * One parameter object reused for every search: the uid from the login session, a fetch count
     * of 20 and the full return type, with the keyword set on the search thread before each
     * request.
     */
    private SearchParams searchParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getWindow().setBackgroundDrawable(null);

        searchParams = new SearchParams(LoginSessionManager.getUid());
        searchParams.setFetchCount(20);

        ButterKnife.bind(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Only the left padding is set, computed by DisplayUtils from the item width and the three
        // columns.
        recommend_recyclerview.setPadding(DisplayUtils.calculateSpacing((int) getResources().getDimension(R.dimen.item_recommend_follows_width), 3), 0, 0, 0);
        recommend_recyclerview.setLayoutManager(gridLayoutManager);
        recommendAdapter = new SearchRecommendFollowsAdapter(this, followCallback, true);
        recommend_recyclerview.setAdapter(recommendAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getResultAdapter creates userAdapter here, so it is non-null for the rest of the
        // activity's life.
        recyclerView.setAdapter(getResultAdapter());

        DividerDecoration.Builder builder = DividerDecoration.newBuilder(this);
        builder.setColor(getResources().getColor(R.color.new_cutting_line_color));
        builder.setBackground(getResources().getColor(R.color.new_main_color));
        builder.setThicknessPx(1);
        builder.setPaddingLeftDp(15);
        builder.setIncludeLast(false);
        DividerDecoration divider = builder.build();
        recyclerView.addItemDecoration(divider);

        // The text watcher is added further down, so clearing the text here starts no search.
        et_search.setText(null);
        searchParams.setReturnType(SearchResultType.TYPE_FULL);

        searchThread = new HandlerThread(SearchActivity.class.getSimpleName());
        searchThread.start();
        // Anonymous handler on the search thread. Its keyword field holds the keyword of the
        // message being handled and is touched only on that thread.
        searchHandler = new Handler(searchThread.getLooper()) {
            String keyword;
            // False once the activity is finishing. Otherwise it compares with TextUtils.equals,
            // which also treats two nulls as equal.
            boolean isCurrentKeyword() {
                if (isFinishing()) {
                    return false;
                }
                return TextUtils.equals(keyword, currentKeyword);
            }
            void showResultsIfCurrent(final List<UserCard> cards) {
                if (!isFinishing() && isCurrentKeyword()) {
                    showSearchResults(cards);
                }
            }
            @Override
            public void handleMessage(Message msg) {
                if (isFinishing()) {
                    // 已经销毁了，不需要再继续消息之后的处理
                    return;
                }
                // Any exception in this block, including one from the request call, is logged by
                // the catch below and does not stop the search thread.
                try {
                    keyword = msg.obj.toString();

                    // Skips a message the user has already typed past; for example, if the field
                    // reads "ab" by the time "a" is handled, "a" is not searched.
                    if (!isCurrentKeyword()) {
                        return;
                    }

                    // The watcher never sends an empty keyword, but if one arrives the view is
                    // only reset to the non-searching state.
                    if (TextUtils.isEmpty(keyword)) {
                        StreamingApplication.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateViewState(false, userAdapter != null && userAdapter.getItemCount() > 0);
                            }
                        });
                        return;
                    }

                    searchParams.setKeyword(keyword);

                    // This code runs on the search thread, so every view change is posted to the
                    // main handler.
                    StreamingApplication.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateViewState(true, userAdapter != null && userAdapter.getItemCount() > 0);
                        }
                    });

                    // Offline, the progress state posted above is replaced by a toast and the
                    // non-searching state.
                    if (!NetworkUtils.isNetworkConnected()) {
                        StreamingApplication.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (StreamingApplication.getInstance() == null) return;
                                CustomToast customToast = new CustomToast(StreamingApplication.getInstance(),
                                        StreamingApplication.getInstance().getString(R.string.cast_network_state));
                                customToast.show();
                                updateViewState(false, userAdapter != null && userAdapter.getItemCount() > 0);
                            }
                        });
                        return;
                    }

                    // The keyword is copied into a final local so the callbacks compare the
                    // keyword this request was made for, not the handler field, which a later
                    // message may overwrite.
                    final String requestKeyword = keyword;
                    FpnnClient.searchUsers(SearchActivity.this, null, null, null, searchParams,
                            new SimpleSubscriber<ObjectReturn<UserCardList>>(SearchActivity.this) {
                                @Override
                                public void onNext(ObjectReturn<UserCardList> result) {
                                    super.onNext(result);
                                    // Checked here and again in the posted runnable, because
                                    // currentKeyword can change between the callback and the main
                                    // thread running it.
                                    if (isFinishing() || !TextUtils.equals(requestKeyword, currentKeyword)) {
                                        return;
                                    }

                                    final List<UserCard> cards = result.getReturnObject(UserCardList.class).getCards();
                                    timber.log.Timber.d("searchUsers sucess (%s) result = %s",
                                            result.getReturnObject(UserCardList.class).toString(),
                                            cards.toString());

                                    StreamingApplication.mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing() && TextUtils.equals(requestKeyword, currentKeyword)) {
                                                showSearchResults(cards);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (isFinishing() || !TextUtils.equals(requestKeyword, currentKeyword)) {
                                        return;
                                    }

                                    StreamingApplication.mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing() && TextUtils.equals(requestKeyword, currentKeyword)) {
                                                // An error shows an empty result list, so
                                                // updateViewState falls back to recommendations or
                                                // the empty state.
                                                showSearchResults(Collections.<UserCard>emptyList());
                                            }
                                        }
                                    });
                                }
                            });
                } catch (Throwable throwable) {
                    timber.log.Timber.e(throwable);
                }
            }
        };

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isFinishing()) {
                    return;
                }

                String keyword = et_search.getText().toString();
                boolean isEmpty = TextUtils.isEmpty(keyword);
                // Set before the message is queued, so the search thread's staleness check always
                // compares against the newest text.
                currentKeyword = keyword;

                // Drops queued searches that have not started, so only the latest keyword stays in
                // the queue; a search already under way is filtered by the keyword checks.
                searchHandler.removeMessages(1000);
                // Empty text clears the result list at once on the main thread, without going
                // through the search thread.
                if (isEmpty || keyword.length() <= 0) {
                    // 显示个空的view
                    clearSearchResults();
                } else {
                    Message message = searchHandler.obtainMessage(1000);
                    message.obj = currentKeyword;
                    searchHandler.sendMessage(message);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (LocaleUtils.isEnglish()){
            iv_check.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Network callbacks still in flight may arrive afterwards; their isFinishing checks make
        // them do nothing.
        searchHandler.removeCallbacksAndMessages(null);
        searchThread.quit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the recommendation grid
        // is refreshed each time the screen comes back.
        loadRecommendFollowers();
    }

    @OnClick
    public void refreshPage(){
        loadRecommendFollowers();
    }

    /**
     * The first tap on a non-empty field clears the text, which the watcher turns into cleared
     * results; a tap on an empty field closes the screen.
     */
    @OnClick
    public void clickClose(){
        if (et_search.getText().length() == 0){
            finish();
        } else {
            et_search.setText(null);
        }
    }

    @OnClick
    public void showMore(){
        try {
            Intent intent = new Intent();
            intent.setClass(this, SearchRecommendActivity.class);
            // recommendFollowers is null until a recommendation response has arrived. Any
            // exception here is caught, and the tap then does nothing.
            intent.putExtra(SearchRecommendActivity.class.getSimpleName(), (Serializable) recommendFollowers);
            startActivity(intent);
        }catch (Exception e){

        }
    }

    private void loadRecommendFollowers(){
        OldResponseSubscriber<RecommendFollowersResponse> subscriber = new OldResponseSubscriber<RecommendFollowersResponse>() {
            @Override
            public void onResponseSucceed(RecommendFollowersResponse response) {
                super.onResponseSucceed(response);
                long currentUid = LoginSessionManager.getUid();
                // Only an error-free response with a non-empty list changes the grid. Every
                // response, success or failure, still refreshes the view state.
                if (response.getErrorCode() == 0 && response.getmData() != null && response.getmData().list != null
                        && response.getmData().list.size() > 0){
                    List<RecommendFollowersResponse.RecommendFollowersData> data = response.getmData().list;
                    if (data == null || data.isEmpty()) return;
                    recommendFollowers = data;
                    List<RecommendFollowersResponse.RecommendFollowersData> followers = new LinkedList<>();
                    // Takes the first nine entries, in order, whose uid is not the signed-in
                    // user's, and resets their followed flag. If the first entry is the user's own
                    // uid, entries two to ten are taken.
                    int i = 0;
                    for (RecommendFollowersResponse.RecommendFollowersData f : data){
                        if (i < 9 && f.getUid() != currentUid){
                            i++;
                            f.setFollowed(false);
                            followers.add(f);
                        }
                    }
                    followCallback.resetUids(followers);
                    recommendAdapter.setFollowers(followers);
                }
                updateViewState(false, userAdapter != null && userAdapter.getItemCount() > 0);
            }

            @Override
            public void onResponseFailed(int statusCode, String errorMsg) {
                super.onResponseFailed(statusCode, errorMsg);
                updateViewState(false, userAdapter != null && userAdapter.getItemCount() > 0);
            }
        };
        // The callbacks are observed on the main thread so they can touch views, and the request
        // itself runs on the IO scheduler.
        ConfigClient.getInstance().getRecommendSearchFollowers(false)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(subscriber);
    }

    private FollowToggleSet followCallback = new FollowToggleSet() {
        @Override
        public boolean toggleFollow(long uid) {
            // Returns the base class's result. When it is false the user is followed with source
            // "recommend"; otherwise the user is unfollowed.
            boolean isFollow = super.toggleFollow(uid);
            if (!isFollow) {
                PersonalInfoHandler.followUser(uid, null, "recommend", null);
            } else {
                PersonalInfoHandler.unfollowUser(uid, null, null);
            }
            return isFollow;
        }
    };

    /**
     * Creates the result adapter on the first call and returns the same instance afterwards. It is
     * built with getSearchSource, so a subclass overriding that method changes the source given to
     * the adapter.
     */
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getResultAdapter() {
        if (userAdapter == null) {
            userAdapter = new UserListAdapter(getSearchSource());
            userAdapter.setDefaultLayout(false);
        }
        return userAdapter;
    }

    protected void clearSearchResults() {
        if (userAdapter != null) {
            // Passes null cards; the visibility that follows depends on the adapter's item count
            // after the update.
            userAdapter.updateCards(null, true);
            updateViewState(false, userAdapter != null && userAdapter.getItemCount() > 0);
        }
    }

    protected void showSearchResults(List<UserCard> cards) {
        if (userAdapter != null) {
            userAdapter.updateCards(cards, true);
            updateViewState(false, userAdapter != null && userAdapter.getItemCount() > 0);
        }
    }

    /**
     * Searching shows only the progress bar. Otherwise results show only the list. With no
     * results, a non-empty recommendation grid is shown, except in SearchLiveControlActivity,
     * where the empty state is shown instead; for example, three recommendations and no results
     * show the grid.
     */
    protected void updateViewState(boolean isSearching, boolean hasResults) {
        if (isSearching) {
            progress_bar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            search_empty_state.setVisibility(View.GONE);
            recommend_performers.setVisibility(View.GONE);
        } else {
            if (hasResults) {
                progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                search_empty_state.setVisibility(View.GONE);
                recommend_performers.setVisibility(View.GONE);
            } else {
                if (recommendAdapter != null && recommendAdapter.getItemCount() > 0 && !(this instanceof SearchLiveControlActivity)) {
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    search_empty_state.setVisibility(View.GONE);
                    recommend_performers.setVisibility(View.VISIBLE);
                } else {
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    search_empty_state.setVisibility(View.VISIBLE);
                    recommend_performers.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Source string given to UserListAdapter when getResultAdapter creates it.
     */
    public String getSearchSource() {
        return "search";
    }
}
