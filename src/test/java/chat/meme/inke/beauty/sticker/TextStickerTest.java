/*
 * Drives a live room end to end against a RoomServer, checking each step both on screen and in the
 * requests the server recorded. setUp starts a fresh server for each test and tearDown stops it,
 * so a test puts its answers on server.answers before calling goLive. openStickerDialog is the
 * shared path from the "more" button to the TextStickerDialog. The recent-tab test also fills
 * StickerCache directly before opening the dialog, so the dialog reads that cache and not a picked
 * sticker.
 */
package chat.meme.inke.beauty.sticker;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.beauty.sticker.model.StickerItem;
import chat.meme.inke.live.RoomViews;
import chat.meme.inke.view.DragLabelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job "Text sticker": live, the caster opens the sticker dialog from the room's "more" menu (its list came from
 * sticker/list when the room started), picks a sticker, which shows as a label over the video and is sent with
 * sticker/update; tapping the label opens its send bar, and the text sent there replaces the label's and is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /**
     * The Robolectric application that every goLive call in this class is given.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test gets its own RoomServer with
     * its own answers and recorded requests.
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

    @Test
    public void aPickedStickerShowsOverTheVideoAndItsSentTextReachesTheServer() throws Exception {
        // One sticker, id 31 with content "Hello fans". The update request checked later must
        // carry both values.
        server.answers.put("/rest/api/activity/sticker/list",
                "{\"errorCode\":0,\"data\":{\"stickers\":[{\"id\":31,\"content\":\"Hello fans\"}]}}");
        CastActivity cast = server.goLive(app);
        // The test treats an empty result from request as "not received yet", so this waits until
        // the list call made when the room started has arrived.
        await(() -> !server.request("/rest/api/activity/sticker/list").isEmpty());
        // The same anchorId 77 and streamId 9001 query is expected again when the server tab
        // reloads the list in the second test.
        assertTrue(server.request("/rest/api/activity/sticker/list").contains("anchorId=77&streamId=9001"));

        // "more" -> Sticker opens the dialog on the server's list.
        Dialog dialog = openStickerDialog(cast);
        // The decor view is laid out before the lookup because the size check on the cell below
        // needs measured views.
        RecyclerView list = (RecyclerView) RoomViews.layOut(dialog.getWindow().getDecorView()).findViewById(R.id.sticker_content);
        // A hidden empty tip shows that the dialog filled its list from the server's answer.
        assertEquals(View.GONE, dialog.findViewById(R.id.sticker_empty_tip_view).getVisibility());
        View cell = RoomServer.cell(list, "Hello fans");
        // A nonzero size means the click below hits a cell that was really laid out, not just one
        // that exists.
        assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
        cell.performClick();
        // Lets the work posted by the click run so the label is added to the container.
        idle(500);

        // The label shows over the video, and the server gets it for the stream.
        TextStickerContainer container = cast.findViewById(R.id.label_container);
        DragLabelView label = (DragLabelView) container.getLabelView();
        // isShown is true only when the label and all its ancestors are visible, and the parent
        // check ties it to label_container.
        assertTrue(label.isShown() && label.getParent() == container);
        assertEquals("Hello fans", ((TextView) label.findViewById(R.id.label)).getText().toString());
        assertTrue(label.getWidth() > 0 && label.getHeight() > 0);
        await(() -> !server.request("/rest/api/activity/sticker/update").isEmpty());
        String added = server.request("/rest/api/activity/sticker/update");
        // The JSON body must name the stream, the text and the server id 31 of the picked sticker.
        // The body itself is the failure message.
        assertTrue(added, added.contains("\"streamId\":9001") && added.contains("\"content\":\"Hello fans\"") && added.contains("\"id\":31"));
        View sendBar = container.findViewById(R.id.label_send_container);
        // The send bar and the remove view both stay hidden until the label is tapped.
        assertEquals(View.GONE, sendBar.getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.sticker_remove_root_view).getVisibility());

        // A tap on the label opens its send bar with its text; the text sent there replaces the label's.
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point (5, 5), 50 ms apart, make a tap and not a drag.
        label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        label.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(300);
        assertTrue(sendBar.isShown() && sendBar.getHeight() > 0);
        EditText send = sendBar.findViewById(R.id.label_send);
        assertEquals("Hello fans", send.getText().toString());
        // Later searches look only at requests made after this index, so the earlier "Hello fans"
        // update cannot satisfy them.
        int before = server.requests.size();
        send.setText("Good night");
        // Only a key-down for Enter is dispatched, and that alone submits the text.
        send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Checked before any idle, so the label's text must change during the key dispatch itself.
        assertEquals("Good night", ((TextView) label.findViewById(R.id.label)).getText().toString());
        // The trailing space after the path keeps longer paths that share this prefix from
        // matching.
        await(() -> server.requests.subList(before, server.requests.size()).stream()
                .anyMatch(r -> r.startsWith("/rest/api/activity/sticker/update ") && r.contains("Good night")));
        // A stricter check than the await: the new text must sit in the JSON "content" field.
        assertTrue(server.requests.subList(before, server.requests.size()).stream()
                .anyMatch(r -> r.startsWith("/rest/api/activity/sticker/update ") && r.contains("\"content\":\"Good night\"")));
    }

    @Test
    public void theServerTabLoadsTheCastersStickersWhenTheRoomHadNone() throws Exception {
        // With an empty list from the room start, the server tab has to ask again.
        server.answers.put("/rest/api/activity/sticker/list", "{\"errorCode\":0,\"data\":{\"stickers\":[]}}");
        CastActivity cast = server.goLive(app);
        await(() -> !server.request("/rest/api/activity/sticker/list").isEmpty());
        // The list request made at room start falls before this index, so only a request triggered
        // by the tab counts.
        int before = server.requests.size();
        Dialog dialog = openStickerDialog(cast);
        idle(300);
        dialog.findViewById(R.id.sticker_server_title).performClick();
        await(() -> server.requests.subList(before, server.requests.size()).stream()
                .anyMatch(r -> r.startsWith("/rest/api/activity/sticker/list ")));
        assertTrue(server.requests.subList(before, server.requests.size()).stream()
                .anyMatch(r -> r.startsWith("/rest/api/activity/sticker/list ") && r.contains("anchorId=77&streamId=9001")));
    }

    @Test
    public void aStickerMovedAndSavedAgainIsListedOnceInTheRecentTab() throws Exception {
        server.answers.put("/rest/api/activity/sticker/list",
                "{\"errorCode\":0,\"data\":{\"stickers\":[{\"id\":31,\"content\":\"Hello fans\"}]}}");
        CastActivity cast = server.goLive(app);
        await(() -> !server.request("/rest/api/activity/sticker/list").isEmpty());
        // Clears the cache so only the sticker saved below can appear in the recent tab.
        StickerCache.getInstance().release();
        StickerItem sticker = new StickerItem(1L, null, 0.59, 0.39, "Hello fans", 31);
        // The first save puts the sticker at xRatio 0.59 for stream 9001.
        StickerCache.getInstance().updateSticker(sticker, false, 9001);
        StickerCache.getInstance().saveToDb();
        // Dragged to a new place, then saved again.
        sticker.xRatio = 0.2;
        // The same item is updated and saved again after its xRatio changes from 0.59 to 0.2.
        StickerCache.getInstance().updateSticker(sticker, false, 9001);
        StickerCache.getInstance().saveToDb();

        Dialog dialog = openStickerDialog(cast);
        idle(300);
        // The recent (local) tab is selected when the dialog opens.
        assertTrue(dialog.findViewById(R.id.sticker_local_title).isSelected());
        // Two saves of sticker 31 still give one row in the list.
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.sticker_content)).getAdapter().getItemCount());
    }

    /**
     * Clicks "more", waits for the menu dialog that contains a "Sticker" view, clicks that row and
     * returns the TextStickerDialog it opens.
     */
    private static Dialog openStickerDialog(CastActivity cast) throws Exception {
        cast.findViewById(R.id.btn_more).performClick();
        // The menu's decor view is laid out before searching it for the "Sticker" text.
        await(() -> ShadowDialog.getLatestDialog() != null && RoomViews.find(
                RoomViews.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Sticker") != null);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((View) RoomViews.find(menu.getWindow().getDecorView(), "Sticker").getParent()).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TextStickerDialog);
        return ShadowDialog.getLatestDialog();
    }
}
