package chat.meme.inke.operate_activity.caster_task;

/**
 * Told when the caster's task changes status (1: a task is running).
 */
public interface OnTaskStatusChangeListener {
    void onTaskStatusChanged(int status);
}
