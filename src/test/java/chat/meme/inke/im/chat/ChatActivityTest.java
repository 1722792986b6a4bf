package chat.meme.inke.im.chat;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ludoking.chat.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "private chat" (IM/1v1): ChatActivity opened for a peer; a typed text passes the server's pay-chat
 * check (sendCheck) and is delivered through IM to that peer's conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The delivered text message of the session, from the IM history. */
    private static IMMessage find(String account, String text) {
        List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account,
                SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_NEW, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                for (IMMessage m : result) {
                    if (m.getMsgType() == MsgTypeEnum.text && text.equals(m.getContent())) {
                        found.add(m);
                    }
                }
            }
        });
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void typedTextPassesThePayCheckAndIsDeliveredToThePeer() throws Exception {
        AtomicReference<String> checkBody = new AtomicReference<>("");
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/rest/api/activity/paychat/sendCheck")) {
                    checkBody.set(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"code\":0}}");
                }
                return new MockResponse().setBody("{\"errorCode\":0}");
            }
        });
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        // A device has an Android id; the app's REST headers carry it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");

        UserInfoExt peer = new UserInfoExt();
        peer.uid = 2002;
        peer.nickName = "Peer";
        Intent intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), new UserInfoCompat(peer));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = activity.findViewById(R.id.im_send_edittext);
        input.setText("hello there");
        activity.findViewById(R.id.im_send_tv).performClick();

        IMMessage sent = null;
        long end = System.currentTimeMillis() + 10000;
        while (sent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            sent = find("2002", "hello there");
        }
        assertNotNull(sent);
        assertEquals(MsgStatusEnum.success, sent.getStatus());
        assertEquals("", input.getText().toString());
        assertTrue(checkBody.get().contains("2002"));
    }
}
