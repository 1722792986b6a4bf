/*
 * Drives the viewer list fragment against a local room server to check its paging. The server
 * first answers service/viewerList with 50 viewers, and the test waits for 50 rows and checks that
 * the request asked for offset 0 with a fetch count of 50. It then swaps in a 2-viewer answer,
 * scrolls to the last row and feeds an upward drag to the swipe layout. It expects a request at
 * offset 50 and 52 rows. The canned answers are kept per path and are replaced mid-test, so the
 * second answer only serves requests made after the swap.
 */
package chat.meme.inke.live.viewer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.live.RoomViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rule of the viewer list: it loads 50 viewers a page, and pulling it up at its end asks for the next page from the
 * number of rows shown, adding that page's rows below them.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerListFragmentTest {

    private final RoomServer server = new RoomServer();

    /**
     * Builds a viewerList answer with count entries whose uid runs upward from `from` and whose
     * nick is V plus the uid; page(1050, 2) gives uids 1050 and 1051. The length check keeps a
     * comma off the first entry.
     */
    private static String page(int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int uid = from; uid < from + count; uid++) {
            list.append(list.length() == 0 ? "" : ",").append("{\"uid\":").append(uid).append(",\"nick\":\"V").append(uid).append("\"}");
        }
        return "{\"list\":[" + list + "]}";
    }

    @Before
    public void setUp() throws Exception {
        // Paths without a canned answer get this error-code reply, so only viewerList returns
        // data.
        server.restDefault = "{\"errorCode\":1}";
        server.answers.put("/service/viewerList", page(1000, 50));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageBelowTheRowsShown() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewerListFragment viewers = ViewerListFragment.newInstance(9000);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewers).commitNow();
        RecyclerView rows = viewers.getView().findViewById(R.id.common_recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 50);
        assertTrue(RoomViews.called(server, "/service/viewerList", "\"streamId\":9000,\"offset\":0,\"fetchCount\":50"));

        // Swapped in before the pull so that the load-more request gets the 2-row page; added
        // below 50 rows, it makes 52.
        server.answers.put("/service/viewerList", page(1050, 2));
        rows.scrollToPosition(49);
        await(() -> !rows.canScrollVertically(1));
        // At the last row the viewer pulls the list up and lets go.
        View pull = viewers.getView().findViewById(R.id.common_swipe_refresh_view);
        // All events share the down time t. The moves, 16 ms apart, fall from y 400 to 0, an
        // upward drag of 400 pixels, and the up comes at t + 100.
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 380, 250, 100, 0};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 0, 0));
        await(() -> rows.getAdapter().getItemCount() == 52);
        // The second request starts at 50, the number of rows already shown.
        assertTrue(RoomViews.called(server, "/service/viewerList", "\"offset\":50"));
        assertEquals(52, rows.getAdapter().getItemCount());
    }
}
