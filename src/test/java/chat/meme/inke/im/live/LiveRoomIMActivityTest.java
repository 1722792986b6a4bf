/*
 * Opens LiveRoomIMActivity through its start helper from a bare activity, against a RoomServer
 * started before and stopped after each test. Robolectric does not launch started activities, so
 * each test builds the screen from the intent captured by the shadow application. The first test
 * sends a text and checks that it shows and that the sendCheck request named the peer. The second
 * test recreates the screen and counts its fragments.
 */
package chat.meme.inke.im.live;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;

import java.util.List;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "in-room private chat" (IM/1v1): the user card's message button opens the in-room IM screen on the chat
 * with that user; a typed text passes the pay-chat check and shows in the chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomIMActivityTest {

    /**
     * The shared application whose shadow records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theUserCardOpensTheChatInTheRoomAndATextShows() throws Exception {
        NIMClient.getService(AuthService.class).login(new LoginInfo("77", "token"));
        UserInfoExt peer = new UserInfoExt();
        peer.uid = 2002;
        peer.nickName = "Peer";
        // The helper only records the intent on the launching activity; the next line takes it and
        // builds the screen from it.
        LiveRoomIMActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), new UserInfoCompat(peer));
        LiveRoomIMActivity screen = Robolectric.buildActivity(LiveRoomIMActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RoomServer.idle(300);

        ((EditText) screen.findViewById(R.id.im_send_edittext)).setText("hi in room");
        screen.findViewById(R.id.im_send_tv).performClick();
        await(() -> findText(screen.findViewById(R.id.im_chat_recyclerview), "hi in room") != null);
        assertNotNull(findText(screen.findViewById(R.id.im_chat_recyclerview), "hi in room"));
        // The sendCheck request recorded by the gateway must mention the peer's uid 2002.
        assertTrue(server.request("/rest/api/activity/paychat/sendCheck").contains("2002"));
    }

    @Test
    public void aRecreatedScreenShowsOneListAndOneChat() throws Exception {
        NIMClient.getService(AuthService.class).login(new LoginInfo("77", "token"));
        UserInfoExt peer = new UserInfoExt();
        peer.uid = 2002;
        peer.nickName = "Peer";
        LiveRoomIMActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), new UserInfoCompat(peer));
        ActivityController<LiveRoomIMActivity> controller = Robolectric.buildActivity(LiveRoomIMActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RoomServer.idle(300);

        // Recreation rebuilds the activity from saved state, which restores its fragments.
        controller.recreate();
        RoomServer.idle(300);
        List<Fragment> shown = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one list fragment and one chat fragment must remain after recreation, so
        // restored fragments must not be added again beside new ones. The list of fragments is the
        // failure message.
        assertEquals(shown.toString(), 1, shown.stream().filter(f -> f instanceof LiveMessageListFragment).count());
        assertEquals(shown.toString(), 1, shown.stream().filter(f -> f instanceof LiveMessageChatFragment).count());
    }
}
