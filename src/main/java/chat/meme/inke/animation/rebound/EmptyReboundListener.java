/*
 * No-op ReboundListener whose update and end callbacks do nothing.
 */
package chat.meme.inke.animation.rebound;

public class EmptyReboundListener implements ReboundListener {
    @Override
    public void onReboundUpdate(double value) {

    }

    @Override
    public void onReboundEnd() {

    }
}
