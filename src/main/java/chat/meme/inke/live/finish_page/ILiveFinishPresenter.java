/*
 * Contract for loading end-of-live data by room id; results come back through OnViewCallBack, one
 * callback for each kind of summary.
 */
package chat.meme.inke.live.finish_page;

import chat.meme.inke.bean.response.LiveStreamSummary2;

public interface ILiveFinishPresenter {

    interface OnViewCallBack {
        void onCallBackGuestInfo(GuestFinishSummary guestFinishSummary);

        void onCallBackNormalInfo(LiveStreamSummary2 liveStreamSummary);
    }

    void doGetOfficialFinishInfo(long rid);

    void doGetNormalFinishInfo(long rid);
}
