/*
 * Links each view field of PartyGuestView to its view in the inflated layout by resource id, and
 * clears those links again. ButterKnife.bind(this) in the view's init creates this binding with
 * the view itself as both target and source, so every lookup searches the view's own hierarchy.
 */
package chat.meme.inke.party.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.view.MePetView;
import chat.meme.inke.party.live.ui.PartyPortraitView;

import ludoking.chat.R;

public class PartyGuestView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind clears it. A null target marks the binding as already
     * cleared.
     */
    private PartyGuestView target;

    /**
     * Every field uses a required lookup, so a missing id or a view of the wrong type makes
     * ButterKnife throw with the quoted field name instead of leaving the field null.
     */
    public PartyGuestView_ViewBinding(PartyGuestView target, View source) {
        this.target = target;

        target.animView = Utils.findRequiredView(source, R.id.party_live_voice_anim_view, "field 'animView'");
        target.portraitView = Utils.findRequiredViewAsType(source, R.id.party_live_host_portrait_view, "field 'portraitView'", PartyPortraitView.class);
        target.muteBgView = Utils.findRequiredViewAsType(source, R.id.party_live_mute_background_view, "field 'muteBgView'", MeMeDraweeView.class);
        target.muteIconView = Utils.findRequiredViewAsType(source, R.id.party_live_mute_icon_view, "field 'muteIconView'", ImageView.class);
        target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.party_live_score_container, "field 'scoreLayout'", LinearLayout.class);
        target.scoreView = Utils.findRequiredViewAsType(source, R.id.party_live_score_view, "field 'scoreView'", TextView.class);
        target.hostLabelView = Utils.findRequiredViewAsType(source, R.id.party_live_host_label_view, "field 'hostLabelView'", TextView.class);
        target.nickView = Utils.findRequiredViewAsType(source, R.id.party_live_nick_view, "field 'nickView'", TextView.class);
        target.giftIconView = Utils.findRequiredViewAsType(source, R.id.party_live_gift_icon_view, "field 'giftIconView'", ImageView.class);
        target.emojiView = Utils.findRequiredViewAsType(source, R.id.party_live_emoji_view, "field 'emojiView'", MeMeDraweeView.class);
        target.mePetView = Utils.findRequiredViewAsType(source, R.id.me_pet_view, "field 'mePetView'", MePetView.class);
        target.frameView = Utils.findRequiredViewAsType(source, R.id.party_live_frame_view, "field 'frameView'", MeMeDraweeView.class);
    }

    /**
     * Runs once: it nulls the target first, so a second call throws IllegalStateException. It then
     * nulls each bound field, after which the view's null checks skip their work.
     */
    @Override
    public void unbind() {
        PartyGuestView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animView = null;
        target.portraitView = null;
        target.muteBgView = null;
        target.muteIconView = null;
        target.scoreLayout = null;
        target.scoreView = null;
        target.hostLabelView = null;
        target.nickView = null;
        target.giftIconView = null;
        target.emojiView = null;
        target.mePetView = null;
        target.frameView = null;
    }
}
