/*
 * Contract for loading home game data, reporting page views, and registering the callback that
 * receives loaded data.
 */
package chat.meme.inke.home.game;

public interface IHomeGamePresenter {

    void doGetGameData();

    void doReportPv(int gameId, int source);

    interface OnViewCallBack {
        void onCallBackGameInfo(HomeGameBean gameInfoBean);
    }

    void setOnViewCallBack(OnViewCallBack callBack);
}
