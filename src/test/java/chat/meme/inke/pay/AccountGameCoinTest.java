/*
 * Opens the wallet on its game-coin tab once the control config reports WalletShowGameList as
 * open. It then checks that the exchange levels served by a local RoomServer appear under the
 * balance. Answers are registered before the server starts. The control info is fetched and
 * awaited before the wallet is built, and PayManager is initialised just before that.
 */
package chat.meme.inke.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.pay.ui.AccountActivity;
import chat.meme.inke.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * Job "Game coins tab": with the WalletShowGameList control open, the wallet's second tab asks the config server
 * for the exchange levels and lists them under the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountGameCoinTest {

    final RoomServer server = new RoomServer();

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theGameCoinTabListsTheExchangeLevels() throws Exception {
        server.answers.put("/rest/control", "{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"WalletShowGameList\",\"payload\":{\"open\":true}}]}}");
        server.answers.put("/rest/api/activity/gamemall/exchangeLevels", "{\"errorCode\":0,\"data\":{\"mcoin\":20,\"gcoin\":300,"
                + "\"levels\":[{\"mcoin\":10,\"gcoin\":1000},{\"mcoin\":50,\"gcoin\":5500}]}}");
        server.start();
        // fetchControlInfo completes asynchronously. Waiting on isOpen ensures the wallet sees the
        // control as open when it builds its tabs.
        ControlConfigManager.getInstance().fetchControlInfo();
        await(() -> ControlConfigManager.getInstance().isOpen("WalletShowGameList"));

        PayManager.init(RuntimeEnvironment.getApplication()); // MainActivity does this before the wallet opens
        // select_tab 1 opens the wallet straight on its second tab, the game-coin list.
        Activity wallet = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("select_tab", 1)).setup().get();
        View shown = wallet.getWindow().getDecorView();
        // Expected texts are formatted with CommonUtils.formatLong, so they follow whatever
        // grouping that method applies. 5500 is the gcoin of the last of the two levels, so
        // waiting for it means the whole list is bound.
        String level = CommonUtils.formatLong(5500);
        await(() -> findText(shown, level) != null);
        assertEquals(CommonUtils.formatLong(1000), findText(shown, CommonUtils.formatLong(1000)).getText().toString());
        assertEquals(level, findText(shown, level).getText().toString());
        assertNull(findText(shown, "Item text")); // a coin cell holds only its count and price
        // An empty string means the path was never requested, so a non-empty one proves the tab
        // fetched the levels.
        assertNotEquals("", server.request("/rest/api/activity/gamemall/exchangeLevels"));
    }
}
