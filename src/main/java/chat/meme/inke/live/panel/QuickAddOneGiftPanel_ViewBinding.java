/*
 * Connects QuickAddOneGiftPanel to its inflated layout. The constructor looks up the level and
 * nick views and wires the send and background views to the panel's two click methods; unbind
 * undoes all of this. Lookups go through Utils, which throws when an id is missing from the
 * layout.
 */
package chat.meme.inke.live.panel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class QuickAddOneGiftPanel_ViewBinding implements Unbinder {
    private QuickAddOneGiftPanel target;
    private View sendView;
    private View backgroundView;

    public QuickAddOneGiftPanel_ViewBinding(QuickAddOneGiftPanel target, View source) {
        this.target = target;

        View view;
        target.levelView = Utils.findRequiredViewAsType(source, R.id.gift_add_one_level_view, "field 'levelView'", LevelView.class);
        target.nickView = Utils.findRequiredViewAsType(source, R.id.gift_add_one_nick_view, "field 'nickView'", MarqueeTextView.class);
        view = Utils.findRequiredView(source, R.id.gift_add_one_send_view, "method 'onClickSendGift'");
        sendView = view;
        // Both listeners are debouncing, so a burst of rapid taps reaches the panel as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSendGift();
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_add_one_background_view, "method 'onClickOpenUserCard'");
        backgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOpenUserCard();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target is nulled on the first. All view references and
        // listeners set by the constructor are then cleared.
        QuickAddOneGiftPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.levelView = null;
            target.nickView = null;

            this.sendView.setOnClickListener(null);
            this.sendView = null;
            this.backgroundView.setOnClickListener(null);
            this.backgroundView = null;
        }
    }
}
