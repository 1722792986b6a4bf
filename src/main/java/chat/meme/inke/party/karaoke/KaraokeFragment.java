/*
 * Runs the karaoke panel of a party room and keeps it in step with the song state that the
 * presenter delivers as KaraokeInfo. Each new state goes through onKaraokeInfoChanged, which picks
 * one of three panel states (1 idle, 2 five-second prepare countdown, 3 singing) and starts the
 * matching timer. During singing, a 100 ms player timer scrolls the lyrics and, on the singer's
 * device only, reports progress and plays the backing track through the Agora engine. Whether the
 * current user is the singer is read from the stored karaokeInfo each time. onViewCreated must run
 * first, because it creates the presenter and binds every view field.
 */
package chat.meme.inke.party.karaoke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.party.karaoke.db.LocalRecord;
import chat.meme.inke.party.karaoke.lrc.LrcLine;
import chat.meme.inke.party.karaoke.lrc.LrcTimeUtils;
import chat.meme.inke.party.karaoke.lrc.LrcWidget;
import chat.meme.inke.party.karaoke.media.KtvMediaCenterFragment;
import chat.meme.inke.party.karaoke.model.KaraokeInfo;
import chat.meme.inke.party.karaoke.model.KaraokeVM;
import chat.meme.inke.party.karaoke.reverb.AudioEffectSettingFragment;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.timer.ReentrantCountDownTimer;
import chat.meme.inke.view.dialog.ConfirmDialog;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.ArrayList;

import ludoking.chat.R;

/**
 * Besides handling clicks, it takes song commands through SingCOM, presenter results through
 * KaraokeContract.IView, and member quit or block events through GroupChatCallBack.
 */
public class KaraokeFragment extends Fragment implements View.OnClickListener, SingCOM, KaraokeContract.IView, GroupChatCallBack {
    private static final String TAG = KaraokeFragment.class.getSimpleName();

    /**
     * Created in onViewCreated, so every call into it assumes the view has already been created.
     */
    private KaraokeContract.IPresenter presenter;
    /**
     * Scoped to the activity, so other fragments of the same activity see the paused, singing, mic
     * and muted flags set here.
     */
    private KaraokeVM viewModel;

    private KtvMediaCenterFragment mediaCenterFragment;
    private AudioEffectSettingFragment audioEffectFragment;
    private ConfirmDialog confirmDialog;
    /**
     * Set in onAttach only when the parent fragment implements KtvRoomCOM; while it is null,
     * isCast and hasSingPermission both return false.
     */
    private KtvRoomCOM roomCom;

    /**
     * Drives the prepare countdown. playerTimer drives song progress. cancelTimers stops both
     * before either is rebuilt.
     */
    private CountDownTimer countDownTimer;
    private ReentrantCountDownTimer playerTimer;

    private Group emptyChooseGroup;
    private Group prepareGroup;
    private TextView prepareTv;
    private SimpleDraweeView prepareUserPortraitIv;
    private View prepareUserPortraitBg;
    private Group prepareNextGroup;
    private TextView prepareNextBtn;
    private TextView prepareSongNameTv;

    private Group singingGroup;
    private SimpleDraweeView singingIv;
    private TextView singingSongTv;
    private TextView singingCountdownTv;
    private ImageView singingSettingBtn;
    private Group singingCountdownGroup;
    /**
     * Kept so onDestroyView can remove the delayed requestLayout posted in onViewCreated.
     */
    private Runnable layoutRunnable;

    /**
     * Lead-in indicator shown before the first lyric line; updateCountdownRadios checks them from
     * index 0 upward.
     */
    private RadioButton[] countdownButtons;
    private LrcWidget lrcWidget;
    /**
     * Captured from the animated image load so that pause and resume can stop and restart the
     * animation.
     */
    private Animatable animatable;

    private ArrayList<LrcLine> lrcList;
    /**
     * Timestamp in ms of the first lyric line; positions before it show the lead-in radios instead
     * of lyrics.
     */
    private long lrcStartTime;
    /**
     * Last position applied from a remote lyric feedback; -1 means none yet, and onLrcReady resets
     * it to -1.
     */
    private long lastLrcFeedback = -1L;
    private KaraokeInfo karaokeInfo;
    /**
     * Current panel state: 1 idle, 2 countdown, 3 singing. updateLrcAt does nothing unless it is
     * 3.
     */
    private int state;

    /**
     * 显示无人演唱状态
     */
    private void showIdle() {
        // Only the timers are stopped here; the caller has already switched the visible group with
        // setPanelState(1).
        cancelTimers();
    }

    /**
     * 显示倒计时状态
     */
    @SuppressLint("SetTextI18n")
    private void showCountdown(final KaraokeInfo info) {
        cancelTimers();
        // Times are whole seconds here, so with startTime 100 and curTime 102 the count is 3 and
        // the timer below runs for 3000 ms.
        final long countDown = 5L - (info.getCurTime() - info.getStartTime());//The time from song start to play
        prepareTv.setText(getString(R.string.ktv_area_notice, String.valueOf(countDown)));
        prepareSongNameTv.setText(info.getSongName() + "-" + info.getSingerName());
        prepareSongNameTv.setSelected(true);
        countDownTimer = new CountDownTimer(countDown * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms left shows as 2.
                prepareTv.setText(getString(R.string.ktv_area_notice, String.valueOf(millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish() {
                // Passing true sets ahead to 0 in showSinging, so the snapshot taken at countdown
                // start still passes its not-started check.
                setPanelState(3);
                showSinging(info, true);
            }
        };
        // While the song is paused the timer is built but not started, and the label keeps the
        // initial count.
        if (!info.isPaused()) {
            countDownTimer.start();
        }

        // Users flagged invisible get the generic avatar instead of their own.
        ImageLoader.with(prepareUserPortraitIv).load(NobleUtils.isInvisible(info.getInvisible())
                ? NobleUtils.getInvisibleAvatarUrl() : info.getAvatar());

        setGenderBackground(info.getGender());
        final boolean isSelf = isSelfSinging();
        // The button appears for the singer (it opens audio effects) or for the cast (it skips the
        // song); everyone else sees no button.
        prepareNextGroup.setVisibility(isSelf || isCast() ? View.VISIBLE : View.GONE);
        if (isSelf || isCast()) {
            final int iconId = isSelf ? R.drawable.party_ic_set : R.drawable.party_ic_nextsong;
            final Drawable cast = ResourcesCompat.getDrawable(getResources(), iconId, null);
            prepareNextBtn.setCompoundDrawablesWithIntrinsicBounds(cast, null, null, null);
            prepareNextBtn.setText(isSelf ? R.string.ktv_area_setting : R.string.ktv_setting_skip);
        }

        downloadLrcIfNeeded(info);
        // During the countdown nobody is marked as singing, but the singer's mic is already marked
        // on.
        viewModel.setPaused(info.isPaused());
        viewModel.setSinging(false);
        viewModel.setMicOn(isSelf);
    }

    @SuppressLint("SetTextI18n")
    private void showSinging(final KaraokeInfo info, boolean isCountDownEnd) {
        // A null info is ignored: the panel stays as it is and no timer starts.
        if (null == info) {
            return;
        }
        viewModel.setPaused(info.isPaused());
        final boolean isSelf = isSelfSinging();
        // Only the singer's device marks itself as singing with the mic on.
        viewModel.setSinging(isSelf);
        viewModel.setMicOn(isSelf);

        cancelTimers();
        final ImageLoader imageLoader = ImageLoader.with(singingIv);
        // When the animation arrives for a song that is already paused, it is stopped at once so
        // the picture matches the paused state.
        imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                KaraokeFragment.this.animatable = animatable;
                if (null != animatable && info.isPaused()) {
                    animatable.stop();
                }
            }
        });
        imageLoader.loadResource(R.drawable.party_k_anmt_music);

        // Selection is cleared and set again on the next frame; TextView uses the selected state
        // for marquee scrolling, so the new title starts scrolling afresh.
        singingSongTv.setSelected(false);
        singingSongTv.setText(info.getSongName() + "-" + info.getSingerName());
        singingSongTv.post(() -> singingSongTv.setSelected(true));
        singingSettingBtn.setVisibility(isSelf || isCast() ? View.VISIBLE : View.GONE);
        // A cast member who is not the singer gets the next-song icon; the singer gets the
        // settings icon.
        if (isCast() && !isSelf) {
            singingSettingBtn.setImageResource(R.drawable.party_k_btn_next);
        } else {
            singingSettingBtn.setImageResource(R.drawable.party_k_btn_set);
        }

        final long curTime = info.getCurTime();
        final long startTime = info.getStartTime();
        // Coming straight from onKaraokeInfoChanged, at least 5 s must have passed since start;
        // for example cur-start = 4 gives 4-0-5 = -1, which logs and returns without a timer. From
        // a finished countdown no margin is needed.
        final long ahead = isCountDownEnd ? 0L : 5L;

        if (curTime - startTime - ahead < 0L) {
            Log.e(TAG, "onSingingState: not start. " + info);
            return;
        }

        // Only the singer mixes the backing track, starting at currentPosition in ms, and only
        // while the song is not paused.
        if (isSelf && !info.isPaused()) {
            playBgm(info.getMusicId(), info.getCurrentPosition());
        }

        // Every client runs the player timer so lyrics and remaining time advance locally.
        startPlayerTimer(info);
    }

    /**
     * Every new state passes through here, whether it arrives as a presenter result or as a
     * broadcast state change.
     */
    private void onKaraokeInfoChanged(KaraokeInfo info) {
        // The info is stored before the null and view checks, so isSelfSinging reflects the new
        // state even when the panel cannot be drawn.
        viewModel.setKaraokeInfo(info);
        karaokeInfo = info;
        if (null == info || getView() == null) return;
        // Any running mix is stopped and the audio settings are reset on every change; showSinging
        // restarts the track for the singer.
        AgoraVoiceLiveEngine.getVoiceLiveEngine(
                StreamingApplication.getInstance()).stopAudioMixing();
        resetAudioSettings();
        if (info.isSinging()) {
            final long curTime = info.getCurTime();
            final long startTime = info.getStartTime();
            long ahead = curTime - startTime;//The time from the start of the song to the present

            // For example, 7 s since start goes straight to singing, while 3 s shows the countdown
            // with 5-3 = 2 s left.
            if (ahead >= 5L) {
                setPanelState(3);
                downloadLrcIfNeeded(info);
                showSinging(info, false);
            } else {
                setPanelState(2);
                // Lyrics left over from an earlier song are cleared before the countdown.
                lrcWidget.reset();
                showCountdown(info);
            }
        } else {
            viewModel.setSinging(false);
            viewModel.setMicOn(false);
            setPanelState(1);
            showIdle();
        }
        // The audio effect dialog belongs to the singer, so any other user has it closed.
        if (!isSelfSinging()) {
            dismissAudioEffectSetting();
        }
    }

    private void showMediaCenter() {
        // Any earlier media center is dismissed first, so at most one is shown from here.
        dismissMediaCenter();
        mediaCenterFragment = new KtvMediaCenterFragment();
        mediaCenterFragment.show(getChildFragmentManager(), "ktv");
    }

    private void showAudioEffectSetting() {
        audioEffectFragment = new AudioEffectSettingFragment();
        audioEffectFragment.setKtvRoom(roomCom);
        audioEffectFragment.show(getChildFragmentManager(), "AudioEffectSetting");
    }

    private void playBgm(long musicId, long position) {
        // Null or empty when the song has no local record, and then nothing plays.
        final String path = getMusicPath(musicId);
        if (!TextUtils.isEmpty(path)) {
            int ret = AgoraVoiceLiveEngine.getVoiceLiveEngine(
                    StreamingApplication.getInstance()).startAudioMixing(path);
            // A return of -1 from startAudioMixing is treated as failure, so neither a seek nor
            // in-ear monitoring is attempted.
            if (ret != -1) {
                // Position is in ms and is cast to int for the seek; a song starting at 0 needs no
                // seek.
                if (position > 0L) {
                    ret = AgoraVoiceLiveEngine.getVoiceLiveEngine(
                            StreamingApplication.getInstance()).setAudioMixingPosition((int) position);
                    if (ret == -1) {
                        Log.e(TAG, "seek BGM error code " + ret);
                    }
                }
                AgoraVoiceLiveEngine.getVoiceLiveEngine(
                        StreamingApplication.getInstance()).enableInEarMonitoring(true);
            } else {
                Log.e(TAG, "play BGM error code " + ret);
            }
        }
    }

    /**
     * 重置音频相关配置
     */
    private void resetAudioSettings() {
        // The stored preferences and the engine are set to the same defaults: reverb preset 0,
        // music and voice at 100 percent, in-ear monitoring off.
        PrefsManager.getInstance().putInt("last_checked_reverb", 0);
        PrefsManager.getInstance().putInt("karaoke_bgm_volume_percent", 100);
        PrefsManager.getInstance().putInt("karaoke_voice_volume_percent", 100);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(
                StreamingApplication.getInstance()).setLocalVoiceReverbPreset(0);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(
                StreamingApplication.getInstance()).adjustRecordingSignalVolume(100);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(
                StreamingApplication.getInstance()).adjustAudioMixingVolume(100);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(
                StreamingApplication.getInstance()).enableInEarMonitoring(false);
    }

    /**
     * Gender 1 and 2 get their own backgrounds; 3 and any other value get the unknown background.
     */
    private void setGenderBackground(int gender) {
        switch (gender) {
            case 1:
                prepareUserPortraitBg.setBackgroundResource(R.drawable.bg_party_sex_boy);
                break;
            case 2:
                prepareUserPortraitBg.setBackgroundResource(R.drawable.bg_party_sex_girl);
                break;
            case 3:
            default:
                prepareUserPortraitBg.setBackgroundResource(R.drawable.bg_party_sex_unkonw);
                break;
        }
    }

    private void startPlayerTimer(final KaraokeInfo info) {
        final boolean self = isSelfSinging();
        // Song duration arrives in seconds and positions in ms; for example, a 180 s song at
        // position 30000 gives remain 150000, shown as formatDuration(150).
        final long duration = info.getSongDuration() * 1000L;
        final long remain = duration - info.getCurrentPosition();
        singingCountdownTv.setText(DateUtils2.formatDuration(remain / 1000L));
        // -1 as the previous line forces the first scroll to the current line.
        updateLrc(info.getCurrentPosition(), -1L);
        playerTimer = new ReentrantCountDownTimer(remain, 100L) {
            // The line the lyrics last moved to belongs to this timer instance, so a new timer
            // starts without it.
            private long lastLrcStartTime = -1L;

            @Override
            public void onTick(long remain) {
                singingCountdownTv.setText(DateUtils2.formatDuration(remain / 1000L));
                boolean shouldFeedback = false;
                // The singer always follows lyrics locally; listeners do so only outside legacy
                // mode, since in legacy mode they follow onLrcFeedback.
                if (self || !KaraokePresenter.isLegacyMode()) {
                    // Elapsed position is duration minus remain; a changed line start marks this
                    // tick as one that carries lyric feedback.
                    final long currentLineStartTime = updateLrc(duration - remain, lastLrcStartTime);
                    if (currentLineStartTime != lastLrcStartTime) {
                        shouldFeedback = true;
                        lastLrcStartTime = currentLineStartTime;
                    }
                }

                if (self) {
                    // Only the singer reports progress, sending the remaining ms and whether the
                    // lyric line just changed.
                    presenter.reportProgress(info.getJoinId(), remain, shouldFeedback);
                }
            }

            @Override
            public void onFinish() {
                Log.w(TAG, "player timer stop");
                if (self) {
                    // Flag 1 also makes stopSing stop the mix and reset the audio settings.
                    stopSing(1);
                }
            }
        };
        // Left unstarted while paused; resumeSing and onKaraokeResume call resume on it later.
        if (!info.isPaused()) {
            playerTimer.start();
        }
    }

    private void handleUserLeft(long uid) {
        // Only the current user leaving matters, and only while that user is the singer.
        if (uid == LoginSessionManager.getUid()) {
            if (!isSelfSinging()) {
                return;
            }
            // Timers and audio stop, but the panel state is left unchanged.
            cancelTimers();
            AgoraVoiceLiveEngine.getVoiceLiveEngine(
                    StreamingApplication.getInstance()).stopAudioMixing();
            resetAudioSettings();
        }
    }

    private void updateCountdownRadios(int countdown) {
        // countdown 3 or more checks all three, 2 checks indices 0 and 1, 1 checks index 0, and 0
        // checks none; for example, 1500 ms before the first line gives 1.
        for (int i = countdownButtons.length - 1; i >= 0; i--) {
            if (countdown >= 3) {
                countdownButtons[i].setChecked(true);
            } else if (countdown == 2) {
                countdownButtons[i].setChecked(i < 2);
            } else if (countdown == 1) {
                countdownButtons[i].setChecked(i < 1);
            } else {
                countdownButtons[i].setChecked(false);
            }
        }
    }

    private void cancelTimers() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (null != playerTimer) {
            playerTimer.cancel();
        }
    }

    /**
     * Values other than 1, 2 and 3 are stored but leave every group's visibility as it was.
     */
    private void setPanelState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                emptyChooseGroup.setVisibility(View.VISIBLE);
                prepareGroup.setVisibility(View.GONE);
                singingGroup.setVisibility(View.GONE);
                break;
            case 2:
                emptyChooseGroup.setVisibility(View.GONE);
                prepareGroup.setVisibility(View.VISIBLE);
                singingGroup.setVisibility(View.GONE);
                break;
            case 3:
                emptyChooseGroup.setVisibility(View.GONE);
                prepareGroup.setVisibility(View.GONE);
                singingGroup.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void downloadLrcIfNeeded(final KaraokeInfo info) {
        // Without a lyric URL the presenter is not asked, and the lyric list stays as it was.
        if (info != null && !TextUtils.isEmpty(info.getSongLrcUrl())) {
            presenter.checkAndDownloadLrc(info.getSongName(), info.getSongLrcUrl());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent that does not implement KtvRoomCOM leaves roomCom null.
        if (getParentFragment() instanceof KtvRoomCOM) {
            roomCom = (KtvRoomCOM) getParentFragment();
        }
    }

    @Override
    public void onBlock(long uid) {
        handleUserLeft(uid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.karaoke_empty_choose_btn://choose song btn
                onChooseSongClick();
                break;
            case R.id.karaoke_prepare_pick_btn:
            case R.id.karaoke_singing_pick_btn://choose song button during singing
                onChooseSongClick();
                break;
            case R.id.karaoke_prepare_next_btn://prepare next button
                // The button is ignored unless a song is in progress; for a non-singer it opens
                // the stop confirmation, which itself returns unless the user is cast.
                if (null == karaokeInfo || !karaokeInfo.isSinging()) {
                    return;
                }
                if (isSelfSinging()) {
                    showAudioEffectSetting();
                } else {
                    showStopConfirm();
                }
                break;
            case R.id.karaoke_singing_setting_btn://setting button during singing
                // Non-singers who are not cast get no reaction.
                if (isSelfSinging()) {
                    showAudioEffectSetting();
                } else if (isCast() && !isSelfSinging()) {
                    showStopConfirm();
                }
                break;
        }
    }

    private void onChooseSongClick() {
        // The click is tracked even when the room callback is missing and nothing else happens.
        AnalyticsTracker.traceEvent("select_song_click");

        if (null == roomCom) {
            return;
        }
        // Cast members and joined users pick songs; anyone else is asked to join first.
        if (hasSingPermission()) {
            showMediaCenter();
        } else {
            roomCom.onRequestToJoin();
        }
    }

    private boolean hasSingPermission() {
        if (null == roomCom) {
            return false;
        }
        // Cast status or having joined each grants permission.
        return roomCom.isCast() || roomCom.hasJoin();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_karaoke_lrc, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the requestLayout posted in onViewCreated if it is still pending, then stops
        // timers and dialogs and unregisters the chat callback added there.
        if (getView() != null) {
            getView().removeCallbacks(layoutRunnable);
        }
        cancelTimers();
        dismissAll();
        GroupChatManager.getInstance().removeCallback(this);
    }

    /**
     * 关闭确认弹窗
     */
    private void dismissConfirmDialog() {
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
    }

    @Override
    public void onKaraokePause() {
        // The animation stops for everyone, but only listeners pause their timer here; the singer
        // pauses through pauseSing.
        if (null != animatable) {
            animatable.stop();
        }
        if (!isSelfSinging()) {
            if (null != playerTimer) {
                playerTimer.pause();
            }
        }
    }

    @Override
    public void onKaraokeResume() {
        if (null != animatable) {
            animatable.start();
        }
        if (!isSelfSinging()) {
            if (null != playerTimer) {
                playerTimer.resume();
            }
        }
    }

    @Override
    public void onKaraokeStateChanged(KaraokeInfo info) {
        onKaraokeInfoChanged(info);
    }

    @Override
    public void onLrcFeedback(long lrcPlayPosition) {
        // The singer is the source of feedback, so it ignores it.
        if (isSelfSinging()) return;
        if (null == lrcWidget) return;
        final long localLrcPosition = lrcWidget.getLrcTimestamp();
        // Legacy mode applies every new feedback position, because listeners there do not advance
        // lyrics on their own timer.
        if (KaraokePresenter.isLegacyMode()) {
            Log.w(TAG,"onLrcFeedback: feedback lrcPlayPosition = " + lrcPlayPosition + ", localLrcPosition = " + localLrcPosition);
            if (lrcPlayPosition != lastLrcFeedback) {
                updateLrc(lrcPlayPosition, lastLrcFeedback);
                lastLrcFeedback = lrcPlayPosition;
            }
            return;
        }
        // Outside legacy mode small drift is tolerated; for example, local 10000 and feedback
        // 11200 differ by 1200 and are ignored, while 12000 differs by 2000 and is applied.
        if (Math.abs(localLrcPosition - lrcPlayPosition) <= 1500L) return;
        Log.w(TAG,"onLrcFeedback: feedback lrcPlayPosition = " + lrcPlayPosition + ", localLrcPosition = " + localLrcPosition);
        if (lrcPlayPosition != lastLrcFeedback) {
            updateLrc(lrcPlayPosition, lastLrcFeedback);
            lastLrcFeedback = lrcPlayPosition;
        }
    }

    @Override
    public void onLrcLoadFailed() {
    }

    @Override
    public void onLrcReady(ArrayList<LrcLine> list) {
        // The list is stored even when empty, but nothing is shown or reset for an empty or null
        // list.
        lrcList = list;
        if (null == lrcList || lrcList.isEmpty()) return;
        if (getView() == null) return;
        lrcStartTime = lrcList.get(0).getTimestampMs();
        lastLrcFeedback = -1L;
        lrcWidget.setLrcList(lrcList);
        if (null != karaokeInfo) {
            // Jumps without smooth scrolling to the position in the stored info snapshot;
            // updateLrcAt ignores this unless the panel is in state 3.
            updateLrcAt(karaokeInfo.getCurrentPosition(), -1L, false);
        }
    }

    @Override
    public void onQuit(long uid) {
        handleUserLeft(uid);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init VM
        viewModel = ViewModelProviders.of(getActivity()).get(KaraokeVM.class);
        //init presenter
        presenter = new KaraokePresenter(this);
        //init view
        view.findViewById(R.id.karaoke_empty_choose_btn).setOnClickListener(this);
        emptyChooseGroup = view.findViewById(R.id.karaoke_empty_choose_group);
        prepareTv = view.findViewById(R.id.karaoke_prepare_tv);
        prepareUserPortraitBg = view.findViewById(R.id.karaoke_prepare_user_portrait_bg);
        prepareSongNameTv = view.findViewById(R.id.karaoke_prepare_song_name_tv);
        prepareUserPortraitIv = view.findViewById(R.id.karaoke_prepare_user_portrait_iv);
        prepareNextGroup = view.findViewById(R.id.karaoke_prepare_next_group);
        prepareGroup = view.findViewById(R.id.karaoke_prepare_group);

        view.findViewById(R.id.karaoke_prepare_pick_btn).setOnClickListener(this);
        prepareNextBtn = view.findViewById(R.id.karaoke_prepare_next_btn);
        prepareNextBtn.setOnClickListener(this);
        singingGroup = view.findViewById(R.id.karaoke_singing_group);
        singingIv = view.findViewById(R.id.karaoke_singing_iv);
        singingSongTv = view.findViewById(R.id.karaoke_singing_song_tv);
        singingCountdownTv = view.findViewById(R.id.karaoke_singing_countdown_tv);
        view.findViewById(R.id.karaoke_singing_pick_btn).setOnClickListener(this);
        singingSettingBtn = view.findViewById(R.id.karaoke_singing_setting_btn);
        countdownButtons = new RadioButton[]{
                view.findViewById(R.id.karaoke_singing_countdown_1),
                view.findViewById(R.id.karaoke_singing_countdown_2),
                view.findViewById(R.id.karaoke_singing_countdown_3)
        };
        singingCountdownGroup = view.findViewById(R.id.karaoke_singing_countdown_group);
        lrcWidget = view.findViewById(R.id.karaoke_singing_lrc_rv);
        singingSettingBtn.setOnClickListener(this);
        lrcWidget.setItemAnimator(null);
        // roomCom was set in onAttach, so cast members start muted according to the room role.
        viewModel.setMuted(isCast());
        // The panel starts idle until presenter.getCurrentInfo delivers the real state.
        setPanelState(1);

        view.postDelayed(layoutRunnable = view::requestLayout, 200);
        GroupChatManager.getInstance().addCallback(this);
        presenter.getCurrentInfo();
    }

    /**
     * Called once the user has asked for a seat: the mic starts on the default audio settings.
     */
    public void prepareToJoin() {
        resetAudioSettings();
    }

    /**
     * Leaves the room's song: timers stop, dialogs close and the held song info is dropped.
     */
    public void release() {
        cancelTimers();
        dismissAll();
        karaokeInfo = null;
    }

    /**
     * Closes the audio effect dialog, the media center and the stop confirmation; dismissals allow
     * state loss, so they still work after the fragment's state is saved.
     */
    public void dismissAll() {
        dismissAudioEffectSetting();
        dismissMediaCenter();
        dismissConfirmDialog();
    }

    public void dismissAudioEffectSetting() {
        if (null != audioEffectFragment) {
            audioEffectFragment.dismissAllowingStateLoss();
        }
    }

    public void dismissMediaCenter() {
        if (null != mediaCenterFragment) {
            mediaCenterFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void pauseSing() {
        // Only the singer pauses: the local timer stops and the presenter is told with the song's
        // join id.
        if (!isSelfSinging()) return;
        if (null != playerTimer) {
            playerTimer.pause();
        }
        if (null != karaokeInfo) {
            presenter.pauseSing(karaokeInfo.getJoinId());
        }
    }

    @Override
    public void pickSong(long recordId) {
        // With no permission the user is asked to join, or nothing happens when there is no room
        // callback.
        if (hasSingPermission()) {
            presenter.joinSing(recordId);
        } else {
            if (null != roomCom) {
                roomCom.onRequestToJoin();
            }
        }
    }

    @Override
    public void resumeSing() {
        if (!isSelfSinging()) return;
        if (null != playerTimer) {
            playerTimer.resume();
        }
        if (null != karaokeInfo) {
            presenter.resumeSing(karaokeInfo.getJoinId());
        }
    }

    @Override
    public void stopSing(int flag) {
        if (null == karaokeInfo) {
            return;
        }

        // Only the singer or a cast member may stop a song.
        if (!isSelfSinging() && !isCast()) {
            return;
        }

        cancelTimers();

        // Flags 1 and 3 also stop the mix and reset audio; flag 2, used by the cast confirmation,
        // leaves local audio as it is.
        if (flag == 1 || flag == 3) {
            AgoraVoiceLiveEngine.getVoiceLiveEngine(
                    StreamingApplication.getInstance()).stopAudioMixing();
            resetAudioSettings();
        }

        presenter.stopSing(flag, karaokeInfo.getJoinId());
    }

    @Override
    public void topMusic(long recordId) {
        // Only cast members can move a song to the top.
        if (isCast()) {
            presenter.topSong(recordId);
        }
    }

    @Override
    public void onBusinessSuccess(KaraokeInfo info) {
        // Results that arrive after the view is gone are dropped, so karaokeInfo is not updated
        // either.
        if (getView() == null) {
            return;
        }
        onKaraokeInfoChanged(info);
    }

    @Override
    public boolean isCast() {
        return roomCom != null && roomCom.isCast();
    }

    private String getMusicPath(long recordId) {
        final LocalRecord localRecord = presenter.getLocalInfo(recordId);
        return null == localRecord ? null : localRecord.getMusicLocalPath();
    }

    private boolean isSelfSinging() {
        // Compares the uid in the current info with the logged-in uid; it is false while no info
        // is held.
        return this.karaokeInfo != null
                && this.karaokeInfo.getUid() == LoginSessionManager.getUid();
    }

    private long updateLrc(final long position, final long lastLrcStartTime) {
        return updateLrcAt(position, lastLrcStartTime, true);
    }

    private long updateLrcAt(final long position, final long lastLrcStartTime, final boolean smoothScroll) {
        // Returns -1 outside the singing state or before the first lyric line, which callers treat
        // as no current line.
        if (state != 3) return -1L;
        if (position < lrcStartTime) {
            singingCountdownGroup.setVisibility(View.VISIBLE);
            // Whole seconds left before the first line; for example, lrcStartTime 8000 at position
            // 5500 gives 2.
            final int countdown = (int) ((lrcStartTime - position) / 1000L);
            updateCountdownRadios(countdown);
            return -1L;
        }
        // The lead-in group is hidden once the first line is reached, and the widget waits for its
        // new height before scrolling.
        if (singingCountdownGroup.getVisibility() != View.GONE) {
            singingCountdownGroup.setVisibility(View.GONE);
            lrcWidget.waitForHeight();
        }

        final long currentLineStartTime = LrcTimeUtils.findLineTimestamp(lrcList, position);
        // Scrolls only when the line changes, so ticks within the same line cost nothing.
        if (currentLineStartTime != lastLrcStartTime) {
            scrollLrc(currentLineStartTime, smoothScroll);
        }
        return currentLineStartTime;
    }

    private void scrollLrc(final long lrcStartTime, final boolean smoothScroll) {
        if (null == lrcWidget) return;
        // Posting lets any pending layout, such as the height change after hiding the lead-in,
        // happen before the scroll.
        lrcWidget.post(
                () -> lrcWidget.scrollToTimestamp(lrcStartTime, smoothScroll)
        );
    }

    private void showStopConfirm() {
        // Only cast members see the confirmation; confirming stops the song with flag 2.
        if (!isCast() || getActivity() == null) return;
        confirmDialog = new ConfirmDialog(getActivity(),
                false,
                null,
                getString(R.string.ktv_setting_tips),
                getString(R.string.confirm),
                getString(R.string.cancel));
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                stopSing(2);
            }
        });
        confirmDialog.show();
    }
}
