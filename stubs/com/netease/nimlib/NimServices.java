/* Stand-in for the NetEase NIM SDK (not served): in-memory IM service with no server. */
package com.netease.nimlib;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.MsgServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The service objects behind NIMClient.getService, and the login state they share. */
public final class NimServices {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static volatile String account;
    private static volatile boolean notificationEnabled = true;

    static {
        MsgServiceImpl msg = new MsgServiceImpl();
        services.put(MsgService.class, msg);
        services.put(MsgServiceObserve.class, msg);
        Auth auth = new Auth();
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        Users users = new Users();
        services.put(UserService.class, users);
        services.put(UserServiceObserve.class, users);
        services.put(FriendService.class, new Friends());
        services.put(MixPushService.class, new MixPush());
    }

    private NimServices() {
    }

    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            throw new IllegalArgumentException("no IM service " + type.getName());
        }
        return type.cast(service);
    }

    public static StatusCode status() {
        return account == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    /** The logged-in account, or null. */
    public static String account() {
        return account;
    }

    /**
     * The flag is only stored here and nothing reads it, whereas the SDK's toggleNotification
     * turns its status-bar notifications of new messages on or off.
     */
    public static void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    /** Login is local: any account with a token is let in; logout ends it. */
    static final class Auth implements AuthService, AuthServiceObserver {
        private final ObserverList<StatusCode> statusObservers = new ObserverList<>();

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()
                    || info.getToken() == null || info.getToken().isEmpty()) {
                statusObservers.notify(StatusCode.PWD_ERROR);
                return DoneFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            statusObservers.notify(StatusCode.LOGINING);
            account = info.getAccount();
            statusObservers.notify(StatusCode.LOGINED);
            return DoneFuture.success(info);
        }

        @Override
        public void logout() {
            if (account != null) {
                account = null;
                statusObservers.notify(StatusCode.UNLOGIN);
            }
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            statusObservers.register(observer, register);
        }
    }

    /**
     * No profile server: the profiles held here are answered; an account with none gets a bare profile
     * carrying only that account (empty name and avatar).
     */
    static final class Users implements UserService, UserServiceObserve {
        /**
         * No code here ever adds to this map, so it stays empty, unlike the SDK's local profile
         * cache, which fills as profiles are fetched from the server.
         */
        private final Map<String, NimUserInfo> profiles = Collections.synchronizedMap(new HashMap<String, NimUserInfo>());
        /**
         * Nothing here ever notifies these observers, whereas the SDK calls them when user
         * profiles change.
         */
        private final ObserverList<List<NimUserInfo>> updateObservers = new ObserverList<>();

        @Override
        public List<NimUserInfo> getAllUserInfo() {
            synchronized (profiles) {
                return new ArrayList<>(profiles.values());
            }
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            List<NimUserInfo> found = new ArrayList<>();
            for (String one : accounts) {
                NimUserInfo info = profiles.get(one);
                found.add(info != null ? info : new BareProfile(one));
            }
            return DoneFuture.success(found);
        }

        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            updateObservers.register(observer, register);
        }
    }

    /** The profile of an account whose details are not known here. */
    static final class BareProfile implements NimUserInfo {
        private final String account;

        BareProfile(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getAvatar() {
            return "";
        }

        @Override
        public String getSignature() {
            return null;
        }

        @Override
        public String getEmail() {
            return null;
        }

        @Override
        public String getMobile() {
            return null;
        }

        @Override
        public String getExtension() {
            return null;
        }

        @Override
        public Map<String, Object> getExtensionMap() {
            return null;
        }
    }

    /** The black list and the accounts whose messages are not notified, kept in memory. */
    static final class Friends implements FriendService {
        private final Set<String> blackList = Collections.synchronizedSet(new LinkedHashSet<String>());
        private final Set<String> muted = Collections.synchronizedSet(new LinkedHashSet<String>());

        @Override
        public boolean isInBlackList(String account) {
            return blackList.contains(account);
        }

        @Override
        public List<String> getBlackList() {
            synchronized (blackList) {
                return new ArrayList<>(blackList);
            }
        }

        @Override
        public InvocationFuture<Void> addToBlackList(String account) {
            blackList.add(account);
            return DoneFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String account) {
            blackList.remove(account);
            return DoneFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
            if (notify) {
                muted.remove(account);
            } else {
                muted.add(account);
            }
            return DoneFuture.success(null);
        }

        @Override
        public boolean isNeedMessageNotify(String account) {
            return !muted.contains(account);
        }
    }

    /**
     * FCM push of IM messages: the switch is kept; no push service sends here, so an intent is an
     * IM push only when it carries the payload extra.
     */
    static final class MixPush implements MixPushService {
        static final String EXTRA_PAYLOAD = "com.netease.nim.EXTRA.FCM_PAYLOAD";
        private volatile boolean enabled = true;

        @Override
        public InvocationFuture<Void> enable(boolean enable) {
            enabled = enable;
            return DoneFuture.success(null);
        }

        @Override
        public boolean isEnable() {
            return enabled;
        }

        @Override
        public boolean isFCMIntent(Intent intent) {
            return intent != null && intent.hasExtra(EXTRA_PAYLOAD);
        }

        @Override
        public String parseFCMPayload(Intent intent) {
            return intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        }
    }
}
