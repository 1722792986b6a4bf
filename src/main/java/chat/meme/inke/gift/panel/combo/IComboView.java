/*
 * Callbacks a combo presenter uses to drive its UI, plus the lifecycle it binds to.
 */
package chat.meme.inke.gift.panel.combo;

import androidx.lifecycle.Lifecycle;

public interface IComboView {

    void onComboFinish();

    void onComboProgress(int progress, int comboCount);

    void onComboStart();

    void onSuspend(boolean suspended);

    Lifecycle getLifeCycle();
}
