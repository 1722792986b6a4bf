/*
 * Contract for a login panel: build its view, set that view up, then adjust the buttons once an
 * existing login is known.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.View;

import chat.meme.inke.handler.SettingsHandler;

public interface ILoginChannel {
    View createView(Context context);
    void init(View view);
    void updateOtherChannel(SettingsHandler.LoginInfo loginInfo);
}
