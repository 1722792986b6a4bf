/*
 * Manage-mode callbacks: onDelete gets the current selected ids, and onComplete fires once none
 * remain.
 */
package chat.meme.inke.radio.playback;

import java.util.List;

public interface OnManagerListener {
    void onDelete(List<Long> ids);

    void onComplete();
}
