/*
 * Tracks, per caster and viewer, how many comments the viewer has sent in a live room. Those
 * counts are used to lock commenting, report fan progress to the server and report daily chat-task
 * progress. setRoomFansInfo supplies the room thresholds that recordComment, isCommentLocked,
 * reportCommentIfNeeded and updateFollowStatus read, and the counters persist in CastIronFansTable
 * rows keyed by caster uid and viewer uid. Separately, setTaskParams feeds onMessageSent, which
 * counts messages per user in preferences and sends a signed progress report every messageStep
 * messages. onDestroy cancels the pending fan report and drops the room info.
 */
package chat.meme.inke.live.public_message.fans;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.operate_activity.bean.ActOperaLiveRoomExtension;
import chat.meme.inke.operate_activity.user_task.UserTaskPresenter;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.utils.PrefsManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sina.weibo.sdk.utils.MD5;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRoomFansManager extends BaseLifecyclePresenter {
    /**
     * Null until setRoomFansInfo is called and again after onDestroy; most methods return early
     * while it is null.
     */
    private ActOperaLiveRoomExtension.RoomFansInfo roomFansInfo;
    private Subscription reportSubscription;

    public String taskSecret;
    public long progressDate;
    public int messageStep;

    public LiveRoomFansManager(Lifecycle lifecycle) {
        super(lifecycle);
    }

    /**
     * Returns null when no row matches or when the query throws, so callers treat an error like a
     * missing row.
     */
    private CastIronFansTable queryFansTable(long castUid, long userId) {
        CastIronFansTable result = null;
        try {
            result = SQLite.select().from(CastIronFansTable.class)
                    .where(CastIronFansAdapter.CAST_UID.eq(castUid),
                            CastIronFansAdapter.USER_ID.eq(userId)).querySingle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Zeroes the unlock counter of each of this caster's rows whose followStatus is 0 or 2; rows
     * with status 1 keep their counter.
     */
    public void resetUnlockStatus(long castUid) {
        List<CastIronFansTable> list = SQLite.select().from(CastIronFansTable.class)
                .where(CastIronFansAdapter.CAST_UID.eq(castUid)).queryList();
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            for(CastIronFansTable table : list) {
                if (table == null) {
                    return;
                }
                if (table.followStatus == 0 || table.followStatus == 2) {
                    table.unLockCommentCount = 0;
                    table.followStatus = 0;
                    table.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here userId is the caster's uid: it is passed as castUid to queryFansTable, and the
     * logged-in uid is the viewer.
     */
    public boolean isCommentLocked(long userId) {
        if (userId <= 0) {
            return false;
        }
        if (PersonalInfoHandler.isFollowed(userId)) {
            return false;
        }
        boolean isBaron = NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible());
        if (isBaron) {
            return false;
        }
        CastIronFansTable table = queryFansTable(userId, LoginSessionManager.getUid());
        if (table == null) {
            return false;
        }
        if (roomFansInfo == null) {
            return false;
        }
        if (roomFansInfo.unLockCount <= 0) {
            return false;
        }
        // Uses equality, not >=: with unLockCount 3 a row at exactly 3 returns true, and a
        // followStatus of 2 returns true whatever the count.
        return table.unLockCommentCount == roomFansInfo.unLockCount || table.followStatus == 2;
    }

    public void recordComment(long roomId, long castUid) {
        try {
            if (roomFansInfo == null) {
                return;
            }
            boolean isBaron = NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible());
            if (isBaron) {
                return;
            }
            long uid = PersonalInfoHandler.getUserInfo().getUid();
            if (uid == 0) {
                return;
            }
            CastIronFansTable table = queryFansTable(castUid, uid);
            if (table == null) {
                table = new CastIronFansTable();
            }
            table.castUid = castUid;
            // The report counter grows only while the room has a report trigger and the viewer is
            // not yet a fan; the unlock counter grows whenever the room has an unlock count.
            boolean needReport = roomFansInfo.reportTriggerCount > 0 && !roomFansInfo.isBeingFans();
            boolean needUnLock = roomFansInfo.unLockCount > 0;
            if (needReport) {
                table.commentCount++;
            }
            if (needUnLock) {
                table.unLockCommentCount++;
            }
            // Neither counter changed, so nothing is saved, and a new row is never written in that
            // case.
            if (!needReport && !needUnLock) {
                return;
            }
            table.userId = uid;
            table.save();
            // This is only a first filter; reportCommentIfNeeded narrows it further to exact
            // trigger counts.
            if (roomFansInfo.reportTriggerCount > 0 && roomFansInfo.reportTriggerCount <= table.commentCount) {
                reportCommentIfNeeded(roomId, table.commentCount, castUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportCommentIfNeeded(long roomId, int commentCount, long castUid) {
        if (commentCount < 0 || roomId <= 0 || castUid <= 0) {
            return;
        }
        boolean isBaron = NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible());
        if (isBaron) {
            return;
        }
        if (!PersonalInfoHandler.isFollowed(castUid)) {
            return;
        }
        if (roomFansInfo == null) {
            return;
        }
        if (roomFansInfo.isBeingFans()) {
            return;
        }
        if (roomFansInfo.reportTriggerCount <= 0) {
            return;
        }
        final long uid = PersonalInfoHandler.getUserInfo().getUid();
        if (uid == 0) {
            return;
        }
        // Reports only when the count equals the trigger or twice the trigger: with a trigger of
        // 5, counts 5 and 10 report, while 6, 9 and 15 do not.
        if (commentCount < roomFansInfo.reportTriggerCount
                || !(commentCount == roomFansInfo.reportTriggerCount ||
                commentCount == roomFansInfo.reportTriggerCount * 2)) {
            return;
        }

        ReportCommentCountRequest request = new ReportCommentCountRequest(roomId, commentCount);
        // Kept so that onDestroy can unsubscribe; a later report overwrites it.
        reportSubscription = FpnnClient.getInstance().reportCommentCount(new FpnnSecureRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> objectReturn) {
                        super.onNext(objectReturn);
                        CodeFpnnResponse response = objectReturn.getReturnObject(CodeFpnnResponse.class);
                        // roomFansInfo is checked again because onDestroy may have cleared it
                        // while the request was in flight.
                        if (roomFansInfo != null && roomFansInfo.reportTriggerCount > 0) {
                            // Code 1 marks the viewer as a fan locally and zeroes the stored
                            // report counter, so counting starts over.
                            if (response.code == 1) {
                                if (roomFansInfo != null) {
                                    roomFansInfo.beingFans = 1;
                                }
                                try {
                                    CastIronFansTable table = queryFansTable(castUid, uid);
                                    if (table == null) {
                                        return;
                                    }
                                    table.commentCount = 0;
                                    table.save();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * The info is stored even when userId is zero or negative; only the counter cleanup below is
     * skipped.
     */
    public void setRoomFansInfo(ActOperaLiveRoomExtension.RoomFansInfo info, long userId) {
        this.roomFansInfo = info;
        if (userId <= 0) {
            return;
        }
        if (info != null) {
            // When isLaseFans holds and the viewer is not currently a fan, a counter already at or
            // past the trigger is reset so that reporting can fire again.
            if (info.isLaseFans() && !info.isBeingFans()) {
                CastIronFansTable table = queryFansTable(userId, LoginSessionManager.getUid());
                if (table != null && table.commentCount >= info.reportTriggerCount) {
                    table.commentCount = 0;
                    table.save();
                }
            }
        }
    }

    /**
     * Must be called before onMessageSent, because an empty secret makes onMessageSent do nothing.
     */
    public void setTaskParams(int step, long date, String secret) {
        messageStep = step;
        progressDate = date;
        taskSecret = secret;
    }

    /**
     * followStatus moves to 1 on a follow once unlock comments reach the room's unLockCount, and
     * from 1 to 2 on an unfollow; resetUnlockStatus later turns 2 back into 0.
     */
    public void updateFollowStatus(long castUid, boolean followed) {
        if (castUid <= 0) {
            return;
        }
        CastIronFansTable table = queryFansTable(castUid, LoginSessionManager.getUid());
        if (table == null) {
            return;
        }
        if (followed && roomFansInfo != null && table.unLockCommentCount >= roomFansInfo.unLockCount) {
            table.followStatus = 1;
            table.save();
        } else if (table.followStatus == 1 && !followed) {
            table.followStatus = 2;
            table.save();
        }
    }

    public void onMessageSent(long roomId) {
        if (TextUtils.isEmpty(taskSecret)) {
            return;
        }
        try {
            // progressDate is compared as text with today's yyyyMMdd string, so the stored count
            // is reset whenever the two differ, before messageStep is even checked.
            String date = "" + progressDate;
            String dateFormat = new SimpleDateFormat("yyyyMMdd").format(new Date());
            if (!dateFormat.equals(date)) {
                PrefsManager.getInstance().putInt("USER_TASK_PROGRESS_MESSAGE_COUNT" + PersonalInfoHandler.getUserInfo().getUid(), 0);
            }
            boolean enable = messageStep > 0;
            if (!enable) {
                return;
            }
            int messageCount = PrefsManager.getInstance().getInt("USER_TASK_PROGRESS_MESSAGE_COUNT" + PersonalInfoHandler.getUserInfo().getUid(), 0);
            PrefsManager.getInstance().putInt("USER_TASK_PROGRESS_MESSAGE_COUNT" + PersonalInfoHandler.getUserInfo().getUid(), (messageCount + 1));

            // Reports on each messageStep-th message: with messageStep 3, counts 3, 6 and 9
            // report, and the other messages only raise the stored count.
            if (messageStep > 0 && messageStep <= messageCount + 1) {
                if ((messageCount + 1) % messageStep == 0) {
                    reportTaskProgress(roomId, taskSecret, progressDate, PersonalInfoHandler.getUserInfo().getUid(), messageCount + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportTaskProgress(long roomId, String secret, long progressDate, long uid, int messageCount) {
        UserTaskPresenter presenter = new UserTaskPresenter(null);
        // secret is a String, so all the operands are joined as text before hashing, and changing
        // their order or their types changes the signature.
        String sign = MD5.hexdigest(secret + uid + roomId + progressDate + messageCount);
        presenter.reportReachChat(roomId, sign, progressDate, messageCount);
    }

    @Override
    public void onDestroy() {
        if (reportSubscription != null) {
            reportSubscription.unsubscribe();
        }
        roomFansInfo = null;
    }
}
