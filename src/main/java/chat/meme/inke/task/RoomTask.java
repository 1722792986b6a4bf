package chat.meme.inke.task;

/**
 * A task running in a live room, as LiveShowActivity keeps them by key in its roomTasks map.
 * Nothing in the room reads a task's content yet.
 */
public class RoomTask {
}
