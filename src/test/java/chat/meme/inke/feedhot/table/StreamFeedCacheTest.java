/*
 * Saves three StreamFeedCacheInfo rows through DBFlow, two of them of type "hot", then queries
 * them back with SQLite.select. The checks show that type keys the cache, so a later save of the
 * same type replaces the row.
 */
package chat.meme.inke.feedhot.table;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The home feed's JSON cache: one row per feed type, replaced when the feed is saved again. */
@RunWith(RobolectricTestRunner.class)
public class StreamFeedCacheTest {

    /**
     * Builds an unsaved row with the given type and JSON text.
     */
    private static StreamFeedCacheInfo info(String type, String json) {
        StreamFeedCacheInfo info = new StreamFeedCacheInfo();
        info.setType(type);
        info.setJsonContent(json);
        return info;
    }

    @Test
    public void savingAFeedAgainReplacesItsCachedJson() {
        info("hot", "[1]").save();
        info("chat", "[2]").save();
        // A second "hot" save, whose "[3]" must take the place of "[1]".
        info("hot", "[3]").save();

        List<StreamFeedCacheInfo> hot = SQLite.select().from(StreamFeedCacheInfo.class)
                .where(StreamFeedCacheInfoAdapter.typeColumn.eq("hot")).queryList();
        assertEquals(1, hot.size());
        assertEquals("[3]", hot.get(0).jsonContent);
        // Two rows in all: one "hot" and one "chat".
        assertEquals(2, SQLite.select().from(StreamFeedCacheInfo.class).queryList().size());
    }
}
