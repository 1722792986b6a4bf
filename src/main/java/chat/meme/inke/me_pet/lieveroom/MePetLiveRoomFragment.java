/*
 * Shows a small animated pet for one user over a live room, swaps it as viewer-entry and
 * pet-update messages arrive, and pops short tip messages above it. Models come in through
 * onRtmMessage, onViewerEnter, onPetUpdate or scheduleShowPet. They pass through storePetState and
 * handlePetModel, which may park a model in pendingModel, and reach applyPetModel on the main
 * executor. There the shown pet is refreshed in place, faded out and in by PetAnimator runs posted
 * on the handler, or swapped after a transition animation whose end calls applyNewModel. The
 * fields currentModel, lastPetModel and noPetAvailable are shared by all these paths and decide
 * which pet stays shown, while the handler's messages order action playback, tip hiding and the
 * delayed steps. Listeners are added in onViewCreated and removed in onDestroyView, which also
 * drops queued handler work and animators.
 */
package chat.meme.inke.me_pet.lieveroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.AnimatedDrawableCallback;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;
import chat.meme.inke.me_pet.other.MePetOtherDressFragment;
import chat.meme.inke.me_pet.presenter.IMePetPresenter;
import chat.meme.inke.me_pet.presenter.MePetPresenter;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.SpanBuilder;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.HashUtils;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MePetLiveRoomFragment extends Fragment implements GiftDockManager.OnDockChangeListener {
    /**
     * Handler message codes, each matched in the handler's switch. PART and then FULL form the
     * action dress sequence, CANCEL hides the top tip, EMPTY_MODEL re-shows the signed-in user's
     * empty pet, and DISAPPEAR follows a forced show.
     */
    private static final int MSG_ANIM_PART_TOGETTER = 1233;
    private static final int MSG_ANIM_FULL_TOGETTER = 1234;
    private static final int MSG_TOP_MESSAGE_CANCEL = 1235;
    private static final int MSG_UPDATE_PET_WITH_EMPTY_MODEL = 1236;
    private static final int MSG_ANIM_PET_DISAPPEAR = 1237;

    /**
     * The top and below views play the one-shot entry and exit overlays through loadAnimation;
     * actionAnimView plays action dresses and the swap animation before a new model is applied.
     */
    @BindView(R.id.mepet_anim_top)
    MeMeDraweeView topAnimView;
    @BindView(R.id.mepet_anim_below)
    MeMeDraweeView belowAnimView;
    @BindView(R.id.mepet_anim_action)
    MeMeDraweeView actionAnimView;
    /**
     * Long nicknames scroll in this marquee view, short ones sit in nick1View; showPet picks one
     * by measured text width.
     */
    @BindView(R.id.live_me_pet_nick)
    MarqueeTextView nickView;
    @BindView(R.id.live_me_pet_nick_short)
    TextView nick1View;
    @BindView(R.id.live_me_pet_view)
    MePetView mePetView;
    /**
     * Its visibility gates pet clicks and the pk dialog through isRootVisible.
     */
    @BindView(R.id.root_container)
    ViewGroup rootContainer;
    /**
     * The panel and its corner view always fade together in animateTopPanel and setTopPanelAlpha.
     */
    @BindView(R.id.top_me_pet_tips)
    View topMsgTipPanel;
    @BindView(R.id.me_pet_nick_container)
    FrameLayout nickContainerView;
    @BindView(R.id.top_me_pet_tips_view)
    TextView topMsgTipView;
    @BindView(R.id.top_me_pet_tips_bottomi)
    View topMsgBtmIView;
    /**
     * Toggle that hides or restores the pet; showPet and showAnim make it visible only when
     * streamId is 0 or less.
     */
    @BindView(R.id.live_me_pet_hide)
    ImageView mePetStatusView;

    /**
     * The running tip fade; it is cancelled before a new one starts so two fades never fight over
     * the alpha.
     */
    AnimatorSet topMsgAnimator;

    // whether performed initialization.
    boolean initialized = false;
    // whether me pet hidden
    boolean mePetHidden = false;
    /**
     * Read from the arguments in onViewCreated; above 0 it enables pet clicks and server refresh,
     * 0 or less enables the hide toggle.
     */
    long streamId;
    /**
     * Lets one setPetVisibility(VISIBLE) through while the pet is hidden; any setPetVisibility
     * call clears it again.
     */
    volatile boolean forceShow = false;
    private ValueAnimator scrollAnimator;
    // shows current pet
    volatile LiveRoomMePetModel currentModel;
    // records the last pet to make decisions.
    volatile LiveRoomMePetModel lastPetModel;
    // set when the last stored model carried no pet
    volatile boolean noPetAvailable = false;
    // the display dress index
    int dressIndex = 0;
    // ids of the action dresses
    List<Integer> actionDressIds = new ArrayList<>();
    // whether the pet is doing an action
    boolean actionPlaying = false;
    // uids whose dress action is waiting to be played
    Vector<Long> pendingActionUids = new Vector<>();
    /**
     * Model held back while a new pet is being introduced or before markInitialized; applyPetModel
     * and playNextDressAction replay a clone of it.
     */
    LiveRoomMePetModel pendingModel;
    MePetPkResultDialog pkResultDialog;
    /**
     * Bound to the fragment lifecycle; only refreshPetFromServer uses it.
     */
    IMePetPresenter presenter = new MePetPresenter(getLifecycle());
    /**
     * The last posted PetAnimator runs, kept so their alpha animators can be cancelled when a
     * newer model arrives.
     */
    PetAnimator showAnimator, hideAnimator;

    /**
     * Serializes the dress map scans of loadActionDressIds and getDressImagePaths, including the
     * reset of actionDressIds and dressIndex.
     */
    private final ReentrantLock dressLock = new ReentrantLock();
    /**
     * Handler on the looper of the thread that constructs the fragment; it sequences every delayed
     * pet step below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent 200 ms after an action starts; hides the pet while the action animation
                // plays and restores it 1300 ms later.
                case MSG_ANIM_PART_TOGETTER:
                    removeMessages(MSG_ANIM_PART_TOGETTER);
                    setPetVisibility(View.INVISIBLE);
                    sendEmptyMessageDelayed(MSG_ANIM_FULL_TOGETTER, 1300);
                    break;
                // Clearing actionPlaying before calling playDressAction lets the next queued uid
                // start, so queued actions play one after another.
                case MSG_ANIM_FULL_TOGETTER:
                    removeMessages(MSG_ANIM_FULL_TOGETTER);
                    setPetVisibility(View.VISIBLE);
                    actionPlaying = false;
                    playDressAction();
                    break;
                // After the tip fades out, a pending new-pet introduction is finished by applying
                // the parked pendingModel.
                case MSG_TOP_MESSAGE_CANCEL:
                    removeMessages(MSG_TOP_MESSAGE_CANCEL);
                    animateTopPanel(View.INVISIBLE);

                    if (waitingForNewPet) {
                        waitingForNewPet = false;
                        playNextDressAction();
                    }

                    break;
                // Sent three minutes after a hide when the signed-in user's pet has no charm;
                // unless the daily limit is reached, a model holding only the own uid is shown
                // through showNewPet, which also counts the prompt.
                case MSG_UPDATE_PET_WITH_EMPTY_MODEL:
                    removeMessages(MSG_UPDATE_PET_WITH_EMPTY_MODEL);

                    if (!isLogoutLimitReached()) {
                        LiveRoomMePetModel petModel = new LiveRoomMePetModel();
                        petModel.mePetUid = LoginSessionManager.getUid();
                        showNewPet(petModel);
                    }

                    break;

                // Sent one second after scheduleShowPet; msg.obj carries the model that was forced
                // on screen.
                case MSG_ANIM_PET_DISAPPEAR:

                    handler.removeMessages(MSG_ANIM_PET_DISAPPEAR);

                    if (isDetached()) {
                        return;
                    }

                    // No pet is known anywhere, so both models are dropped and the pet hides; the
                    // hide toggle resets only outside a stream.
                    if (isPetCleared()) {
                        currentModel = null;
                        lastPetModel = null;

                        if (streamId <= 0) {
                            mePetHidden = false;
                            mePetStatusView.setVisibility(View.GONE);
                            mePetStatusView.setImageResource(R.drawable.mepet_btn_hide);
                        }

                        setPetVisibility(View.INVISIBLE);
                    } else {
                        if (msg.obj == null) {
                            return;
                        }

                        if (!(msg.obj instanceof LiveRoomMePetModel)) {
                            return;
                        }

                        LiveRoomMePetModel model = (LiveRoomMePetModel) msg.obj;

                        // With nothing recorded or the same owner, the model is only recorded and
                        // nothing animates.
                        if (currentModel == null || currentModel.mePetUid == model.mePetUid) {
                            currentModel = model;
                            if (lastPetModel == null || isPetCleared()) {
                                currentModel = model;
                            }
                            return;
                        }

                        // A different owner arrived: the old pet is kept as lastPetModel when none
                        // is known, and a pk check applies when either side belongs to the
                        // signed-in user.
                        if (lastPetModel == null || lastPetModel.mePetUid != model.mePetUid || currentModel == null || currentModel.mePetUid != model.mePetUid) {
                            if (lastPetModel == null || isPetCleared()) {
                                lastPetModel = currentModel;
                            }

                            setPetVisibility(View.INVISIBLE);

                            boolean checkPk = model.mePetUid == LoginSessionManager.getUid() || currentModel.mePetUid == LoginSessionManager.getUid();

                            // While hidden the new model is applied at once with delay false, so
                            // no pk result dialog appears.
                            if (mePetHidden) {
                                applyNewModel(model, checkPk, false);
                                forceShow = false;
                            } else {
                                // A type -1 pet with charm but no swap dresses keeps lastPetModel
                                // on screen and skips the animation.
                                if (model.type == -1) {
                                    List<String> paths = getDressImagePaths(model);
                                    if (model.petCharm > 0 && paths.isEmpty()) {
                                        showPetInfo(lastPetModel);
                                        return;
                                    }
                                }
                                // The transition ends in applyNewModel with delay true, so a pk
                                // result can be shown then.
                                String newPath = pickImagePath(model);
                                playActionAnim(newPath, model, checkPk);
                            }
                        }
                    }

                    break;
            }
        }
    };
    /**
     * Push callback registered in onViewCreated; messages are ignored once the activity is
     * finishing or no pet with a nonzero uid is shown. Parse errors are printed and dropped.
     */
    private NoOpPushHandler groupMsgListener = new NoOpPushHandler() {
        @Override
        public void push_group_msg(long toUid, long cgmid, byte msgCodeType, String content, long time, int toType) throws TException {
            super.push_group_msg(toUid, cgmid, msgCodeType, content, time, toType);
            try {
                if (getActivity() == null || getActivity().isFinishing() || currentModel == null || currentModel.mePetUid == 0) {
                    return;
                }
                handlePushMessage(msgCodeType, content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Posted on the tip view so line count and height are read after layout. Example: 6 lines of
     * 40 px in a 120 px view give 240 - 120 = 120 px scrollable plus one extra line, so 160 px
     * over 5 seconds.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (topMsgTipView != null && !MePetLiveRoomFragment.this.isDetached() && getContext() != null) {
                //execute scrolling if line size over 3
                if (topMsgTipView.getLineCount() > 3) {
                    int scrollableHeight = topMsgTipView.getLineCount() * topMsgTipView.getLineHeight() - topMsgTipView.getHeight();
                    int extraHeight = topMsgTipView.getLineHeight();
                    int scrollHeight = scrollableHeight + extraHeight;

                    if (scrollAnimator != null) {
                        scrollAnimator.cancel();
                    }

                    scrollAnimator = ValueAnimator.ofInt(0, scrollHeight);
                    scrollAnimator.setDuration(5000);
                    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animatedValue = (int) animation.getAnimatedValue();
                            topMsgTipView.scrollTo(0, animatedValue);
                        }
                    });

                    scrollAnimator.start();
                }
            }
        }
    };
    /**
     * After the marquee runs its set number of times (1 in showPet), the static short view takes
     * over.
     */
    MarqueeTextView.MarqueeListener marqueeListener = new MarqueeTextView.MarqueeListener() {
        @Override
        public void finish() {
            nickView.setVisibility(View.GONE);
            nick1View.setVisibility(View.VISIBLE);
        }

        @Override
        public void startMarqueeShow() {

        }
    };

    /**
     * Parses content as JSON and throws JSONException to the caller. Codes 61, 118, 124, 62 and 63
     * need the sender to own the current pet with charm; 104 leaves that check to
     * queueDressAction. Nothing happens while the pet is hidden.
     */
    private void handlePushMessage(byte codeType, String content) throws JSONException {
        if (getContext() == null) {
            return;
        }

        switch (codeType) {
            case 61: { // 公屏
                if (mePetHidden) {
                    return;
                }
                final JSONObject object = new JSONObject(content);

                // Messages carrying a nonempty clientGifGameType produce no tip.
                String clientGifGameType = object.optString("clientGifGameType");
                if (!TextUtils.isEmpty(clientGifGameType)) {
                    return;
                }

                long fromUId = object.optLong("fromUId");

                if (!isFromCurrentPet(fromUId)) {
                    return;
                }

                // View work is posted to the main executor because this method can run on the push
                // callback's thread.
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    setTopMessage(object.optString("chatContent"));
                    showTopTip(false, 5000);
                    // Scrolling is armed after setText so the runnable measures the new text.
                    scrollTopMessage();
                });
            }
            break;

            case 118:
            case 124: {
                if (mePetHidden) {
                    return;
                }
                final JSONObject object = new JSONObject(content);
                long fromUId = object.optLong("from");

                if (!isFromCurrentPet(fromUId)) {
                    return;
                }

                if (object.optInt("propId") == 2) {//礼物
                    return;
                }

                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    setTopMessage(object.optString("content"));
                    showTopTip(false, 5000);
                    scrollTopMessage();
                });
            }
            break;
            // The owner check runs inside queueDressAction on the main thread, not here.
            case 104: {
                if (mePetHidden) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(content);
                final long senderUid = jsonObject.optLong("from");
                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    queueDressAction(senderUid);
                });
            }
            break;
            case 62: {
                if (mePetHidden) {
                    return;
                }
                JSONObject object = new JSONObject(content);
                long fromUId = object.optLong("fromUId");

                if (!isFromCurrentPet(fromUId)) {
                    return;
                }

                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    // This code and 63 show fixed strings instead of message text; the share
                    // string takes socialNetwork as its argument.
                    setTopMessage(BaseApplication.getContext().getResources().getString(R.string.mepet_follow));
                    showTopTip(false, 5000);
                });
            }
            break;
            case 63: {
                if (mePetHidden) {
                    return;
                }
                JSONObject object = new JSONObject(content);
                long fromUId = object.optLong("fromUId");

                if (!isFromCurrentPet(fromUId)) {
                    return;
                }

                StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
                    setTopMessage(BaseApplication.getContext().getResources().getString(R.string.mepet_share, object.optString("socialNetwork")));
                    showTopTip(false, 5000);
                });
            }
            break;
        }
    }

    /**
     * Whether the uid owns the pet shown now and that pet has charm.
     */
    private boolean isFromCurrentPet(long receivedUid) {
        if (currentModel == null) {
            return false;
        }

        if (currentModel.mePetUid != receivedUid) {
            return false;
        }

        // A zero-charm pet never yields tips, even from its own owner.
        return currentModel.petCharm > 0;
    }

    /**
     * No last pet is known and the last stored model carried no pet.
     */
    private boolean isPetCleared() {
        // True only after storePetState saw uid 0 and lastPetModel has since been nulled or never
        // set.
        return lastPetModel == null && noPetAvailable;
    }

    /**
     * The stream id is read back in onViewCreated; 0 or less marks use outside a stream.
     */
    public static MePetLiveRoomFragment newInstance(long streamId) {
        MePetLiveRoomFragment fragment = new MePetLiveRoomFragment();
        Bundle args = new Bundle();
        args.putLong("streamId", streamId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plays the next action dress for a queued uid
     */
    private void playDressAction() {
        // Only one action plays at a time; actionPlaying stays true until the FULL message clears
        // it.
        if (actionPlaying) {
            return;
        }

        if (pendingActionUids == null || pendingActionUids.isEmpty()) {
            return;
        }

        if (actionDressIds == null || actionDressIds.isEmpty()) {
            return;
        }
        actionPlaying = true;

        // dressIndex cycles through the action dresses: with three ids, successive actions use 0,
        // 1, 2, 0 and so on.
        if (dressIndex >= actionDressIds.size()) {
            dressIndex = 0;
        }

        int appearId = actionDressIds.get(dressIndex);

        HashMap<Integer, PrettyPreLoadData.MePetDressInfo> dressMap = PrettyPreloader.getInstance().getMePetDressMap();

        if (dressMap == null || dressMap.isEmpty()) {
            return;
        }

        if (!dressMap.containsKey(appearId)) {
            return;
        }

        PrettyPreLoadData.MePetDressInfo info = dressMap.get(appearId);
        if (info == null || info.resource == null || !info.resource.containsKey("pic3")) {
            return;
        }

        actionAnimView.setVisibility(View.VISIBLE);
        String fullPicUrl = info.resource.get("pic3");
        // Same cache naming as pickImagePath; an existing cached file is loaded instead of the
        // network URL.
        String cachedActionPath = Dir.getInstance().getCacheSubDir("me_pet_res") + HashUtils.hashName(fullPicUrl) + ".webp";
        boolean existCache = !TextUtils.isEmpty(cachedActionPath) && new File(cachedActionPath).exists();
        ImageLoader loader = ImageLoader.load(actionAnimView);

        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                if (animatable != null) {
                    AnimatedDrawable2 animDrawable = (AnimatedDrawable2) animatable;
                    animDrawable.setAnimationListener(new AnimatedDrawableCallback() {
                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                            super.onAnimationFrame(drawable, frameNumber);
                            // Stopping on the last frame makes the animation play once; the stop
                            // callback then hides the view.
                            if (frameNumber == drawable.getFrameCount() - 1) {
                                drawable.stop();
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);
                            if (actionAnimView != null) {
                                actionAnimView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        });

        loader.setImageUrl(existCache ? cachedActionPath : fullPicUrl);
        // The pet hides 200 ms after the action starts.
        handler.sendEmptyMessageDelayed(MSG_ANIM_PART_TOGETTER, 200);
        dressIndex++;
        // The head uid is dequeued once its action has been started.
        if (pendingActionUids != null && !pendingActionUids.isEmpty()) {
            pendingActionUids.remove(0);
        }
    }

    /**
     * Width at an 8 dp text size, compared against 78 dp in showPet to choose static or marquee
     * nickname.
     */
    private int measureTextWidth(String text) {
        Paint p = new Paint();
        p.setTextSize(DisplayUtils.dpToPxDefault(8));
        return (int) p.measureText(text);
    }

    /**
     * Opens the dress page of the shown pet when it is clicked
     */
    private void setupPetClick() {
        // Only set up inside a stream; the throttle wrapper limits rapid repeat clicks.
        mePetView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MePetLiveRoomFragment.this.isRootVisible()) {
                    return;
                }

                if (isDetached()) {
                    return;
                }

                if (currentModel == null) {
                    return;
                }

               // The tip hides before the dress page opens.
               animateTopPanel(View.INVISIBLE);

                // The own pet opens the dress editor; another user's pet opens the other-dress
                // page with request code 1222, passing a baron-style nickname when the invisible
                // flag asks for it.
                if (currentModel.mePetUid == LoginSessionManager.getUid()) {
                    MePetDressActivity.startForResult(getActivity(), streamId);
                } else {
                    Bundle data = new Bundle();
                    data.putLong("streamId", streamId);
                    data.putLong("fromUid", currentModel.mePetUid);
                    String otherNick = currentModel.mePetNick;
                    data.putString("nickName", NobleUtils.isBaron(currentModel.invisible) ? NobleUtils.getNicknameText(getContext(), currentModel.mePetUid) : otherNick);
                    MeMeGoTo.launchForResult(getActivity(), data, MePetOtherDressFragment.class.getName(), 1222);
                }

                AnalyticsTracker.traceEventDetailed("pet_room_click", 0, 0, "", "", 0, "");
            }
        }));
    }

    /**
     * Only the current pet owner's uid is queued, and only when that pet has action dresses;
     * playDressAction returns at once if an action is already running.
     */
    private void queueDressAction(long guestUid) {
        if (currentModel == null) {
            return;
        }

        if (currentModel.mePetUid != guestUid) {
            return;
        }

        if (actionDressIds == null || actionDressIds.isEmpty()) {
            return;
        }

        pendingActionUids.add(guestUid);
        playDressAction();
    }

    /**
     * Plays a drawable resource animation once in the given view, then hides that view on stop.
     */
    private void loadAnimation(MeMeDraweeView view, int resId) {
        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        ImageLoader loader = ImageLoader.load(view);
        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                if (animatable != null) {
                    AnimatedDrawable2 animDrawable = (AnimatedDrawable2) animatable;
                    animDrawable.setAnimationListener(new AnimatedDrawableCallback() {
                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                            super.onAnimationFrame(drawable, frameNumber);
                            if (frameNumber == drawable.getFrameCount() - 1) {
                                drawable.stop();
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);
                            if (view != null) {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        });

        loader.setImageRes(resId);
    }

    /**
     * A uid of 0 or type 4 stops all handler work, animators and the pk dialog; uid 0 also forgets
     * both models. Returning true tells handlePetModel the model is fully handled.
     */
    private boolean handleClearedModel(LiveRoomMePetModel model) {
        if (model != null && (model.mePetUid == 0 || model.type == 4)) {
            handler.removeCallbacksAndMessages(null);
            if (showAnimator != null) {
                showAnimator.cancelAnimator();
            }

            if (hideAnimator != null) {
                hideAnimator.cancelAnimator();
            }

            dismissPkDialog();

            if (model.mePetUid == 0) {
                currentModel = null;
                lastPetModel = null;
            }

            if (streamId <= 0) {
                if (model.mePetUid == 0) {
                    mePetHidden = false;
                    mePetStatusView.setVisibility(View.GONE);
                    mePetStatusView.setImageResource(R.drawable.mepet_btn_hide);
                }
            }

            // A visible pet gets the exit animation; a hidden one only has its info updated.
            if (mePetView.getVisibility() == View.VISIBLE) {
                hideAnimator = new PetAnimator(model, false);
                handler.post(hideAnimator);
            } else {
                if (mePetHidden) {
                    showPetInfo(model);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Display battle results
     */
    private void showPkResult(boolean win) {
        // Nothing shows while the root is not visible; any earlier dialog is replaced.
        if (!isRootVisible()) {
            return;
        }

        dismissPkDialog();
        pkResultDialog = new MePetPkResultDialog(getContext(), R.style.Theme_Dialog);
        pkResultDialog.showResult(win);
    }

    /**
     * show top message
     */
    private void setTopMessage(String msg) {
        topMsgTipView.setText(msg);
    }

    /**
     * display pet info
     *
     */
    private void showPetInfo(LiveRoomMePetModel model) {
        showPet(model, false);
    }

    /**
     * With force true, action dresses and currentModel stay unchanged, so a forced display does
     * not replace the recorded pet until the disappear step.
     */
    private void showPet(LiveRoomMePetModel model, boolean force) {
        String nick;
        boolean isShowEmpty = false;
        nickView.setAutoSpeed(true);
        nickView.setMarqueeTextTimes(1);

        if (model != null) {
            // The signed-in user's own pet with zero charm shows the shy nickname and a 10 second
            // empty-style tip.
            if (model.mePetUid == LoginSessionManager.getUid() && model.petCharm == 0) {
                nick = getContext().getResources().getString(R.string.mepet_shy_nickname);
                setTopMessage(getContext().getResources().getString(R.string.mepet_shy_toast));
                showTopTip(true, 10000);
                isShowEmpty = true;
            } else {
                if (NobleUtils.isBaron(model.invisible)) {
                    nick = NobleUtils.getNicknameText(getContext(), model.mePetUid);
                } else {
                    nick = (model.mePetNick == null || TextUtils.isEmpty(model.mePetNick.trim())) ? getResources().getString(R.string.anonymous_nickname) : model.mePetNick;
                }
            }
        } else {
            nick = "";
        }

        // Nicknames narrower than 78 dp use the static view; wider ones scroll once and then
        // switch via marqueeListener.
        if (measureTextWidth(nick) < DisplayUtils.dpToPxDefault(78)) {
            nick1View.setText(nick);
            nick1View.setVisibility(View.VISIBLE);
            nickView.setVisibility(View.GONE);
        } else {
            nickView.setMarqueeListener(marqueeListener);
            nickView.showTextWithAction(nick, MarqueeTextView.MarqueeAction.Marquee_Times);
            nickView.setVisibility(View.VISIBLE);
            nick1View.setVisibility(View.GONE);
            nick1View.setText(nick);
        }

        mePetView.setEmptyMePet(isShowEmpty);
        mePetView.setData(true, model.petDressList);
        setPetVisibility(View.VISIBLE);

        if (!force) {
            loadActionDressIds(model);
            currentModel = model;
        }

        mePetView.setAlpha(1);

        if (streamId <= 0) {
            mePetStatusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While hidden nothing animates: the shown info switches to the new model only when it carries
     * an update. Otherwise a random swap dress path drives the transition.
     */
    private void updatePetModel(LiveRoomMePetModel model) {
        // Hide status, return directly
        if (mePetHidden) {
            if (!model.mePetUpdate) {
                showPetInfo(currentModel);
            } else {
                showPetInfo(model);
            }
            return;
        }

        String path = pickImagePath(model);

        // When the current pet is the user's own shy pet, an empty path makes playActionAnim fall
        // back to the built-in pk animation.
        String filePath = (currentModel != null && currentModel.mePetUid == LoginSessionManager.getUid() && currentModel.petCharm == 0) ? "" : path;
        boolean checkPk = (model.mePetUid == LoginSessionManager.getUid()) || (currentModel.mePetUid == LoginSessionManager.getUid());
        playActionAnim(filePath, model, checkPk);
    }

    /**
     * Plays the cached dress file if it exists, otherwise the built-in pk animation; when playback
     * stops the model is applied with delay true, so a pk result can follow.
     */
    private void playActionAnim(String filePath, LiveRoomMePetModel model, boolean checkPk) {
        if (actionAnimView == null || model == null) {
            return;
        }

        actionAnimView.setVisibility(View.VISIBLE);
        boolean existCache = !TextUtils.isEmpty(filePath) && new File(filePath).exists();

        ImageLoader loader = ImageLoader.load(actionAnimView);
        loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

                if (animatable != null) {
                    AnimatedDrawable2 animDrawable = (AnimatedDrawable2) animatable;
                    animDrawable.setAnimationListener(new AnimatedDrawableCallback() {
                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                            super.onAnimationFrame(drawable, frameNumber);
                            // The view hides on the last frame before stopping, so the new pet
                            // appears only after the animation is gone.
                            if (frameNumber == (drawable.getFrameCount() - 1)) {
                                if (actionAnimView != null) {
                                    actionAnimView.setVisibility(View.INVISIBLE);
                                }
                                drawable.stop();
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);
                            if (actionAnimView != null) {
                                applyNewModel(model, checkPk, true);
                            }
                        }
                    });
                }
            }
        });

        loader.setImageSource(existCache ? filePath : R.drawable.mepet_live_anmt_pk);
    }

    /**
     * Stops the scrolling of the top message and hides it
     */
    private void cancelTopMessage() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }

        topMsgTipView.scrollTo(0, 0);
        topMsgTipView.removeCallbacks(scrollRunnable);
        handler.sendEmptyMessage(MSG_TOP_MESSAGE_CANCEL);
    }

    /**
     * Set the display and hide state of the small top pet
     */
    private void setPetVisibility(int visibility) {
        // No need to display any more
        if (visibility == View.VISIBLE && mePetHidden && !forceShow) {
            return;
        }

        mePetView.setVisibility(visibility);
        nickContainerView.setVisibility(visibility);
        // Any call, visible or not, uses up a pending forced show.
        forceShow = false;
    }

    /**
     * Apply new pet display model
     */
    private void applyPetModel(LiveRoomMePetModel model) {
        // The first model becomes current and either replays a parked model or fades in. Later
        // models cancel all queued work and animations, empty the action queue, then refresh in
        // place for the same owner, fade in for type 2 or 4, or play a transition for -1 or 3.
        dismissPkDialog();

        if (model == null) {
            return;
        }
        handler.removeMessages(MSG_UPDATE_PET_WITH_EMPTY_MODEL);

        if (currentModel == null) {
            currentModel = model;

            if (pendingModel != null) {
                try {
                    // A clone is applied so pendingModel itself can be dropped right after.
                    LiveRoomMePetModel delayedModel = (LiveRoomMePetModel) pendingModel.clone();
                    handlePetModel(delayedModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pendingModel = null;
            } else {
                loadActionDressIds(model);
                showAnimator = new PetAnimator(model, true);
                handler.post(showAnimator);
            }

            return;
        }

        // This drops every queued handler message, including a pending FULL, CANCEL or DISAPPEAR
        // step.
        handler.removeCallbacksAndMessages(null);

        if (showAnimator != null) {
            showAnimator.cancelAnimator();
        }

        if (hideAnimator != null) {
            hideAnimator.cancelAnimator();
        }

        if (pendingActionUids != null && !pendingActionUids.isEmpty()) {
            pendingActionUids.clear();
        }
        // The running action's end message is dropped above, so the action ends here.
        actionPlaying = false;

        if (actionAnimView != null && actionAnimView.getVisibility() == View.VISIBLE) {
            actionAnimView.setVisibility(View.INVISIBLE);
        }

        if (currentModel == null) {
            return;
        }

        if (model.mePetUid == currentModel.mePetUid) {
            showPetInfo(model);
            return;
        }

        // The pet hides, then a PetAnimator whose showing flag is true plays the entry overlay and
        // fades the new model in.
        if (model.type == 2 || model.type == 4) {
            setPetVisibility(View.INVISIBLE);

            hideAnimator = new PetAnimator(model, true);
            handler.post(hideAnimator);
        } else if (model.type == -1 || model.type == 3) {
            List<String> paths = getDressImagePaths(model);

            // A charmed newcomer without swap dresses, not marked as an update, does not replace a
            // charmed current pet; its info is refreshed only when no dress is selected.
            if (model.petCharm > 0 && !model.mePetUpdate && paths.isEmpty() && currentModel.petCharm > 0) {
                if (!mePetView.hasSelectedDress()) {
                    showPetInfo(currentModel);
                }
                return;
            }

            setPetVisibility(View.INVISIBLE);
            updatePetModel(model);
        }
    }

    /**
     * Shows the pet that stays and, for a pk, the result of the current user
     */
    final void applyNewModel(LiveRoomMePetModel model, boolean checkPk, boolean delay) {
        if (lastPetModel == null || isPetCleared()) {
            lastPetModel = model;
        }

        boolean choseNotPk = model.mePetUid == lastPetModel.mePetUid;

        if (choseNotPk) {
            cancelTopMessage();
            showPetInfo(model);
        } else {
            showPetInfo(lastPetModel);
        }

        if (checkPk) {
            boolean win = model.mePetUid == LoginSessionManager.getUid() ? choseNotPk : !choseNotPk;
            if (delay) {
                showPkResult(win);
            }
        }
    }

    /**
     * show top tips
     */
    private void showTopTip(boolean emptyPet, int time) {
        handler.removeMessages(MSG_TOP_MESSAGE_CANCEL);
        topMsgTipPanel.setBackgroundResource(emptyPet ? R.drawable.bg_live_mepet_empty_tip : R.drawable.bg_live_mepet_msg_tip);
        topMsgBtmIView.setBackgroundResource(emptyPet ? R.drawable.mepet_tips_ic_corner : R.drawable.mepet_subscript_black);
        topMsgTipView.setTextColor(Color.parseColor(emptyPet ? "#5abdff" : "#FFFFFF"));
        animateTopPanel(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_TOP_MESSAGE_CANCEL, time);
    }

    /**
     * A 200 ms alpha fade of the panel and corner; a show sets alpha 0 and VISIBLE at start, a
     * hide sets INVISIBLE and restores alpha 1 at the end for next time.
     */
    private void animateTopPanel(final int visibility) {
        if (topMsgAnimator != null) {
            topMsgAnimator.cancel();
        }
        ObjectAnimator panelAnimator = ObjectAnimator.ofFloat(topMsgTipPanel, View.ALPHA, visibility == View.VISIBLE ? 0 : 1, visibility == View.VISIBLE ? 1 : 0);
        ObjectAnimator cornerAnimator = ObjectAnimator.ofFloat(topMsgBtmIView, View.ALPHA, visibility == View.VISIBLE ? 0 : 1, visibility == View.VISIBLE ? 1 : 0);
        topMsgAnimator = new AnimatorSet();
        topMsgAnimator.play(panelAnimator).with(cornerAnimator);
        topMsgAnimator.setDuration(200);
        topMsgAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (visibility == View.INVISIBLE) {
                    setTopPanelAlpha(1, View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (visibility == View.VISIBLE) {
                    setTopPanelAlpha(0, View.VISIBLE);
                }
            }
        });
        topMsgAnimator.start();
    }

    /**
     * Uid 0 sets noPetAvailable; any other uid clears it and, with charm above 0, records the
     * model as last for updates and types 2 and 4.
     */
    private void storePetState(LiveRoomMePetModel model) {
        if (model == null) {
            return;
        }

        if (model.mePetUid == 0) {
            noPetAvailable = true;
        } else {
            noPetAvailable = false;

            if (model.petCharm == 0) {
                return;
            }

            if (model.mePetUpdate || model.type == 4 || model.type == 2) {
                lastPetModel = model;
            }
        }
    }

    private void setTopPanelAlpha(int alpha, int visibility) {
        topMsgTipPanel.setAlpha(alpha);
        topMsgBtmIView.setAlpha(alpha);
        topMsgTipPanel.setVisibility(visibility);
        topMsgBtmIView.setVisibility(visibility);
    }

    /**
     * Removing before posting keeps only one scroll pending for the latest text.
     */
    private void scrollTopMessage() {
        topMsgTipView.removeCallbacks(scrollRunnable);
        topMsgTipView.post(scrollRunnable);
    }

    /**
     * Picks one swap dress URL at random when there are several and maps it to its cache file
     * name; the file may not exist yet, which playActionAnim checks. Empty when the model has no
     * such dress.
     */
    private String pickImagePath(LiveRoomMePetModel model) {
        String path = "";
        List<String> urls = getDressImagePaths(model);
        if (urls != null && !urls.isEmpty()) {
            String url;
            if (urls.size() > 1) {
                Random rand = new Random();
                int dressIndex = rand.nextInt(urls.size());
                url = urls.get((dressIndex <= urls.size()) ? dressIndex : 0);
            } else {
                url = urls.get(0);
            }
            path = Dir.getInstance().getCacheSubDir("me_pet_res") + HashUtils.hashName(url) + ".webp";
        }

        return path;
    }

    /**
     * Collects dresses of type 2 and sub_type 1 as action dresses and resets dressIndex. An empty
     * dress list keeps the previous ids; an id missing from the map ends the scan with the ids
     * gathered so far.
     */
    private void loadActionDressIds(LiveRoomMePetModel model) {
        try {
            dressLock.lock();

            if (model == null || model.petDressList == null || model.petDressList.isEmpty()) {
                return;
            }

            actionDressIds.clear();
            dressIndex = 0;
            HashMap<Integer, PrettyPreLoadData.MePetDressInfo> map = PrettyPreloader.getInstance().getMePetDressMap();

            for (Integer id : model.petDressList) {
                if (map == null || map.isEmpty()) {
                    return;
                }

                if (!map.containsKey(id)) {
                    return;
                }

                PrettyPreLoadData.MePetDressInfo dressInfo = map.get(id);

                if (dressInfo == null || dressInfo.type != 2 || dressInfo.sub_type != 1) {
                    continue;
                }

                actionDressIds.add(id);
            }
        } finally {
            dressLock.unlock();
        }
    }

    /**
     * Collects pic3 URLs of dresses of type 2 and sub_type 2. Unknown ids are skipped; any
     * throwable ends the scan and the URLs gathered so far are returned.
     */
    private List<String> getDressImagePaths(LiveRoomMePetModel model) {
        List<String> paths = new ArrayList<>();

        try {
            dressLock.lock();

            if (model == null || model.petDressList == null || model.petDressList.isEmpty()) {
                return paths;
            }

            paths.clear();

            for (Integer id : model.petDressList) {
                HashMap<Integer, PrettyPreLoadData.MePetDressInfo> map = PrettyPreloader.getInstance().getMePetDressMap();
                if (map == null || map.isEmpty()) {
                    return paths;
                }

                if (!map.containsKey(id)) {
                    continue;
                }

                PrettyPreLoadData.MePetDressInfo dressInfo = map.get(id);

                if (dressInfo == null || dressInfo.resource == null || !dressInfo.resource.containsKey("pic3")) {
                    continue;
                }

                if (dressInfo.type != 2 || dressInfo.sub_type != 2) {
                    continue;
                }

                String picUrl = dressInfo.resource.get("pic3");
                paths.add(picUrl);
            }
        } catch (Throwable e) {
        } finally {
            dressLock.unlock();
        }
        return paths;
    }

    public void dismissPkDialog() {
        if (pkResultDialog != null && pkResultDialog.isShowing()) {
            pkResultDialog.dismiss();
        }
    }

    public boolean hasPet() {
        return currentModel != null;
    }

    /**
     * Set by showNewPet; while true handlePetModel parks update models, and the handler clears it
     * when the tip is cancelled.
     */
    boolean waitingForNewPet = false;

    /**
     * The preference holds "millis,count". True when the stored time is today and count is 3 or
     * more: "t,3" today gives true, "t,2" gives false; unparsable values give false.
     */
    public boolean isLogoutLimitReached() {
        String value = PrefsManager.getPrefs("sp_logout_not_clear").getString("USER_PET_EMPTY_TIMES");
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String[] arrays = value.split(",");
        try {
            long weekLong = Long.valueOf(arrays[0]);
            if (DateUtils2.isSameDay(weekLong, System.currentTimeMillis()) && Integer.parseInt(arrays[1]) >= 3) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRootVisible() {
        return rootContainer != null && rootContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * pendingModel is cleared only when cloning and applying succeed.
     */
    public void playNextDressAction() {
        if (pendingModel != null) {
            try {
                LiveRoomMePetModel delayedModel = (LiveRoomMePetModel) pendingModel.clone();
                applyPetModel(delayedModel);
                pendingModel = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The state is always stored; the model skips handlePetModel only when the entry's eid maps to
     * a big-fan entry whose enterType is 9.
     */
    public void onViewerEnter(RTMSingleViewer enterData) {
        if (enterData == null) {
            return;
        }

        LiveRoomMePetModel enterModel = toPetModel(enterData);
        storePetState(enterModel);

        HashMap<Integer, PrettyPreLoadData.BigFansEnters> bigFanHashMap = PrettyPreloader.getInstance().getBigFansEnterMap();
        if (bigFanHashMap == null || bigFanHashMap.isEmpty()) {
            handlePetModel(enterModel);
            return;
        }

        PrettyPreLoadData.BigFansEnters fansEnters = bigFanHashMap.get(enterData.getEid());
        if (fansEnters == null || fansEnters.enterType != 9) {
            handlePetModel(enterModel);
        }
    }

    public void onRtmMessage(byte msgType, String chatContent) {
        try {
            // 101 carries a viewer entry, 106 a JSON action, and any other code goes to
            // handlePushMessage.
            if (msgType == 101) {
                RTMSingleViewer enterData = JsonUtils.fromJson(chatContent, RTMSingleViewer.class);
                onViewerEnter(enterData);
            } else if (msgType == 106) {
                JSONObject object = new JSONObject(chatContent);
                String action = object.optString("action");
                if (action.equals("mePetUpdate")) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    LiveRoomMePetModel petModel = JsonUtils.fromJson(chatContent, LiveRoomMePetModel.class);

                    // Type 1 is dropped; type 3 is always treated as an update. Other types are
                    // dropped when they would only repeat type 4 for the shown or parked pet,
                    // clear the pet mid introduction, or touch a shown zero-charm pet.
                    if (petModel.type == 1) {
                        return;
                    }

                    if (petModel.type == 3) {
                        petModel.mePetUpdate = true;
                    } else {
                        if (currentModel != null && petModel.mePetUid == currentModel.mePetUid && petModel.type == 4) {
                            return;
                        }

                        if (waitingForNewPet && pendingModel != null && pendingModel.mePetUid == petModel.mePetUid && petModel.type == 4) {
                            pendingModel = null;
                            return;
                        }

                        if (waitingForNewPet && petModel.mePetUid == 0) {
                            pendingModel = null;
                            return;
                        }

                        if (currentModel != null && currentModel.mePetUid == petModel.mePetUid && currentModel.petCharm == 0 && (petModel.type == 4 || petModel.type == 3)) {
                            return;
                        }
                    }

                    // Only charmed pets or the no-pet uid 0 move on.
                    if (petModel.petCharm > 0 || petModel.mePetUid == 0) {
                        storePetState(petModel);
                        handlePetModel(petModel);
                    }
                }
            } else {
                handlePushMessage(msgType, chatContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPendingModel(LiveRoomMePetModel m) {
        pendingModel = m;
    }

    /**
     * With no usable last pet the model becomes last; otherwise only main-thread callers replace
     * it, and only for updates or types 2 and 4. The model is then applied on the main executor.
     */
    public void onPetUpdate(LiveRoomMePetModel model, boolean fromMainThread) {
        if (model == null) {
            return;
        }

        if ((lastPetModel != null && !isPetCleared()) || fromMainThread) {
            if (model.mePetUpdate || model.type == 2 || model.type == 4) {
                if (fromMainThread) {
                    lastPetModel = model;
                }
            }
        } else {
            lastPetModel = model;
        }

        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
            applyPetModel(model);
        });
    }

    public void markInitialized() {
        this.initialized = true;
    }

    /**
     * Also counts empty-pet prompts per day: "t,2" from today becomes "now,3", a value from an
     * earlier day becomes "now,1", and an unparsable value becomes "now,4", which reaches the
     * limit for the rest of that day.
     */
    public void showNewPet(LiveRoomMePetModel model) {
        waitingForNewPet = true;
        showAnimator = new PetAnimator(model, true);
        handler.post(showAnimator);

        String value = PrefsManager.getPrefs("sp_logout_not_clear").getString("USER_PET_EMPTY_TIMES");
        String valueToAdd = "";

        if (TextUtils.isEmpty(value)) {
            valueToAdd = System.currentTimeMillis() + ",1";
        } else {
            try {
                String[] arrays = value.split(",");
                long last = Long.valueOf(arrays[0]);
                if (!DateUtils2.isSameDay(last, System.currentTimeMillis())) {
                    valueToAdd = System.currentTimeMillis() + ",1";
                } else {
                    valueToAdd = System.currentTimeMillis() + "," + (Integer.parseInt(arrays[1]) + 1);
                }
            } catch (Exception e) {
                valueToAdd = System.currentTimeMillis() + ",4";
                e.printStackTrace();
            }
        }

        PrefsManager.getPrefs("sp_logout_not_clear").putString("USER_PET_EMPTY_TIMES", valueToAdd);
    }

    /**
     * Zero-charm models are ignored; the pet is shown by force without changing currentModel, and
     * one second later the DISAPPEAR step decides what stays.
     */
    public void scheduleShowPet(LiveRoomMePetModel model) {
        if (model == null || model.petCharm == 0) {
            return;
        }

        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
            forceShow = true;
            showPet(model, true);
            handler.removeMessages(MSG_ANIM_PET_DISAPPEAR);
            Message m = handler.obtainMessage(MSG_ANIM_PET_DISAPPEAR, model);
            handler.sendMessageDelayed(m, 1000);
        });
    }

    /**
     * Only possible inside a stream, where the presenter has an id to query.
     */
    public void refreshPetFromServer() {

        if (streamId > 0) {
            presenter.doUpdateUserLiveMePet(streamId);
        }

    }

    /**
     * When the root becomes visible again, a visible marquee restarts with its stored text.
     */
    public void setRootVisibility(int visibility) {
        if (rootContainer != null) {
            rootContainer.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                if (nickView.getVisibility() == View.VISIBLE) {
                    nickView.showText(nickView.getmContent());
                }
            }
        }
    }

    /**
     * Unhiding shows the pet and leaves the tip panel visible at alpha 0 until the next tip fades
     * it in; hiding sets the panel invisible at alpha 1.
     */
    @OnClick(R.id.live_me_pet_hide)
    public void onClickHideMePetButton() {
        if (mePetHidden) {
            mePetStatusView.setImageResource(R.drawable.mepet_btn_hide);
            mePetHidden = false;
            setPetVisibility(View.VISIBLE);
            setTopPanelAlpha(0, View.VISIBLE);
        } else {
            mePetStatusView.setImageResource(R.drawable.mepet_btn_back_white);
            mePetHidden = true;
            setPetVisibility(View.INVISIBLE);
            setTopPanelAlpha(1, View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_room_me_pet, container, false);
        // Binds the annotated views; every view field is used only after this point.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Listeners come off first so no push or gift callback reaches views during teardown; then
     * queued messages, models and animators are dropped.
     */
    @Override
    public void onDestroyView() {
        setRootVisibility(View.GONE);
        RtmConnectionManager.getPushDispatcher().removeListener(groupMsgListener);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        cancelTopMessage();
        handler.removeCallbacksAndMessages(null);
        GiftDockManager.getInstance().removeDockListener(this);

        currentModel = null;
        lastPetModel = null;

        if (showAnimator != null) {
            showAnimator.cancelAnimator();
        }

        if (hideAnimator != null) {
            hideAnimator.cancelAnimator();
        }
        super.onDestroyView();
    }

    /**
     * Shows a gift tip when the current pet's owner sends a gift. The icon is scaled to 11 dp
     * height with its aspect kept. Always returns false.
     */
    @Override
    public boolean onDockJoin(GiftSendMessage item) {
        if (mePetHidden) {
            return false;
        }

        if (item == null || !isFromCurrentPet(item.getSenderUid())) {
            return false;
        }
        int size = DisplayUtils.dpToPxDefault(11);
        GiftItem giftItem = GiftCache.getInstance().fetchItem(item.getGiftId(), true);
        if (giftItem == null) {
            return false;
        }

        Drawable drawable = DrawableCache.getInstance().getScaledDrawable(size, giftItem, item.giftLevel);

        if (drawable == null) {
            return false;
        }

        cancelTopMessage();

        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();

        if (height > 0 && width > 0) {
            // Example: a 44 x 22 px icon at a size of 11 px gets width 44 * 11 / 22 = 22.
            int finalW = width * size / height;
            drawable.setBounds(0, 0, finalW, size);
        }

        SpanBuilder span = new SpanBuilder();
        span.appendString(getContext().getResources().getString(R.string.mepet_sendgift));
        span.appendString(" ");
        span.appendImage(drawable, size, 0);
        CharSequence content = span.build();

        topMsgTipView.setText(content);
        showTopTip(false, 5000);

        return false;
    }

    /**
     * Queues the signed-in user's uid; queueDressAction acts only when the shown pet is the user's
     * own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftEvent(GiftItemEvent event) {
        if (event == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (event.giftItem == null) {
            return;
        }

        if (mePetHidden) {
            return;
        }

        long uid = LoginSessionManager.getUid();

        queueDressAction(uid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guard avoids a second registration if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        RtmConnectionManager.getPushDispatcher().addListener(groupMsgListener);
        GiftDockManager.getInstance().addDockListener(this);

        nickView.setTextColor(Color.parseColor("#ff1e76"));

        // Pet clicks are set up only inside a stream.
        streamId = getArguments().getLong("streamId");

        if (streamId > 0) {
            setupPetClick();
        }
    }

    /**
     * Copies the viewer's pet fields into a model; type is left at whatever the model class
     * defaults to.
     */
    public LiveRoomMePetModel toPetModel(RTMSingleViewer viewer) {
        if (viewer == null) {
            return null;
        }

        LiveRoomMePetModel model = new LiveRoomMePetModel();
        model.mePetUid = viewer.uid;
        model.mePetNick = viewer.getNick();
        model.invisible = viewer.getInvisible();
        model.petCharm = viewer.petCharm;
        model.petDressList = viewer.petDressList;
        model.mePetUpdate = viewer.mePetUpdate;
        model.bigMePet = viewer.bigMePet;
        return model;
    }

    /**
     * Keeps the model for later while a new pet is pending or the page is not initialized, else applies it.
     */
    public void handlePetModel(LiveRoomMePetModel model) {
        // While waiting for a new pet only update models are parked; all others are dropped.
        if (waitingForNewPet) {
            if (model.mePetUpdate) {
                pendingModel = model;
            }
            return;
        }

        // Inside a stream, the first type -1 model before markInitialized is parked until a pet is
        // first applied.
        if (currentModel == null && streamId > 0 && model.type == -1 && !initialized) {
            pendingModel = model;
            return;
        }

        if (handleClearedModel(model)) {
            return;
        }

        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(() -> {
            applyPetModel(model);
        });
    }

    /**
     * Posted on the handler to play either the entry or the exit sequence for one model; its alpha
     * animator can be cancelled when a newer model takes over.
     */
    private class PetAnimator implements Runnable {
        LiveRoomMePetModel model;
        boolean showing = true;
        ObjectAnimator alphaAnimator;

        /**
         * @param model update data
         * @param showing  true runs the show animation, false the hide one
         */
        public PetAnimator(LiveRoomMePetModel model, boolean showing) {
            this.model = model;
            this.showing = showing;
        }

        /**
         * @return ObjectAnimator alpha animation of the pet view
         */
        private ObjectAnimator createAlphaAnimator(float start, float end) {
            // The 670 ms delay lets the overlay animation start first, so each fade ends one
            // second after it begins.
            ObjectAnimator a = ObjectAnimator.ofFloat(mePetView, View.ALPHA, start, end);
            a.setDuration(330);
            a.setStartDelay(670);
            return a;
        }

        /**
         * The pet info is filled in when the fade starts, unless the activity is already gone.
         */
        private void fadeIn() {
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }

            alphaAnimator = createAlphaAnimator(0, 1.0f);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    showPetInfo(model);
                }
            });
            alphaAnimator.start();
        }

        private void showAnim() {
            // While hidden, only the info is updated, with no overlays or fade.
            if (mePetHidden) {
                showPetInfo(model);
                return;
            }

            loadAnimation(belowAnimView, R.drawable.mepet_live_anmt_in_below);
            loadAnimation(topAnimView, R.drawable.mepet_live_anmt_in_top);

            if (streamId <= 0) {
                mePetStatusView.setVisibility(View.VISIBLE);
            }

            fadeIn();
        }

        private void hideAnim() {
            // The tip is cancelled first so no message outlives the departing pet.
            cancelTopMessage();
            loadAnimation(belowAnimView, R.drawable.mepet_live_anmt_out_below);
            loadAnimation(topAnimView, R.drawable.mepet_live_anmt_out_top);
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }

            alphaAnimator = createAlphaAnimator(1.0f, 0);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // After a type 4 exit the model is applied again; otherwise, when the user's
                    // own pet has no charm, the empty pet prompt is scheduled 180000 ms later.
                    if (model != null && model.mePetUid != 0 && model.type == 4) {
                        applyPetModel(model);
                    } else if (PersonalInfoHandler.getUserInfo().petCharm == 0) {
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_PET_WITH_EMPTY_MODEL, 3 * 60 * 1000);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    // The views hide as the fade starts, so the fade itself is not seen.
                    nickContainerView.setVisibility(View.GONE);
                    mePetView.setVisibility(View.GONE);
                }
            });
            alphaAnimator.start();
        }

        /**
         * Nulling the animator lets a later fade start from scratch.
         */
        public void cancelAnimator() {
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                alphaAnimator = null;
            }
        }

        @Override
        public void run() {
            if (showing) {
                showAnim();
            } else {
                hideAnim();
            }
        }
    }
}
