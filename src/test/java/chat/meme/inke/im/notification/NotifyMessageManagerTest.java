package chat.meme.inke.im.notification;

import android.os.Looper;

import chat.meme.inke.im.network.ImNetworkManager;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "interaction notifications" (IM/1v1): a comment/like notification pushed over IM is stored in the DBFlow
 * notify tables for the signed-in user and counted unread (the message tab's mark); the same comment twice is one
 * row, an unknown operation is dropped, and opening the comment tab marks only comments read.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyMessageManagerTest {

    @SuppressWarnings("unchecked")
    private static void receive(String from, String json) throws Exception {
        // The IM service hands each custom notification to the observer the manager registers.
        Field field = NotifyMessageManager.class.getDeclaredField("observer");
        field.setAccessible(true);
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(from);
        notification.setTime(System.currentTimeMillis());
        notification.setContent(json);
        ((Observer<CustomNotification>) field.get(NotifyMessageManager.getInstance())).onEvent(notification);
    }

    private static String comment(long commentId) {
        return "{\"operation\":\"comment\",\"commentId\":" + commentId + ",\"momentId\":7,\"content\":\"nice\","
                + "\"userInfo\":{\"nickName\":\"Ann\"}}";
    }

    @Test
    public void receivedNotificationsAreStoredAndCountedUntilTheirTabIsRead() throws Exception {
        NotifyMessageManager manager = NotifyMessageManager.getInstance();
        assertEquals(0, manager.getUnreadCount());
        assertFalse(ImNetworkManager.hasUnreadMessages());

        receive("501", comment(1));
        receive("501", comment(1));
        receive("502", comment(2));
        receive("503", "{\"operation\":\"like\",\"userInfo\":{\"nickName\":\"Bo\"}}");
        receive("504", "{\"operation\":\"dance\",\"userInfo\":{}}");

        assertEquals(2, manager.getUnreadCountByType("comment"));
        assertEquals(1, manager.getUnreadCountByType("like"));
        assertEquals(3, manager.getUnreadCount());
        assertTrue(ImNetworkManager.hasUnreadMessages());

        manager.markTypeRead("comment", false);
        long end = System.currentTimeMillis() + 5000;
        while (manager.getUnreadCountByType("comment") > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(0, manager.getUnreadCountByType("comment"));
        assertEquals(1, manager.getUnreadCount());
    }
}
