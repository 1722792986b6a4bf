package chat.meme.inke.gift.pool;

import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.gift.db.GiftLevelAdapter;
import chat.meme.inke.gift.db.RandomGiftTable;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The gift pool's storage through the project's own DBFlow adapters: a gift looked up before anything is stored
 * (inside a transaction the lookup never marks successful) leaves the tables standing; the pool's list saves write
 * each description once; a random gift's links are auto-increment rows written without their id; levels are stored
 * per gift.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDbPresenterTest {

    private static final String POOL = "{\"gifts\":["
            + "{\"id\":11,\"version\":1,\"type\":\"normal\",\"desc\":[{\"locale\":\"en\",\"title\":\"Rose\"},{\"locale\":\"ar\",\"title\":\"Warda\"}]},"
            + "{\"id\":13,\"version\":1,\"type\":\"level\",\"levelGift\":[{\"number\":10,\"resource\":{}},{\"number\":30,\"resource\":{}}],"
            + "\"desc\":[{\"locale\":\"en\",\"title\":\"Star\"}]},"
            + "{\"id\":14,\"version\":1,\"type\":\"random\",\"randomGifts\":[11,13],\"desc\":[{\"locale\":\"en\",\"title\":\"Lucky box\"}]}]}";

    @Test
    public void aPoolWithLevelRandomAndDescribedGiftsSavesOnceAndReadsBack() {
        GiftDbPresenter db = new GiftDbPresenter();
        assertNull(db.query(11));

        db.saveGiftPool(new GiftPoolLoader().parseGiftByStream(new StringReader(POOL)));
        db.updatePoolVersion(1, true);

        GiftItem rose = db.query(11);
        assertEquals("Rose", rose.getDesc().getTitle());
        assertEquals(4, SQLite.selectCountOf().from(GiftDesc.class).count());
        assertEquals(Arrays.asList(11L, 13L), db.query(14).getGroupGifts());
        assertEquals(2, SQLite.selectCountOf().from(RandomGiftTable.class).count());
        assertEquals(2, SQLite.select().from(GiftLevel.class).where(GiftLevelAdapter.giftIdProperty.eq(13L)).queryList().size());
        assertEquals(true, db.hasParsed(1));
    }

    @Test
    public void aPoolWhoseEveryGiftHasANewVersionUpdatesTheStoredDescriptions() {
        GiftDbPresenter db = new GiftDbPresenter();
        db.saveGiftPool(new GiftPoolLoader().parseGiftByStream(new StringReader(POOL)));
        String next = POOL.replace("\"version\":1", "\"version\":2").replace("Rose", "Red rose");
        db.saveGiftPool(new GiftPoolLoader().parseGiftByStream(new StringReader(next)));

        assertEquals("Red rose", db.query(11).getDesc().getTitle());
        assertEquals(4, SQLite.selectCountOf().from(GiftDesc.class).count());
    }
}
