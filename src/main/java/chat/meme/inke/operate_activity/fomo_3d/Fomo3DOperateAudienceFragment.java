/*
 * Runs the viewer's panel for a round-based gift game shown over a live stream. The panel shows
 * the anchor, the current price as digit images, the prize pool, a countdown, a scrolling
 * broadcast line and the last winner, and lets the viewer buy by sending the game's gift to the
 * anchor. Session state is requested through presenter.requestSessionInfo and applied in
 * onBusinessSuccess, which keeps it in the inherited infoRsp; the first result also calls
 * connectNetty, after which onReceiveMsg applies pool and round pushes. The countdown callbacks
 * and EventBus events, registered from onCreate to onDestroyView, trigger fresh requests, balance
 * refreshes, a coin animation and dismissal. Views are bound in onViewCreated, so every path that
 * touches a view assumes that step has run.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.event.MoneyChangeEvent;
import chat.meme.inke.event.EndEvent;
import chat.meme.inke.event.Events;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.panel.combo.ComboHelper;
import chat.meme.inke.gift.sender.GiftSenderPresenter;
import chat.meme.inke.gift.sender.NormalGiftSenderPresenter;
import chat.meme.inke.gift.sender.SendExtra;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.gift.sender.TransData;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.netty.codec.ActionParser;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DAwardMessage;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DGiftMessage;
import chat.meme.inke.operate_activity.fomo_3d.model.Fomo3DInfoRsp;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself so the buy button and the top-right area share one
 * onClick, which tells them apart by comparing the view instance.
 */
public class Fomo3DOperateAudienceFragment extends Fomo3DBaseFragment implements View.OnClickListener {

    /**
     * Filled from the fragment arguments in onCreate; anchorId is the only gift receiver and the
     * TargetVm target, and streamId is passed to connectNetty with the first session result.
     */
    private long anchorId;
    private String anchorName;
    private String anchorCover;
    private long streamId;
    /**
     * roomType is handed to NormalGiftSenderPresenter and sendType is returned from the overridden
     * getSendType of the sender presenter.
     */
    private int roomType, sendType;

    @BindView(R.id.fomo_3d_current_portrait_view)
    MeMeDraweeView castPortraitView;
    @BindView(R.id.fomo_3d_current_name_view)
    TextView castNameView;
    @BindView(R.id.btm_last_user_portrait_view)
    MeMeDraweeView lastPortraitView;
    @BindView(R.id.btm_last_user_name_view)
    TextView lastNameView;
    @BindView(R.id.btm_coin_value_view)
    TextView balanceView;

    @BindView(R.id.fomo_3d_current_price_container_view)
    LinearLayout giftPriceView;

    @BindView(R.id.btm_last_user_background_view)
    ImageView lastUserBgView;
    @BindView(R.id.btm_last_user_win_view)
    TextView winTxtView;
    @BindView(R.id.btm_last_user_space_view)
    Space lastUserSpaceView;
    @BindView(R.id.fomo_3d_broadcast_lump_view)
    MarqueeTextView marqueeTextView;

    @BindView(R.id.fomo_3d_next_gift_tip_view)
    TextView nextPriceView;
    @BindView(R.id.btm_last_user_light_view)
    ImageView lightAnimView;

    @BindView(R.id.fomo_3d_broadcast_lump_container)
    View marqueeContainerView;
    @BindView(R.id.fomo_3d_buy_view)
    ImageView buyView;

    @BindView(R.id.fomo_3d_gift_background_view)
    ImageView giftBgView;
    @BindView(R.id.fomo_3d_gift_value_view)
    MeMeDraweeView giftView;
    @BindView(R.id.fomo_3d_top_right_background_view)
    View rightBgView;
    @BindView(R.id.fomo_3d_coin_anim_view)
    MeMeDraweeView coinAnimView;

    /**
     * Every session request in this class goes through this presenter, with the current session
     * number (0 before any result is stored) and the user's region.
     */
    private Fomo3dPresenter presenter = new Fomo3dPresenter(this);
    /**
     * Kept across sweeps so that starting a new sweep can strip the listeners from the previous
     * animator.
     */
    private ObjectAnimator lightAnimator;


    /**
     * 启动动态效果
     */
    private void startLightAnimation() {
        // Sweeps only while the last-winner name is shown, and not while the light strip is
        // already visible mid-sweep, so repeated session results do not start a second visible
        // sweep.
        if (lastNameView.getVisibility() != View.VISIBLE || lightAnimView.getVisibility() == View.VISIBLE) {
            return;
        }

        lightAnimView.clearAnimation();
        if(lightAnimView.getAnimation()!=null) {
            lightAnimView.getAnimation().cancel();
        }
        // Without removing these listeners the old animator's end callback would call
        // startLightAnimation again and two loops would run side by side.
        if (lightAnimator != null){
            lightAnimator.removeAllListeners();
        }
        // The end point is read from winTxtView's current width each time a sweep is built, so the
        // strip stops 8 dp short of the label's right edge even if the label text changed.
        lightAnimator = ObjectAnimator.ofFloat(lightAnimView,
                View.TRANSLATION_X,
                0, winTxtView.getWidth() - DisplayUtils.dpToPxDefault(8f));
        lightAnimator.setDuration(1000);
        lightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lightAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each sweep waits 1 s and then moves for 1 s, so it repeats every 2 s. The loop
                // stops once the fragment is removed or the last-winner row is hidden.
                if (!isAdded()) {
                    return;
                }
                lightAnimView.setVisibility(View.GONE);
                startLightAnimation();
            }
        });
        lightAnimator.setStartDelay(1000);
        lightAnimator.start();
    }

    private void updateBalance(long balance) {
        balanceView.setText(CommonUtils.formatLong(balance));
    }

    /**
     * Scratch list of the price's decimal digits, least significant first; rebuilt by every
     * showPriceDigits call.
     */
    private List<Integer> priceDigits = new ArrayList<>();
    /**
     * Index i holds the drawable for digit i, so a digit value can index it directly; filled once
     * in onCreate.
     */
    private List<Integer> digitResIds = new ArrayList<>();

    /**
     * 显示礼物价格，游戏轮次信息更新礼物价格时用
     */
    private void showPriceDigits(int price) {
        // Splits the price with % 10 and / 10, for example 305 gives the list 5, 0, 3; a price of
        // 0 or less adds no digit and leaves the container empty.
        if (priceDigits == null) {
            priceDigits = new ArrayList<>();
        }
        priceDigits.clear();

        int temp = price;
        while (temp > 0) {
            int m = temp % 10;
            priceDigits.add(m);

            temp /= 10;
        }

        // Clears the previous price first, then walks the list from the end so the images are
        // added most significant first: 305 adds bx_3, bx_0, bx_5 in that order.
        giftPriceView.removeAllViews();
        for (int i = priceDigits.size() - 1; i >= 0; i--) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(digitResIds.get(priceDigits.get(i)));
            giftPriceView.addView(imageView);
        }
    }

    /**
     * 设置中奖用户UI可见性
     */
    private void setLastUserViewsVisibility(int visibility) {
        // Called with INVISIBLE rather than GONE when there is no winner, so the row keeps its
        // space in the layout; VISIBLE is also what lets startLightAnimation proceed.
        lastNameView.setVisibility(visibility);
        lastPortraitView.setVisibility(visibility);
        lastUserBgView.setVisibility(visibility);
        lastUserBgView.setVisibility(visibility);
        winTxtView.setVisibility(visibility);
        lastUserSpaceView.setVisibility(visibility);
    }

    /**
     * 初始化倍数图片资源
     */
    private void initDigitResources() {
        // The add order must match the digit values because showPriceDigits looks drawables up by
        // digit; each call appends, so this runs only from onCreate.
        digitResIds.add(R.drawable.bx_0);
        digitResIds.add(R.drawable.bx_1);
        digitResIds.add(R.drawable.bx_2);
        digitResIds.add(R.drawable.bx_3);
        digitResIds.add(R.drawable.bx_4);
        digitResIds.add(R.drawable.bx_5);
        digitResIds.add(R.drawable.bx_6);
        digitResIds.add(R.drawable.bx_7);
        digitResIds.add(R.drawable.bx_8);
        digitResIds.add(R.drawable.bx_9);
    }

    /**
     * The Bundle keys written here are the same strings onCreate reads back, so both must change
     * together.
     */
    public static Fomo3DOperateAudienceFragment newInstance(long anchorId, String anchorName,
                                                            String anchorCover,
                                                            long streamId,
                                                            int roomType,
                                                            int sendType) {
        Fomo3DOperateAudienceFragment fragment = new Fomo3DOperateAudienceFragment();
        Bundle args = new Bundle();
        args.putLong("anchorId", anchorId);
        args.putString("anchorName", anchorName);
        args.putString("anchorCover", anchorCover);
        args.putLong("streamId", streamId);
        args.putInt("roomType", roomType);
        args.putInt("sendType", sendType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onCountDownFinished() {
        super.onCountDownFinished();

        // Without a stored session result there is no session number to ask about, so nothing is
        // requested.
        if (infoRsp == null) {
            return;
        }
        int status = infoRsp.status;
        // For status 3 the clock is pinned at zero and the method returns without a request; every
        // other status, including 1 after restarting, falls through to request the current session
        // again.
        switch (status) {
            case 3: {
                countDownView.setText(getContext().getResources().getString(R.string.fomo_clock)+"00:00:00");
                return;
            }

            case 1: {
                stopCountDown();
                // The restart length is the session's end minus begin values, for example begin
                // 1000 and end 61000 give a countdown of 60000 in the same units; a zero or
                // negative difference leaves the countdown stopped.
                long beginTime = infoRsp.endTime - infoRsp.beginTime; // 下一轮开始时间倒计时
                if (beginTime > 0) {
                    startCountDown(beginTime);
                }

                break;
            }
        }

        // 请求下一轮信息
        presenter.requestSessionInfo(
                infoRsp.cow6SessionNum,
                0,
                PersonalInfoHandler.getUserInfo().region);
    }

    /**
     * 倒计时即将完成
     */
    @Override
    public void onCountDownAlmostOver() {
        // Asks for the session state ahead of the countdown's end, so the next state can be in
        // place when the clock reaches zero.
        super.onCountDownAlmostOver();

        if (presenter == null || infoRsp == null) {
            return;
        }

        // Offline, the early request is skipped rather than sent; onCountDownFinished still
        // requests when the clock runs out.
        if (!NetworkUtils.isConnected()) {
            return;
        }

        presenter.requestSessionInfo(
                infoRsp.cow6SessionNum,
                0,
                PersonalInfoHandler.getUserInfo().region);
    }

    @OnClick
    public void onClickRecharge() {
        // Opens the same account screen that a buy tap opens when the balance is too low.
        IntentUtil.startAccount(getContext(), true, 0);
    }

    /**
     * 点击买入，或进入H5页面
     */
    @Override
    public void onClick(View v) {
        if (v == buyView) {
            // The network check comes first, so an offline tap only shows the toast even before
            // any session result exists.
            if (!NetworkUtils.isConnected()) {
                CustomToast toast = new CustomToast(getContext(), getString(R.string.cast_network_state));
                toast.show();

                return;
            }

            if (infoRsp == null) {
                return;
            }

            UserInfo userInfo = PersonalInfoHandler.getUserInfo();
            // The balance is compared with the current round price setPrice; a short balance sends
            // the user to the account screen instead of attempting the send.
            if (userInfo.getBalance() < infoRsp.setPrice) {
                IntentUtil.startAccount(getContext(), true, 0);
                return;
            }

            // The game gift is looked up by the session's giftId; if the cache has no such item
            // the tap does nothing.
            GiftItem giftItem = GiftCache.getInstance().getItem(infoRsp.giftId);
            if (giftItem == null) {
                return;
            }

            // A gift that is not ready triggers a download check, but the send below still goes
            // ahead for this tap.
            if (!giftItem.isReady()) {
                new GiftDownloadTracker().isGiftDownloaded(giftItem);
            }
            // The anchor is the only receiver, and SendExtra carries the session and round numbers
            // alongside the gift send.
            List<Long> receiverUidList = new ArrayList<>();
            receiverUidList.add(anchorId);
            SendExtra sendExtra = new SendExtra();
            sendExtra.cow6SessionNum = infoRsp.cow6SessionNum;
            sendExtra.cow6SetNum = infoRsp.cow6SetNum;
            giftSenderPresenter.sendGift(giftItem, 0, 1, receiverUidList,
                    false, false, "", sendExtra);
        } else if (v == rightBgView) {
            if (!NetworkUtils.isConnected()) {
                CustomToast toast = new CustomToast(getContext(), getString(R.string.cast_network_state));
                toast.show();

                return;
            }

            if (infoRsp == null) {
                return;
            }

            startActivity(BannerNotificationActivity.createIntent(getContext(), infoRsp.h5Url));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default of 0 or null, and TargetVm below is then
        // set to anchor 0.
        Bundle args = getArguments();
        if (args != null) {
            anchorId = args.getLong("anchorId");
            anchorName = args.getString("anchorName");
            anchorCover = args.getString("anchorCover");
            streamId = args.getLong("streamId");
            roomType = args.getInt("roomType");
            sendType = args.getInt("sendType");
        }
        // The ViewModel is scoped to the hosting activity, so the same TargetVm instance is shared
        // with anything else in that activity and is handed to the gift sender built in
        // onViewCreated.
        targetVm = ViewModelProviders.of(getActivity()).get(TargetVm.class);
        targetVm.setTarget(anchorId, anchorName);

        // The check keeps a second onCreate on the same instance from registering twice, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initDigitResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fomo_3d_audience, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, not in onDestroy, stops events from reaching the bound views after
        // they are torn down.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoneyChangeEvent event) {
        // Only balance-change events are handled; other money events are ignored.
        if (event.type != Events.MoneyChangeType.blance_changed) {
            return;
        }
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        // A missing user leaves the shown balance as it was.
        if (userInfo == null) {
            return;
        }

        updateBalance(userInfo.getBalance());
    }

    @Override
    public void onReceiveMsg(DownLinkDatagram datagram) {
        String resp = datagram.getBodyString();
        // Messages whose action cannot be parsed are dropped, and so are actions other than the
        // two handled below.
        String action = ActionParser.parseAction(resp);

        if (action == null) {
            return;
        }

        switch (action) {
            case "award_pool_update": { // 奖金池更新
                // The TypeToken keeps the generic NettyMsgBody parameter so Gson can build the
                // typed data object.
                NettyMsgBody<Fomo3DAwardMessage> msgBody = JsonUtils.fromJsonType(
                        resp, new TypeToken<NettyMsgBody<Fomo3DAwardMessage>>() {
                        }.getType());
                Fomo3DAwardMessage awardMessage = msgBody.getData();
                if (awardMessage == null) {
                    return;
                }
                // Pool updates for any other session number than the stored one are ignored.
                if (awardMessage.cow6SessionNum != infoRsp.cow6SessionNum) {
                    return;
                }

                // View updates are posted to the main executor so they run on the main thread
                // whatever thread delivered the message, and they re-check the fragment state
                // because it may have changed by the time the task runs.
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    currentAwardView.setText(String.valueOf(awardMessage.awardCoin)); // 本场奖金
                    // The broadcast line is rebuilt from the stored session plus the amount just
                    // added to the pool, so each pool push replaces the whole marquee text.
                    final StringBuffer sb = buildBroadcastText(infoRsp);
                    sb.append("  ")
                            .append(getContext().getResources().getString(R.string.fomo_brocast_6, CommonUtils.formatInt(awardMessage.addAwardCoin)))
                            .append("  ")
                            .append(getResources().getString(R.string.fomo_brocast_2));

                    marqueeTextView.showText(sb.toString());
                });
                break;
            }

            case "cow_year_update": { // 游戏轮次更新
                NettyMsgBody<Fomo3DGiftMessage> msgBody = JsonUtils.fromJsonType(
                        resp, new TypeToken<NettyMsgBody<Fomo3DGiftMessage>>() {
                        }.getType());

                Fomo3DGiftMessage giftMessage = msgBody.getData();
                if (giftMessage == null) {
                    return;
                }

                // Round updates must match the current session; a round number equal to the stored
                // one is still applied, only older ones are dropped.
                if (giftMessage.cow6SessionNum != infoRsp.cow6SessionNum) {
                    return;
                }

                // 当前信息比较早
                if (giftMessage.cow6SetNum < infoRsp.cow6SetNum) {
                    return;
                }

                // Round number, price digits and pool are updated at once from the push, and the
                // session info request that follows fills in the rest through onBusinessSuccess.
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    currentSetNumView.setText(getResources().getString(R.string.fomo_stage,
                            CommonUtils.formatInt(giftMessage.cow6SetNum))); // 期数
                    showPriceDigits(giftMessage.setPrice);
                    currentAwardView.setText(String.valueOf(giftMessage.awardCoin)); // 本场奖金
                });

                // 获取新的信息
                presenter.requestSessionInfo(
                        giftMessage.cow6SessionNum,
                        0,
                        PersonalInfoHandler.getUserInfo().region);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View binding must happen before any view field is touched; every later view access in
        // this class depends on it.
        ButterKnife.bind(this, view);
        castNameView.setText(anchorName);
        ImageLoader.forView(castPortraitView).load(anchorCover);

        marqueeTextView.setAutoSpeed(true);
        marqueeTextView.setTextColor(Color.parseColor("#ffc000"));

        // Both views route taps through ClickThrottleListener into this class's onClick.
        buyView.setOnClickListener(new ClickThrottleListener(this));
        rightBgView.setOnClickListener(new ClickThrottleListener(this));

        // The gift background is sized to 64/360 of the screen's short side: a 1080 px short side
        // gives a scalar of 1080 over 360 dp in pixels, and with 64 dp scaled the same way the
        // result is 192 px.
        float scalar = DisplayUtils.getScreenShortSide() /
                Float.valueOf(DisplayUtils.dpToPxDefault(360f));
        int bgLen = (int) (scalar * DisplayUtils.dpToPxDefault(64f));
        giftBgView.getLayoutParams().width = bgLen;
        giftBgView.getLayoutParams().height = bgLen;

        // 更新余额
        updateBalance(PersonalInfoHandler.getUserInfo().getBalance());

        // When the host activity does not implement IGiftCommunication the sender presenter is
        // built with null for it.
        IGiftCommunication communication = null;
        if (getActivity() instanceof IGiftCommunication) {
            communication = (IGiftCommunication) getActivity();
        }
        GiftSenderPresenter senderPresenter = new GiftSenderPresenter(
                new ComboHelper(null),
                communication,
                targetVm) {
            // The send type comes from the fragment arguments rather than a fixed value, so the
            // caller chooses it per room.
            @Override
            public int getSendType() {
                return sendType;
            }

            // After the base handling, a successful send is passed on to the listener set through
            // setGiftSendListener, if one has been set.
            @Override
            public void onSendSuccess(IGiftItem item, int count, int type, TransData transData) {
                super.onSendSuccess(item, count, type, transData);
                if (giftSendListener != null) {
                    giftSendListener.onSendSuccess(item, count, type, transData);
                }
            }
        };

        // The buy path in onClick calls this wrapper, so a tap before onViewCreated has run would
        // find it unset.
        giftSenderPresenter = new NormalGiftSenderPresenter(getActivity(),
                senderPresenter, roomType);

        // 首次获取活动信息
        presenter.requestSessionInfo(
                0,
                0,
                PersonalInfoHandler.getUserInfo().region);
    }

    @Override
    public void onBusinessFailed(String msg) {

    }

    @Override
    public void onBusinessSuccess(Fomo3DInfoRsp rsp) {
        // Only the first result opens the socket and seeds the round number, pool and price; later
        // changes to these arrive through onReceiveMsg.
        if (this.infoRsp == null) { // 初始化获取信息成功
            connectNetty(rsp, streamId);
            currentSetNumView.setText(getResources().getString(R.string.fomo_stage, CommonUtils.formatInt(rsp.cow6SetNum))); // 期数
            currentAwardView.setText(String.valueOf(rsp.awardCoin)); // 本场奖金
            showPriceDigits(rsp.setPrice);
        }

        // Stored before the status switch, so the status 1 branch below reads this same response
        // through infoRsp.
        this.infoRsp = rsp;

        // The gift image is only loaded when the gift is already in GiftCache; otherwise the
        // previous image stays.
        GiftItem giftItem = GiftCache.getInstance().getItem(rsp.giftId);
        if (giftItem != null) {
            ImageLoader.forView(giftView).load(giftItem.getShowUrl());
        }

        // 停止当前倒计时
        stopCountDown();

        // Status 2 is the only value that enables the buy button; 1 and 3 disable it with
        // different images, and any other value leaves the buttons and texts as they were.
        switch (rsp.status) {
            case 2: {
                startCountDown(rsp.endTime);

                buyView.setImageResource(R.drawable.niu_btn_main);
                buyView.setEnabled(true);
                winTxtView.setText(R.string.fomo_jackpot_1);
                nextPriceView.setText(getContext().getResources().getString(R.string.fomo_sell_5, CommonUtils.formatInt(rsp.nextSetPrice)));

                final StringBuffer sb = buildBroadcastText(rsp);
                sb.append("  ")
                        .append(getResources().getString(R.string.fomo_brocast_2));

                marqueeTextView.showText(sb.toString());

                break;
            }

            // The countdown runs on beginTime, while the clock label shows the end minus begin
            // difference; a difference of zero or less clears the label.
            case 1: {
                startCountDown(rsp.beginTime);

                long beginTime = infoRsp.endTime - infoRsp.beginTime; // 下一轮开始时间倒计时
                if (beginTime > 0) {
                    countDownView.setText(getContext().getResources().getString(R.string.fomo_clock) + DateUtils2.formatElapsed(beginTime, true));
                } else {
                    countDownView.setText("");
                }

                buyView.setImageResource(R.drawable.niu_btn_main_init);
                buyView.setEnabled(false);

                // For this status the tip line shows the localized name of the session's language
                // instead of a next price.
                nextPriceView.setText(CommonUtils.getLocalizedName(rsp.language));

                // 公告信息
                marqueeTextView.showText(
                        getContext().getResources().getString(R.string.fomo_brocast_1, CommonUtils.formatInt(rsp.initCoin)));
                break;
            }

            case 3: {
                countDownView.setText(getContext().getResources().getString(R.string.fomo_clock)+"00:00:00");
                buyView.setImageResource(R.drawable.niu_btn_soldout);
                buyView.setEnabled(false);
                winTxtView.setText(R.string.fomo_jackpot_2);

                nextPriceView.setText(R.string.fomo_sell_6);

                // 已经出了中奖用户的信息了
                List<Fomo3DInfoRsp.BlessingAnchor> list = rsp.blessingAnchor;
                // Without blessing anchors the marquee keeps its previous text, but the winner row
                // below is still updated.
                if (list == null || list.isEmpty()) {
                    break;
                }
                // The line lists the winner and pool first, then each blessing anchor with its
                // prize, then the moreName text, separated by spaces.
                final StringBuffer sb = new StringBuffer();
                sb
                        .append(getContext().getResources().getString(
                                R.string.fomo_brocast_7, rsp.willWinName, CommonUtils.formatInt(rsp.awardCoin)));
                for (Fomo3DInfoRsp.BlessingAnchor item : rsp.blessingAnchor) {
                    sb
                            .append("   ")
                            .append(getContext().getResources().getString(
                                    R.string.fomo_brocast_8, item.name, CommonUtils.formatInt(item.prize)));
                }
                sb
                        .append("  ")
                        .append(getContext().getResources().getString(R.string.fomo_brocast_9,
                                rsp.moreName));

                marqueeTextView.showText(sb.toString());
                break;
            }
        }

        // 上场幸运用户
        if (TextUtils.isEmpty(rsp.willWinName) || TextUtils.isEmpty(rsp.willWinIcon)) {
            // Both a name and an icon are needed; if either is empty the winner row is hidden and
            // no light sweep starts.
            setLastUserViewsVisibility(View.INVISIBLE);
            return;
        }

        ImageLoader.forView(lastPortraitView).load(rsp.willWinIcon);
        lastNameView.setText(rsp.willWinName);
        setLastUserViewsVisibility(View.VISIBLE);
        // The name view is made visible just before this call, which is what lets the sweep's
        // guard pass.
        startLightAnimation();
    }

    /**
     * Shared with the activity via the ViewModel and passed to the gift sender so it knows the
     * target anchor.
     */
    private TargetVm targetVm;

    private NormalGiftSenderPresenter giftSenderPresenter;

    /**
     * Optional and may stay null; it only receives successful sends from the sender presenter
     * built in onViewCreated.
     */
    private GiftPanelRoot.OnGiftSendListener giftSendListener;

    public void setGiftSendListener(GiftPanelRoot.OnGiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EndEvent endEvent) {
        // On EndEvent the current session is requested again, once a session result exists.
        if (endEvent == null || isDetached()) {
            return;
        }

        if (infoRsp == null) {
            return;
        }
        presenter.requestSessionInfo(
                infoRsp.cow6SessionNum,
                0,
                PersonalInfoHandler.getUserInfo().region);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftItemEvent giftItemEvent) {
        if (giftItemEvent == null || isDetached() || infoRsp == null) {
            return;
        }
        IGiftItem giftItem = giftItemEvent.giftItem;
        if (giftItem == null) {
            return;
        }

        // Only sends of this game's gift, matched by id against the session's giftId, show the
        // toast and the coin animation.
        if (giftItem.getId() == infoRsp.giftId) {
            CustomToast.makeText(getContext(), R.string.fomo_toast_1,
                    Toast.LENGTH_SHORT).show();

            ImageLoader loader = ImageLoader.forView(coinAnimView);
            // The view is hidden again when the animated image stops, or when the final or an
            // intermediate image fails to load, so the coin overlay does not stay on screen.
            loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // Only an AnimatedDrawable2 gets the stop listener; any other final image
                    // leaves the view visible until a later failure or event.
                    if (animatable instanceof AnimatedDrawable2) {
                        AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
                        animatedDrawable2.setAnimationListener(new BaseAnimationListener() {
                            @Override
                            public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                                coinAnimView.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    coinAnimView.setVisibility(View.GONE);
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                    coinAnimView.setVisibility(View.GONE);
                }
            });

            // The animation is requested before the view is shown, so it plays as soon as it
            // becomes visible; the listener above hides the view when it stops.
            loader.setPlaceholder(R.drawable.niu_anmt_bbb);
            loader.load(R.drawable.niu_anmt_bbb);
            coinAnimView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveEvent event) {
        if (isDetached()) {
            return;
        }

        // Leaving closes the panel through the inherited dismiss unless the fragment is already
        // detached.
        dismiss();
    }
}
