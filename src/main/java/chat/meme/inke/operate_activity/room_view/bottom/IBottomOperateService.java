/*
 * Lets a view request letter and wish-task checks, with results returned through IViewCallBack.
 */
package chat.meme.inke.operate_activity.room_view.bottom;

public interface IBottomOperateService {
    interface IViewCallBack {
        void callBackLetter(boolean has);
        void callBackWishTask(int type);
    }

    void doCheckLetterMsg();
    void doCheckWishTask();
}
