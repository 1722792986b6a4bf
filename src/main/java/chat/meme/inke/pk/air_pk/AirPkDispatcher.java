/*
 * Receives group push messages of type 106, reads the JSON "action" and drives a cross-screen PK
 * flow by putting invitation, matched, matching and status fragments into container ids supplied
 * through the setters. Parsing and score bookkeeping happen inside the push callback, while
 * fragment work is posted through runOnBackground. The state enum is written through setState, and
 * score, oppScore and pkStartTime are shared between incoming updates and the status fragment's
 * view setup. A container id left at -1 skips the transactions that target it. Listening starts in
 * the constructor and stops in onDestroy.
 */
package chat.meme.inke.pk.air_pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.pk.air_pk.matching.AirPkMatchedFragment;
import chat.meme.inke.pk.air_pk.matching.AirPkMatchingFragment;
import chat.meme.inke.pk.air_pk.matching.PkInvitationFragment;
import chat.meme.inke.pk.air_pk.model.AirPKMvpRtm;
import chat.meme.inke.pk.air_pk.model.StatusRtm;
import chat.meme.inke.pk.air_pk.status.AirPkStatusFragment;
import chat.meme.inke.pk.model.IPkStatus;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;

import ludoking.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AirPkDispatcher extends NoOpPushHandler implements LifecycleObserver {
    private final Lifecycle lifecycle;
    private final FragmentManager fragmentManager;
    /**
     * -1 marks a container id as unset, and each show method checks its id against -1 before
     * committing a transaction.
     */
    private int invitationContainerId = -1;
    private int matchedContainerId = -1;
    private int statusContainerId = -1;
    /**
     * Set by resetPkState when a match starts. The status view's countdown subtracts the time
     * elapsed since then from the PK period.
     */
    private long pkStartTime;
    /**
     * Cached scores, replaced only by positive values, so an update that carries 0 or omits one
     * side keeps that side's previous value.
     */
    private int oppScore;

    private int score;
    private AirPkState state;
    private AirPkStatusFragment statusFragment;
    /**
     * The callbacks registered for the current status fragment, kept so the next
     * showStatusFragment call can unregister them before registering new ones.
     */
    private FragmentManager.FragmentLifecycleCallbacks statusCallbacks;
    private AirPkMatchingFragment matchingFragment;
    private AirPkMatchedFragment matchedFragment;
    private PkInvitationFragment invitationFragment;

    public enum AirPkState {
        MATCHING, MATCHED, INVITED, AIR_PKING, FINISHED, IDLE
    }


    public AirPkDispatcher(Lifecycle lifecycle, FragmentManager fragmentManager) {
        this.lifecycle = lifecycle;
        this.fragmentManager = fragmentManager;
        // With a null lifecycle there is no automatic release, so onDestroy must be called
        // directly to remove the push listener added below.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        RtmConnectionManager.getPushDispatcher().addListener(this);
    }

    /**
     * Hands the runnable to the application's main executor. All fragment transactions and status
     * fragment calls from push handling go through here instead of running inside the push
     * callback.
     */
    private void runOnBackground(Runnable runnable) {
        StreamingApplication.getInstance()
                .getAppExecutors()
                .getMainExecutor()
                .execute(runnable);
    }


    /**
     * Dispatches one parsed push by its action string. Unknown actions, including the empty string
     * optString returns for a missing key, match no case and are ignored. getLong and getString
     * throw JSONException for absent fields, and the catch below only logs it.
     */
    private void handleRtmAction(final String action, JSONObject msgObj, String msg) {
        try {
            switch (action) {
                case "diffScreenPKInvite": {
                    // Only the stream owner reacts to invitations, meaning the connection's
                    // current uid equals the logged-in uid. Other viewers return before the state
                    // changes.
                    if (RtmConnectionManager.getCurrentUid() != LoginSessionManager.getUid()) {
                        return;
                    }
                    setState(AirPkState.INVITED);
                    final long oppUid = msgObj.getLong("oppUid");
                    final long oppStreamId = msgObj.getLong("oppStreamId");
                    final String pkInvitation = msgObj.getString("oppNick");
                    runOnBackground(() -> showInvitation(pkInvitation, oppUid, oppStreamId));
                    break;
                }
                case "diffScreenPkMatched": {
                    // A fresh match zeroes both scores and restarts the clock used for the
                    // remaining-time calculation.
                    resetPkState();
                    setState(AirPkState.MATCHED);
                    // Parsed from the raw text rather than from msgObj, so the whole payload maps
                    // onto StatusRtm.
                    StatusRtm statusRtm = JsonUtils.fromJson(msg, StatusRtm.class);
                    runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            TextRTMManager.getInstance().enqueueMessage(new RTMMessage(100007, StreamingApplication.getInstance().getResources().getString(R.string.non_screem_pk_message_action)));
                            // The matched fragment comes first, and its removable listener
                            // switches to the in-PK status view. The period comes from the
                            // server's begin and end times, for example begin 1000 and end 1300
                            // give 300.
                            showMatchedFragment(statusRtm, () -> {
                                //匹配结束后，直接跳转到pk中的ui
                                if (statusRtm != null) {
                                    statusRtm.setPkPeriod(statusRtm.getPkEndTime() - statusRtm.getPkBeginTime());
                                    showStatusFragment(statusRtm);
                                }
                            });
                            // For the owner the matching fragment is also updated with state 3,
                            // which showMatchingFragment's doc calls match succeeded.
                            if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                                showMatchingFragment(3);
                            }
                        }
                    });
                    break;
                }
                case "diffScreenPkStatus": {

                } break;
                case "diffScreenPkUpdate": {
                    // optInt yields 0 for a missing key, and only positive values replace the
                    // cache. With score 5 and oppScore 3, the message {score:0, oppScore:8} keeps
                    // score 5, sets oppScore to 8, and the view shows 5 vs 8.
                    final int newOppScore = msgObj.optInt("oppScore");
                    final int newScore = msgObj.optInt("score");
                    if (newOppScore > 0) {
                        oppScore = newOppScore;
                    }
                    if (newScore > 0) {
                        score = newScore;
                    }
                    // The runnable reads the fields when it runs, so it shows the latest cached
                    // scores even if several updates were queued.
                    runOnBackground(() -> {
                        if (statusFragment != null) {
                            statusFragment.updateProgress(score, oppScore);
                        }
                    });

                    break;
                }
                case "diffScreenPkFinished": {
                    // Stops the state countdown and starts the idle timer. Without a status
                    // fragment only the state changes.
                    setState(AirPkState.FINISHED);
                    runOnBackground(() -> {
                        if (statusFragment != null) {
                            statusFragment.cancelStateCountdown();
                            statusFragment.startIdleTimer();
                        }
                    });
                    break;
                }
                case "diffScreenPkResult": {
                    // fromJson may give null, so the result is shown only when both it and the
                    // status fragment exist.
                    final AirPKMvpRtm airPKMvpRtm = JsonUtils.fromJson(msg, AirPKMvpRtm.class);
                    runOnBackground(() -> {
                        if (airPKMvpRtm != null && statusFragment != null) {
                            statusFragment.cancelStateCountdown();
                            // For an invisible baron, the MVP avatar and nickname are swapped for
                            // NobleUtils' invisible placeholders, while the real uid is still
                            // passed.
                            boolean hideBaron = NobleUtils.isBaron(airPKMvpRtm.getInvisible());
                            statusFragment.showResult(airPKMvpRtm.getResult(), airPKMvpRtm.getPoints(), airPKMvpRtm.getRank(), airPKMvpRtm.isFirstThreeWin(), airPKMvpRtm.isFirstSevenWin(), airPKMvpRtm.getMvpUid(), hideBaron ? NobleUtils.getInvisibleAvatarUrl() : airPKMvpRtm.getMvpAvatar(), hideBaron ? NobleUtils.getNicknameText(StreamingApplication.getInstance(), airPKMvpRtm.getMvpUid()) : airPKMvpRtm.getMvpNick(), airPKMvpRtm.getScore());
                        }
                    });
                    break;
                }
                case "pkFirstTask": {
                    // result defaults to -1 when absent. 0 marks the gift sent and the PK
                    // prepared, 1 marks only the gift sent, and any other value marks neither.
                    final int kill = msgObj.optInt("result", -1);
                    runOnBackground(() -> {
                        if (statusFragment != null) {
                            statusFragment.setGiftSent(kill == 0 || kill == 1);
                            statusFragment.onPkPrepared(kill == 0);
                        }
                    });

                    break;
                }
                case "pkGiftTask": {
                    // Only result 0 counts as a finished gift task. A missing result (-1) and any
                    // other value report it unfinished.
                    final int gift = msgObj.optInt("result", -1);
                    runOnBackground(() -> {
                        if (statusFragment != null) {
                            statusFragment.finishGiftTask(gift == 0);
                        }
                    });
                    break;
                }
                case "pkGiftTaskUpdate": {
                    // Only the sent number comes from this message, and the other two arguments
                    // are passed as -1. The full status setup passes the real gift count and gift
                    // id instead.
                    final int number = msgObj.optInt("number");
                    runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            if (statusFragment != null) {
                                //礼物info
                                statusFragment.updateGiftInfo(number, -1, -1);
                            }
                        }
                    });
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at every match start, from the matched push or from startPk. Zeroing the scores lets
     * the positive-only rule accept the first real values.
     */
    private void resetPkState() {
        pkStartTime = System.currentTimeMillis();
        oppScore = 0;
        score = 0;
    }

    /**
     * One status fragment instance is reused across PKs, but each call replaces its listener and
     * lifecycle callbacks, so the new callbacks capture this call's status. Setup data is applied
     * only once the fragment's view is created, not here.
     */
    private void showStatusFragment(IPkStatus status) {
        if (statusFragment == null) {
            statusFragment = new AirPkStatusFragment();
        }

        statusFragment.setStatusListener(new AirPkStatusFragment.OnAirPkStatusListener() {
            @Override
            public void onCountdownFinished() {
            }

            @Override
            public void onPkFinished() {
                // After a PK ends, the owner gets the matching fragment again with state 4. Other
                // viewers keep the status view.
                if (RtmConnectionManager.getCurrentUid() == LoginSessionManager.getUid()) {
                    showMatchingFragment(4);
                }
            }
        });

        // Registered recursively (true), so nested fragments are seen as well. It unregisters
        // itself in onFragmentDestroyed once that receives the status fragment, and is replaced
        // by the next call.
        if (statusCallbacks != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(statusCallbacks);
        }
        fragmentManager.registerFragmentLifecycleCallbacks(statusCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            private boolean isStatusFragment(Fragment fragment) {
                return fragment == statusFragment && statusFragment != null;
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentDestroyed(fm, f);
                if (isStatusFragment(f)) {
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                }
            }

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                if (isStatusFragment(f)) {
                    // The result URL is the live PK list URL plus PK parameters. An empty base URL
                    // leaves the fragment's result URL unset.
                    String baseUrl = status.getCurLivePkListUrl();
                    if (!TextUtils.isEmpty(baseUrl)) {
                       String url = appendPkParams(baseUrl);
                        statusFragment.setResultUrl(url);
                    }
                    try {
                        // The rank URL comes from the "url" entry of the PK control config payload
                        // and is used only when it is a non-empty String. Any exception here is
                        // logged, so the rest of the setup still runs.
                        ControlInfo.ControlData pk = ControlConfigManager.getInstance().getControlData("PK");
                        if (pk != null) {
                            Object pkUrl = pk.getPayload().get("url");
                            if (pkUrl instanceof String && !TextUtils.isEmpty((String) pkUrl)) {
                                statusFragment.setRankUrl((String) pkUrl);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // skipTime is in milliseconds and is turned into whole units by integer
                    // division. A pkPeriod of 300 with the view created 12,500 ms after
                    // pkStartTime gives 300 - 12 = 288 remaining.
                    long skipTime = System.currentTimeMillis() - pkStartTime;
                    long remainTime = status.getPkPeriod() - skipTime / 1000;
                    // A doubleKillStatus above 0 marks the gift sent, and exactly 2 marks the PK
                    // prepared. giftTaskStatus below uses the same scheme for task finished and
                    // reset.
                    statusFragment.setGiftSent(status.getDoubleKillStatus() > 0);
                    statusFragment.onPkPrepared(status.getDoubleKillStatus() == 2);

                    statusFragment.setGiftTaskFinished(status.getGiftTaskStatus() > 0);
                    statusFragment.onPkReset(status.getGiftTaskStatus() == 2);

                    //倒计时相关
                    statusFragment.startCountdown(remainTime, status.getDoubleKillBT(), status.getDoubleKillPeriod(), status.getGiftTaskBT(), status.getGiftTaskPeriod(), status.getCritBT(), status.getCritPeriod());
                    // Only positive scores are cached, so later partial updates build on them,
                    // while updateProgress below receives the raw values, zeros included.
                    if (status.getOppScore() > 0) {
                        oppScore = status.getOppScore();
                    }
                    if (status.getScore() > 0) {
                        score = status.getScore();
                    }
                    statusFragment.updateProgress(status.getScore(), status.getOppScore());
                    //礼物info
                    statusFragment.updateGiftInfo(status.getGiftSent(), status.getGiftCount(), status.getGiftId());
                    statusFragment.setSideAvatars(status.getPortrait(), status.getOppPortrait());
                }

            }

            // Adds anchorId and pkId to the URL with the right separator. "/list" becomes
            // "/list?anchorId=7&pkId=9" and "/list?a=1" gets "&" first. A URL ending in "?" or "&"
            // gets the parameters directly.
            private String appendPkParams(String baseUrl) {
                StringBuilder sb = new StringBuilder(baseUrl.trim());
                String pkParams = String.format("anchorId=%s&pkId=%s", status.getUid(), status.getPkId());
                if (baseUrl.contains("?")) {
                    if (baseUrl.endsWith("&")) {
                        sb.append(pkParams);
                    } else if (baseUrl.endsWith("?")) {
                        sb.append(pkParams);
                    } else {
                        sb.append("&");
                        sb.append(pkParams);
                    }
                } else {
                    sb.append("?");
                    sb.append(pkParams);
                }

                return sb.toString();
            }
        }, true);
        // Without a status container, the fragment and callbacks are prepared but never attached,
        // so the view-created setup doesn't run.
        if (statusContainerId != -1) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(statusContainerId, statusFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * INVITED, FINISHED, IDLE and the initial null state all count as not in a PK.
     */
    public boolean isInPk() {
        return state == AirPkState.MATCHING || state == AirPkState.MATCHED || state == AirPkState.AIR_PKING;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Undoes both registrations made in the constructor.
        RtmConnectionManager.getPushDispatcher().removeListener(this);
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    /**
     * Each created fragment removes itself and pops its tagged back-stack entry when state allows.
     * Fragments never shown are still null and are skipped.
     */
    public void dismissFragments() {
        if (statusFragment != null) {
            statusFragment.dismiss();
        }
        if (matchingFragment != null) {
            matchingFragment.dismiss();
        }
        if (matchedFragment != null) {
            matchedFragment.dismiss();
        }
    }


    @Override
    public void push_group_msg(long groupId, long seq, byte type, String msg, long sendTime, int msgId)
            throws TException {

        // Only type 106 carries PK actions. Text that isn't valid JSON is logged and dropped.
        if (type == 106) {
            try {
                JSONObject msgObj = new JSONObject(msg);
                handleRtmAction(msgObj.optString("action"), msgObj, msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setMatchedContainerId(int matchedContainerId) {
        this.matchedContainerId = matchedContainerId;
    }

    public void setStatusContainerId(int statusContainerId) {
        this.statusContainerId = statusContainerId;
    }

    /**
     * Writes are synchronized on the dispatcher, since states arrive from push handling, from
     * posted runnables and from the matching fragment's callback.
     */
    public void setState(AirPkState state) {
        synchronized (this) {
            this.state = state;
        }
    }

    public void setInvitationContainerId(int invitationContainerId) {
        this.invitationContainerId = invitationContainerId;
    }

    /**
     * Each call builds a new matched fragment anchored to the status container id and fills both
     * sides' nick, portrait and victory count. It is skipped entirely when no matched container is
     * set.
     */
    public void showMatchedFragment(StatusRtm statusRtm, AirPkMatchedFragment.OnRemovableListener listener) {
        if (matchedContainerId == -1) {
            return;
        }

        matchedFragment = new AirPkMatchedFragment();
        matchedFragment.setAnchorViewId(statusContainerId);
        matchedFragment.setSelfInfo(statusRtm.getNick(), statusRtm.getPortrait(), statusRtm.getVictoryCnt());
        matchedFragment.setOppositeInfo(statusRtm.getOppNick(), statusRtm.getOppPortrait(), statusRtm.getOppVictoryCnt());
        matchedFragment.setRemovableListener(listener);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(matchedContainerId, matchedFragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * @param matchState 1:正在匹配 3:匹配成功
     */
    public void showMatchingFragment(int matchState) {
        // One matching fragment is reused. matchState 1 also sets MATCHING and declines any
        // pending invitation, while 3 (after a match) and 4 (after a PK) only update the fragment.
        if (matchingFragment == null) {
            matchingFragment = AirPkMatchingFragment.newInstance();
        }
        matchingFragment.setMatchState(matchState);
        if (1 == matchState) {
            setState(AirPkState.MATCHING);
            if (invitationFragment != null) {
                invitationFragment.declineIfUnanswered();
            }
        }
        // The fragment reports its own state changes back through setState, so the state can also
        // change from inside the matching UI.
        matchingFragment.setMatchingCallback(new AirPkMatchingFragment.OnMatchingCallback() {
            @Override
            public void onMatchingChanged(AirPkState matchState) {
                setState(matchState);
            }
        });
        // A visible fragment is refreshed in place. Otherwise it replaces whatever occupies the
        // status container, such as the status fragment.
        if (matchingFragment.isVisible()) {
            matchingFragment.restoreState();
        } else {
            if (statusContainerId != -1) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(statusContainerId, matchingFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Starts a PK from an existing status object rather than a push. It does the same reset and
     * MATCHED state as the matched push, then shows the status view directly, without the matched
     * fragment.
     */
    public void startPk(IPkStatus status){
        resetPkState();
        setState(AirPkState.MATCHED);
        showStatusFragment(status);
    }

    public void showInvitation(String pkInvitation, long oppUid, long oppStreamId) {
        if (invitationContainerId == -1) {
            return;
        }

        // Each invitation creates a new fragment, which replaces the earlier one both in the
        // container and in the field that showMatchingFragment declines.
        invitationFragment = PkInvitationFragment.newInstance(4, pkInvitation, oppUid, oppStreamId);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Slides in from the right on enter and out to the right when popped, with no animation
        // for exit or pop-enter.
        ft.setCustomAnimations(R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_right);
        ft.replace(invitationContainerId, invitationFragment);
        ft.commitAllowingStateLoss();
    }
}
