/*
 * Keeps an in-memory map from account string to NimUserInfo, shared through a singleton created on
 * first use. buildCache fills it from the NIM SDK's locally stored user infos; once registered
 * through observeUserInfoUpdate2, the observer adds pushed updates and posts the numeric account
 * ids on the EventBus. fetchUserInfo2 asks the server for one account at a time and merges
 * concurrent requests for the same account: later callers join the pending request's callback
 * list, and all waiting callbacks are answered when the result arrives.
 */
package chat.meme.inke.im.userinfo;

import android.text.TextUtils;

import chat.meme.inke.im.ImReflectionUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息缓存
 */
public class UserInfoCache {

    // <account(uid), userinfo>
    private Map<String, NimUserInfo> accountToUserInfo = new ConcurrentHashMap<>();

    /**
     * Registered or removed by observeUserInfoUpdate2; null or empty pushes are dropped before
     * touching the cache.
     */
    private Observer<List<NimUserInfo>> userInfoObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> nimUserInfos) {
            if (nimUserInfos == null || nimUserInfos.isEmpty()) {
                return;
            }
            handleUserInfos(nimUserInfos, true);
        }
    };

    /**
     * Account to callbacks waiting on an in-flight fetch; a present key means a request for that
     * account is pending.
     */
    private Map<String, List<RequestCallback<NimUserInfo>>> accountToCallbacks = new ConcurrentHashMap<>();


    /**
     * checkUpdate is true for server pushes and false for buildCache, so only pushes post an
     * EventBus event.
     */
    private void handleUserInfos(List<NimUserInfo> userInfosFromServer, boolean checkUpdate) {
        if (userInfosFromServer == null || userInfosFromServer.isEmpty()) {
            return;
        }

        List<Long> uids = new ArrayList<>();

        // 数据加入缓存
        for (NimUserInfo userInfo : userInfosFromServer) {
            accountToUserInfo.put(userInfo.getAccount(), userInfo);
            try {
                // Accounts that don't parse as a long stay in the cache but are left out of the
                // posted id list: "123" adds 123L, while a non-numeric account is skipped.
                Long uid = Long.valueOf(userInfo.getAccount());
                uids.add(uid);
            } catch (Exception e) {
            }
        }

        timber.log.Timber.i("%s NimUserInfo: %s", "MEME-IM", accountToUserInfo.toString());

        // The list is non-empty whenever the input was, so with checkUpdate the event is posted
        // even if no account parsed and uids is empty.
        List<String> updatedAccounts = extractAccounts(userInfosFromServer);
        if (checkUpdate && updatedAccounts != null && !updatedAccounts.isEmpty()) {
            EventBus.getDefault().post(ImReflectionUtils.LongIdList.of(uids));
        }
    }


    private void clearAccounts() {
        accountToUserInfo.clear();
    }


    /**
     * Returns null for null or empty input, otherwise one account per info in input order.
     */
    private List<String> extractAccounts(List<NimUserInfo> userInfos) {

        if (userInfos == null || userInfos.isEmpty()) {
            return null;
        }

        List<String> accounts = new ArrayList<>(userInfos.size());

        for (NimUserInfo userInfo : userInfos) {
            accounts.add(userInfo.getAccount());
        }

        return accounts;
    }


    public static UserInfoCache getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Holder class idiom: INSTANCE is created when getInstance first loads this class.
     */
    static class InstanceHolder {
        static final UserInfoCache INSTANCE = new UserInfoCache();
    }

    public void putUserInfo(NimUserInfo userInfo) {
        // A null info is ignored; infos are keyed by getAccount.
        if (accountToUserInfo == null || userInfo == null) return;
        accountToUserInfo.put(userInfo.getAccount(), userInfo);
    }

    public void buildCache() {

        // 构建用户资料缓存
        List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getAllUserInfo();
        handleUserInfos(userInfos, false);

        timber.log.Timber.i("%s build IMUserInfoCache completed, users count = %d", "MEME-IM", accountToUserInfo.size());
    }

    public void clearCache() {
        clearAccounts();
    }

    public NimUserInfo getUserInfo(String account) {

        // A null or empty account returns null after logging the current map.
        if (!TextUtils.isEmpty(account) && accountToUserInfo != null) {
            return accountToUserInfo.get(account);
        }

        timber.log.Timber.i("%s , getUserInfo null, account= %s , account2UserMap= %s", "MEME-IM", account, accountToUserInfo.toString());

        return null;
    }


    public void fetchUserInfo2(String account, RequestCallback<NimUserInfo> callback) {
        if (TextUtils.isEmpty(account)) {
            return;
        }

        // 如果正在查询，直接加入callback
        if (accountToCallbacks.containsKey(account)) {
            if (callback != null) {
                accountToCallbacks.get(account).add(callback);
            }
            return;
        }

        // 如果没有查询，加入查询列表
        List<RequestCallback<NimUserInfo>> callbacks = new ArrayList<>();
        if (callback != null) {
            callbacks.add(callback);
        }
        // Registered before the fetch starts, so calls arriving meanwhile take the branch above.
        accountToCallbacks.put(account, callbacks);

        List<String> accountList = new ArrayList<>(1);
        accountList.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accountList)
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        // On exception every waiting callback gets onException and the entry is
                        // removed, so the next call for this account fetches again.
                        if (exception != null) {
                            List<RequestCallback<NimUserInfo>> waiting = accountToCallbacks.remove(account);
                            if (waiting != null) {
                                for (RequestCallback<NimUserInfo> requestCallback : waiting) {
                                    requestCallback.onException(exception);
                                }
                            }
                        } else {
                            NimUserInfo userInfo = null;
                            // Checks whether any caller supplied a callback; a fetch started with
                            // a null callback may have none.
                            boolean completed = accountToCallbacks.get(account).size() > 0;
                            if (code == 200 && result != null && !result.isEmpty()) {
                                // Only the first result is used, since exactly one account was
                                // requested.
                                userInfo = result.get(0);
                            }

                            if (completed) {
                                for (RequestCallback<NimUserInfo> requestCallback : accountToCallbacks.get(account)) {
                                    // Code 200 counts as success even with an empty result, in
                                    // which case callbacks receive null.
                                    if (code == 200) {
                                        requestCallback.onSuccess(userInfo);
                                    } else {
                                        requestCallback.onFailed(code);
                                    }
                                }
                            }
                            // Removing the entry lets a later call for this account start a fresh
                            // fetch.
                            accountToCallbacks.remove(account);
                        }
                    }
                });
    }


    public void observeUserInfoUpdate2(boolean register) {
        // register true adds the observer and false removes it.
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoObserver, register);
    }

}
