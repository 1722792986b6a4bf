package chat.meme.inke.party;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.party.store.PartyStoreDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "Party store": the store a voice-party room opens loads the shop (rest/api/activity/multichat/shop), shows the
 * number of decorations owned and, on the frames tab, how many frames are on sale and won in activities.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyStoreTest {

    final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.answers.put("/rest/api/activity/multichat/shop", "{\"errorCode\":0,\"data\":{\"frameCnt\":3,\"roomBkImgCnt\":2,"
                + "\"frame\":{\"saleIdList\":[],\"activityIdList\":[]},\"roomBkImg\":{\"saleIdList\":[],\"activityIdList\":[]}}}");
        server.start();
        // The shop answers after the store's pages are laid out, as over a real network (an answer before the pager's
        // first layout finds no page views: PartyStoreInfoFragment.updateData's requireView throws and the store stays loading).
        okhttp3.mockwebserver.Dispatcher rooms = server.server.getDispatcher();
        server.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) throws InterruptedException {
                Thread.sleep(1000);
                return rooms.dispatch(request);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theStoreShowsTheShopsCounts() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PartyStoreDialog store = PartyStoreDialog.newInstance();
        store.show(room.getSupportFragmentManager(), "PartyStoreDialog");
        await(() -> store.getDialog() != null && findText(store.getDialog().getWindow().getDecorView(), "5") != null);
        View shown = store.getDialog().getWindow().getDecorView();
        assertTrue(findText(shown, "5").getHeight() > 0);
        assertNotNull(findText(shown, "(0)"));
        assertNull(findText(shown, "Gift loading tv"));
        assertTrue(server.requests.toString(), !server.request("/rest/api/activity/multichat/shop").isEmpty());
    }
}
