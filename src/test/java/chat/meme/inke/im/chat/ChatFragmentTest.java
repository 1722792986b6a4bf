/*
 * Drives ChatActivity's send button against a MockWebServer that answers the pay-chat check, and
 * the follow prompt against a RoomServer gateway. send types a text, taps send, waits for the
 * server to count a check, then runs the main looper so the answer reaches the UI. The first test
 * answers check 1 with a refusal code and later checks with an error, and shows that neither
 * delivers. The second test refuses a follow and expects a second tap to issue a new follow
 * request.
 */
package chat.meme.inke.im.chat;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import ludoking.chat.R;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Private chat's send rules (IM/1v1, ChatFragment.checkPayAndSend): a text the server's pay-chat check refuses
 * (code 100001, too many messages) is not delivered and goes back into the input box; a failed check (error
 * answer) delivers nothing either. The follow prompt's button, after a follow the gateway refused, follows again on
 * the next tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * Each test instance gets its own server, and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The check request is answered off the main thread, so this first waits on wall time, up to
     * 10 s, for the counter to move past its value before the tap. It then gives ten rounds of 100
     * ms looper time plus 20 ms sleeps, 1 s of looper time in all, for the answer to be posted and
     * handled. If no check arrives, the wait just ends and the count assertion fails.
     */
    private static void send(ChatActivity activity, AtomicInteger checks, String text) throws Exception {
        // The snapshot makes the wait relative to this send, so the second call waits for 2, not
        // 1.
        int before = checks.get();
        ((EditText) activity.findViewById(R.id.im_send_edittext)).setText(text);
        activity.findViewById(R.id.im_send_tv).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (checks.get() == before && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void aRefusedOrFailedPayCheckDeliversNothing() throws Exception {
        AtomicInteger checks = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path but sendCheck gets a bare success and leaves the counter alone.
                if (!request.getPath().startsWith("/rest/api/activity/paychat/sendCheck")) {
                    return new MockResponse().setBody("{\"errorCode\":0}");
                }
                // incrementAndGet makes call 1 return code 100001 and every later call return
                // errorCode 500, so the first send meets a refusal and the second a failed check.
                return new MockResponse().setBody(checks.incrementAndGet() == 1
                        ? "{\"errorCode\":0,\"data\":{\"code\":100001}}" : "{\"errorCode\":500,\"message\":\"busy\"}");
            }
        });
        server.start();
        // Points the app's config server at the mock, then resets ConfigClient.
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        // Seeds the device id the app's REST headers carry.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        UserInfoExt peer = new UserInfoExt();
        peer.uid = 4004;
        Intent intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), new UserInfoCompat(peer));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MsgService msgService = NIMClient.getService(MsgService.class);

        send(activity, checks, "spam");
        assertEquals(1, checks.get());
        // The refused text is put back into the input.
        assertEquals("spam", ((EditText) activity.findViewById(R.id.im_send_edittext)).getText().toString());
        // No recent contact for 4004 means no message to that peer was stored as sent.
        assertNull(msgService.queryRecentContact("4004", SessionTypeEnum.P2P));

        send(activity, checks, "again");
        // A count of 2 proves the second send reached the server, and the null below shows the
        // error answer also delivers nothing.
        assertEquals(2, checks.get());
        assertNull(msgService.queryRecentContact("4004", SessionTypeEnum.P2P));
    }

    @Test
    public void theFollowButtonTriesAgainAfterARefusedFollow() throws Exception {
        // relationshipQuery answers not following, so the follow prompt is shown, and follow
        // answers "404".
        RoomServer gateway = new RoomServer();
        gateway.answers.put("/service/relationshipQuery", "{\"isFollowing\":false}");
        gateway.answers.put("/service/follow", "404");
        gateway.start();
        try {
            NIMClient.getService(AuthService.class).login(new LoginInfo("77", "token"));
            UserInfoExt peer = new UserInfoExt();
            peer.uid = 5005;
            peer.nickName = "Peer";
            Intent intent = ChatActivity.createIntent(RuntimeEnvironment.getApplication(), new UserInfoCompat(peer));
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            View prompt = activity.findViewById(R.id.top_layout);
            RoomServer.await(prompt::isShown);
            // The expected toast text is the follow_error string resource.
            String refused = RuntimeEnvironment.getApplication().getString(R.string.follow_error);

            activity.findViewById(R.id.add_favor).performClick();
            RoomServer.await(() -> refused.equals(RoomServer.toastText()));
            assertEquals(refused, RoomServer.toastText());
            // The prompt stays visible after the refusal, so the button is there for the second
            // tap.
            assertTrue(prompt.isShown());

            activity.findViewById(R.id.add_favor).performClick();
            // The trailing space in the prefix matches only the follow path itself, not longer
            // paths that begin with it. A count of 2 means one request per tap.
            RoomServer.await(() -> gateway.requests.stream().filter(r -> r.startsWith("/service/follow ")).count() == 2, 5000);
            assertEquals(2, gateway.requests.stream().filter(r -> r.startsWith("/service/follow ")).count());
        } finally {
            // Stopped in finally, so the gateway is stopped even when an assertion fails.
            gateway.stop();
        }
    }
}
