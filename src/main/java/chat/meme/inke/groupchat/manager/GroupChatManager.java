/*
 * Keeps one process-wide manager that routes group-chat room actions to registered callbacks and
 * lays out guest tiles in a container owned by the current live-show activity. bindActivity must
 * run first: it stores the activity weakly, sets the container, registers this object with the
 * video engine and resets the tile and seat maps. dispatchAction parses each action's JSON and
 * hands it to notifyCallbacks, which calls every live callback on the UI thread. The video engine
 * drives addView, removeView, onMuteVideo and leaveChannel; addView orders tiles by the seat
 * positions from updateUidPositions and registers each tile as a callback. Changes to the callback
 * list are posted to StreamingApplication.mainHandler or run through runOnUiThread.
 */
package chat.meme.inke.groupchat.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.emoji.model.EmojiAnimModel;
import chat.meme.inke.groupchat.guest.GroupBaseGuestView;
import chat.meme.inke.groupchat.guest.GroupRadioGuestView;
import chat.meme.inke.groupchat.guest.GroupVideoGuestView;
import chat.meme.inke.groupchat.guest.OnGuestListener;
import chat.meme.inke.groupchat.listeners.GroupChatCallBack;
import chat.meme.inke.groupchat.listeners.RunCallback;
import chat.meme.inke.groupchat.model.ChatRoomHelper;
import chat.meme.inke.groupchat.model.ChatRoomVM;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.protocol.GroupChatReq;
import chat.meme.inke.groupchat.protocol.RefuseChatReq;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.party.live.model.PartyLiveRoomData;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.videosdk.audio.GroupVideoViewCallback;

import com.fenvonor.meme.common.BaseApplication;

import util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.接管视频相关的回调
 * 2.负责具体的视频视图操作（添加、显示、隐藏、移除、监听）
 * 3.负责分发Action
 * 4.负责Touch事件分发
 */
public class GroupChatManager implements GroupVideoViewCallback {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private static GroupChatManager instance;
    /**
     * Set and cleared only by bindActivity; most view operations log and return while it is null.
     */
    private ViewGroup container;
    /**
     * Held weakly so the singleton does not keep a finished activity alive; getActivity returns
     * null once it has been collected.
     */
    private WeakReference<LiveShowActivity> activityRef;
    /**
     * A LinkedList that is not thread-safe, which is why it is changed only inside posted or
     * UI-thread runnables; entries whose referent is gone are pruned while it is walked.
     */
    private final List<WeakReference<GroupChatCallBack>> callbacks = new LinkedList<>();
    /**
     * Stays -1 until setCurrentUid runs; addSelfGuestView and the mute call in addView read it.
     */
    private long currentUid = -1;
    /**
     * Keyed by uid as a long; the engine callbacks pass int uids, so each lookup widens them with
     * a cast.
     */
    private Map<Long, GroupBaseGuestView> guestViews = new ConcurrentHashMap<>();

    /**
     * Seat position per uid, replaced as a whole by updateUidPositions; addView's sort uses it,
     * and a uid with no entry counts as position -1.
     */
    private final Map<Long, Integer> uidToPos = new HashMap<>();

    private GroupChatManager() {}

    public static synchronized GroupChatManager getInstance() {
        if (instance == null) instance = new GroupChatManager();
        return instance;
    }

    /*****************    Data manager part    **********************/
    public void dispatchAction(String type, String actionContent) throws Exception {
        // Drops the action, without queueing it, when no activity is bound, the type is neither
        // "chat" nor "video", or no callback is registered. Otherwise it picks the branch by the
        // "operate" value, and an unknown value does nothing. For example,
        // {"operate":"mute","guestUid":5,"status":1} reaches every callback as onMute(5, 1).
        LiveShowActivity activity = getActivity();
        if (activity == null) {
            Logger.tag("").warn(" NO Activity or NOT group chat, skip pk dispatch");
            return;
        }

        if (!"chat".equals(type) && !"video".equals(type)) {
            Logger.tag("").warn(" Bad Action, skip pk dispatch");
            return;
        }

        if (callbacks.size() == 0) {
            Logger.tag("").warn(" NO Callbacks, skip pk dispatch");
            return;
        }


        // Malformed content, or a missing key read with getString, getInt or getLong, throws
        // JSONException, which reaches the caller through the throws clause.
        JSONObject data = new JSONObject(actionContent);
        String operation = data.getString("operate");

        //申请者数量回调
        if ("apply".equals(operation)) {
            int applyCount = data.getInt("count");
            notifyCallbacks(type, cb -> cb.onApply(applyCount));

            //接受连麦
        } else if ("accept".equals(operation)) {
            long uid = data.getLong("uid");
            int pos = data.getInt("pos");
            String nick = data.getString("nick");
            String portrait = data.getString("portrait");

            notifyCallbacks(type, cb -> cb.onAccept(uid, pos, nick, portrait));

            //禁麦
        } else if ("mute".equals(operation)) {
            long uid = data.getLong("guestUid");
            int status = data.getInt("status");
            notifyCallbacks(type, cb -> cb.onMute(uid, status));

            //踢出
        } else if ("block".equals(operation)) {
            long uid = data.getLong("guestUid");
            notifyCallbacks(type, cb -> cb.onBlock(uid));

            //退出
        } else if ("quit".equals(operation)) {
            long uid = data.getLong("guestUid");
            notifyCallbacks(type, cb -> cb.onQuit(uid));

            //换话题
        } else if ("changeTopic".equals(operation)) {
            int topicId = data.getInt("topic");
            notifyCallbacks(type, cb -> cb.onChangeTopic(topicId));

            //门票更新
        } else if ("ticketUpdate".equals(operation)) {
            long tickets = data.getLong("ticket");
            long uid = data.getLong("uid");
            notifyCallbacks(type, cb -> cb.onTicketUpdate(uid, tickets));

            //贡献者更新
        } else if ("contributorUpdate".equals(operation)) {
            // Unlike the other branches, this parses the whole content into ChatRoomHelper instead
            // of reading single fields from data.
            ChatRoomHelper helpData = JsonUtils.fromJson(actionContent, ChatRoomHelper.class);
            notifyCallbacks(type, cb -> cb.onContributorUpdate(helpData));

            //拒绝
        } else if ("refuse".equals(operation)) {
            // The "uid" key is read as an int and passed to onRefuse as groupId.
            int groupId = data.getInt("uid");
            notifyCallbacks(type, cb -> cb.onRefuse(groupId));

            //emoji
        } else if ("emoji_client".equals(operation)) {
            // Handled apart from the others because a VIP emoji also queues text messages before
            // the callbacks run.
            handleEmojiMessage(actionContent, type);

            //vip_frame
        } else if ("changeFrame".equals(operation)) {
            long uid = data.getLong("uid");
            int frameId = data.getInt("frameId");
            notifyCallbacks(type, cb -> cb.onChangeFrame(uid, frameId));
        }
    }

    /**
     * Returns without notifying anyone when the content does not parse or the sender has no seat
     * entry in the ChatRoomVM party room data. For a VIP emoji it queues one text message for each
     * seated recipient, or a single message with no target. In every other case it then sends
     * onEmoji the sender's seat and the recipients' seats.
     */
    private void handleEmojiMessage(String content, String type) {
        RTMMessage msgEmoji = JsonUtils.fromJson(content, RTMMessage.class);
        if (msgEmoji == null)
            return;
        List<Integer> posList = new ArrayList<>();

        // Relies on a bound activity (dispatchAction checked for one) and on party room data
        // already set in the view model.
        PartyLiveRoomData roomData = (PartyLiveRoomData) ViewModelProviders.of(getActivity()).get(ChatRoomVM.class).getPartyRoomData().getValue();
        HashMap<Long, ChatRoomResp.ChatRoomData> uidEmojiCharm = roomData.uidToRoomData;
        ChatRoomResp.ChatRoomData from = uidEmojiCharm.get(msgEmoji.fromUid);
        if (from == null)
            return;
        // Seat 0 is labelled with partyroom_hostsend; any other seat with partyroom_seat formatted
        // with its number.
        int pos = from.pos;
        if (msgEmoji.isVipEmoji) {//vip的emoji同时发送RTM消息
            String path;
            if (from != null) {
                if (pos == 0)
                    path = getActivity().getString(R.string.partyroom_hostsend);
                else
                    path = getActivity().getString(R.string.partyroom_seat, from.pos);
            } else {
                path = "";
            }
            if (msgEmoji.toUids != null && !msgEmoji.toUids.isEmpty()) {
                List<ChatRoomResp.ChatRoomData> lists = new ArrayList<>();
                // Recipients with no seat entry are skipped, so they get no message and no
                // position.
                for (Long toUid : (List<Long>) msgEmoji.toUids) {
                    if (uidEmojiCharm.get(toUid) != null) lists.add(uidEmojiCharm.get(toUid));
                }
                if (!lists.isEmpty()) {
                    // Sorts recipients by ascending seat, so messages and posList follow seat
                    // order; toUids [9, 3] at seats 4 and 1 give posList [1, 4].
                    Collections.sort(lists, (o1, o2) -> o1.pos > o2.pos ? 1 : (o1.pos < o2.pos ? -1 : 0));
                }
                for (ChatRoomResp.ChatRoomData recipient : lists) {
                    posList.add(recipient.pos);
                    String posSend = path;
                    // When the sender targets someone else and has mePetCharm above 0, the sender
                    // label is wrapped in partyroom_petsend.
                    if (from.uid != recipient.uid && from.mePetCharm > 0) {
                        posSend = getActivity().getString(R.string.partyroom_petsend, posSend);
                    }
                    String posStr;
                    // Sending to oneself gives an empty target label; in English the spacing space
                    // is added to the sender label instead.
                    if (recipient.uid == from.uid) {
                        posStr = "";
                        if (LocaleUtils.isEnglish()) {
                            posSend += " ";
                        }
                    } else {
                        if (recipient.pos == 0) {
                            posStr = getActivity().getString(R.string.partyroom_hostsend);
                        } else {
                            posStr = getActivity().getString(R.string.partyroom_seat, recipient.pos);
                        }
                        if (LocaleUtils.isEnglish()) {
                            posStr += " ";
                        }
                    }

                    RTMMessage<String> emojiMessage = new RTMMessage<>(posSend, msgEmoji.emojiId, posStr);
                    emojiMessage.action = "eomoji_rtm";
                    emojiMessage.type = 2;
                    TextRTMManager.getInstance().enqueueMessage(emojiMessage);
                }
            } else {
                // Without targets a single message carries only the sender label.
                RTMMessage<String> emojiMessage = new RTMMessage<>(path, msgEmoji.emojiId, "");
                emojiMessage.action = "eomoji_rtm";
                emojiMessage.type = 2;
                TextRTMManager.getInstance().enqueueMessage(emojiMessage);
            }
        }
        // posList is filled only in the VIP branch, so for other emoji it reaches the animation
        // model empty.
        notifyCallbacks(type, cb -> cb.onEmoji(new EmojiAnimModel(pos, posList, msgEmoji.emojiId,
                msgEmoji.isVipEmoji, msgEmoji.emojiType, msgEmoji.chatEmojiUrl, from.mePetCharm)));

    }

    private void notifyCallbacks(String type, RunCallback r) {
        // Reads the reference directly; with no activity the notification is logged and dropped,
        // not deferred.
        LiveShowActivity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            Logger.tag("").error("Cant callback without activity, tag: " + type);
            return;
        }
        // Runs on the UI thread, which serializes access to the list with the posted add and
        // remove operations. Callbacks run in registration order.
        activity.runOnUiThread(() -> {
            Iterator<WeakReference<GroupChatCallBack>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<GroupChatCallBack> cbRef = it.next();
                GroupChatCallBack cb = cbRef == null ? null : cbRef.get();
                if (cb == null) {
                    //发现过期的callback对象，马上移除
                    Logger.tag("").warn("callback expires!");
                    // Removing through the iterator lets dead references be cleared during the
                    // same walk without a concurrent-modification error.
                    it.remove();
                } else {
                    //调用传入的回调方法
                    r.run(cb);
                }
            }
        });
    }

    /*****************    View manager part    **********************/
    //添加视图到容器
    @Override
    public void addView(SurfaceView surfaceView, int uid) {
        // Reuses the uid's existing tile after detaching it, or creates a new video tile. It then
        // fills the tile, empties the container and re-adds every tile in seat order, so each call
        // rebuilds the whole layout.
        LiveShowActivity activity = getActivity();
        if (activity == null) {
            Logger.tag("").info("Cant add view without activity");
            return;
        }
        if (container == null) {
            Logger.tag("").error("Cant add view without contaienr");
            return;
        }
        // Removed before the put below, so the reused tile is detached from the container first
        // and can be re-added with the rest.
        GroupBaseGuestView guestView = guestViews.remove((long) uid);
        if (guestView != null) {
            Logger.tag("").error("Add view already exist!");
            container.removeView((View) guestView);
        } else {
            guestView = new GroupVideoGuestView(activity);
        }
        if (guestView instanceof GroupVideoGuestView) {
            ((GroupVideoGuestView) guestView).initView(uid, activity.isCast());
        }

        guestViews.put((long) uid, guestView);


        // With no surface the tile is put into mute state through onMute with status 1; with a
        // surface the portrait is hidden so the video shows.
        if (surfaceView == null) {
            //没有视频画面时，设为静音状态
            ((GroupVideoGuestView) guestView).onMute(currentUid, 1);
        } else {
            //有视频画面时，隐藏头像
            ((GroupVideoGuestView) guestView).portraitView.setVisibility(View.GONE);
        }


        // Inserted at child index 0 of videoRootView and stretched to fill it, so it is drawn
        // beneath that root's other children.
        if (surfaceView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //加入小视频
            ((GroupVideoGuestView) guestView).videoRootView.addView(surfaceView, 0, lp);
        }

        // Every tile is 72 × 96 dp with a 10 dp bottom margin; this one params object is shared by
        // all the tiles re-added below.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DisplayUtils.dpToPxDefault(72), DisplayUtils.dpToPxDefault(96));
        lp.bottomMargin = DisplayUtils.dpToPxDefault(10);
        ((GroupVideoGuestView) guestView).setOnGuestListener(new OnGuestListener() {
            @Override
            public void onQuit() {

            }

            // The listener keeps this call's surfaceView. A host removes a tile with no video
            // locally and kicks a guest that has video; a non-host gets the quit dialog.
            @Override
            public void onClose() {
                if (activity.isCast()) {
                    if (surfaceView == null) {
                        removeView(uid);//移除嘉宾视图
                    } else {
                        //踢出嘉宾
                        blockGuestChat(uid, false);
                    }
                } else {
                    //退出操作
                    showQuitDialog(false);
                }
            }
        });
        // Example order: seats {A: 2, B: 1} and C with no seat entry give C (-1), B, A.
        container.removeAllViews();
        //嘉宾视图列表
        List<GroupVideoGuestView> list = new LinkedList<>();
        for (GroupBaseGuestView view : guestViews.values()) {
            list.add((GroupVideoGuestView) view);
        }
        //排序
        Collections.sort(list, new Comparator<GroupVideoGuestView>() {
            @Override
            public int compare(GroupVideoGuestView o1, GroupVideoGuestView o2) {
                // A uid missing from the map sorts as -1, which puts it ahead of every seated
                // guest.
                long pos1 = uidToPos.containsKey(o1.guestUid) ? uidToPos.get(o1.guestUid) : -1;
                long pos2 = uidToPos.containsKey(o2.guestUid) ? uidToPos.get(o2.guestUid) : -1;
                if (pos1 == pos2)
                    return 0;
                return pos1 > pos2 ? 1 : -1;
            }
        });
        for (GroupVideoGuestView view : list) {
            container.addView(view, lp);
        }
        ((GroupVideoGuestView) guestView).refreshMuteState();
        //嘉宾视图回调
        addCallback((GroupVideoGuestView) guestView);
    }

    /**
     * Null is ignored. A missing activity is only logged, and registration still goes ahead. The
     * duplicate check and the add run later on mainHandler, so a callback is not notified until
     * that post has run. Adding the same instance twice keeps one entry.
     */
    public void addCallback(GroupChatCallBack callBack) {
        if (callBack == null) return;
        if (getActivity() == null) {
            Logger.tag("").warn("Add callback without activity");
        }
        //加入消息队列操作
        StreamingApplication.mainHandler.post(() -> {

            //查找是否存在已有回调
            Iterator<WeakReference<GroupChatCallBack>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<GroupChatCallBack> ref = it.next();
                if (ref == null || ref.get() == null) {
                    //清理无效的引用
                    it.remove();
                }
                if (ref.get() == callBack) {
                    //已存在，直接返回
                    return;
                }
            }
            //不存在，加入集合
            callbacks.add(new WeakReference<>(callBack));
        });
    }

    //添加语音连麦嘉宾视图
    public void addRadioGuest(long guestId, boolean isSpeaker, boolean canClose) {
        // Voice mode keeps at most one tile: the container and map are cleared first, and the
        // method may then return without adding anything. A non-speaker viewing their own uid, or
        // a speaker, needs canClose; a non-speaker's view of another uid is always added. For
        // example, isSpeaker true with canClose false leaves the container empty.
        if (getActivity() == null) {
            Logger.tag("").info("Cant add view without activity");
            return;
        }
        if (container == null) {
            Logger.tag("").error("Cant add view without contaienr");
            return;
        }
        container.removeAllViews();
        guestViews.clear();
        if (!isSpeaker && guestId == LoginSessionManager.getUid()) {
            if (!canClose)
                return;
        } else if (isSpeaker && !canClose) {
            return;
        }
        // Built with the application context rather than the activity; sized 48 × 48 dp.
        GroupRadioGuestView guestView = new GroupRadioGuestView(BaseApplication.getContext());
        guestView.setup(guestId, isSpeaker);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DisplayUtils.dpToPxDefault(48), DisplayUtils.dpToPxDefault(48));
        container.addView(guestView, lp);
        guestViews.put((long) guestId, guestView);
        guestView.setOnGuestListener(new OnGuestListener() {
            @Override
            public void onQuit() {
                // Only a non-speaker is moved to the audience role with recording volume lowered;
                // either way the tile is removed.
                if (!isSpeaker) {
                    //切换为观众角色并关闭录音音量
                    AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).setClientRole(false);
                    AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).adjustRecordingSignalVolume(false);
                }
                container.removeAllViews();
                guestViews.clear();
            }

            @Override
            public void onClose() {
                // A speaker closing kicks the guest in audio mode; anyone else is asked to confirm
                // quitting.
                if (isSpeaker) {
                    blockGuestChat(guestId, true);
                } else {
                    showQuitDialog(true);
                }
            }
        });
    }

    //踢出嘉宾
    private void blockGuestChat(long guestUid, boolean isAudio) {
        // Sends the kick request on the io scheduler and handles the reply on the Android main
        // thread. On success only audio mode clears the container and map; video mode leaves the
        // views as they are. Errors go only to SimpleSubscriber's handling.
        RefuseChatReq req = new RefuseChatReq(guestUid);
        FpnnClient.getInstance().blockChat(new FpnnSecureRequest<>(req))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                        super.onNext(codeFpnnResponseObjectReturn);
                        if (isAudio) {
                            container.removeAllViews();
                            guestViews.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //退出对话
    private void showQuitDialog(boolean isAudio) {
        // Shows nothing without an activity. Only the positive button sends the quit request;
        // cancel closes the dialog.
        LiveShowActivity activity = getActivity();
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.multi_hangout1);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GroupChatReq req = new GroupChatReq();
                FpnnClient.getInstance().quitChat(new FpnnSecureRequest<>(req))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                            @Override
                            public void onNext(ObjectReturn<CodeFpnnResponse> codeFpnnResponseObjectReturn) {
                                super.onNext(codeFpnnResponseObjectReturn);
                                // Looked up again because the activity may have gone while the
                                // request was running; if it has, the reply is ignored.
                                Activity activity = GroupChatManager.this.getActivity();
                                if (activity == null) {
                                    return;
                                }
                                if (isAudio) {
                                    // Audio mode switches to the audience role, lowers recording
                                    // volume and drops the tile; video mode leaves the channel
                                    // named by the group id as a string.
                                    AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).setClientRole(false);
                                    AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).adjustRecordingSignalVolume(false);
                                    container.removeAllViews();
                                    guestViews.clear();
                                } else {
                                    //离开视频频道
                                    AgoraVideoLiveEngine.getVideoLiveEngine(activity.getApplicationContext()).leaveChannel(String.valueOf(RtmConnectionManager.getGroupId()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        });
        builder.show();
    }

    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    //绑定单例和activity的联系
    public void bindActivity(LiveShowActivity activity, LinearLayout container) {
        // A null activity unbinds: the engine callback is replaced with null and both references
        // are dropped. In both cases the tiles and seat map are reset, while registered callbacks
        // are kept.
        if (activity == null) {
            AgoraVideoLiveEngine.getVideoLiveEngine(null).addVideoCallback(null);
            activityRef = null;
            this.container = null;
        } else {
            activityRef = new WeakReference<>(activity);//弱引用关联activity
            AgoraVideoLiveEngine.getVideoLiveEngine(activity.getApplicationContext()).addVideoCallback(this);//将自身作为回调
            this.container = container;
            // An activity may be bound without a container; view operations then log and return.
            if (container != null)
                this.container.removeAllViews();//移除嘉宾视图
        }
        guestViews.clear();
        uidToPos.clear();
    }

    //离开频道处理
    //离开当前场景
    @Override
    public void leaveChannel() {
        // Called by the video engine. Emptying the container makes finishIfNoGuests call
        // onLiveStart, then each tile's callback is unregistered. onLiveStart is called once more
        // with any error ignored, so with a container it runs twice.
        LiveShowActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (container != null) {
            container.removeAllViews();
            finishIfNoGuests(activity);//判断重新开始直播
        }
        for (GroupBaseGuestView view : guestViews.values()) {
            removeCallback((GroupVideoGuestView) view);
        }
        guestViews.clear();
        try {
            activity.onLiveStart();
        } catch (Throwable e) {
            //ignore
        }
    }

    //嘉宾开关视频时刷新状态
    @Override
    public void onMuteVideo(int uid, boolean muted) {
        // A uid with no tile is ignored; the flag is set before refreshing so the refresh uses the
        // new state.
        GroupVideoGuestView view = ((GroupVideoGuestView) guestViews.get((long) uid));
        if (view != null) {
            view.isMuted = muted;
            view.refreshMuteState();//显示隐藏操作
        }
    }

    public LiveShowActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    //是否存在嘉宾视图
    public boolean hasGuestViews() {
        // Counts the container's children, not entries in the map.
        return container == null ? false : container.getChildCount() > 0;
    }

    public boolean containsGuest(long uid) {
        return guestViews == null ? false : guestViews.containsKey(uid);
    }

    //是否自己是嘉宾
    public boolean isSelfGuest() {
        // Checks the logged-in uid, which may differ from currentUid.
        long selfUid = LoginSessionManager.getUid();
        return guestViews.containsKey(selfUid);
    }

    //移除嘉宾视图
    @Override
    public void removeView(int uid) {
        // Drops the tile from the map, unregisters it as a callback and detaches it. If the
        // container is then empty, live state is restored through finishIfNoGuests.
        LiveShowActivity activity = getActivity();
        if (activity == null) {
            Logger.tag("").info("Cant remove view without activity");
            return;
        }
        if (container == null) {
            Logger.tag("").error("Cant remove view without contaienr");
            return;
        }
        GroupVideoGuestView guestView = (GroupVideoGuestView) guestViews.remove((long) uid);
        if (guestView == null) {
            Logger.tag("").error("Cant remove null view!");
            return;
        }
        removeCallback(guestView);
        container.removeView(guestView);
        Logger.tag("").info("remove view: " + guestView.hashCode() + "  count: " + container.getChildCount());
        finishIfNoGuests(activity);


    }

    //退出通话当前直播
    private void finishIfNoGuests(LiveShowActivity activity) {
        //如果所有嘉宾都走了
        int childCount = container.getChildCount();
        // Needs a non-null container; both callers check for one first.
        if (childCount > 0) {
            return;
        }

        activity.onLiveStart();//恢复直播状态
    }

    /**
     * Expects {"guestList":[{"uid":…}, …]} and returns true at the first matching uid. Malformed
     * JSON, a missing list or an entry that is not an object give false. optLong yields 0 for an
     * entry without "uid", so a targetId of 0 matches such an entry.
     */
    public boolean isUidInGuestList(long targetId, String chatList) {
        try {
            try {
                JSONObject chatJSON = new JSONObject(chatList);
                JSONArray guestList = chatJSON.optJSONArray("guestList");
                if (guestList != null) {
                    if (guestList.length() > 0) {
                        //遍历
                        for (int i = 0; i < guestList.length(); i++) {
                            JSONObject guestJson = guestList.getJSONObject(i);
                            long otherUid = guestJson.optLong("uid");
                            if (otherUid == targetId) {
                                return true;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return false;
        } catch (Throwable e) {
        }
        return false;
    }

    public void addSelfGuestView(String guestList, boolean isAudio) {
        try {
            // Adds the local user's tile only in audio mode, only when currentUid is listed and
            // only if it has no tile yet. addView runs on the UI thread with no surface, so the
            // tile starts muted.
            boolean isExist = isUidInGuestList(currentUid, guestList);
            if (!guestViews.containsKey(currentUid) && isAudio && isExist) {
                if (activityRef != null) {
                    if (activityRef.get() != null) {
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addView(null, (int) currentUid);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts for the bound activity. A touch inside the container is replayed as a tap: DOWN,
     * then UP 200 ms later, at the same point. A touch outside, or a missing or empty container,
     * goes to onBlankAreaClick.
     */
    public void forwardTouchEvent(MotionEvent ev, Context context) {
        //把本次的Touch事件传递给连麦的小窗口
        LiveShowActivity activity = getActivity();
        // Only the bound activity itself may forward touches; any other context is ignored.
        if (context == null || activity != context)
            return;

        // Outside group video rooms the touch is dropped entirely, without the blank-area click.
        if (!activity.isGroupVideoRoom())
            return;
        if (container == null || container.getChildCount() == 0 || ev == null) {
            activity.onBlankAreaClick();
            return;
        }
        //把TOUCH事件分发下去
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        int[] points = new int[2];
        container.getLocationOnScreen(points);
        int width = container.getWidth();
        int height = container.getHeight();
        // Edges count as inside. For a container at (100, 200) sized 300 × 400, the raw point
        // (400, 600) is inside and maps to local (300, 400).
        if (rawX > points[0] + width || rawX < points[0] || rawY > points[1] + height || rawY < points[1]) {
            //外面直接判掉
            activity.onBlankAreaClick();
            return;

        } else {
            //把坐标转换成container的
            rawX -= points[0];
            // Converted to container-local coordinates because dispatchTouchEvent expects
            // positions relative to the receiving view.
            rawY -= points[1];
            long time = System.currentTimeMillis();
            //ACTION_DOWN
            MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rawX, rawY, 0);
            container.dispatchTouchEvent(down);
            //ACTION_up
            MotionEvent up = MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, rawX, rawY, 0);
            container.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }
    }

    /**
     * Posted to mainHandler like addCallback, so adds and removes take effect in the order they
     * were posted. Only the first entry holding the same instance is removed; an unknown callback
     * changes nothing.
     */
    public void removeCallback(GroupChatCallBack callBack) {
        if (callBack == null) return;
        if (getActivity() == null) {
            Logger.tag("").warn("Remove callback without activity, cb: " + (callBack == null ? "NULL" : callBack.getClass().getName()));
        }
        //加入消息队列移除操作
        StreamingApplication.mainHandler.post(() -> {
            Iterator<WeakReference<GroupChatCallBack>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<GroupChatCallBack> ref = it.next();
                if (ref != null && ref.get() == callBack) {
                    it.remove();
                    break;
                }
            }
        });
    }

    public void updateUidPositions(List<ChatRoomResp.ChatRoomData> dataList) {
        // Replaces the whole map; for a uid listed twice the last seat wins. Tiles already shown
        // keep their order until the next addView re-sorts them.
        uidToPos.clear();
        for (ChatRoomResp.ChatRoomData info : dataList) {
            uidToPos.put(info.uid, info.pos);
        }
    }
}
