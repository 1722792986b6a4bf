/*
 * Holds empty default bodies for two OnChangePortraitListener methods, each receiving the listener
 * as $this and doing nothing.
 */
package chat.meme.inke.live.user_card;

import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

public final class OnChangePortraitListenerDefaults {
  public static void onOpenShare(OnChangePortraitListener $this, PrettyPreLoadData.ShareInfo2 msg) {}

  public static void onChangePortrait(OnChangePortraitListener $this) {}
}
