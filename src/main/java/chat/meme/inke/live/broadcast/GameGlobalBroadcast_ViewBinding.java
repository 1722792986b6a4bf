/*
 * Binds the marquee text view and portrait image of a GameGlobalBroadcast by view id, failing when
 * either required view is absent; unbind nulls both fields.
 */
package chat.meme.inke.live.broadcast;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class GameGlobalBroadcast_ViewBinding implements Unbinder {
  private GameGlobalBroadcast target;

  public GameGlobalBroadcast_ViewBinding(GameGlobalBroadcast target, View source) {
    this.target = target;

    target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.marquee_textview, "field 'marqueeTextView'", MarqueeTextView.class);
    target.userPortraitIv = Utils.findRequiredViewAsType(source, R.id.game_broadcast_iv, "field 'userPortraitIv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    GameGlobalBroadcast target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeTextView = null;
    target.userPortraitIv = null;
  }
}
