/*
 * Declares the user-task requests; each returns nothing, and the shown presenter reports most
 * results back through the view callbacks.
 */
package chat.meme.inke.operate_activity.user_task;

import chat.meme.inke.operate_activity.user_task.bean.ExchangeBodyReq;

public interface UserTaskBusinessContract$IUserTask {

    //用户积分兑换
    public void exchageTask(ExchangeBodyReq req);

    //获取用户完成信息
    public void getMyTaskInfo();

    public void getMyTaskRedBag();

    //添加积分
    public void getTaskScore(int type);

    //计时上报
    public void reportReachChat(long chatId, String streamId, long sessionId, int watchSeconds);

    public void signInDisplay();
}
