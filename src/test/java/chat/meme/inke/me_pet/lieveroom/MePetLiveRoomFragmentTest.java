/*
 * Checks the room pet's action animation. setUp registers dress 7 as an action dress whose picture
 * is served by the local room server. The test shows the user's own pet wearing that dress, and a
 * GiftItemEvent on the default EventBus makes the action view visible. An update of the same pet
 * arriving during the action hides the view, and a later gift must show it again. tearDown clears
 * the shared dress map so the dress does not carry over into other tests.
 */
package chat.meme.inke.me_pet.lieveroom;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;
import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.TreeMap;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pet in a room (MePetLiveRoomFragment): a gift sent by the user (uid 77) while the user's own pet is shown makes
 * the pet play its action dress.
 */
@RunWith(RobolectricTestRunner.class)
public class MePetLiveRoomFragmentTest {
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Dress 7 is an action dress (type 2, sub type 1) with its animation.
        PrettyPreLoadData.MePetDressInfo action = new PrettyPreLoadData.MePetDressInfo();
        action.dress_id = 7;
        action.type = 2;
        action.sub_type = 1;
        // The pic3 resource points at a file on the test server, so loading the animation stays
        // local.
        action.resource = new TreeMap<>(Collections.singletonMap("pic3", server.server.url("/dress7.webp").toString()));
        PrettyPreloader.getInstance().getMePetDressMap().put(7, action);
    }

    @After
    public void tearDown() throws Exception {
        PrettyPreloader.getInstance().getMePetDressMap().clear();
        server.stop();
    }

    /**
     * Uid 77 is the user who sends the gift, and dress 7 is the action dress registered in setUp.
     */
    private static LiveRoomMePetModel myPet() {
        LiveRoomMePetModel pet = new LiveRoomMePetModel();
        pet.mePetUid = 77;
        pet.petCharm = 10;
        pet.petDressList = Collections.singletonList(7);
        return pet;
    }

    @Test
    public void anUpdateOfThePetDuringItsActionLetsTheNextGiftPlayItAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MePetLiveRoomFragment fragment = MePetLiveRoomFragment.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onPetUpdate(myPet(), true);
        // Idled for 2000 ms so the pet is shown with its dress before the first gift is posted.
        idle(2000);
        View action = fragment.getView().findViewById(R.id.live_me_pet_action_view);
        EventBus.getDefault().post(new GiftItemEvent(new GiftItem()));
        assertEquals(View.VISIBLE, action.getVisibility());

        // While the action plays, an update of the same pet arrives; it stops the action.
        LiveRoomMePetModel update = myPet();
        // Marks this as an update of the pet already shown.
        update.mePetUpdate = true;
        fragment.onPetUpdate(update, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, action.getVisibility());
        // Idled again so the stopped action has settled before the next gift checks that it can
        // play again.
        idle(2000);

        EventBus.getDefault().post(new GiftItemEvent(new GiftItem()));
        assertEquals(View.VISIBLE, action.getVisibility());
    }
}
