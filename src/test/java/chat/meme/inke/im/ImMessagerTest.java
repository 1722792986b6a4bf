/*
 * Checks the private-chat rule that a message to a black-listed peer is stored locally as failed
 * and followed by a local notice, and that the same ImMessager delivers once the peer is removed
 * from the list. setUp seeds a device id before each test. history reads a session's stored
 * messages through the IM message service and drains the main looper so its callback has run. The
 * test logs in, blocks, sends, inspects history, unblocks, sends again and recounts history, in
 * that order.
 */
package chat.meme.inke.im;

import android.os.Looper;
import android.provider.Settings;

import chat.meme.inke.im.base.ImCallback;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.im.network.ImNetworkManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Private chat's send rule (IM/1v1, ImMessager): a peer on the own black list gets nothing; the message is kept
 * locally as failed, followed by a local "blocked" notice (code 8001). Once unblocked, the same chat delivers.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessagerTest {

    /**
     * Runs before each test so that code reading ANDROID_ID finds a value in Robolectric's
     * otherwise empty settings.
     */
    @Before
    public void setUp() {
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
    }

    /**
     * Returns up to 100 stored P2P messages of the account, queried forward from an empty anchor
     * message with time 0. The list is filled only inside the callback, so it is empty unless the
     * callback has run.
     */
    private static List<IMMessage> history(String account) {
        List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account,
                SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_NEW, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                found.addAll(result);
            }
        });
        // Runs the queued query callback; without this the method would return before found is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    @Test
    public void aBlockedPeerGetsNothingAndTheChatShowsABlockedNotice() {
        // Logs in as 1001, so the messages below are sent from an own account.
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        UserInfoExt peer = new UserInfoExt();
        peer.uid = 3003;
        ImMessager messager = new ImMessager(null, new UserInfoCompat(peer), null);
        List<String> results = new ArrayList<>();
        ImCallback<Object> callback = new ImCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                results.add("ok");
            }

            @Override
            public void onFailed(Throwable t, int code) {
                results.add("failed " + code);
            }
        };

        // The black-list entry is the peer's uid as a string, "3003", matching peer.uid set above.
        ImNetworkManager.addToBlackList("3003", null);
        IMMessage blocked = messager.createTextMessage("hi");
        // The send still reports true even though nothing goes out. The fail status and the flag
        // are set by the time the call returns, so no idle is needed before these checks.
        assertTrue(messager.sendChatMessage(blocked, 0, callback));
        assertEquals(MsgStatusEnum.fail, blocked.getStatus());
        assertEquals(true, blocked.getRemoteExtension().get("kNEMessageAlwaysFailed"));
        // A blocked send calls neither onSuccess nor onFailed.
        assertTrue(results.isEmpty());
        List<IMMessage> stored = history("3003");
        // Two stored rows: the failed message first (its uuid is checked at index 0), then the
        // local notice.
        assertEquals(2, stored.size());
        assertEquals(blocked.getUuid(), stored.get(0).getUuid());
        assertNotNull(stored.get(1).getLocalExtension());
        assertEquals(8001, stored.get(1).getLocalExtension().get("CUSTOM_MESSAGE_LOCAL_TYPE_BLOCKED_NOTICE"));
        // The notice does not raise the unread count.
        assertFalse(stored.get(1).getConfig().enableUnreadCount);

        ImNetworkManager.removeFromBlackList("3003", null);
        IMMessage delivered = messager.createTextMessage("hi again");
        messager.sendChatMessage(delivered, 0, callback);
        // The success callback and status change arrive through the main looper, so it must be
        // idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MsgStatusEnum.success, delivered.getStatus());
        assertEquals(false, delivered.getRemoteExtension().get("kNEMessageAlwaysFailed"));
        // Exactly one "ok" proves the blocked send never called back, not even late.
        assertEquals(List.of("ok"), results);
        // 3 = the blocked message + its notice + the delivered message.
        assertEquals(3, history("3003").size());
    }
}
