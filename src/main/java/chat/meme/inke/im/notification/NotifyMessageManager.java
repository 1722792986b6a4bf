package chat.meme.inke.im.notification;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.ImReflectionUtils.EventPayloadBuilder;
import chat.meme.inke.im.ImReflectionUtils.NotifyRefreshEvent;
import chat.meme.inke.im.notification.message.CommentNotifyMessage;
import chat.meme.inke.im.notification.message.CommentNotifyMessageAdapter;
import chat.meme.inke.im.notification.message.FollowNotifyMessage;
import chat.meme.inke.im.notification.message.FollowNotifyMessageAdapter;
import chat.meme.inke.im.notification.message.GiftNotifyMessage;
import chat.meme.inke.im.notification.message.GiftNotifyMessageAdapter;
import chat.meme.inke.im.notification.message.IMNotifyMessage;
import chat.meme.inke.im.notification.message.LikeNotifyMessage;
import chat.meme.inke.im.notification.message.LikeNotifyMessageAdapter;
import chat.meme.inke.im.notification.message.NobleReportNotifyMessage;
import chat.meme.inke.im.notification.message.SimpleNotifyMessage;
import chat.meme.inke.nobility.report.NobilityReport;
import chat.meme.inke.utils.LoginSessionManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class NotifyMessageManager {

    private CustomNotificationObserver observer = new CustomNotificationObserver();

    private NotifyMessageManager() {
    }

    public static NotifyMessageManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {//LazyHolder
        public static NotifyMessageManager instance = new NotifyMessageManager();
    }

    public void registerObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, true);
    }

    public void unregisterObserver() {
        try {
            if (observer != null) {
                NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, false);
            }
        } catch (Exception ignore) {
            timber.log.Timber.e(ignore);
        }
    }

    public void deleteByType(String type) {
        try {
            switch (type) {
                case "comment":
                    SQLite.delete(CommentNotifyMessage.class)
                            .where(CommentNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                            .async().execute();
                    break;
                case "follow":
                    SQLite.delete(FollowNotifyMessage.class)
                            .where(FollowNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                            .async().execute();
                    break;
                case "like":
                    SQLite.delete(LikeNotifyMessage.class)
                            .where(LikeNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                            .async().execute();
                    break;
                case "gift":
                    SQLite.delete(GiftNotifyMessage.class)
                            .where(GiftNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                            .async().execute();
                    break;
            }
        } catch (Throwable ignore) {
        }
    }

    public void markTypeRead(String type, boolean postMessage) {

        try {
            FlowManager.getDatabase(NotifyMigrations.class)
                    .beginTransactionAsync(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            switch (type) {
                                case "comment":
                                    SQLite.update(CommentNotifyMessage.class)
                                            .set(CommentNotifyMessageAdapter.readState.eq(true))
                                            .where(CommentNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                            .and(CommentNotifyMessageAdapter.readState.eq(false))
                                            .execute();
                                    break;
                                case "follow":
                                    SQLite.update(FollowNotifyMessage.class)
                                            .set(FollowNotifyMessageAdapter.readState.eq(true))
                                            .where(FollowNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                            .and(FollowNotifyMessageAdapter.readState.eq(false))
                                            .execute();
                                    break;
                                case "like":
                                    SQLite.update(LikeNotifyMessage.class)
                                            .set(LikeNotifyMessageAdapter.readState.eq(true))
                                            .where(LikeNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                            .and(LikeNotifyMessageAdapter.readState.eq(false))
                                            .execute();
                                    break;
                                case "gift":
                                    SQLite.update(GiftNotifyMessage.class)
                                            .set(GiftNotifyMessageAdapter.readState.eq(true))
                                            .where(GiftNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                            .and(GiftNotifyMessageAdapter.readState.eq(false))
                                            .execute();
                                    break;
                            }

                            if (postMessage) {
                                EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(NotifyRefreshEvent.class));
                                EventBus.getDefault().post(createUnreadEvent());
                            }
                        }
                    }).build().execute();
        } catch (Throwable ignored) {
        }
    }

    public void markAllRead(boolean postMessage) {
        FlowManager.getDatabase(NotifyMigrations.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        SQLite.update(LikeNotifyMessage.class)
                                .set(LikeNotifyMessageAdapter.readState.eq(true))
                                .where(LikeNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                .and(LikeNotifyMessageAdapter.readState.eq(false))
                                .execute(databaseWrapper);

                        SQLite.update(CommentNotifyMessage.class)
                                .set(CommentNotifyMessageAdapter.readState.eq(true))
                                .where(CommentNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                .and(CommentNotifyMessageAdapter.readState.eq(false))
                                .execute(databaseWrapper);

                        SQLite.update(FollowNotifyMessage.class)
                                .set(FollowNotifyMessageAdapter.readState.eq(true))
                                .where(FollowNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                .and(FollowNotifyMessageAdapter.readState.eq(false))
                                .execute(databaseWrapper);

                        SQLite.update(GiftNotifyMessage.class)
                                .set(GiftNotifyMessageAdapter.readState.eq(true))
                                .where(GiftNotifyMessageAdapter.ownId.is(getCurrentUserId()))
                                .and(GiftNotifyMessageAdapter.readState.eq(false))
                                .execute(databaseWrapper);

                        if (postMessage) {
                            EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(NotifyRefreshEvent.class));
                            EventBus.getDefault().post(createUnreadEvent());
                        }
                    }
                }).build().execute();
    }

    public String getCurrentUserId() {
        return String.valueOf(LoginSessionManager.getUid());
    }

    public int getUnreadCountByType(String type) {
        int unReadNumber = 0;
        try {
            long likeNotifyMessageCount = 0;
            switch (type) {
                case "comment":
                    Where com = SQLite.selectCountOf().from(CommentNotifyMessage.class).where(CommentNotifyMessageAdapter.readState.is(false));
                    com.and(CommentNotifyMessageAdapter.ownId.is(getCurrentUserId()));
                    likeNotifyMessageCount = com.count();
                    break;
                case "follow":
                    Where fcom = SQLite.selectCountOf().from(FollowNotifyMessage.class).where(FollowNotifyMessageAdapter.readState.is(false));
                    fcom.and(FollowNotifyMessageAdapter.ownId.is(getCurrentUserId()));
                    likeNotifyMessageCount = fcom.count();
                    break;
                case "like":
                    Where lcom = SQLite.selectCountOf().from(LikeNotifyMessage.class).where(LikeNotifyMessageAdapter.readState.is(false));
                    lcom.and(LikeNotifyMessageAdapter.ownId.is(getCurrentUserId()));
                    likeNotifyMessageCount = lcom.count();
                    break;
                case "gift":
                    Where gcom = SQLite.selectCountOf().from(GiftNotifyMessage.class).where(GiftNotifyMessageAdapter.readState.is(false));
                    gcom.and(GiftNotifyMessageAdapter.ownId.is(getCurrentUserId()));
                    likeNotifyMessageCount = gcom.count();
                    break;
            }
            unReadNumber = (int) likeNotifyMessageCount;
        } catch (Throwable ignored) {
        }

        return unReadNumber;

    }

    public int getUnreadCount() {
        int unReadNumber = 0;
        try {
            Where flikeNotifyMessageCount = SQLite.selectCountOf().from(FollowNotifyMessage.class).where(FollowNotifyMessageAdapter.ownId.is(getCurrentUserId()));
            flikeNotifyMessageCount.and(FollowNotifyMessageAdapter.readState.is(false));
            long likeNotifyMessageCount = flikeNotifyMessageCount.count();
            Where fCommentNotifyMessageCount = SQLite.selectCountOf().from(CommentNotifyMessage.class).where(CommentNotifyMessageAdapter.ownId.is(getCurrentUserId()));
            fCommentNotifyMessageCount.and(CommentNotifyMessageAdapter.readState.is(false));
            likeNotifyMessageCount += fCommentNotifyMessageCount.count();
            Where flLikeNotifyMessageCount = SQLite.selectCountOf().from(LikeNotifyMessage.class).where(LikeNotifyMessageAdapter.ownId.is(getCurrentUserId()));
            flLikeNotifyMessageCount.and(LikeNotifyMessageAdapter.readState.is(false));
            likeNotifyMessageCount += flLikeNotifyMessageCount.count();

            Where fGiftNotifyMessageCount = SQLite.selectCountOf().from(GiftNotifyMessage.class).where(GiftNotifyMessageAdapter.ownId.is(getCurrentUserId()));
            fGiftNotifyMessageCount.and(GiftNotifyMessageAdapter.readState.is(false));
            likeNotifyMessageCount += fGiftNotifyMessageCount.count();

            unReadNumber = (int) likeNotifyMessageCount;

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return unReadNumber;
    }

    public IMNotifyMessage getLatestMessage() {
        IMNotifyMessage message = null;
        try {
            //获取最后一条关注通知
            Where flfMessage = SQLite.select().from(FollowNotifyMessage.class).where(FollowNotifyMessageAdapter.ownId.is(getCurrentUserId()));
            flfMessage.orderBy(FollowNotifyMessageAdapter.time, false);
            IMNotifyMessage lastfNotifyMessage = (FollowNotifyMessage) flfMessage.querySingle();

            //获取最后一条评论通知
            Where fcMessage = SQLite.select().from(CommentNotifyMessage.class).where(CommentNotifyMessageAdapter.ownId.is(getCurrentUserId()));
            fcMessage.orderBy(FollowNotifyMessageAdapter.time, false);
            IMNotifyMessage lastNotifyMessage = (CommentNotifyMessage) fcMessage.querySingle();

            //取两者中较新的一条，时间相同时取关注
            if (lastfNotifyMessage == null || (lastNotifyMessage != null && lastfNotifyMessage.time < lastNotifyMessage.time)) {
                message = lastNotifyMessage;
            } else {
                message = lastfNotifyMessage;
            }

            //获取最后一条赞通知
            Where flflfMessage = SQLite.select().from(LikeNotifyMessage.class).where(LikeNotifyMessageAdapter.ownId.eq(getCurrentUserId()));
            flflfMessage.orderBy(FollowNotifyMessageAdapter.time, false);
            IMNotifyMessage lastLikeNotifyMessage = (LikeNotifyMessage) flflfMessage.querySingle();

            if (message == null || (lastLikeNotifyMessage != null && (message.time < lastLikeNotifyMessage.time))) {
                message = lastLikeNotifyMessage;
            }

            Where fgiftMessage = SQLite.select().from(GiftNotifyMessage.class).where(GiftNotifyMessageAdapter.ownId.eq(getCurrentUserId()));
            fgiftMessage.orderBy(GiftNotifyMessageAdapter.time, false);
            IMNotifyMessage lastLastNotifyMessage = (GiftNotifyMessage) fgiftMessage.querySingle();

            if (message == null || (lastLastNotifyMessage != null && (message.time < lastLastNotifyMessage.time))) {
                message = lastLastNotifyMessage;
            }

            if (message != null) {
                timber.log.Timber.i("%s getLastFollowNotifyData: %s", "MEME-IM", message.toString());
            }

        } catch (Throwable e) {
        }

        return message;
    }

    public EventPayloadBuilder createUnreadEvent() {
        EventPayloadBuilder unreadPayload = new EventPayloadBuilder();
        IMNotifyMessage lastNotify = getLatestMessage();
        if (lastNotify != null) {
            unreadPayload.withType(getUnreadCount());
            unreadPayload.withTitle(getMessageText(lastNotify));
            unreadPayload.withContent(lastNotify.operation);
        } else {
            unreadPayload.withType(0);
            unreadPayload.withTitle(null);
            unreadPayload.withContent(null);
        }
        return unreadPayload;
    }

    public String getMessageText(IMNotifyMessage message) {
        String text = "";
        if (message instanceof FollowNotifyMessage) {
            text = StreamingApplication.getMultiLangContext().getString(R.string.followed_message_nofify, message.getName());
        } else if (message instanceof CommentNotifyMessage) {
            text = StreamingApplication.getMultiLangContext().getString(R.string.comment_message_notify, message.getName());
        } else if (message instanceof LikeNotifyMessage) {
            text = StreamingApplication.getMultiLangContext().getString(R.string.like_message_notify, message.getName());
        } else if (message instanceof GiftNotifyMessage) {
            text = StreamingApplication.getMultiLangContext().getString(R.string.gift_offline_moment_message, message.getName());
        }

        return text;
    }

    public void loadCommentPage(int size, int pageIndex, ListCallback<CommentNotifyMessage> callback) {

        Where com = SQLite.select().from(CommentNotifyMessage.class).where(CommentNotifyMessageAdapter.ownId.is(getCurrentUserId()));
        com.orderBy(CommentNotifyMessageAdapter.time, false);
        com.limit(size);
        com.offset(pageIndex * size);

        AsyncQuery<CommentNotifyMessage> comMsgTransaction = com.async();
        comMsgTransaction.queryListResultCallback(new QueryTransaction.QueryResultListCallback<CommentNotifyMessage>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<CommentNotifyMessage> tResult) {
                if (callback != null) {
                    callback.onResult(tResult);
                }
            }
        });
        comMsgTransaction.execute();
    }

    public void loadFollowPage(int size, int pageIndex, ListCallback<FollowNotifyMessage> callback) {

        Where fcom = SQLite.select().from(FollowNotifyMessage.class).where(FollowNotifyMessageAdapter.ownId.is(getCurrentUserId()));
        fcom.orderBy(FollowNotifyMessageAdapter.time, false);
        fcom.limit(size);
        fcom.offset(pageIndex * size);

        AsyncQuery<FollowNotifyMessage> comMsgTransaction = fcom.async();
        comMsgTransaction.queryListResultCallback(new QueryTransaction.QueryResultListCallback<FollowNotifyMessage>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<FollowNotifyMessage> tResult) {
                if (callback != null) {
                    callback.onResult(tResult);
                }
            }
        });
        comMsgTransaction.execute();
    }

    public void loadLikePage(int size, int pageIndex, ListCallback<LikeNotifyMessage> callback) {

        Where lcom = SQLite.select().from(LikeNotifyMessage.class).where(LikeNotifyMessageAdapter.ownId.is(getCurrentUserId()));
        lcom.orderBy(LikeNotifyMessageAdapter.time, false);
        lcom.limit(size);
        lcom.offset(pageIndex * size);

        AsyncQuery<LikeNotifyMessage> comMsgTransaction = lcom.async();
        comMsgTransaction.queryListResultCallback(new QueryTransaction.QueryResultListCallback<LikeNotifyMessage>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<LikeNotifyMessage> tResult) {
                if (callback != null) {
                    callback.onResult(tResult);
                }
            }
        });
        comMsgTransaction.execute();
    }

    public void loadGiftPage(int size, int pageIndex, ListCallback<GiftNotifyMessage> callback) {

        Where lcom = SQLite.select().from(GiftNotifyMessage.class).where(GiftNotifyMessageAdapter.ownId.is(getCurrentUserId()));
        lcom.orderBy(GiftNotifyMessageAdapter.time, false);
        lcom.limit(size);
        lcom.offset(pageIndex * size);

        AsyncQuery<GiftNotifyMessage> comMsgTransaction = lcom.async();
        comMsgTransaction.queryListResultCallback(new QueryTransaction.QueryResultListCallback<GiftNotifyMessage>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<GiftNotifyMessage> tResult) {
                if (callback != null) {
                    callback.onResult(tResult);
                }
            }
        });
        comMsgTransaction.execute();
    }

    public static abstract class ListCallback<T extends IMNotifyMessage> {
        public abstract void onResult(List<T> result);
    }

    private class CustomNotificationObserver implements Observer<CustomNotification> {

        @Override
        public void onEvent(CustomNotification message) {
            if (message == null || message.getContent() == null) {
                return;
            }

            String content = message.getContent();
            try {
                IMNotifyMessage msg = IMNotifyMessage.convert(message.getContent());
                if (msg == null) {
                    return;
                }

                if (msg instanceof SimpleNotifyMessage) {
                    //disaptch without save...
                    EventBus.getDefault().post(msg);
                    ((SimpleNotifyMessage) msg).dispatch();
                    return;
                }

                if (msg instanceof NobleReportNotifyMessage) {
                    NobleReportNotifyMessage n = ((NobleReportNotifyMessage) msg);
                    NobilityReport reportIns = new NobilityReport(n.content, n.lastTime);
                    reportIns.shown = false;
                    reportIns.async().save();
                    return;
                }

                msg.fromAccount = message.getFromAccount();
                msg.time = message.getTime();
                msg.userInfo.account = message.getFromAccount();
                msg.readState = false;
                msg.ownId = String.valueOf(LoginSessionManager.getUid());

                if (msg instanceof GiftNotifyMessage) {
                    GiftNotifyMessage gmsg = ((GiftNotifyMessage) msg);
                    gmsg.giftTabId = System.currentTimeMillis();
                }

                msg.saveToLocal();

                EventPayloadBuilder unreadPayload = (EventPayloadBuilder) ImReflectionUtils.newInstanceOf(EventPayloadBuilder.class);
                String messageTitle = getMessageText(msg);
                int unreadCount = getUnreadCount();
                unreadPayload.withTitle(messageTitle);
                unreadPayload.withContent(msg.operation);
                unreadPayload.withType(unreadCount);

                EventBus.getDefault().post(unreadPayload);
                EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(NotifyRefreshEvent.class));
            } catch (Throwable t) {
                timber.log.Timber.e(t, "%s CustomNotification: %s", "MEME-IM", "parse json error");
            }
        }
    }
}
