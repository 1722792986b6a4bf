/*
 * Drives the message tab end to end under Robolectric, with a fake server that is started before
 * each test and stopped after it. The test signs in to IM, marks two uids as followed and sends
 * each one a text through ImMessager. It then opens MainActivity's message tab, waits for both
 * texts, and checks that the list also holds the interaction-notification entry. Finally it stubs
 * the user lookup, taps Ann's row and builds ChatActivity from the started intent to find the
 * earlier text there.
 */
package chat.meme.inke.im.messagelist;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.im.ImMessager;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.im.userinfo.FollowedUserHelper;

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
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.cell;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "messages tab" (IM/1v1): after texting two followed users, MainActivity's message tab lists the interaction
 * notifications entry and both conversations; a tap on a conversation looks its user up and opens the chat, which
 * shows the conversation's earlier message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    /**
     * The application supplies string resources for the assertions and, through its shadow, the
     * activities the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server per test instance; setUp starts it and tearDown stops it, so stubs put in one
     * test's answers map stay with that test.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds a peer holding only the uid and sends it a text through ImMessager, which gives the
     * message list one conversation per uid used.
     */
    private static void text(long uid, String text) {
        UserInfoExt peer = new UserInfoExt();
        peer.uid = uid;
        ImMessager messager = new ImMessager(null, new UserInfoCompat(peer), null);
        messager.sendChatMessage(messager.createTextMessage(text), 0, null);
    }

    @Test
    public void theTabListsTheNotificationsAndBothChatsAndATapOpensTheChat() throws Exception {
        // The login comes before the follows and sends, so all of them run as account 77.
        NIMClient.getService(AuthService.class).login(new LoginInfo("77", "token"));
        // The same two uids, 2002 and 3003, are then texted, so both conversations belong to
        // followed users.
        FollowedUserHelper.saveMyFollowed(2002);
        FollowedUserHelper.saveMyFollowed(3003);
        text(2002, "hi Ann");
        text(3003, "hi Bob");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_message).performClick();
        // Element 2 of MainActivity's private tabFragments array, read by reflection, is taken as
        // the message tab the button just showed.
        Fragment tab = ((Fragment[]) ReflectionHelpers.getField(main, "tabFragments"))[2];
        // The list fills asynchronously, so the lookups below run only once both texts are present
        // in the tab.
        await(() -> findText(tab.getView(), "hi Bob") != null && findText(tab.getView(), "hi Ann") != null);
        View list = tab.getView().findViewById(R.id.recyclerView);
        assertNotNull(findText(list, app.getString(R.string.interact_notification)));
        assertNotNull(findText(list, "hi Ann"));
        assertNotNull(findText(list, "hi Bob"));

        // The stub goes in before the tap because the tap is what sends getUserLiteInfo; its reply
        // names uid 2002 as Ann.
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":2002,\"nickname\":\"Ann\"}");
        // Clearing earlier starts means the next started activity read below is the one the tap
        // causes.
        shadowOf(app).clearNextStartedActivities();
        cell(list, "hi Ann").performClick();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), opened[0].getComponent().getClassName());
        // The lookup carrying uid 2002 shows that the tap resolved the tapped conversation's peer.
        assertEquals(2002, server.call("getUserLiteInfo").getLong("uid"));
        // The chat shows the conversation's earlier message.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened[0]).setup().get();
        View messages = chat.findViewById(R.id.im_chat_recyclerview);
        await(() -> findText(messages, "hi Ann") != null);
        assertNotNull(findText(messages, "hi Ann"));
    }
}
