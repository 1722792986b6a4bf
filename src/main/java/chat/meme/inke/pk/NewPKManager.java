/*
 * Tracks one live room's PK state from RTM events and passes each event on to registered
 * PKCallback listeners on the UI thread of an attached Activity. onRtmEvent parses the event body,
 * adjusts the shared PKState through setStatus, and hands a per-listener action to
 * dispatchCallback, which runs it via runOnUiThread and prunes listeners that have been
 * garbage-collected. attachActivity must come before addCallback, removeCallback or any dispatch,
 * since all of them quit when no Activity is held. A pkStatus event that does not match local
 * state is first checked against the server via getPKInfo before listeners hear about it.
 */
package chat.meme.inke.pk;

import android.app.Activity;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkMatchInfo;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.proto.GetPKInfoParams;
import chat.meme.inke.pk.proto.GetPKInfoResp;
import chat.meme.inke.utils.JsonUtils;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPKManager {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static NewPKManager instance;

    /**
     * Held weakly so the long-lived singleton does not keep a destroyed Activity alive; once the
     * reference is cleared, adding, removing and dispatching callbacks do nothing but log.
     */
    private WeakReference<Activity> activityRef;
    private final PKState state = new PKState();
    /**
     * Listeners are held weakly, so a caller must keep its own strong reference or its listener is
     * dropped at the next dispatch.
     */
    private final List<WeakReference<PKCallback>> callbacks = new LinkedList<>();

    /**
     * Result of the latest pkResult event; cleared when status moves to 3 and in resetState, and
     * read by PKUtils to pick the exit dialog text.
     */
    private PkMatchInfo lastResult;

    private NewPKManager() {
    }

    /**
     * Every caller gets the same object, so PK state and listeners are shared by all screens that
     * use the manager.
     */
    public static NewPKManager getInstance() {
        if (instance == null) {
            instance = new NewPKManager();
        }
        return instance;
    }

    /**
     * Going idle through setStatus also clears pkId and the opponent nick; the stored result is
     * dropped separately because setStatus(0) leaves it alone.
     */
    private void resetState() {
        setStatus(0);
        lastResult = null;
    }

    /**
     * Registration is posted through runOnUiThread so the list changes on the UI thread where
     * dispatch iterates it; duplicates are not checked, so adding the same listener twice makes it
     * fire twice per event.
     */
    public void addCallback(PKCallback callback) {
        if (callback == null) {
            return;
        }

        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            Timber.tag("MeMe-PK").e("Cant add callback without activity");
            return;
        }

        activity.runOnUiThread(() -> callbacks.add(new WeakReference<>(callback)));
    }

    /**
     * Passing null drops the Activity and resets state to idle; a non-null Activity is stored
     * weakly and leaves state and listeners untouched.
     */
    public void attachActivity(Activity activity) {
        if (activity == null) {
            activityRef = null;
            resetState();
        } else {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Clears every listener at once on the calling thread but keeps the Activity reference and PK
     * state, unlike attachActivity(null).
     */
    public void detachActivity() {
        callbacks.clear();
        Timber.tag("MeMe-PK").w("detach activity, remove all callbacks");
    }

    /**
     * Only 0, 3 and 6 are accepted; any other value throws IllegalArgumentException. Setting the
     * current status again returns before that check with no side effects, so for example a second
     * setStatus(3) does not clear lastResult.
     */
    private void setStatus(int status) {
        if (state.status == status) {
            return;
        }

        switch (status) {
            case 0:
            case 3:
            case 6:
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Entering the in-progress state discards the previous round's result, e.g. 0 -> 3 on
        // pkMatched or pkUpdate.
        if (status == 3) {
            lastResult = null;
        }
        Timber.tag("MeMe-PK").d("set status: " + status + ", old status: " + state.status);
        state.status = status;
        // Going idle wipes the PK identity, so a later pkStatus compares its pk id against 0.
        if (status == 0) {
            state.pkId = 0;
            state.opponentNick = "";
        }
    }

    public int getStatus() {
        Timber.tag("MeMe-PK").d("req status: " + state.status);
        return state.status;
    }

    public PkMatchInfo getLastResult() {
        return lastResult;
    }

    /**
     * Stops at the first match because of the break, so a listener added twice needs two calls;
     * references are compared by identity, not equals.
     */
    public void removeCallback(PKCallback callback) {
        if (callback == null) {
            return;
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            Timber.tag("MeMe-PK").e("Cant callback without activity, cb: " + (callback == null ? "NULL" : callback.getClass().getName()));
            return;
        }

        activity.runOnUiThread(() -> {
                    Iterator<WeakReference<PKCallback>> iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<PKCallback> reference = iterator.next();
                        if (reference != null && reference.get() == callback) {
                            iterator.remove();
                            break;
                        }
                    }
                }
        );
    }

    /**
     * Lets each event branch pass one per-listener action to dispatchCallback.
     */
    private interface RunPKCallback {
        void run(PKCallback callback);
    }

    /**
     * The tag is used only in log messages. Live listeners get the action in list order, and
     * references whose listener has been collected are removed through the iterator in the same
     * pass, which keeps the loop free of ConcurrentModificationException.
     */
    private void dispatchCallback(String tag, RunPKCallback runnable) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            Timber.tag("MeMe-PK").e("Cant callback without activity, tag: " + tag);
            return;
        }
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so listeners may run after onRtmEvent has returned.
        activity.runOnUiThread(() -> {
                    Iterator<WeakReference<PKCallback>> iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<PKCallback> reference = iterator.next();
                        PKCallback callback = reference == null ? null : reference.get();
                        if (callback != null) {
                            runnable.run(callback);
                        } else {
                            Timber.tag("MeMe-PK").w("callback expires!");
                            iterator.remove();
                        }
                    }
                }
        );
    }

    /**
     * Events are dropped without any state change when no listener is registered. Malformed JSON
     * or a missing required key makes JSONObject throw, and the exception goes to the caller;
     * unknown event names are parsed but otherwise ignored.
     */
    public void onRtmEvent(String event, String body) throws Exception {
        if (this.callbacks.size() == 0) {
            Timber.tag("MeMe-PK").w("MeMe-PK NO Callbacks, skip pk dispatch");
            return;
        }
        Timber.tag("MeMe-PK").d("MeMe-PK PK RTM: " + body);
        JSONObject json = new JSONObject(body);

        if ("pkMatched".equals(event)) {
            // An out-of-order match is only logged; the new opponent and pk id still replace the
            // current ones.
            if (3 == state.status || 6 == state.status) {
                Timber.tag("MeMe-PK").e("Bad pk status: " + state.status + ", rtm event: " + event);
            }

            // pk id and opponent are stored before setStatus(3); moving from 0 to 3 keeps them,
            // whereas setStatus(0) would blank them.
            String opponentNick = json.getString("oppNick");
            state.opponentNick = opponentNick;
            long pkId = json.getLong("pkId");
            state.pkId = pkId;
            PKMatchedModel rtm = JsonUtils.fromJson(body, PKMatchedModel.class);

            setStatus(3);
            dispatchCallback(event, cb -> cb.onPKMatched(rtm));

        } else if ("pkFinished".equals(event)) {
            // This status mismatch and the liveid check below are only logged; the finish is
            // applied regardless.
            if (3 != state.status && 6 != state.status) {
                Timber.tag("MeMe-PK").e("Bad pk status: " + state.status + ", rtm event: " + event);
            }
            long liveId = json.getLong("liveid");
            long sid = RtmConnectionManager.getGroupId();
            if (liveId != sid) {
                Timber.tag("MeMe-PK").w("invalid sid: " + liveId + " -> " + sid);
            }

            String nick = json.getString("nick");
            String oppNick = json.getString("oppNick");

            // restart == 1 becomes willRestart; any other value gives false.
            int restart = json.getInt("restart");
            setStatus(0);
            dispatchCallback(event, cb -> cb.onPKFinished(liveId, nick, oppNick, restart == 1));

        } else if ("pkRejected".equals(event)) {
            long liveId = json.getLong("liveid");
            long sid = RtmConnectionManager.getGroupId();
            if (liveId != sid) {
                Timber.tag("MeMe-PK").w("invalid sid: " + liveId + " -> " + sid);
            }

            // Only reason 1 (timeout) and 0 (refuse) are reported to analytics; other values still
            // reset to idle and reach listeners.
            int reason = json.getInt("reason");
            if (reason == 1) {
                LiveShowActivity.reportEvent("pk_fail", "", "timeout", 0L, "");
            } else if (reason == 0) {
                LiveShowActivity.reportEvent("pk_fail", "", "refuse", 0L, "");
            }
            setStatus(0);
            dispatchCallback(event, cb -> cb.onPKRejected(liveId, reason));

        } else if ("pkUpdate".equals(event)) {
            PkUpdateRtm rtm = JsonUtils.fromJson(body, PkUpdateRtm.class);

            // An update never pulls the result phase back to in progress; from idle it starts one,
            // which also clears lastResult.
            if (6 != state.status) {
                setStatus(3);
            }
            dispatchCallback(event, cb -> cb.onPKUpdate(rtm));

        } else if ("pkResult".equals(event)) {
            // Results arriving while idle are discarded without touching state or listeners.
            if (0 == state.status) {
                Timber.tag("MeMe-PK").e("Bad pk status: " + state.status + ", rtm event: " + event);
                return;
            }
            long liveId = json.getLong("liveid");
            long sid = RtmConnectionManager.getGroupId();
            if (liveId != sid) {
                Timber.tag("MeMe-PK").w("invalid sid: " + liveId + " -> " + sid);
            }

            int equal = json.getInt("equal");
            long winUid = json.getLong("winUid");
            long loseUid = json.getLong("loseUid");
            long winScore = json.getLong("winScore");
            long loseScore = json.getLong("loseScore");
            String winNick = json.getString("winNick");
            String loseNick = json.getString("loseNick");
            long endTime = json.getLong("endTime");

            // endTime is scaled by 1000 and passed through RtmConnectionManager.toServerTime, the
            // same conversion the pkStatus path applies to the server's end times.
            PkMatchInfo info = new PkMatchInfo(
                    liveId,
                    equal,
                    winUid,
                    loseUid,
                    winScore,
                    loseScore,
                    winNick,
                    loseNick,
                    RtmConnectionManager.toServerTime(endTime * 1000L));

            // Status moves to 6 before dispatch, but lastResult is stored only after dispatch is
            // requested, so a listener run immediately on the UI thread still sees the value from
            // before this event.
            setStatus(6);
            dispatchCallback(event, cb -> cb.onPkResult(info));
            lastResult = info;

        } else if ("pkInvite".equals(event)) {
            // Invites are ignored while a PK is in progress or showing its result, and they never
            // change status.
            if (3 == state.status || 6 == state.status) {
                Timber.tag("MeMe-PK").e("Bad pk status: " + state.status + ", rtm event: " + event);
                return;
            }
            long oppUid = json.getLong("oppUid");
            long oppStreamId = json.getLong("oppStreamId");
            String oppNick = json.getString("oppNick");
            String oppPortrait = json.getString("oppPortrait");

            dispatchCallback(event, cb -> cb.onPKInvite(oppUid, oppStreamId, oppNick, oppPortrait));

        } else if ("pkStatus".equals(event)) {
            // Fresh means no PK is known locally, i.e. status 0.
            boolean isFresh = 3 != state.status && 6 != state.status;

            long pkId = json.getLong("pkId");
            long liveId = json.getLong("liveid");
            // optString keeps a missing token from throwing, unlike the other fields.
            String token = json.optString("token");

            // Local state is used directly only when a PK is known and the ids match; otherwise
            // the server is asked for the real state and listeners hear nothing until that reply
            // arrives.
            if (isFresh || pkId != state.pkId) {
                GetPKInfoParams p = new GetPKInfoParams();
                p.pkId = pkId;
                Timber.tag("MeMe-PK").w("RTM pkStatus with bad pk id: " + state.pkId + ", rtm pk_id: " + pkId + ", status: " + state.status);
                // The request runs on the io scheduler and onNext is delivered on the Android main
                // thread.
                FpnnClient.getPKInfo(null, 0, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), p, new SimpleSubscriber<ObjectReturn<GetPKInfoResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<GetPKInfoResp> ret) {
                        super.onNext(ret);
                        // A reply that arrives after the Activity is gone or finishing is dropped,
                        // leaving state as it was.
                        Activity activity = activityRef == null ? null : activityRef.get();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        GetPKInfoResp resp = ret.getReturnObject(GetPKInfoResp.class);
                        // If the server says no PK is running, status returns to idle and no
                        // onPKStatus is sent; a PK that was running here is reported finished.
                        if (!resp.isPKing()) {// 当前就不是 pking
                            // Read before setStatus(0) blanks it, so the finish report still names
                            // the opponent.
                            String opponentNick = state.opponentNick;
                            setStatus(0);
                            if (isFresh) {
                                return;
                            }
                            dispatchCallback(event, cb -> {
                                        UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
                                        // Falls back to an empty nick when no user info is loaded.
                                        String selfNick = userInfo == null ? "" : userInfo.getNickName();
                                        cb.onPKFinished(liveId, selfNick, opponentNick, false);
                                    }
                            );
                            return;
                        }
                        // Adopting the server's pk id lets the next pkStatus with this id skip the
                        // server check while status is 3 or 6.
                        state.pkId = pkId;
                        try {
                            long ms = resp.endTime * 1000L;
                            long endTime = RtmConnectionManager.toServerTime(ms);

                            ms = resp.contestEndTime * 1000L;
                            long contestEndTime = RtmConnectionManager.toServerTime(ms);

                            // Example: a contest end 5.5 s ahead gives leftTime 5500 and second 5,
                            // so status 3; 0.9 s ahead gives second 0 by integer division, so
                            // status 6, as does any end already past.
                            long leftTime = contestEndTime - System.currentTimeMillis();
                            long second = leftTime / 1000;

                            long contestDuration = endTime - contestEndTime;
                            long duration = contestDuration / 1000;

                            if (second <= 0) {
                                setStatus(6);
                            } else {
                                setStatus(3);
                            }

                            // Listeners get the server reply alongside the RTM fields; the direct
                            // branch below passes null for resp.
                            dispatchPKStatus(event, json, resp, token);

                        } catch (Exception ex) {
                            // Any failure in conversion or dispatch is logged and swallowed, so
                            // listeners may get no pkStatus for this event.
                            timber.log.Timber.tag("MeMe-PK").e(ex);
                        }
                    }
                });
            } else {
                // A PK is known and the ids match, so dispatch at once with no server reply.
                dispatchPKStatus(event, json, null, token);
            }
        }
    }

    /**
     * Timing fields come from the RTM body, not from resp; a missing key throws JSONException
     * before anything is dispatched.
     */
    private void dispatchPKStatus(String tag, JSONObject json, GetPKInfoResp resp, String token) throws JSONException {
        long pkId = json.getLong("pkId");
        long sid = json.getLong("liveid");
        long endTime = json.getLong("endTime");
        long contestEndTime = json.getLong("contestEndTime");
        long startTime = json.getLong("startTime");
        dispatchCallback(tag, cb -> cb.onPKStatus(sid, pkId, endTime, contestEndTime, startTime, resp, token));
    }

    /**
     * Shared by event handling and the server reply; status is written only in setStatus, while
     * pkId and the nick are also set by the event handlers.
     */
    private static class PKState {
        // 0: idle, 3: pk in progress, 6: result received
        int status = 0;
        long pkId = 0;
        /**
         * Starts null; a match fills it and going idle blanks it.
         */
        String opponentNick;
    }

    /**
     * No-op implementation of every callback, so a listener overrides only the events it needs.
     */
    public static class PKCallbackAdapter implements NewPKManager.PKCallback {

        @Override
        public void onPkResult(PkMatchInfo info) {

        }

        @Override
        public void onPKUpdate(PkUpdateRtm status) {

        }

        @Override
        public void onPKFinished(long sid, String selfNick, String opponentNick, boolean willRestart) {

        }

        @Override
        public void onPKMatched(PKMatchedModel rtm) {

        }

        @Override
        public void onPKStatus(long sid, long pkId, long endTime, long contestEndTime, long startTime, GetPKInfoResp resp, String token) {

        }

        @Override
        public void onPKRejected(long sid, int reason) {

        }

        @Override
        public void onPKInvite(long oppUid, long oppStreamId, String oppNick, String oppPortrait) {

        }
    }

    /**
     * Methods are invoked from dispatchCallback on the Activity's UI thread; onPKFinished also
     * comes from a pkStatus check that finds the server no longer in a PK.
     */
    public interface PKCallback {
        void onPkResult(PkMatchInfo info);

        void onPKUpdate(PkUpdateRtm rtm);

        void onPKFinished(long sid, String selfNick, String opponentNick, boolean willRestart);

        void onPKMatched(PKMatchedModel rtm);

        void onPKStatus(long sid, long pkId, long endTime, long contestEndTime, long startTime, GetPKInfoResp resp, String token);

        void onPKRejected(long sid, int reason);

        void onPKInvite(long oppUid, long oppStreamId, String oppNick, String oppPortrait);
    }
}
