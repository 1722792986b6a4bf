/*
 * Builds a CustomToast from the platform's OK string with the long duration and shows it. It then
 * checks that Robolectric recorded this same toast as the latest, that the duration is kept, and
 * that its view is a TextView holding the resolved string.
 */
package chat.meme.inke.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A toast made from a string resource shows that text, for the given duration. */
@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    @Test
    public void makeTextShowsTheText() {
        CustomToast toast = CustomToast.makeText(RuntimeEnvironment.getApplication(), android.R.string.ok, Toast.LENGTH_LONG);
        toast.show();
        // assertSame shows that show() recorded this very toast object, not another toast.
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.ok),
                ((TextView) toast.getView()).getText().toString());
    }
}
