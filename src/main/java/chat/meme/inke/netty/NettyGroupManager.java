/*
 * Keeps one shared Netty socket through which the client joins several chat groups ("rooms"), each
 * cached under a millisecond-timestamp key with the details needed to join again. joinRoom either
 * builds a new NettySocketClient from a Builder, kept as pendingConfig for later rebuilds, or
 * writes an auth handshake on the open channel. Each handshake carries a fresh mid that is mapped
 * back to the room key. When the socket reports a connect, or a downlink message with a non-zero
 * type names a mapped mid, the stored details are replayed and the mid mapping is swapped. Timed
 * reconnects, feature-flag events and releaseIfEmpty rebuild or drop the client.
 */
package chat.meme.inke.netty;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import chat.meme.inke.netty.msg.UpLinkAuth;
import chat.meme.inke.netty.msg.UpLinkDatagram;
import chat.meme.inke.netty.msg.UpLinkLeaveGroup;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.feature.FeatureFlag;

import io.netty.channel.Channel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class NettyGroupManager {

    static final String TAG = "e";

    private static NettyGroupManager instance = null;

    /**
     * Current client; null until a room is joined and again after disconnect. ReconnectSubscriber
     * also assigns it directly.
     */
    NettySocketClient socketClient;

    /**
     * Builder from the last startNettySocket call, reused to build a fresh client on timed
     * reconnects and feature-flag events; disconnect clears it.
     */
    NettySocketClient.Builder pendingConfig;

    /**
     * Each new client is handed these whole sets, so listeners added before a rebuild are
     * registered again on the new client.
     */
    private final CopyOnWriteArraySet<NettyMessageListener> messageListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<NettyStatusListener> statusListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<NettyDownLinkListener> downLinkListeners = new CopyOnWriteArraySet<>();
    private final ConcurrentHashMap<String, RoomInfo> rooms = new ConcurrentHashMap<>();//key 存的是时间
    /**
     * Maps the mid of a room's latest handshake to that room's key in rooms; each rejoin replaces
     * the old mid with the new one.
     */
    private final ConcurrentHashMap<String, String> midToRoomKey = new ConcurrentHashMap<>();
    /**
     * Maps mType to the key of the room most recently cached with that type, so a later join with
     * the same type overwrites the earlier entry.
     */
    private final ArrayMap<Integer, String> typeToRoomKey = new ArrayMap<>();

    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Pending 5-second reconnect timer; it is cancelled before a new one is scheduled and on
     * disconnect, so at most one is armed.
     */
    private Subscription reconnectSubscription;

    /**
     * Added to the shared down-link set by registerDownLinkListener, and removed from a client
     * before that client is discarded.
     */
    private NettyDownLinkListener downLinkListener = new NettyDownLinkListener() {
        @Override
        public void onNettDisConnected() {
            if(socketClient != null){
                socketClient.setConnected(false);
            }
        }

        /** 在这里重新走重连机制 */
        @Override
        public void onNettyConnected() {
            // Each cached room sends a fresh handshake. Its old mid is dropped from midToRoomKey
            // and the new mid is mapped to the same key, so later downlinks still resolve to the
            // room.
            try {
                NettyGroupManager.this.lock.lock();
                if (rooms == null || rooms.isEmpty()) {
                    return;
                }
                Set<String> roomKeys = rooms.keySet();
                Iterator<String> itr = roomKeys.iterator();
                while (itr.hasNext()) {
                    String key = itr.next();
                    RoomInfo roomInfo = getRoom(key);
                    if (roomInfo == null) {
                        continue;
                    }
                    String mid = sendJoinGroup(roomInfo.host, roomInfo.port, roomInfo.uid, roomInfo.groupId, roomInfo.streamId, roomInfo.mType, roomInfo.token);
                    // An empty mid means the stored details failed validation or a new socket was
                    // refused; the old mapping is then kept.
                    if (TextUtils.isEmpty(mid)) {
                        continue;
                    }
                    String lastMid = getMidForRoom(key);
                    midToRoomKey.remove(lastMid);
                    midToRoomKey.put(mid, key);
                }
            } finally {
                NettyGroupManager.this.lock.unlock();
            }
        }

        @Override
        public void onReadMessage(String mid, int type) {
            // Type 0 is ignored. Any other type for a mid found in midToRoomKey triggers a fresh
            // join for that room and moves the mapping to the new mid.
            if (type == 0) {
                return;
            }
            if (rooms == null) {
                return;
            }
            try {
                NettyGroupManager.this.lock.lock();
                // Mids from sendBizMessage and leaveGroup are never put in the map, so replies to
                // them stop here.
                if (TextUtils.isEmpty(midToRoomKey.get(mid))) {
                    return;
                }

                // 拿到当前mid对应的房间key
                String key = midToRoomKey.get(mid);
                // 根据mid获取当前房间
                RoomInfo roomInfo = getRoom(key);
                if (roomInfo == null) {
                    return;
                }
                // 根据房间其中信息，重新调用握手方法获取一个新的mid
                String newMid = sendJoinGroup(roomInfo.host, roomInfo.port, roomInfo.uid, roomInfo.groupId, roomInfo.streamId, roomInfo.mType, roomInfo.token);
                // 从旧的映射关系里面移除旧的mid
                midToRoomKey.remove(mid);
                // 老房间对应的新的mid存起来
                midToRoomKey.put(newMid, key);
            } finally {
                NettyGroupManager.this.lock.unlock();
            }

        }
    };

    private NettyGroupManager() {

    }

    /**
     * Lazily creates the one manager; the second null check inside the class lock stops two racing
     * threads from each creating one.
     */
    public static NettyGroupManager getInstance() {
        if (instance == null) {
            synchronized (NettyGroupManager.class) {
                if (instance == null) {
                    instance = new NettyGroupManager();
                }
            }
        }
        return instance;
    }

    private String getRoomKeyByType(int type) {
        return typeToRoomKey.get(type);
    }

    /**
     * Builds a 16-character id: the digit rand.nextInt(8)+1 (1 to 8), then the absolute hash of a
     * random UUID zero-padded to 15 digits. For example, hash -12345 gives the digit followed by
     * 000000000012345.
     */
    private String generateMid() {
        Random rand = new Random(10);
        int randomMarkChar = rand.nextInt(8) + 1;
        int randomMarkNum = UUID.randomUUID().toString().hashCode();
        if (randomMarkNum < 0)
            randomMarkNum = -randomMarkNum;
        return randomMarkChar + String.format("%015d", randomMarkNum);
    }

    /**
     * Returns "" without connecting on invalid input or when a client is already connected.
     * Otherwise it records the builder in pendingConfig, starts the connection in the background,
     * and returns the mid it also set as the builder's userId.
     */
    private String startNettySocket(String host, int port, long uid, long groupId, long streamId, int mType, String token){
        if (host == null || port <= 0 || uid <= 0 || groupId < 0 || streamId < 0 || TextUtils.isEmpty(token)) {
            Log.w(TAG, "startNettySocket: parameters are invalid");
            return "";
        }
        if(isConnected()){
            Log.w(TAG, "prepareNettySocket: socket already connected.");
            return "";
        }
        String mid = generateMid();
        NettySocketClient.Builder config = new NettySocketClient.Builder();
        pendingConfig = config;
        config.groupId(groupId);
        config.uid(uid);
        config.streamId(streamId);
        config.token(token);
        config.appId(mType);
        config.userId(mid);
        config.host(host);
        config.port(port);
        // Reconnect hook handed to the client: it replaces any armed timer with one that runs
        // ReconnectSubscriber after 5 seconds on the io scheduler.
        config.reConnector(() -> {
            unsubscribeQuietly(reconnectSubscription);
            reconnectSubscription = Observable
                    .timer(5L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ReconnectSubscriber(NettyGroupManager.this));
        });
        connectSocket(pendingConfig);

        return mid;
    }

    /**
     * Used for rejoins: unlike joinRoom it does not touch rooms or the maps, so callers map the
     * returned mid themselves. With no client or channel it starts a new socket and returns that
     * socket's mid.
     */
    private String sendJoinGroup(String host, int port, long uid, long groupId, long streamId, int mType, String token) {

        if (host == null || port <= 0 || uid <= 0 || groupId < 0 || streamId < 0 || TextUtils.isEmpty(token)) {
            Log.w(TAG, "joinGroup: parameters are invalid");
            return "";
        }
        if (socketClient == null) {
            return startNettySocket(host, port, uid, groupId, streamId, mType, token);
        }
        Channel channel = socketClient.getChannel();
        if (channel == null) {
            return startNettySocket(host, port, uid, groupId, streamId, mType, token);
        }
        String mid = generateMid();
        writeAuth(uid, groupId, streamId, mType, token, mid, channel);
        return mid;
    }

    /**
     * 握手
     */
    private void writeAuth(long uid, long groupId, long streamId, int mType, String token, String mid, Channel channel) {
        if (channel == null) {
            return;
        }
        UpLinkAuth upLinkAuth = new UpLinkAuth();
        upLinkAuth.setUid(uid);
        upLinkAuth.setGroupId(groupId);
        upLinkAuth.setStreamId(streamId);
        upLinkAuth.setMType(mType);
        upLinkAuth.setMid(mid);
        upLinkAuth.setVersion(1);

        UpLinkAuth.AuthData data = new UpLinkAuth.AuthData();
        // Stays false even when the downlink callbacks rejoin a room.
        data.isReconn = false;
        // The token is sent prefixed by the uid and a semicolon; uid 42 with token abc gives
        // "42;abc".
        data.userToken = String.valueOf(uid) + ";" + token;
        upLinkAuth.setData(data);
        channel.writeAndFlush(upLinkAuth);
    }

    private String cacheRoom(String host, int port, long uid, long groupId, long streamId, int mType, String token, String mid) {
        // Room keys are millisecond timestamps, moved up by one while a key is taken.
        long stamp = System.currentTimeMillis();
        RoomInfo model = new RoomInfo(host, port, uid, token, groupId, streamId, mType);
        // putIfAbsent makes each claim atomic: if two joins land on stamp 1000, the second finds
        // 1000 taken and stores at 1001.
        while (rooms.putIfAbsent(String.valueOf(stamp), model) != null) {
            stamp++;
        }
        String key = String.valueOf(stamp);
        midToRoomKey.put(mid, key);
        typeToRoomKey.put(mType, key);
        return key;
    }

    private void registerDownLinkListener() {
        if (socketClient == null) {
            return;
        }
        // downLinkListener joins the shared set before the whole set is handed to the client.
        downLinkListeners.add(downLinkListener);
        socketClient.addDownLinkListeners(downLinkListeners);
    }

    private void registerStatusListeners() {
        if (socketClient == null) {
            return;
        }
        socketClient.addStatusListeners(statusListeners);
    }

    /**
     * Finds the first type whose room key equals key by walking the values in index order. For
     * values [k1, k2] and key k2, index is 1; when nothing matches, index ends equal to the size.
     */
    private void removeTypeMapping(String key) {
        Collection<String> values = typeToRoomKey.values();
        if (values != null) {
            int index = 0;
            for (String roomKey : values) {
                if (TextUtils.equals(key, roomKey)) {
                    break;
                } else {
                    index++;
                }
            }
            // only remove when the key was actually found
            if (index < typeToRoomKey.size()) {
                typeToRoomKey.removeAt(index);
            }
        }
    }

    private void unsubscribeQuietly(Subscription subs) {
        if (subs == null || subs.isUnsubscribed()) return;
        subs.unsubscribe();
    }

    /**
     * 初始化客户端，注册监听
     */
    final void initSocket() {
        // Runs on a pool thread after connectSocket, or directly from ReconnectSubscriber. It
        // registers every listener set, registers this object on EventBus at most once, then
        // starts the connection.
        if (socketClient != null) {
            registerStatusListeners();
            registerMessageListeners();
            registerDownLinkListener();
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            socketClient.connect();
        }
    }

    /**
     * socketClient is assigned at once, so later calls see a non-null client, but listener
     * registration and connect run afterwards on the application's pool executor.
     */
    private void connectSocket(NettySocketClient.Builder config) {
        if (config == null) {
            return;
        }
        socketClient = config.build();
        BaseApplication.getInstance().getAppExecutors().getPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                initSocket();
            }
        });
    }

    private void registerMessageListeners() {
        if (socketClient == null) {
            return;
        }
        socketClient.addMessageListeners(messageListeners);
    }

    /**
     * Listeners added while no client exists are kept and registered once a client is built.
     */
    public void addMessageListener(NettyMessageListener listener) {
        messageListeners.add(listener);
        registerMessageListeners();
    }

    /**
     * The room is looked up by message type, so the datagram goes to the room last joined with
     * that type. With no client or channel the message is dropped silently. The uid fills both uid
     * and sid, and each datagram gets a fresh mid that is never mapped.
     */
    public void sendBizMessage(int type, String msg) {
        if (socketClient == null) {
            return;
        }
        Channel ch = socketClient.getChannel();
        if (ch == null) {
            return;
        }
        String key = getRoomKeyByType(type);
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "sendBizMessage failed join key is empty.");
            return;
        }
        RoomInfo model = getRoom(key);
        if (model == null) {
            Log.e(TAG, "sendBizMessage failed NettySocketRoomModel is null.");
            return;
        }

        UpLinkDatagram upLinkDatagram = new UpLinkDatagram();
        upLinkDatagram.setBody(msg);
        upLinkDatagram.setGroupId(model.groupId);
        upLinkDatagram.setStreamId(model.streamId);
        upLinkDatagram.setMid(generateMid());
        upLinkDatagram.setUid(model.uid);
        upLinkDatagram.setSid(model.uid);
        upLinkDatagram.setMType(model.mType);
        upLinkDatagram.setVersion(1);
        ch.writeAndFlush(upLinkDatagram);
    }

    /**
     * Reverse lookup by a linear scan of midToRoomKey; returns the first mid mapped to key, or ""
     * if there is none.
     */
    public String getMidForRoom(String key) {
        if (midToRoomKey == null || midToRoomKey.isEmpty()) {
            return "";
        }
        Set<String> mids = midToRoomKey.keySet();
        Iterator<String> it = mids.iterator();
        while (it.hasNext()) {
            String mid = it.next();
            String roomKey = midToRoomKey.get(mid);
            if (TextUtils.equals(roomKey, key)) {
                return mid;
            }
        }
        return "";
    }

    public RoomInfo getRoom(String key) {
        if (rooms == null || rooms.isEmpty() || key == null) {
            return null;
        }
        return rooms.get(key);
    }

    public boolean isConnected() {
        if (socketClient == null) {
            return false;
        }
        return socketClient.isConnected();
    }

    /**
     * True only while connected and a room is recorded for the type; it does not check whether the
     * server accepted the handshake.
     */
    public boolean isGroupJoined(int groupType) {
        if (!isConnected()) {
            return false;
        }
        String key = getRoomKeyByType(groupType);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the room key, not the mid. With no client or channel, the mid from the new socket is
     * cached. With an open channel, the room is cached before the auth is written.
     */
    public String joinRoom(String host, int port, long uid, long groupId, long streamId, int mType, String token) {
        if (host == null || port <= 0 || uid <= 0 || groupId < 0 || streamId < 0 || TextUtils.isEmpty(token)) {
            Log.w(TAG, "joinGroup: parameters are invalid");
            return "";
        }
        if (socketClient == null) {//远端未连接
            return cacheRoom(host, port, uid, groupId, streamId, mType, token, startNettySocket(host, port, uid, groupId, streamId, mType, token));
        }
        Channel channel = socketClient.getChannel();
        if (channel == null) {//已下连接未连接
            return cacheRoom(host, port, uid, groupId, streamId, mType, token, startNettySocket(host, port, uid, groupId, streamId, mType, token));
        }
        String mid = generateMid();
        String roomKey =  cacheRoom(host, port, uid, groupId, streamId, mType, token, mid);
        writeAuth(uid, groupId, streamId, mType, token, mid, channel);
        return roomKey;
    }

    /**
     * The room leaves rooms even when offline, so it will not be rejoined. The mid and type
     * mappings are cleared, and the leave message sent, only when connected with a channel; the
     * listener fires only if the write succeeds.
     */
    public void leaveGroup(String key, NettyLeaveListener listener) {
        RoomInfo roomInfo = getRoom(key);
        if (roomInfo == null) return;
        if (rooms != null) {
            rooms.remove(key);
        }
        if (!isConnected()) {
            return;
        }
        Channel ch = socketClient.getChannel();
        if (ch == null) return;

        try {
            String mid = getMidForRoom(key);
            if (!TextUtils.isEmpty(mid)) {
                // remove returns the room key, which is then used to clear the matching type
                // entry.
                String lastKey = midToRoomKey.remove(mid);
                removeTypeMapping(lastKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mid = generateMid();
        UpLinkLeaveGroup upLinkLeaveGroup = new UpLinkLeaveGroup();
        upLinkLeaveGroup.setUid(roomInfo.uid);
        upLinkLeaveGroup.setGroupId(roomInfo.groupId);
        upLinkLeaveGroup.setStreamId(roomInfo.streamId);
        upLinkLeaveGroup.setMType(roomInfo.mType);
        upLinkLeaveGroup.setMid(mid);
        upLinkLeaveGroup.setVersion(1);
        ch.writeAndFlush(upLinkLeaveGroup).addListener(future -> {
            if (future.isSuccess()) {
                if (listener != null) {
                    listener.onLeaveSuccess();
                }
            }
        });
    }

    public void removeMessageListener(NettyMessageListener listener) {
        messageListeners.remove(listener);
        if (socketClient != null) {
            socketClient.removeMessageListener(listener);
        }
    }

    /**
     * Removes downLinkListener from the old client before closing it. Clearing pendingConfig makes
     * ReconnectSubscriber and onEvent return without building a new client.
     */
    public void disconnect() {
        if (socketClient != null) {
            socketClient.releaseHandlers();
            socketClient.removeDownLinkListener(downLinkListener);
            socketClient.disconnect();
            socketClient = null;
        }
        pendingConfig = null;
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unsubscribeQuietly(reconnectSubscription);
    }

    /**
     * Acts only when no rooms remain: message listeners are dropped and the socket is closed,
     * while the status and down-link sets are kept.
     */
    public void releaseIfEmpty(){
        if(rooms != null && rooms.isEmpty()){
            messageListeners.clear();
            disconnect();
        }
    }

    /**
     * Delivered on the main thread. An enabled flag tears down the current client and rebuilds one
     * from pendingConfig; with no pendingConfig, connectSocket returns without building.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeatureFlag flag) {
        if(flag.enabled){
            if (socketClient != null && pendingConfig != null) {
                socketClient.releaseHandlers();
                socketClient.removeDownLinkListener(downLinkListener);
                socketClient.disconnect();
            }
            unsubscribeQuietly(reconnectSubscription);
            connectSocket(pendingConfig);
        }
    }

}
