/*
 * Shows a poke caption over the poke animation and offers a poke-back dialog when the animation
 * ends. onInit binds or inflates the caption and keeps the hosting activity if it is a
 * LiveShowInterface. onPreAnimationStart shows the caption only to the poked user or the
 * broadcaster, and onAnimationEnd hides it.
 */
package chat.meme.inke.gift.show.extension;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.poke.PokeInfo;
import chat.meme.inke.utils.ContextUtils;

import ludoking.chat.R;

public class PokeExtension extends BaseExtension {

    private TextView pokeTextView;
    private LiveShowInterface liveShow;

    public PokeExtension() {
    }

    @Override
    public void onFrame(NodeExtension ext, int frame) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(NodeExtension ext) {
        // Runs for every viewer who is not the broadcaster, whether or not the caption was shown.
        if (liveShow != null && !liveShow.isCast()) {
            liveShow.showPokeBackDialog();
        }
        if (pokeTextView != null) {
            pokeTextView.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        pokeTextView = (TextView) view.findViewById(R.id.playing_poke_tv);
    }

    @Override
    public void onInit(ConstraintLayout view, BigGiftAnimView animView) {
        if (view == null) {
            return;
        }
        bindViews(view);
        if (pokeTextView == null) {
            // inflate with a root returns that root, so bindViews searches the container again,
            // which now holds the inflated view.
            View container = LayoutInflater.from(view.getContext()).inflate(R.layout.include_poke_extension, view);
            bindViews(container);
        }
        Activity activity = ContextUtils.findActivity(view.getContext());
        if (activity instanceof LiveShowInterface) {
            liveShow = (LiveShowInterface) activity;
        }
    }

    @Override
    public void onPreAnimationStart(NodeExtension ext) {
        if (ext == null) {
            return;
        }
        if (pokeTextView == null) {
            return;
        }

        PokeInfo pokeInfo = (PokeInfo) ext;
        if (pokeInfo.pokeData == null) {
            return;
        }
        // The broadcaster sees the caption whichever uid was poked.
        if (PersonalInfoHandler.getUserInfo().getUid() == pokeInfo.pokeData.getPokedUid() ||
                (liveShow != null && liveShow.isCast())) {
            // Concatenating with "" turns a null nickname into the text "null" instead of
            // throwing.
            String content = "" + pokeInfo.pokeData.getPokedNick();
            pokeTextView.setText(pokeTextView.getResources().getString(R.string.poke_broadcaster_gift, content));
            pokeTextView.setVisibility(View.VISIBLE);
        } else {
            pokeTextView.setVisibility(View.GONE);
        }
    }

}
