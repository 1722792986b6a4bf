/*
 * Result callbacks that the presenter calls on the main thread, one success or failure method per
 * request. Every method has an empty default, so a view overrides only the results it uses. The
 * lifecycle comes from BaseLifecycleView, and the presenter reads it in its constructor.
 */
package chat.meme.inke.operate_activity.user_task;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp;
import chat.meme.inke.operate_activity.user_task.bean.GetScoreResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskRedBagResp;
import chat.meme.inke.sevendaysingin.DaySignInDisplay;

public interface UserTaskBusinessContract$UserTaskBusinessView extends BaseContract.BaseLifecycleView {

    default void onExchangeSuccess(ExchangeResp resp) {}

    /**
     * Receives only the server error code; the description text is dropped by the presenter.
     */
    default void onExchangeFailed(int errorCode) {}

    default void onGetMyTaskInfo(UserTaskInfoResp resp) {}

    /**
     * Takes no arguments, unlike the other failure callbacks, so the cause is not passed on.
     */
    default void onGetMyTaskInfoFail() {}

    default void onTaskRedBag(UserTaskRedBagResp resp) {}

    default void onGetTaskScoreSuccess(GetScoreResp resp) {}

    default void onGetTaskScoreFailed(int errorCode) {}

    default void onDaySignDisplySuccess(DaySignInDisplay daySignInDisplay){}

    default void onDaySignDisplayFailed(int code){}
}
