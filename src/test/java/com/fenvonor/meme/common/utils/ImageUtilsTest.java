package com.fenvonor.meme.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A chat image larger than the cap (2/5 of the screen width) is shrunk so its longer side fits the cap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class ImageUtilsTest {

    @Test
    public void aTallImageIsCappedByItsHeight() {
        // 320 px wide screen: the cap is 128 px, so 100x200 becomes 64x128.
        ImageSize size = ImageUtils.computeImageSize(RuntimeEnvironment.getApplication(), 100, 200);
        assertEquals(64, size.width);
        assertEquals(128, size.height);
    }
}
