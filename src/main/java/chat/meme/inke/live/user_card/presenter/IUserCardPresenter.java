/*
 * Every default method forwards to a static helper and passes this as its first argument. An
 * implementation can therefore override only the calls it needs. The nested callback delivers
 * results the same way.
 */
package chat.meme.inke.live.user_card.presenter;

import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.knight.GetCurGuardInfoResp;

/**
 * Loads what the user card shows (contribution list, guard info) and reports users. Bodies
 * default to IUserCardPresenterDefaults and UserCardCallBackDefaults.
 */
public interface IUserCardPresenter {

  default void updateContribute(long anchorId, UserCardCallBack callBack) {
    IUserCardPresenterDefaults.updateContribute(this, anchorId, callBack);
  }

  /**
   * Fetches the guard info for anchorId; the result arrives through callBackGuideInfo.
   */
  default void updateGuideInfo(long anchorId, UserCardCallBack callBack) {
    IUserCardPresenterDefaults.updateGuideInfo(this, anchorId, callBack);
  }

  default void reportUser(long anchorId, long reportUserid, int type) {
    IUserCardPresenterDefaults.reportUser(this, anchorId, reportUserid, type);
  }

  /**
   * Receives the contribution list and the guard info; each method is optional.
   */
  interface UserCardCallBack {
    default void callBackContribution(UserCardList list) {
      UserCardCallBackDefaults.callBackContribution(this, list);
    }

    default void callBackGuideInfo(GetCurGuardInfoResp guardReturnObject) {
      UserCardCallBackDefaults.callBackGuideInfo(this, guardReturnObject);
    }
  }
}
