/*
 * Receives the outcome of a task start request and supplies the lifecycle its presenter follows.
 */
package chat.meme.inke.operate_activity.caster_task.start;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.operate_activity.caster_task.model.TaskBoard;

public interface TaskStatCallback {
    void onStartSuccess(TaskBoard resp);

    void onStartFailed();

    Lifecycle getLifecycle();
}
