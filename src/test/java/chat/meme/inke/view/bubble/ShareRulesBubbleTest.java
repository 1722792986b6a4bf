/*
 * Enters a room served by a local RoomServer that answers every REST call with errorCode 1 and
 * opens its share sheet. It then taps the rules icon and checks that Robolectric's latest popup
 * window is showing with the share-rules text in its bubble.
 */
package chat.meme.inke.view.bubble;

import android.widget.PopupWindow;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.live.RoomViews;
import chat.meme.inke.view.ShareBottomView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "hint bubble": in a room's share sheet, the rules icon shows the share-rules hint in a bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesBubbleTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // With no specific answers registered, every REST call the room makes gets errorCode 1.
        server.restDefault = "{\"errorCode\":1}";
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theShareSheetsRulesIconShowsAHintBubble() throws Exception {
        AudienceActivity room = server.enter(0, true);
        ShareBottomView sheet = RoomViews.openShareSheet(room);
        sheet.findViewById(R.id.share_view_rule_iv).performClick();
        // The bubble may open after the click returns, so the test waits until a popup window has
        // been recorded.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        // The text is read from the bubble's own text view and compared with the resolved string,
        // not the resource id.
        assertEquals(room.getString(R.string.sharet_rules_bb), ((TextView) bubble.getContentView().findViewById(R.id.bubble_txt)).getText().toString());
    }
}
