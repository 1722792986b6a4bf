package chat.meme.inke.moments.notification;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;
import chat.meme.inke.view.indicator.MeMeBadgeMagicIndicator;

import ludoking.chat.R;

public class NotificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MeMeBadgeMagicIndicator.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropped so the fragment keeps no references to detached views. super.unbind runs afterwards.
    target.viewPager = null;
    target.magicIndicator = null;

    super.unbind();
  }
}
