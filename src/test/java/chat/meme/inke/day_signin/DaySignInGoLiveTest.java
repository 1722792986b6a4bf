/*
 * Builds MainActivity against a RoomServer whose answers make the sign-in dialog show with roomUid
 * 500 and give that user a live stream 9000. The test taps the dialog's go-live text and waits for
 * an AudienceActivity to be started. All answers are put before start, and tearDown stops the
 * server.
 */
package chat.meme.inke.day_signin;

import android.app.Application;
import android.content.Intent;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.activity.RoomServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily sign-in dialog's "go to the live room": the room the sign-in display names (roomUid) is looked up on the
 * gateway (its current live) and opened for the viewer. The dialog's showing itself: DaySignInManagerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DaySignInGoLiveTest {

    private final RoomServer rs = new RoomServer();

    @After
    public void tearDown() throws Exception {
        rs.stop();
    }

    @Test
    public void goLiveOpensTheNamedRoom() throws Exception {
        // Not yet signed in, with roomUid 500 as the room that go-live must open.
        rs.answers.put("/rest/sign/display", "{\"errorCode\":0,\"data\":{\"checked\":false,\"roomUid\":500,"
                + "\"prizeList\":[{\"day\":1,\"type\":2,\"count\":\"10\",\"amount\":\"10\"}],"
                + "\"currentSignIn\":{\"day\":1,\"signInDay\":1,\"isSignedIn\":false},\"signInState\":{\"enterCount\":2}}}");
        rs.answers.put("/rest/sign/do", "{\"errorCode\":0,\"data\":{\"currentSignIn\":{\"day\":1},\"enabled\":true}}");
        // Stream 9000 is both current and latest, and getStreamInfo reports it alive for uid 500.
        rs.answers.put("/service/getLatestStreamId", "{\"currentStreamId\":9000,\"latestStreamId\":9000}");
        rs.answers.put("/service/getStreamInfo", "{\"streamId\":9000,\"uid\":500,\"isAlive\":true}");
        // No gift pool is published here.
        rs.answers.put("/rest/gifts/config/claritys", "404");
        rs.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof DaySignInDialog);
        DaySignInDialog dialog = (DaySignInDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.day_sign_in_go_live_tv).performClick();
        // The click dismisses the dialog at once, before any looper idling.
        assertFalse(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array because the lambda can only capture an effectively final local.
        Intent[] room = new Intent[1];
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Drains every started intent and keeps the first one for AudienceActivity, skipping
            // other screens the home may have started.
            while (next != null && room[0] == null) {
                if (AudienceActivity.class.getName().equals(next.getComponent().getClassName())) room[0] = next;
                next = shadowOf(app).getNextStartedActivity();
            }
            return room[0] != null;
        });
        // The recorded requests are the failure message when no room was opened.
        assertNotNull(rs.requests.toString(), room[0]);
        // The stream lookup must carry uid 500, and the info request must carry the stream 9000
        // that the lookup returned.
        assertTrue(rs.request("/service/getLatestStreamId"), rs.request("/service/getLatestStreamId").contains("500"));
        assertTrue(rs.request("/service/getStreamInfo"), rs.request("/service/getStreamInfo").contains("9000"));
    }
}
