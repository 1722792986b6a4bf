/*
 * Contract for loading a user's medal list; results are delivered to the view callback registered
 * with setViewCallBack.
 */
package chat.meme.inke.profile.pretty.presenter;

import chat.meme.inke.profile.pretty.model.MedalResponseData;

import java.util.List;

public interface IMedalPresenter {

    void doGetMedalList(long uid);

     interface IViewCallBack{
        void onCallBackMedalList(List<MedalResponseData> medalList);
    }

    void setViewCallBack(IViewCallBack callBack);
}
