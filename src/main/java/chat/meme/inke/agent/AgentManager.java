/*
 * Keeps, for one live-stream screen, the stream's banned-user list and the current user's agents,
 * loads both from the server, and changes agents through server calls. A successful change is also
 * broadcast through the callback as a type-65 message and applied to the local copy. The instance
 * state is guarded by one fair lock, and the callback is told through onAgentOk after changes.
 * Loading starts only when scheduleLoad is called, and failed requests retry after 3 seconds. A
 * static set of caster ids is loaded once per process from preferences, as newline-separated text,
 * and toggleCasterAgent rewrites it there.
 */
package chat.meme.inke.agent;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.bean.AgentChangedInfo;
import chat.meme.inke.bean.parameter.AgentParams;
import chat.meme.inke.bean.parameter.GetAgentsParams;
import chat.meme.inke.bean.response.AgentsInfo;
import chat.meme.inke.bean.response.BannedList;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

public class AgentManager implements ILiveControlManager {
    /**
     * Fair lock guarding bannedList and agentsInfo; each read and write of them below takes it.
     * casterAgentIds is not guarded by it.
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    /**
     * Null means "not loaded yet"; loadRunnable requests a part from the server only while that
     * part is still null.
     */
    protected BannedList bannedList = null;
    protected AgentsInfo agentsInfo = null;

    final BaseActivity activity;
    final ILiveControlCallback callback;

    // Loads the banned list and the agents, retrying after 3 seconds on error
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancels any queued copy of itself, so a retry and a scheduleLoad do not stack into
            // duplicate runs.
            StreamingApplication.mainHandler.removeCallbacks(this);

            if (activity == null || activity.isFinishing()) return;

            final long streamFeedId = callback.getStreamFeedId();
            // A negative stream feed id skips the request, and nothing retries it until another
            // run is scheduled.
            if (bannedList == null && streamFeedId >= 0) {
                FpnnClient.bannedList(activity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                        streamFeedId,
                        new SimpleSubscriber<ObjectReturn<BannedList>>(activity) {
                            @Override
                            public void onNext(ObjectReturn<BannedList> t) {
                                super.onNext(t);
                                final BannedList bannedList = t.getReturnObject(BannedList.class);
                                try {
                                    lock.lock();
                                    // addBanned may already have created a list while this request
                                    // was in flight, so the response is merged in rather than
                                    // replacing it.
                                    if (AgentManager.this.bannedList != null) {
                                        AgentManager.this.bannedList.merge(bannedList);
                                    } else {
                                        AgentManager.this.bannedList = bannedList;
                                    }
                                } finally {
                                    lock.unlock();
                                }
                            }

                            @Override
                            public void onError(final Throwable t) {
                                super.onError(t);
                                timber.log.Timber.d(t, "");
                                // Retries reschedule the whole runnable; the next run re-checks
                                // each field, so only the parts still null are requested again.
                                if (!activity.isFinishing()) {
                                    StreamingApplication.mainHandler.removeCallbacks(loadRunnable);
                                    StreamingApplication.mainHandler.postDelayed(loadRunnable, 3000);
                                }
                            }
                        });
            }
            final long currentUid = RtmConnectionManager.getCurrentUid();
            // The agents request needs a non-negative current uid and runs only while agentsInfo
            // is null.
            if (agentsInfo == null && currentUid >= 0) {
    			FpnnClient.getAgents(activity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                        new GetAgentsParams(currentUid, "full"),
                        new SimpleSubscriber<ObjectReturn<AgentsInfo>>(activity) {
                            @Override
                            public void onNext(final ObjectReturn<AgentsInfo> t) {
                                super.onNext(t);
                                try {
                                    lock.lock();
                                    // A null response leaves agentsInfo null, so a later
                                    // scheduleLoad will request the agents again.
                                    agentsInfo = (t == null ? null : t.getReturnObject(AgentsInfo.class));
                                } finally {
                                    lock.unlock();
                                }
                                // Both callbacks run after the unlock, so callback code never
                                // holds the lock; onAgentOk always comes before onGetAgents.
                                callback.onAgentOk();
                                callback.onGetAgents();
                            }

                            @Override
                            public void onError(final Throwable t) {
                                super.onError(t);
                                timber.log.Timber.e(t, "");
                                if (!activity.isFinishing()) {
                                    StreamingApplication.mainHandler.removeCallbacks(loadRunnable);
                                    StreamingApplication.mainHandler.postDelayed(loadRunnable, 3000);
                                }
                            }
                        });
            }
        }
    };

    /**
     * Fills the static caster set before the instance is used. The constructor loads nothing from
     * the server; callers must call scheduleLoad.
     */
    public AgentManager(final BaseActivity activity, final ILiveControlCallback callback) {
        loadCasterAgents();

        this.callback = callback;
    	this.activity = activity;
    }

    // Ids of the casters for whom the current user is an agent, persisted in the preferences
    private static Set<Long> casterAgentIds = null;

    /**
     * Does nothing after the first call in a process, even if the preferences were unavailable
     * then, which leaves the set empty. Stored text such as "12\n34\n" yields {12, 34}, and blank
     * lines are skipped. A single unparsable entry clears the whole set and deletes the stored
     * key.
     */
    public static void loadCasterAgents() {
        if (casterAgentIds != null) return;
        casterAgentIds = new HashSet<>();
        final SharedPreferences preferences = SettingsHandler.getStreamingPreferences();
        if (preferences != null) {
            final String idStr = preferences.getString("KEY_AGENT_CASTER", null);
            if (idStr != null) {
                try {
                    String[] split = idStr.split("\n");
                    for (String a : split) {
                        a = a.trim();
                        if (TextUtils.isEmpty(a)) continue;
                        long id = Long.valueOf(a);
                        casterAgentIds.add(id);
                    }
                    timber.log.Timber.d("" + casterAgentIds);
                } catch (Exception ex) {
                    timber.log.Timber.e(ex, "");
                    casterAgentIds.clear();
                    preferences.edit().remove("KEY_AGENT_CASTER").commit();
                }
            }
        } else {
            timber.log.Timber.d("");
        }
    }

	@Override
    public void addAgent(final UserCard userCard) {
    	FpnnClient.agentControl(true, activity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new AgentParams(userCard.getUid()),
                new SimpleSubscriber<Object>(activity) {
                    @Override
                    public void onError(Throwable t) {
                        int errorCode = getErrorStatus(t).getCode();
                        if (errorCode == 100014) {
                            new CustomToast(activity, activity.getString(R.string.tip_agent_cont_limit)).show();
                        }
                    	super.onError(t);
                    	timber.log.Timber.e(t, "");
                    }
                	
                    @Override
                    public void onNext(Object o) {
                    	super.onNext(o);
                        insertAgent(userCard);
	
                        AgentChangedInfo agentChangeInfo = new AgentChangedInfo();
                        agentChangeInfo.fromUserCard(userCard);
                        agentChangeInfo.action = "add";
                        callback.sendMessageHelper(agentChangeInfo.toJsonString(), (byte)65);

                        if (activity != null) {
                        	if (activity instanceof CastActivity) {
                        		new CustomToast(activity, activity.getString(R.string.set_agent_ok)).show();
                        	}
                        }
                    }
                });
    }

    /**
     * If the agents are not loaded yet, the card is not inserted; a load is scheduled instead, and
     * it brings the server's list. Here onAgentOk runs while the lock is held.
     */
    public void insertAgent(final UserCard userCard) {
        try {
            lock.lock();
            if (agentsInfo == null) {
                scheduleLoad();
            } else {
                agentsInfo.addAgent(userCard);
                callback.onAgentOk();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Creates an empty list when none is loaded, so the ban is kept, and a later load merges into
     * it. When the banned uid is the logged-in user, that user is told by a toast.
     */
    public void addBanned(final long uid) {
        if (activity.isFinishing()) return;
        try {
            lock.lock();
            if (bannedList == null) bannedList = new BannedList();
            bannedList.add(uid);
        } finally {
            lock.unlock();
        }
        if (LoginSessionManager.getUid() == uid) {
            new CustomToast(activity, activity.getString(R.string.tip_banned_chat)).show();
        }
    }

    /**
     * Brings the static set in line with whether the logged-in user is currently an agent. It
     * returns early when membership already matches. While agentsInfo is unloaded, isAgent is
     * false, so a call then removes the caster.
     */
    public void toggleCasterAgent(final long casterId) {
        final boolean iAmAgent = isAgent(LoginSessionManager.getUid());
        if (iAmAgent && !casterAgentIds.contains(casterId)) {
            casterAgentIds.add(casterId);
        } else if (!iAmAgent && casterAgentIds.contains(casterId)) {
            casterAgentIds.remove(casterId);
        } else return;

        // The whole set is rewritten on the background looper as one id per line, which is the
        // format loadCasterAgents parses.
        new Handler(StreamingApplication.getInstance().getBackThreadLooper()).post(new Runnable() {
            @Override
            public void run() {
                StringBuffer buffer = new StringBuffer();
                for (final Long id : casterAgentIds) {
                    buffer.append(id);
                    buffer.append('\n');
                }
                final SharedPreferences preferences = SettingsHandler.getStreamingPreferences();
                if (preferences != null) {
                    timber.log.Timber.d("" + buffer.toString());
                    preferences.edit().putString("KEY_AGENT_CASTER", buffer.toString()).commit();
                }
            }
        });
    }

    /**
     * Empties both lists but leaves them non-null, so loadRunnable will not fetch them again.
     * onAgentOk is called after the unlock.
     */
    public void clearAll() {
        try {
            lock.lock();
            if (bannedList != null) {
                bannedList.clear();
            }
            if (agentsInfo != null) {
                agentsInfo.clear();
            }
        } finally {
            lock.unlock();
        }
        callback.onAgentOk();
    }

    @Override
    public List<UserCard> getAgents() {
        try {
            lock.lock();
            return (agentsInfo == null ? null : agentsInfo.getList());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removing the runnable before posting keeps at most one run queued; the run happens on the
     * main thread.
     */
    public void scheduleLoad() {
        StreamingApplication.mainHandler.removeCallbacks(loadRunnable);
        StreamingApplication.mainHandler.post(loadRunnable);
    }

    @Override
    public boolean isAgent(final long uid) {
        try {
            lock.lock();
            if (agentsInfo == null || !agentsInfo.isAgent(uid)) {
                return false;
            }
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Returns false while the banned list is not loaded.
     */
    public boolean isBanned(final long uid) {
        try {
            lock.lock();
            return bannedList != null && bannedList.isBaned(uid);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Relies on loadCasterAgents having created the set, which the constructor ensures.
     */
    public boolean isCasterAgent(final long casterId) {
        return casterAgentIds.contains(casterId);
    }

    /**
     * Mirrors insertAgent: with nothing loaded, a load is scheduled instead of removing.
     */
    public void removeAgentLocal(final long uid) {
        try {
            lock.lock();
            if (agentsInfo == null) {
                scheduleLoad();
            } else {
                agentsInfo.removeAgent(uid);
                callback.onAgentOk();
            }
        } finally {
            lock.unlock();
        }
    }

    public void removeBanned(final long uid) {
        if (activity.isFinishing()) return;
        try {
            lock.lock();
            // Returning here still unlocks through the finally block.
            if (bannedList == null) return;
            bannedList.remove(uid);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeAgent(final long uid) {
    	FpnnClient.agentControl(false, activity, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new AgentParams(uid),
                new SimpleSubscriber<Object>(activity) {
                    @Override
                    public void onError(final Throwable t) {
                    	super.onError(t);
                    	timber.log.Timber.e(t, "");
                    }
                	
                    @Override
                    public void onNext(Object o) {
                    	super.onNext(o);
                        AgentChangedInfo agentChangeInfo = new AgentChangedInfo();
                        agentChangeInfo.uid = uid;
                        agentChangeInfo.action = "remove";
                        callback.sendMessageHelper(agentChangeInfo.toJsonString(), (byte)65);
	
                        removeAgentLocal(uid);

                        if (activity != null) {
                        	if (activity instanceof CastActivity) {
                        		new CustomToast(activity, activity.getString(R.string.unset_agent_ok)).show();
                        	}
                        }
                    }
                });
    }
}
