package chat.meme.inke.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Screen sizes that screens lay out by, e.g. a full-width dialog or the landscape room's guest panel. */
@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    public void afterTheDeviceTurnsTheScreenWidthIsTheLandscapeWidth() {
        int portraitWidth = DisplayUtils.getScreenDimension(true);
        int portraitHeight = DisplayUtils.getScreenDimension(false);
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(portraitHeight, DisplayUtils.getScreenDimension(true));
        assertEquals(portraitWidth, DisplayUtils.getScreenDimension(false));
    }
}
