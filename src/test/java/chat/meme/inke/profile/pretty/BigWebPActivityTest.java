/*
 * Opens the big webp preview through BigWebPActivity.start2, with a MockWebServer standing in for
 * both image URLs, and checks the nick shown in the entry banner. Four 404 answers are queued so
 * the image requests fail at once instead of waiting. The captured intent is built into the real
 * activity, and the main looper is idled for a second before the banner's views are read.
 */
package chat.meme.inke.profile.pretty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Preview a newcomer entry effect": the big webp screen, opened for a newcomer effect with a text
 * background, shows the user's nick with the entry word inside the entry banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BigWebPActivityTest {

    /**
     * Started inside the case after its responses are queued, and shut down in tearDown.
     */
    final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theNewcomerEffectShowsTheNickInItsBanner() throws Exception {
        // The queue must be filled before start() so the first image requests already find their
        // 404s.
        for (int i = 0; i < 4; i++) server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        BigWebPActivity.start2(launcher, server.url("/effect.webp").toString(), "Lucky Me", false, 5000,
                server.url("/banner.webp").toString(), 8, 600);
        // start2 only records an intent under Robolectric, so it is taken here and replayed into
        // BigWebPActivity.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        Activity effect = Robolectric.buildActivity(BigWebPActivity.class, started).setup().get();
        // Lets the posted work of the new activity run before the banner is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView nick = effect.findViewById(R.id.item_pretty_enter_act).findViewById(R.id.item_enter_nick_tv);
        assertEquals("Lucky Me", nick.getText().toString());
        // The entry word view must exist inside the same banner as the nick.
        assertNotNull(effect.findViewById(R.id.item_pretty_enter_act).findViewById(R.id.item_enter_inroom));
    }
}
