package chat.meme.inke.party.karaoke;

/**
 * The party room as the karaoke parts see it: whether the user casts or has joined a seat, and a
 * way to ask to join.
 */
public interface KtvRoomCOM {

    boolean isCast();

    boolean hasJoin();

    void onRequestToJoin();
}
