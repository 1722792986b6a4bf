/*
 * Reads "isFullScreen" from the "fragment_data_key" bundle, default true, and sets
 * immersiveEnabled before the base onCreate runs.
 */
package chat.meme.inke.game.cocos_game;

import android.os.Bundle;

public class PortraitGameActivity extends CocosGameActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("fragment_data_key");
        if (bundle != null) {
            immersiveEnabled = bundle.getBoolean("isFullScreen", true);
        }
        super.onCreate(savedInstanceState);
    }
}
