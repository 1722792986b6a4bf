/*
 * Shows the live state of an air PK match in an Android fragment, driven by a one-second countdown
 * that walks through fixed seconds-left marks. These marks cover a first-gift window, a
 * five-second notice, a gift task, another notice, a buff window and a default "send gift" state
 * between them. The host must call startCountdown, which builds and starts the timer, after
 * onViewCreated has bound the views. It then feeds state through updateGiftInfo, updateProgress,
 * setGiftSent and finishGiftTask, which the timer's onTick reads on the next second. showResult
 * ends the match by showing scores, then the MVP three seconds later, then dismissing and
 * notifying the listener five seconds after that. The shared fields stateCode, giftDeadline and
 * resultRunnable tie these steps together.
 */
package chat.meme.inke.pk.air_pk.status;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.pk.air_pk.AirPkBaseFragment;
import chat.meme.inke.pk.air_pk.view.ColorfulProgressView;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.CountFormatter;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class AirPkStatusFragment extends AirPkBaseFragment {

    /**
     * Length in milliseconds of the idle timer started when the countdown finishes; if no
     * showResult cancels it first, the fragment dismisses itself 10 s later.
     */
    private static final int TIME_IDLE = 10000;

    /**
     * Codes kept in stateCode. onTick compares against them so that a stage is entered only once;
     * re-entering every second would resend the RTM message that the first-gift, gift-task and
     * buff states queue.
     */
    interface PKingState {
        int START = 16;
        int WAIT_GIFT = 32;
        int GIFTING = 48;
        int GIFTING_END = 49;
        int BUFF = 64;
        int BUFF_END = 65;
    }

    public interface AirPkCommunication extends LiveRoomCommunication {

    }

    /**
     * onCountdownFinished fires from the state timer's onFinish; onPkFinished fires after the MVP
     * screen has been shown for 5 s, right after dismiss().
     */
    public interface OnAirPkStatusListener {

        void onCountdownFinished();

        void onPkFinished();

    }

    private TextView countdownText;

    private TextView taskTitle;

    private ProgressBar taskProgress;

    private TextView middleText;

    private TextView mvpName;

    private SimpleDraweeView giftImage;

    private SimpleDraweeView mvpImage;

    private TextView rankText;

    private ColorfulProgressView progressView;

    private View logoView;

    private SimpleDraweeView leftImage;

    private SimpleDraweeView rightImage;

    private TextView mvpContribution;

    private OnAirPkStatusListener statusListener;

    private CountDownTimer idleTimer;

    private StateCountdownTimer stateCountdown;

    /**
     * Code of the stage last entered, one of the PKingState values; the entry methods set it and
     * onTick reads it.
     */
    private int stateCode;

    private int giftCount;

    private boolean giftTaskFinished;

    /**
     * Seconds-left mark below which the gift task view gives way to the default state.
     * startCountdown sets it to taskStartSeconds - 5, and finishGiftTask moves it to five seconds
     * below the current tick.
     */
    private long giftDeadline;

    /**
     * Only non-negative targets from updateGiftInfo overwrite this.
     */
    private int giftTarget;

    private String giftTitle;

    private String giftImageUrl;

    /**
     * Set by the host once a first gift is sent; during the first-gift window a true value
     * switches onTick to the default state.
     */
    private boolean giftSent;

    /**
     * A single slot for whichever delayed step is pending: first the MVP step, then the dismiss
     * step. onDestroyView removes whatever it holds at that time.
     */
    private Runnable resultRunnable;

    /**
     * Set only when the hosting context implements LiveRoomCommunication; while null, broadcasts
     * are skipped.
     */
    private LiveRoomCommunication roomCommunication;

    /**
     * Destination of a rank text click after showResult; rankUrl is used during the countdown.
     */
    private String resultUrl;

    private String rankUrl;


    private void bindViews(View view) {
        countdownText = (TextView) view.findViewById(R.id.pk_status_countdown);
        taskTitle = (TextView) view.findViewById(R.id.pk_status_task_title);
        taskProgress = (ProgressBar) view.findViewById(R.id.pk_status_task_pb);
        middleText = (TextView) view.findViewById(R.id.pk_status_middle_text_default);
        giftImage = (SimpleDraweeView) view.findViewById(R.id.pk_status_gift_iv);
        mvpImage = (SimpleDraweeView) view.findViewById(R.id.pk_status_mvp_iv);
        mvpName = (TextView) view.findViewById(R.id.pk_status_mvp_name);
        mvpContribution = (TextView) view.findViewById(R.id.pk_status_mvp_contribution);
        rankText = (TextView) view.findViewById(R.id.pk_status_rank);
        progressView = (ColorfulProgressView) view.findViewById(R.id.pk_status_progress);
        leftImage = (SimpleDraweeView) view.findViewById(R.id.pk_status_left_iv);
        logoView = view.findViewById(R.id.pk_status_logo);
        rightImage = (SimpleDraweeView) view.findViewById(R.id.pk_status_right_iv);
    }

    private void setSideVisible(boolean visible) {
        if (visible) {
            showViews(leftImage, logoView, rightImage);
        } else {
            hideViews(leftImage, logoView, rightImage);
        }
    }

    private void setTaskVisible(boolean visible) {
        if (visible) {
            showViews(taskProgress, taskTitle);
        } else {
            hideViews(taskProgress, taskTitle);
        }
    }

    private void setMvpVisible(boolean visible) {
        if (visible) {
            showViews(mvpContribution, mvpImage, mvpName);
        } else {
            hideViews(mvpContribution, mvpImage, mvpName);
        }
    }

    private void showViews(View... views) {
        setViewsVisibility(View.VISIBLE, views);
    }

    private void hideViews(View... views) {
        setViewsVisibility(View.GONE, views);
    }

    private void makeViewsInvisible(View... views) {
        setViewsVisibility(View.INVISIBLE, views);
    }

    /**
     * Null arrays and null elements are skipped, so views missing from the layout do not throw.
     */
    private void setViewsVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private void showBroadcast(String message) {
        if (roomCommunication != null) {
            roomCommunication.showBroadcastMessage(message);
        }
    }

    /**
     * Wraps the text in an RTMMessage with this fixed type code and queues it on the shared
     * TextRTMManager instance.
     */
    private void sendRtmMessage(String content) {
        RTMMessage message = new RTMMessage(100007, content);
        TextRTMManager.getInstance().enqueueMessage(message);
    }

    /**
     * Default state between stages. It queues no RTM message, so onTick can fall back to it
     * repeatedly without side effects.
     */
    private void enterSendGiftState() {
        stateCode = PKingState.START;
        showViews(countdownText, middleText, rankText, progressView);
        hideViews(giftImage);
        setSideVisible(true);
        setTaskVisible(false);
        setMvpVisible(false);
        middleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        middleText.setTextColor(getResources().getColor(R.color.color_ededed));
        middleText.setText(R.string.non_screem_pk_send_gift);
    }

    /**
     * The bar starts full and onTick shrinks it over the first-gift window; the RTM message reuses
     * the text just set on middleText.
     */
    private void enterFirstGiftState() {
        stateCode = PKingState.WAIT_GIFT;
        showViews(countdownText, middleText, progressView);
        hideViews(giftImage, rankText);
        setSideVisible(true);
        setTaskVisible(true);
        setMvpVisible(false);
        middleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        middleText.setTextColor(getResources().getColor(R.color.color_ffcc00));
        middleText.setText(R.string.non_screem_pk_first_gift_details);
        taskTitle.setText(R.string.non_screem_pk_first_gift);
        taskProgress.setProgress(100);
        sendRtmMessage(middleText.getText().toString());
    }

    /**
     * The detail line uses whatever updateGiftInfo stored last, formatted as title followed by
     * count/target, e.g. a title then "3/10".
     */
    private void enterGiftTaskState() {
        stateCode = PKingState.GIFTING;
        showViews(countdownText, middleText, progressView, giftImage);
        hideViews(rankText);
        setSideVisible(true);
        setTaskVisible(true);
        setMvpVisible(false);
        middleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        middleText.setTextColor(getResources().getColor(R.color.color_ffcc00));
        taskTitle.setText(R.string.non_screem_pk_gift_task);
        taskProgress.setProgress(100);
        middleText.setText(getString(R.string.non_screem_pk_gift_task_details,
                String.format("%s%d/%d", giftTitle, giftCount, giftTarget)));
        sendRtmMessage(getResources().getString(R.string.non_screem_pk_message_first_gift_details,
                String.valueOf(giftTarget), giftTitle));
    }

    /**
     * Five-second notice shown just before the gift task starts; it opens at 5 and onTick lowers
     * the number each second.
     */
    private void enterGiftTaskEndState() {
        stateCode = PKingState.GIFTING_END;
        showViews(countdownText, middleText, progressView);
        hideViews(giftImage, rankText);
        setSideVisible(true);
        setTaskVisible(false);
        setMvpVisible(false);
        middleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        middleText.setTextColor(getResources().getColor(R.color.color_ededed));
        showGiftCountdownNotice(5);
    }

    private void enterBuffTimeState() {
        stateCode = PKingState.BUFF;
        showViews(countdownText, middleText, progressView);
        hideViews(giftImage, rankText);
        setSideVisible(true);
        setTaskVisible(true);
        setMvpVisible(false);
        middleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        middleText.setTextColor(getResources().getColor(R.color.color_ffcc00));
        middleText.setText(R.string.non_screem_pk_buff_time_details);
        taskTitle.setText(R.string.non_screem_pk_buff_time);
        taskProgress.setProgress(100);
        sendRtmMessage(getResources().getString(R.string.non_screem_pk_message_buff_time));
    }

    /**
     * Five-second notice before the buff window, mirroring enterGiftTaskEndState.
     */
    private void enterBuffEndState() {
        stateCode = PKingState.BUFF_END;
        showViews(countdownText, middleText, progressView);
        hideViews(giftImage, rankText);
        setSideVisible(true);
        setTaskVisible(false);
        setMvpVisible(false);
        middleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        middleText.setTextColor(getResources().getColor(R.color.color_ededed));
        showBuffCountdownNotice(5);
    }

    /**
     * The seconds value is wrapped in a font tag and inserted into the resource's format string,
     * then rendered by Html.fromHtml so that only the number is highlighted.
     */
    private void showGiftCountdownNotice(int seconds) {
        String format = String.format(
                getString(R.string.non_screem_pk_gift_task_notice),
                String.format("<font color=\"#ffcc00\">%d</font>", seconds)
        );
        middleText.setText(Html.fromHtml(format));
    }

    private void showBuffCountdownNotice(int seconds) {
        String format = String.format(
                getString(R.string.non_screem_pk_buff_time_notice),
                String.format("<font color=\"#ffcc00\">%d</font>", seconds)
        );
        middleText.setText(Html.fromHtml(format));
    }

    /**
     * Second result screen, reached 3 s after showResult. available is true when the MVP user id
     * is non-zero. When it is false, the image and countdown become INVISIBLE rather than GONE, so
     * they keep their layout space. Either way, dismissal and onPkFinished follow 5 s later.
     */
    private void showMvpResult(boolean available, String imageUrl, String mvpName, int mvpContribution) {
        if (isLifecycleEnded()) {
            return;
        }
        showViews(middleText, rankText);
        setMvpVisible(available);
        hideViews(giftImage, progressView);
        setSideVisible(false);
        setTaskVisible(false);
        middleText.setGravity(Gravity.CENTER);
        middleText.setTextColor(getResources().getColor(available ? R.color.color_ffcc00 : R.color.color_ededed));
        if (available) {
            hideViews(countdownText);
            middleText.setText(R.string.non_screem_pk_mvp);
            this.mvpContribution.setText(getString(R.string.non_screem_pk_contribution) + CountFormatter.formatCount(mvpContribution, "k", "m"));
            this.mvpName.setText(mvpName);
            ImageLoader.with(mvpImage).load(imageUrl);
            showBroadcast(getString(R.string.non_screem_pk_message_mvp, mvpName));
        } else {
            makeViewsInvisible(mvpImage, countdownText);
            middleText.setText(R.string.non_screem_pk_no_mvp);
        }

        resultRunnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (statusListener != null) {
                    statusListener.onPkFinished();
                }
            }
        };
        // Replaces the runnable that called this method, so onDestroyView can still cancel the
        // pending dismissal.
        getView().postDelayed(resultRunnable, 5000);
    }

    /**
     * Only changes the middle text; finishGiftTask sets visibility around it.
     */
    private void showGiftTaskResult(boolean taskCompleted) {
        middleText.setGravity(Gravity.CENTER);
        middleText.setTextColor(getResources().getColor(
                taskCompleted ? R.color.color_ffcc00 : R.color.color_ededed)
        );
        middleText.setText(taskCompleted ?
                R.string.non_screem_pk_gift_task_win
                : R.string.non_screem_pk_gift_task_lose
        );
    }

    /**
     * First result screen. winState -1, 1 and 0 pick the lose, win and tie text; only 1 counts as
     * a win for color and broadcasts. A ranking of -1 shows "100+". For example, a tie with score
     * 120 and ranking -1 gives the tie text, a new line, the score label with 120, a new line,
     * then the ranking label followed by " 100+".
     */
    public void showResult(int winState, int score, int ranking, boolean isWinOfThree, boolean isWinOfSeven, long mvpUserId, String mvpImageUrl, String mvpNickname, int mvpContribution) {
        if (isLifecycleEnded()) {
            return;
        }
        final boolean win = winState == 1;
        // Rebinding captures resultUrl now, so clicks no longer go to the countdown's rankUrl.
        bindRankClick(resultUrl);
        // Stops the idle dismissal started after the countdown, so it cannot cut the 3 s + 5 s
        // result sequence short.
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        showViews(middleText, rankText);
        hideViews(countdownText, progressView, giftImage);
        setMvpVisible(false);
        setSideVisible(false);
        setTaskVisible(false);
        middleText.setGravity(Gravity.CENTER);
        middleText.setTextColor(getResources().getColor(
                win ?
                        R.color.color_ffcc00
                        : R.color.color_ededed
        ));
        middleText.setText(getString(winState == -1 ?
                R.string.non_screem_pk_result_lose
                : winState == 1 ?
                R.string.non_screem_pk_result_win
                : winState == 0 ?
                R.string.non_screem_pk_result_tie
                : 0)
                + '\n'
                + getString(R.string.non_screem_pk_result_score)
                + score
                + '\n'
                + getString(R.string.non_screem_pk_week_ranking)
                + " "
                + (ranking == -1 ? "100+" : ranking)
        );
        // The broadcast needs a win, a host and a non-empty caster name. When both streak flags
        // are set, the seven-win message wins over the three-win one.
        if (roomCommunication != null && win) {
            if (isWinOfThree || isWinOfSeven) {
                String casterName = roomCommunication.getCasterName();
                if (!TextUtils.isEmpty(casterName)) {
                    if (isWinOfSeven) {
                        showBroadcast(getResources().getString(
                                R.string.non_screem_pk_message_win7,
                                casterName));
                    } else if (isWinOfThree) {
                        showBroadcast(getResources().getString(
                                R.string.non_screem_pk_message_win3,
                                casterName));
                    }
                }
            }
        }

        // Final copies so the anonymous Runnable can capture the parameters.
        final long finalMvpUserId = mvpUserId;
        final String finalMvpImageUrl = mvpImageUrl;
        final String finalMvpNickname = mvpNickname;
        final int finalMvpContribution = mvpContribution;
        resultRunnable = new Runnable() {
            @Override
            public void run() {
                showMvpResult(finalMvpUserId != 0, finalMvpImageUrl, finalMvpNickname, finalMvpContribution);
            }
        };
        // After 3 s the MVP screen follows, which itself dismisses 5 s later, 8 s in total from
        // the result.
        getView().postDelayed(resultRunnable, 3000);
    }

    /**
     * Each call replaces the previous listener. The url is captured at bind time, so later
     * setRankUrl or setResultUrl calls take effect only on the next bind.
     */
    private void bindRankClick(final String url) {
        rankText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SchemaRouter.handleSchema(getContext(), url);
            }

        });
    }

    public void onPkPrepared(boolean isSelf) {

    }

    public void onPkReset(boolean isSelf) {

    }

    /**
     * Any earlier idle timer is cancelled first, so only one can be pending; its ticks do nothing
     * and only onFinish acts.
     */
    public void startIdleTimer() {
        if (isLifecycleEnded()) {
            return;
        }
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        idleTimer = new CountDownTimer(TIME_IDLE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }

        };
        idleTimer.start();
    }

    public void setGiftSent(boolean giftSent) {
        this.giftSent = giftSent;
    }

    /**
     * While true, onTick stops refreshing the gift task view and waits for giftDeadline before
     * switching to the default state.
     */
    public void setGiftTaskFinished(boolean finished) {
        giftTaskFinished = finished;
    }

    public void setResultUrl(String url) {
        this.resultUrl = url;
    }

    public void setStatusListener(OnAirPkStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    /**
     * Shows the task outcome mid-window. It moves giftDeadline to five seconds below the last
     * tick, so the outcome text stays about 5 s. For example, finishing at 47 s left gives a
     * deadline of 42, and the default state returns at 41. stateCode stays GIFTING, and the
     * giftTaskFinished flag keeps onTick from re-entering that state.
     */
    public void finishGiftTask(boolean win) {
        if (isLifecycleEnded()) {
            return;
        }
        onPkReset(win);
        setGiftTaskFinished(true);
        if (stateCountdown != null) {
            giftDeadline = stateCountdown.getSecondsLeft() - 5;
        }
        showViews(countdownText, middleText, progressView);
        hideViews(rankText, giftImage);
        setSideVisible(true);
        setTaskVisible(false);
        setMvpVisible(false);
        showGiftTaskResult(win);
        sendRtmMessage(getResources().getString(
                win ? R.string.non_screem_pk_message_gift_task_win : R.string.non_screem_pk_message_gift_task_lose
        ));
    }


    /**
     * All arguments are seconds-left marks on a countdown, so larger values come earlier. Each
     * window runs from its time down to its time minus its spare time. The task and buff windows
     * are each preceded by a five-second notice.
     */
    public void startCountdown(long secondsLeft, long firstGiftTime, long firstGiftSpareTime,
                               long taskTime, long taskSpareTime, long buffTime, long buffSpareTime) {
        if (isLifecycleEnded()) {
            return;
        }
        bindRankClick(rankUrl);
        // Example: firstGiftTime 290 and spare 20 give a first-gift window of 290..270. taskTime
        // 200 and spare 60 give a notice at 205..201, a task at 200..140 and a deadline of 135.
        // buffTime 60 and spare 30 give a notice at 65..61 and a buff at 60..30.
        final long firstGiftStartSeconds = firstGiftTime - firstGiftSpareTime;
        final long firstGiftEndSeconds = taskTime + 5;
        final long taskStartSeconds = taskTime - taskSpareTime;
        giftDeadline = taskStartSeconds - 5;
        final long buffEndSeconds = buffTime + 5;
        final long buffStartSeconds = buffTime - buffSpareTime;
        stateCode = PKingState.START;
        // Picks the stage shown before the first tick. The checks are independent ifs, so a later
        // match overrides an earlier one, and only exact boundary hits or times past the buff
        // window choose a stage here.
        if (secondsLeft == firstGiftTime && secondsLeft > firstGiftEndSeconds) {
            enterFirstGiftState();
        }
        if (secondsLeft > taskTime && secondsLeft == firstGiftEndSeconds) {
            enterGiftTaskEndState();
        }
        if (secondsLeft == taskTime && secondsLeft > giftDeadline) {
            enterGiftTaskState();
        }
        if (secondsLeft > buffTime && secondsLeft == buffEndSeconds) {
            enterBuffEndState();
        }
        if (secondsLeft == buffTime && secondsLeft > buffStartSeconds) {
            enterBuffTimeState();
        }
        if (secondsLeft < buffStartSeconds) {
            enterSendGiftState();
        }
        // Cancelling both timers keeps a restart from running two countdowns or an old idle
        // dismissal.
        if (stateCountdown != null) {
            stateCountdown.cancel();
        }
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        stateCountdown = new StateCountdownTimer(secondsLeft * 1000, 1000) {

            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2,500 ms left reads as 2.
                secondsLeft = millisUntilFinished / 1000;
                countdownText.setText(String.format("%ds", secondsLeft));
                // Equality checks at each boundary come before the range checks below them, so a
                // stage is entered on its exact second. The ranges then catch ticks that skipped
                // that second and re-enter only when stateCode differs.
                if (secondsLeft == firstGiftTime) {
                    enterFirstGiftState();
                } else if (secondsLeft > firstGiftStartSeconds) {
                    if (!giftSent) {
                        if (stateCode != PKingState.WAIT_GIFT) {
                            enterFirstGiftState();
                        }
                        // The bar drains across the first-gift window: with a start of 270 and a
                        // spare of 20, 280 s left gives (280-270)/20*100 = 50.
                        taskProgress.setProgress((int) ((float) (secondsLeft - firstGiftStartSeconds) / (float) (firstGiftSpareTime) * 100));
                    } else {
                        enterSendGiftState();
                    }
                } else if (secondsLeft == firstGiftStartSeconds) {
                    enterSendGiftState();
                } else if (secondsLeft == firstGiftEndSeconds) {
                    enterGiftTaskEndState();
                } else if (secondsLeft < firstGiftEndSeconds && secondsLeft > taskTime) {
                    if (stateCode != PKingState.GIFTING_END) {
                        enterGiftTaskEndState();
                    }
                    // Counts down the notice: 203 s left with taskTime 200 shows 3.
                    showGiftCountdownNotice((int) (secondsLeft - taskTime));
                } else if (secondsLeft == taskTime) {
                    enterGiftTaskState();
                } else if (secondsLeft < taskTime && secondsLeft >= taskStartSeconds) {
                    if (!giftTaskFinished) {
                        if (stateCode != PKingState.GIFTING) {
                            enterGiftTaskState();
                        }
                        // Gift progress is refreshed each second because updateGiftInfo only
                        // stores values; 170 s left with a task start of 140 and a spare of 60
                        // gives 50.
                        taskProgress.setProgress((int) ((float) (secondsLeft - taskStartSeconds) / (float) (taskSpareTime) * 100));
                        middleText.setText(getString(R.string.non_screem_pk_gift_task_details,
                                String.format("%s%d/%d", giftTitle, giftCount, giftTarget)));
                    } else {
                        // A finished task keeps its outcome text until giftDeadline passes.
                        if (secondsLeft < giftDeadline) {
                            enterSendGiftState();
                        }
                    }
                } else if (secondsLeft < giftDeadline && secondsLeft > buffEndSeconds) {
                    enterSendGiftState();
                } else if (secondsLeft == buffEndSeconds) {
                    enterBuffEndState();
                } else if (secondsLeft < buffEndSeconds && secondsLeft > buffTime) {
                    if (stateCode != PKingState.BUFF_END) {
                        enterBuffEndState();
                    }
                    // Same countdown as the gift notice, relative to buffTime.
                    showBuffCountdownNotice((int) (secondsLeft - buffTime));

                } else if (secondsLeft == buffTime) {
                    enterBuffTimeState();
                } else if (secondsLeft < buffTime && secondsLeft > buffStartSeconds) {
                    if (stateCode != PKingState.BUFF) {
                        enterBuffTimeState();
                    }
                    taskProgress.setProgress((int) ((float) (secondsLeft - buffStartSeconds) / (float) (buffSpareTime) * 100));
                } else if (secondsLeft == buffStartSeconds) {
                    enterSendGiftState();
                } else if (secondsLeft < buffStartSeconds && stateCode != PKingState.START) {
                    enterSendGiftState();
                }
            }

            @Override
            public void onFinish() {
                // The idle timer starts after the listener runs; a later showResult cancels it.
                if (statusListener != null) {
                    statusListener.onCountdownFinished();
                }
                startIdleTimer();
            }
        };
        stateCountdown.start();
    }

    /**
     * Negative target or giftId means "leave unchanged", while count is always replaced. An id not
     * in GiftCache clears the title and image URL to empty strings. The middle text refreshes on
     * the next task tick, not here.
     */
    public void updateGiftInfo(int count, int target, long giftId) {
        if (isLifecycleEnded()) {
            return;
        }
        giftCount = count;
        if (target >= 0) {
            giftTarget = target;
        }
        if (giftId >= 0) {
            GiftItem item = GiftCache.getInstance().getItem(giftId);
            giftTitle = item == null ? "" : item.getTitle();
            giftImageUrl = item == null ? "" : item.getMsgUrl();
            ImageLoader.with(giftImage).load(giftImageUrl);
        }
    }

    /**
     * The left share is left/(left+right): 300 and 100 give 0.75. When the sum is zero or
     * negative, the bar splits evenly at 0.5, which also avoids dividing by zero.
     */
    public void updateProgress(long leftProgressValue, long rightProgressValue) {
        if (isLifecycleEnded()) {
            return;
        }
        if (progressView != null) {
            long sum = leftProgressValue + rightProgressValue;
            float perc;
            if (sum <= 0) {
                perc = 0.5f;
            } else {
                perc = (float) leftProgressValue / (float) sum;
            }
            progressView.setLeftProgress(perc);
            progressView.setLeftText(CountFormatter.formatCount(leftProgressValue, "k", "m"));
            progressView.setRightText(CountFormatter.formatCount(rightProgressValue, "k", "m"));
        }
    }

    public void setSideAvatars(String leftUrl, String rightUrl) {
        if (isLifecycleEnded()) {
            return;
        }
        ImageLoader.with(leftImage).load(leftUrl);
        ImageLoader.with(rightImage).load(rightUrl);
    }

    /**
     * Once cancelled, CountDownTimer never calls onFinish, so neither the listener nor the idle
     * timer fires.
     */
    public void cancelStateCountdown() {
        if (stateCountdown != null) {
            stateCountdown.cancel();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves roomCommunication null, which
        // disables broadcasts and the win-streak messages.
        if (context instanceof LiveRoomCommunication) {
            roomCommunication = (LiveRoomCommunication) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_air_pk_status, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideContainer();
        // A delayed result step is removed only while the view still has a handler. Both timers
        // are cancelled so that no tick or finish callback touches views after teardown.
        if (getView() != null && getView().getHandler() != null) {
            getView().removeCallbacks(resultRunnable);
        }
        if (stateCountdown != null) {
            stateCountdown.cancel();
        }
        if (idleTimer != null){
            idleTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view field is assigned here, so entry and display methods need this step to have
        // run first.
        bindViews(view);
    }

    /**
     * Exposes the last tick's whole seconds so that finishGiftTask can set giftDeadline from it;
     * the value reads 0 before the first tick.
     */
    private static abstract class StateCountdownTimer extends CountDownTimer {

        // Remaining whole seconds, written by the subclass on each tick.
        protected long secondsLeft;

        public StateCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public long getSecondsLeft() {
            return secondsLeft;
        }

    }

}
