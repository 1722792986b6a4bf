/*
 * Binder that looks up the recycler view in GiftSendChoiceGroupView's inflated layout and clears
 * it on unbind. unbind works once; a second call throws because the target reference is nulled
 * first.
 */
package chat.meme.inke.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GiftSendChoiceGroupView_ViewBinding implements Unbinder {
  private GiftSendChoiceGroupView target;

  public GiftSendChoiceGroupView_ViewBinding(GiftSendChoiceGroupView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gift_send_left_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftSendChoiceGroupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
