/*
 * Checks the follow guides that recommend performers to follow, on a plain FragmentActivity. The
 * first test points the config server at a MockWebServer that serves a one-performer list. It lets
 * UserFollowGuideAB_B load and show its guide, then recreates the activity and expects the
 * restored guide to be gone. The second test does the same with a PartyUserFollowGuideDialog built
 * from one seated guest. The third test signs in a viewer who already follows that guest and
 * checks that the guest's follow button removes the guest from the adapter's followed set.
 */
package chat.meme.inke.user;

import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.LoginResponse;

import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.party.live.PartyUserFollowGuideDialog;
import chat.meme.inke.party.live.adapter.PartyFollowGuideAdapter;
import chat.meme.inke.utils.JsonUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import ludoking.chat.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "follow guide" (recommended performers): the guide shown over the home screen survives a rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFollowGuideAB_BTest {

    /**
     * Only the first test starts this server; tearDown shuts it down after every test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aRotationWhileTheGuideShowsDoesNotCrash() throws Exception {
        // The only queued response; MockWebServer hands it to the first request it receives,
        // whatever its path.
        server.enqueue(new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":11,\"nick\":\"Ann\"}]}}"));
        server.start();
        // A device always has an ANDROID_ID (the requests' device id); Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // Set before the guide loads, so its request goes to the mock server rather than a real
        // one.
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        new UserFollowGuideAB_B().loadAndShow(home.get().getSupportFragmentManager());
        // The guide appears only after its response arrives, so the loop both advances the main
        // looper 200 ms at a time and sleeps 50 ms of real time, for up to 10 seconds, until the
        // fragment tagged FollowAb/B is added.
        long end = System.currentTimeMillis() + 10000;
        while (home.get().getSupportFragmentManager().findFragmentByTag("FollowAb/B") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertNotNull(home.get().getSupportFragmentManager().findFragmentByTag("FollowAb/B"));

        // The system restores the guide as a new instance, without the list.
        home.recreate();
        // Runs the restore's pending main-thread work before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the restored guide is no longer in the fragment manager once the looper is
        // idle.
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("FollowAb/B"));
    }

    @Test
    public void theVoicePartyGuideRestoredAfterARotationCloses() throws Exception {
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        // As FollowGuideBizLayer shows it to a viewer leaving a voice-party room with a seated guest.
        ChatRoomResp.ChatRoomData guest = new ChatRoomResp.ChatRoomData();
        guest.uid = 601;
        guest.nick = "Guest";
        ArrayList<ChatRoomResp.ChatRoomData> seats = new ArrayList<>();
        seats.add(guest);
        // DialogFragment.show commits its transaction asynchronously, so the fragment can be found
        // under its tag only after the main looper is idled on the next line.
        new PartyUserFollowGuideDialog(seats).show(room.get().getSupportFragmentManager(), "follow_guide");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(room.get().getSupportFragmentManager().findFragmentByTag("follow_guide"));

        // The system restores the guide as a new instance, without its seats and listener.
        room.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // As in the first test, the restored guide must be gone rather than shown with no seats.
        assertNull(room.get().getSupportFragmentManager().findFragmentByTag("follow_guide"));
    }

    @Test
    public void aGuestUnfollowedInTheVoicePartyGuideIsNoLongerInItsFollowedSet() throws Exception {
        // A signed-in viewer who already follows the seated guest.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        // Marks uid 601 as followed, so the guest's row starts in the followed state and one click
        // on it unfollows him.
        FollowedUserHelper.saveMyFollowed(601);
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatRoomResp.ChatRoomData guest = new ChatRoomResp.ChatRoomData();
        guest.uid = 601;
        guest.nick = "Guest";
        ArrayList<ChatRoomResp.ChatRoomData> seats = new ArrayList<>();
        seats.add(guest);
        // Kept in a variable so that its view can be searched after it is shown.
        PartyUserFollowGuideDialog guide = new PartyUserFollowGuideDialog(seats);
        guide.show(room.get().getSupportFragmentManager(), "follow_guide");
        shadowOf(Looper.getMainLooper()).idle();

        // The guest's button unfollows him; the guide's confirm must not follow him again.
        RecyclerView list = guide.getView().findViewById(R.id.dialogRecyclerView);
        // Child 0 is the only row, since the guide was given one seated guest.
        list.getChildAt(0).findViewById(R.id.dialogFollowView).performClick();
        // 601L, not 601: the followed uids are longs, and contains with an int would box it to an
        // Integer, which never equals a Long.
        assertFalse(((PartyFollowGuideAdapter) list.getAdapter()).getFollowedUids().contains(601L));
    }
}
