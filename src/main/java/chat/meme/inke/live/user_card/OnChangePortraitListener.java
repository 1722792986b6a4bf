package chat.meme.inke.live.user_card;

import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

/**
 * Told when the portrait panel wants to share a portrait or change it; both are optional (bodies
 * in OnChangePortraitListenerDefaults).
 */
public interface OnChangePortraitListener {

    default void onOpenShare(PrettyPreLoadData.ShareInfo2 msg) {
        OnChangePortraitListenerDefaults.onOpenShare(this, msg);
    }

    default void onChangePortrait() {
        OnChangePortraitListenerDefaults.onChangePortrait(this);
    }
}
