package chat.meme.inke.im.network;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.im.ImManager;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.event.MsgUnreadChangeEvent;
import chat.meme.inke.im.model.IRecentContact;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.LoginSessionManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The app's entry to the IM service: IM login with a token from the app server, the black list,
 * per-contact notify settings, unread counts and conversation removal.
 */
public class ImNetworkManager {

    /**
     * Every change of the recent contacts may change the unread counts; the home tabs and the live
     * room refresh their unread marks on these events.
     */
    private static final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            EventBus.getDefault().post(new ImReflectionUtils.UnreadMsgEvent());
            EventBus.getDefault().post(new MsgUnreadChangeEvent());
        }
    };

    /**
     * Logs the stored session in to IM again (app start with a saved login).
     */
    public static void init() {
        long uid = LoginSessionManager.getUid();
        if (uid > 0) {
            loginIm(uid);
        }
    }

    public static void onUserLogin(long uid, boolean isNewUser) {
        Timber.d("%s onUserLogin uid: %d, new user: %b", "MEME-IM", uid, isNewUser);
        loginIm(uid);
    }

    /**
     * Asks the app server for this user's IM token, then logs in to IM with it; ImManager then
     * registers the IM observers.
     */
    private static void loginIm(final long uid) {
        FpnnClient.getIMToken(Schedulers.io(), AndroidSchedulers.mainThread(), new IMTokenParams(uid),
                new SimpleSubscriber<ObjectReturn<IMTokenResponse>>(StreamingApplication.getInstance()) {
                    @Override
                    public void onNext(ObjectReturn<IMTokenResponse> response) {
                        super.onNext(response);
                        IMTokenResponse tokenResponse = response == null ? null
                                : response.getReturnObject(IMTokenResponse.class);
                        if (tokenResponse == null || tokenResponse.token == null) {
                            Timber.d("%s no IM token for %d", "MEME-IM", uid);
                            return;
                        }
                        final String account = String.valueOf(uid);
                        NIMClient.getService(AuthService.class).login(new LoginInfo(account, tokenResponse.token))
                                .setCallback(new RequestCallback<LoginInfo>() {
                                    @Override
                                    public void onSuccess(LoginInfo loginInfo) {
                                        ImManager.login(account);
                                        NIMClient.getService(MsgServiceObserve.class)
                                                .observeRecentContact(recentContactObserver, true);
                                        recentContactObserver.onEvent(null);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        Timber.d("%s IM login failed: %d", "MEME-IM", code);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        Timber.e(throwable);
                                    }
                                });
                    }
                });
    }

    public static boolean isInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    public static boolean isInBlacklist(String account) {
        return isInBlackList(account);
    }

    /**
     * A contact on the own black list is blocked: nothing is sent to it.
     */
    public static boolean isBlocked(String account) {
        return isInBlackList(account);
    }

    public static List<String> getBlackList() {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    public static void addToBlackList(String account, RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(callback);
    }

    public static void removeFromBlackList(String account, RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(callback);
    }

    public static void setMessageNotify(String account, boolean notify, RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class).setMessageNotify(account, notify).setCallback(callback);
    }

    public static void updatePushConfig(boolean enable, RequestCallback<Void> callback) {
        NIMClient.getService(MixPushService.class).enable(enable).setCallback(callback);
    }

    /**
     * True when a conversation with account exists.
     */
    public static boolean isOnChat(String account) {
        return NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P) != null;
    }

    public static int getUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(account, sessionType);
        return contact == null ? 0 : contact.getUnreadCount();
    }

    /**
     * Unread chat messages or unread notifications (the message tab shows both).
     */
    public static boolean hasUnreadMessages() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0
                || NotifyMessageManager.getInstance().getUnreadCount() > 0;
    }

    public static boolean hasUnreadMessage() {
        return hasUnreadMessages();
    }

    /**
     * Removes the conversation from the recent contacts; the lists showing it drop it on the
     * RecentContactHolder event.
     */
    public static void deleteRecentContact(int position, IRecentContact recentContact) {
        if (recentContact == null) {
            return;
        }
        if (recentContact.getModule() instanceof RecentContact) {
            NIMClient.getService(MsgService.class).deleteRecentContact((RecentContact) recentContact.getModule());
        }
        ImReflectionUtils.RecentContactHolder holder = new ImReflectionUtils.RecentContactHolder();
        holder.recentContact = recentContact;
        EventBus.getDefault().post(holder);
        recentContactObserver.onEvent(null);
    }

    /**
     * Deletes the stored messages of the conversation with account.
     */
    public static void deleteMessages(String account) {
        NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
    }

    public static void clearMessages(String account) {
        deleteMessages(account);
    }
}
