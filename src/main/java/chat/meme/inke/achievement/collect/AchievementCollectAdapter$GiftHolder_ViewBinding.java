/*
 * Wires the five view fields of a gift row holder by looking up required views by id in the given
 * root view, and clears them again on unbind. The constructor fills the fields. unbind nulls the
 * stored target first, so a second unbind call throws instead of silently passing.
 */
package chat.meme.inke.achievement.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class AchievementCollectAdapter$GiftHolder_ViewBinding implements Unbinder {
    private AchievementCollectAdapter.GiftHolder target;

    public AchievementCollectAdapter$GiftHolder_ViewBinding(AchievementCollectAdapter.GiftHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the layout or the view is
        // not of the expected class.
        target.giftIcon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'giftIcon'", MeMeDraweeView.class);
        target.giftBorder = Utils.findRequiredViewAsType(source, R.id.gift_border, "field 'giftBorder'", ImageView.class);
        target.completeView = Utils.findRequiredViewAsType(source, R.id.gift_complete_iv, "field 'completeView'", ImageView.class);
        target.giftDesc = Utils.findRequiredViewAsType(source, R.id.gift_desc, "field 'giftDesc'", GiftDesView.class);
        target.sendView = Utils.findRequiredViewAsType(source, R.id.tv_send_gift, "field 'sendView'", TextView.class);
    }

    @Override
    public void unbind() {
        AchievementCollectAdapter.GiftHolder target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.giftIcon = null;
        target.giftBorder = null;
        target.completeView = null;
        target.giftDesc = null;
        target.sendView = null;
    }
}
