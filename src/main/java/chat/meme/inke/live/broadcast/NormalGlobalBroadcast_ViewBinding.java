/*
 * Binds NormalGlobalBroadcast's view and color fields from the inflated layout. The constructor
 * looks up five required views by id and resolves two colors from the source view's context.
 * unbind nulls the view fields and throws if called a second time. The int color fields keep their
 * values.
 */
package chat.meme.inke.live.broadcast;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;

import ludoking.chat.R;

public class NormalGlobalBroadcast_ViewBinding implements Unbinder {
  private NormalGlobalBroadcast target;

  public NormalGlobalBroadcast_ViewBinding(NormalGlobalBroadcast target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
    // wrong type, so a layout missing any of these ids fails at bind time.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.bgBroadcast = Utils.findRequiredView(source, R.id.bg_broadcast, "field 'bgBroadcast'");
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", TextView.class);
    target.bgBroadcastLayout = Utils.findRequiredView(source, R.id.bg_broadcast_layout, "field 'bgBroadcastLayout'");
    target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.marquee_textview, "field 'marqueeTextView'", MarqueeTextView.class);
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.hint = ContextCompat.getColor(context, R.color.new_reaction_username_color);
  }

  @Override
  public void unbind() {
    NormalGlobalBroadcast target = this.target;
    // target is nulled after the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIcon = null;
    target.bgBroadcast = null;
    target.btnDetail = null;
    target.bgBroadcastLayout = null;
    target.marqueeTextView = null;
  }
}
