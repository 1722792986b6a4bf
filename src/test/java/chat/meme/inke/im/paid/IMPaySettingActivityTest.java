/*
 * Checks the chat-and-call settings screen. It counts the SwitchCompat views under the content
 * root, then opens the call-history row and the coupon row in turn. Each row click must start
 * WrapperActivity, which the test builds from that intent before asserting that the fragment in
 * its container is resumed and visible. The call-record answer is stubbed before the history row
 * is opened, so the dialled tab can list both calls.
 */
package chat.meme.inke.im.paid;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.foundation.activity.WrapperActivity;
import chat.meme.inke.p2pchat.coupon.list.P2pCouponListFragment;
import chat.meme.inke.p2pchat.history.HistoryHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "chat and call settings" (IM/1v1): the settings screen shows one switch per section; its call history and
 * coupon rows open those lists in the wrapper screen, the call history listing the calls made.
 */
@RunWith(RobolectricTestRunner.class)
public class IMPaySettingActivityTest {

    /**
     * Only its shadow is used, to clear the record of started activities before each row click.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp and stopped in tearDown; stubs are added to its answers map during the
     * test.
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
     * Counts SwitchCompat views depth-first over the whole tree. For example, a root holding a
     * layout with one switch plus a second switch yields 0 + 1 + 1 = 2.
     */
    private static int switches(View v) {
        int n = v instanceof SwitchCompat ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += switches(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /** The wrapper screen that the row opens, and the fragment it shows. */
    private Fragment open(IMPaySettingActivity settings, int row) throws Exception {
        // Clears started-activity records, so the intent read after the click comes from this row.
        shadowOf(app).clearNextStartedActivities();
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WrapperActivity.class.getName(), intent.getComponent().getClassName());
        // Building the wrapper from the captured intent is what shows the fragment the row asked
        // for.
        WrapperActivity wrapper = Robolectric.buildActivity(WrapperActivity.class, intent).setup().get();
        // Idling for 300 before the lookup lets the wrapper's fragment come up before it is read.
        RoomServer.idle(300);
        Fragment shown = wrapper.getSupportFragmentManager().findFragmentById(R.id.activity_wrapper_container);
        // Both conditions are required, so a fragment that is only added, but not resumed or on
        // screen, fails.
        assertTrue(shown.isResumed() && shown.getView().isShown());
        return shown;
    }

    @Test
    public void oneSwitchPerSectionAndHistoryAndCouponsOpen() throws Exception {
        IMPaySettingActivity settings = Robolectric.buildActivity(IMPaySettingActivity.class).setup().get();
        RoomServer.idle(300);
        // Two switches means one per section on this screen.
        assertEquals(2, switches(settings.findViewById(android.R.id.content)));
        // The second record carries only uid and nick, so a sparse call record must still produce
        // a row.
        server.answers.put("/service/getP2pCallRecord", "{\"list\":[{\"uid\":501,\"nick\":\"Ann\",\"type\":1,\"duration\":65},"
                + "{\"uid\":502,\"nick\":\"Bob\"}],\"startOffset\":-1}");
        Fragment history = open(settings, R.id.p2p_authentication_history);
        assertTrue(history instanceof HistoryHomeFragment);
        // The dialled tab lists both calls.
        RoomServer.await(() -> RoomServer.findText(history.getView(), "Bob") != null);
        // A height above zero shows that the rows were laid out, not just bound.
        assertTrue(RoomServer.cell(history.getView(), "Ann").getHeight() > 0);
        assertTrue(RoomServer.cell(history.getView(), "Bob").getHeight() > 0);
        assertTrue(open(settings, R.id.p2p_authentication_coupon) instanceof P2pCouponListFragment);
    }
}
