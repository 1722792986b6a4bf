/*
 * A Runnable whose run does nothing, so executing it has no effect.
 */
package chat.meme.inke.utils;

class DelayedTask implements Runnable {
    @Override
    public void run() {
    }
}
