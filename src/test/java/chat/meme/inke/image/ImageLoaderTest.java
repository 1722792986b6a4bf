package chat.meme.inke.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ImageLoader's url rule and its choice between placeholder and request (Fresco is set up by the app). */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void resolveUrlCompletesSchemeRelativeAndFilePaths() {
        assertEquals("", ImageLoader.resolveUrl(null));
        assertEquals("https://cdn.example/a.png", ImageLoader.resolveUrl("//cdn.example/a.png"));
        assertEquals("file:///sdcard/a.png", ImageLoader.resolveUrl("/sdcard/a.png"));
        assertEquals("https://cdn.example/a.png", ImageLoader.resolveUrl(" https://cdn.example/a.png "));
        assertEquals("res:///12", ImageLoader.toUri("res:///12").toString());
    }

    @Test
    public void blankUrlShowsPlaceholderAndUrlStartsRequest() {
        MeMeDraweeView view = new MeMeDraweeView(RuntimeEnvironment.getApplication());
        // A url of only spaces counts as blank, so the placeholder shows and no request starts.
        ImageLoader.with(view).setPlaceholder(android.R.drawable.ic_menu_gallery).load("  ");
        assertTrue(view.getHierarchy().hasPlaceholderImage());
        assertNull(view.getController());

        ImageLoader.with(view).load("https://cdn.example/a.png");
        assertNotNull(view.getController());

        // The cast selects the String overload; null clears the controller that the previous load
        // set.
        ImageLoader.with(view).load((String) null);
        assertNull(view.getController());
    }
}
