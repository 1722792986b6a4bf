/*
 * Empty event. H5GameImpl subscribes to it on the main thread and passes it on to its host as a
 * game close.
 */
package chat.meme.inke.game.h5_game;

public class CloseGameEvent {
}
