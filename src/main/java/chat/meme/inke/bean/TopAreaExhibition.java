package chat.meme.inke.bean;

/**
 * Marks an item that TopAreaExhibitionView can queue and show in the top area of the room.
 */
public interface TopAreaExhibition {
}
