/*
 * Declares song controls: top, stop, pick, pause and resume, plus isCast.
 */
package chat.meme.inke.party.karaoke;

public interface SingCOM {
    void topMusic(long id);
    void stopSing(int state);
    boolean isCast();
    void pickSong(long songId);
    void pauseSing();
    void resumeSing();
}
