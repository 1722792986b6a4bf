/*
 * Forwards gift panel visibility changes to the live show activity. onVisible passes its flag
 * straight to setBottomUiHidden, so a visible panel hides the bottom UI. Input-driven changes go
 * to the shared default handler in OnVisibleChangeListenerDefaults.
 */
package chat.meme.inke.activity;

import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.OnVisibleChangeListenerDefaults;

public final class LiveShowVisibleListener implements GiftPanelRoot.OnVisibleChangeListener {
    public final LiveShowActivity liveActivity;

    public LiveShowVisibleListener(LiveShowActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public final void onVisible(boolean isTrue) {
        this.liveActivity.setBottomUiHidden(isTrue);
    }

    @Override
    public void onVisibleByInput(boolean visible, boolean byInput) {
        OnVisibleChangeListenerDefaults.onVisibleByInput(this, visible, byInput);
    }
}
