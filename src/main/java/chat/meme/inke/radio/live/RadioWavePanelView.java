/*
 * A ConstraintLayout panel for a voice radio room that draws an on-air or muted look, counts
 * elapsed air time, shows a notice popup and, in a cast room, offers a switch that sends a
 * room-ban request. The constructor decides isCastRoom from the context, and onFinishInflate binds
 * the children and picks which controls appear from that flag. Room info must be bound through
 * setInitRadioTime and then startTimer, after which a TimerHandler tick each second advances the
 * clock. The clock pauses on detach and resumes on attach. The mute button and the switch send
 * server requests, change local state only on success and report mute looks through
 * OnMuteChangeListener.
 */
package chat.meme.inke.radio.live;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.radio.live.model.BulletinUpdateRequestParams;
import chat.meme.inke.radio.live.model.RadioMuteSelfReq;
import chat.meme.inke.radio.live.model.RadioRoomBannedRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.easypop.EasyPopup;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import util.log.Logger;
import ludoking.chat.R;

public class RadioWavePanelView extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Reused by formatTime so that each tick does not allocate a new buffer; a capacity of 8 fits
     * "HH:MM:SS".
     */
    private StringBuilder timeBuilder;

    @BindView(R.id.bg_content)
    View bgContentView;

    @BindView(R.id.audio_anim_view)
    AudioPillarFormView audioAnimView;

    @BindView(R.id.audio_state_text)
    TextView audioStateView;

    @BindView(R.id.radio_time)
    TextView radioTimeView;

    @BindView(R.id.radio_mute)
    ImageView radioMuteView;

    @BindView(R.id.radio_notice)
    ImageView radioNoticeView;

    @BindView(R.id.middle_guide)
    View middleGuideView;

    @BindView(R.id.statement_mute_title)
    View statementMuteTitleView;

    @BindView(R.id.statement_mute_switch)
    SwitchCompat statementMuteSwitchView;

    @BindView(R.id.radio_mute_line_view)
    View radioMuteLineView;

    /**
     * True while the switch's last confirmed state is on; it changes only when a requestRoomBanned
     * call succeeds, or through resetState and onFinishInflate.
     */
    private boolean statementOn;
    /**
     * Self-mute state that picks the next mute request and decides whether volume updates redraw
     * the animation; showMutedState and showUnmutedState write it only outside cast rooms.
     */
    private boolean radioMuted;

    private EasyPopup noticePopup;

    private RadioRoomNoticePopupView noticePopupView;

    private String noticeTitle;
    private String noticeDes;

    /**
     * Seconds already on air when room info arrived; startTimer copies it into elapsedSeconds,
     * which formatTime reads as seconds.
     */
    private long initRadioTime;

    private long elapsedSeconds;
    /**
     * Pending auto-dismiss from showNoticeTemporarily, kept so that a later popup open or a detach
     * can cancel it.
     */
    private Runnable hideNoticeTask;
    /**
     * Records at detach whether ticks were running, so that onAttachedToWindow restarts them only
     * in that case.
     */
    private boolean timerWasRunning;

    private boolean isCastRoom;

    private TimerHandler timerHandler;

    private OnMuteChangeListener muteChangeListener;

    public RadioWavePanelView(Context context) {
        this(context, null);
    }

    public RadioWavePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioWavePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Decided once here; onFinishInflate, the notice editor and the mute-state setters all
        // read it later.
        isCastRoom = context instanceof CastActivity;
        // Created in the constructor so that it exists before any start, stop or detach call
        // reaches it.
        timerHandler = new TimerHandler(this);
    }

    /**
     * Shared by showUnmutedState and resetToOnAir. It redraws the live look without touching
     * radioMuted and reports false to the listener on every call.
     */
    private void showOnAirState() {
        audioAnimView.setVisibility(VISIBLE);
        radioMuteLineView.setVisibility(GONE);
        bgContentView.setBackgroundResource(R.drawable.bg_radio_room_wave_panel);
        audioStateView.setText("ON AIR");
        audioStateView.setBackgroundResource(R.drawable.bg_radio_room_audio_state_text);
        audioStateView.setTextColor(getResources().getColor(R.color.radio_mute_enable));

        radioMuteView.setImageResource(R.drawable.radio_btn_mute_open);
        if (muteChangeListener != null){
            muteChangeListener.onMuteChanged(false);
        }
    }

    /**
     * Static, and holding the view only weakly, so that queued tick messages do not keep the view
     * alive. The only message it handles is what == 1, and it runs on the looper of the thread
     * that built the view.
     */
    static class TimerHandler extends Handler {

        /**
         * Controls whether a handled tick posts the next one.
         */
        private boolean running = false;
        private WeakReference<RadioWavePanelView> viewRef;

        public TimerHandler(RadioWavePanelView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Clears the flag and drops any queued tick, so that a tick already waiting does not fire.
         */
        public void stopTicking() {
            running = false;
            removeMessages(1);
        }

        /**
         * The first tick arrives one second later, and handleMessage keeps the chain going while
         * running is true.
         */
        public void startTicking() {
            running = true;
            sendEmptyMessageDelayed(1, 1000);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the view has been collected, the tick is dropped without posting another, which
            // ends the chain.
            if (viewRef != null && viewRef.get() != null) {
                if (msg.what == 1) {
                    viewRef.get().advanceElapsed();
                    if (running) {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    }


    /**
     * Splits a count of seconds into hours, minutes and seconds. For example, 3725 gives 1 h with
     * 125 left, then 2 min with 5 left, so the result is "01:02:05". Hours are not capped, because
     * %02d is only a minimum width. A negative value skips both branches and is printed as
     * negative seconds.
     */
    private String formatTime(long timeSeconds) {
        long hours = 0, minutes = 0, seconds = timeSeconds;
        if (seconds >= 60 * 60) {
            hours = seconds / (60 * 60);
            seconds = seconds - (hours * (60 * 60));
        }
        if (seconds >= 60) {
            minutes = seconds / (60);
            seconds = seconds - (60 * minutes);
        }
        if (timeBuilder == null) {
            timeBuilder = new StringBuilder(8);
        } else {
            timeBuilder.setLength(0);
        }
        // The Formatter appends into timeBuilder, which was just cleared, so the returned text
        // holds only this time; digits follow the default locale.
        Formatter mFormatter = new Formatter(timeBuilder, Locale.getDefault());
        return mFormatter.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds).toString();
    }

    /**
     * Sends the title and bulletin for the current group id. The caller has already stored both
     * locally, and the response is only logged.
     */
    private void updateRoomBulletin(String title, String bulletin) {
        BulletinUpdateRequestParams bulletinUpdateReqParams = new BulletinUpdateRequestParams();
        bulletinUpdateReqParams.title = title;
        bulletinUpdateReqParams.bulletin = bulletin;
        bulletinUpdateReqParams.streamId = RtmConnectionManager.getGroupId();

        // A failed call leaves the locally stored notice as edited, so the popup keeps showing the
        // new text.
        FpnnClient.setRoomTitleBulletin(bulletinUpdateReqParams, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                if (response != null) {
                    Logger.d("setRoomTitleBulletin: " + response.getReturnObject(CodeFpnnResponse.class));
                }
            }
        });

    }

    /**
     * Zeroes both the seed and the counter, so a later startTimer starts from 00:00:00 unless
     * setInitRadioTime is called again first.
     */
    private void resetTimeDisplay() {
        initRadioTime = 0;
        elapsedSeconds = 0;
        radioTimeView.setText(formatTime(0));
    }

    /**
     * Flips the switch back with the listener detached, so that the revert does not call
     * onCheckedChanged and send another request.
     */
    private void restoreSwitchState() {
        statementMuteSwitchView.setOnCheckedChangeListener(null);
        statementMuteSwitchView.toggle();
        statementMuteSwitchView.setOnCheckedChangeListener(this);
    }

    /**
     * The flag maps to request value 0 when true and 1 when false. onSucceed runs only when the
     * response, its payload and a code of 0 are all present. A null response, a null payload, a
     * non-zero code or a stream error all end in callback.onFailed through onError.
     */
    private void requestRoomBanned(boolean isBanned, ApplyResult callback) {
        RadioRoomBannedRequestParams radioRoomBannedRequestParams = new RadioRoomBannedRequestParams(isBanned ? 0 : 1);
        FpnnClient.setRoomBanned(radioRoomBannedRequestParams, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                if (response == null) {
                    onError(null);
                    return;
                }
                CodeFpnnResponse codeFpnnResponse = response.getReturnObject(CodeFpnnResponse.class);
                if (codeFpnnResponse == null) {
                    onError(null);
                    return;
                }
                if (codeFpnnResponse.code == 0) {
                    if (callback != null) {
                        callback.onSucceed();
                    }
                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Builds the content view once and reuses it. On reuse the view is first removed from its old
     * parent, because an Android view can have only one parent. Any old popup is then dismissed,
     * any pending auto-hide is cancelled, the stored title and description are filled in, and a
     * new EasyPopup is shown with a 40% black dim behind it. Editing is enabled only in a cast
     * room.
     */
    private void showNoticePopup() {
        if (noticePopupView == null) {
            noticePopupView = new RadioRoomNoticePopupView(getContext());
            noticePopupView.setEditable(isCastRoom);
            noticePopupView.setOnContentEditListener(new RadioRoomNoticePopupView.OnContentEditListener() {
                @Override
                public void onClose() {
                    if (noticePopup != null && noticePopup.isShowing()) {
                        noticePopup.dismiss();
                    }
                }

                @Override
                public void onEditFinished(String title, String bulletin) {
                    // Outside a cast room an edit is neither stored nor sent; the popup just
                    // closes.
                    if (isCastRoom) {
                        noticeTitle = title;
                        noticeDes = bulletin;
                        updateRoomBulletin(title, bulletin);
                    }
                    onClose();
                }
            });
        } else {
            ViewParent parent = noticePopupView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(noticePopupView);
            }
        }
        if (noticePopup != null) {
            noticePopup.dismiss();
        }
        // Cancels an earlier auto-dismiss so that it cannot close the popup being opened now.
        removeCallbacks(hideNoticeTask);
        noticePopupView.setShowContent(noticeTitle, noticeDes);
        noticePopup = EasyPopup.create(getContext());
        noticePopup.setContentView(noticePopupView)
                .setAnchorView(radioNoticeView)
                .setDimColor(Color.BLACK)
                .setDimValue(0.4f)
                .setBackgroundDimEnabled(true)
                .setKeyboardAdjustEnabled(false)
                .setClippingEnabled(false)
                .showAtAnchorView(middleGuideView, 2, 0, 0, 0);
    }

    /**
     * Runs once per handled tick, adding one second to the count and redrawing the clock text.
     */
    private void advanceElapsed() {
        elapsedSeconds++;
        radioTimeView.setText(formatTime(elapsedSeconds));
    }

    /**
     * Does nothing while a popup is showing. Otherwise it shows the popup and dismisses it 3000 ms
     * later, unless a popup is opened again before then.
     */
    public void showNoticeTemporarily() {
        if (noticePopup != null && noticePopup.isShowing()) {
            return;
        }
        showNoticePopup();
        // Kept in the field so that showNoticePopup and onDetachedFromWindow can cancel it.
        hideNoticeTask = new Runnable() {
            @Override
            public void run() {
                if (noticePopup != null && noticePopup.isShowing()) {
                    noticePopup.dismiss();
                }
            }
        };
        postDelayed(hideNoticeTask, 3000);
    }

    /**
     * Redraws the quiet look and reports true to the listener. In a cast room radioMuted is left
     * as it was, so the look can differ from the stored flag.
     */
    public void showMutedState() {
        if (!isCastRoom) {
            radioMuted = true;
        }
        audioAnimView.setVisibility(GONE);
        radioMuteLineView.setVisibility(VISIBLE);
        bgContentView.setBackgroundResource(R.drawable.bg_radio_room_wave_panel_mute);
        audioStateView.setText(getResources().getString(R.string.radio_quiet));
        audioStateView.setBackgroundResource(R.drawable.bg_radio_room_audio_state_text_mute);
        audioStateView.setTextColor(getResources().getColor(R.color.radio_mute_disable));

        radioMuteView.setImageResource(R.drawable.radio_btn_mute_s);
        if (muteChangeListener != null){
            muteChangeListener.onMuteChanged(true);
        }
    }

    public void showUnmutedState() {
        if (!isCastRoom) {
            radioMuted = false;
        }
        showOnAirState();
    }


    /**
     * Stops the clock, redraws the live look and zeroes the time; the mute flag, the notice and
     * statementOn are kept.
     */
    public void resetToOnAir() {
        timerHandler.stopTicking();
        showOnAirState();
        resetTimeDisplay();
    }

    /**
     * Clears the notice, sets radioMuted to false, sets statementOn to true and zeroes the clock.
     * No view other than the time text is redrawn, and the switch is not moved.
     */
    public void resetState() {
        timerHandler.stopTicking();
        noticeTitle = "";
        noticeDes = "";
        radioMuted = false;
        statementOn = true;

        resetTimeDisplay();
    }

    /**
     * The text is not redrawn here, so the first change appears at the first tick. For example,
     * with a seed of 59, 00:01:00 shows one second later.
     */
    public void startTimer() {
        elapsedSeconds = initRadioTime;
        timerHandler.startTicking();
    }

    /**
     * setInitRadioTime must come before startTimer because startTimer copies the seed. roomInfo
     * must not be null. The method also shows the notice icon and hides the mute button and the
     * switch.
     */
    public void bindRoomInfo(RadioRoomInfoResponse roomInfo) {
        setInitRadioTime(roomInfo.durations);
        startTimer();
        setNoticeTitle(roomInfo.title);
        setNoticeDes(roomInfo.bulletin);

        radioNoticeView.setVisibility(VISIBLE);
        radioMuteView.setVisibility(GONE);
        statementMuteTitleView.setVisibility(GONE);
        statementMuteSwitchView.setVisibility(GONE);
    }

    /**
     * Turning the switch off while statementOn is true needs confirmation: cancelling the dialog
     * or backing out reverts the switch, and confirming sends requestRoomBanned(false), whose
     * request value is 1. Any other change is sent at once; for example, turning it on while
     * statementOn is false sends requestRoomBanned(true), whose request value is 0. The switch
     * stays disabled until the result arrives, and a failure flips it back.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (statementOn && !isChecked) {
            //show confirm dialog
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.radio_confirm)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            restoreSwitchState();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restoreSwitchState();
                        }
                    })
                    .setPositiveButton(R.string.radio_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabled so that no second change can be made while this request is
                            // in flight.
                            statementMuteSwitchView.setEnabled(false);
                            requestRoomBanned(!statementOn, new ApplyResult() {
                                @Override
                                public void onSucceed() {
                                    statementOn = false;
                                    statementMuteSwitchView.setEnabled(true);
                                }

                                @Override
                                public void onFailed() {
                                    restoreSwitchState();
                                    statementMuteSwitchView.setEnabled(true);
                                }
                            });
                        }
                    })
                    .show();
        } else {
            statementMuteSwitchView.setEnabled(false);
            requestRoomBanned(!statementOn, new ApplyResult() {

                @Override
                public void onSucceed() {
                    statementOn = true;
                    statementMuteSwitchView.setEnabled(true);
                }

                @Override
                public void onFailed() {
                    restoreSwitchState();
                    statementMuteSwitchView.setEnabled(true);
                }
            });
        }
    }

    /**
     * Resumes only if ticks were running at detach. The flag is cleared so that a later attach
     * does not restart the clock by itself.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerWasRunning) {
            timerWasRunning = false;
            timerHandler.startTicking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is paused while detached and resumed on attach. The popup and its pending
        // dismissal are removed here.
        timerWasRunning = timerHandler.running;
        // The running flag is read on the line above before this call, because stopTicking clears
        // it.
        timerHandler.stopTicking();
        if (hideNoticeTask != null) {
            removeCallbacks(hideNoticeTask);
        }
        if (noticePopup != null && noticePopup.isShowing()) {
            noticePopup.dismiss();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before any bound field is used; children exist only once inflation has
        // finished.
        ButterKnife.bind(this);
        statementOn = true;
        radioMuted = false;
        if (isCastRoom) {
            radioNoticeView.setVisibility(VISIBLE);
            radioNoticeView.setVisibility(VISIBLE);
            statementMuteSwitchView.setVisibility(VISIBLE);
            // Checked before the listener is attached, so the initial state does not fire
            // onCheckedChanged and send a request.
            statementMuteSwitchView.setChecked(true);
            statementMuteSwitchView.setOnCheckedChangeListener(this);
        } else {
            radioNoticeView.setVisibility(GONE);
            statementMuteTitleView.setVisibility(GONE);
            statementMuteSwitchView.setVisibility(GONE);
        }
    }

    /**
     * Disables the button until a response or an error arrives, then sends 0 when currently muted
     * and 1 otherwise, working on the io scheduler and replying on the main thread. A code of 0
     * flips radioMuted. Any non-null payload redraws from radioMuted, so a non-zero code redraws
     * the state that was already there. A null response or a null payload only re-enables the
     * button.
     */
    @OnClick(R.id.radio_mute)
    void onRadioMuteClick() {
        radioMuteView.setEnabled(false);

        RadioMuteSelfReq params = new RadioMuteSelfReq(radioMuted ? 0L : 1L);

        FpnnClient.getInstance()
                .muteChat(new FpnnSecureRequest<>(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {

                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                        super.onNext(response);

                        radioMuteView.setEnabled(true);
                        if (response == null) {
                            return;
                        }
                        CodeFpnnResponse codeReturnResponse = response.getReturnObject(CodeFpnnResponse.class);
                        if (codeReturnResponse == null) {
                            return;
                        }
                        if (codeReturnResponse.code == 0) {
                            radioMuted = !radioMuted;
                        }
                        if (radioMuted) {
                            showMutedState();
                        } else {
                            showUnmutedState();
                        }
                        if (codeReturnResponse.code != 0) {
                            return;
                        }
                        // The engine's local mute is flipped from its own current value, not from
                        // radioMuted, only when the code is 0. "open" is
                        // logged when the stream was muted before the flip.
                        boolean mute = AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).isLocalAudioMuted();
                        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteLocalAudioStream(!mute);
                        AnalyticsTracker.traceEventDetailed("voice_quiet", 0L, RtmConnectionManager.getGroupId(),
                                mute ? "open" : "close", "", 0L, "");

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        radioMuteView.setEnabled(true);
                    }
                });

    }

    @OnClick(R.id.radio_notice)
    void onRadioNoticeClick() {
        showNoticePopup();
    }

    public void setInitRadioTime(long initRadioTime) {
        this.initRadioTime = initRadioTime;
    }

    /**
     * The volume is always passed on, but the animation is refreshed only when not muted.
     */
    public void setMaxVolume(int volume) {
        audioAnimView.setMaxVolume(volume);
        if (!radioMuted) {
            audioAnimView.refreshIfChanged();
        }
    }

    /**
     * Read by showNoticePopup the next time it opens; a popup already showing is not updated.
     */
    public void setNoticeDes(String noticeDes) {
        this.noticeDes = noticeDes;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    /**
     * Holds a single listener, and a new call replaces the old one; null is allowed because every
     * call site checks for it.
     */
    public void setOnMuteChangeListener(OnMuteChangeListener onMuteChangeListener) {
        this.muteChangeListener = onMuteChangeListener;
    }

    /**************************** Internal Interface **************************/

    private static interface ApplyResult {
        /**
         * Used by requestRoomBanned to report the outcome, so the switch handlers can commit
         * statementOn or revert the switch.
         */
        void onSucceed();
        void onFailed();
    }

    public interface OnMuteChangeListener{
        /**
         * isMuted reflects the look just drawn by showMutedState or showOnAirState, which in a
         * cast room can differ from radioMuted.
         */
        void onMuteChanged(boolean isMuted);
    }
}
