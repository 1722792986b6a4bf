/*
 * Keeps the logged-in user's follow list in a local DBFlow table of (my uid, followed uid) rows
 * and converts NIM user info into MeMeUserInfo. Every table method first loads the saved login
 * response and does nothing, or returns null or false, when none exists. Queries and single saves
 * run on the calling thread, while the single delete and the bulk replace are queued
 * asynchronously. Failures are swallowed and logged, and some outcomes are also reported as
 * "FollowData" analytics events.
 */
package chat.meme.inke.im.userinfo;

import android.content.Context;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.mdouleImpl.MeMeUserInfo;
import chat.meme.inke.im.mdouleImpl.NIMUserInfo;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.im.notification.NotifyMigrations;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @brief      关注的用户的本地读写，以及用户信息获取
 */
public class FollowedUserHelper {
    /**
     * Returns null, never an empty list, in three cases: no login, zero rows, or a failed query.
     * Callers must treat null as "nothing known locally". For example, rows (7,3) and (7,9) with
     * my uid 7 give [3, 9].
     */
    public static List<Long> getMyFollowedUids(Context context) {
        timber.log.Timber.i("%s fetch all of followed", "MEME-IM");
        LoginResponse loginResponse = SettingsHandler.loadLoginResponse(context);
        if (loginResponse != null) {
            try {
                // Filtering on my uid hides rows that other accounts left on the same device.
                List<FollowedUser> followedUsers = SQLite.select().from(FollowedUser.class).where(FollowedUserTableAdapter.myUidProperty.is(loginResponse.getUid())).queryList();
                if (followedUsers.size() > 0) {
                    timber.log.Timber.i("%s fetch all of my(%d) followed: %s,", "MEME-IM", loginResponse.getUid(), followedUsers.toString());

                    List<Long> followedUids = new ArrayList<>(followedUsers.size());
                    for (FollowedUser user : followedUsers) {
                        followedUids.add(user.followedUid);
                    }


                    LogBuilder logBuilder = LogBuilder.create("FollowData");
                    logBuilder.putTag("FollowResult", "success");
                    logBuilder.putTag("local_size", followedUids.size());
                    logBuilder.send();

                    return followedUids;
                } else {
                    // An empty table is reported as a "fail" with local_size 0, and the method
                    // then falls through to return null.
                    LogBuilder logBuilder = LogBuilder.create("FollowData");
                    logBuilder.putTag("FollowResult", "fail");
                    logBuilder.putTag("local_size", 0);
                    logBuilder.send();
                    timber.log.Timber.i("%s fetch all of my(%d) followed: %s,", "MEME-IM", loginResponse.getUid(), 0);
                }
            } catch (Throwable throwable) {
                // Any exception during the query or conversion is swallowed, so the caller only
                // sees null.
                timber.log.Timber.e(throwable, "%s getMyFollowedUsers error", "MEME-IM");

                LogBuilder logBuilder = LogBuilder.create("FollowData");
                logBuilder.putTag("FollowResult", "fail");
                logBuilder.putDetail("error", "locale_query_fail");
                logBuilder.send();
            }
        } else {
            timber.log.Timber.i("%s fetch all of followed error: loginResponse null", "MEME-IM");
        }

        return null;
    }

    /**
     * The three RequestCallback methods are empty defaults, so a subclass only has to implement
     * onUserInfo. fetchUserInfo forwards remote errors into onFailed and onException, so override
     * those to observe errors.
     */
    public abstract static class UserInfoCallback implements RequestCallback<List<NimUserInfo>> {
        @Override
        public void onSuccess(List<NimUserInfo> param) {

        }

        @Override
        public void onFailed(int code) {

        }

        @Override
        public void onException(Throwable exception) {

        }

        /**
         * fetchUserInfo delivers results through this method, never through the list-based
         * onSuccess.
         */
        public abstract void onUserInfo(MeMeUserInfo imUserInfo);
    }

    /**
     * On a cache hit the callback runs on the caller's thread before this method returns. On a
     * miss, fetchUserInfo2 fetches remotely and the callback runs later. A null callback is
     * allowed, and the lookup still happens.
     */
    public static void fetchUserInfo(final String account, final UserInfoCallback callback) {
        NimUserInfo imUserInfo = UserInfoCache.getInstance().getUserInfo(account);
        timber.log.Timber.i("%s,account： %s, getUserInfo: origin: %s", "MEME-IM", account, userInfoToString(imUserInfo));
        if (imUserInfo == null) {
            UserInfoCache.getInstance().fetchUserInfo2(account, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo param) {
                    // A remote success carrying a null user info produces no callback at all, so
                    // the caller gets neither data nor an error.
                    if (callback != null && param != null) {
                        MeMeUserInfo<UserInfoExt, NimUserInfo> meMeUserInfo = new NIMUserInfo(param);
                        timber.log.Timber.i("%s,account: %s, getUserInfoFromRemote: convert: %s", "MEME-IM", account, meMeUserInfo.toString());
                        callback.onUserInfo(meMeUserInfo);
                    }
                }

                @Override
                public void onFailed(int code) {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    if (callback != null) {
                        callback.onException(exception);
                    }
                }
            });
        } else {
            MeMeUserInfo<UserInfoExt, NimUserInfo> meMeUserInfo = new NIMUserInfo(imUserInfo);
            timber.log.Timber.i("%s,account: %s,getUserInfo: convert: %s", "MEME-IM", account, meMeUserInfo.toString());
            if (callback != null) {
                callback.onUserInfo(meMeUserInfo);
            }
        }
    }

    private static String userInfoToString(NimUserInfo userInfo) {
        return "";
    }

    /**
     * The method needs a row matching both the followed uid and the current user's uid. Because no
     * login and a failed query also return false, false cannot tell "not followed" apart from
     * "unknown".
     */
    public static boolean isFollowed(long followedUid) {
        LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (loginResponse != null) {
            try {
                Where where = SQLite.select().from(FollowedUser.class).where(FollowedUserTableAdapter.followedUidProperty.is(followedUid));
                where.and(FollowedUserTableAdapter.myUidProperty.is(loginResponse.getUid()));
                FollowedUser followedUser = (FollowedUser) where.querySingle();
                return followedUser != null;
            } catch (Throwable throwable) {
            }
        }

        return false;
    }

    public static void removeFromMyFollowed(long followedUid) {
        LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (loginResponse != null) {
            try {
                // The delete only removes the current user's row for this followed uid.
                Where where = SQLite.delete(FollowedUser.class).where(FollowedUserTableAdapter.followedUidProperty.is(followedUid));
                where.and(FollowedUserTableAdapter.myUidProperty.is(loginResponse.getUid()));
                where.async().execute();
            } catch (Throwable throwable) {
                timber.log.Timber.e(throwable, "%s removeFromMyFollowed error", "MEME-IM");
            }
        }
    }

    public static void saveMyFollowed(long followedUid) {
        LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (loginResponse != null) {
            try {
                timber.log.Timber.i("%s save of my(%d) followed: %d,", "MEME-IM", loginResponse.getUid(), followedUid);
                // This runs synchronously on the caller's thread and stores the followed uid
                // against the current login uid.
                FollowedUser.create(followedUid, loginResponse.getUid()).save();
            } catch (Throwable throwable) {
                timber.log.Timber.e(throwable, "%s saveMyFollowed error", "MEME-IM");
            }
        }
    }

    /**
     * Replaces the whole stored follow list for the current user. A null or empty set returns
     * early, so it never clears existing rows. For example, stored {1,2,3} and input {2,5} end as
     * rows {2,5}.
     */
    public static void saveMyFollowedUsers(Set<Long> followed) {
        if (followed == null || followed.size() == 0) {
            return;
        }
        final LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (loginResponse != null) {
            try {
                final List<FollowedUser> followedUsers = new ArrayList<>();
                for (Long followedUid : followed) {
                    followedUsers.add(FollowedUser.create(followedUid, loginResponse.getUid()));
                }
                // 在一个事务中先删除当前用户的全部关注记录，再批量写入
                FlowManager.getDatabase(NotifyMigrations.class)
                        .beginTransactionAsync(new ITransaction() {
                            @Override
                            public void execute(DatabaseWrapper databaseWrapper) {
                                // The delete is scoped to my uid, so rows belonging to other
                                // accounts survive the replace.
                                SQLite.delete(FollowedUser.class)
                                        .where(FollowedUserTableAdapter.myUidProperty.is(loginResponse.getUid()))
                                        .execute(databaseWrapper);
                                // Because the delete has already run inside the same transaction,
                                // the bulk insert starts from an empty set of rows for this user.
                                FastStoreModelTransaction.Builder fastMessageTransaction = FastStoreModelTransaction
                                        .insertBuilder(FlowManager.getModelAdapter(FollowedUser.class));
                                fastMessageTransaction.addAll(followedUsers);
                                fastMessageTransaction.build().execute(databaseWrapper);
                            }
                        }).build().execute();
            } catch (Throwable throwable) {
                timber.log.Timber.e(throwable, "%s saveMyFollowedUsers error", "MEME-IM");

                LogBuilder logBuilder = LogBuilder.create("FollowData");
                logBuilder.putTag("FollowResult", "fail");
                logBuilder.putDetail("error", "locale_insert_fail");
                logBuilder.send();
            }
        }
    }
}
