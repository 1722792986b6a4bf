/*
 * Carries the id of a deleted song over the EventBus, from MyMusicPresenter.deleteSong2 to
 * subscribers such as MediaListPresenter.
 */
package chat.meme.inke.party.karaoke.media.model;

public class SongDeletedEvent {
    public final long songId;

    public SongDeletedEvent(long songId) {
        this.songId = songId;
    }
}
