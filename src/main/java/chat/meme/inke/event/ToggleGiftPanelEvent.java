package chat.meme.inke.event;

/**
 * Opens the gift panel of the room, or closes it when it is shown.
 */
public class ToggleGiftPanelEvent {
}
