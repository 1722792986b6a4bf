/*
 * Base for activity listeners that receive red packet events as a room info string; every subclass
 * shares the fixed hash key "OnRedPackageListener".
 */
package chat.meme.inke.operate_activity.redpackege.listener;

import chat.meme.inke.operate_activity.listeners.OnActivityListener;

public abstract class RedPackageListener implements OnActivityListener {

    @Override
    public String getHashKey() {
        return "OnRedPackageListener";
    }

    public abstract void onRedPackageEvent(String roomInfo);
}
