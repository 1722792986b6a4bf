/*
 * Pairs a presenter that loads, downloads and cancels sound effects with a view that receives the
 * effect list and per-item download completions.
 */
package chat.meme.inke.live.sound_effect;

import chat.meme.inke.foundation.BaseContract;

import java.util.ArrayList;

public interface SoundEffectContract {

    interface ISoundEffectPresenter {

        void getSoundEffect();

        void stopAllDownload();

        ArrayList<SoundEffectResponse.SoundEffect> getBaseData();
    }

    interface ISoundEffectView extends BaseContract.BaseView<ArrayList<SoundEffectResponse.SoundEffect>> {

        public void onDownloadSuccess(final int id, final int adapterPosition);
    }
}
