package chat.meme.inke.netty.codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * Rule the netty receivers (boxing PK, fomo3d, bets) rest on: a message's action is read whatever its place among
 * the members; the first top-level string "action" counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionParserTest {
    @Test
    public void theActionIsReadWhereverItStands() {
        assertEquals("boxpk_update", ActionParser.parseAction(
                "{\"action\":\"boxpk_update\",\"data\":{\"action\":\"inner\",\"anchorScore\":3},\"mType\":-1}"));
        assertEquals("boxpk_end", ActionParser.parseAction("{\"data\":{\"uid\":5},\"action\":\"boxpk_end\"}"));
        assertNull(ActionParser.parseAction("{\"data\":{\"action\":\"inner\"}}"));
    }
}
