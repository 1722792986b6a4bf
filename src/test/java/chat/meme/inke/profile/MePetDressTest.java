/*
 * Robolectric cases check the pet dress-up page's charm total and status against a RoomServer
 * serving canned activity-API answers. Each case first calls preload() on PrettyPreloader and
 * waits for its dress map to reach the expected size, and only then opens the page. The page is
 * opened the way the app opens it: MePetDressActivity.start on a plain caller activity, then the
 * captured intent is replayed. One case reads the shown total and status. One drives
 * MePetDressPresenter.applyDress to add and swap charm per slot. One replays a reconnect whose
 * dress-info answer has no data.
 */
package chat.meme.inke.profile;

import android.app.Activity;
import android.widget.TextView;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.event.ReconnectEvent;
import chat.meme.inke.me_pet.MePetDressActivity;
import chat.meme.inke.me_pet.presenter.MePetDressPresenter;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The virtual pet dress-up (MePetDressActivity): it loads my pet's dress (mepet/dressinfo) and shows its charm
 * total and whether the pet is out to fight or at rest.
 */
@RunWith(RobolectricTestRunner.class)
public class MePetDressTest {

    /**
     * A new RoomServer per case, since JUnit creates a new instance for each test method.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The preloaded dresses are kept by a singleton across the cases of this class.
        PrettyPreloader.getInstance().getMePetDressMap().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void myPetsDressShowsItsCharm() throws Exception {
        // The dress name is a JSON object keyed by language, sent as a string inside the outer
        // JSON; one dress, so the preload wait below expects size 1.
        server.answers.put("/rest/api/activity/preloadEntry", "{\"errorCode\":0,\"data\":{\"mepetDressList\":["
                + "{\"dress_id\":5,\"type\":1,\"fashion_val\":120,\"name\":\"{\\\"en\\\":\\\"Red hat\\\"}\"}]}}");
        // The page is expected to show total_fashion_val 1350 as given, not a sum built from dress
        // 5's 120, and status 1 is expected to read as the mepet_truce string.
        server.answers.put("/rest/api/activity/mepet/dressinfo", "{\"errorCode\":0,\"data\":{\"total_fashion_val\":1350,"
                + "\"status\":1,\"dress_ids\":[5],\"dressList\":[{\"dress_id\":5}]}}");
        // The app preloads the dresses at start.
        PrettyPreloader.getInstance().preload();
        // Opening the page before the map is filled would let it look up dresses in an empty map.
        RoomServer.await(() -> PrettyPreloader.getInstance().getMePetDressMap().size() == 1);

        // A bare Activity serves as the caller, so start() runs as in the app and
        // shadowOf(feed).getNextStartedActivity() yields the intent it built.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MePetDressActivity.start(feed);
        MePetDressActivity pet = Robolectric.buildActivity(MePetDressActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        TextView charm = pet.findViewById(R.id.me_pet_meili_count_view);
        // The total is formatted with CommonUtils.formatInt and arrives asynchronously, so the
        // case waits for the exact formatted text.
        RoomServer.await(() -> CommonUtils.formatInt(1350).equals(charm.getText().toString()));
        // This only proves a dress-info request reached the server; its body is not inspected.
        assertTrue(server.request("/rest/api/activity/mepet/dressinfo").length() > 0);
        assertEquals(CommonUtils.formatInt(1350), charm.getText().toString());
        assertTrue(charm.isShown() && charm.getHeight() > 0);
        TextView status = pet.findViewById(R.id.me_pet_status_txt_view);
        assertEquals(pet.getString(R.string.mepet_truce), status.getText().toString());
        assertTrue(status.isShown() && status.getHeight() > 0);
        // No placeholder text shows: the page holds only the views the code binds, and those it shows later start hidden.
        android.view.View root = pet.getWindow().getDecorView();
        assertNull(RoomServer.findText(root, "Me pet "));
        assertNull(RoomServer.findText(root, "Mepet go to other"));
        assertNull(RoomServer.findText(root, "Toolbar title"));
        // The top and bottom charm views and the go-to-other view start GONE; a stray VISIBLE here
        // would let layout placeholder text show.
        assertEquals(android.view.View.GONE, pet.findViewById(R.id.me_pet_meili_count_top_view).getVisibility());
        assertEquals(android.view.View.GONE, pet.findViewById(R.id.me_pet_meili_count_bottom_view).getVisibility());
        assertEquals(android.view.View.GONE, pet.findViewById(R.id.mepet_go_to_other_view).getVisibility());
    }

    @Test
    public void skinsTriedOnAddTheirCharmAndANewOneReplacesOnlyItsOwnSlot() throws Exception {
        // Dresses 5, 6 and 8 share sub_type 1 and dress 7 has sub_type 2, all of type 1, so 6 and
        // 8 compete for one slot while 7 fills another.
        server.answers.put("/rest/api/activity/preloadEntry", "{\"errorCode\":0,\"data\":{\"mepetDressList\":["
                + "{\"dress_id\":5,\"type\":1,\"sub_type\":1,\"fashion_val\":120,\"resource\":{}},"
                + "{\"dress_id\":6,\"type\":1,\"sub_type\":1,\"fashion_val\":200,\"resource\":{}},"
                + "{\"dress_id\":7,\"type\":1,\"sub_type\":2,\"fashion_val\":300,\"resource\":{}},"
                + "{\"dress_id\":8,\"type\":1,\"sub_type\":1,\"fashion_val\":400,\"resource\":{}}]}}");
        server.answers.put("/rest/api/activity/mepet/dressinfo", "{\"errorCode\":0,\"data\":{\"total_fashion_val\":1350,"
                + "\"status\":1,\"dress_ids\":[5],\"dressList\":[{\"dress_id\":5}]}}");
        PrettyPreloader.getInstance().preload();
        // All four dresses must be in the shared map before the page opens, or applyDress could
        // not find their fashion_val.
        RoomServer.await(() -> PrettyPreloader.getInstance().getMePetDressMap().size() == 4);
        MePetDressActivity pet = openPet();
        TextView charm = pet.findViewById(R.id.me_pet_meili_count_view);
        RoomServer.await(() -> CommonUtils.formatInt(1350).equals(charm.getText().toString()));

        // Coat 6 (200) and trousers 7 (300) are tried on, then coat 8 (400) in coat 6's place: 1350 + 300 + 400.
        MePetDressPresenter.getInstance().applyDress(6, false, 1, 1, pet);
        // The last two numbers passed match each dress's type and sub_type in the preload, so 7
        // goes to the sub_type 2 slot, beside coat 6.
        MePetDressPresenter.getInstance().applyDress(7, false, 1, 2, pet);
        // Dress 8 takes sub_type 1 from dress 6, so 6's 200 drops out; had it stacked, the total
        // would be 2250 instead of 2050.
        MePetDressPresenter.getInstance().applyDress(8, false, 1, 1, pet);
        // There is no single text to wait on between the three calls, so a fixed idle lets all of
        // them apply before the total is read.
        RoomServer.idle(1000);
        assertEquals(CommonUtils.formatInt(2050), charm.getText().toString());
    }

    @Test
    public void aDressRefreshAnsweredWithoutDataKeepsTheCharm() throws Exception {
        // One dress is enough here; the case only watches whether an empty refresh disturbs the
        // shown total.
        server.answers.put("/rest/api/activity/preloadEntry", "{\"errorCode\":0,\"data\":{\"mepetDressList\":["
                + "{\"dress_id\":5,\"type\":1,\"fashion_val\":120,\"resource\":{}}]}}");
        server.answers.put("/rest/api/activity/mepet/dressinfo", "{\"errorCode\":0,\"data\":{\"total_fashion_val\":1350,"
                + "\"status\":1,\"dress_ids\":[5],\"dressList\":[{\"dress_id\":5}]}}");
        PrettyPreloader.getInstance().preload();
        RoomServer.await(() -> PrettyPreloader.getInstance().getMePetDressMap().size() == 1);
        MePetDressActivity pet = openPet();
        TextView charm = pet.findViewById(R.id.me_pet_meili_count_view);
        RoomServer.await(() -> CommonUtils.formatInt(1350).equals(charm.getText().toString()));

        // After a reconnect the dress info is fetched again; this time the server sends no data.
        server.answers.put("/rest/api/activity/mepet/dressinfo", "{\"errorCode\":0}");
        EventBus.getDefault().post(new ReconnectEvent());
        // The first load made one dress-info request, so a count of 2 proves the reconnect
        // triggered a second fetch.
        RoomServer.await(() -> server.requests.stream().filter(r -> r.startsWith("/rest/api/activity/mepet/dressinfo")).count() == 2);
        // The idle runs after the request is seen, so the empty reply is handled before the
        // assertion; without it the check could pass before that reply arrived.
        RoomServer.idle(500);
        assertEquals(CommonUtils.formatInt(1350), charm.getText().toString());
        assertTrue(charm.isShown());
    }

    /**
     * Shared opener: starts the page from a bare caller and builds it from the captured intent,
     * matching the first case's steps.
     */
    private static MePetDressActivity openPet() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        MePetDressActivity.start(feed);
        return Robolectric.buildActivity(MePetDressActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
    }
}
