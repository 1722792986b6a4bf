/*
 * Seeds a received red-packet message in the local IM history and opens ChatActivity for its
 * sender. It then taps the bubble and builds RedEnvelopInfoActivity from the intent the tap
 * started. The MockWebServer answers the other-config request with redBagOpen true and every other
 * path with a bare success. The signed-in user is injected by reflection, and the setup runs
 * before the chat opens because the chat reads the history, config and user on start. On the
 * details page the test checks the received layout, then that the reply button lays out the emoji
 * panel.
 */
package chat.meme.inke.im.envelope;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.mdouleImpl.UserInfoCompat;
import chat.meme.inke.im.model.UserInfoExt;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Open a received red packet" (IM/1v1): a peer's red packet in the private chat's history shows its bubble; a tap
 * opens the packet's details as received (the amount got, not the amount sent), whose reply button opens the emoji
 * panel.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {

    /**
     * Each test instance has its own server, and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aReceivedRedPacketOpensItsDetailsAsReceived() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The config answer opens red packets for the chat.
                if (request.getPath().startsWith("/rest/api/activity/paychat/getotherconfig")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"payChat\":{},\"redBagOpen\":true}}");
                }
                return new MockResponse().setBody("{\"errorCode\":0}");
            }
        });
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // Writes the static field directly, so PersonalInfoHandler holds user 1001 with 100 coins
        // before any screen reads it.
        ReflectionHelpers.setStaticField(PersonalInfoHandler.class, "userInfo",
                JsonUtils.fromJson("{\"uid\":1001,\"balance\":100}", UserInfo.class));
        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token"));
        // The peer 2002 sent a red packet of 30 coins, which IM delivered to this device.
        IMMessage packet = MessageBuilder.createCustomMessage("2002", SessionTypeEnum.P2P, "lucky money",
                new RedEnvelopeAttachment("{\"content\":\"lucky money\",\"amount\":30}", 7));
        // The builder makes an outgoing message addressed to 2002. These three fields are set by
        // reflection so it reads as a successful incoming message from 2002.
        ReflectionHelpers.setField(packet, "fromAccount", "2002");
        ReflectionHelpers.setField(packet, "direct", MsgDirectionEnum.In);
        ReflectionHelpers.setField(packet, "status", MsgStatusEnum.success);
        // Stored with a time one second in the past, before the chat opens and loads its history.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(packet, false, System.currentTimeMillis() - 1000);

        UserInfoExt peer = new UserInfoExt();
        peer.uid = 2002;
        peer.nickName = "Peer";
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.createIntent(RuntimeEnvironment.getApplication(), new UserInfoCompat(peer))).setup().get();
        View list = chat.findViewById(R.id.im_chat_recyclerview);
        // Waits until the bubble's text appears in the chat list.
        RoomServer.await(() -> RoomServer.findText(list, "lucky money") != null);
        RoomServer.cell(list, "lucky money").findViewById(R.id.red_envelope_bg).performClick();
        // The intent the bubble tap fired.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedEnvelopInfoActivity.class.getName(), details.getComponent().getClassName());
        // The default here is true, so this passes only if the extra is present and false.
        assertFalse(details.getBooleanExtra("redEnvelopeSend", true));

        // Builds the details page from that same intent, carrying its extras.
        Activity info = Robolectric.buildActivity(RedEnvelopInfoActivity.class, details).setup().get();
        TextView amount = info.findViewById(R.id.redEnvelopeAmountView);
        RoomServer.await(() -> amount.getHeight() > 0);
        assertTrue(amount.isShown() && amount.getHeight() > 0);
        // "30" is the amount from the attachment JSON.
        assertEquals("30", amount.getText().toString());
        assertTrue(info.findViewById(R.id.redEnvelopeContent).isShown());
        assertEquals("lucky money", ((TextView) info.findViewById(R.id.redEnvelopeContent)).getText().toString());
        // The sent-amount view is hidden on a received packet.
        assertFalse(info.findViewById(R.id.sendAmount).isShown());

        // Reply opens the emoji panel over the page.
        assertFalse(info.findViewById(R.id.subPanelEmoji).isShown());
        info.findViewById(R.id.replyView).performClick();
        // A height above 0 means the panel was actually laid out, not only marked visible.
        RoomServer.await(() -> info.findViewById(R.id.subPanelEmoji).getHeight() > 0);
        assertTrue(info.findViewById(R.id.subPanelEmoji).isShown());
        assertTrue(info.findViewById(R.id.subPanelEmoji).getHeight() > 0);
    }
}
