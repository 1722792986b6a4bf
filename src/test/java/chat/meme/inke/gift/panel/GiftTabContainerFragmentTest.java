package chat.meme.inke.gift.panel;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.gift.event.GiftAnimationEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertFalse;

/**
 * A gift tab page of the gift panel (GiftTabContainerFragment), as its pager runs it: a page created while hidden
 * loads only once it is shown, and only with a view.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTabContainerFragmentTest {
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.gifts();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aPageShownAfterItsViewIsGoneDoesNotLoadOrListen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftTabContainerFragment page = GiftTabContainerFragment.newInstance(new ArrayList<>(Arrays.asList(11L, 12L)), new ArrayList<>(), true);
        // The pager creates the page off screen, then drops it when the user swipes far away.
        page.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Swiping back, the pager shows the page before it has added it again.
        page.setUserVisibleHint(true);
        idle(500);
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(GiftAnimationEvent.class));
    }
}
