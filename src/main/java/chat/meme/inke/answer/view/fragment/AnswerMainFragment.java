/*
 * Drives the quiz home screen from a status LiveData in the main view model. Each status update
 * goes through updateStatus, which fills the award, rank and revive count, then shows one of three
 * states: a running round with an animated join image, a pending round with a reservation label,
 * or the next round's time and bonus. Each update also tries once to join a Netty room. Pushed
 * room messages then patch the cached status (round begin and end) or the static AnswerState
 * counters (online and revive counts). Observers use the fragment as lifecycle owner, so they
 * deliver only once started, after onCreateView has bound the views; onDestroy releases bindings,
 * observers, the room listener and the broadcast timer.
 */
package chat.meme.inke.answer.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.answer.model.entity.AnswerStatusEntity;
import chat.meme.inke.answer.model.entity.ContentInfoDto;
import chat.meme.inke.answer.model.entity.ContentInfoResponse;
import chat.meme.inke.answer.model.entity.IntPair;
import chat.meme.inke.answer.model.entity.NextContentInfoResponse;
import chat.meme.inke.answer.utils.AnswerState;
import chat.meme.inke.answer.utils.AnswerStatusEnum;
import chat.meme.inke.answer.viewModel.AnswerMainModel;
import chat.meme.inke.answer.viewModel.AnswerRtmModel;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.event.answer.model.AnswerStatusEvent;
import chat.meme.inke.answer.bean.CountHolder;
import chat.meme.inke.event.answer.model.MainCallbackEvent;
import chat.meme.inke.fragment.FeedSubFragment;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.FrescoControllerListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.google.gson.reflect.TypeToken;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;

public class AnswerMainFragment extends FeedSubFragment implements NettyMessageListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.answer_next_money)
    AppCompatTextView nextMoney;
    @BindView(R.id.answer_next_time)
    AppCompatTextView nextTime;
    @BindView(R.id.next_tips)
    AppCompatTextView nextTips;
    @BindView(R.id.answer_appointment_status)
    AppCompatTextView appointmentStatus;
    @BindView(R.id.answer_tv_status)
    AppCompatTextView answerStatusTv;
    @BindView(R.id.answer_status)
    SimpleDraweeView answerStatusImg;
    @BindView(R.id.my_award_img)
    MeMeDraweeView myAwardImg;
    @BindView(R.id.my_award_tv)
    AppCompatTextView myAwardTv;
    @BindView(R.id.resurgence_number)
    AppCompatTextView resurgenceNumber;
    @BindView(R.id.recent_schedule)
    AppCompatTextView recentSchedule;
    @BindView(R.id.answer_rule)
    AppCompatTextView answerRule;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.ranking_list)
    AppCompatTextView rankingList;
    @BindView(R.id.answer_status_layout)
    RelativeLayout answerStatusLayout;
    @BindView(R.id.ranking_list_layout)
    RelativeLayout rankingListLayout;
    @BindView(R.id.answer_layout)
    RelativeLayout answerLayout;
    @BindView(R.id.resurgence_layout)
    RelativeLayout resurgenceLayout;

    /**
     * Source of the status LiveData; pull-to-refresh, becoming visible and the EventBus events all
     * reload through its refreshStatus.
     */
    private AnswerMainModel mainModel;
    private AnswerRtmModel rtmModel;
    private String fragmentId;
    private Unbinder unbinder;
    /**
     * Holds the drawable seen by the join animation's frame callback, so that callback can start
     * it again when it reports not running.
     */
    private AnimatedDrawable2 animatedDrawable;
    /**
     * Kept as a field so onDestroy can remove the same observer instance it registered.
     */
    private Observer<AnswerStatusEntity> statusObserver;
    private Observer<IntPair> resurgenceObserver;
    /**
     * Room id returned by joinRoom. While non-empty, this fragment counts as joined and registered
     * as a message listener, which blocks further joins and tells onDestroy to leave the group.
     */
    public String nettyStreamId;
    /**
     * Timer that hides the withdraw flipper; onDestroy unsubscribes it if it is still pending.
     */
    private Subscription broadcastSubscription;

    /**
     * The id given here is only stored and returned as the page title by getTitle.
     */
    public static AnswerMainFragment newInstance(String fragmentId) {
        AnswerMainFragment fragment = new AnswerMainFragment();
        fragment.setFragmentId(fragmentId);
        return fragment;
    }

    /**
     * Loads the home_join animation into answerStatusImg fitted to the start. The frame listener
     * stores the drawable and calls start() whenever a frame arrives while the drawable reports
     * not running.
     */
    private void showStartAnimation() {

        FrescoControllerListener frescoControllerListener = new FrescoControllerListener(null);
        frescoControllerListener.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                super.onAnimationFrame(drawable, frameNumber);
                animatedDrawable = drawable;
                if (!animatedDrawable.isRunning()) {
                    animatedDrawable.start();
                }
            }
        });
        ImageLoader imageLoader = ImageLoader.with(answerStatusImg, ScalingUtils.ScaleType.FIT_START);
        imageLoader.setControllerListener(frescoControllerListener);
        imageLoader.loadResource(R.drawable.home_join);
    }

    /**
     * Joins only when no room id is held yet, the system config carries a Netty host and port, and
     * the login has a session token; otherwise it does nothing. The listener is added before
     * joinRoom and removed again if the returned id is empty, so a failed join leaves no listener
     * and the next status update tries again.
     */
    private void startNettyStream(long groupId, long streamId) {
        if (TextUtils.isEmpty(nettyStreamId)) {
            SystemConfig systemConfig = SettingsHandler.getSystemConfig();
            LoginResponse loginResponse = SettingsHandler.getLoginResponse(false);
            if (systemConfig != null && systemConfig.configData != null && systemConfig.configData.nettyPort != null && loginResponse != null && !TextUtils.isEmpty(loginResponse.getSessionToken())) {
                NettyGroupManager.getInstance().addMessageListener(this);
                nettyStreamId = NettyGroupManager.getInstance().joinRoom(systemConfig.configData.nettyPort.host,
                        systemConfig.configData.nettyPort.port, LoginSessionManager.getUid(),
                        groupId,
                        streamId, 5, loginResponse.getSessionToken());
                if (TextUtils.isEmpty(nettyStreamId)) {
                    NettyGroupManager.getInstance().removeMessageListener(this);
                }
            }
        }
    }

    /**
     * Picks the layout. If there is a current round (non-empty sContentId) that the user has
     * answered, it shows the next round when one exists, else placeholders and the join animation.
     * If the current round is not answered, it is shown as pending. With no current round, the
     * next round is shown.
     */
    private void updateStatus(AnswerStatusEntity entity) {
        // Copies entity fields into the static AnswerState; the currentQuestion set here is what
        // onResume shows and what the revive-count messages later overwrite.
        AnswerState.remainingSeconds = entity.useReviveTime;
        AnswerState.currentStatus = entity.answerTime;
        AnswerState.sessionTag = entity.currencySymbol;
        AnswerState.currentQuestion = entity.reviveCount;
        myAwardTv.setText(entity.bonus);
        // Rank 0 and ranks above 100 both show "100 +"; for example, rank 37 shows "37" and rank
        // 150 shows "100 +".
        if (entity.rank > 100 || entity.rank == 0) {
            rankingList.setText("100 +");
        } else {
            rankingList.setText(entity.rank + "");
        }
        ImageLoader awardImageLoader = ImageLoader.with(myAwardImg, ScalingUtils.ScaleType.FIT_CENTER);
        awardImageLoader.setPlaceholder(R.drawable.money_default);
        awardImageLoader.loadUrl(entity.currencySymbolPic);

        resurgenceNumber.setText(entity.reviveCount + "");

        ContentInfoDto contentInfoDto = entity.contentInfo;
        ContentInfoDto nextContentDto = entity.nextContentInfo;

        if (contentInfoDto != null && !TextUtils.isEmpty(contentInfoDto.sContentId)) {
            if (entity.isAnswered == 1) {
                if (nextContentDto != null && !TextUtils.isEmpty(nextContentDto.sContentId)) {
                    updateNextStatus(entity, nextContentDto);

                } else {
                    nextTips.setText(getString(R.string.dati_next));
                    nextTime.setText("-- : --");
                    nextMoney.setText("--");
                    appointmentStatus.setVisibility(View.GONE);
                    answerStatusTv.setVisibility(View.VISIBLE);
                    answerStatusImg.setVisibility(View.VISIBLE);
                    showStartAnimation();
                }

            } else {
                updatePendingStatus(contentInfoDto, entity);
            }

        } else {
            updateNextStatus(entity, nextContentDto);
        }

        // The withdraw broadcast is shown at most once per day
        long lastShowBroadcast = PrefsManager.getInstance().getLong("LAST_SHOW_BROADCAST", 0L);
        // The date is only recorded when a non-empty list is actually shown, so an empty list lets
        // later updates on the same day try again.
        if (!DateUtils2.isSameDay(lastShowBroadcast, System.currentTimeMillis())) {
            showWithdrawBroadcast(entity);
        }

    }

    /**
     * Inflates one answer_broad_cast row per withdraw entry into the flipper. The amount uses the
     * ",###" grouping pattern, so 1234567 becomes "1,234,567", followed by the currency symbol.
     * With no entries, the flipper is simply hidden.
     */
    private void showWithdrawBroadcast(AnswerStatusEntity entity) {
        List<AnswerStatusEntity.WithdrawListDTO> withdrawList = entity.withdrawList;
        if (withdrawList != null && withdrawList.size() > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(",###");
            viewFlipper.setVisibility(View.VISIBLE);
            // The timestamp is stored before the rows are built, which marks today as shown even
            // though the rows are added afterwards.
            PrefsManager.getInstance().putLong("LAST_SHOW_BROADCAST", System.currentTimeMillis());
            // size also sets the hide delay below; for example, 3 entries give a 6-second timer.
            int size = withdrawList.size();
            for (int i = 0; i < size; i++) {
                AnswerStatusEntity.WithdrawListDTO withdrawListDTO = withdrawList.get(i);
                View broadcastView = View.inflate(getActivity(), R.layout.answer_broad_cast, null);
                AppCompatTextView broadAmountTips = broadcastView.findViewById(R.id.broad_amount_tips);
                AppCompatTextView broadAmountNumber = broadcastView.findViewById(R.id.broad_amount_number);
                broadAmountTips.setText(withdrawListDTO.nick + " " + getString(R.string.dati_broadcast));
                broadAmountNumber.setText(decimalFormat.format(withdrawListDTO.amount) + entity.currencySymbol);
                viewFlipper.addView(broadcastView);
            }
            // Hide the flipper after two seconds per entry
            broadcastSubscription = Observable.timer(size * 2, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The hide runs on the main thread through AndroidSchedulers, since it
                        // touches the view.
                        if (!broadcastSubscription.isUnsubscribed()) {
                            viewFlipper.setVisibility(View.GONE);
                        }
                    });

        } else {
            viewFlipper.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the current, not yet answered round. A begin of 0 means no time is known and shows
     * placeholders. Otherwise the seconds are multiplied by 1000 to milliseconds for the
     * formatter. A NOT_START status shows the reservation label; a START status shows the join
     * animation. Any other status leaves the visibility of both as it was.
     */
    private void updatePendingStatus(ContentInfoDto contentInfo, AnswerStatusEntity entity) {
        if (contentInfo != null) {
            nextTips.setText(getString(R.string.dati_pending));
            if (contentInfo.begin == 0) {
                nextTime.setText("-- : --");
                nextMoney.setText("--");
            } else {
                String formatTime = DateUtils2.formatEventTime(entity.currTime * 1000L, contentInfo.begin * 1000L, getActivity().getResources().getString(R.string.forecast_tomorrow));
                nextTime.setText(formatTime);
                nextMoney.setText(entity.currencySymbol + " " + contentInfo.bonus);
            }
            if (contentInfo.status == AnswerStatusEnum.NOT_START.getStatus()) {
                appointmentStatus.setVisibility(View.VISIBLE);
                answerStatusImg.setVisibility(View.GONE);
                answerStatusTv.setVisibility(View.GONE);
                // When isSub is 1, the label shows "reserved" with its icon removed; any other
                // value shows the "order" text with the alarm icon.
                if (contentInfo.isSub == 1) {
                    appointmentStatus.setCompoundDrawables(null, null, null, null);
                    appointmentStatus.setText(context.getResources().getString(R.string.dati_reserved));
                } else {
                    appointmentStatus.setText(context.getResources().getString(R.string.dati_order));
                    appointmentStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_ic_alarm, 0, 0, 0);
                }

            } else if (contentInfo.status == AnswerStatusEnum.START.getStatus()) {
                appointmentStatus.setVisibility(View.GONE);
                answerStatusTv.setVisibility(View.VISIBLE);
                answerStatusImg.setVisibility(View.VISIBLE);
                showStartAnimation();

            }

        }
    }

    /**
     * Always shows the reservation label and hides the join image. A null next round or a begin of
     * 0 shows placeholders, and a null next round is treated as not reserved.
     */
    private void updateNextStatus(AnswerStatusEntity entity, ContentInfoDto nextContentInfo) {
        nextTips.setText(getString(R.string.dati_next));
        if (nextContentInfo == null || nextContentInfo.begin == 0) {
            nextTime.setText("-- : --");
            nextMoney.setText("--");
        } else {
            // Both timestamps arrive in seconds and are converted to milliseconds; the
            // forecast_tomorrow string is passed to the formatter along with them.
            String formatTime = DateUtils2.formatEventTime(entity.currTime * 1000L, nextContentInfo.begin * 1000L, getActivity().getResources().getString(R.string.forecast_tomorrow));
            nextTime.setText(formatTime);
            nextMoney.setText(entity.currencySymbol + " " + nextContentInfo.bonus);
        }
        appointmentStatus.setVisibility(View.VISIBLE);
        answerStatusImg.setVisibility(View.GONE);
        answerStatusTv.setVisibility(View.GONE);
        if (nextContentInfo != null) {
            if (nextContentInfo.isSub == 1) {
                appointmentStatus.setCompoundDrawables(null, null, null, null);
                appointmentStatus.setText(context.getResources().getString(R.string.dati_reserved));
            } else {
                appointmentStatus.setText(context.getResources().getString(R.string.dati_order));
                appointmentStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_ic_alarm, 0, 0, 0);
            }

        } else {
            appointmentStatus.setText(context.getResources().getString(R.string.dati_order));
            appointmentStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.home_ic_alarm, 0, 0, 0);
        }

    }

    /**
     * Any MainCallbackEvent reloads the status; the result reaches the screen through
     * statusObserver, not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callBackMain(MainCallbackEvent event) {
        if (mainModel != null) {
            mainModel.refreshStatus();
        }
    }

    @Override
    public String getTitle() {
        return fragmentId;
    }

    /**
     * Click handlers are wired here because the views are bound by then. The answer entry is
     * refused with a toast when there is no network connection.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recentSchedule.setOnClickListener(v -> mainModel.showSchedule(getChildFragmentManager()));
        answerRule.setOnClickListener(v -> mainModel.openHelpCenter(getHostActivity()));
        answerStatusLayout.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkConnected()) {
                CustomToast.makeText(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state), Toast.LENGTH_LONG).show();
                return;
            }
            mainModel.onAnswerClick(getHostActivity());
        });
        rankingListLayout.setOnClickListener(v -> mainModel.openRankingList(getHostActivity()));
        resurgenceLayout.setOnClickListener(v -> mainModel.openResurgence(getHostActivity()));
        // Only pull-down is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // finishRefresh is called right away, so the spinner closes before the reloaded status
        // arrives through the LiveData.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mainModel.refreshStatus();
            refreshLayout.finishRefresh();
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerStatusEvent(AnswerStatusEvent event) {
        if (mainModel != null) {
            mainModel.refreshStatus();
        }
    }

    /**
     * EventBus registration here pairs with the unregister in onDestroy. The view models and
     * observers are created before any view exists, which is why the event and visibility handlers
     * check mainModel for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initViewModels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned Unbinder is kept so onDestroy can clear the bound view fields.
        View view = inflater.inflate(R.layout.fragment_answer_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Releases everything this fragment took on: view bindings, EventBus, both LiveData observers,
     * the model's resources, the room membership and the pending broadcast timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
        EventBus.getDefault().unregister(this);
        mainModel.getStatusLiveData().removeObserver(statusObserver);
        rtmModel.getRtmLiveData().removeObserver(resurgenceObserver);
        mainModel.dispose();
        // The group is only left when a join succeeded, as recorded by a non-empty nettyStreamId.
        if (!TextUtils.isEmpty(nettyStreamId)) {
            NettyGroupManager.getInstance().removeMessageListener(this);
            NettyGroupManager.getInstance().leaveGroup(nettyStreamId, null);
        }
        if (broadcastSubscription != null && !broadcastSubscription.isUnsubscribed()) {
            broadcastSubscription.unsubscribe();
        }

    }

    /**
     * Flipping stops while paused and is restarted in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    /**
     * Handles pushed room messages by their action name; unknown actions and bodies without an
     * action are ignored. Round begin and end patch the cached status entity on the UI thread. The
     * two count messages update AnswerState and post an IntPair(questionCount, currentQuestion)
     * that onResurgenceEvent(IntPair) displays.
     */
    @Override
    public void onReceiveMsg(DownLinkDatagram datagram) {
        String body = datagram.getBodyString();
        String action = ActionParser.parseAction(body);
        if (action == null) {
            return;
        }
        switch (action) {
            case "aq_begin":
                ContentInfoResponse contentInfoResponse = (ContentInfoResponse) ((NettyMsgBody) JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<ContentInfoResponse>>() {
                }.getType())).getData();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cached entity is changed in place and then posted back. postValue
                        // later notifies statusObserver, which redraws again and calls
                        // startNettyStream; that call does nothing once a room id is held.
                        AnswerStatusEntity contentInfoEntity = mainModel.getStatusLiveData().getValue();
                        contentInfoEntity.contentInfo = contentInfoResponse.getContentInfo();
                        contentInfoEntity.status = contentInfoResponse.getContentInfo().status;
                        mainModel.getStatusLiveData().postValue(contentInfoEntity);
                        updateStatus(contentInfoEntity);
                    }
                });
                break;

            case "aq_end":
                NettyMsgBody<NextContentInfoResponse> nextContentInfo = (NettyMsgBody<NextContentInfoResponse>) JsonUtils.fromJsonType(body, new TypeToken<NettyMsgBody<NextContentInfoResponse>>() {
                }.getType());
                NextContentInfoResponse nextContentInfoResponse = nextContentInfo.getData();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnswerStatusEntity nextContentInfoEntity = mainModel.getStatusLiveData().getValue();
                        // Clearing contentInfo makes updateStatus take its no-current-round branch
                        // and show the next round.
                        nextContentInfoEntity.contentInfo = null;
                        nextContentInfoEntity.nextContentInfo = nextContentInfoResponse.getNextContentInfo();
                        mainModel.getStatusLiveData().postValue(nextContentInfoEntity);
                        updateStatus(nextContentInfoEntity);
                    }
                });
                break;

            case "aq_online_count":
                try {
                    JSONObject object = new JSONObject(body);
                    // getString returns the data value as text, which is then parsed again as its
                    // own JSON object.
                    String data = object.getString("data");
                    JSONObject objData = new JSONObject(data);
                    // For example, online 120 with currentQuestion 3 posts IntPair(120, 3); the
                    // IntPair subscriber shows only the second value, 3.
                    AnswerState.questionCount = objData.getInt("online");
                    EventBus.getDefault().post(new IntPair(AnswerState.questionCount, AnswerState.currentQuestion));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "aq_revive_count":
                try {
                    JSONObject object = new JSONObject(body);
                    String data = object.getString("data");
                    JSONObject objData = new JSONObject(data);
                    // The new revive count replaces AnswerState.currentQuestion, which onResume
                    // also reads.
                    AnswerState.currentQuestion = objData.getInt("reviveCount");

                    EventBus.getDefault().post(new IntPair(AnswerState.questionCount, AnswerState.currentQuestion));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Re-reads the revive count from AnswerState, since event handlers may have changed it while
     * the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resurgenceNumber != null) {
            resurgenceNumber.setText(AnswerState.currentQuestion + "");
        }
        if (viewFlipper != null) {
            viewFlipper.startFlipping();
        }

    }

    /**
     * Stores and shows a revive count. Because the view check comes first, AnswerState is left
     * unchanged when the views are unbound or the holder is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResurgenceEvent(CountHolder holder) {
        if (resurgenceNumber != null) {
            if (holder != null) {
                AnswerState.currentQuestion = holder.getValue();
                resurgenceNumber.setText(holder.getValue() + "");
            }
        }

    }

    /**
     * Both models are scoped to this fragment. initObservers must run after them, since it reads
     * their LiveData.
     */
    protected void initViewModels() {
        mainModel = ViewModelProviders.of(this).get(AnswerMainModel.class);
        rtmModel = ViewModelProviders.of(this).get(AnswerRtmModel.class);
        initObservers();
    }

    /**
     * Registering with this fragment as lifecycle owner means updates only arrive while it is
     * started, and a value already held is delivered on start.
     */
    protected void initObservers() {

        statusObserver = new Observer<AnswerStatusEntity>() {
            @Override
            public void onChanged(AnswerStatusEntity entity) {
                Logger.debug("registerObserver onChanged");
                if (entity != null) {
                    updateStatus(entity);
                    // Each status update attempts the room join; only the first successful one
                    // takes effect, because nettyStreamId then blocks further joins.
                    startNettyStream(entity.groupId, entity.streamId);
                }
            }
        };
        mainModel.getStatusLiveData().observe(this, statusObserver);


        // Shows the second value of each pair from the rtm model as the revive count.
        resurgenceObserver = new Observer<IntPair>() {
            @Override
            public void onChanged(IntPair pair) {
                if (pair != null) {
                    resurgenceNumber.setText(pair.getSecond() + "");
                }
            }
        };
        rtmModel.getRtmLiveData().observe(this, resurgenceObserver);

    }

    /**
     * Reloads whenever the page becomes visible. It can be called before onCreate, hence the null
     * check on mainModel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mainModel != null) {
                mainModel.refreshStatus();
            }
        }
    }

    public void setFragmentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    /**
     * Receives the count pairs posted by onReceiveMsg; it only displays the second value and does
     * not write AnswerState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResurgenceEvent(IntPair pair) {
        if (resurgenceNumber != null) {
            resurgenceNumber.setText(pair.getSecond() + "");
        }

    }

    /**
     * Periodic refreshing is off (isLoopEnabled returns false), so this has nothing to do; updates
     * come from room messages, events and pull-down.
     */
    @Override
    public void onLoopRefresh() {

    }

    @Override
    protected boolean isLoopEnabled() {
        return false;
    }

}
