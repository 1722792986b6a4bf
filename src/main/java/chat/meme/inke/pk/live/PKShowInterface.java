/*
 * Methods a PK view exposes: starting with user info and a matched model, score, countdown and
 * status updates, the cast live-stop view, showing a result for a PK id, and finishing.
 */
package chat.meme.inke.pk.live;

import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.model.PkUserInfo;

public interface PKShowInterface {

    void start(PkUserInfo userInfo, PKMatchedModel model);

    void showPkResult(int serverTime, final long pkId, final boolean grant);

    void isCast(boolean isCast);

    void sendFirstGift(long user, long fromUser, String v1, int v2);

    void updateCastLiveStopView(boolean needShow, int remainTicks);

    void updateCountDownTime(long l);

    void updatePkScore(PkUpdateRtm model);

    void updatePKStatus(long userInfo,long pkId, long n);

    void pkFinish();


}
