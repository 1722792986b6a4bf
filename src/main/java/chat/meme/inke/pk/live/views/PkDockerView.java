/*
 * Holds the on-screen state of one PK match in a live room: the score bar, both score labels,
 * floating income numbers, the countdown and result panel, and a short-lived MVP display. Outside
 * code drives it through the PKShowInterface from getPkShowListener: start makes it visible,
 * updatePkScore pushes the totals, and showPkResult reveals the result and the MVP. Hiding the
 * view or detaching it from the window runs reset, which clears all of this and drops
 * finishListener. The countdown panel reports back through dockerListener, whose finish hides the
 * view and then notifies the saved listener with pkId.
 */
package chat.meme.inke.pk.live.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.live.OnPkDockerListener;
import chat.meme.inke.pk.live.PKShowInterface;
import chat.meme.inke.pk.live.PkFinishListener;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.live.model.PkContributionModel;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkResultEnum;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PkDockerView extends FrameLayout {

    @BindView(R.id.pk_progress_view)
    PKTopIncomeProgressView progressView;

    @BindView(R.id.pk_vs_cd_view)
    PkUIView mPkUIView;

    @BindView(R.id.pk_my_score_textview)
    TextView mMeTitleTv;

    @BindView(R.id.pk_other_score_textview)
    TextView myOtherTv;


    @BindView(R.id.pk_vs_again_textview)
    TextView mAgainPkTv;

    @BindView(R.id.pk_left_score_layout)
    PkIncomeLayout mMeIncomeLayout;

    @BindView(R.id.pk_right_score_layout)
    PkIncomeLayout mOtherIncomeLayout;

    @BindView(R.id.pk_mvp_portrait_view)
    MeMeDraweeView mMvpPortraitView;

    @BindView(R.id.pk_mvp_webp_view)
    MeMeDraweeView mMvpWebpView;

    @BindView(R.id.pk_mvp_nick_view)
    TextView mMvpNickView;

    private PkFinishListener finishListener;

    /**
     * Half the screen width in pixels, set once in initViews.
     */
    int centerX = 0;
    long myUid = 0;
    long oppUid = 0;
    /**
     * Set only by setOnPkFinishListener and not cleared by reset; while it is 0, isInvalid reports
     * true.
     */
    long pkId = 0;
    /**
     * Updated through isCast; when true, tapping the MVP avatar shows a toast instead of opening a
     * profile.
     */
    boolean isCasting=false;
    private PKShowInterface pkShowListener=new PKShowInterface() {
        @Override
        public void start(PkUserInfo info, PKMatchedModel model) {
            // Only a start on a hidden docker takes effect; while the docker is visible, further
            // starts leave the bound users unchanged.
            if (getVisibility()!=View.GONE)
                return;
            setVisibility(View.VISIBLE);
            mPkUIView.bindMatchInfo(info, model);
            PkDockerView.this.oppUid = info.otherUserId;
            PkDockerView.this.myUid = info.userId;
            // If the manager's status is 0 when start arrives, the finish listener is told at once
            // with the current pkId; setVisibility(VISIBLE) does not reset, so a listener set
            // before start is still present.
            if (NewPKManager.getInstance().getStatus() == 0 && finishListener != null) {
                finishListener.onPkFinish(pkId);
            }
        }

        @Override
        public void showPkResult(int pkResult, long winnerId, boolean hasMvp) {
            // Result 1 is handled as a draw and starts the exchange countdown; any other value
            // compares winnerId with myUid to choose win or fail, and starts the punish countdown.
            if (pkResult == 1) {
                mPkUIView.showResult(PkResultEnum.DRAW);
                mPkUIView.startExchangeCountDown();
                if (!hasMvp) {
                    showMvp(PkResultEnum.DRAW);
                }
            } else {

                mPkUIView.showResult(myUid == winnerId ? PkResultEnum.WIN : PkResultEnum.FAIL);
                mPkUIView.startPunishCountDown();

                if (!hasMvp) {
                    showMvp(myUid == winnerId ? PkResultEnum.WIN : PkResultEnum.FAIL);
                }
            }
        }

        @Override
        public void pkFinish() {
            setVisibility(View.GONE);
        }

        @Override
        public void isCast(boolean isCasting) {
            // The panel's listener is replaced on every call, along with the new casting flag.
            PkDockerView.this.isCasting=isCasting;
            mPkUIView.setListener(dockerListener,isCasting);
        }

        @Override
        public void updateCountDownTime(long countTimeMillis) {
            mPkUIView.startNormalCountDown(countTimeMillis);
        }

        @Override
        public void sendFirstGift(long sendId, long receiveId, String giftName, int giftNumber) {

        }

        @Override
        public void updatePKStatus(long status, long expire, long ts) {
            mPkUIView.updateCountDown(status, expire, ts);
        }

        @Override
        public void updatePkScore(PkUpdateRtm pkUpdate) {
            if (pkUpdate==null)
                return;
            // Each side is touched only for a positive score, which matches the increment helpers
            // returning 0 otherwise.
            if (pkUpdate.getScore()>0){
                mMeTitleTv.setText(CommonUtils.formatLong(pkUpdate.getScore()));
                // When the update is marked halfway, the label and the bar still change, but no
                // floating income number is added.
                if (!pkUpdate.isUserHalfway()){
                    // Read before updateScores below stores the new total; after that call the
                    // same subtraction would always give 0.
                    long meIncome = progressView.getMeIncrement(pkUpdate.getScore());
                    mMeIncomeLayout.addIncomeView(meIncome, Color.parseColor("#2a95ff"));
                }
            }
            if (pkUpdate.getOppScore()>0){
                if (!pkUpdate.isUserHalfway()){
                    long oppIncome = progressView.getOppIncrement(pkUpdate.getOppScore());
                    mOtherIncomeLayout.addIncomeView(oppIncome, Color.parseColor("#ff1e76"));
                }
                myOtherTv.setText(CommonUtils.formatLong(pkUpdate.getOppScore()));
            }
            // Gets both raw scores; non-positive ones leave the stored totals as they were.
            progressView.updateScores(pkUpdate.getScore(),pkUpdate.getOppScore());
            mPkUIView.updateContribution(pkUpdate);
        }

        @Override
        public void updateCastLiveStopView(boolean show, int uid) {
            setCastLiveStop(show,uid);
        }
    };


    public PkDockerView(Context context) {
        super(context);
        initViews();
    }


    private void hideMvp() {
        mMvpPortraitView.setVisibility(View.GONE);
        mMvpNickView.setVisibility(View.GONE);
        mMvpWebpView.setVisibility(View.GONE);
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_show, this, true);
        ButterKnife.bind(this);
        // Keeps the bar between 6 and 94 percent, so both sides keep a visible segment.
        progressView.setThreshold(6, 94);
        centerX = UIUtil.getScreenWidth(this.getContext()) / 2;
        // The opponent's income numbers start 60 dp left of the screen center, at y 0.
        mOtherIncomeLayout.setInitXAndY(centerX - UIUtil.dip2px(this.getContext(), 60), 0);
    }

    private void reset() {
        progressView.reset();
        mMeTitleTv.setText("0");
        myOtherTv.setText("0");
        mAgainPkTv.setVisibility(View.GONE);
        hideMvp();
        mPkUIView.reset();
        mMeIncomeLayout.clearIncomes();
        mOtherIncomeLayout.clearIncomes();
        // Clears any pending MVP messages, so a delayed avatar load or hide cannot act after the
        // reset.
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        // After this, a hidden docker reports nothing until setOnPkFinishListener is called again
        // for the next match.
        finishListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    public void setVisibility(int visibility) {
        //if PK is done, reset all view to init stat
        if (visibility != View.VISIBLE) {
            reset();
        }
        super.setVisibility(visibility);
    }

    public boolean isInvalid() {
        // pkId survives reset, so after a match ends validity depends on visibility until a new id
        // is set.
        return getVisibility() != View.VISIBLE || pkId == 0;
    }

    public PKShowInterface getPkShowListener() {
        return pkShowListener;
    }

    private void setCastLiveStop(boolean show, int uid) {
        if (mPkUIView != null) mPkUIView.setCastLiveStopView(show, uid);
    }

    /**
     * Message 1 hides all three MVP views; message 2 carries a PkContributionModel and loads its
     * avatar.
     */
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Drops any other queued hide, since one is enough.
                    uiHandler.removeMessages(1);
                    mMvpWebpView.setVisibility(View.GONE);
                    mMvpNickView.setVisibility(View.GONE);
                    mMvpPortraitView.setVisibility(View.GONE);
                    break;
                case 2:
                    uiHandler.removeMessages(2);

                    if (msg.obj == null) return;
                    if (mMvpPortraitView == null) return;

                    final PkContributionModel c = (PkContributionModel) msg.obj;
                    // Members flagged invisible get the shared invisible avatar instead of their
                    // own portrait.
                    if (NobleUtils.isBaron(c.invisible)) {
                        ImageLoader.with(mMvpPortraitView).loadResource(NobleUtils.getInvisibleAvatarRes());
                    } else {
                        // A null or empty portrait URL falls back to the default cover; otherwise
                        // the cover acts as the placeholder while the URL loads.
                        if (TextUtils.isEmpty(c.portrait)) {
                            ImageLoader.with(mMvpPortraitView).loadResource(R.drawable.default_cover);
                        } else {
                            ImageLoader builder = ImageLoader.with(mMvpPortraitView);
                            builder.placeholder(R.drawable.default_cover);
                            builder.load(c.portrait);
                        }
                    }

                    mMvpPortraitView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void showMvp(PkResultEnum type) {
        if (mPkUIView == null) return;

        final PkContributionModel c = mPkUIView.getContribution(type);
        // No contributor, or a uid of 0 or less, means no MVP, and any MVP views still shown are
        // hidden.
        if (c == null || c.uid <= 0) {
            hideMvp();
            return;
        }
        String webpPath;
        // Uses the locally stored animation file when it exists; otherwise loads whatever value
        // the resource manager holds for the same key.
        if (BodyResourceManager.getInstance().isFileExists(BodyResourceManager.getInstance().getWebpPath("pk_mvp_anmt"))) {
            webpPath = BodyResourceManager.getInstance().getWebpPath("pk_mvp_anmt");
            ImageLoader.with(mMvpWebpView).load(webpPath);
        } else {
            webpPath = BodyResourceManager.getInstance().getImageValue("pk_mvp_anmt");
            ImageLoader.with(mMvpWebpView).load(webpPath);
        }

        // For invisible members, the nickname comes from NobleUtils by uid and the avatar gets no
        // click handler.
        if (NobleUtils.isBaron(c.invisible)) {
            mMvpNickView.setText(NobleUtils.getNicknameText(getContext(), c.uid));
            mMvpPortraitView.setOnClickListener(null);
        } else {
            mMvpNickView.setText(c.nick);
            mMvpPortraitView.setOnClickListener(new ClickThrottleListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext()==null)
                        return;
                    if (isCasting){
                        CustomToast.makeText(getContext(), getContext().getResources().getString(R.string.tip_cant_leave_live), Toast.LENGTH_LONG).show();
                    }else{
                        GeneralUserInfoActivity.start(getContext(), c.uid);
                    }
                }
            }));
        }

        // Timing: the animation and the nickname appear at once, the avatar after 1 s through
        // message 2, and all three hide at 5 s through message 1.
        Message msg = uiHandler.obtainMessage(2, c);
        uiHandler.sendMessageDelayed(msg, 1000);


        mMvpWebpView.setVisibility(View.VISIBLE);
        mMvpNickView.setVisibility(View.VISIBLE);

        uiHandler.sendEmptyMessageDelayed(1, 5000);
    }


    @OnClick(R.id.pk_vs_again_textview)
    public void pkAgainClick() {
        // The request runs on the io scheduler and delivers on the main thread, so onNext and
        // onError can touch views directly.
        FpnnClient.restartPK(null, -1, Schedulers.io(), AndroidSchedulers.mainThread(), new SimpleSubscriber<Object>(getContext()) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Concatenating with an empty string means a null message is shown as the text
                // "null".
                CustomToast.makeText(getContext(), "" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                mAgainPkTv.setVisibility(View.GONE);
            }
        });
    }


    @OnClick(R.id.pk_left_score_layout)
    public void leftScreenClick() {
        // Posts the local uid on the event bus; the right-side handler posts the opponent uid.
        EventBus.getDefault().post(new DelayEvent(myUid));
    }

    @OnClick(R.id.pk_right_score_layout)
    public void rightScreenClick() {
        EventBus.getDefault().post(new DelayEvent(oppUid));
    }

    public PkDockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PkDockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Call once per match after each reset, because hiding the view clears the listener; the id
     * persists.
     */
    public void setOnPkFinishListener(PkFinishListener listener, long id) {
        this.finishListener = listener;
        this.pkId = id;
    }


    OnPkDockerListener dockerListener = new OnPkDockerListener() {
        @Override
        public void getCastVideoFrame(boolean isKSYAudioOpen, OnPkCountDownListener listener) {
            if (finishListener!=null){
                finishListener.getCastVideoFrame(isKSYAudioOpen,listener);
            }
        }

        @Override
        public void getAudienceVideoFrame(OnPkCountDownListener listener) {
            if (finishListener!=null){
                finishListener.getAudienceVideoFrame(listener);
            }
        }

        @Override
        public void showAgain() {
            mAgainPkTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void finish() {
            // Copied first because setVisibility(GONE) runs reset, which nulls finishListener;
            // pkId survives reset, so it is still valid below.
            PkFinishListener listener = finishListener;
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onPkFinish(pkId);
            }
        }
    };


}
