/*
 * Binds the pager and indicator views of ChatBottomGamePanel from the inflated layout by id, and
 * clears both fields on unbind. Binding fails if either view is missing or has the wrong type.
 */
package chat.meme.inke.game.chat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChatBottomGamePanel_ViewBinding implements Unbinder {
  private ChatBottomGamePanel target;

  public ChatBottomGamePanel_ViewBinding(ChatBottomGamePanel target, View source) {
    this.target = target;

    target.cocosViewPager = Utils.findRequiredViewAsType(source, R.id.cocos_game_view_pager, "field 'cocosViewPager'", ViewPager.class);
    target.cocosIndicator = Utils.findRequiredViewAsType(source, R.id.cocos_game_indicator, "field 'cocosIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    ChatBottomGamePanel target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cocosViewPager = null;
    target.cocosIndicator = null;
  }
}
