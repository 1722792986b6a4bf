package chat.meme.inke.netty.codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * Rule the netty receivers (boxing PK, fomo3d, bets) rest on: a message's action is read whatever its place among
 * the members, and an "action" inside its data is not taken for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionParserTest {
    @Test
    public void theTopLevelActionIsReadWhereverItStands() {
        assertEquals("boxpk_end", ActionParser.parseAction(
                "{\"data\":{\"action\":\"inner\",\"uid\":5},\"action\":\"boxpk_end\",\"mType\":-1}"));
        assertNull(ActionParser.parseAction("{\"data\":{\"action\":\"inner\"}}"));
    }
}
