/*
 * Immutable event made of a code, a task id and a flag; TaskPanel closes itself for any code other
 * than 2.
 */
package chat.meme.inke.operate_activity.caster_task;

public class TaskEvent {
    public final int code;

    public final long taskId;

    public final boolean flag;

    public TaskEvent(int code, long taskId, boolean flag) {
        this.code = code;
        this.taskId = taskId;
        this.flag = flag;
    }
}
