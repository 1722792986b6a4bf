/*
 * Puts a SnowView into a FrameLayout that is a bare Robolectric activity's content, detaches it,
 * attaches it again, and checks that the view still reports itself as shown.
 */
package chat.meme.inke.snow.christmas.view;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The PK blizzard's falling snow over the room. */
@RunWith(RobolectricTestRunner.class)
public class SnowViewTest {

    @Test
    public void snowShowsAgainWhenItsViewIsAttachedAgain() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(screen);
        screen.setContentView(room);
        SnowView snow = new SnowView(screen);
        room.addView(snow);
        // Removing the view detaches it from the window, so the second addView runs its attach
        // path a second time.
        room.removeView(snow);
        room.addView(snow);
        assertTrue(snow.isShown());
    }
}
