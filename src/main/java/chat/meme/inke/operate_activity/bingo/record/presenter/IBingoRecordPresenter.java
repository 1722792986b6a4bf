/*
 * Contract between the bingo record screen and its presenter: two paged loads go out, and their
 * results come back through OnBingoCallBack carrying the same loadMore flag that started them.
 */
package chat.meme.inke.operate_activity.bingo.record.presenter;

import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.operate_activity.bingo.record.model.BingoRecordList;

import java.util.List;

public interface IBingoRecordPresenter {
    void doGetMyCard(int start, long uid, boolean loadMore);

    void doGetRecordList(int start, boolean loadMore);


    public interface OnBingoCallBack {

        void onCallBackMyCard(long uid, List<BingoCardList.BingoUserCard> cards, boolean loadMore);

        void onCallBackRecordList(List<BingoRecordList.BingoRecord> cards, boolean loadMore, int start);

        void onCallBackFail(boolean loadMore);
    }
}
