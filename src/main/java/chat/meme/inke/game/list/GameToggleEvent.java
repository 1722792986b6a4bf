/*
 * Event that GameTogglePresenter posts through EventBus after each toggle request finishes.
 */
package chat.meme.inke.game.list;

public class GameToggleEvent {

    public GameToggleEvent(boolean toggled, long roomId, long gameId) {
    }
}
