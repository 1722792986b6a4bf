/*
 * Finds gift messages in a one-to-one chat that have not yet been recorded, stores a GiftRecord
 * row for each, and can queue them for on-screen playback. initRecord runs on the io scheduler. It
 * reads the newest insertTime recorded from the chat partner to the current user, uses that time
 * as an anchor to load up to 150 newer custom messages, and hands them to saveAndPlayGiftMsg. That
 * method drops non-gift messages and those whose uuid already has a read record. saveGiftRecords
 * then inserts rows asynchronously and, when autoPlay is set, handleGiftMessages turns each
 * message into a GiftDispatchRequest for the dispatcher.
 */
package chat.meme.inke.im.chat.gift;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.GiftShowDispatcher;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.base.ImMessageReceiveCallback;
import chat.meme.inke.im.mdouleImpl.GiftAttachment;
import chat.meme.inke.im.mdouleImpl.ImGiftMessage;
import chat.meme.inke.im.mdouleImpl.NIMUserInfo;
import chat.meme.inke.im.notification.NotifyMigrations;
import chat.meme.inke.im.userinfo.UserInfoCache;
import chat.meme.inke.utils.LoginSessionManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class ImGiftPresenter extends BaseLifecyclePresenter implements ImMessageReceiveCallback {

    /**
     * Every request built in handleGiftMessages goes through this dispatcher.
     */
    private final GiftShowDispatcher giftShowQueue;
    private final MsgService msgService;
    /**
     * Holds only the latest auto-play subscription, because each saveGiftRecords call overwrites
     * it.
     */
    private Subscription subscription;
    /**
     * When false, records are still saved but nothing is dispatched for playback.
     */
    private final boolean autoPlay;
    private static final String TAG = "ImGiftPresenter";
    /**
     * Snapshot taken at construction; its nickname and portrait become senderName and senderAvatar
     * on every dispatch, and both stay null if it was null.
     */
    private UserInfo currentUser;

    public ImGiftPresenter(Lifecycle lifecycle, boolean autoPlay) {
        super(lifecycle);
        this.autoPlay = autoPlay;
        this.currentUser = PersonalInfoHandler.getUserInfo();
        this.giftShowQueue = new GiftShowDispatcher();
        this.msgService = NIMClient.getService(MsgService.class);
    }

    /**
     * Reads the avatar from the user info cache; on a miss it starts a fetch and returns null, so
     * only a later call for the same account can get the avatar.
     */
    private String getUserAvatar(String accountId) {
        NimUserInfo imUserInfo =
                UserInfoCache.getInstance().getUserInfo(accountId);
        if (imUserInfo == null) {
            UserInfoCache.getInstance().fetchUserInfo2(accountId, null);
            return null;
        }
        return new NIMUserInfo(imUserInfo).getAvatar();
    }

    /**
     * Each guard below skips only the current message, not the rest of the batch.
     */
    private void handleGiftMessages(IMMessage... giftMessages) {
        // Runs on the io scheduler after saving, so it checks first whether the presenter has been
        // destroyed.
        if(isDestroy()) return;
        if (giftMessages == null || giftMessages.length == 0) {
            return;
        }
        long currentId = LoginSessionManager.getUid();
        String currentName = null;
        String currentAvatar = null;
        UserLiteInfo currentUser = this.currentUser;
        if (currentUser != null) {
            currentName = currentUser.getNickName();
            currentAvatar = currentUser.getPortraitUrl();
        }
        for (IMMessage msg : giftMessages) {
            // The sender account is parsed as a long so it can be compared with the logged-in uid,
            // which skips the user's own gifts.
            long targetFromId = Long.parseLong(msg.getFromAccount());
            String targetFromName = msg.getFromNick();
            // filter self
            if (targetFromId == currentId) continue;
            if (msg.getMsgType() != MsgTypeEnum.custom) continue;
            MsgAttachment attachment = msg.getAttachment();
            if (!(attachment instanceof GiftAttachment)) continue;
            ImGiftMessage giftMessage = ((GiftAttachment) attachment).getMessage();
            if (giftMessage == null) continue;
            // Both values must be all digits before they are parsed further down.
            if (!TextUtils.isDigitsOnly(giftMessage.giftId) ||
                    !TextUtils.isDigitsOnly(giftMessage.giftNum)) {
                continue;
            }
            long giftId = Long.parseLong(giftMessage.giftId);
            GiftItem item = GiftCache.getInstance().fetchItem(giftId, true);
            // A gift that the cache cannot supply is skipped.
            if (item == null) continue;
            // A random gift is shown with animation, using the item fetched by returnGiftId, as
            // set in the request below.
            boolean showEffect = item.isRandomGift();
            long returnGiftId = -1;
            // lucky
            if (!TextUtils.isEmpty(giftMessage.returnGiftId)) {
                returnGiftId = Long.parseLong(giftMessage.returnGiftId);
            }
            // Level gifts take their seat index from giftLevel; all other gifts, and level gifts
            // without a level, use 1.
            int seatIndex = 1;
            if (item.isLevelGift()) {
                if (!TextUtils.isEmpty(giftMessage.giftLevel)) {
                    seatIndex = Integer.parseInt(giftMessage.giftLevel);
                }
            }
            // resolve agent item
            if (item.isLuckyGift() && returnGiftId > 0) {
                GiftItem returnItem = GiftCache.getInstance().fetchItem(returnGiftId, true);
                if (returnItem != null) item = returnItem;
            }

            String type = item.getType();
            String targetToName = null;
            String giftExtra = null;
            // For type dear, receiverName gets the sender's avatar, which may be null on a cache
            // miss; other text gifts carry their first gift word as the text message.
            if (type.equals("dear")) {
                targetToName = getUserAvatar(msg.getFromAccount());
            } else {
                if (item.isTextGift()) {
                    List<String> words = giftMessage.giftWords;
                    if (words != null && words.size() > 0) {
                        giftExtra = giftMessage.giftWords.get(0);
                    }
                }
            }
            // Example: giftId 12, no returnGiftId, not random: giftItem is item 12, giftId is -1
            // and fightRoomId is -1. A random gift with returnGiftId 30 gets item 30 as giftItem,
            // the resolved item's id as giftId, and animation on.
            GiftShowDispatcher.GiftDispatchRequest request = new GiftShowDispatcher.GiftDispatchRequest();
            request.giftItem = showEffect ? GiftCache.getInstance().fetchItem(returnGiftId, true) : item;
            request.count = Integer.parseInt(giftMessage.giftNum);
            request.fromBroadcast = false;
            request.withAnimation = showEffect;
            request.giftId = showEffect ? item.getId() : returnGiftId;
            request.senderUid = targetFromId;
            request.senderLevel = 0;
            // senderName and senderAvatar come from the current user, while the real sender's
            // nickname goes into senderExtra.
            request.senderName = currentName;
            request.senderAvatar = currentAvatar;
            request.senderExtra = targetFromName;
            request.receiverName = targetToName;
            request.fansBorder = null;
            request.textMessage = giftExtra;
            request.flags = 64;
            request.senderId = giftId;
            request.seatIndex = seatIndex;
            // A fightCowStatus that is not a number leaves fightResult at its default, and the
            // dispatch still goes ahead.
            try {
                request.fightResult = Integer.parseInt(giftMessage.fightCowStatus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            request.fightRoomId = returnGiftId;
            giftShowQueue.dispatch(request);
        }
    }

    /**
     * Loads custom messages newer than the anchor, up to the current time and at most 150, through
     * the SDK's internal helper. Any Throwable propagates so that initRecord can fall back to the
     * public MsgService query.
     */
    private List<IMMessage> queryGiftMessages(List<MsgTypeEnum> types, com.netease.nimlib.session.IMMessageImpl anchor) throws Throwable {
        return com.netease.nimlib.session.MsgDBHelper.queryMessageListByTypes(types,
                anchor,
                System.currentTimeMillis(),
                QueryDirectionEnum.QUERY_NEW,
                150);
    }

    /**
     * Builds one read record per message, addressed from the sender to the current user and
     * stamped with the save time; initRecord later uses that time as its next anchor.
     */
    private void saveGiftRecords(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) return;

        long currentId = LoginSessionManager.getUid();
        ArrayList<GiftRecord> records = new ArrayList<>();
        for (IMMessage message : messages) {
            GiftRecord record = new GiftRecord();
            record.fromUid = Long.parseLong(message.getFromAccount());
            record.toUid = currentId;
            record.uid = currentId;
            record.msgUuid = message.getUuid();
            record.imMsgPayload = message;
            record.hasRead = true;
            // The stamp is the save time rather than the message time, so the next anchor falls at
            // or after this save.
            record.insertTime = System.currentTimeMillis();
            records.add(record);
        }

        insertGiftRecords(records);

        // Playback does not wait for the insert, which runs in its own async transaction.
        if (autoPlay) {
            subscription = Observable.just(null).observeOn(rx.schedulers.Schedulers.io()).subscribe(aVoid -> {
                handleGiftMessages(messages.toArray(new IMMessage[0]));
            });
        }
    }

    /**
     * Saves all records in one asynchronous transaction on the NotifyMigrations database.
     */
    private void insertGiftRecords(List<GiftRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        FlowManager.getDatabase(NotifyMigrations.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        FlowManager.getModelAdapter(GiftRecord.class)
                                .saveAll(records);
                    }
                })
                .build()
                .execute();
    }

    /**
     * True for any custom message whose attachment is a GiftAttachment; the gift content inside is
     * checked later, in handleGiftMessages.
     */
    public boolean isGiftMessage(IMMessage message) {
        if (message.getMsgType() != MsgTypeEnum.custom) return false;
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof GiftAttachment)) return false;
        return true;
    }

    @Override
    public void initRecord(long targetAccountId) {
        Observable.just(null)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(aVoid -> {
                    if (msgService == null) return;
                    SystemClock.uptimeMillis();
                    // Finds the newest record from this partner to the current user by insertTime;
                    // with no record the anchor time is 0.
                    Where select = SQLite
                            .select(GiftRecordAdapter.INSERT_TIME)
                            .from(GiftRecord.class)
                            .where(GiftRecordAdapter.FROM_UID.eq(targetAccountId));
                    select.and(GiftRecordAdapter.TO_UID.eq(LoginSessionManager.getUid()));
                    select.and(GiftRecordAdapter.UID.eq(LoginSessionManager.getUid()));
                    OrderBy orderBy = OrderBy.fromProperty(GiftRecordAdapter.INSERT_TIME);
                    orderBy.descending();
                    select.orderBy(orderBy);
                    GiftRecord lastRecord = (GiftRecord) select.querySingle();

                    long anchorTime = lastRecord == null ? 0 : lastRecord.insertTime;
                    // The anchor is an empty P2P message for the partner that carries only the
                    // time; for example, if the last save was at time T, the query asks for
                    // messages newer than T.
                    IMMessage anchor = MessageBuilder.createEmptyMessage(String.valueOf(targetAccountId),
                            SessionTypeEnum.P2P, anchorTime);
                    List<MsgTypeEnum> types =
                            new ArrayList<>();
                    types.add(MsgTypeEnum.custom);

                    List<IMMessage> messages;
                    try {
                        // The cast needs the builder to return the SDK's IMMessageImpl; if it does
                        // not, or the internal query fails, the catch runs the public blocking
                        // query with the same anchor and limit.
                        messages = queryGiftMessages(types, (com.netease.nimlib.session.IMMessageImpl) anchor);
                    } catch (Throwable throwable) {
                        messages = msgService.queryMessageListBySubtypeBlock(MsgTypeEnum.custom, anchor, 150, 0);
                    }

                    saveAndPlayGiftMsg(messages);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the last pending auto-play subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void saveAndPlayGiftMsg(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) return;
        Iterator<IMMessage> iterator = messages.iterator();
        ArrayList<String> uuids = new ArrayList<>();
        while (iterator.hasNext()) {
            IMMessage message = iterator.next();
            if (!isGiftMessage(message)) {
                iterator.remove();
                continue;
            }
            uuids.add(message.getUuid());
        }
        if (uuids.isEmpty()) {
            Log.w(TAG, "saveAndPlayGiftMsg: no msg need to save and play");
            return;
        }
        DatabaseWrapper wrapper = FlowManager
                .getDatabase(NotifyMigrations.class)
                .getWritableDatabase();
        try {
            wrapper.beginTransaction();
            // Looks up which of these uuids already have a read record for the current user.
            Where select = SQLite
                    .select(GiftRecordAdapter.MSG_UUID)
                    .from(GiftRecord.class)
                    .where(GiftRecordAdapter.MSG_UUID.in(uuids));
            select.and(GiftRecordAdapter.TO_UID.eq(LoginSessionManager.getUid()));
            select.and(GiftRecordAdapter.UID.eq(LoginSessionManager.getUid()));
            select.and(GiftRecordAdapter.HAS_READ.is(true));
            // The query runs asynchronously, so saving and playback happen in the callback,
            // possibly after this method has returned.
            AsyncQuery async = select.async();
            async.queryListResultCallback(new QueryTransaction.QueryResultListCallback<GiftRecord>() {
                // Takes out the first record with the message's uuid, so each record matches at
                // most one message.
                boolean removeMatching(IMMessage imMsg, List<GiftRecord> records) {
                    String imMsgId = imMsg.getUuid();
                    Iterator<GiftRecord> iterator = records.iterator();
                    while (iterator.hasNext()) {
                        GiftRecord next = iterator.next();
                        if (TextUtils.equals(imMsgId, next.msgUuid)) {
                            iterator.remove();
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onListQueryResult(QueryTransaction transaction, List<GiftRecord> tResult) {
                    // With no matches, every gift message in the list is new.
                    if (tResult.isEmpty()) {
                        saveGiftRecords(messages);
                        return;
                    }
                    Iterator<IMMessage> iterator = messages.iterator();
                    while (iterator.hasNext()) {
                        IMMessage imMsg = iterator.next();
                        if (removeMatching(imMsg, tResult)) {
                            iterator.remove();
                        }
                    }
                    saveGiftRecords(messages);
                }
            });
            async.execute();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wrapper != null) {
                wrapper.endTransaction();
            }
        }
    }
}
