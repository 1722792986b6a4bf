/*
 * Runs the snow-and-freeze task of a PK match view: an optional frame countdown, then a blizzard
 * countdown during which each side's snow count rises, lowering its snow head and thermometer,
 * then a freeze countdown for sides past the target, ending with melt animations and the parent
 * being hidden. setPkMatchedModel(model, height) must run first to size the views and set
 * blizardTime, and resume() then uses the model's server times to choose the phase. Handler
 * messages 111–117, one countdown listener shared by the blizzard and freeze phases and told apart
 * by frozen, and a push listener that applies server counts, freeze and unfreeze actions on the
 * main executor all share the counters and flags below. onStopCountDown unregisters the push
 * listener and clears pending messages and counts.
 */
package chat.meme.inke.pk.live.countdown.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.event.PkAlphaEvent;
import chat.meme.inke.event.PkSnowTaskEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.pk.live.OnPkDockerListener;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.snow.christmas.view.SnowView;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.fenvonor.meme.common.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ludoking.chat.R;

public class PkTaskSnowView extends PKTaskBaseView {

    /**
     * Counts onTick calls made while not frozen; a snow unit is added to both sides on every third
     * one.
     */
    private int tickCount = 0;
    /**
     * Pixel height given to the snow heads and cover views, also used as the crop height for cover
     * frames.
     */
    private int snowHeight = 0;
    private SnowView snowView;
    /**
     * Blizzard length in whole seconds, snowTaskET minus snowTaskBT.
     */
    private int blizzardTime = 0;
    /**
     * Set once the freeze countdown starts; it stops snow ticking, makes onFinish take the melt
     * path and decides whether pkSnowTask or pkUnfreeze pushes apply.
     */
    private boolean frozen = false;
    /**
     * Number of frozen heads not yet melting, raised by each update*FrozenView call on a frozen
     * side and lowered once per side when its melt starts.
     */
    private volatile int pendingFrozenCount = 0;
    /**
     * Guards each side so a repeated unfreeze push or onFinish starts its melt only once.
     */
    private boolean meMelting = false;
    private boolean oppMelting = false;
    private int mySnowCount = 0;
    private int oppSnowCount = 0;
    /**
     * Temperature shown at zero snow; the thermometer reads snowTarget minus the count, so a side
     * passes below 0℃ at count 37.
     */
    private int snowTarget = 36;
    /**
     * Count from which the snow head stops moving, also the divisor for translationFactor.
     */
    private int snowThreshold = 37;
    /**
     * Thermometer range; progress is progressMax minus the count, so it empties at count 40 (-4℃).
     */
    private int progressMax = 40;
    /**
     * Pixels the head moves per snow unit, snowHeight / snowThreshold with integer division.
     */
    private int translationFactor = 0;

    private OnPkDockerListener dockerListener;

    private MarqueeTextView giftTipView;

    private ImageView meCoverView;
    private MeMeDraweeView meSnowView;
    private TextView meThermometerText;
    private FrameLayout meThermometerFrame;
    private ProgressBar meProgressBar;

    private ImageView oppCoverView;
    private MeMeDraweeView oppSnowView;
    private TextView oppThermometerText;
    private FrameLayout oppThermometerFrame;
    private ProgressBar oppProgressBar;


    /**
     * Registers for group pushes as soon as the view is built; onStopCountDown is the only place
     * that removes this listener.
     */
    public PkTaskSnowView(Context context) {
        super(context);
        RtmConnectionManager.getPushDispatcher().addListener(groupMsgListener);
    }

    /**
     * Inflates the snow layout into this view and binds the shared base fields and both sides'
     * snow, cover and thermometer views, loading the normal snow image into both heads.
     */
    @Override
    protected void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_snow, this, true);
        rootView = findViewById(R.id.pk_root_view);
        cdImageView = findViewById(R.id.pk_cd_time_view);
        container = findViewById(R.id.pk_cd_container_view);
        giftTipView = findViewById(R.id.pk_snow_send_gift_tip_view);

        meCoverView = findViewById(R.id.pk_me_cover_view);
        meSnowView = findViewById(R.id.pk_me_snow_view);
        meThermometerText = findViewById(R.id.pk_me_thermometer_txt_view);
        meThermometerFrame = findViewById(R.id.pk_me_thermometer_iv_view);
        meProgressBar = findViewById(R.id.pk_me_thermometer_pb);

        oppCoverView = findViewById(R.id.pk_opp_cover_view);
        oppSnowView = findViewById(R.id.pk_opp_snow_view);
        oppThermometerText = findViewById(R.id.pk_opp_thermometer_txt_view);
        oppThermometerFrame = findViewById(R.id.pk_opp_thermometer_iv_view);
        oppProgressBar = findViewById(R.id.pk_opp_thermometer_pb);

        giftTipView.setAutoSpeed(true);
        //设置雪头图片
        ImageLoader.with(meSnowView).loadResource(R.drawable.pk_img_snow);
        ImageLoader.with(oppSnowView).loadResource(R.drawable.pk_img_snow);
    }

    /**
     * Removes the rule tip added by onCountDownClick and switches tick counting off again.
     */
    @Override
    public void onTenTicks() {
        if (titleView == null) {
            return;
        }

        container.removeView(titleView);
        titleView = null;

        ticks = 0;
        tickEnabled = false;
    }

    /**
     * Shows the rule tip on a countdown click, unless a tip is already up or the freeze phase is
     * running, and enables tick counting so onTenTicks can take it down later.
     */
    @Override
    public void onCountDownClick() {
        if (titleView != null) {// 规则描述在显示出的情况下，屏蔽点击事件
            return;
        }

        if (frozen) {
            return;
        }

        titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_task_tip, null, false);
        titleView.setText(R.string.pk_blizzard_tips);

        titleView.setBackground(AppUtils.createRoundRectDrawable(0x66000000, DisplayUtils.dpToPxDefault(19.0F)));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPxDefault(4.0F), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Index 1 puts the tip right after the first child of the container.
        container.addView(titleView, 1, params);

        ticks = 0;
        tickEnabled = true;
    }

    /**
     * Tears the task down: stops push handling, restores alpha for non-match viewers, drops all
     * queued handler messages and clears counts and child views.
     */
    @Override
    public void onStopCountDown() {
        RtmConnectionManager.getPushDispatcher().removeListener(groupMsgListener);

        if (!showingMatch) {
            EventBus.getDefault().post(new PkAlphaEvent(false, false, false, 0));
        }

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        // With the listener nulled, countdowns started after this get no tick or finish callbacks.
        snowCountDownListener = null;

        frozen = false;
        mySnowCount = 0;
        oppSnowCount = 0;

        removeAllViews();

        snowView = null;
    }

    public void setListener(OnPkDockerListener listener) {
        this.dockerListener = listener;
    }

    /**
     * Must run after inflation, since it resizes the inflated views, and before resume, which
     * relies on blizzardTime. For example, height 370 gives translationFactor 10; any height under
     * 37 gives 0, so the heads never move.
     */
    public void setPkMatchedModel(PKMatchedModel model, int height) {
        this.snowHeight = height;
        translationFactor = snowHeight / (snowThreshold);
        blizzardTime = (int) (model.snowTaskET - model.snowTaskBT);
        setPkMatchedModel(model);
        meSnowView.getLayoutParams().height = height;
        oppSnowView.getLayoutParams().height = height;

        meCoverView.getLayoutParams().height = height;
        oppCoverView.getLayoutParams().height = height;

    }

    /**
     * Created with the default constructor, so it posts to the looper of the thread that builds
     * the view. Each branch removes its own pending copies first so a message code never runs
     * twice.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 111 steps the pre-start frame countdown once per second; when showNextFrame reports
            // no more frames, the full blizzard countdown starts.
            if (msg.what == 111) {
                // 开始前倒计时帧切换，结束后进入降温
                removeMessages(111);
                if (showNextFrame()) {
                    sendEmptyMessageDelayed(111, 1000);
                } else {
                    resetCdIcon();
                    startBlizzardCountdown(blizzardTime);
                }
            } else if (msg.what == 112) {
                // 隐藏文字提示
                removeMessages(112);
                // 112 hides the freezing tip five seconds after it was shown.
                if (giftTipView != null) {
                    giftTipView.setVisibility(View.GONE);
                }
            } else if (msg.what == 113) {
                removeMessages(113);
                // 113 posts a frozen alpha event carrying the model's frozenCount.
                EventBus.getDefault().post(new PkAlphaEvent(true, false, true, matchedModel.frozenCount));
            } else if (msg.what == 114) {
                // 未收到冰冻推送时，按本地雪头数决定是否冰冻
                removeMessages(114);
                // 114 is the fallback for a missing pkfrozen push two seconds after the blizzard
                // ends: any side whose count passed snowTarget is frozen, otherwise the task
                // hides.
                if (isMeTargetReached() || isOppTargetReached()) {
                    showFrozenState(matchedModel.frozenTime, isMeTargetReached(), isOppTargetReached());
                } else {
                    hideSelf();
                }
            } else if (msg.what == 115) {
                // 隐藏冰冻雪头
                removeMessages(115);
                // 115 carries "me" or "opp" in obj to hide that side's head after its melt
                // animation; any other value hides the opponent head.
                if (msg.obj == null) {
                    return;
                }
                String me = (String) msg.obj;
                if (TextUtils.equals("me", me) && meSnowView != null) {
                    meSnowView.setVisibility(View.GONE);
                } else if (oppSnowView != null) {
                    oppSnowView.setVisibility(View.GONE);
                }
            } else if (msg.what == 116) {
                // UI进入最终状态
                removeMessages(116);
                // 116 is sent 1600 ms after the melts start, just after the 1500 ms head hides,
                // and hides the whole task.
                hideSelf();

            } else if (msg.what == 117) {
                // 117 ends the blizzard gift tip shown in onTick, also reposting the alpha event.
                showGiftTip(false);

            }
        }
    };

    /**
     * 用于降温结束后，任务已经完成，一定时间内，未收到后台下发的冰冻任务，则不等待
     */
    private OnPkCountDownListener snowCountDownListener = new OnPkCountDownListener() {
        // Used for both the blizzard and freeze countdowns; tick work runs only in the blizzard
        // phase.
        @Override
        public void onTick(long millisUntilFinished) {
            if (!frozen) {
                ++tickCount;
                //降温提示
                if ((blizzardTime - millisUntilFinished / 1000) == 18) {
                    // Shows the gift tip once 18 whole seconds of the blizzard have passed, e.g.
                    // blizzardTime 60 with 42 seconds left.
                    showGiftTip(true);
                }
                //最后5秒提示
                if (millisUntilFinished / 1000 == 5) {
                    // At five seconds left, any rule tip is removed first so the below-zero tip
                    // takes its slot at index 1.
                    if (titleView != null && container != null) {
                        container.removeView(titleView);
                    }
                    showBelowZeroTip();
                }

                //增加雪头
                tickSnowCounts();
            }
        }

        @Override
        public void onFinish() {
            // Without a model there is no frozenTime or freeze state to act on.
            if (matchedModel == null) {
                return;
            }

            // The blizzard has ended but no freeze has begun, so the 114 fallback is armed; a
            // pkfrozen push cancels it.
            if (!frozen && matchedModel.frozenTime > 0) {
                // 降温结束但还未进入冰冻，等待冰冻推送
                messageHandler.sendEmptyMessageDelayed(114, 2000L);
            } else {
                // 有冰冻雪头则播放解冻动画后隐藏，否则直接隐藏
                if (pendingFrozenCount > 0) {
                    // At the end of the freeze countdown, every head still frozen and not yet
                    // melting starts melting, the same path an unfreeze push takes.
                    if (meSnowView != null && meSnowView.getVisibility() == View.VISIBLE && !meMelting) {
                        meMelting = true;
                        --pendingFrozenCount;
                        meCoverView.setVisibility(View.GONE);
                        playMeltAnimation(meSnowView);
                        Message msg = messageHandler.obtainMessage(115, "me");
                        messageHandler.sendMessageDelayed(msg, 1500L);
                    }
                    if (oppSnowView != null && oppSnowView.getVisibility() == View.VISIBLE && !oppMelting) {
                        oppMelting = true;
                        --pendingFrozenCount;
                        oppCoverView.setVisibility(View.GONE);
                        playMeltAnimation(oppSnowView);
                        Message msg = messageHandler.obtainMessage(115, "opp");
                        messageHandler.sendMessageDelayed(msg, 1500L);
                    }

                    // 116 is sent even if neither head qualified in the checks above, so the task
                    // still hides.
                    messageHandler.sendEmptyMessageDelayed(116, 1600L);

                } else {
                    hideSelf();
                }
            }
        }
    };

    //----------------------------------function------------------------------

    /**
     * ==========================================================
     * 1、雪头处理逻辑
     */
    private synchronized void tickSnowCounts() {
        // tickCount is 3, 6, 9… on the qualifying ticks, so after 30 blizzard ticks each side has
        // gained 10 units.
        if (tickCount % 3 == 0) {
            setMySnowCount(++mySnowCount);
            setOppSnowCount(++oppSnowCount);
        }
    }

    /**
     * pk降温雪头隐藏功能：
     * <p>
     * 1、当最后5秒降温后雪头降为0，则立即隐藏.
     * 2、当最后5秒时间结束，开始展示降温面板，且雪头为0，则禁止显示，且立即隐藏.
     */
    private synchronized void setMySnowCount(int count) {
        // Also used to apply server counts and counts restored in resume, so count can jump by
        // several units at once.
        mySnowCount = count;
        // The head moves only below the threshold: at 0 it is hidden, and at 36 its offset is 0,
        // leaving it fully raised once the target is reached.
        if (mySnowCount < snowThreshold) {
            if (mySnowCount == 0) {
                if (meSnowView.getVisibility() != View.INVISIBLE) {
                    meSnowView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (meSnowView.getVisibility() != View.VISIBLE) {
                    meSnowView.setVisibility(View.VISIBLE);
                }
            }
            // Example: translationFactor 10 and count 6 give an offset of 300 px, and each further
            // unit raises the head by 10 px.
            meSnowView.setTranslationY(translationFactor * (snowTarget - mySnowCount));
        }

        // The thermometer stops updating past count 40, so it bottoms out at progress 0 and -4℃;
        // count 10 shows progress 30 and 26℃.
        if (snowTarget - mySnowCount >= -4) {
            meProgressBar.setProgress(progressMax - mySnowCount);
            meThermometerText.setText((snowTarget - mySnowCount) + "℃");
        }
    }

    /**
     * Same rules as setMySnowCount, applied to the opponent's head, progress bar and text.
     */
    private synchronized void setOppSnowCount(int count) {
        oppSnowCount = count;
        if (oppSnowCount < snowThreshold) {
            if (oppSnowCount == 0) {
                if (oppSnowView.getVisibility() != View.INVISIBLE) {
                    oppSnowView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (oppSnowView.getVisibility() != View.VISIBLE) {
                    oppSnowView.setVisibility(View.VISIBLE);
                }
            }
            oppSnowView.setTranslationY(translationFactor * (snowTarget - oppSnowCount));
        }

        if (snowTarget - oppSnowCount >= -4) {
            oppProgressBar.setProgress(progressMax - oppSnowCount);
            oppThermometerText.setText((snowTarget - oppSnowCount) + "℃");
        }
    }

    /**
     * Handles group pushes, which can arrive off the main thread; JSON is parsed here and each UI
     * change is posted to the main executor.
     */
    NoOpPushHandler groupMsgListener = new NoOpPushHandler() {

        @Override
        public void push_group_msg(final long proposer_id, final long creator_id, final byte flag, final String msg,
                                   long tick, int serverId) throws TException {
            super.push_group_msg(proposer_id, creator_id, flag, msg, tick, serverId);
            // Pushes that arrive while the view is detached are ignored.
            if (!attached) {
                return;
            }
            // Only pushes with flag 106 carry task actions; others fall through to the base
            // handler alone.
            if (flag == 106) {
                try {
                    final JSONObject json = new JSONObject(msg);
                    String action = json.optString("action");// 动作类型
                    // Server snow counts are ignored once frozen, so they cannot move the frozen
                    // heads.
                    if (action.equals("pkSnowTask") && !frozen) {
                        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
                            public void run() {
                                // A push carries either snowCount or oppSnowCount; if both are
                                // present, only snowCount is applied.
                                if (json.has("snowCount")) {
                                    int count = json.optInt("snowCount");
                                    // The push timestamp is in seconds; it is converted to
                                    // milliseconds and into local time with toServerTime to find
                                    // how old the count is.
                                    int snowDuration = (int) ((System.currentTimeMillis() - RtmConnectionManager.toServerTime(
                                            json.optLong("timeStamp") * 1000)) / 1000);
                                    // The count is moved forward by one unit per three elapsed
                                    // seconds, the local tick rate: a count of 10 sent 7 seconds
                                    // ago becomes 12; negative ages add nothing.
                                    snowDuration = snowDuration / 3;
                                    if (snowDuration > 0) {
                                        count += snowDuration;
                                    }
                                    setMySnowCount(count);
                                } else if (json.has("oppSnowCount")) {
                                    int count = json.optInt("oppSnowCount");
                                    int snowDuration = (int) ((System.currentTimeMillis() - RtmConnectionManager.toServerTime(
                                            json.optLong("timeStamp") * 1000)) / 1000);
                                    snowDuration = snowDuration / 3;
                                    if (snowDuration > 0) {
                                        count += snowDuration;
                                    }
                                    setOppSnowCount(count);
                                }
                            }
                        });
                    } else if (action.equals("pkUnfreeze") && frozen) {
                        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (json.has("freezeCount")) {
                                    int freezeCount = json.optInt("freezeCount");
                                    // A side melts only when its gift count reaches
                                    // frozenNeedCount and its head is still visible and not yet
                                    // melting, so a repeated push cannot decrement twice.
                                    if (freezeCount >= matchedModel.frozenNeedCount) {
                                        if (meSnowView.getVisibility() ==
                                                View.VISIBLE && !meMelting) {
                                            meMelting = true;
                                            --pendingFrozenCount;
                                            meCoverView.setVisibility(View.GONE);
                                            playMeltAnimation(meSnowView);
                                            Message msg = messageHandler.obtainMessage(115, "me");
                                            messageHandler.sendMessageDelayed(msg, 1500L);
                                        }
                                    }
                                } else if (json.has("oppFreezeCount")) {
                                    int freezeCount = json.optInt("oppFreezeCount");
                                    if (freezeCount >= matchedModel.frozenNeedCount) {
                                        if (oppSnowView.getVisibility() ==
                                                View.VISIBLE && !oppMelting) {
                                            oppMelting = true;
                                            --pendingFrozenCount;
                                            oppCoverView.setVisibility(View.GONE);
                                            playMeltAnimation(oppSnowView);
                                            Message msg = messageHandler.obtainMessage(115, "opp");
                                            messageHandler.sendMessageDelayed(msg, 1500L);
                                        }
                                    }
                                }

                                // When the last frozen head has begun melting, the task hides
                                // shortly after the 1500 ms head hides.
                                if (pendingFrozenCount == 0) {
                                    messageHandler.sendEmptyMessageDelayed(116, 1600L);
                                }
                            }
                        });
                    } else if (action.equals("pkfrozen")) {
                        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The verdict replaces the local 114 fallback, so it is cancelled
                                // first.
                                messageHandler.removeMessages(114);
                                int freeze = json.optInt("frozen");
                                int oppFreeze = json.optInt("oppFrozen");
                                boolean isMeFreeze = false;
                                boolean isOppFreeze = false;
                                if (freeze == 1) {
                                    isMeFreeze = true;
                                }
                                if (oppFreeze == 1) {
                                    isOppFreeze = true;
                                }

                                if (!isMeFreeze && !isOppFreeze) {
                                    // 双方未冰冻,则移除不相关View
                                    hideSelf();

                                } else {
                                    // Freeze duration always comes from the model, not the push.
                                    showFrozenState(matchedModel.frozenTime, isMeFreeze, isOppFreeze);
                                }
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };


    //==========================================================

    /**
     * 显示冰冻状态
     */
    private void showFrozenState(int frozenTime, boolean isMeFreeze, boolean isOppFreeze) {
        // UI处冰冻状态
        if (isMeFreeze || isOppFreeze) {
            // Removes the falling snow and thermometers before the freeze countdown takes over the
            // same countdown area.
            hideThermometers();
            startFrozenCountdown(frozenTime);
            // The opponent view is updated first because updateMeFrozenView's frame callback may
            // chain into setOppCoverFrame.
            boolean oppFreezeViewVisibility = updateOppFrozenView(isOppFreeze);
            boolean meFreezeViewVisibility = updateMeFrozenView(isOppFreeze, isMeFreeze);

            // Only a frozen local side gets the freezing tip for five seconds; if only the
            // opponent froze, its cover frame is fetched instead.
            if (isMeFreeze) {
                giftTipView.showText(getContext().getResources().getString(R.string.pk_freezing_tips));
                giftTipView.setVisibility(View.VISIBLE);
                messageHandler.sendEmptyMessageDelayed(112, 5000L);
            }else if (isOppFreeze) {
                setOppCoverFrame();
            }

            // Cover frames and alpha events are handled here only when showingMatch is false;
            // updateMeFrozenView and setOppCoverFrame cover the true case.
            if (!showingMatch) {
                // 遮罩封面显示隐藏处理
                setCoverFrames(oppFreezeViewVisibility, meFreezeViewVisibility);
                EventBus.getDefault().post(new PkAlphaEvent(isMeFreeze, false, isMeFreeze, matchedModel.frozenCount));
            }
        }
    }

    // 隐藏自己
    private void hideSelf() {
        // Hides the parent and removes all of its children, this view included, so the whole task
        // area goes away at once.
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).setVisibility(View.GONE);
            ((ViewGroup) this.getParent()).removeAllViews();
        }
    }

    private void hideThermometers() {
        meThermometerText.setVisibility(View.INVISIBLE);
        oppThermometerText.setVisibility(View.INVISIBLE);
        meThermometerFrame.setVisibility(View.INVISIBLE);
        oppThermometerFrame.setVisibility(View.INVISIBLE);

        // snowView is null before the blizzard starts or after a stop, so there may be nothing to
        // remove.
        if (snowView != null) {
            rootView.removeView(snowView);
        }

        resetCdIcon();
    }

    /**
     * True once the count passes snowTarget, i.e. from 37 snow units, when the thermometer reads
     * below 0℃.
     */
    private boolean isMeTargetReached() {
        return snowTarget - mySnowCount < 0;
    }

    private boolean isOppTargetReached() {
        return snowTarget - oppSnowCount < 0;
    }

    /**
     * Requests the opponent's cast frame, only with a listener and while showingMatch, and sets it
     * as the opponent cover background.
     */
    private void setOppCoverFrame() {
        //设置对方封面图片
        if (dockerListener != null && showingMatch) {
            dockerListener.getCastVideoFrame(false, new OnPkCountDownListener() {
                @Override
                public void onGetCastVideoFrame(Bitmap bitmap, boolean isMe) {
                    // Ignores missing bitmaps, frames for the own side and replies that arrive
                    // after detaching.
                    if (!(bitmap == null || isMe) && getContext() != null && attached) {
                        try {
                            oppCoverView.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches one audience frame and crops each frozen side's cover from it: the left half for own
     * side, the right half for the opponent, starting 230 dp down and snowHeight tall.
     */
    private void setCoverFrames(boolean oppFreezeViewVisibility, boolean meFreezeViewVisibility) {
        if (dockerListener == null) {
            return;
        }
        dockerListener.getAudienceVideoFrame(new OnPkCountDownListener() {
            @Override
            public void onGetAudienceVideoFrame(Bitmap bitmap) {
                // A null frame leaves both covers unchanged.
                if (null == bitmap) {
                    return;
                } else {
                    try {
                        if (meFreezeViewVisibility) {
                            //显示自己封面
                            Bitmap meBitmap = Bitmap.createBitmap(bitmap, 0, DisplayUtils.dpToPxDefault(230.0F), bitmap
                                    .getWidth() / 2, snowHeight);
                            meCoverView.setImageBitmap(meBitmap);
                            meCoverView.setVisibility(View.VISIBLE);
                        }

                        if (oppFreezeViewVisibility) {
                            //需要显示封面
                            Bitmap oppBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, DisplayUtils
                                    .dpToPxDefault(230.0F), bitmap
                                    .getWidth() / 2, snowHeight);
                            oppCoverView.setImageBitmap(oppBitmap);
                            oppCoverView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e1) {
                        // Crop failures, such as a region larger than the frame, are caught so
                        // neither cover is shown.
                        e1.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Plays the unfreeze animation on a head, preferring the downloaded local webp over the
     * resource URL when its file exists.
     */
    private void playMeltAnimation(final MeMeDraweeView draweeView) {
        String url = BodyResourceManager.getInstance().getImageValue("pk_anmt_jiedong");
        if (BodyResourceManager.getInstance().isFileExists(BodyResourceManager.getInstance().getWebpPath("pk_anmt_jiedong"))) {
            url = BodyResourceManager.getInstance().getWebpPath("pk_anmt_jiedong");
        }
        ImageLoader loader = ImageLoader.with(draweeView);

        loader.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Only an animated result gets a stop listener that hides the head; for a static
                // one, message 115 does the hiding.
                if (anim != null) {
                    ((AnimatedDrawable2) anim).setAnimationListener(new BaseAnimationListener() {
                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);
                            draweeView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        loader.loadUrl(url);
        // Restores full alpha for non-match viewers as soon as any melt starts.
        if (!showingMatch) {
            EventBus.getDefault().post(new PkAlphaEvent(false, false, false, 0));
        }
    }

    /**
     * Shows the frozen head for own side and counts it in pendingFrozenCount; returns whether the
     * side is frozen, which decides whether its cover is shown.
     */
    private boolean updateMeFrozenView(boolean isOppFreeze, boolean isMeFreeze) {
        if (isMeFreeze) {
            ImageLoader.with(meSnowView).loadResource(R.drawable.pk_img_frozen);
            meSnowView.setTranslationY(0);
            meSnowView.setVisibility(View.VISIBLE);
            ++pendingFrozenCount;
            meMelting = false;

            // 遮罩封面处理
            if (dockerListener != null && showingMatch) {
                // With showingMatch, own side's cast frame becomes the cover, and only after that
                // reply is the opponent's frame requested when both are frozen, so the two
                // requests never overlap.
                dockerListener.getCastVideoFrame(true, new OnPkCountDownListener() {
                    @Override
                    public void onGetCastVideoFrame(Bitmap bitmap, boolean isMe) {
                        // Replies after detaching are dropped, including the chained opponent
                        // request.
                        if(getContext() == null || !attached){
                            return;
                        }
                        // A valid own-side frame sets the cover; a null frame, or one for the
                        // other side, still lets the opponent request go ahead.
                        if (!(bitmap == null || !isMe)) {
                            try {
                                meCoverView.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
                                meCoverView.setVisibility(View.VISIBLE);

                                if (isOppFreeze) {
                                    setOppCoverFrame();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            if (isOppFreeze) {
                                setOppCoverFrame();
                            }
                        }
                    }
                });
            }

            return true;
        } else {
            // An unfrozen side's head is hidden, not removed, so it keeps its place in the layout.
            meSnowView.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    /**
     * Opponent version of updateMeFrozenView; it shows the cover view at once, while its image is
     * set by setOppCoverFrame or setCoverFrames.
     */
    private boolean updateOppFrozenView(boolean isOppFreeze) {
        if (isOppFreeze) {
            ImageLoader.with(oppSnowView).loadResource(R.drawable.pk_img_frozen);
            oppSnowView.setTranslationY(0);
            oppSnowView.setVisibility(View.VISIBLE);
            // Each frozen side adds one, so a double freeze leaves two melts needed before the
            // task ends.
            ++pendingFrozenCount;
            oppMelting = false;

            oppCoverView.setVisibility(View.VISIBLE);
            return true;
        } else {
            oppSnowView.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    /**
     * 达到降温时展示最后5秒提示：
     * <p>
     * 1、提示自己
     * 2、发送RTM消息
     */
    private void showBelowZeroTip() {
        // Reuses titleView for the below-zero tip, so onCountDownClick is blocked while it is
        // shown.
        titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_task_tip, null, false);
        titleView.setText(R.string.pk_blizzard_below0);

        titleView.setBackground(AppUtils.createRoundRectDrawable(0xccff1e76, DisplayUtils.dpToPxDefault(19.0F)));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPxDefault(4.0F), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(titleView, 1, params);

        //发送RTM消息
        RTMMessage rtm = new RTMMessage(100007, getContext().getResources().getString(R.string
                .pk_blizzard_below0_chat));
        // Announces the below-zero state in chat as an RTM message of type 100007.
        TextRTMManager.getInstance().enqueueMessage(rtm);
    }

    /**
     * Shows both thermometers full, progress 40 of 40, at the start of the blizzard.
     */
    private void showThermometers() {
        meThermometerText.setVisibility(View.VISIBLE);
        oppThermometerText.setVisibility(View.VISIBLE);
        meThermometerFrame.setVisibility(View.VISIBLE);
        oppThermometerFrame.setVisibility(View.VISIBLE);

        meProgressBar.setMax(progressMax);
        meProgressBar.setProgress(progressMax);
        oppProgressBar.setMax(progressMax);
        oppProgressBar.setProgress(progressMax);
    }

    /**
     * startTime is the seconds left and frozenTime the full length, so a resumed freeze starts
     * partly done.
     */
    private void startFrozenCountdown(int startTime) {
        if (matchedModel == null) {
            return;
        }
        // Set before the countdown starts so its ticks no longer add snow.
        frozen = true;
        // The freeze countdown has no last-five-seconds display.
        setHasLastFiveCD(false);
        showCountDown(startTime, matchedModel.frozenTime, getContext().getResources().getString(R.string
                .pk_freezing), R.drawable.pk_ic_firstkill_2, R.drawable.bg_pk_task_snow_progress, snowCountDownListener,
                showingMatch);
    }

    /**
     * startTime is the seconds left of blizzardTime; calling it again adds a second SnowView
     * without removing the first.
     */
    private void startBlizzardCountdown(int startTime) {
        showCountDown(startTime, blizzardTime, getContext().getResources().getString(R.string
                .pk_blizzard_time), R.drawable.pk_ic_firstkill_2, R.drawable.bg_pk_task_snow_progress,
                snowCountDownListener, showingMatch);

        snowView = new SnowView(getContext());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, DisplayUtils.dpToPxDefault(24.0F), 0, 0);
        // The falling-snow overlay fills the root view below a 24 dp top margin and is removed in
        // hideThermometers.
        rootView.addView(snowView, params);

        // The gift and need-count event goes out only when showingMatch is false.
        if (!showingMatch && matchedModel != null) {
            EventBus.getDefault().post(new PkSnowTaskEvent(true, matchedModel.snowGift1, matchedModel.snowGift2, matchedModel.frozenNeedCount));
        }

        showThermometers();
    }

    /**
     * 降温时进行送礼物提示
     */
    private void showGiftTip(boolean isShow) {
        // Showing arms 117 to hide the tip after five seconds.
        if (isShow) {// 显示
            giftTipView.showText(getContext().getResources().getString(R.string.pk_blizzard_gift));
            giftTipView.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessageDelayed(117, 5000L);
        } else {// 隐藏
            giftTipView.setVisibility(View.GONE);
        }

        // matchedModel must be set here, since its frozenCount goes into the event.
        if (!showingMatch) {
            EventBus.getDefault().post(new PkAlphaEvent(false, isShow, true, matchedModel.frozenCount));
        }
    }

    /**
     * Chooses the phase for a joining viewer. If pkSessionMaintain is true, the restore steps are
     * skipped and the frame countdown runs. Otherwise the model's counts and server times pick the
     * freeze phase, the blizzard phase or the frame countdown, and outside their windows the task
     * hides.
     */
    public void resume(boolean pkSessionMaintain) {
        if (matchedModel == null) {// 还没有收到PK场景下发
            return;
        }
        int time = 0;
        if (!pkSessionMaintain) {
            // Counts come from the model, since nothing local survives a new session.
            mySnowCount = matchedModel.snowCount;
            oppSnowCount = matchedModel.oppSnowCount;
            long delayItem = System.currentTimeMillis();
            if (matchedModel.isFrozen() || matchedModel.isOppFrozen()) {//冰冻参与者
                time = matchedModel.frozenTime;
                // The freeze starts when the blizzard ends, so the time since snowTaskET is
                // subtracted: frozenTime 30 and 12.4 s after the end leaves 18.
                if (delayItem > RtmConnectionManager.toServerTime((matchedModel.snowTaskET * 1000))) {
                    time -= (int) ((delayItem - RtmConnectionManager.toServerTime(matchedModel.snowTaskET * 1000)) / 1000);
                }
                // The freeze has already ended, so nothing is shown.
                if (time <= 0) {
                    hideSelf();
                    return;
                }
                startFrozenCountdown(time);
                boolean isOppFreeze = matchedModel.isOppFrozen();
                boolean oppFreezeViewVisibility = updateOppFrozenView(isOppFreeze);
                boolean isMeFreeze = matchedModel.isFrozen();
                boolean meFreezeViewVisibility = updateMeFrozenView(isOppFreeze, isMeFreeze);

                //文字提示
                if (isMeFreeze) {
                    giftTipView.showText(getContext().getResources().getString(R.string.pk_freezing_tips));
                    giftTipView.setVisibility(View.VISIBLE);
                    messageHandler.sendEmptyMessageDelayed(112, 5000L);

                    // This event also carries frozenCount, unlike the one sent when the blizzard
                    // starts.
                    EventBus.getDefault().post(new PkSnowTaskEvent(true, matchedModel.snowGift1, matchedModel.snowGift2, matchedModel
                            .frozenNeedCount, matchedModel.frozenCount));
                }

                // 遮罩封面显示隐藏处理
                if (isOppFreeze || isMeFreeze) {
                    // Unlike showFrozenState, this does not check showingMatch before fetching
                    // cover frames.
                    setCoverFrames(oppFreezeViewVisibility, isMeFreeze);
                }
                return;
            } else {
                long nowTime = delayItem;
                // The window opens 6 s before the blizzard to allow the frame countdown and closes
                // at its end.
                long blizzTaskBT = RtmConnectionManager.toServerTime(matchedModel.snowTaskBT * 1000) - 6000L;
                long blizzTaskET = RtmConnectionManager.toServerTime(matchedModel.snowTaskET * 1000);

                if (nowTime <= blizzTaskBT || nowTime > blizzTaskET) {
                    hideSelf();
                    return;
                }

                // Whole seconds since the blizzard began, truncated toward zero; inside the window
                // this is never below -5.
                int delayTime = (int) ((nowTime - RtmConnectionManager.toServerTime(matchedModel.snowTaskBT * 1000)) /
                        1000);
                // Joining 3.2 s before the start gives -3 and frameIndex 2, so the frames resume
                // partway; exactly at the start, 0 counts as the blizzard.
                if (delayTime < 0 && delayTime >= -5) {
                    //降温之前的3、2、1秒展示的时候，重新进入，从3、2、1秒开始闪
                    frameIndex = (5 - Math.abs(delayTime));
                } else {
                    //降温阶段
                    startBlizzardCountdown((int) (matchedModel.snowTaskET - matchedModel.snowTaskBT - delayTime));
                    // Reapplying the restored counts places the heads and thermometers right away,
                    // not on the next third tick.
                    setMySnowCount(mySnowCount);
                    setOppSnowCount(oppSnowCount);
                    return;
                }
            }
        }

        //从3、2、1秒开始闪播放
        showCountDown(0, 0, getContext().getResources().getString(R.string.pk_blizzard_start),
                R.drawable.pk_ic_firstkill_2,
                R.drawable.bg_pk_task_snow_progress, null, pkSessionMaintain);

        //发送降温开始广播消息
        RTMMessage rtm = new RTMMessage(100007, getContext().getResources().getString(R.string
                .pk_blizzard_chat));
        // Announces the blizzard start in chat, even when resuming partway through the frames.
        TextRTMManager.getInstance().enqueueMessage(rtm);
        // Starts the 111 loop that steps the frames and then the full blizzard countdown.
        messageHandler.sendEmptyMessage(111);
    }

}
